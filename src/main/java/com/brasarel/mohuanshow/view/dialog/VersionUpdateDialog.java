/*
 * A confirm-or-cancel dialog that shows a message and passes each of its two buttons to an
 * optional listener. Neither button closes the dialog itself.
 */
package com.brasarel.mohuanshow.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brasarel.mohuanshow.R;

public class VersionUpdateDialog extends Dialog {
    private String message;

    private UpdateActionListener actionListener;

    public VersionUpdateDialog(@NonNull Context context, String message) {
        super(context, R.style.PermissionConfirmDialog);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);

        TextView textView = (TextView) findViewById(R.id.text);
        // Concatenating with an empty string shows the word null when the message is null.
        textView.setText("" + message);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so setActionListener works before or after
                // show. With no listener set, both buttons do nothing.
                if (actionListener != null) {
                    actionListener.cancel();
                }
            }
        });

        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onConfirm();
                }
            }
        });
    }

    public void setActionListener(UpdateActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface UpdateActionListener {
        void onConfirm();

        void cancel();
    }
}
