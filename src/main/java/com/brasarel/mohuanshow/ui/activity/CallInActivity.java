/*
 * Runs the full-screen call UI for both ringing incoming calls and outgoing calls. processIntent
 * reads the number and a ringing flag from the launching intent and builds either the ringing
 * screen (keypad adapter, muted caller video, accept animation) or the in-call controls. On API
 * 23+ it also registers a telecom Call.Callback that swaps screens, runs the duration timer and
 * closes the activity on disconnect. It then fills in the contact name and photo and asks a remote
 * HTTP service for the number's area, which AreaHandler posts back to the views. Taps go through
 * clickEvent. The proximity sensor drives a screen-off wake lock, and onDestroy releases
 * everything the activity built.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.bean.Contact;
import com.brasarel.mohuanshow.bean.Number;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.manager.PhoneCallManager;
import com.brasarel.mohuanshow.permission.callershow.call.VoiceRecorder;
import com.brasarel.mohuanshow.permission.device.CallHelper;
import com.brasarel.mohuanshow.ui.adapter.PhoneNumberAdapter;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.ContactReader;
import com.brasarel.mohuanshow.utils.ViewHelper;
import com.brasarel.mohuanshow.utils.CountFormatter;
import com.brasarel.mohuanshow.utils.PermissionUtils;
import com.brasarel.mohuanshow.utils.AudioUtils;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.play.PlayerManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SensorEventListener for the proximity sensor. The listener is registered in onResume
 * and removed in onDestroy.
 */
