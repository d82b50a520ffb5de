/*
 * Decides once, at class load, whether this device uses the half-auto permission flow, and uses
 * that flag to choose how each permission is judged. Overlay and write-settings are checked live
 * where possible. Most other permissions are judged from stored "setted_" and "done_setted_"
 * flags, kept in two stores: PreferenceUtils and PrefsHelper. The list helpers drop satisfied
 * keys, and the dialog helpers keep one shared dialog instance, dismissing any earlier one before
 * showing a new one. The settings-page openers add new-task flags only while the half-auto flag is
 * on and the activity tag is unset.
 */
package com.brasarel.mohuanshow.permission.utils.device;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.brasarel.mohuanshow.permission.checker.PermissionUtils;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;
import com.brasarel.mohuanshow.permission.utils.floatwindow.FloatWindowPermissionChecker;
import com.brasarel.mohuanshow.permission.vivo.VivoOverlayChecker;
import com.brasarel.mohuanshow.permission.widget.HalfAutoPermissionCheckDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HalfAutoPermissionUtil {

  /**
   * The one dialog currently shown by any of the three show methods; each replaces it after
   * dismissing the previous instance.
   */
  private static HalfAutoPermissionCheckDialog halfAutoDailog;
  /**
   * Evaluated once when the class initialises, so later changes to config or stored flags do not
   * change it; it is public and non-final, so other code can overwrite it.
   */
  public static boolean halfAutoSupported = computeHalfAutoSupport();
  /**
   * PrefsHelper key written by setActivityTagOpened and read by isActivityTagSet; a stored true
   * stops needsNewTaskFlags from adding task flags.
   */
  public static String halfAutoActivityTag = "is_open_half_auto_activity_tag";
  /**
   * PrefsHelper key set to true whenever the toast check falls back to stored flags;
   * isSpecificPermissionMissing reads it to decide whether an ungranted toast permission still
   * counts as missing.
   */
  public static String floatingWindowPermissionSpTag =
      "key_check_floating_window_permission_is_use_sp_tag";
  /**
   * PrefsHelper key written by setAccessibilityOpened and read by isAccessibilityOpenedSet.
   */
  public static String accessibilitySettingSpTag = "key_open_accessibility_setting_sp_tag";

  /**
   * Rules are tried top to bottom and the first match decides, so order matters. For example, a
   * device matching isMeizuM463cOld returns true before the isMeizuSafeOld rule can return false.
   * Devices matching no rule fall through to PermissionHelper.computeOverlayPermission.
   */
  private static Boolean computeHalfAutoSupport() {
    // A skippable config turns the flow off before any device check runs.
    if (PermissionConfig.getInstance().isSkippable()) {
      return false;
    }
    if (DeviceQuirks.isMi5Api23() || DeviceQuirks.isRedmiNote2() || DeviceQuirks.isMi4c()
        || DeviceQuirks.isMi5sPlusApi24() || DeviceQuirks.isRedmi3sApi23()
        || DeviceQuirks.isRedmiNote4Api23() || DeviceQuirks.isRedmiNote5aApi25()) {
      return false;
    }

    if (DeviceQuirks.isA33m()) {
      return false;
    }
    // A MIUI V8 ROM qualifies only on API 25 (N_MR1); the Mi Note Pro check covers a separate API
    // 22 case.
    if ((DeviceQuirks.isMiuiV8() && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
        || DeviceQuirks.isMiNoteProV8Api22()) {
      return true;
    }

    if (DeviceQuirks.isChe1Api19() || DeviceQuirks.isTagAl00Api22()
        || DeviceQuirks.isHuaweiD2Api19() || DeviceQuirks.isP7Api22()) {
      return false;
    }

    if (DeviceQuirks.isMeizuM463cOld()) {
      return true;
    }

    if (DeviceQuirks.isMeizuSafeOld()) {
      return false;
    }

    if (DeviceQuirks.isOe106Api27()) {
      return true;
    }

    // For Samsung devices this branch always decides. It returns false only when the ROM is
    // Android 6 or 7, the model is SM-C9000 and the build time is at or after the fixed threshold;
    // every other Samsung device gets true.
    if (DeviceQuirks.isSamsungSmInstalled()) {
      if ((DeviceQuirks.isAndroid6Rom() || DeviceQuirks.isAndroid7Rom())
          && !"SM-N9500".equals(Build.MODEL) && "SM-C9000".equals(Build.MODEL)
          && Build.TIME >= 1504257263000L) {
        return false;
      } else {
        return true;
      }
    }
    if (DeviceQuirks.isHmNote1sApi19()) {
      return false;
    }

    if (DeviceQuirks.isMiuiApi19()) {
      return false;
    }

    // Which vivo/iQOO rules apply depends on the dismissible flag. When not dismissible, a device
    // with the iQOO security app returns true on API 24+ and false below it, while other devices
    // continue to the checks below.
    if (!PermissionConfig.getInstance().isDismissible()) {
      if (DeviceQuirks.isIqooSecureInstalled()) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
      }
    } else {
      // A device matching both the above-23 and below-23 checks returns false; one matching only
      // the above-23 check returns true.
      if (DeviceQuirks.isIqooAboveApi23()) {
        if (DeviceQuirks.isIqooBelowApi23()) {
          return false;
        }
        return true;
      } else if (DeviceQuirks.isIqooApi23()) {
        // The release string is split on dots, so "6.0.1" gives three parts. With fewer than two
        // parts, such as "6", minor and patch stay 0 and the result is false. With two or more
        // parts nothing is returned here and the checks below continue.
        String[] array = Build.VERSION.RELEASE.split("\\.");
        int length = array.length;
        if (length < 2) {
          int patchVersion = 0, minorVersion = 0;
          if (length >= 3) {
            try {
              minorVersion = Integer.valueOf(array[1]);
            } catch (Exception e) {
            }

            try {
              Integer.valueOf(array[2]);
            } catch (Exception e) {
            }
          }

          if (length >= 4) {
            try {
              patchVersion = Integer.valueOf(array[3]);
            } catch (Exception e) {
            }
          }

          if (minorVersion > 0) {
            return true;
          } else if (patchVersion > 0) {
            return true;
          }
          return false;
        }
        try {
          Integer.valueOf(array[1]);
        } catch (Exception e) {
        }
      }
    }

    if (DeviceQuirks.isOppoA33mApi22()) {
      return false;
    }

    if (DeviceQuirks.isOppoA33mApi22()) {
      return false;
    }

    return PermissionHelper.computeOverlayPermission();
  }

  // 是否走半自动授权流程
  public static boolean isHalfAutoEnabled() {
    return halfAutoSupported;
  }

  /**
   * Returns true when the overlay ("toast") permission counts as granted. The source of the answer
   * depends on the device: stored flags, the vivo checker, or the generic live overlay check with
   * stored flags as fallback.
   */
  public static boolean isToastPermissionGranted(Context context) {
    // With the flow off, only the half-auto done flag (done_setted_half_autotoast_permission in
    // PrefsHelper) counts, whatever the live overlay state.
    if (!isHalfAutoEnabled()) {
      return isHalfAutoDone("toast_permission");
    }

    // Old Meizu security builds are always reported as granted, without checking.
    if (DeviceQuirks.isMeizuSafeOld()) {
      return true;
    }
    // On these devices the overlay state is not checked live, so the stored flags decide. The
    // floating-window tag is written first so that isSpecificPermissionMissing can tell the answer
    // came from stored flags.
    if (DeviceQuirks.isManualOverlayDevice()
        || DeviceQuirks.isMixApi26()
        || DeviceQuirks.isY85aApi27()
        || DeviceQuirks.isX7Api23()
        || DeviceQuirks.isX9iApi25()
        || DeviceQuirks.isRedmiNote4xApi24()
        || DeviceQuirks.isOe106Api27()
        || PermissionHelper.isAnyPackageInstalled(PermissionHelper.colorSafePackages)
        || DeviceQuirks.isMi5sPlusApi26()
        || (DeviceQuirks.isIqooSecureInstalled() && DeviceQuirks.isApi23())
        || DeviceQuirks.isRedmiNote4Api23()
        || DeviceQuirks.isRedmiNote5aApi25()) {
      PrefsHelper.putValue(context, floatingWindowPermissionSpTag, true);
      boolean toastPermissionSetted =
          PreferenceUtils.getBoolean("setted_toast_permission", false);
      boolean done_setted_toast_permission =
          PreferenceUtils.getBoolean("done_setted_toast_permission", false);
      boolean done_setted_half_auto = isHalfAutoDone("toast_permission");
      recordPermissionResult(
          "toast_permission", toastPermissionSetted, done_setted_toast_permission);

      // Any one source is enough. PreferenceUtils and PrefsHelper are both read for
      // "setted_toast_permission", and markToastPermissionSetted writes the PrefsHelper copy.
      return toastPermissionSetted
          || done_setted_toast_permission
          || done_setted_half_auto
          || HalfAutoPermissionUtil.isToastPermissionSetted();
    } else if (DeviceQuirks.isIqooSecureInstalled()) {
      //vivo 单独判断
      return VivoOverlayChecker.checkOverlay(context);
    } else {
      // The generic path trusts the live checker. Only when it throws does the code fall back to
      // the stored flags.
      try {
        return new FloatWindowPermissionChecker().hasOverlayPermission(context);
      } catch (Exception e) {
        // The fallback also marks the floating-window tag, so isSpecificPermissionMissing treats
        // an ungranted result here as already handled. Unlike the device branch above, it does not
        // consult the half-auto done flag.
        PrefsHelper.putValue(context, floatingWindowPermissionSpTag, true);
        // 检测失败时使用手动设置记录
        boolean settedToastPermission =
            PreferenceUtils.getBoolean("setted_toast_permission", false);
        boolean doneSettedToastPermission =
            PreferenceUtils.getBoolean("done_setted_toast_permission", false);
        recordPermissionResult(
            "toast_permission", settedToastPermission, doneSettedToastPermission);

        return settedToastPermission
            || doneSettedToastPermission
            || HalfAutoPermissionUtil.isToastPermissionSetted();
      }
    }
  }

  /**
   * The result comes only from stored flags. The PrefsHelper key is the same one
   * isHalfAutoDone("dial_noti_permission") reads, OR'd with the PreferenceUtils done flag. The
   * "setted_" flag is passed to recordPermissionResult but does not affect the return value.
   */
  public static boolean isDialNotiPermissionGranted(Context context) {

    String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
    boolean settedDialNotiPermission =
        PreferenceUtils.getBoolean("setted_dial_noti_permission", false);
    boolean doneSetted = PreferenceUtils.getBoolean("done_setted_dial_noti_permission", false);
    // The non-short-circuit | means both flags are always read; the result is the same as with ||.
    boolean done_setted_half_auto =
        (Boolean) PrefsHelper.getValue(
                context.getApplicationContext(), "done_setted_half_autodial_noti_permission", false)
            | doneSetted;
    recordPermissionResult("dial_noti_permission", settedDialNotiPermission, doneSetted);
    return done_setted_half_auto;
  }

  /**
   * Below API 23 the permission is treated as granted. From API 23 on, Settings.System.canWrite
   * decides first, and if it says no, the half-auto done flag and then the PreferenceUtils done
   * flag can still make it true.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public static boolean isCallRingtonePermissionGranted(Context context) {
    boolean settedCallRingtonePermission =
        PreferenceUtils.getBoolean("setted_call_ringtone_permission", false);
    boolean granted = true;
    if (!isBelowMarshmallow()) {
      // Live write-settings check; it only runs on API 23+, where canWrite exists.
      granted = Settings.System.canWrite(context);
    }
    if (!granted) {
      granted = isHalfAutoDone("call_ringtone_permission");
    }

    if (!granted) {
      granted =
          PreferenceUtils.getBoolean("done_setted_call_ringtone_permission", false);
    }
    // Reads the same flag as the fallback above, so it can only repeat an answer already folded
    // into granted.
    boolean done_setted_half_auto = isHalfAutoDone("call_ringtone_permission");
    recordPermissionResult(
        "call_ringtone_permission", settedCallRingtonePermission, granted);
    return granted || done_setted_half_auto;
  }

  /**
   * Shows the dialog with a title and logo string. Any earlier dialog is dismissed first so that
   * only one is ever tracked.
   */
  public static void showTitledHalfAutoDialog(
      FragmentManager fragmentManager,
      String titleText,
      String logoIcon,
      HalfAutoPermissionCheckDialog.DialogActionListener listener) {

    if (halfAutoDailog != null) {
      // dismissAllowingStateLoss lets dismissal go ahead after the host's state has been saved.
      // Any exception is ignored, so a stale dialog never blocks showing the new one.
      try {
        halfAutoDailog.dismissAllowingStateLoss();
      } catch (Exception ex){
      }
      halfAutoDailog = null;
    }
    halfAutoDailog = new HalfAutoPermissionCheckDialog();
    Bundle bundle = new Bundle();
    // Title and logo are passed as plain strings. The other two show methods pass their values
    // with putSerializable instead.
    bundle.putString("key_title_text", titleText);
    bundle.putString("key_logo_icon", logoIcon);
    halfAutoDailog.setArguments(bundle);
    halfAutoDailog.setCancelable(true);
    halfAutoDailog.setListener(listener);
    // All three show methods use the same fragment tag, which matches the single shared instance.
    halfAutoDailog.show(fragmentManager, "halfAutoDailog");
  }
  //设置按钮文字、标题和详细描述
  public static void showDetailedHalfAutoDialog(
      FragmentManager fragmentManager,
      boolean isUseFinishCheckDailog,
      String leftBtnText,
      String rightBtnText,
      String titleText,
      String detailText,
      HalfAutoPermissionCheckDialog.DialogActionListener listener) {

    if (halfAutoDailog != null) {
      try {
        halfAutoDailog.dismissAllowingStateLoss();
      } catch (Exception ex){
      }
      halfAutoDailog = null;
    }
    halfAutoDailog = new HalfAutoPermissionCheckDialog();
    Bundle bundle = new Bundle();
    bundle.putSerializable("key_is_use_finish_check_layout", isUseFinishCheckDailog);
    bundle.putSerializable("button_text_left", leftBtnText);
    bundle.putSerializable("button_text_right", rightBtnText);
    bundle.putSerializable("key_title_text", titleText);
    bundle.putSerializable("key_desc_text", detailText);
    halfAutoDailog.setArguments(bundle);
    halfAutoDailog.setCancelable(true);
    halfAutoDailog.setListener(listener);
    halfAutoDailog.show(fragmentManager, "halfAutoDailog");
  }

  /**
   * The minimal variant: only the finish-check layout flag is passed, so title, texts and logo are
   * left to the dialog's own defaults.
   */
  public static void showHalfAutoDialog(
      FragmentManager fragmentManager,
      boolean isUseFinishCheckDailog,
      HalfAutoPermissionCheckDialog.DialogActionListener listener) {

    if (halfAutoDailog != null) {
      try {
        halfAutoDailog.dismissAllowingStateLoss();
      } catch (Exception ex){
      }
      halfAutoDailog = null;
    }
    halfAutoDailog = new HalfAutoPermissionCheckDialog();
    Bundle bundle = new Bundle();
    bundle.putSerializable("key_is_use_finish_check_layout", isUseFinishCheckDailog);
    halfAutoDailog.setArguments(bundle);
    halfAutoDailog.setCancelable(true);
    halfAutoDailog.setListener(listener);
    halfAutoDailog.show(fragmentManager, "halfAutoDailog");
  }

  /**
   * Removes, in place, each key whose permission now counts as done, using the live or mixed
   * checks from the is...Granted/Done methods. A null or empty list is left alone, and
   * unrecognised keys, including back_show_permission, always stay. The list's iterator must
   * support remove.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public static void removeGrantedPermissions(List<String> permissionList) {
    if (permissionList != null && permissionList.size() > 0) {
      Iterator<String> iterator = permissionList.iterator();
      while (iterator.hasNext()) {
        String item = iterator.next();
        // Each item equals at most one key literal, so at most one iterator.remove runs per step;
        // a second remove for the same element would throw IllegalStateException.
        if (item.equals("toast_permission")) {
          boolean checkResult = isToastPermissionGranted(BaseUtil.getContext());
          if (checkResult) {
            iterator.remove();
          }
        }
        if (item.equals("dial_noti_permission")) {
          boolean checkResult = isDialNotiPermissionGranted(BaseUtil.getContext());
          if (checkResult) {
            iterator.remove();
          }
        }
        if (item.equals("autoboot_permission")) {
          boolean checkAutoBootPermission = isAutoBootPermissionGranted();
          if (checkAutoBootPermission) {
            iterator.remove();
          }
        }
        if (item.equals("call_ringtone_permission")) {
          boolean callRingtoneGranted = isCallRingtonePermissionGranted(BaseUtil.getContext());
          if (callRingtoneGranted) {
            iterator.remove();
          }
        }
        if (item.equals("show_in_lockscreen_permission")) {
          boolean lockScreenPermissionDone = isShowInLockscreenPermissionDone();
          if (lockScreenPermissionDone) {
            iterator.remove();
          }
        }
        if (item.equals("background_protect_permission_lock")) {
          boolean backgroundProtectLockPermissionDone = isBackgroundProtectLockPermissionDone();
          if (backgroundProtectLockPermissionDone) {
            iterator.remove();
          }
        }
        // Both "don_not_optimize_power" here and "power_optimization" further down are decided by
        // isPowerOptimizationDone.
        if (item.equals("don_not_optimize_power")) {
          boolean powerOptimizationDone = isPowerOptimizationDone();
          if (powerOptimizationDone) {
            iterator.remove();
          }
        }
        if (item.equals("install_short_cut")) {
          boolean installShortCutDone = isInstallShortCutDone();
          if (installShortCutDone) {
            iterator.remove();
          }
        }
        if (item.equals("allow_noti_permission")) {
          boolean allowNotiPermissionGranted = isAllowNotiPermissionGranted();
          if (allowNotiPermissionGranted) {
            iterator.remove();
          }
        }
        if (item.equals("background_protect_permission")) {
          boolean backgroundProtectPermissionDone = isBackgroundProtectPermissionDone();
          if (backgroundProtectPermissionDone) {
            iterator.remove();
          }
        }
        if (item.equals("background_frozen_permission")) {
          boolean backgroundFrozenPermissionDone = isBackgroundFrozenPermissionDone();
          if (backgroundFrozenPermissionDone) {
            iterator.remove();
          }
        }
        if (item.equals("system_dialing_permission")) {
          boolean systemDialingPermissionDone = isSystemDialingPermissionDone();
          if (systemDialingPermissionDone) {
            iterator.remove();
          }
        }
        if (item.equals("call_phone_permission")) {
          boolean callPhonePermissionDone = isCallPhonePermissionDone();
          if (callPhonePermissionDone) {
            iterator.remove();
          }
        }
        if (item.equals("power_optimization")) {
          boolean powerOptimizationDone = isPowerOptimizationDone();
          if (powerOptimizationDone) {
            iterator.remove();
          }
        }
      }
    }
  }

  /**
   * Same filtering as removeGrantedPermissions, but driven only by the half-auto done flags. The
   * exception is call_ringtone_permission, which still uses the live write-settings check. Keys
   * without a branch, such as background_frozen_permission and don_not_optimize_power, are kept.
   */
  @TargetApi(Build.VERSION_CODES.M)
  public static void removeGrantedPermissionsByStatus(List<String> permissionList) {
    if (permissionList != null && permissionList.size() > 0) {
      Iterator<String> iterator = permissionList.iterator();
      while (iterator.hasNext()) {
        String item = iterator.next();
        if (item.equals("toast_permission")) {
          if (isHalfAutoDone("toast_permission")) {
            iterator.remove();
          }
        }
        if (item.equals("dial_noti_permission")) {
          if (isHalfAutoDone("dial_noti_permission")) {
            iterator.remove();
          }
        }
        if (item.equals("autoboot_permission")) {
          if (isHalfAutoDone("autoboot_permission")) {
            iterator.remove();
          }
        }
        if (item.equals("call_ringtone_permission")) {
          boolean callRingtoneGranted = isCallRingtonePermissionGranted(BaseUtil.getContext());
          if (callRingtoneGranted) {
            iterator.remove();
          }
        }
        if (item.equals("show_in_lockscreen_permission")) {
          if (isHalfAutoDone("show_in_lockscreen_permission")) {
            iterator.remove();
          }
        }
        if (item.equals("allow_noti_permission")) {
          if (isHalfAutoDone("allow_noti_permission")) {
            iterator.remove();
          }
        }
        if (item.equals("back_show_permission")) {
          if (isHalfAutoDone("back_show_permission")) {
            iterator.remove();
          }
        }
        if (item.equals("install_short_cut")) {
          if (isHalfAutoDone("install_short_cut")) {
            iterator.remove();
          }
        }
        if (item.equals("background_protect_permission")) {
          if (isHalfAutoDone("background_protect_permission")) {
            iterator.remove();
          }
        }
        if (item.equals("system_dialing_permission")) {
          if (isHalfAutoDone("system_dialing_permission")) {
            iterator.remove();
          }
        }
        if (item.equals("background_protect_permission_lock")) {
          if (isHalfAutoDone("background_protect_permission_lock")) {
            iterator.remove();
          }
        }
        if (item.equals("call_phone_permission")) {
          if (isHalfAutoDone("call_phone_permission")) {
            iterator.remove();
          }
        }
        if (item.equals("power_optimization")) {
          if (isHalfAutoDone("power_optimization")) {
            iterator.remove();
          }
        }
      }
    }
  }

  /**
   * Appends, in order, each ungranted key among toast, dial notification, autoboot and call
   * ringtone. Existing entries are not checked, so calling it twice can add duplicates. A null
   * list is ignored.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public static void collectUngrantedPermissions(ArrayList<String> list) {
    if (list != null) {
      if (!isToastPermissionGranted(BaseUtil.getContext())) {
        list.add("toast_permission");
      }
      if (!isDialNotiPermissionGranted(BaseUtil.getContext())) {
        list.add("dial_noti_permission");
      }
      // Autoboot is considered only below API 23 or when a ColorOS security package is installed.
      // This is the same condition addRequiredPermissions uses, so the two lists stay aligned.
      if ((isBelowMarshmallow()
          || PermissionHelper.isAnyPackageInstalled(PermissionHelper.colorOsSafePackages))
          && !isAutoBootPermissionGranted()) {
        list.add("autoboot_permission");
      }
      if (!isCallRingtonePermissionGranted(BaseUtil.getContext())) {
        list.add("call_ringtone_permission");
      }
    }
  }

  /**
   * The list must not be null. Order is toast, dial notification, optional autoboot, then call
   * ringtone. Autoboot uses the same device condition as collectUngrantedPermissions.
   */
  public static void addRequiredPermissions(ArrayList<String> list) {
    list.add("toast_permission");
    list.add("dial_noti_permission");
    if (isBelowMarshmallow()
        || PermissionHelper.isAnyPackageInstalled(PermissionHelper.colorOsSafePackages)) {
      list.add("autoboot_permission");
    }

    list.add("call_ringtone_permission");
  }

  /**
   * With the flow on, either stored flag is enough. Unlike most siblings, this check records
   * nothing.
   */
  public static boolean isBackShowPermissionDone() {
    if (!isHalfAutoEnabled()) {
      return isHalfAutoDone("back_show_permission");
    }
    boolean back_show_permission_setted =
        PreferenceUtils.getBoolean("setted_back_show_permission", false);
    boolean back_show_permission_done_setted =
        PreferenceUtils.getBoolean("done_setted_back_show_permission", false);
    return back_show_permission_setted || back_show_permission_done_setted;
  }

  /**
   * With the flow off, only the half-auto done flag counts. With it on, the PreferenceUtils
   * "setted_" or "done_setted_" flag decides.
   */
  public static boolean isInstallShortCutDone() {
    if (!isHalfAutoEnabled()) {
      return isHalfAutoDone("install_short_cut");
    }
    boolean installShortShortCutPermission =
        PreferenceUtils.getBoolean("setted_install_short_cut", false);
    boolean done_setted_install_short_cut_permission =
        PreferenceUtils.getBoolean("done_setted_install_short_cut", false);
    recordPermissionResult(
        "install_short_cut",
        installShortShortCutPermission,
        done_setted_install_short_cut_permission);
    return installShortShortCutPermission || done_setted_install_short_cut_permission;
  }

  /**
   * With the flow on, the two PreferenceUtils flags decide. Three Huawei device checks add a
   * second chance by reading the same two keys from the PrefsHelper store.
   */
  public static boolean isAutoBootPermissionGranted() {

    if (!isHalfAutoEnabled()) {
      // This log line calls isHalfAutoDone a second time. Both calls read the same stored flag.
      Log.i("--------->", "checkAutoBootPermission()1" + isHalfAutoDone("autoboot_permission"));
      return isHalfAutoDone("autoboot_permission");
    }
    boolean settedAutoBootPermission =
        PreferenceUtils.getBoolean("setted_autoboot_permission", false);
    boolean doneSettedAutoBootPermission =
        PreferenceUtils.getBoolean("done_setted_autoboot_permission", false);
    // This is true only on the matching Huawei device and only when either key is set in
    // PrefsHelper. The API 26 and API 23 variants below follow the same pattern.
    boolean smApi28AutoBootSetted =
        DeviceQuirks.isHuaweiSmApi28()
            && ((Boolean) PrefsHelper.getValue(BaseUtil.getContext(), "setted_autoboot_permission", false)
                || (Boolean) PrefsHelper.getValue(
                    BaseUtil.getContext(), "done_setted_autoboot_permission", false));
    boolean smApi26AutoBootSetted =
        DeviceQuirks.isHuaweiSmApi26()
            && ((Boolean) PrefsHelper.getValue(BaseUtil.getContext(), "setted_autoboot_permission", false)
                || (Boolean) PrefsHelper.getValue(
                    BaseUtil.getContext(), "done_setted_autoboot_permission", false));
    boolean smApi23AutoBootSetted =
        DeviceQuirks.isHuaweiSmApi23()
            && ((Boolean) PrefsHelper.getValue(BaseUtil.getContext(), "setted_autoboot_permission", false)
                || (Boolean) PrefsHelper.getValue(
                    BaseUtil.getContext(), "done_setted_autoboot_permission", false));

    recordPermissionResult(
        "autoboot_permission", settedAutoBootPermission, doneSettedAutoBootPermission);
    boolean result =
        settedAutoBootPermission
            || doneSettedAutoBootPermission
            || smApi28AutoBootSetted
            || smApi26AutoBootSetted
            || smApi23AutoBootSetted;
    Log.i("--------->", "checkAutoBootPermission()2" + settedAutoBootPermission + "," + doneSettedAutoBootPermission + ","
                    + smApi28AutoBootSetted + "," + smApi26AutoBootSetted + "," + smApi23AutoBootSetted);
    return result;
  }

  /**
   * Follows the same pattern as isInstallShortCutDone, using the show_in_lockscreen_permission
   * keys.
   */
  public static boolean isShowInLockscreenPermissionDone() {
    if (!isHalfAutoEnabled()) {
      return isHalfAutoDone("show_in_lockscreen_permission");
    }
    boolean showInLockscreenPermissionPageOpened =
        PreferenceUtils.getBoolean("setted_show_in_lockscreen_permission", false);
    boolean doneSettedShowInLockscreenPermissionPageOpened =
        PreferenceUtils.getBoolean("done_setted_show_in_lockscreen_permission", false);
    recordPermissionResult(
        "show_in_lockscreen_permission",
        showInLockscreenPermissionPageOpened,
        doneSettedShowInLockscreenPermissionPageOpened);
    return showInLockscreenPermissionPageOpened || doneSettedShowInLockscreenPermissionPageOpened;
  }

  /**
   * A null context gives false. When no accessibility guide is needed, it stores true and returns
   * true. Once that true is stored, it is also returned later if the guide becomes required,
   * because the guided branch reads the same key.
   */
  public static boolean isAllPermissionsDone(Context context) {
    if (context == null) {
      return false;
    }

    // When the guide is needed, the stored flag decides; it defaults to false.
    if (PermissionUtils.needsAccessibilityGuide(context)) {
      return (boolean) PrefsHelper.getValue(context, "isAllPermissionDone", false);
    } else {
      PrefsHelper.putValue(context, "isAllPermissionDone", true);
      return true;
    }
  }

  /**
   * Builds a map and a message from the key and both booleans, for example
   * "install_short_cut:true_false" when only the "setted_" flag is set. It returns nothing and
   * writes no stored flag.
   */
  private static void recordPermissionResult(String key, boolean sp, boolean result) {
    HashMap<String, String> permissionResults = new HashMap<>();
    permissionResults.put("key_specific_permission_result", key);
    permissionResults.put("checkresult", sp + "_" + result);
    String msg = key + ":" + sp + "_" + result;
  }

  public static void setAccessibilityOpened(boolean accessibilityOpened) {
    PrefsHelper.putValue(BaseUtil.getContext(), accessibilitySettingSpTag, accessibilityOpened);
  }

  public static void setActivityTagOpened(boolean activityTagOpened) {
    PrefsHelper.putValue(BaseUtil.getContext(), halfAutoActivityTag, activityTagOpened);
  }

  /**
   * With the flow off, only the half-auto done flag for "don_not_optimize_power" counts. With it
   * on, either PreferenceUtils flag is enough.
   */
  public static boolean isPowerOptimizationDone() {
    if (!isHalfAutoEnabled()) {
      return isHalfAutoDone("don_not_optimize_power");
    }
    boolean powerOptimizationPermission =
        PreferenceUtils.getBoolean("setted_don_not_optimize_power", false);
    boolean donePowerOptimizationPermission =
        PreferenceUtils.getBoolean("done_setted_don_not_optimize_power", false);

    return powerOptimizationPermission || donePowerOptimizationPermission;
  }

  /**
   * Unlike its siblings, this check ignores the half-auto flag and always reads the two
   * PreferenceUtils flags.
   */
  public static boolean isSystemDialingPermissionDone() {
    boolean systemDialingPermission =
        PreferenceUtils.getBoolean("setted_system_dialing_permission", false);
    boolean doneSystemDialingPermission =
        PreferenceUtils.getBoolean("done_setted_system_dialing_permission", false);
    recordPermissionResult(
        "system_dialing_permission",
        systemDialingPermission,
        doneSystemDialingPermission);
    return systemDialingPermission || doneSystemDialingPermission;
  }

  /**
   * With the flow off, only the half-auto done flag counts. With it on, either PreferenceUtils
   * flag counts, and nothing is recorded.
   */
  public static boolean isBackgroundProtectPermissionDone() {
    if (!isHalfAutoEnabled()) {
      return isHalfAutoDone("background_protect_permission");
    }

    boolean settedBackgroundProtectPermission =
        PreferenceUtils.getBoolean("setted_background_protect_permission", false);
    boolean done_setted_background_protect_permission =
        PreferenceUtils.getBoolean("done_setted_background_protect_permission", false);

    return (settedBackgroundProtectPermission || done_setted_background_protect_permission);
  }

  /**
   * With the flow on, three PreferenceUtils keys are OR'd. One of them has the same text as the
   * key markHalfAutoDone builds for this permission.
   */
  public static boolean isBackgroundProtectLockPermissionDone() {
    if (!isHalfAutoEnabled()) {
      return isHalfAutoDone("background_protect_permission_lock");
    }
    boolean done_setted_background_protect_permission_lock =
        PreferenceUtils.getBoolean("done_setted_half_autobackground_protect_permission_lock", false);
    boolean settedBackgroundProtectPermissionLock =
        PreferenceUtils.getBoolean("setted_background_protect_permission_lock", false);
    boolean doneSettedBackgroundProtectPermissionLock =
        PreferenceUtils.getBoolean("done_setted_background_protect_permission_lock", false);
    recordPermissionResult(
        "background_protect_permission_lock",
        settedBackgroundProtectPermissionLock,
        doneSettedBackgroundProtectPermissionLock);
    return settedBackgroundProtectPermissionLock
        || doneSettedBackgroundProtectPermissionLock
            || done_setted_background_protect_permission_lock;
  }

  /**
   * With the flow off, only the half-auto done flag counts. With it on, either PreferenceUtils
   * flag is enough.
   */
  public static boolean isBackgroundFrozenPermissionDone() {
    if (!isHalfAutoEnabled()) {
      return isHalfAutoDone("background_frozen_permission");
    }

    boolean settedBackgroundFrozenPermission =
        PreferenceUtils.getBoolean("setted_background_frozen_permission", false);
    boolean doneSettedBackgroundFrozenPermission =
        PreferenceUtils.getBoolean("done_setted_background_frozen_permission", false);
    recordPermissionResult(
        "background_frozen_permission",
        settedBackgroundFrozenPermission,
        doneSettedBackgroundFrozenPermission);
    return settedBackgroundFrozenPermission || doneSettedBackgroundFrozenPermission;
  }

  /**
   * With the flow on, only the "done_setted_" flag counts. False is recorded in place of a
   * "setted_" flag because none is read here.
   */
  public static boolean isAllowNotiPermissionGranted() {
    if (!isHalfAutoEnabled()) {
      return isHalfAutoDone("allow_noti_permission");
    }
    //是否开启允许通知
    boolean allowNotiPermissionCleared =
        PreferenceUtils.getBoolean("done_setted_allow_noti_permission", false);
    recordPermissionResult(
        "allow_noti_permission", false, allowNotiPermissionCleared);
    return allowNotiPermissionCleared;
  }

  /**
   * With the flow off, only the half-auto done flag counts. With it on, either PreferenceUtils
   * flag is enough.
   */
  public static boolean isCallPhonePermissionDone() {
    if (!isHalfAutoEnabled()) {
      return isHalfAutoDone("call_phone_permission");
    }
    boolean settedCallPhonePermission =
        PreferenceUtils.getBoolean("setted_call_phone_permission", false);
    boolean doneSettedCallPhonePermission =
        PreferenceUtils.getBoolean("done_setted_call_phone_permission", false);
    recordPermissionResult(
        "call_phone_permission",
        settedCallPhonePermission,
        doneSettedCallPhonePermission);
    return settedCallPhonePermission || doneSettedCallPhonePermission;
  }

  /**
   * True means the permission still needs handling. Unknown keys return
   * false, and so does system_dialing_permission, whose check runs but whose result is discarded.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public static boolean isSpecificPermissionMissing(String key) {
    if ("toast_permission".equals(key)) {
      // The toast check may itself write the floating-window tag, so it must run before the tag is
      // read below.
      boolean granted = isToastPermissionGranted(BaseUtil.getContext());
      if (granted) {
        return false;
      } else {
        // An ungranted toast counts as missing only while the floating-window tag is unset. For
        // example, on a device in the stored-flag branch with no flags set, the check returns
        // false but also sets the tag, so this returns false.
        return !(Boolean) PrefsHelper.getValue(
            BaseUtil.getContext(), floatingWindowPermissionSpTag, false);
      }
    } else if ("dial_noti_permission".equals(key)) {
      return !isDialNotiPermissionGranted(BaseUtil.getContext());
    } else if ("call_ringtone_permission".equals(key)) {
      return !isCallRingtonePermissionGranted(BaseUtil.getContext());
    } else if ("install_short_cut".equals(key)) {
      return !isInstallShortCutDone();
    } else if ("background_protect_permission".equals(key)) {
      return !isBackgroundProtectPermissionDone();
    } else if ("system_dialing_permission".equals(key)) {
      isSystemDialingPermissionDone();
    }
    return false;
  }

  /**
   * Returns true only when the half-auto flow is on and setActivityTagOpened(true) has not been
   * stored. The settings-page openers use it to decide whether to start a fresh task.
   */
  public static boolean needsNewTaskFlags() {
    boolean isHalfAutoEnable = HalfAutoPermissionUtil.isHalfAutoEnabled();

    if (isHalfAutoEnable) {
      return !isActivityTagSet();
    } else {
      return false;
    }
  }

  /**
   * This reads the PrefsHelper copy of "setted_toast_permission", the one
   * markToastPermissionSetted writes. The PreferenceUtils copy is read separately in
   * isToastPermissionGranted.
   */
  private static boolean isToastPermissionSetted() {
    return (Boolean) PrefsHelper.getValue(
            BaseUtil.getContext(), "setted_toast_permission", false);
  }

  private static boolean isActivityTagSet() {
    return (Boolean) PrefsHelper.getValue(
        BaseUtil.getContext(), halfAutoActivityTag, false);
  }

  public static boolean isAccessibilityOpenedSet() {
    return (Boolean) PrefsHelper.getValue(
        BaseUtil.getContext(), accessibilitySettingSpTag, false);
  }

  private static long currentTime() {
    return System.currentTimeMillis();
  }

  public static void doNothing() {
    currentTime();
  }

  public static void noOp() {
  }

  public static void markToastPermissionSetted() {
    PrefsHelper.putValue(
        BaseUtil.getContext(), "setted_toast_permission", true);
  }

  /**
   * The key is the fixed prefix plus the id with no separator. For example, "toast_permission"
   * becomes "done_setted_half_autotoast_permission", which isHalfAutoDone reads back.
   */
  public static void markHalfAutoDone(String permissionId) {
    PrefsHelper.putValue(
        BaseUtil.getContext(),
        "done_setted_half_auto" + permissionId,
        true);
  }

  /**
   * Returns false until markHalfAutoDone has stored true for this id. Each id has its own flag.
   */
  public static boolean isHalfAutoDone(String permissionId) {
    return (boolean)
        PrefsHelper.getValue(
            BaseUtil.getContext(), "done_setted_half_auto" + permissionId, false);
  }

  public static boolean isBelowMarshmallow() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
  }

  /**
   * Opens the system app-details screen for this package via a "package:" URI.
   */
  public static void openAppDetailsPage(Context context) {
    String packageName = context.getPackageName();
    final Intent intent =
        new Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
    // NEW_TASK together with CLEAR_TASK starts the screen in a task cleared of earlier activities.
    if (needsNewTaskFlags()) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    context.startActivity(intent);
  }

  public static void openWriteSettingsPage(Context context) {
    Intent intent = null;
    // These three Xiaomi devices go straight to the security center's permission editor, with the
    // package passed as an extra. The early return means the task flags below are never applied to
    // that intent.
    if (DeviceQuirks.isMi4c()
        || DeviceQuirks.isRedmi4aApi23()
        || DeviceQuirks.isMi8SeApi27()) {
      Intent miuiIntent = new Intent();
      miuiIntent.putExtra("extra_pkgname", context.getPackageName());
      miuiIntent.setClassName(
          "com.miui.securitycenter",
          "com.miui.permcenter.permissions.PermissionsEditorActivity");
      context.startActivity(miuiIntent);
      return;
    } else {
      final String packageName = context.getPackageName();
      // All other devices use the standard write-settings screen, scoped to this package by its
      // URI.
      intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
      intent.setData(Uri.parse("package:" + packageName));
    }

    if (needsNewTaskFlags()) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    context.startActivity(intent);
  }

}
