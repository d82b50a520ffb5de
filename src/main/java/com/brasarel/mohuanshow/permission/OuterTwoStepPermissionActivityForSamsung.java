package com.brasarel.mohuanshow.permission;

import com.brasarel.mohuanshow.R;

/**
 * The three-row guide in Samsung's colours, started with FLAG_ACTIVITY_NEW_TASK over the settings.
 */
public class OuterTwoStepPermissionActivityForSamsung extends OuterTwoStepPermissionActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_outer_two_step_permission_samsung;
    }
}