public class CallInActivity extends BaseActivity implements SensorEventListener {


    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.header1)
    ImageView mHeader1;
    @BindView(R.id.phoneNumber)
    TextView mPhoneNumber;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.mianti)
    ImageView mMianti;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.callPhoneNumber)
    TextView mCallPhoneNumber;
    @BindView(R.id.area)
    TextView mArea;
    @BindView(R.id.lay_call_button)
    LinearLayout mLay_call_button;
    @BindView(R.id.header)
    ImageView mHeader;
    @BindView(R.id.toast)
    TextView mToast;
    @BindView(R.id.layout_header)
    FrameLayout mLayout_header;
    @BindView(R.id.cancel)
    ImageView mCancel;
    @BindView(R.id.accept)
    ImageView mAccept;
    @BindView(R.id.lay_call_do)
    FrameLayout mLay_call_do;
    @BindView(R.id.lay_call_show)
    FrameLayout mLay_call_show;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.lay_call_number)
    LinearLayout mLay_call_number;
    @BindView(R.id.jingyin)
    ImageView mJingyin;
    @BindView(R.id.record)
    ImageView mRecord;
    @BindView(R.id.area2)
    TextView mArea2;
    @BindView(R.id.videoView)
    PlayerView mVideoView;
    /**
     * Created only on the ringing path of processIntent, so on the outgoing path it stays null and
     * the lifecycle null checks skip it.
     */
    private PlayerManager playerManager;

    /**
     * Kept across onNewIntent: if a new intent lacks the extra, the previous number is reused.
     */
    private String phoneNumber;
    /**
     * Created on API 23+ inside processIntent. When it is null, answer and hang-up still reach
     * CallHelper.
     */
    private PhoneCallManager callManager;
    private PowerManager powerManager;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * Created only on API 21+ and acquired while the proximity sensor reports near.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Built lazily by formatDuration and pads each time field to two digits.
     */
    private DecimalFormat timeFormat;
    /**
     * Both timer fields are built on the first startTimer call and cleared by stopTimer, so the
     * next start gets a fresh pair.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;
    private ViewHelper acceptAnimator;
    private VoiceRecorder audioRecorder;
    /**
     * Decoded contact photo, owned by this activity and recycled in onDestroy.
     */
    private Bitmap contactPhoto;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CountFormatter.prepareContext(this);
        // FLAG_SHOW_WHEN_LOCKED lets this screen appear above the keyguard, which a ringing call
        // on a locked phone needs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        CountFormatter.prepareActivity(this);

        //获取距离传感器（proximitySensor）
        //当拨电话时候手机靠近耳朵，则屏幕会自动熄灭，当离开耳朵时候屏幕会自动亮起
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These services are fetched only on API 21+. On older versions sensorManager stays
            // null, so onResume never registers the listener.
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "");
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets processIntent's getIntent read the new extras instead
        // of the original launch ones.
        setIntent(intent);
        processIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 matches the recording request in clickEvent, so a grant starts recording right
        // away. Code 10 from endCall has no branch here, so after that grant the user taps hang up
        // again.
        if (requestCode == 100) {
            if (PermissionUtils.hasPermissions(this, permissions)) {
                startRecording();
            } else {
                MessageUtils.showShortToast("请打开录音权限");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerManager != null) {
            playerManager.resume();
        }
        if (sensorManager != null) {
            // Registered on each resume and left registered through onPause until onDestroy.
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_in;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown releases the video, the accept animation, the self-reposting timer, the call
        // callback, the recorder, the sensor listener, the wake lock and the photo bitmap.
        if (playerManager != null) {
            playerManager.release();
        }
        //释放播放电话动画
        if (acceptAnimator != null) {
            acceptAnimator.hide();
        }
        // Removing the callbacks stops the timer runnable from reposting and writing to views
        // after destroy.
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
        if (callManager != null) {
            callManager.clearCall();
        }
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // The lock is released only when held, because releasing an unheld reference-counted wake
        // lock throws.
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        if (powerManager != null) {
            powerManager = null;
        }
        // Recycling frees the decoded photo's pixel memory; the null check and isRecycled guard
        // avoid a double recycle.
        if (contactPhoto != null && !contactPhoto.isRecycled()) {
            contactPhoto.recycle();
            contactPhoto = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            float distance = event.values[0];
            // A reading of exactly 0 is treated as near; any other value counts as far.
            if (distance == 0) { //近距离
                if (wakeLock.isHeld()) {
                    return;
                }
                // Holding PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while the sensor is
                // covered.
                wakeLock.acquire();
            } else {
                if (wakeLock.isHeld()) {
                    return;
                }
                // With reference counting off, one release drops the lock however many acquires
                // came before.
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // processIntent also runs from onNewIntent. Each run rebuilds the screen pieces and, on
        // API 23+, registers a new call callback.
        processIntent();
    }

    @Override
    protected void inject(AppComponent appComponent) {

    }

    /**
     * Built inside queryLocation on the activity's thread. Messages sent from OkHttp's background
     * callback are therefore handled where views can be touched.
     */
    private class AreaHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The value 1 matches the obtainMessage(1, result) in queryLocation. The view null
            // checks cover replies that arrive after the layout is gone.
            if (msg.what == 1) {
                String result = (String) msg.obj;
                if (result != null) {

                    if (mArea != null) {
                        mArea.setText(result);
                    }
                    if (mArea2 != null) {
                        mArea2.setText(result);

                    }
                }
            }
        }
    }

    private void processIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("phoneNumber")) {
            phoneNumber = intent.getStringExtra("phoneNumber");
        }
        // With no number, or an empty one, nothing is set up and the layout stays as inflated.
        if (phoneNumber != null && !phoneNumber.equals("")) {
            // A true fromRing extra selects the ringing screen; an absent or false extra selects
            // the outgoing call screen.
            if (intent.hasExtra("fromRing") && intent.getBooleanExtra("fromRing", false)) {
                // A grid of three columns lays the twelve keys out as four rows: 1 2 3, 4 5 6, 7 8
                // 9, * 0 #.
                LinearLayoutManager manager = new GridLayoutManager(this, 3);
                manager.setOrientation(RecyclerView.VERTICAL);
                mRecyclerView.setLayoutManager(manager);
                List<Number> list = new ArrayList<>();
                list.add(new Number('1'));
                list.add(new Number('2', "ABC"));
                list.add(new Number('3', "DEF"));
                list.add(new Number('4', "GHI"));
                list.add(new Number('5', "JKL"));
                list.add(new Number('6', "MNO"));
                list.add(new Number('7', "PQRS"));
                list.add(new Number('8', "TUV"));
                list.add(new Number('9', "WXYZ"));
                list.add(new Number('*'));
                list.add(new Number('0'));
                list.add(new Number('#'));
                PhoneNumberAdapter adapter = new PhoneNumberAdapter(list);
                adapter.setSelectListener(new PhoneNumberAdapter.NumberSelectListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onNumberSelected(char number) {
                        // Each tapped key is appended to the keypad display and sent as a DTMF
                        // tone when a call manager exists.
                        mText.setText(mText.getText() + String.valueOf(number));
                        if (callManager != null) {
                            callManager.playDtmfTone(number);
                        }
                    }
                });
                mRecyclerView.setAdapter(adapter);
                playerManager = new PlayerManager(context);
                if (phoneNumber != null && !phoneNumber.equals("")) {
                    // A video cached under the caller's number takes priority. Without a non-empty
                    // local path it falls back to playVideo's default choice.
                    VedioInfo info = CacheManager.getInstance().getObject(phoneNumber, VedioInfo.class);
                    if (info != null && info.getLocalPath() != null && !info.getLocalPath().equals("")) {
                        if (playerManager != null) {
                            playerManager.play(context, mVideoView, info.getLocalPath());
                        }
                    } else {
                        playVideo();
                    }
                } else {
                    playVideo();
                }

                if (playerManager != null) {
                    // The caller video plays with its volume at zero.
                    playerManager.setVolume(0);
                }
                // Starts the accept-button animation; showCallControls or onDestroy stops it.
                acceptAnimator = new ViewHelper(mAccept);
                acceptAnimator.show();
            } else {
                //拨出电话
                showCallControls();
                // Outgoing calls show the controls at once, with a "calling" status until the call
                // becomes active.
                setStatusText("正在呼叫");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 初始化电话回调监听接口
                callManager = new PhoneCallManager(this);
                callManager.registerCallback(new Call.Callback() {

                    @Override
                    public void onCallDestroyed(Call call) {
                        super.onCallDestroyed(call);
                    }

                    @Override
                    public void onStateChanged(Call call, int state) {
                        super.onStateChanged(call, state);
                        // DISCONNECTING stops the timer and shows "hanging up". ACTIVE switches to
                        // the controls and starts counting, which is how an outgoing call starts
                        // its timer once answered. DISCONNECTED shows "call ended" and finishes.
                        // Other states are ignored.
                        switch (state) {
                            case Call.STATE_DISCONNECTING:
                                stopTimer();//停止计时
                                setStatusText("正在挂断");
                                break;
                            case Call.STATE_ACTIVE:
                                showCallControls();//显示通话操作界面
                                startTimer();//开始计时
                                break;
                            case Call.STATE_DISCONNECTED:
                                stopTimer();
                                setStatusText("通话结束");
                                finish();
                                break;
                        }
                    }
                });
            }

            if (phoneNumber != null && !phoneNumber.equals("")) {
                mCallPhoneNumber.setText(phoneNumber);
                mPhoneNumber.setText(phoneNumber);
                //查联系人
                List<Contact> contactList = ContactReader.getContacts(this, 0);
                // Numbers are compared after trimming and removing spaces. For example, a contact
                // stored as "138 0013 8000" normalizes to "13800138000".
                String newNumber = phoneNumber.trim().replaceAll(" ", "");
                if (contactList != null && contactList.size() > 0) {
                    for (Contact contact : contactList) {
                        // Matching is by containment, so a contact saved as "+8613800138000"
                        // matches an incoming "13800138000". The first matching contact wins
                        // because of the break below.
                        if (contact.getPhoneNum().trim().replaceAll(" ", "").contains(newNumber)) {
                            mCallPhoneNumber.setVisibility(View.GONE);
                            mName.setVisibility(View.VISIBLE);
                            mName.setText(contact.getName());
                            mPhoneNumber.setText(contact.getName());

                            if (contact.getUri() != null) {
                                // A contact without a photo gives a null stream. decodeStream then
                                // returns null and the default header images stay.
                                // try-with-resources closes the stream.
                                try (InputStream photoStream = ContactsContract.Contacts
                                        .openContactPhotoInputStream(getContentResolver(), contact.getUri())) {
                                    contactPhoto = BitmapFactory.decodeStream(photoStream);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (contactPhoto != null) {
                                    mHeader.setImageBitmap(contactPhoto);
                                    mHeader1.setImageBitmap(contactPhoto);
                                }
                            }

                            break;
                        }
                    }
                }
                // The area lookup runs for every non-empty number, whether or not a contact
                // matched.
                queryLocation(phoneNumber);
            }
        }
    }

    /**
     * One handler for every button. The keypad and back buttons swap between the control panel and
     * the keypad panel. All three cancel ids hang up.
     */
    @OnClick({R.id.phone_cancel, R.id.num_phone_cancel, R.id.accept, R.id.addCall, R.id.mianti, R.id.cancel, R.id.bohao, R.id.record, R.id.jingyin, R.id.back})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.bohao: {
                mLay_call_button.setVisibility(View.GONE);
                mLay_call_number.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.back: {
                mLay_call_number.setVisibility(View.GONE);
                mLay_call_button.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.accept: {
                answerCall();
            }
            break;
            case R.id.addCall: {
                // Adding a call is not offered; the tap only shows a "not yet available" toast.
                MessageUtils.showShortToast("此功能暂未开放");
            }
            break;
            case R.id.cancel:
            case R.id.num_phone_cancel:
            case R.id.phone_cancel: {
                endCall();
            }
            break;
            case R.id.jingyin: {
                AudioUtils.toggleMute();
                // The selected state flips on each tap, so the icon follows the taps rather than
                // the actual audio state read back from the system.
                mJingyin.setSelected(!mJingyin.isSelected());
            }
            break;
            case R.id.mianti: {//扬声器
                AudioUtils.toggleSpeaker();
                mMianti.setSelected(!mMianti.isSelected());
            }
            break;
            case R.id.record: {
                // On API 23+ without the permission, the request uses code 100, and
                // onRequestPermissionsResult then starts recording if granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermissions(this, recordPermissions)) {
                    PermissionUtils.requestPermissions(this, recordPermissions, 100);
                } else {
                    startRecording();
                }
            }
            break;
        }
    }

    /**
     * Used both to check and to request the audio permission for recording.
     */
    private String[] recordPermissions = new String[]{"android.permission.RECORD_AUDIO"};

    /**
     * 开始或停止录音
     */
    private void startRecording() {
        // One recorder per activity, tied to the current number. The same method both starts and
        // stops recording, and the record icon's selected state flips either way.
        if (audioRecorder == null) {
            audioRecorder = new VoiceRecorder(phoneNumber);
        }
        // The callback is reset on each toggle, and recorder messages are shown as short toasts.
        audioRecorder.setCallback(new VoiceRecorder.RecordCallback() {
            @Override
            public void onMessage(String msg) {
                MessageUtils.showShortToast(msg);
            }
        });
        if (!audioRecorder.isRecording()) {
            audioRecorder.startRecording(this);
        } else {
            audioRecorder.stopRecording();
        }
        mRecord.setSelected(!mRecord.isSelected());
    }

    private void playVideo() {
        // Runs only after the ringing path has created the player. It prefers the video stored
        // under Constant.currentVideoKey and otherwise plays the bundled base.mp4 asset.
        if (playerManager != null) {
            VedioInfo info = CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class);
            if (info != null && info.getLocalPath() != null && !info.getLocalPath().equals("")) {
                playerManager.playClipped(context, mVideoView, info.getLocalPath(), 0, 10000000L);
            } else {
                playerManager.play(context, mVideoView, "file:///android_asset/base.mp4");
            }
        }
    }

    /**
     * 接听电话
     */
    private void answerCall() {
        // The UI switches and the timer starts before answering. The telecom answer (API 23+) and
        // CallHelper.answerCall are both invoked.
        showCallControls();
        startTimer();
        if (callManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            callManager.answerCall();//接听
        }
        CallHelper.answerCall();
    }

    /**
     * 挂断电话
     */
    private void endCall() {
        String[] permissions = new String[]{"android.permission.CALL_PHONE"};
        // If CALL_PHONE is missing on API 23+, only a request is made with code 10. The call is
        // neither hung up nor the activity finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermissions(this, permissions)) {
            PermissionUtils.requestPermissions(this, permissions, 10);
        } else {
            if (callManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                callManager.hangUp();//挂断
            }
            CallHelper.endCall();
            // Finishing leads to onDestroy, which clears the call callback and the other
            // resources.
            finish();
        }
    }

    /**
     * 通话中操作界面
     */
    private void showCallControls() {
        // The view null checks allow this to run from the call callback as well as from clicks.
        if (acceptAnimator != null) {
            acceptAnimator.hide();
        }
        if (mLay_call_show != null) {
            mLay_call_show.setVisibility(View.GONE);
        }
        if (mLay_call_do != null) {
            mLay_call_do.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置通话状态文本
     */
    private void setStatusText(String text) {
        // Null or empty text is ignored, leaving the current status shown.
        if (mTime != null && text != null && !text.equals("")) {
            mTime.setText(text);
        }
    }

    /**
     * 计时通话时长
     */
    private void startTimer() {
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        // The runnable captures this start time. Because the runnable is kept until stopTimer,
        // later calls do not reset the count it shows.
        long startTime = System.currentTimeMillis();
        if (timerRunnable == null) {
            timerRunnable = new Runnable() {
                public void run() {
                    // Reposting before updating keeps a one-second tick going until
                    // removeCallbacks. For example, 65 seconds after the start it shows "01:05".
                    timerHandler.postDelayed(this, 1000);
                    setStatusText(formatDuration((int) ((System.currentTimeMillis() - startTime) / 1000)));
                }
            };
        } else {
            setStatusText(formatDuration((int) ((System.currentTimeMillis() - startTime) / 1000)));
        }
        // Posting immediately shows "00:00" at once instead of after the first second.
        timerHandler.post(timerRunnable);
    }

    /**
     * 格式化通话时长
     */
    private String formatDuration(int seconds) {
        if (timeFormat == null) {
            timeFormat = new DecimalFormat("00");
        }
        // Minutes come from the remainder within the hour. For example, 3725 s gives (125)/60 = 2
        // and 3725 % 60 = 5, so "02:05".
        String duration = timeFormat.format((seconds % 3600) / 60) + ":" + timeFormat.format(seconds % 60);
        if (seconds >= 3600) //通话时间达到1小时
        {
            // At an hour or more, the hours are prefixed. For 3725 s, 3725 / 3600 = 1 gives
            // "01:02:05"; under an hour, 59 s stays "00:59".
            duration = timeFormat.format(seconds / 3600) + ":" + duration;
        }
        return duration;
    }

    /**
     * 取消计时
     */
    private void stopTimer() {
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            // Clearing both fields makes the next startTimer build a new runnable with a new start
            // time, so the count restarts from 00:00.
            timerRunnable = null;
            timerHandler = null;
        }
    }

    /**
     * 查询归属地
     */
    private void queryLocation(final String phone) {
        // Sends an asynchronous GET with the number as the tel query parameter. A failed request
        // is ignored and the area text stays unchanged.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request
                .Builder()
                .url("https://mobsec-dianhua.baidu.com/dianhua_api/open/location?tel=" + phone)
                .build();
        final Handler areaHandler = new AreaHandler();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                if (response != null && response.code() == 200) {
                    try {
                        // The reply is read as response → the entry keyed by the number → detail,
                        // taking operator and the first area entry's city. The combined text is
                        // "city operator"; with no area entries it starts with a space.
                        JSONObject object = new JSONObject(response.body().string())
                                .getJSONObject("response");
                        JSONObject phoneObject = object.getJSONObject(phone)
                                .getJSONObject("detail");
                        String operator = phoneObject
                                .getString("operator");
                        JSONArray areaArray = phoneObject.getJSONArray("area");
                        String location = "";
                        if (areaArray != null && areaArray.length() > 0) {
                            JSONObject locationObject = areaArray.getJSONObject(0);
                            location = locationObject.getString("city");
                        }
                        String result = location + " " + operator;
                        areaHandler.obtainMessage(1, result).sendToTarget();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response != null) {
                    // A non-200 response is closed without reading. On the 200 path, reading the
                    // body with string() closes it.
                    response.close();
                }
            }
        });
    }

}
