/*
 * Supplies the power-optimization entry with a fixed Chinese title, no subtitle and code "p". Its
 * state is read from HalfAutoPermissionUtil.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class PowerOptimizationItem implements PermissionItem {
    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isPowerOptimizationDone();
    }

    @Override
    public String getSubtitle() {
        // Null: no subtitle is shown for this entry.
        return null;
    }

    @Override
    public String getCode() {
        return "p";
    }

    @Override
    public int getId() {
        return R.id.permission_power_optimization_id;
    }

    @Override
    public String getTitle() {
        return "电量优化";
    }
}
