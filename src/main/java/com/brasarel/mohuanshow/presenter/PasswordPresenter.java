/*
 * Handles three password flows for a UserView: requesting a verification code, changing a password
 * with the old one, and resetting it with a code. Each method makes one ApiClient call and maps
 * the result onto the view. Failures that reach onResponseError are shown as messages.
 * changePassword and a failed resetPassword end in complete(). A successful reset calls clearUser
 * instead, and sendResetCode never calls complete().
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.BaseResponse;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.view.UserView;

import javax.inject.Inject;

public class PasswordPresenter extends BasePresenterImpl<UserView> {

    private ApiClient api;

    @Inject
    public PasswordPresenter(Context context, ApiClient api) {
        this.api = api;
    }

    /**
     * Only the server's message is reported. There is no success check and no complete() call, so
     * the caller gets no end-of-request signal from this method.
     */
    public void sendResetCode(String uid, String message, String apiToken) {
        api.getVerifyCode(uid, message, apiToken)
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse value) {
                        if (view != null && value != null) {
                            view.showMessage(value.getMessage());
                        }
                    }

                    @Override
                    protected void onResponseError(ExceptionHandle.ResponeThrowable error) {
                        if (view != null) {
                            view.showMessage(error.message);
                        }
                    }
                });
    }

    /**
     * Sends uid with the old and new password. Unlike the other two methods, this call passes no
     * apiToken.
     */
    public void changePassword(String uid, String password, String newPassword) {
        api.updatePassword(uid, password, newPassword)
                .subscribe(new ErrorObserver<User>() {
                    @Override
                    public void onNext(User value) {
                        if (view != null) {

                            if (value != null) {
                                // A success value of 1 passes the updated user to showUser. The
                                // server message is shown in either case, and complete() follows.
                                if (value.getSuccess() == 1) {
                                    view.showUser(value);
                                }

                                view.showMessage(value.getMessage());
                            } else {
                                view.showMessage("修改密码失败");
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

    public void resetPassword(String uid, String password, String confirmPassword, String code, String apiToken) {
        api.verifyCode(uid, password, confirmPassword, code, apiToken)
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse value) {
                        if (view != null && value != null) {
                            // On success the view is told to clear the user, with no message and
                            // no complete() call. Any other success value shows the server
                            // message, and complete() ends the request.
                            if (value.getSuccess() == 1) {
                                view.clearUser();
                            } else {
                                view.showMessage(value.getMessage());
                                view.complete();
                            }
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
