/*
 * Keeps the attached view between attachView and detachView; view is null before attach and after
 * detach, so subclasses must check it before use.
 */
package com.brasarel.mohuanshow.base;

public class BasePresenterImpl<T extends LoadView> implements BasePresenter<T> {

    protected T view;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
