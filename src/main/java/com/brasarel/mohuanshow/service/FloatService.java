/*
 * Shows a full-screen call window over other apps and over the lock screen for one phone call,
 * driven by start intents that carry the number and say whether the call is ringing. handleIntent
 * builds the window once and wires its buttons to answer, hang up, speaker, mute, record and
 * keypad actions. On the ringing path it plays a muted video. It then fills in a matching
 * contact's name and photo and starts an asynchronous lookup of the number's city and operator. On
 * API 23 and up a telecom call callback switches to the in-call layout and runs a one-second
 * duration timer when the call becomes active, and it stops the service on disconnect.
 */
package com.brasarel.mohuanshow.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.Contact;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.manager.PhoneCallManager;
import com.brasarel.mohuanshow.permission.callershow.call.VoiceRecorder;
import com.brasarel.mohuanshow.permission.device.CallHelper;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.vivo.VIVO_VERSION;
import com.brasarel.mohuanshow.permission.vivo.VivoPermissionGuideStrategyBase;
import com.brasarel.mohuanshow.ui.adapter.PhoneNumberAdapter;
import com.brasarel.mohuanshow.utils.AudioUtils;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.ContactReader;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.CountFormatter;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.utils.PermissionUtils;
import com.brasarel.mohuanshow.utils.PrefsUtils;
import com.brasarel.mohuanshow.utils.ViewHelper;
import com.brasarel.mohuanshow.view.play.PlayerManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatService extends Service implements SensorEventListener {

    /**
     * Created lazily by formatDuration and reused; the "00" pattern pads each time part to at
     * least two digits.
     */
    private DecimalFormat timeFormat;
    private WindowManager windowManager;
    private View floatView;
    /**
     * Kept across start commands, so a later intent without a phoneNumber extra reuses the number
     * from the previous one.
     */
    private String phoneNumber;
    private PlayerManager playerManager;

    /**
     * These view fields stay null until handleIntent builds the window, which is why the helpers
     * below null-check them.
     */
    PlayerView videoView;
    FrameLayout callShowLayout, callDoLayout;
    LinearLayout callButtonLayout, callNumberLayout;
    TextView timeText, phoneNumberText, callPhoneNumberText, inputText, areaText, area2Text, nameText;
    RecyclerView keypadRecycler;
    ImageView acceptButton;
    ImageView headerImage;
    ImageView header1Image;
    ImageView muteButton;
    ImageView silenceButton;
    ImageView recordButton;
    /**
     * Only set on the ringing path, where it animates the accept button; showCallingView and
     * onDestroy hide it.
     */
    private ViewHelper rotator;
    /**
     * Decoded contact photo shown in both header images; onDestroy recycles it.
     */
    private Bitmap contactPhoto;
    private PhoneCallManager phoneCallManager;

    /**
     * Both timer fields are null while no timer runs; stopTimer clears both, and startTimer
     * creates them again on demand.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;

    private PowerManager powerManager;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * Held while the proximity sensor reports something near, so the screen goes dark while the
     * phone is at the ear.
     */
    private PowerManager.WakeLock wakeLock;
    private VoiceRecorder callRecorder;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 21 no sensor is registered and wakeLock stays null, so onSensorChanged is
        // never reached there.
        if (Build.VERSION.SDK_INT >= 21) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A proximity screen-off lock does not keep the screen on; while it is held the system
            // turns the screen off whenever the sensor is covered.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "");
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // Registered at creation, so proximity events arrive even before any call window
            // exists.
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onDestroy() {
        // Teardown order is media, accept animation, timer, call state, sensor, wake lock, photo,
        // and last the window itself, before the framework's onDestroy.
        if (playerManager != null) {
            playerManager.release();
        }
        if (rotator != null) {
            rotator.hide();
        }
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
        if (phoneCallManager != null) {
            phoneCallManager.clearCall();
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (wakeLock != null) {
            // Releasing a reference-counted lock that is not held throws, hence the isHeld check.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        if (powerManager != null) {
            powerManager = null;
        }
        if (contactPhoto != null) {
            // A bitmap that is already recycled is left alone.
            if (!contactPhoto.isRecycled()) {
                contactPhoto.recycle();
                contactPhoto = null;
            }
        }
        removeFloatView();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CountFormatter.prepareContext(this);
        // A null intent, as the system passes when it restarts a sticky service, is skipped rather
        // than handled.
        if (intent != null) {
            handleIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Fetches the number's city and operator over HTTP on an OkHttp worker thread and posts "city
     * operator" to a handler that writes it to both area labels. Example: a detail object with
     * operator X and area [{city: Y}] yields "Y X"; an empty area array yields " X".
     */
    private void queryLocation(String phoneNumber) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://mobsec-dianhua.baidu.com/dianhua_api/open/location?tel=" + phoneNumber).build();
        // Built here, on the thread running handleIntent, so the Handler uses that thread's
        // looper; the OkHttp callback below runs on a worker thread and must not touch views
        // itself.
        final MessageHandler mHandler = new MessageHandler();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // On a network failure nothing is posted and the area labels keep whatever the layout
            // gave them.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 bodies are parsed, along the path response, then the number itself
                // as a key, then detail, so the key must match the exact string sent in the URL.
                if (response != null && response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string()).getJSONObject("response")
                                .getJSONObject(phoneNumber).getJSONObject("detail");
                        String operator = jsonObject.getString("operator");
                        String location = "";
                        JSONArray areaArray = jsonObject.getJSONArray("area");
                        if (areaArray != null && areaArray.length() > 0) {
                            JSONObject areaObj = areaArray.getJSONObject(0);
                            location = areaObj.getString("city");
                        }
                        mHandler.obtainMessage(1, location + " " + operator).sendToTarget();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response != null) {
                    response.close();
                }
            }
        });
    }

    /**
     * Swaps the incoming-call layout for the in-call layout and stops the accept animation; each
     * step is null-checked, so it may run before the window is built.
     */
    private void showCallingView() {
        if (rotator != null) {
            rotator.hide();
        }
        if (callShowLayout != null) {
            callShowLayout.setVisibility(View.GONE);
        }
        if (callDoLayout != null) {
            callDoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of exactly 0.0 counts as near; any other distance counts as far.
            if (event.values[0] == 0.0) {
                // 贴近手机
                if (wakeLock.isHeld()) {
                    return;
                } else {
                    // Acquired with no timeout; the far branch below or onDestroy releases it.
                    wakeLock.acquire();
                }
            } else {
                // 远离手机
                if (!wakeLock.isHeld()) {
                    return;
                } else {
                    // With reference counting turned off, one release frees the lock however many
                    // times it was acquired.
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        return null;
    }

    /**
     * Default video when the caller has no video of their own: the one cached under
     * Constant.currentVideoKey, clipped between 0 and 10 * 1000 * 1000, or else the bundled
     * base.mp4 asset. Does nothing if the player was never created.
     */
    private void playVideo() {
        if (playerManager != null) {
            VedioInfo vedioInfo = CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class);
            if (vedioInfo != null && vedioInfo.getLocalPath() != null && !vedioInfo.getLocalPath().equals("")) {
                playerManager.playClipped(this, videoView, vedioInfo.getLocalPath(),
                        0, (long) (10 * 1000 * 1000));
            } else {
                playerManager.play(this, videoView, "file:///android_asset/base.mp4");
            }
        }
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message code 1 carries the location text built in queryLocation.
            if (msg.what == 1) {
                String result = (String) msg.obj;
                // Both labels are found in handleIntent before queryLocation starts, so they are
                // set by the time this runs.
                areaText.setText(result);
                area2Text.setText(result);
            }
        }
    }

    /**
     * One recorder is created per service for the current number, then each tap starts or stops it
     * and flips the record button's selected state. The toast callback is set again on every tap.
     */
    private void toggleRecord() {
        if (callRecorder == null) {
            callRecorder = new VoiceRecorder(phoneNumber);
        }
        callRecorder.setCallback(new VoiceRecorder.RecordCallback() {
            @Override
            public void onMessage(String msg) {
                MessageUtils.showShortToast(msg);
            }
        });
        if (!callRecorder.isRecording()) {
            callRecorder.startRecording(this);
        } else {
            callRecorder.stopRecording();
        }
        recordButton.setSelected(!recordButton.isSelected());
    }

    private void removeFloatView() {
        // Clearing windowManager makes a second call do nothing, as onDestroy and answerCall's
        // delayed runnable can both reach here, and it lets a later handleIntent build the window
        // again.
        if (floatView != null && windowManager != null) {
            windowManager.removeView(floatView);
            windowManager = null;
        }
    }

    /**
     * Shows elapsed call time as text once a second. The runnable reposts itself before updating
     * the label, so it keeps ticking until stopTimer removes it. Example: 75 seconds after the
     * start it shows 01:15.
     */
    private void startTimer() {
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        final long startTime = System.currentTimeMillis();
        // The runnable is built only on the first call and keeps the start time captured then.
        if (timerRunnable == null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    timerHandler.postDelayed(this, 1000L);
                    setStatusText(formatDuration((int) ((System.currentTimeMillis() - startTime) / 1000L)));
                }
            };
        } else {
            setStatusText(formatDuration((int) ((System.currentTimeMillis() - startTime) / 1000L)));
        }
        timerHandler.post(timerRunnable);
    }

    private void stopTimer() {
        // Clearing both fields means the next startTimer builds a new runnable with a fresh start
        // time.
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
            timerHandler = null;
        }
    }

    /**
     * Takes the number from the intent, or keeps the previous one, and returns without showing
     * anything when no number is known. The window is built only while windowManager is null, so
     * further start commands for a call already on screen only update the stored number.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra("phoneNumber")) {
            phoneNumber = intent.getStringExtra("phoneNumber");
        }
        if (phoneNumber == null || phoneNumber.equals("")) {
            return;
        }
        if (windowManager == null) {
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
            // The first addView uses the type picked here; if it throws, the catch below chooses
            // again by API level above 25 and finally falls back to TYPE_TOAST.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = PixelFormat.RGBA_8888;
            // Shows over the lock screen, full screen and laid out against the whole display;
            // NOT_FOCUSABLE and NOT_TOUCH_MODAL send key input and touches outside the window to
            // other windows.
            params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            params.x = 0;
            params.y = 0;
            // Sized from the screen size stored in PrefsUtils rather than from a MATCH_PARENT
            // layout value.
            params.width = PrefsUtils.getScreenWidth();
            params.height = PrefsUtils.getScreenHeight();
            floatView = LayoutInflater.from(getApplication()).inflate(R.layout.activity_call_in, null);
            callShowLayout = floatView.findViewById(R.id.lay_call_show);
            callDoLayout = floatView.findViewById(R.id.lay_call_do);
            FrameLayout headerLayout = floatView.findViewById(R.id.layout_header);
            callButtonLayout = floatView.findViewById(R.id.lay_call_button);
            callNumberLayout = floatView.findViewById(R.id.lay_call_number);
            keypadRecycler = floatView.findViewById(R.id.recyclerView);
            phoneNumberText = floatView.findViewById(R.id.phoneNumber);
            callPhoneNumberText = floatView.findViewById(R.id.callPhoneNumber);
            areaText = floatView.findViewById(R.id.area);
            area2Text = floatView.findViewById(R.id.area2);
            nameText = floatView.findViewById(R.id.name);
            timeText = floatView.findViewById(R.id.time);
            TextView toastText = floatView.findViewById(R.id.toast);
            videoView = floatView.findViewById(R.id.videoView);
            acceptButton = floatView.findViewById(R.id.accept);
            headerImage = floatView.findViewById(R.id.header);
            header1Image = floatView.findViewById(R.id.header1);
            muteButton = floatView.findViewById(R.id.mianti);
            inputText = floatView.findViewById(R.id.text);
            silenceButton = floatView.findViewById(R.id.jingyin);
            recordButton = floatView.findViewById(R.id.record);

            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerCall();
                }
            });
            // Three separate buttons, cancel, phone_cancel and num_phone_cancel, all end the call
            // through hangUp.
            floatView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hangUp();
                }
            });
            floatView.findViewById(R.id.phone_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hangUp();
                }
            });
            floatView.findViewById(R.id.num_phone_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hangUp();
                }
            });
            // bohao swaps the call button panel for the keypad panel; back reverses the swap.
            floatView.findViewById(R.id.bohao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callButtonLayout.setVisibility(View.GONE);
                    callNumberLayout.setVisibility(View.VISIBLE);
                }
            });
            floatView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callNumberLayout.setVisibility(View.GONE);
                    callButtonLayout.setVisibility(View.VISIBLE);
                }
            });
            floatView.findViewById(R.id.mianti).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioUtils.toggleSpeaker();
                    // The selected state is flipped on each tap and never read back from the audio
                    // system, so it only mirrors the number of taps.
                    muteButton.setSelected(!muteButton.isSelected());
                }
            });
            floatView.findViewById(R.id.jingyin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioUtils.toggleMute();
                    silenceButton.setSelected(!silenceButton.isSelected());
                }
            });
            floatView.findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleRecord();
                }
            });
            floatView.findViewById(R.id.addCall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add-call button only shows a toast.
                    MessageUtils.showShortToast("此功能暂未开放");
                }
            });

            // A true fromRing extra selects the incoming-call screen with keypad, video and
            // animated accept button; any other value goes straight to the in-call layout with a
            // calling status.
            if (intent.hasExtra("fromRing") && intent.getBooleanExtra("fromRing", false)) {
                // A 3-column grid lays the 12 keys out in four rows: 1 2 3, 4 5 6, 7 8 9, * 0 #.
                LinearLayoutManager manager = new GridLayoutManager(this, 3);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                keypadRecycler.setLayoutManager(manager);
                List<com.brasarel.mohuanshow.bean.Number> datas = new ArrayList<>();
                datas.add(new com.brasarel.mohuanshow.bean.Number('1'));
                datas.add(new com.brasarel.mohuanshow.bean.Number('2', "ABC"));
                datas.add(new com.brasarel.mohuanshow.bean.Number('3', "DEF"));
                datas.add(new com.brasarel.mohuanshow.bean.Number('4', "GHI"));
                datas.add(new com.brasarel.mohuanshow.bean.Number('5', "JKL"));
                datas.add(new com.brasarel.mohuanshow.bean.Number('6', "MNO"));
                datas.add(new com.brasarel.mohuanshow.bean.Number('7', "PQRS"));
                datas.add(new com.brasarel.mohuanshow.bean.Number('8', "TUV"));
                datas.add(new com.brasarel.mohuanshow.bean.Number('9', "WXYZ"));
                datas.add(new com.brasarel.mohuanshow.bean.Number('*'));
                datas.add(new com.brasarel.mohuanshow.bean.Number('0'));
                datas.add(new com.brasarel.mohuanshow.bean.Number('#'));
                PhoneNumberAdapter adapter = new PhoneNumberAdapter(datas);
                adapter.setSelectListener(new PhoneNumberAdapter.NumberSelectListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onNumberSelected(char number) {
                        // Each key press appends its character to the shown input and, once a call
                        // manager exists, plays the matching DTMF tone.
                        inputText.setText(inputText.getText() + String.valueOf(number));
                        if (phoneCallManager != null) {
                            phoneCallManager.playDtmfTone(number);
                        }
                    }
                });
                keypadRecycler.setAdapter(adapter);
                playerManager = new PlayerManager(this);

                if (phoneNumber != null && !phoneNumber.equals("")) {
                    // A video cached under the caller's own number takes priority; playVideo
                    // covers every other case.
                    VedioInfo vedioInfo = CacheManager.getInstance().getObject(phoneNumber, VedioInfo.class);
                    if (vedioInfo != null && vedioInfo.getLocalPath() != null && !vedioInfo.getLocalPath().equals("")) {
                        if (playerManager != null) {
                            playerManager.play(this, videoView, vedioInfo.getLocalPath());
                        }
                    } else {
                        playVideo();
                    }
                } else {
                    playVideo();
                }

                if (playerManager != null) {
                    // The video is muted before it starts.
                    playerManager.setVolume(0f);
                    playerManager.start();
                }

                rotator = new ViewHelper(acceptButton);
                rotator.show();
            } else {
                showCallingView();
                setStatusText("正在呼叫");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                phoneCallManager = new PhoneCallManager(this);
                // Telecom callbacks need API 23; on older devices the buttons and CallHelper are
                // the only call control.
                phoneCallManager.registerCallback(new android.telecom.Call.Callback() {

                    @Override
                    public void onCallDestroyed(android.telecom.Call call) {
                        super.onCallDestroyed(call);
                    }

                    @Override
                    public void onStateChanged(android.telecom.Call call, int state) {
                        super.onStateChanged(call, state);
                        switch (state) {
                            // Both disconnect states stop the timer and the service, whose
                            // onDestroy removes the window; ACTIVE switches to the in-call layout
                            // and starts counting.
                            case android.telecom.Call.STATE_DISCONNECTED:
                                stopTimer();
                                setStatusText("通话结束");
                                stopSelf();
                                break;
                            case android.telecom.Call.STATE_DISCONNECTING:
                                stopTimer();
                                setStatusText("正在挂断");
                                stopSelf();
                                break;
                            case android.telecom.Call.STATE_ACTIVE:
                                showCallingView();
                                startTimer();
                                break;
                            case android.telecom.Call.STATE_DIALING:
                                break;
                            case android.telecom.Call.STATE_RINGING:
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            try {
                windowManager.addView(floatView, params);
            } catch (Exception e) {
                try {
                    if (Build.VERSION.SDK_INT > 25) {
                        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    }
                    windowManager.addView(floatView, params);
                } catch (Exception e2) {
                    // Last fallback if both earlier window types were rejected.
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;
                    windowManager.addView(floatView, params);
                }
            }
            if (phoneNumber != null && !phoneNumber.equals("")) {
                callPhoneNumberText.setText(phoneNumber);
                phoneNumberText.setText(phoneNumber);
                // Contact matching is a substring test on numbers with spaces removed, and the
                // first match wins. Example: a contact stored as "+1 555 0100" matches a call from
                // "5550100", because "+15550100" contains "5550100".
                List<Contact> contacts = ContactReader.getContacts(this, 0);
                String number = phoneNumber.trim().replaceAll(" ", "");
                if (contacts != null && contacts.size() > 0) {
                    for (Contact contact : contacts) {
                        String contactNumber = contact.getPhoneNum();
                        if (contactNumber.trim().replaceAll(" ", "").contains(number)) {
                            callPhoneNumberText.setVisibility(View.GONE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(contact.getName());
                            phoneNumberText.setText(contact.getName());
                            if (contact.getUri() != null) {
                                // try-with-resources closes the photo stream; for a contact
                                // without a photo the stream is null, decodeStream returns null,
                                // and the header images keep their defaults.
                                try (InputStream photoStream = ContactsContract.Contacts
                                        .openContactPhotoInputStream(getContentResolver(), contact.getUri())) {
                                    contactPhoto = BitmapFactory.decodeStream(photoStream);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (contactPhoto != null) {
                                    headerImage.setImageBitmap(contactPhoto);
                                    header1Image.setImageBitmap(contactPhoto);
                                }
                            }
                            break;
                        }
                    }
                }
                // Started last, once the area labels exist for the handler to write into.
                queryLocation(phoneNumber);
            }
        }
    }

    private void hangUp() {
        // On API 23 and up CALL_PHONE is required; without it the request goes to PermissionUtils
        // and this tap does nothing else.
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasPermissions(this, permissions)) {
                PermissionUtils.requestPermissions(this, permissions, 0);
                return;
            }
        }

        // The call is ended through telecom when available and also through CallHelper, then the
        // service stops, which removes the window.
        if (phoneCallManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            phoneCallManager.hangUp();
        }
        CallHelper.endCall();//结束通话
        stopSelf();
    }

    private void setStatusText(String status) {
        // Ignores null or empty text, and calls made before the window has been built.
        if (timeText == null || status == null || status.equals("")) {
            return;
        }
        timeText.setText(status);
    }

    /**
     * Formats a second count as mm:ss and adds an hh: prefix from one hour up. Example: 3725 gives
     * rem 125, so 02:05, and since 3725 >= 3600 hour 1 is added, giving 01:02:05; 59 gives 00:59.
     */
    private String formatDuration(int seconds) {
        if (timeFormat == null) {
            timeFormat = new DecimalFormat("00");
        }
        int rem = seconds % 3600;
        int min = rem / 60;
        int sec = rem % 60;
        String duration = timeFormat.format(min) + ":" + timeFormat.format(sec);
        if (seconds >= 3600) {
            int hr = seconds / 3600;
            duration = timeFormat.format(hr) + ":" + duration;
        }
        return duration;
    }

    /**
     * 接听电话
     */
    private void answerCall() {
        Handler handler;
        // When isIqooSecureInstalled is true, the guide version is VERSION_4_2 and the API level
        // is below 24, only CallHelper answers and the window is removed 500 ms later instead of
        // switching layouts; the service itself keeps running.
        if (DeviceQuirks.isIqooSecureInstalled()) {
            if (VivoPermissionGuideStrategyBase.getVivoVersion() == VIVO_VERSION.VERSION_4_2) {
                if (Build.VERSION.SDK_INT < 24) {
                    CallHelper.answerCall();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeFloatView();
                        }
                    }, 500L);
                    return;
                }
            }
        }

        // On every other path the layout switches and the timer starts at once, before the answer
        // requests are sent; the telecom ACTIVE state later calls both again.
        showCallingView();
        startTimer();

        if (phoneCallManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            phoneCallManager.answerCall();
        }
        CallHelper.answerCall();
    }
}
