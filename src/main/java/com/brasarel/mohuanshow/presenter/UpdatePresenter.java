/*
 * Serves a UserVersionView with two unrelated requests: a phone-number login through ssoLogin and
 * a version check through getVersion. The login mirrors LoginPresenter.loginWithToken but reports
 * the user through showUser. The version check has no completion step.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.Version;
import com.brasarel.mohuanshow.view.UserVersionView;

import javax.inject.Inject;

public class UpdatePresenter extends BasePresenterImpl<UserVersionView> {

    private ApiClient api;

    @Inject
    public UpdatePresenter(Context context, ApiClient api) {
        this.api = api;
    }

    /**
     * passwordMD5 is forwarded as given; no hashing is done here.
     */
    public void loginWithPhone(String uid, String phoneNumber, String passwordMD5, int page, int rows, String apiToken) {
        api.ssoLogin(uid, phoneNumber, passwordMD5, page, rows, apiToken)
                .subscribe(new ErrorObserver<User>() {
                    @Override
                    public void onNext(User value) {
                        if (view != null) {

                            if (value != null) {
                                // Only a success value of 1 passes the user on. A non-null body
                                // shows the server message and a null body shows fixed failure
                                // text. Either way, complete() then ends the request.
                                if (value.getSuccess() == 1) {
                                    view.showUser(value);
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

    /**
     * The request sends no parameters. A non-null Version goes to showVersion, and neither path
     * calls complete(), so the view gets only the version or an error message.
     */
    public void checkUpdate() {
        api.getVersion()
                .subscribe(new ErrorObserver<Version>() {
                    @Override
                    public void onNext(Version value) {
                        super.onNext(value);

                        if (view != null && value != null) {
                            view.showVersion(value);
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
}
