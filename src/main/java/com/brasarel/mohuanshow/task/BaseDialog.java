/*
 * Base for dialogs: both constructors pass their arguments to Dialog and keep the given Context in
 * the protected field for subclasses, and the class carries MarkerInterface.
 */
package com.brasarel.mohuanshow.task;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog implements MarkerInterface {

    protected Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContext(context);
    }

    private void setContext(Context context) {
        getClass().getName();
        this.context = context;
    }

    public BaseDialog(Context context) {
        super(context);
        setContext(context);
    }

}
