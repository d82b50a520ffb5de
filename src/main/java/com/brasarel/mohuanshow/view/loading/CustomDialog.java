/*
 * A loading dialog whose content is inflated from dialog_loading in onCreate, on first show.
 * create applies the loading_dialog style.
 */
package com.brasarel.mohuanshow.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.brasarel.mohuanshow.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // A theme id of 0 makes Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public CustomDialog(Context context, int themeId) {
        super(context, themeId);
    }

    public static CustomDialog create(Activity context) {
        CustomDialog customProgressDialog = new CustomDialog(context, R.style.loading_dialog);
        return customProgressDialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }
}
