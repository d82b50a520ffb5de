/*
 * Provides the permission guide for one Samsung model, covering autoboot, notification, doze and
 * overlay. Its four view getters inflate the shared guide layout and give the inherited
 * initGuideView a caption array, an equally long PermissionViewRegistry image array and a
 * screen-specific integer. Its four intent getters name explicit settings components or the
 * overlay action for this package. Only the inherited context, set in the constructor, is shared
 * between calls.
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

public class SMViewV8 extends SamsungGuideView {

    /**
     * Assigns the inherited context. Inflation, string lookup and getPackageName all go through
     * it, so it must not be null.
     */
    public SMViewV8(Context context) {
        super();
        this.context = context;
    }

    /**
     * 获取自启动的引导图
     */
    @Override
    public View getAutobootView() {
        View autoBootView;

        // With no parent, inflate returns the layout root, and the cast that follows requires that
        // root to be a RelativeLayout.
        autoBootView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);
        // Step captions in order; the third uses StringUtils.getFormattedString, and the array
        // must match the three images in length and order.
        String[] strings = new String[]{context.getString(R
            .string.samsung_s7_boot_one),
            context.getString(R.string.samsung_s7_boot_two), StringUtils
            .getFormattedString(R.string.samsung_s7_boot_three)};

        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_one), PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_two), PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_three)};

        // The integer 96 is forwarded unchanged to initGuideView.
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

        // A single formatted caption; its image is samsung7_boot_three, the last autoboot image.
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

        // The middle caption is formatted and the outer two are plain. The image array mixes
        // samsung6 power mipmaps with samsung7_boot_three, keeping three entries to match.
        String[] str = {context.getString(R.string.samsung_s7_power_one),
            StringUtils.getFormattedString(R.string.samsung_s7_power_two),
            context.getString(R.string.samsung_s7_power_three)};
        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R.mipmap
            .samsung6_power_one), PermissionViewRegistry.getInstance().getView(R.mipmap
            .samsung7_boot_three), PermissionViewRegistry.getInstance().getView(R.mipmap
            .samsung6_power_three)};
        // 81 goes to initGuideView as given.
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
        // A plain caption with a samsung7_toast image, passed with 167.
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
        // Explicit Smart Manager-style component from PermissionHelper fields. Where it is absent,
        // startActivity throws ActivityNotFoundException.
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
        // Names PermissionHelper.blockNotificationActivity in the settings package without
        // attaching this app's package.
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
        // PermissionHelper.highPowerActivity in the settings package, with no data URI.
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
        // The data URI is PermissionHelper.packageScheme, a colon and this package name, parsed
        // as-is by Uri.parse.
        intent.setData(Uri.parse(PermissionHelper.packageScheme + ":" + context.getPackageName
            ()));
        return intent;
    }

}
