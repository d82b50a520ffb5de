package com.brasarel.mohuanshow.permission.dialer.base.attached;

/**
 * Marker for objects registered with {@link SkinListenerHub}.
 */
public interface SkinObserver {

}
