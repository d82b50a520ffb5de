/*
 * Hands out one SharedPreferences per group name, cached for the life of the process. In a
 * secondary process, when asked with internalWorkThread true, a group gets a ContentPreferences
 * that goes through the provider; otherwise it gets a SharedPrefsDelegate. Whether the process is
 * secondary is worked out once from its name and then kept.
 */
package com.brasarel.mohuanshow.base.pref;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PreferenceFactory {

  private static HashMap<String,SharedPreferences> preferencesCache = new HashMap<String,SharedPreferences>();
  private static Boolean useContentPreferences = null;

  /**
   * Wraps createPreferences with a timing that is logged only when PrefsFlags.enabled is set.
   */
  protected static SharedPreferences getPreferences(Context context, String groupName, boolean internalWorkThread) {
    long currentTimeMillis = System.currentTimeMillis();
    SharedPreferences preferences = createPreferences(context, groupName, internalWorkThread);
    if (PrefsFlags.enabled) {
      Log.i("Preference", "time to create preference: " + groupName + ": " + (System.currentTimeMillis() - currentTimeMillis));
    }
    return preferences;
  }

  /**
   * Synchronized so that two threads cannot create two objects for one group. The cache key is
   * only the group name, so the kind chosen on the first request sticks, and a later call with
   * other arguments gets the cached object.
   */
  private static synchronized SharedPreferences createPreferences(Context context, String groupName, boolean internalWorkThread) {
    SharedPreferences preferences = null;
    if (preferencesCache.containsKey(groupName)) {
      preferences = (SharedPreferences) preferencesCache.get(groupName);
    } else {
      if (internalWorkThread && shouldUseContentPreferences(context)) {
        preferences = new ContentPreferences(context, groupName);
      } else {
        preferences = new SharedPrefsDelegate(context, groupName);
      }
      preferencesCache.put(groupName, preferences);
    }
    return preferences;
  }

  /**
   * Returns null when there is no ActivityManager or no process list, and an empty string when no
   * entry matches pid.
   */
  private static String getProcessName(Context context, int pid) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
    if (activityManager == null) {
      return null;
    }
    List<RunningAppProcessInfo> runningAppProcesses = null;
    try {
      runningAppProcesses = activityManager.getRunningAppProcesses();
    } catch (Exception ex) {
      //ignored exception
    }
    if (runningAppProcesses == null) {
      return null;
    }
    Iterator it = runningAppProcesses.iterator();
    while (it.hasNext()) {
      RunningAppProcessInfo runningAppProcess = (RunningAppProcessInfo) it.next();
      if (runningAppProcess.pid == pid) {
        return runningAppProcess.processName;
      }
    }
    return "";
  }

  private static boolean shouldUseContentPreferences(Context context) {
    String name;
    if (useContentPreferences == null) {
      name = getProcessName(context, Process.myPid());
      // Android names extra processes with a colon, so "pkg:remote" gives true and "pkg" gives
      // false, while a null or empty name gives false. The answer is computed once, under
      // createPreferences' lock, and reused.
      useContentPreferences = TextUtils.isEmpty(name) ? false : name.indexOf(":") >= 0;
    }
    if (PrefsFlags.enabled) {
      Log.i("Preference", "useContentPreferences? " + useContentPreferences);
    }
    return useContentPreferences.booleanValue();
  }
}
