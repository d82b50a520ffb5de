/*
 * Shows toasts and a styled snackbar. Plain toasts use one application context held statically, so
 * callers pass no context, while the centered toast and the snackbar use the context or activity
 * given. Resource-id toasts resolve their text and then go through the string overload.
 */
package com.brasarel.mohuanshow.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.google.android.material.snackbar.Snackbar;
import com.brasarel.mohuanshow.R;

public class MessageUtils {
    /**
     * Read once when the class is loaded and never reassigned, so every makeToast call shares it.
     */
    private static Context appContext;

    static {
        appContext = AppHelper.getAppContext();
    }

    public static void showShortToast(String msg) {
        makeToast(msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        makeToast(resId, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(String msg) {
        makeToast(msg, Toast.LENGTH_LONG).show();
    }

    public static Toast makeToast(int resId, int duration) {
        // The text is looked up through the application context and turned into a plain string, so
        // both overloads build the same kind of toast.
        return makeToast(appContext.getResources().getText(resId).toString(), duration);
    }

    public static Toast makeToast(String msg, int duration) {
        return Toast.makeText(appContext, msg, duration);
    }

    public static void showCenterToast(Context mContext, @LayoutRes int layoutId) {
        // The inflated layout becomes the whole toast view, centered with no offset and shown for
        // the long duration.
        Toast toast = new Toast(mContext);
        View root = View.inflate(mContext, layoutId, null);
        toast.setView(root);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showSnackbar(Activity activity, String message, String name, final View.OnClickListener action, final View.OnClickListener onDismissed, int duration) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message,
                Snackbar.LENGTH_SHORT);
        // Wrapped so that a null action leaves the button tap doing nothing.
        snackbar.setAction(name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != action) {
                    action.onClick(v);
                }
            }
        });
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // Only swipe, timeout and consecutive dismissals reach onDismissed, with a null
                // view; action-button and direct dismissals do not.
                if (event == DISMISS_EVENT_SWIPE || event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_CONSECUTIVE) {
                    if (null != onDismissed) {
                        onDismissed.onClick(null);
                    }
                }
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.getView().setBackgroundColor(0xFF4C3BEF);
        snackbar.getView().setMinimumHeight(activity.getResources().getDimensionPixelSize(R.dimen.snackbar_height));
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15f);
        // The LENGTH_SHORT passed to make is replaced here, so the caller's duration is the one
        // that applies.
        snackbar.setDuration(duration)
                .show();
    }
}
