/*
 * Holds one group of a permission guide: a title, labels, a two-dimensional grid of wrapper views
 * and an enabled flag, which the three-argument constructor sets to true.
 */
package com.brasarel.mohuanshow.permission;

import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public class PermissionGuideGroup {
    public String title;
    public String[] labels;
    public IPermissionWrapperView[][] viewGrid;
    public boolean enabled;

    public PermissionGuideGroup(String title, String[] labels, IPermissionWrapperView[][] viewGrid) {
        this(title, labels, viewGrid, true);
    }

    public PermissionGuideGroup(String title, String[] labels, IPermissionWrapperView[][] viewGrid, boolean enabled) {
        this.title = title;
        this.labels = labels;
        this.viewGrid = viewGrid;
        this.enabled = enabled;
    }
}
