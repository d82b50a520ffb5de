/*
 * A LinearLayout that offers back and volume keys to one stored key listener before normal
 * dispatch; setOnKeyListener is overridden to keep that listener in a field instead of passing it
 * to View.
 */
package com.brasarel.mohuanshow.permission.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class WindowManagerLinearLayout extends LinearLayout {
    public WindowManagerLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back goes to the listener first and is consumed only when the listener returns true.
        // Volume up and down follow the same rule, and the listener sees both down and up events.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && keyListener != null
                && keyListener.onKey(this, KeyEvent.KEYCODE_BACK, event)) {
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyListener != null && keyListener.onKey(this, event.getKeyCode(), event)) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener l) {
        // The listener is not forwarded to super, so View's own key-listener path never calls it;
        // only back and volume keys reach it.
        keyListener = l;
    }

    View.OnKeyListener keyListener = null;
}
