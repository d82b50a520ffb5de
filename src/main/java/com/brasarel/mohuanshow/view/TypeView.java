/*
 * Extends LoadView with a callback that receives the Type list to show.
 */
package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.Type;

import java.util.List;

public interface TypeView extends LoadView {
    void showTypes(List<Type> types);
}
