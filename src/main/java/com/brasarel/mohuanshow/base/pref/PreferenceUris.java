/*
 * Builds the content URI that names a preference group for the provider.
 */
package com.brasarel.mohuanshow.base.pref;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

class PreferenceUris {

    private static final HashMap<String, Uri> uriCache = new HashMap<>();

    private static String getAuthority(Context context) {
        // This authority must match the one the provider is registered under, or resolver calls
        // will not reach it.
        return context.getPackageName() + ".tark_preference_provider";
    }

    /**
     * Both arguments are checked first. Example: package pkg and group user give scheme content,
     * authority pkg.tark_preference_provider and path user; uriCache is consulted before a URI is
     * built.
     */
    static Uri getGroupUri(Context context, String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            throw new IllegalArgumentException("groupName is null");
        } else if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else {
            Uri groupUri = uriCache.get(groupName);
            if (groupUri == null) {
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme("content").authority(getAuthority(context)).appendPath(groupName);
                groupUri = uriBuilder.build();
            }
            return groupUri;
        }
    }

}
