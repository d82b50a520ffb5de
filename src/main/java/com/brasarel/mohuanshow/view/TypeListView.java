/*
 * Extends LoadView with a callback that receives a list of Type items.
 */
package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.Type;

import java.util.List;

public interface TypeListView extends LoadView {
    void showTypeList(List<Type> types);
}
