/*
 * Extends LoadView with two separate callbacks, one for a User and one for a Version.
 */
package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.Version;

public interface UserVersionView extends LoadView {
    void showUser(User user);

    void showVersion(Version version);

}
