package com.brasarel.mohuanshow.permission.callershow;

import android.content.Context;

/**
 * Entry of the caller-show module: the application hands it a context provider at start.
 */
public class CallerShow {

    public interface ContextProvider {
        Context getContext();
    }

    private static ContextProvider sContextProvider;

    public static void initialize(ContextProvider provider) {
        sContextProvider = provider;
    }

    public static Context getContext() {
        return sContextProvider == null ? null : sContextProvider.getContext();
    }
}
