/*
 * Extends LoadView with a callback that receives a list of Classify items.
 */
package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.Classify;

import java.util.List;

public interface ClassifyView extends LoadView {
    void showClassifies(List<Classify> tags);
}
