package com.brasarel.mohuanshow.permission.samsung;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.samsung.view.SMViewC9000;
import com.brasarel.mohuanshow.permission.samsung.view.SMViewNote4;
import com.brasarel.mohuanshow.permission.samsung.view.SMViewV0;
import com.brasarel.mohuanshow.permission.samsung.view.SMViewV4;
import com.brasarel.mohuanshow.permission.samsung.view.SMViewV5;
import com.brasarel.mohuanshow.permission.samsung.view.SMViewV6;
import com.brasarel.mohuanshow.permission.samsung.view.SMViewV7;
import com.brasarel.mohuanshow.permission.samsung.view.SMViewV8;
import com.brasarel.mohuanshow.permission.utils.DensityUtils;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

/**
 * Guide views and intents for the Samsung permission settings pages.
 */
public abstract class SamsungGuideView {

    /**
     * The context.
     */
    public Context context;

    /**
     * Order matters. G92 models on release 5 get null before the generic 5 check. N91 and C9000,
     * or the installed sm_cn package, are tested before the generic 6 view. Release 0 means the
     * version could not be parsed. Any other number returns null, so callers must null-check.
     */
    public static SamsungGuideView createView(SamsungDeviceInfo deviceInfo, Context context) {

        if (deviceInfo.versionNum == 5 && deviceInfo.model.contains("G92")) {
            return null;
        }
        if (deviceInfo.versionNum == 4) {
            return new SMViewV4(context);
        }
        if (deviceInfo.versionNum == 5) {
            return new SMViewV5(context);
        }
        if (deviceInfo.versionNum == 6 && deviceInfo.model.contains("N91")) {
            return new SMViewNote4(context);
        }
        if (deviceInfo.versionNum == 6 && ( deviceInfo.model.contains("C9000") || PermissionHelper.isPackageInstalledCached(PermissionHelper.samsungSmCnPackage))) {
            return new SMViewC9000(context);
        }
        if (deviceInfo.versionNum == 6) {
            return new SMViewV6(context);
        }
        if (deviceInfo.versionNum == 7) {
            return new SMViewV7(context);
        }
        if(deviceInfo.versionNum == 8) {
            return new SMViewV8(context);
        }
        if(deviceInfo.versionNum == 0) {
            return new SMViewV0(context);
        }
        return null;
    }

    /**
     * NEW_TASK allows starting it from a non-Activity context. This is the default for every
     * subclass.
     */
    public Intent getDialNotiIntent() {
        Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * These getters return null unless a subclass overrides them; callers treat null as no overlay
     * or no intent for that page.
     */
    public View getAutobootView() {
        return null;
    }

    public View getNotificationView() {
        return null;
    }

    public View getDozeView() {
        return null;
    }

    public View getToastView() {
        return null;
    }

    public Intent getAutobootIntent() {
        return null;
    }

    public Intent getNotificationIntent() {
        return null;
    }

    public Intent getDozeIntent() {
        return null;
    }

    public Intent getToastIntent() {
        return null;
    }


    protected void addGuideImage(ViewGroup guideImageView, IPermissionWrapperView guideIcon, LinearLayout.LayoutParams layoutParams) {
        // A missing container skips the image silently.
        if (guideImageView == null) return;

        // App-independent icons get a new ImageView on every call, so they can be added any number
        // of times.
        if (guideIcon.isAppIndependent()) {

            ImageView imageView = new ImageView(guideImageView.getContext());
            imageView.setImageResource(guideIcon.getIconRes());
            guideImageView.addView(imageView, layoutParams);
            return;
        }

        // Only add the view if it is not attached to a parent yet
        if (guideIcon.createView(guideImageView.getContext()).getParent() == null) {
            guideImageView.addView(guideIcon.createView(guideImageView.getContext()), layoutParams);
        }
    }

    /**
     * texts and images are read in step; images must be at least as long as texts, or the loop
     * throws ArrayIndexOutOfBoundsException. topMarginDp is converted to pixels and applied to the
     * ll_guide container.
     */
    public void initGuideView(RelativeLayout layoutContainer, String[] texts, IPermissionWrapperView[] images, int topMarginDp) {
        LinearLayout guideContainer = (LinearLayout) layoutContainer.findViewById(R.id.ll_guide);

        for (int i = 0; i < texts.length; i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the item root's own layout params are not applied;
            // params below are built by hand.
            View v = inflater.inflate(R.layout.item_samsung_guide, null);
            TextView guideTextView = (TextView) v.findViewById(R.id.tv_guide_text);
            FrameLayout guideImageView = (FrameLayout) v.findViewById(R.id.iv_guide_image);

            guideTextView.setText(texts[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Spacing 25dp
            if (i == 0) {
                // The first image has no top gap; each later one is 25dp below the previous.
                params.topMargin = 0;
            } else {
                params.topMargin = DensityUtils.dp2px(context, 25);
            }

            addGuideImage(guideImageView, images[i], params);
            guideContainer.addView(v);
        }
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) guideContainer.getLayoutParams();
        containerParams.topMargin = DensityUtils.dp2px(context, topMarginDp);
        guideContainer.setLayoutParams(containerParams);
    }

}
