package com.brasarel.mohuanshow.permission.dialer.base.attached;

public abstract class PluginHolder {

    public SkinPackage skin;

    public String getSkinId() {
        // Returns the skin name, which findPluginSkin compares against package names.
        return skin.getSkinName();
    }

}
