/*
 * Centered dialog that holds a loading indicator layout. show builds and configures a new dialog,
 * records it in a static field and returns it; displaying it takes the dialog's own show(). The
 * indicator is made visible on window focus changes and hidden after dismiss.
 */
package com.brasarel.mohuanshow.task;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.brasarel.mohuanshow.R;

public class WProgressDialog extends Dialog {
    /**
     * The dialog most recently built by show; cleared only when that same dialog is dismissed.
     */
    private static WProgressDialog instance = null;

    public WProgressDialog(Context context) {
        super(context);

    }

    public WProgressDialog(Context context, int theme) {

        super(context, theme);

    }

    public static WProgressDialog show(Context context) {
        // Each call replaces the previous reference with a new dialog.
        instance = new WProgressDialog(context, R.style.WeslyDialog);

        instance.setContentView(R.layout.widget_progressdialog);
        WindowManager.LayoutParams params = instance.getWindow().getAttributes();
        // Centers the dialog window on screen.
        params.gravity = Gravity.CENTER;
        return instance;
    }

    @Override

    public void dismiss() {

        try {
            // Clears the static reference only if it points to this dialog, so dismissing an older
            // dialog leaves the newest recorded.
            if (instance == this) {
                instance = null;
            }
            // Any exception thrown while dismissing or hiding the indicator is swallowed.
            super.dismiss();
            AVLoadingIndicatorView loadingImageView = findViewById(R.id.loadingImageView);
            loadingImageView.setVisibility(View.GONE);

        } catch (Exception e) {

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        AVLoadingIndicatorView loadingImageView = findViewById(R.id.loadingImageView);
        // Skips when the content holds no indicator view, such as before setContentView.
        if (loadingImageView == null) {
            return;
        }
        loadingImageView.setVisibility(View.VISIBLE);
    }
}
