package com.brasarel.mohuanshow.permission.dialer.base.attached;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

/**
 * The app's own package, used as the default skin. Its skin id and name are both the package name.
 */
public class InstalledPackage extends ContextWrapper implements SkinPackage {

    public InstalledPackage(Context context) {
        super(context);

        try{
            getPackageManager().getPackageInfo(getPackageName() ,
                    PackageManager.GET_CONFIGURATIONS | PackageManager.GET_META_DATA );
        } catch(Exception e){
        }
    }

    @Override
    public String getSkinId() {
        return getPackageName();
    }

    @Override
    public String getSkinName() {
        return getPackageName();
    }

}
