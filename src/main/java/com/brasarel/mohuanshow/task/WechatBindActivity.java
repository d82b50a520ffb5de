/*
 * Lets a signed-in user link a WeChat account. Tapping the WeChat row authorizes through ShareSDK,
 * and the confirm button sends the WeChat identity and a real name to a bind URL. ShareSDK
 * callbacks become handler messages 2, 3 and 4. onMessage handles them by closing the progress
 * dialog, showing a toast and, on success, reading the WeChat user id, nickname and avatar. Intent
 * extras can fill the same fields in advance. One progress dialog serves both authorization and
 * binding, and onDestroy clears the handler.
 */
package com.brasarel.mohuanshow.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.bean.Common;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.GlideRoundTransform;
import com.brasarel.mohuanshow.view.TitleBar;
import com.mob.MobSDK;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WechatBindActivity extends BaseActivity implements PlatformActionListener, WeakHandler.MessageListener {
    /**
     * Created on first use and reused by authorization and binding. It is closed on handler
     * results, at the end of the bind request, on back press and on destroy.
     */
    private WProgressDialog progressDialog;
    /**
     * Start empty and are filled from intent extras or the WeChat profile; all four go into the
     * bind URL. The confirm button refuses to bind while openId is empty.
     */
    private String openId = "", nickName = "", headPath = "",
            realName = "";

    /**
     * Messages and posted runnables both go through this handler to the activity; onDestroy
     * removes any still pending.
     */
    private Handler handler = new WeakHandler(this);


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.img_user_head)
    CircularImage img_user_head;
    @BindView(R.id.tv_weichat_name)
    FontedTextView tvWeichatName;
    /**
     * Set in onCreate. It stays null if no user is signed in or the lookup threw, and then binding
     * and profile loading do nothing.
     */
    private User user;

    @Override
    public void onMessage(@androidx.annotation.NonNull Message msg) {

        // 2 comes from onCancel, 3 from onError and 4 from onComplete; other values are ignored.
        switch (msg.what) {
            case 2: { // 取消
                // A failure while dismissing is swallowed here, so the cancel toast still shows.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                MessageHelper.showToastRes(this, R.string.auth_cancel);
            }
            break;
            case 3: { // 失败
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                MessageHelper.showToastRes(this, R.string.auth_error);
            }
            break;
            case 4: { // 成功
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                MessageHelper.showToastRes(this, R.string.auth_complete);
                // On success it also loads the platform user, which fills openId, the nickname and
                // the avatar.
                onAuthSuccess(msg);
            }
            break;
        }
    }

    /**
     * Sends the bind request. It does nothing when no user is signed in. The progress dialog is
     * created once, reused across calls, and closed in onEnd.
     */
    private void bindAccount() {
        if (user == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = WProgressDialog.show(this);
        }
        progressDialog.show();
        final String userName = user.getUserName();
        // Each value is URL-encoded. FingerPrint is AppHelper.md5WithSalt of the user name, openId
        // and headPath joined with no separator.
        String url = Constant.bindWechatPayUrl + "?UserName=" + Uri.encode(userName) + "&OpenId=" + Uri.encode(openId) + "&RealName=" + Uri.encode(realName) +
                "&NickName=" + Uri.encode(nickName)
                + "&headPath="+Uri.encode(headPath)
                + "&FingerPrint=" +
                AppHelper.md5WithSalt(userName + openId+headPath);
        Log.e("wxp", "bindurl:" + url);
        // UI work in every callback below is posted through UiThreadUtils.runOnUiThread instead of
        // being done directly.
        NetworkUtils.request(this, url, null, String.class, false, new NetworkUtils.RequestCallback<String>() {
            @Override
            public void onEnd(String response) {
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onStart(String url) {

            }

            @Override
            public void onSuccess(String response, String url) {
                // An unparseable response gives null and shows nothing. The dialog is still closed
                // by onEnd.
                final Common common = ActivityUtils.fromJson(Common.class, response);
                if (common != null) {
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The event is posted for any parsed response, success or not; the
                            // activity finishes only when getSuccess returns 1.
                            EventBus.getDefault().post("refresh_webview");
                            MessageHelper.showToast(WechatBindActivity.this, common.getMessage());
                            if (common.getSuccess() == 1) {
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final NetworkUtils.NetworkFialEnum status, final String error, String url) {
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The status and error text are not shown; the user sees the generic
                        // network error string.
                        MessageHelper.showToast(WechatBindActivity.this, getString(R.string.net_error));
                    }
                });
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitleBar() {

    }

    /**
     * Called from onCreate before readIntentExtras, so extras are applied after the title is set.
     */
    private void initViews() {
        initData2();
        titleBar.setTitle("微信绑定");
    }

    private void initData2() {
    }

    /**
     * Each extra that is present overwrites its field and updates the matching view; missing
     * extras keep the empty default. OpenId has no view, and the avatar loads through Glide with
     * GlideRoundTransform.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("NickName")) {
            nickName = intent.getStringExtra("NickName");
            tvWeichatName.setText(nickName);
        }
        if (intent.hasExtra("RealName")) {
            realName = intent.getStringExtra("RealName");
            etName.setText(realName);
        }if (intent.hasExtra("headPath")) {
            headPath = intent.getStringExtra("headPath");
            Glide.with(this).load(headPath).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this))).into(img_user_head);
        }if (intent.hasExtra("OpenId")) {
            openId = intent.getStringExtra("OpenId");
        }
    }

    @Override
    protected void inject(AppComponent appComponent) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dismissed after super.onBackPressed, which begins closing the screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only a cancelled user-info request is reported; cancels of other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

        if (action == Platform.ACTION_USER_INFOR) {
            // Sends what=4 with an Object array holding the platform name at index 0 and the
            // result map at index 1; onAuthSuccess reads index 0.
            Message msg = new Message();
            msg.what = 4;
            msg.obj = new Object[]{platform.getName(), res};
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MobSDK is set up here, before any ShareSDK call on this screen can happen.
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        try {
            // A failed lookup is swallowed and leaves user null.
            user = BaseApplication.getCurrentUser();
        } catch (Exception e) {
        }
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending auth messages and runnables so none reach the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(final Platform platform, final int action, final Throwable t) {
        // Any action error shows a dialog with the platform, the action and the exception text.
        // Message 3 is sent only for the user-info action.
        handler.post(new Runnable() {
            public void run() {
                CommonDialog dialog = new CommonDialog(WechatBindActivity.this);
                dialog.setContent("Platform = " + platform.toString() +
                        "\naction = " + action +
                        "\nThrowable = " + t.toString());
                dialog.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                dialog.show();
            }

        });

        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(3);
        }
        t.printStackTrace();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.rl_wechat, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
                if (AppHelper.isPackageInstalled(this, "com.tencent.mm")) {
                    if (progressDialog == null) {
                        progressDialog = WProgressDialog.show(this);
                    }
                    progressDialog.show();
                    Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                    authorize(plat);
                } else {
                    MessageHelper.showToast(this, "请先安装微信。");
                }
                break;
            case R.id.tv_ensure:
                if (TextUtils.isEmpty(openId)) {
                    MessageHelper.showToast(this,"请先微信授权登录");
                } else if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    MessageHelper.showToast(this,"真实姓名不能为空");
                } else {
                    // The stored name is the text as typed, not trimmed; trimming is used only for
                    // the blank check.
                    realName = etName.getText().toString();
                    bindAccount();
                }
                break;
        }
    }

    // 授权
    private void authorize(Platform plat) {
        // Registers this activity for the callbacks. showUser(null) then asks for the current
        // user's profile, and the result arrives in onComplete, onError or onCancel with
        // ACTION_USER_INFOR.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    private void onAuthSuccess(Message msg) {
        if (msg == null) {
            return;
        }
        // msg.obj is the Object array built in onComplete.
        Object[] res = (Object[]) msg.obj;
        String platform = (String) res[0];
        loadPlatformUser(platform);
    }

    private void loadPlatformUser(String platform) {
        // Skip once the activity is destroyed or finishing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        // Reads the user id, icon and name from the platform's stored data into the fields that
        // bindAccount sends. Nothing changes without a signed-in user.
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat != null && user != null) {
            openId = plat.getDb().getUserId();
            headPath = plat.getDb().getUserIcon();
            nickName = plat.getDb().getUserName();
            tvWeichatName.setText(nickName);
            Glide.with(this).load(headPath).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this))).into(img_user_head);
        }
    }
}
