/*
 * Lays translucent black tint views over the status bar and navigation bar areas of an activity's
 * decor view when the window is translucent there. Setters change the status tint's visibility and
 * colour. The constructor reads theme attributes and window flags, so the activity's translucent
 * settings must be in place before it is created. SystemBarConfig measures bar sizes from the
 * platform's dimen resources and decides whether a navigation bar exists, using the navBarOverride
 * property read once in the static block. Both tint views start hidden, so
 * setStatusBarVisible(true) is needed to show the status tint.
 */
package com.brasarel.mohuanshow.task;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarTint {
    /**
     * True only when the ROM version property is exactly V6, V7 or V8. setMiuiDarkStatusBarIcons
     * does nothing otherwise.
     */
    public static boolean isMiui = false;
    /**
     * Raw value of qemu.hw.mainkeys, or null when it could not be read. checkNavigationBar
     * compares it with "1" and "0".
     */
    private static String navBarOverride;
    private final SystemBarConfig config;
    private boolean translucentStatus;
    private boolean translucentNavigation;
    private View statusBarView;
    private View navBarView;

    // Detects MIUI V6-V8 and reads the "qemu.hw.mainkeys" navigation bar override via SystemProperties.
    static {
        Method get = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            get = c.getDeclaredMethod("get", String.class);
            String ver = (String) get.invoke(c, "ro.miui.ui.version.name");
            isMiui = "V6".equals(ver) || "V7".equals(ver) || "V8".equals(ver);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block still reads the override when only the version lookup failed after
            // the method was found. If the class or method lookup failed, get is null and
            // navBarOverride stays null.
            if (get != null) {
                try {
                    navBarOverride = (String) get.invoke(null, "qemu.hw.mainkeys");
                } catch (Exception e) {
                    e.printStackTrace();
                    navBarOverride = null;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTint(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Indexes 0 and 1 follow the order of the attribute array. The array is recycled in
            // finally even if a read throws.
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                translucentStatus = a.getBoolean(0, false);
                translucentNavigation = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                translucentStatus = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                translucentNavigation = true;
            }
        }

        // The config must exist before navigation translucency is dropped, because
        // hasNavigationBar depends on it. Clearing the flag stops both the navigation tint and the
        // status tint's right margin.
        config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);
        if (!config.hasNavigationBar()) {
            translucentNavigation = false;
        }

        // The status view is added after the navigation flag has been corrected, because
        // addStatusBarView reads that flag.
        if (translucentStatus) {
            addStatusBarView(activity, decorViewGroup);
        }
        if (translucentNavigation) {
            addNavBarView(activity, decorViewGroup);
        }
    }

    /**
     * Full-width strip, as tall as the status bar, pinned to the top. When isTablet is false (a
     * landscape phone) and navigation is translucent, a right margin of navBarWidth keeps it clear
     * of the side navigation bar.
     */
    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        if (translucentNavigation && !config.isTablet()) {
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    public void setStatusBarVisible(boolean visible) {
        // statusBarView exists only when translucentStatus is true, so this guard avoids touching
        // a null view.
        if (translucentStatus) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * setExtraFlags takes a value and a mask. The flag is always the mask, so passing the flag
     * sets the dark-icon bit and passing 0 clears it. Reflection failures are printed and
     * otherwise ignored.
     */
    public void setMiuiDarkStatusBarIcons(boolean darkStatusBar, Activity activity) {
        if (isMiui) {
            Class<? extends Window> clazz = activity.getWindow().getClass();
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(activity.getWindow(), darkStatusBar ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setStatusBarColor(int color) {
        if (translucentStatus) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * When isTablet is true, the view is a bottom strip navBarHeight tall. Otherwise it is a
     * right-hand strip navBarWidth wide, matching where the navigation bar sits.
     */
    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);
        ActionBar.LayoutParams params;
        if (config.isTablet()) {
            params = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new ActionBar.LayoutParams(
                    config.getNavBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(0x99000000);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }

    public static class SystemBarConfig {

        private final int statusBarHeight;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean hasNavBar;
        private final boolean isPortrait;
        private final float smallestWidthDp;

        private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean traslucentNavBar) {
            Resources res = activity.getResources();
            isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = getSmallestWidthDp(activity);

            statusBarHeight = getSystemDimen(res, "status_bar_height");

            getActionBarSize(activity);

            navBarHeight = computeNavBarHeight(activity);

            navBarWidth = computeNavBarWidth(activity);

            // The height is 0 below API 14, when checkNavigationBar is false, or when the dimen is
            // missing. Any of these means no navigation bar.
            hasNavBar = (navBarHeight > 0);
        }

        @TargetApi(14)
        private int getActionBarSize(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(
                        android.R.attr.actionBarSize, tv, true);
                return context.getResources().getDimensionPixelSize(tv.resourceId);
            }
            return 0;
        }

        @TargetApi(14)
        private int computeNavBarHeight(Context context) {
            Resources res = context.getResources();
            int result = 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // A height is read only when checkNavigationBar returns true. Otherwise it stays
                // 0.
                if (checkNavigationBar(context))
                    result = getSystemDimen(res,
                            isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
            }
            return result;
        }


        @TargetApi(14)
        private int computeNavBarWidth(Context context) {
            Resources res = context.getResources();
            int result = 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                boolean noNavBar = !checkNavigationBar(context);
                if (!noNavBar)
                    result = getSystemDimen(res, "navigation_bar_width");
            }
            return result;
        }

        public boolean hasNavigationBar() {
            return hasNavBar;
        }

        public boolean isTablet() {
            // Example: a 360 dp phone in portrait returns true, so the navigation tint goes at the
            // bottom. In landscape the same phone returns false, so the tint goes on the right.
            return smallestWidthDp >= 600 || isPortrait;
        }

        // "1" forces the navigation bar off, "0" forces it on; otherwise the system config decides.
        private boolean checkNavigationBar(Context context) {

            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            // When the framework resource config_showNavigationBar is missing, the check falls
            // back to the menu-key test: no permanent menu key means a navigation bar.
            if (id != 0) {
                boolean hasNav = rs.getBoolean(id);
                if ("1".equals(navBarOverride)) {
                    hasNav = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNav = true;
                }
                return hasNav;
            } else {
                return !hasPermanentMenuKey(context);
            }

        }

        /**
         * Reads ViewConfiguration's internal sHasPermanentMenuKey field through reflection. Any
         * failure returns false, which makes checkNavigationBar report a navigation bar.
         */
        private boolean hasPermanentMenuKey(Context context) {
            Field hasMenuKey = null;
            boolean hasMenu = false;
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                ViewConfiguration viewConfig = ViewConfiguration.get(context);
                hasMenuKey = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
                if (hasMenuKey != null) {
                    hasMenuKey.setAccessible(true);
                    hasMenu = hasMenuKey.getBoolean(viewConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hasMenu;
        }

        /**
         * Looks up a framework dimen by name in the "android" package. getIdentifier returns 0 for
         * an unknown name, so the result is then 0 px.
         */
        private int getSystemDimen(Resources res, String idName) {
            int id = res.getIdentifier(idName, "dimen", "android");
            int dimenValue = 0;
            if (id > 0) {
                dimenValue = res.getDimensionPixelSize(id);
            }
            return dimenValue;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public int getNavBarWidth() {
            return navBarWidth;
        }

        @SuppressLint("NewApi")
        private float getSmallestWidthDp(Activity activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            float widthDp = metrics.widthPixels / metrics.density;
            float heightDp = metrics.heightPixels / metrics.density;
            return Math.min(widthDp, heightDp);
        }

        public int getNavBarHeight() {
            return navBarHeight;
        }
    }


}
