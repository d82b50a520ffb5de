package com.brasarel.mohuanshow.permission.checker2;

import com.brasarel.mohuanshow.permission.utils.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's configuration, read by the screens, items, views and strategies. The host app
 * writes it through settings.PermissionConfig. Values it does not set read as null, false or an
 * empty list, and the readers fall back to their own defaults.
 */
public class PermissionConfig {

    private static final PermissionConfig sInstance = new PermissionConfig();

    public static PermissionConfig getInstance() {
        return sInstance;
    }

    private String header;
    private String buttonText;
    // The logo drawable id that the guide views draw next to the app's name.
    private int appIcon;
    private String subtitle;
    private String desc;
    private final List<Permission> permissions = new ArrayList<>();
    private final List<Permission> optionalPermissions = new ArrayList<>();

    public void setHeader(String header) {
        this.header = header;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void addPermissions(Permission[] permissions) {
        for (Permission permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
    }

    public String getHeader() {
        return header;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public String getDesc() {
        return desc;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public List<Permission> getOptionalPermissions() {
        return optionalPermissions;
    }

    public String getTitle() {
        return null;
    }

    public String getNote() {
        return null;
    }

    public String getHint() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    public String getSummary() {
        return null;
    }

    public String getTip() {
        return null;
    }

    public String getMessage() {
        return null;
    }

    public String getCancelText() {
        return null;
    }

    public String getConfirmText() {
        return null;
    }

    public String getFooter() {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isEnabledByDefault() {
        return false;
    }

    public boolean isSkippable() {
        return false;
    }

    public boolean isDismissible() {
        return false;
    }

    public boolean isStrictMode() {
        return false;
    }
}
