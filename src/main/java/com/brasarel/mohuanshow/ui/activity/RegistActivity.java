/*
 * Runs the phone registration screen, which also binds a phone when the intent's type extra is 4.
 * The user enters phone, verification code and password. Text watchers enable the submit button
 * only while all three look valid, and clickEvent checks them again before calling the presenter
 * with a signature from AppHelper.md5WithSalt over the sent fields. The presenter answers through
 * the UserActionView callbacks: onLoggedOut continues the flow by type, showUserUpdate caches the
 * user and returns result 101, and showMessage and complete end the loading state. The presenter
 * is attached in initData and detached in onDestroy.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.RegisterPresenter;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.CountFormatter;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.UserActionView;

import org.greenrobot.eventbus.EventBus;

public class RegistActivity extends BaseActivity<RegisterPresenter> implements UserActionView {
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.password)
    EditText mPassword;
    /**
     * These three views mark which input has focus; each one is selected while its field holds
     * focus.
     */
    @BindView(R.id.phone_focused)
    View mPhoneFocused;
    @BindView(R.id.code_focused)
    View mCodeFocused;
    @BindView(R.id.password_focused)
    View mPasswordFocused;
    @BindView(R.id.regist)
    TextView mRegist;
    @BindView(R.id.getVerifyCode)
    TextView mGetVerifyCode;
    /**
     * phone and password are kept from the regist click because onLoggedOut sends them again
     * later.
     */
    private String password;
    /**
     * initView reads this from the intent extra, defaulting to 1. It is sent as a string with the
     * code and register requests, and it picks the title and the onLoggedOut branch.
     */
    int type;
    private String phone;

    @OnClick({R.id.regist, R.id.getVerifyCode})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.getVerifyCode:
                String phoneNumber = mEditText.getText().toString();
                // An invalid phone stops here with a toast. Otherwise phone and type are joined
                // for the signature, so phone P with type 1 signs P followed by "1".
                if (phoneNumber == null || phoneNumber.equals("") || !CountFormatter.isValidPhone(phoneNumber)) {
                    MessageUtils.showShortToast("请输入正确手机号");
                    break;
                }
                String type2 = type + "";
                presenter.sendRegisterCode(phoneNumber, type2, AppHelper.md5WithSalt(phoneNumber + type2));
                break;
            case R.id.regist:
                // The checks run in order: phone, code present, password present, password length.
                // The first failure shows its toast and returns, so each tap gives at most one
                // message. A 7-character password passes the empty check and fails the length
                // check.
                hideKeyboard();
                phone = mEditText.getText().toString();
                if (phone == null || phone.equals("") || !CountFormatter.isValidPhone(phone)) {
                    MessageUtils.showShortToast("请输入正确手机号");
                    return;
                }
                String code = mCode.getText().toString();
                if (code == null || code.equals("")) {
                    MessageUtils.showShortToast("请输入验证码");
                    return;
                }
                password = mPassword.getText().toString();
                if (password == null || password.equals("")) {
                    MessageUtils.showShortToast("请输入密码");
                    return;
                }
                if (password.length()<8)
                {
                    MessageUtils.showShortToast("密码长度不能低于8位");
                    return;
                }
                // The signature covers phone, code and the application's user name in that order,
                // matching the arguments sent with it.
                String userName = BaseApplication.getUserName();
                presenter.completeRegister(phone, code, userName, "" + type, AppHelper.md5WithSalt(phone + code + userName));
                break;
        }

    }

    /**
     * Enables submit only when the phone is non-empty and valid, the code is non-empty and the
     * password has at least 8 characters, the same limits clickEvent enforces. Selected sets the
     * button's look and clickable sets whether it responds. The null checks keep the watchers from
     * failing if the field is unset.
     */
    private void updateRegistButton() {
        if ((mEditText.getText().toString().length() > 0) &&
                (mCode.getText().toString().length() > 0) &&
                (mPassword.getText().toString().length() >= 8) &&
                CountFormatter.isValidPhone(mEditText.getText().toString())) {
            if (mRegist != null) {
                mRegist.setClickable(true);
                mRegist.setSelected(true);
            }
        } else {
            if (mRegist != null) {
                mRegist.setClickable(false);
                mRegist.setSelected(false);
            }
        }
    }


    /**
     * Type 4 puts the bind-phone text on both the title bar and the button; every other type shows
     * the register text.
     */
    private void updateRegistTitle() {
        if (type == 4) {//绑定手机号
            titleBar.setTitle(getResources().getString(R.string.bind_phone));
            mRegist.setText(getResources().getString(R.string.bind_phone));
        } else {
            titleBar.setTitle(getResources().getString(R.string.regist));
            mRegist.setText(getResources().getString(R.string.regist));
        }
    }


    @Override
    public void onLoggedOut() {
        // Type 4 binds the phone and type 1 registers. Registering stays open until showUserUpdate
        // returns its result; any other type posts the refresh event and closes.
        if (type == 4) {//绑定手机号
            presenter.sendFeedback(phone, password, 1);
            // The cached user carries the bound phone, which AccountListActivity's unbind sends.
            User user = BaseApplication.getCurrentUser();
            if (user != null) {
                user.setPhone(phone);
                CacheManager.getInstance().putObject(Constant.userKey, user);
            }
        } else if (type == 1) {
            // The registration signature is the phone followed by the password.
            presenter.register(phone, password, AppHelper.md5WithSalt(phone + password));
            return;
        }
        EventBus.getDefault().post("refresh_userinfo");
        dismissLoading();
        finish();
    }

    @Override
    public void showUserUpdate(User user) {
        // A null user leaves the screen open. Otherwise the user replaces the cached one, and
        // result code 101 tells the caller it succeeded.
        if (user != null) {
            CacheManager.getInstance().putObject(Constant.userKey, user);
            setResult(101);
            finish();
        }
    }

    @Override
    public void complete() {
        dismissLoading();
    }

    @Override
    public void initData() {
        ((RegisterPresenter) presenter).attachView(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each of the three watchers reruns the same button check after every edit, so
                // changing any field can enable or disable submit.
                updateRegistButton();
            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegistButton();
            }
        });
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegistButton();
            }
        });
        // Focus changes only toggle the indicator views; the null checks cover callbacks after the
        // bindings are cleared.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (mPhoneFocused != null) {
                mPhoneFocused.setSelected(hasFocus);
            }
        });
        mPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (mPasswordFocused != null) {
                mPasswordFocused.setSelected(hasFocus);
            }
        });
        mCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (mCodeFocused != null) {
                mCodeFocused.setSelected(hasFocus);
            }
        });
    }

    @Override
    public void initView() {
        // A missing extra means plain registration, type 1. The title is set again here now that
        // type holds the intent's value.
        type = getIntent().getIntExtra("type", 1);
        updateRegistTitle();
    }

    @Override
    public void initTitleBar() {
        updateRegistTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void inject(AppComponent appComponent) {
        DaggerActivityComponent.builder().setComponent(appComponent).build().inject(this);
    }

    @Override
    public void showMessage(String message) {
        // A null or empty message is ignored completely, which leaves any loading indicator
        // showing. A real message is toasted and ends loading.
        if (message != null && !message.equals("")) {
            MessageUtils.showShortToast(message);
            dismissLoading();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }
}
