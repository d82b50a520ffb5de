/*
 * Supplies guide screens and Intents for one Samsung model. The autoboot and notification getters
 * each pass one caption and one image to the inherited initGuideView, while the toast guide passes
 * three of each. The autoboot and notification Intents are identical: a PermissionHelper action
 * with this app's package URI. The toast Intent targets an explicit settings component.
 */
package com.brasarel.mohuanshow.permission.samsung.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.samsung.SamsungGuideView;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;
import com.brasarel.mohuanshow.permission.utils.ResourceUtils;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.PermissionViewRegistry;

public class SMViewV5 extends SamsungGuideView {

    /**
     * Sets the inherited context that inflation, caption lookup and the package URI read. A null
     * context fails on first use.
     */
    public SMViewV5(Context context) {
        super();
        this.context = context;
    }

    /**
     * 获取自启动的引导图
     */
    @Override
    public View getAutobootView() {
        View autoBootView;

        // The root must be a RelativeLayout for the cast below. With a null parent, the root's
        // layout params from XML are not applied.
        autoBootView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);

        String[] imgText = {context.getString(R.string.samsung_s5_boot_one)};

        IPermissionWrapperView[] imgToShow = {PermissionViewRegistry.getInstance().getView(R
            .mipmap.samsung5_boot_two)};

        // getNotificationView passes the same 224, and both calls forward it to initGuideView
        // unchanged.
        initGuideView((RelativeLayout) autoBootView, imgText, imgToShow, 224);


        return autoBootView;
    }

    /**
     * 获取通知栏权限的提示视图
     */
    @Override
    public View getNotificationView() {
        View noticeView;
        noticeView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);

        String[] text = new String[]{context.getString(R.string.samsung_s5_notice_one)
        };

        // One samsung5 notice image to match the single caption.
        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung5_notice_two)
        };

        initGuideView((RelativeLayout) noticeView, text, imgs, 224);

        return noticeView;
    }

    /**
     * 获取悬浮窗权限的提示视图
     */
    @Override
    public View getToastView() {
        View toastView;
        toastView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);

        // Text comes from ResourceUtils.getResString, plus StringUtils.getFormattedString for the
        // middle step, so this method does not read the context field for its captions.
        String[] texts = new String[]{
            ResourceUtils.getResString(R.string.samsung_s5_toast_one),
            StringUtils.getFormattedString(R.string.samsung_s5_toast_two),
            ResourceUtils.getResString(R.string.samsung_s5_toast_three)};
        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R
            .mipmap.samsung5_toast_one), PermissionViewRegistry.getInstance().getView(R.mipmap
            .samsung5_toast_two), PermissionViewRegistry.getInstance().getView(R.mipmap
            .samsung5_toast_three)};

        // Three captions against three samsung5_toast images in matching order; 108 goes to
        // initGuideView as given.
        initGuideView((RelativeLayout) toastView, texts, imgs, 108);
        return toastView;
    }

    /**
     * 自启动页面的intent
     */
    @Override
    public Intent getAutobootIntent() {
        Intent intent = new Intent();
        intent.setAction(PermissionHelper.appDetailsAction);
        // Uri.fromParts with a null fragment yields scheme:package with the package part encoded.
        // getNotificationIntent builds the identical Intent.
        intent.setData(Uri.fromParts(PermissionHelper.packageScheme, context.getPackageName(), null));
        return intent;
    }

    /**
     * 获取通知栏的intent
     */
    @Override
    public Intent getNotificationIntent() {
        Intent intent = new Intent();
        intent.setAction(PermissionHelper.appDetailsAction);
        intent.setData(Uri.fromParts(PermissionHelper.packageScheme, context.getPackageName(), null));
        return intent;
    }

    /**
     * 获取toast的intent
     */
    @Override
    public Intent getToastIntent() {
        Intent intent = new Intent();
        // Explicit component PermissionHelper.securitySettingsActivity in the settings package,
        // set through a ComponentName rather than setClassName. No data URI is attached.
        ComponentName componentName = new ComponentName(PermissionHelper.settingsPackage,
            PermissionHelper.securitySettingsActivity);

        intent.setComponent(componentName);
        return intent;
    }

}
