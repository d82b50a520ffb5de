/*
 * Shows short user messages: toasts built from a custom toast_layout view, and white Material
 * snackbars attached to the activity's content view. The toast methods all end in showCustomToast,
 * and the snackbar methods in showSnackbarWithDuration. The wrappers only add default durations
 * and positions.
 */
package com.brasarel.mohuanshow.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;
import com.brasarel.mohuanshow.R;

public class MessageHelper {
    /**
     * Long toast from a string resource, placed at the bottom by way of showToastResWithDuration.
     */
    public static void showToastRes(Context context, int str) {
        showToastResWithDuration(context, Toast.LENGTH_LONG, str);
    }

    public static  void showToast(Context context, String str) {
        // Long toast centred on screen, unlike the resource variants, which use Gravity.BOTTOM.
        showCustomToast(context, Toast.LENGTH_LONG, str,Gravity.CENTER);
    }

    public static void showToastResWithDuration(Context context, int duration, int str) {
        String strTips = context.getString(str);
        showCustomToast(context, duration, strTips,Gravity.BOTTOM);
    }


    /**
     * Replaces the toast's default view with the inflated toast_layout and puts the text into its
     * toast_name TextView. The location gravity is applied with a 150 px vertical offset.
     */
    public static void showCustomToast(Context context, int duration, String strTips, int location) {
        Toast toast = Toast.makeText(context, strTips, duration);
        View view = RelativeLayout.inflate(context, R.layout.toast_layout, null);
        TextView toast_name=view.findViewById(R.id.toast_name);
        toast.setView(view);
        toast_name.setText(strTips);
        toast.setGravity(location, 0, 150);
        toast.show();

    }

    public static void showSnackbarWithDuration(Activity activity, String tips, String actionButtonTxt, final View.OnClickListener onActionClick,
                                                final View.OnClickListener onDismissClick, int totalDuration) {
        // LENGTH_SHORT is only the initial value; setDuration(totalDuration) overrides it just
        // before show.
        Snackbar mSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), tips, Snackbar.LENGTH_SHORT);
        mSnackbar.setAction(actionButtonTxt, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionClick != null) {
                    onActionClick.onClick(view);
                }

            }
        });
        mSnackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // onDismissClick runs for timeouts, swipes, and replacement by another snackbar.
                // It does not run when the action is tapped or the snackbar is dismissed in code.
                // It receives a null View.
                if (event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_CONSECUTIVE || event == DISMISS_EVENT_SWIPE) {
                    if (onDismissClick != null) {
                        onDismissClick.onClick(null);
                    }
                }
            }
        });
        mSnackbar.setActionTextColor(0xFF666666);
        mSnackbar.getView().setBackgroundColor(Color.WHITE);
        mSnackbar.getView().setMinimumHeight(activity.getResources().getDimensionPixelSize(R.dimen.snackbar_height));
        ViewCompat.setElevation(mSnackbar.getView(), activity.getResources().getDimensionPixelSize(R.dimen.dp_4));
        // snackbar_text is the Material library's own message TextView inside the snackbar layout.
        TextView txt_tips = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
        txt_tips.setTextColor(0xFF444444);
        txt_tips.setTextSize(18f);
        mSnackbar.setDuration(totalDuration).show();
    }

    public static void showSnackbar(Activity activity, String tips, String actionButtonTxt, final View.OnClickListener onActionClick,
                             final View.OnClickListener onDismissClick) {
        // 2000 is treated by Snackbar as a custom duration in milliseconds.
        showSnackbarWithDuration(activity,tips,actionButtonTxt,onActionClick,onDismissClick,2000);
    }


}
