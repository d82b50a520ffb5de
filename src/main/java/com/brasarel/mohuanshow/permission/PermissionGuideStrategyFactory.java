/*
 * Chooses which permission guide strategy to build for the running device by probing ROM versions,
 * installed security packages and device quirk checks in a fixed order. The first match wins, so
 * reordering branches changes which strategy a device gets. MIUI is checked before everything
 * else, then the Huawei system manager, then OEM security packages and model checks, with
 * DefaultStrategy as the fallback.
 */
package com.brasarel.mohuanshow.permission;

import android.content.Context;

import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.huawei.al00.HuaweiAL00PermissionStrategy;
import com.brasarel.mohuanshow.permission.huawei.bnd_al00.HuaweiBNDAL00PermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.huawei.bnd_al00_26.HuaweiBNDAL00SDK26PermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.huawei.d2_2010.HuaweiD22010PermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.huawei.kiw_al10.HuaweiKIWAL10PermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.meizu.MeizuPermissionStrategy;
import com.brasarel.mohuanshow.permission.miui.MiuiPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.oneplus.OnePlusLegacyStrategy;
import com.brasarel.mohuanshow.permission.oppo.OppoColorOSPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.oppo.OppoPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.oppo.Oppo_2_0_PermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.samsung.SamsungPermissionStrategy;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;
import com.brasarel.mohuanshow.permission.vivo.VivoGuideStrategy;

public class PermissionGuideStrategyFactory {
   public static IPermissionGuideStrategy createStrategy(Context context, boolean isFirstRun) {
      // MIUI V5 to V7 and V9 to V11 both get the MIUI strategy, but V8 alone returns null, so
      // callers must handle a null result.
      if (DeviceQuirks.isMiuiV5() || DeviceQuirks.isMiuiV6() || DeviceQuirks.isMiuiV7()) {
         return new MiuiPermissionGuideStrategy(context, isFirstRun);
      } else if (DeviceQuirks.isMiuiV8()) {
         return null;
      } else if (!DeviceQuirks.isMiuiV9() && !DeviceQuirks.isMiuiV10() && !DeviceQuirks.isMiuiV11()) {
         // Within the Huawei branch, the two API 22 model checks come first, then isApi24, then
         // isApi26/27/28. A device that matches none of the model or API checks ends at
         // HuaweiPermissionGuideStrategy.
         if (PermissionHelper.isPackageInstalledCached("com.huawei.systemmanager")) {
            if (!DeviceQuirks.isTagAl00Api22() && !DeviceQuirks.isP7Api22()) {
               if (DeviceQuirks.isApi24()) {
                  return new HuaweiBNDAL00PermissionGuideStrategy(context);
               } else if (!DeviceQuirks.isApi26() && !DeviceQuirks.isApi27() && !DeviceQuirks.isApi28()) {
                  if (!DeviceQuirks.isHuaweiD2Api19() && !DeviceQuirks.isChe1Api19()) {
                     // Any one of the three API 23 and model checks selects the KIW-AL10 strategy;
                     // otherwise the general Huawei one is used.
                     return !DeviceQuirks.isKiwApi23() && !DeviceQuirks.isPlkApi23() && !DeviceQuirks.isApi23() ? new HuaweiPermissionGuideStrategy(context) : new HuaweiKIWAL10PermissionGuideStrategy(context);
                  } else {
                     return new HuaweiD22010PermissionGuideStrategy(context);
                  }
               } else {
                  return new HuaweiBNDAL00SDK26PermissionGuideStrategy(context);
               }
            } else {
               return new HuaweiAL00PermissionStrategy(context);
            }
         } else if (PermissionHelper.isAnyPackageInstalled(PermissionHelper.colorOsSafePackages)) {
            // This strategy always gets true rather than isFirstRun.
            return new OppoColorOSPermissionGuideStrategy(context, true);
         } else if (PermissionHelper.isAnyPackageInstalled(PermissionHelper.colorSafePackages)) {
            return new OppoPermissionGuideStrategy(context, isFirstRun);
         } else if (PermissionHelper.isAnyPackageInstalled(PermissionHelper.oppoSafePackages)) {
            return new Oppo_2_0_PermissionGuideStrategy(context, isFirstRun);
         } else if (PermissionHelper.isPackageInstalledCached("com.meizu.safe")) {
            return new MeizuPermissionStrategy(context, isFirstRun);
         } else if (DeviceQuirks.isIqooSecureInstalled()) {
            return new VivoGuideStrategy(context, isFirstRun);
         } else if (DeviceQuirks.isZteInstalled()) {
            return new ZtePermissionGuideStrategy(context);
         } else if (DeviceQuirks.isNx569hApi23()) {
            // The model-specific picks here pass a fixed false rather than isFirstRun.
            return new GenericPermissionGuideStrategy(context, false);
         } else if (DeviceQuirks.isOe106Api27()) {
            return new AccessibilityPermissionGuideStrategy(context, false);
         } else if (OnePlusLegacyStrategy.isSupported()) {
            return new OnePlusLegacyStrategy(context, false);
         } else if (DeviceQuirks.isSamsungSmInstalled()) {
            return new SamsungPermissionStrategy(context, isFirstRun);
         } else {
            // Reached when no ROM, package or model check matches.
            return new DefaultStrategy(context);
         }
      } else {
         return new MiuiPermissionGuideStrategy(context, isFirstRun);
      }
   }

   /**
    * Defaults isFirstRun to false.
    */
   public static IPermissionGuideStrategy createStrategy(Context context) {
      return createStrategy(context, false);
   }
}
