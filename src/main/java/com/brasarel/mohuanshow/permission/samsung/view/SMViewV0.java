/*
 * Builds four guide screens and four settings Intents for one Samsung model, covering autoboot,
 * notifications, the doze or power screen and the overlay permission. Each view getter inflates
 * the shared guide layout, gathers captions and PermissionViewRegistry images in step order, and
 * passes them with a per-screen integer to the inherited initGuideView. Each intent getter returns
 * an Intent that names either an explicit settings component or the overlay action for this
 * package. The inherited context set in the constructor is the only state.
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

public class SMViewV0 extends SamsungGuideView {

    /**
     * Sets the inherited context. Getters that inflate, resolve strings or read the package name
     * rely on it being non-null.
     */
    public SMViewV0(Context context) {
        super();
        this.context = context;
    }

    /**
     * 获取自启动的引导图
     */
    @Override
    public View getAutobootView() {
        View autoBootView;

        // With a null parent, the returned view is the layout root itself, which must be a
        // RelativeLayout for the cast to initGuideView.
        autoBootView = LayoutInflater.from(context).inflate(R.layout.activity_samsung_guide, null);
        String[] strings = new String[]{context.getString(R
            .string.samsung_s7_boot_one),
            context.getString(R.string.samsung_s7_boot_two), StringUtils
            .getFormattedString(R.string.samsung_s7_boot_three)};

        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_one), PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_two), PermissionViewRegistry
            .getInstance().getView(R.mipmap.samsung7_boot_three)};

        // 96 is passed through to initGuideView unchanged.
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

        // A single formatted caption paired with samsung7_boot_three, the same image as the third
        // autoboot step.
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

        // Only the middle caption is formatted. The images place samsung7_boot_three between two
        // samsung6 power mipmaps, keeping three entries in each array.
        String[] str = {context.getString(R.string.samsung_s7_power_one),
            StringUtils.getFormattedString(R.string.samsung_s7_power_two),
            context.getString(R.string.samsung_s7_power_three)};
        IPermissionWrapperView[] imgs = new IPermissionWrapperView[]{PermissionViewRegistry
            .getInstance().getView(R.mipmap
            .samsung6_power_one), PermissionViewRegistry.getInstance().getView(R.mipmap
            .samsung7_boot_three), PermissionViewRegistry.getInstance().getView(R.mipmap
            .samsung6_power_three)};
        // 81 is forwarded to initGuideView as given, and it differs from the values the other
        // screens pass.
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
        // Plain getString here, whereas the notification caption uses getFormattedString.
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
        // Explicit component built from two PermissionHelper fields. Where it is missing, starting
        // the Intent throws ActivityNotFoundException.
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
        // Explicit component PermissionHelper.highPowerActivity in the settings package. No data
        // URI names this app.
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
        // The data URI is PermissionHelper.packageScheme, a colon and this package name, taken
        // verbatim by Uri.parse without encoding.
        intent.setData(Uri.parse(PermissionHelper.packageScheme + ":" + context.getPackageName
            ()));
        return intent;
    }

}
