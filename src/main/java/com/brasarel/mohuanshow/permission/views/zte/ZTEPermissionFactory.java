package com.brasarel.mohuanshow.permission.views.zte;

import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

/**
 * View Factory
 */
public class ZTEPermissionFactory {
    private ZTEPermissionFactory() {

    }

    private static volatile ZTEPermissionFactory instance;

    /**
     * Creates the shared factory on the first call and returns that same instance on later calls.
     */
    public static ZTEPermissionFactory getInstance() {
        if (instance == null) {
            try {
                if (instance == null) {
                    instance = new ZTEPermissionFactory();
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
        return new ZTEPermissionView(module);
    }


}
