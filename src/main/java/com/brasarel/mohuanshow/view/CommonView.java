/*
 * Extends LoadView with callbacks for a Common result, a Common paired with an index, and
 * LoginDate data.
 */
package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.Common;
import com.brasarel.mohuanshow.bean.LoginDate;

public interface CommonView extends LoadView {
    void showCommon(Common common);

    void showCommonAt(Common res, int index);

    void showLoginDate(LoginDate data);
}
