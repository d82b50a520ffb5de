/*
 * Wraps a View in name only: the constructor, show and hide all have empty bodies.
 */
package com.brasarel.mohuanshow.utils;

import android.view.View;

public class ViewHelper {
    public ViewHelper(View view) {
    }

    public void show() {
    }

    public void hide() {

    }
}
