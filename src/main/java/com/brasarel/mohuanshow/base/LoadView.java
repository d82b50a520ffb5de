/*
 * Callbacks a presenter uses to show a message and to signal that loading has finished.
 */
package com.brasarel.mohuanshow.base;

public interface LoadView {

    void showMessage(String msg);

    void complete();
}
