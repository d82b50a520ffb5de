/*
 * Signs a user in and reports the outcome to a UserInfoView, either with a user name and password
 * or with a uid, phone number and passwordMD5. Both methods run the same callback logic. A success
 * value of 1 shows the user, and the server message is shown whenever a body arrives. complete()
 * ends every path that reaches an attached view, whether the login succeeded or failed.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.view.UserInfoView;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenterImpl<UserInfoView> {

    private ApiClient api;

    @Inject
    public LoginPresenter(Context context, ApiClient api) {
        this.api = api;
    }

    public void login(String userName, String password, String apiToken) {
        api.login(userName, password, apiToken)
                .subscribe(new ErrorObserver<User>() {
                    @Override
                    public void onNext(User value) {
                        if (view != null) {

                            if (value != null) {
                                // Only a success value of 1 counts as a login. Any other value
                                // still falls through to the server message, so a rejected login
                                // reaches the user as the server's text.
                                if (value.getSuccess() == 1) {
                                    view.showUserInfo(value);
                                }

                                view.showMessage(value.getMessage());
                            } else {
                                // A null body has no server message, so this fixed failure text is
                                // shown instead.
                                view.showMessage("登录失败");
                            }

                            // complete() runs for a null body, a success and a refusal alike, so
                            // the view learns the request has ended on every response path.
                            view.complete();
                        }
                    }

                    @Override
                    protected void onResponseError(ExceptionHandle.ResponeThrowable error) {
                        if (view != null) {
                            view.showMessage(error.message);
                            view.complete();
                        }
                    }
                });
    }

    /**
     * Handles the response exactly as login does. Only the request differs: it sends uid, phone
     * number, passwordMD5, page and rows to ssoLogin.
     */
    public void loginWithToken(String uid, String phoneNumber, String passwordMD5, int page, int rows, String apiToken) {
        api.ssoLogin(uid, phoneNumber, passwordMD5, page, rows, apiToken)
                .subscribe(new ErrorObserver<User>() {
                    @Override
                    public void onNext(User value) {
                        if (view != null) {

                            if (value != null) {
                                if (value.getSuccess() == 1) {
                                    view.showUserInfo(value);
                                }

                                view.showMessage(value.getMessage());
                            } else {
                                view.showMessage("登录失败");
                            }

                            view.complete();
                        }
                    }

                    @Override
                    protected void onResponseError(ExceptionHandle.ResponeThrowable error) {
                        if (view != null) {
                            view.showMessage(error.message);
                            view.complete();
                        }
                    }
                });
    }
}
