/*
 * Supplies one Samsung model's permission guide. The view getters inflate the shared guide layout,
 * collect captions and PermissionViewRegistry images in step order, and pass both to the inherited
 * initGuideView with a screen-specific integer. The intent getters return Intents for the matching
 * system screens. The constructor must set the inherited context before any getter runs.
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

public class SMViewC9000 extends SamsungGuideView {

    public SMViewC9000(Context context) {
        super();
        this.context = context;
    }

    /**
     * 获取自启动的引导图
     */
    @Override
    public View getAutobootView() {
        View autoBootView;

        // With a null parent the inflated root is returned directly, and the cast below throws
        // ClassCastException unless that root is a RelativeLayout.
        autoBootView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);
        // Captions are in step order, and only the third goes through
        // StringUtils.getFormattedString. Keep this array the same length and order as the image
        // array built next.
        String[] strings = new String[]{context.getString(R
            .string.samsung_s7_boot_one),
            context.getString(R.string.samsung_s7_boot_two), StringUtils
            .getFormattedString(R.string.samsung_s7_boot_three)};

        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_one), PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_two), PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_three)};

        // The value 96 is handed to initGuideView unchanged.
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

        // One caption and one image; the image is samsung7_boot_three, the same one used as the
        // last autoboot step.
        String[] str = {StringUtils.getFormattedString(R.string.samsung_s7_notice_one)};

        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_three)};

        initGuideView((RelativeLayout) noticeView, str, imgs, 224);
        return noticeView;
    }

    /**
     * 获取悬浮窗权限的提示视图
     */
    @Override
    public View getToastView() {
        View toastView;
        toastView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);
        String[] strings = {StringUtils.getFormattedString(R.string.samsung_s6_toast_one)};
        IPermissionWrapperView[] imgs = {PermissionViewRegistry.getInstance().getView(R
            .mipmap.samsung7_boot_three)};
        initGuideView((RelativeLayout) toastView, strings, imgs, 226);
        return toastView;
    }

    /**
     * 自启动页面的intent
     */
    @Override
    public Intent getAutobootIntent() {
        Intent intent = new Intent();
        // Explicit component inside PermissionHelper.samsungSmCnPackage. Where that activity is
        // absent, starting this Intent throws ActivityNotFoundException.
        intent.setClassName(PermissionHelper.samsungSmCnPackage,
            "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
        return intent;
    }

    /**
     * 获取通知栏的intent
     */
    @Override
    public Intent getNotificationIntent() {
        Intent intent = new Intent();
        // Targets PermissionHelper.blockNotificationActivity in PermissionHelper.settingsPackage.
        // Unlike getToastIntent, no data URI identifies this app.
        intent.setClassName(PermissionHelper.settingsPackage, PermissionHelper
            .blockNotificationActivity);
        return intent;
    }

    /**
     * 获取toast的intent
     */
    @Override
    public Intent getToastIntent() {
        Intent intent = new Intent();
        intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        // The data URI is PermissionHelper.packageScheme, a colon and this app's package name,
        // parsed verbatim by Uri.parse.
        intent.setData(Uri.parse(PermissionHelper.packageScheme + ":" + context.getPackageName
            ()));
        return intent;
    }

}
