// Replacement for the flowlayout library (com.zhy.view.flowlayout), which the registry does not
// serve: own working code written from the app's callers.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Replacement for the flowlayout library's tag adapter (not served by the registry): hands
 * TagFlowLayout one view per item of its list.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
