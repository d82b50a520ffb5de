/*
 * Builds the guide for one Samsung model across four permissions: autoboot, notifications, the
 * doze or power screen and the overlay window. The view getters inflate the shared guide layout,
 * line up captions with PermissionViewRegistry images, and pass them with a per-screen integer to
 * the inherited initGuideView. The intent getters address explicit settings components or the
 * overlay action for this app's package. The context assigned in the constructor is the only
 * state.
 */
package com.brasarel.mohuanshow.permission.samsung.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.samsung.SamsungGuideView;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.PermissionViewRegistry;

public class SMViewV7 extends SamsungGuideView {

    /**
     * Keeps the context in the inherited field for inflation, string lookup and the package name.
     * Without it, the getters that use it fail.
     */
    public SMViewV7(Context context) {
        super();
        this.context = context;
    }

    /**
     * 获取自启动的引导图
     */
    @Override
    public View getAutobootView() {
        View autoBootView;

        // The layout is inflated without a parent, so its root is returned and must be a
        // RelativeLayout for the cast.
        autoBootView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);
        String[] strings = new String[]{context.getString(R
            .string.samsung_s7_boot_one),
            context.getString(R.string.samsung_s7_boot_two), StringUtils
            .getFormattedString(R.string.samsung_s7_boot_three)};

        // Three samsung7 boot images in the same order as the three captions above; the last
        // caption alone is formatted.
        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_one), PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_two), PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_three)};

        // 96 reaches initGuideView unchanged.
        initGuideView((RelativeLayout) autoBootView, strings, imgs, 96);
        return autoBootView;
    }

    /**
     * 获取通知栏权限的提示视图
     */
    @Override
    public View getNotificationView() {
        View noticeView;
        noticeView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);

        // A formatted caption, with samsung7_boot_three reused as the only image.
        String[] str = {StringUtils.getFormattedString(R.string.samsung_s7_notice_one)};

        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_three)};

        initGuideView((RelativeLayout) noticeView, str, imgs, 224);
        return noticeView;
    }

    /**
     * 获取锁屏后服务不被杀的提示视图
     */
    @Override
    public View getDozeView() {
        View dozeView;
        dozeView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);

        // Plain, formatted, then plain captions. The second image reuses samsung7_boot_three
        // between the two samsung6 power images, so both arrays hold three entries.
        String[] str = {context.getString(R.string.samsung_s7_power_one),
            StringUtils.getFormattedString(R.string.samsung_s7_power_two),
            context.getString(R.string.samsung_s7_power_three)};
        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R.mipmap
            .samsung6_power_one), PermissionViewRegistry.getInstance().getView(R.mipmap
            .samsung7_boot_three), PermissionViewRegistry.getInstance().getView(R.mipmap
            .samsung6_power_three)};
        // 81 is handed to initGuideView as given, unlike the 96, 224 and 167 the other screens
        // pass.
        initGuideView((RelativeLayout) dozeView, str, imgs, 81);

        return dozeView;
    }

    /**
     * 获取悬浮窗权限的提示视图
     */
    @Override
    public View getToastView() {
        View toastView;
        toastView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);
        // A plain getString caption with a samsung7_toast image; 167 is passed below.
        String[] str = {context.getString(R.string.samsung_s7_toast_one)};
        IPermissionWrapperView[] imgs = {PermissionViewRegistry.getInstance().getView(R
            .mipmap.samsung7_toast_two)};
        initGuideView((RelativeLayout) toastView, str, imgs, 167);
        return toastView;
    }

    /**
     * 自启动页面的intent
     */
    @Override
    public Intent getAutobootIntent() {
        Intent intent = new Intent();
        // Explicit component from PermissionHelper fields. Starting it where the component is
        // absent throws ActivityNotFoundException.
        intent.setClassName(PermissionHelper.samsungSmCnPackage, PermissionHelper
            .smartManagerCstyleDashboardActivity);
        return intent;
    }

    /**
     * 获取通知栏的intent
     */
    @Override
    public Intent getNotificationIntent() {
        Intent intent = new Intent();
        // Settings component PermissionHelper.blockNotificationActivity with no data URI for this
        // app.
        intent.setClassName(PermissionHelper.settingsPackage, PermissionHelper
            .blockNotificationActivity);
        return intent;
    }

    /**
     * 获取doze的intent
     */
    @Override
    public Intent getDozeIntent() {
        Intent intent = new Intent();
        // Targets PermissionHelper.highPowerActivity in the settings package, again with no
        // package data.
        intent.setClassName(PermissionHelper.settingsPackage, PermissionHelper
            .highPowerActivity);
        return intent;
    }

    /**
     * 获取toast的intent
     */
    @Override
    public Intent getToastIntent() {
        Intent intent = new Intent();
        intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        // Concatenates PermissionHelper.packageScheme, a colon and the package name, and Uri.parse
        // keeps that text unencoded.
        intent.setData(Uri.parse(PermissionHelper.packageScheme + ":" + context.getPackageName
            ()));
        return intent;
    }

}
