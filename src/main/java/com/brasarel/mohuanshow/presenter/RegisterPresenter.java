/*
 * Covers registration for a UserActionView: sending a verification code to a phone number,
 * registering by user name and password, finishing registration with a code, and posting feedback.
 * Each method makes one ApiClient call. Responses and onResponseError failures become view
 * messages. complete() marks the end of register and of a failed completeRegister.
 * sendRegisterCode and completeRegister use the same getVerifyCode and verifyCode calls as
 * PasswordPresenter's code and reset flows.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.BaseResponse;
import com.brasarel.mohuanshow.bean.Common;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.view.UserActionView;

import javax.inject.Inject;

public class RegisterPresenter extends BasePresenterImpl<UserActionView> {

    private ApiClient api;

    @Inject
    public RegisterPresenter(Context context, ApiClient api) {
        this.api = api;
    }

    /**
     * Only the server message is reported. There is no success check and no complete() call here.
     */
    public void sendRegisterCode(String uid, String phoneNumber, String apiToken) {
        api.getVerifyCode(uid, phoneNumber, apiToken)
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

    public void register(String userName, String password, String apiToken) {
        api.register(userName, password, apiToken)
                .subscribe(new ErrorObserver<User>() {
                    @Override
                    public void onNext(User value) {
                        super.onNext(value);

                        if (view != null) {

                            if (value != null) {
                                // A success value of 1 hands the user to showUserUpdate. The
                                // server message is shown either way, so a refusal reaches the
                                // user as the server's text.
                                if (value.getSuccess() == 1) {
                                    view.showUserUpdate(value);
                                }

                                view.showMessage(value.getMessage());
                            } else {
                                // A null body carries no server message to show, so this fixed
                                // text is used.
                                view.showMessage("注册失败");
                            }

                            // This runs for both a null and a non-null body, so register always
                            // ends in complete() once a view is attached.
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
     * Uses the bindSSoLogin call that ProfilePresenter.postComment sends with an empty contact,
     * but passes contact through here. uid comes from BaseApplication.getUserName(), not from the
     * caller.
     */
    public void sendFeedback(String message, String contact, int commentAt) {
        String uid = BaseApplication.getUserName();

        api.bindSSoLogin(uid, message, contact, commentAt)
                .subscribe(new ErrorObserver<Common>() {
                    @Override
                    public void onNext(Common value) {
                        super.onNext(value);

                        // Only the message is shown. Success is not checked and complete() is not
                        // called, so feedback gives the view no completion signal.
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
     * Sends uid, both password fields, the code and apiToken. Nothing in this method compares the
     * two password fields before sending.
     */
    public void completeRegister(String uid, String password, String confirmPassword, String code, String apiToken) {
        api.verifyCode(uid, password, confirmPassword, code, apiToken)
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse value) {
                        if (view != null && value != null) {
                            // Success calls onLoggedOut, with no message and no complete(). Any
                            // other value shows the server text and completes.
                            if (value.getSuccess() == 1) {
                                view.onLoggedOut();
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
