package com.brasarel.mohuanshow.permission.views.vivo.no;

import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

/**
 * View Factory
 */
public class VivoPermissionFactory {
    private VivoPermissionFactory() {

    }

    private static volatile VivoPermissionFactory instance;

    /**
     * Creates the shared factory on the first call and returns that same instance on later calls.
     */
    public static VivoPermissionFactory getInstance() {
        if (instance == null) {
            try {
                if (instance == null) {
                    instance = new VivoPermissionFactory();
                }
            } catch (Throwable throwable) {
            }
        }
        return instance;
    }

    /**
     * Wraps the given image resource in a guide view.
     *
     * @param module image resource id
     */
    public IPermissionWrapperView createPermissionView(int module) {
             // The id is stored without a check, and a new wrapper is built on every call.
             return new VivoPermissionView(module);
    }


}
