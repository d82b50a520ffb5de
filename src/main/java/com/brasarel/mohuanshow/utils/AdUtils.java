/*
 * Reports whether ads show in the current mode (HasAd or TrialAd) and whether the cached unlock
 * time, read as 0 when missing, is over a day old.
 */
package com.brasarel.mohuanshow.utils;

public class AdUtils {
    public static boolean isAdEnabled() {

        return Constant.adType == Constant.AdType.HasAd || Constant.adType == Constant.AdType.TrialAd;
    }

    /**
     * 解锁是否到期
     */
    public static boolean isUnlockExpired() {
        //解锁有效期24小时
        return System.currentTimeMillis() - CacheManager.getInstance().getLong(Constant.unlockTimeKey, 0L) > 1000 * 60 * 60 * 24;
    }
}
