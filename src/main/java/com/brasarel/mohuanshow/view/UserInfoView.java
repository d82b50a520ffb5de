/*
 * Extends LoadView with a callback that receives one User's information.
 */
package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.User;

public interface UserInfoView extends LoadView {
    void showUserInfo(User user);
}
