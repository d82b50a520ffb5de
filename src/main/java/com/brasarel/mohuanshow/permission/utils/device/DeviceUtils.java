package com.brasarel.mohuanshow.permission.utils.device;

/**
 * Whether this device takes the half-automatic guide.
 */
public class DeviceUtils {

    public static boolean isSupported() {
        return HalfAutoPermissionUtil.halfAutoSupported;
    }
}
