package com.brasarel.mohuanshow.permission.i.a.c;

import android.content.Context;

/**
 * Holds the context provider that the application registers at start. getContext() returns the
 * provider's context whatever the provider reports through isAvailable().
 */
public class BaseUtil {

    public interface ContextProvider {
        Context getContext();

        boolean isAvailable();
    }

    private static ContextProvider sContextProvider;

    public static void setContextProvider(ContextProvider provider) {
        sContextProvider = provider;
    }

    public static Context getContext() {
        return sContextProvider == null ? null : sContextProvider.getContext();
    }
}
