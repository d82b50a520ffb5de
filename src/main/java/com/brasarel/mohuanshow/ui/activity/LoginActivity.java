/*
 * Runs the phone-and-password login screen and the QQ or WeChat third-party login. Text watchers
 * keep a phone-validity indicator and the login button's enabled state in step with the two
 * fields. The click handler sends the phone, an encrypted password and a salted hash to the
 * presenter. Success arrives in one of two ways: through showUserInfo, which caches the user,
 * posts two refresh events on EventBus and closes the screen, or through result code 101 from the
 * forget-password or registration screens. The presenter is attached in initData and detached in
 * onDestroy.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.LoginPresenter;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.CountFormatter;
import com.brasarel.mohuanshow.utils.DesEncryptor;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.UserInfoView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements UserInfoView {
    @BindView(R.id.editPassword)
    EditText mEditPassword;
    @BindView(R.id.editText)
    EditText mEditText;
    /**
     * Indicator beside the phone field: hidden while the field is empty, selected when the text is
     * a valid phone number, and a tap on it while unselected clears the field.
     */
    @BindView(R.id.textState)
    ImageView mTextState;
    /**
     * The selected state of this view and the next follows the focus of the phone and password
     * fields respectively.
     */
    @BindView(R.id.phone_focused)
    View mPhoneFocused;
    @BindView(R.id.password_focused)
    View mPasswordFocused;
    /**
     * Clickable and selected only while updateLoginButtonState accepts the current input.
     */
    @BindView(R.id.login)
    TextView mLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initData() {
        // Must be attached before any click can reach presenter.login; onDestroy detaches it.
        presenter.attachView(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs again on every edit. Empty text hides the indicator; otherwise
                // its selected state says whether the whole text passes isPhoneNumber.
                String phone = mEditText.getText().toString();
                if (phone.length() > 0) {
                    mTextState.setVisibility(View.VISIBLE);
                    mTextState.setSelected(CountFormatter.isPhoneNumber(phone));
                } else {
                    mTextState.setVisibility(View.GONE);
                }
                updateLoginButtonState();
            }
        });
        mEditPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Password edits can also change the button, because the rule includes a minimum
                // password length.
                updateLoginButtonState();
            }
        });
        // Focus changes only toggle the selected state of the matching marker view; no validation
        // happens here.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPhoneFocused.setSelected(hasFocus);
            }
        });
        mEditPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPasswordFocused.setSelected(hasFocus);
            }
        });
        // Runs once on the initial contents, so the button starts disabled while both fields are
        // empty.
        updateLoginButtonState();
    }

    /**
     * Enables login only when the phone text is non-empty and passes isPhoneNumber, and the
     * password has at least 8 characters. With a valid phone, a 7-character password keeps it
     * disabled and an 8-character one enables it. The selected state is switched together with
     * clickable, so it serves as the visual enabled cue.
     */
    private void updateLoginButtonState(){
        if (mEditText.getText().toString().length() > 0
                && mEditPassword.getText().toString().length() >= 8
                && CountFormatter.isPhoneNumber(mEditText.getText().toString())) {
            mLogin.setClickable(true);
            mLogin.setSelected(true);
        } else {
            mLogin.setClickable(false);
            mLogin.setSelected(false);
        }
    }

    /**
     * One handler for every bound clickable view, dispatched on the view id.
     */
    @OnClick({R.id.close, R.id.passwordState, R.id.login, R.id.forget, R.id.textState, R.id.regist, R.id.login_qq, R.id.login_weichat})
    public void clickEvent(View v){
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.passwordState:
                // Flips the toggle first, then picks from the new state: selected shows the
                // password as plain text, unselected masks it.
                v.setSelected(!v.isSelected());
                mEditPassword.setTransformationMethod(v.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            case R.id.forget:
                // Forget and register both use request code 100, which onActivityResult checks.
                startActivityForResult(new Intent(this, ForgetActivity.class), 100);
                break;
            case R.id.login:
                // The loading indicator stays up until complete() dismisses it.
                showLoading();
                String text = mEditText.getText().toString();
                String password = mEditPassword.getText().toString();
                // Sends the raw phone text, the password as encrypted by DesEncryptor, and a
                // salted MD5 of the phone followed by the plain password (not the encrypted one).
                presenter.login(text, DesEncryptor.encryptPassword(password), AppHelper.md5WithSalt(text + password));
                break;
            case R.id.textState:
                // Clears the field only when the indicator is visible and unselected, that is when
                // non-empty text fails the phone check; a valid number is left alone.
                if (mTextState.getVisibility() == View.VISIBLE && !mTextState.isSelected()){
                    mEditText.setText("");
                }
                break;
            case R.id.regist:
                startActivityForResult(new Intent(this, RegistActivity.class), 100);
                break;
            case R.id.login_qq:
                loginWithPlatform(QQ.NAME);
                break;
            case R.id.login_weichat:
                loginWithPlatform(Wechat.NAME);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 from either child screen counts as a login: the same two events as a direct
        // login are posted and this screen closes. Any other result keeps it open.
        if (requestCode == 100 && resultCode == 101 ){
            EventBus.getDefault().post("refresh_taskinfo");
            EventBus.getDefault().post("EVENT_BUS_UPDATE_LOGIN");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        presenter.detachView();
    }

    @Override
    protected void inject(AppComponent appComponent) {
        DaggerActivityComponent.builder().setComponent(appComponent).build().inject(this);
    }

    @Override
    public void complete() {
        dismissLoading();
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (message != null && !message.equals("")) {
            MessageUtils.showShortToast(message);
        }
    }

    @Override
    public void showUserInfo(User user) {
        // A null user is ignored and the screen stays open. Otherwise the user is cached under
        // Constant.userKey before the two events are posted.
        if (user != null) {
            CacheManager.getInstance().putObject(Constant.userKey, user);
            EventBus.getDefault().post("refresh_taskinfo");
            EventBus.getDefault().post("EVENT_BUS_UPDATE_LOGIN");
            finish();
        }
    }

    /**
     * Starts third-party authorization for the named ShareSDK platform. Only onComplete acts on
     * the outcome, because onError and onCancel do nothing. No loading indicator is shown on this
     * path.
     */
    private void loginWithPlatform(String platformName){
        Platform platform = ShareSDK.getPlatform(platformName);
        // Clears any stored authorization first, so each tap authorizes again instead of reusing
        // an earlier account.
        platform.removeAccount(true);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Builds the login id by suffixing the platform user id: type 2 for WeChat, 3 for
                // QQ. For example, user id 123 on QQ becomes "123_QQ" with type 3. Any other
                // platform name would leave an empty id and type 0, but clickEvent passes only
                // these two.
                String userId = platform.getDb().getUserId();
                String loginId = "";
                int type = 0;
                if (platformName.equals(Wechat.NAME)){
                    loginId = userId + "_Wechat";
                    type = 2;
                } else if (platformName.equals(QQ.NAME)){
                    loginId = userId + "_QQ";
                    type = 3;
                }
                String genger = platform.getDb().getUserGender();
                // Gender code: "m" maps to 0, any other non-empty value to 1, and null or empty to
                // 2.
                int g = 2;
                if (genger != null && !genger.equals("")){
                    g = genger.equals("m") ? 0 : 1;
                }
                String name = platform.getDb().getUserName();
                String icon = platform.getDb().getUserIcon();
                // The signature is a salted MD5 of the composed login id alone.
                presenter.loginWithToken(loginId, name, icon, g, type, AppHelper.md5WithSalt(loginId));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // Starts authorization and the user lookup; the listener set above receives the outcome.
        platform.showUser(null);
    }
}
