package com.brasarel.mohuanshow.permission.dialer.base.attached;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * A skin's source of resources and assets. ContextWrapper already provides the first three
 * methods.
 */
public interface SkinPackage {

    AssetManager getAssets();

    String getPackageName();

    Resources getResources();

    String getSkinId();

    String getSkinName();

}
