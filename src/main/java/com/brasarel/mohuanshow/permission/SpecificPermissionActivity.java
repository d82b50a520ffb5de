package com.brasarel.mohuanshow.permission;

import android.os.Bundle;

import com.brasarel.mohuanshow.permission.utils.TPBaseActivity;

/**
 * Opens the settings page of each permission key in the extra "permission_list" through the
 * device's strategy, then closes.
 */
public class SpecificPermissionActivity extends TPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissionList = getIntent().getStringArrayExtra("permission_list");
        if (permissionList != null) {
            IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(this);
            for (String permission : permissionList) {
                strategy.dispatchAction(permission);
            }
        }
        finish();
    }
}
