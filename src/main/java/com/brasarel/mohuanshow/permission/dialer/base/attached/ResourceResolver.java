package com.brasarel.mohuanshow.permission.dialer.base.attached;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Maps an app resource id to the id with the same entry name in a skin package. Lookups are cached
 * in both directions.
 */
public class ResourceResolver {

    private static ResourceResolver instance = null;

    @SuppressLint("UseSparseArrays")
    private HashMap idCache = new HashMap();

    private HashMap<String, HashMap> nameCache = new HashMap();

    private Context context;
    private Resources resources;


    private ResourceResolver(Context context){
        this.context = context;
        this.resources = context.getResources();
    }

    public static ResourceResolver getInstance(){
        return instance;
    }

    public void clearCache()
    {
        nameCache.clear();
    }

    /**
     * The app's own package gets defId back unchanged. An id with no entry name gives 0.
     */
    public int resolveId(SkinPackage skinPackage, int defId){
        if (context != null
                && context.getPackageName().equals(skinPackage.getPackageName()))
            return defId;
        String entryName = getEntryName(defId);
        if (TextUtils.isEmpty(entryName))
            return 0;
        return resolveIdByName(skinPackage, entryName);
    }

    private int resolveIdByName(SkinPackage skinPackage, String entryName)
    {
        if (context.getPackageName().equals(skinPackage.getPackageName()))
            return resources.getIdentifier(entryName, null, context.getPackageName());
        Resources res = skinPackage.getResources();
        String name = skinPackage.getPackageName();
        // Name lookups are cached per package, and clearCache drops only these. idCache stays,
        // since entry names depend only on the app's resources.
        if (!nameCache.containsKey(name))
            nameCache.put(name, new HashMap());
        HashMap<String, Integer> id = nameCache.get(name);
        if (id.containsKey(entryName))
            return id.get(entryName);
        int i = res.getIdentifier(entryName, null, name);
        // A miss (0) is not cached, so an unknown name is looked up again on each call.
        if (i > 0)
            id.put(entryName, Integer.valueOf(i));
        return i;
    }

    private String getEntryName(int resId) {
        if (resId == 0)
            return null;
        String str = null;
        if (idCache.containsKey(resId))
            return (String)idCache.get(resId);
        str = resources.getResourceName(resId);
        if (!TextUtils.isEmpty(str)){
            int i = str.indexOf(":");
            // Drops the package prefix, so "pkg:drawable/bg" becomes "drawable/bg", which
            // getIdentifier accepts with a null type.
            str = str.substring(i + 1);
            idCache.put(resId, str);
        }
        return str;
    }

    /**
     * A repeat call keeps the caches and only rebinds the context and resources.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ResourceResolver(context);
        } else {
            instance.context = context;
            instance.resources = context.getResources();
        }
    }

}
