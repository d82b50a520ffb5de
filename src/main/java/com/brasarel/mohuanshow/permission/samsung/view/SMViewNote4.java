/*
 * Provides guide screens and settings Intents for one Samsung device. getAutobootView,
 * getNotificationView and getToastView each inflate the shared guide layout and pass the inherited
 * initGuideView a caption array, an equally long array of registry images and a per-screen
 * integer. The three intent getters target an explicit PermissionHelper component, a
 * PermissionHelper action carrying this app's package URI, and the overlay permission action. Only
 * the inherited context, set by the constructor, is shared.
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

public class SMViewNote4 extends SamsungGuideView {

    /**
     * Stores the context used for inflation, string lookup and the package name. A null context
     * fails at the first getter that reads it.
     */
    public SMViewNote4(Context context) {
        super();
        this.context = context;
    }

    /**
     * 获取自启动的引导图
     */
    @Override
    public View getAutobootView() {
        View autoBootView;

        // The layout root must be a RelativeLayout for the cast passed to initGuideView. With a
        // null parent, the root's XML layout params are not applied.
        autoBootView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);
        String[] imgText = new String[]{context.getString(R
            .string.samsung_s6_boot_one),
            context.getString(R.string.samsung_s6_boot_two), StringUtils
            .getFormattedString(R.string.samsung_s6_boot_three)};

        // The three images are in the same order as the three captions. The images come from the
        // note4 mipmaps, while the captions reuse the samsung_s6 strings.
        IPermissionWrapperView[] views = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R
            .mipmap.samsung_note4_boot_one), PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung_note4_boot_two),
            PermissionViewRegistry.getInstance().getView(R.mipmap.samsung_note4_boot_three)};
        initGuideView((RelativeLayout) autoBootView, imgText, views, 109);
        return autoBootView;
    }

    /**
     * 获取通知栏权限的提示视图
     */
    @Override
    public View getNotificationView() {
        View noticeView;
        noticeView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);

        // Two plain captions and two images, so both arrays stay equal in length.
        String[] imgText = {context.getString(R.string.samsung_s6_notice_one),
            context.getString(R.string.samsung_s6_notice_two)};

        IPermissionWrapperView[] views = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R
            .mipmap.samsung6_noice_one), PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung6_noice_two)};

        initGuideView((RelativeLayout) noticeView, imgText, views, 167);
        return noticeView;
    }

    /**
     * 获取悬浮窗权限的提示视图
     */
    @Override
    public View getToastView() {
        View toastView;
        toastView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);
        String[] imgText = {StringUtils.getFormattedString(R.string.samsung_s6_toast_one)};
        IPermissionWrapperView[] views = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R
            .mipmap.samsung7_boot_three)};
        // 226 is forwarded unchanged, and the single image is samsung7_boot_three.
        initGuideView((RelativeLayout) toastView, imgText, views, 226);
        return toastView;
    }

    /**
     * 自启动页面的intent
     */
    @Override
    public Intent getAutobootIntent() {
        Intent intent = new Intent();
        // Explicit component taken from PermissionHelper. Where it does not exist, starting the
        // Intent throws ActivityNotFoundException.
        intent.setClassName(PermissionHelper.samsungSmPackage, PermissionHelper
            .smartManagerDashboardActivity);
        return intent;
    }

    /**
     * 获取通知栏的intent
     */
    @Override
    public Intent getNotificationIntent() {
        Intent intent = new Intent();
        intent.setAction(PermissionHelper.appDetailsAction);
        // Uri.fromParts encodes the package name as the scheme-specific part and, with a null
        // fragment, yields a URI of the form scheme:package.
        intent.setData(Uri.fromParts(PermissionHelper.packageScheme, context.getPackageName(), null));
        return intent;
    }

    /**
     * 获取toast的intent
     */
    @Override
    public Intent getToastIntent() {
        Intent intent = new Intent();
        intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        // Uri.parse takes the concatenated text as-is, unlike the Uri.fromParts call in
        // getNotificationIntent, which encodes the package part.
        intent.setData(Uri.parse(PermissionHelper.packageScheme + ":" + context.getPackageName
            ()));
        return intent;
    }


}
