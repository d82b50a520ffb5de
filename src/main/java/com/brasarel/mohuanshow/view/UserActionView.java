/*
 * Extends LoadView with callbacks for an updated User and for a logout.
 */
package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.User;

public interface UserActionView extends LoadView {
    void showUserUpdate(User user);

    void onLoggedOut();
}
