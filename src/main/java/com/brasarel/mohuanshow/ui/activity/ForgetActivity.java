/*
 * Resets a forgotten password by phone number: the user enters a phone, a verification code and a
 * new password, asks for the code, then confirms. Clicks validate the input before calling the
 * presenter, while text watchers keep the confirm button's clickable and selected state in step
 * with the fields. The presenter is attached in initData and detached in onDestroy, and it reports
 * back through the UserView callbacks: complete hides the loading indicator, clearUser sends
 * changePassword with the values saved at confirm time, and showUser caches the user and closes
 * with result 101.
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
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.PasswordPresenter;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.CountFormatter;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.UserView;

/**
 * 忘记密码
 */
public class ForgetActivity extends BaseActivity<PasswordPresenter> implements UserView {
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.phone_focused)
    View mPhoneFocused;
    @BindView(R.id.code_focused)
    View mCodeFocused;
    @BindView(R.id.password_focused)
    View mPasswordFocused;
    @BindView(R.id.confirm)
    TextView mConfirm;

    /**
     * Kept between the confirm click and the later clearUser callback, which reads both values.
     */
    private String phone;
    private String password;

    @OnClick({R.id.confirm, R.id.getCode})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                phone = mEditText.getText().toString();
                // The phone must be non-empty and accepted by CountFormatter.isPhoneNumber,
                // otherwise a toast is shown and nothing is sent.
                if (phone == null || phone.equals("") || !CountFormatter.isPhoneNumber(phone)) {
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
                // Eight characters is the same minimum that updateConfirmState uses to enable the
                // button.
                if (password.length() < 8) {
                    MessageUtils.showShortToast("密码长度不能低于8位");
                    return;
                }

                showLoading();
                // The last argument is md5WithSalt of the phone followed directly by the code, so
                // phone P and code 1234 hash the string "P1234".
                presenter.resetPassword(phone, code, "", "2", AppHelper.md5WithSalt(phone + code));
                break;
            case R.id.getCode:
                // This local variable shadows the field, so requesting a code never changes the
                // phone that clearUser later uses.
                String phone = mEditText.getText().toString();
                if (phone == null || phone.equals("") || !CountFormatter.isPhoneNumber(phone)) {
                    MessageUtils.showShortToast("请输入正确手机号");
                    return;
                }
                // Here the signed string is the phone followed by "2", the same value passed as
                // the second argument.
                presenter.sendResetCode(phone, "2", AppHelper.md5WithSalt(phone + "2"));
                break;
        }
    }

    /**
     * The button is enabled only when the phone is non-empty and valid, the code is non-empty and
     * the password has at least 8 characters; a 7-character password leaves it disabled.
     * clickEvent still checks everything again.
     */
    private void updateConfirmState() {
        if (mEditText.getText().toString().length() > 0
                && mCode.getText().toString().length() > 0
                && mPassword.getText().toString().length() >= 8) {
            if (CountFormatter.isPhoneNumber(mEditText.getText().toString())) {
                mConfirm.setClickable(true);
                mConfirm.setSelected(true);
            } else {
                mConfirm.setClickable(false);
                mConfirm.setSelected(false);
            }
        } else {
            mConfirm.setClickable(false);
            mConfirm.setSelected(false);
        }
    }

    @Override
    public void clearUser() {
        presenter.changePassword(phone, password, AppHelper.md5WithSalt(phone + password));
    }

    @Override
    public void complete() {
        dismissLoading();
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        // All three watchers call the same method, so a change in any field re-evaluates the
        // button from the current text of all three.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmState();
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
            public void afterTextChanged(Editable editable) {
                updateConfirmState();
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
            public void afterTextChanged(Editable editable) {
                updateConfirmState();
            }
        });

        // Each focus listener toggles the selected state of the indicator view for its own field.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPhoneFocused.setSelected(hasFocus);
            }
        });
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPasswordFocused.setSelected(hasFocus);
            }
        });
        mCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mCodeFocused.setSelected(hasFocus);
            }
        });
    }

    @Override
    public void initTitleBar() {
        titleBar.setTitle(getString(R.string.change_password));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgect;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching comes after super.onDestroy, so callbacks that arrive after this point are no
        // longer delivered to the activity.
        presenter.detachView();
    }

    @Override
    protected void inject(AppComponent appComponent) {
        // Builds the activity component from the app component and injects this activity, which
        // supplies the presenter used above.
        DaggerActivityComponent.builder()
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void showUser(User user) {
        // A null user is ignored; otherwise it is stored under Constant.userKey and the caller
        // receives result code 101.
        if (user != null) {
            CacheManager.getInstance().putObject(Constant.userKey, user);
            setResult(101);
            finish();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Empty or null messages produce no toast.
        if (msg != null && !msg.equals("")) {
            MessageUtils.showShortToast(msg);
        }
    }

    @Override
    public void initView() {

    }
}
