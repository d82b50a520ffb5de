/*
 * Fetches the ring type list with getRingTypeList and shows it in a TypeView. The view is
 * completed after each response or failure while it is attached.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.Type;
import com.brasarel.mohuanshow.view.TypeView;

import java.util.List;

import javax.inject.Inject;

public class TypePresenter extends BasePresenterImpl<TypeView> {

    private ApiClient api;

    @Inject
    public TypePresenter(Context context, ApiClient api) {
        this.api = api;
    }

    public void loadTypes() {
        // The request takes no uid, token or paging arguments.
        api.getRingTypeList()
                .subscribe(new ErrorObserver<List<Type>>() {
                    @Override
                    public void onNext(List<Type> value) {
                        super.onNext(value);

                        if (view != null) {
                            // A null or empty list is not shown, but complete() still runs, so the
                            // view gets an end signal with nothing new to display. For example, a
                            // list of size 0 skips showTypes and goes straight to complete().
                            if (value != null && value.size() > 0) {
                                view.showTypes(value);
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
