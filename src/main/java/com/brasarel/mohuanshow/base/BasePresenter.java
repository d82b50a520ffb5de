/*
 * Contract for presenters: a view is attached, then detached when its owner goes away.
 */
package com.brasarel.mohuanshow.base;

public interface BasePresenter<T> {

    void attachView(T view);

    void detachView();
}
