/*
 * Extends LoadView with callbacks that show a User or clear it.
 */
package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.User;

public interface UserView extends LoadView {
    void showUser(User user);

    void clearUser();
}
