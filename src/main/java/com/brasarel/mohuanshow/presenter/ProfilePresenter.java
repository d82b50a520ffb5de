/*
 * Posts plain and signed messages for the current user and loads that user's login data, passing
 * each result to a CommonView. postComment and postSignedComment both receive a Common object. The
 * signed variant adds a signature from AppHelper.md5WithSalt and hands commentAt back to the view
 * with the result. loadUserInfo fetches a LoginDate and then calls complete(). Its failure path
 * also completes, after showing the message.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.Common;
import com.brasarel.mohuanshow.bean.LoginDate;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.view.CommonView;

import javax.inject.Inject;

/**
 * Drives a CommonView through three requests. Each one is sent for the user name read from
 * BaseApplication.getUserName() at call time.
 */
public class ProfilePresenter extends BasePresenterImpl<CommonView> {

    private ApiClient api;

    @Inject
    public ProfilePresenter(Context context, ApiClient api) {
        this.api = api;
    }

    public void postComment(String message, int commentAt) {
        final String uid = BaseApplication.getUserName();

        // The third argument is always empty here, so this request carries no contact value.
        // RegisterPresenter.sendFeedback sends the same call with a caller-supplied contact.
        api.bindSSoLogin(uid, message, "", commentAt)
                .subscribe(new ErrorObserver<Common>() {
                    @Override
                    public void onNext(Common value) {
                        super.onNext(value);

                        if (view != null && value != null) {
                            view.showCommon(value);
                        }
                    }

                    // A failure here only shows a message; this method has no complete() step on
                    // any path.
                    @Override
                    protected void onResponseError(ExceptionHandle.ResponeThrowable error) {
                        if (view != null) {
                            view.showMessage(error.message);
                        }
                    }
                });
    }

    public void loadUserInfo() {
        String uid = BaseApplication.getUserName();

        api.getSSOLoginList(uid)
                .subscribe(new ErrorObserver<LoginDate>() {
                    @Override
                    public void onNext(LoginDate value) {
                        super.onNext(value);

                        // The login data is shown first, then complete() is called. The error path
                        // below likewise shows its message before completing.
                        if (view != null && value != null) {
                            view.showLoginDate(value);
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
     * commentAt is final so the anonymous callback can pass it back through showCommonAt.
     */
    public void postSignedComment(String message, final int commentAt) {
        String uid = BaseApplication.getUserName();
        // The signature covers user name, message and commentAt joined in that order. For example,
        // user "a", message "hi" and commentAt 3 hash the string "ahi3". Changing any part or the
        // order changes the sign the request carries.
        String sign = AppHelper.md5WithSalt(BaseApplication.getUserName() + message + commentAt);

        api.unBind(uid, message, commentAt, sign)
                .subscribe(new ErrorObserver<Common>() {
                    @Override
                    public void onNext(Common value) {
                        super.onNext(value);

                        if (view != null && value != null) {
                            view.showCommonAt(value, commentAt);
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
