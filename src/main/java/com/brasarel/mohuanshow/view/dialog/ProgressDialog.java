/*
 * Progress dialog that does not cancel on an outside touch; its text view is bound in onCreate
 * from its own layout.
 */
package com.brasarel.mohuanshow.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasarel.mohuanshow.R;

public class ProgressDialog extends Dialog {
    @BindView(R.id.process)
    TextView mProcess;

    public ProgressDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        // mProcess is set only by the binding in onCreate, so this works only once the dialog has
        // been created, for example after show.
        mProcess.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        ButterKnife.bind(this);
    }
}
