/*
 * Presenter that fetches the type list on each loadTypes call and passes it to an attached
 * TypeListView. A null or empty list is not shown, but complete is still called, so the view ends
 * its loading state on success, with or without data, and on error.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.Type;
import com.brasarel.mohuanshow.view.TypeListView;

import java.util.List;

import javax.inject.Inject;

public class TypeListPresenter extends BasePresenterImpl<TypeListView> {

    private ApiClient service;

    @Inject
    public TypeListPresenter(Context context, ApiClient service) {
        super();
        this.service = service;
    }

    public void loadTypes() {
        service.getTypeList().subscribe(new ErrorObserver<List<Type>>() {

            @Override
            public void onNext(List<Type> types) {
                super.onNext(types);

                if (view != null) {

                    // A null or empty list skips showTypeList, leaving whatever the view already
                    // shows.
                    if(types != null && types.size() > 0) {
                        view.showTypeList(types);
                    }

                    view.complete();
                }
            }

            @Override
            protected void onResponseError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (view != null) {
                    // Errors show the message and then call complete, matching the last step of
                    // the success path.
                    view.showMessage(responeThrowable.message);
                    view.complete();
                }
            }
        });
    }

}
