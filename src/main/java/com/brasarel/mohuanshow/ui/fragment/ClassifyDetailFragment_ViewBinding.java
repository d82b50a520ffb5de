/*
 * ButterKnife binding for ClassifyDetailFragment that adds the empty-state layout on top of the
 * views bound by BaseRVFragment_ViewBinding.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseRVFragment_ViewBinding;

public class ClassifyDetailFragment_ViewBinding extends BaseRVFragment_ViewBinding {
    private ClassifyDetailFragment target4;

    @UiThread
    public ClassifyDetailFragment_ViewBinding(ClassifyDetailFragment target, View source) {
        super(target, source);
        this.target4 = target;
        // Throws when the layout lacks empty_view, because the field is required.
        target.mLayout_empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mLayout_empty_view'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ClassifyDetailFragment target = this.target4;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clears its own field before the superclass releases the rest; a second unbind
            // throws.
            this.target4 = null;
            target.mLayout_empty_view = null;
            super.unbind();
        }
    }
}
