/*
 * Supplies a guide strategy whose accessibility callbacks do nothing, so each step only opens a
 * system settings page after the base class's handling. getLegacyItems picks the permission keys a
 * step lists. Depending on the customItems flag given at construction, that is either a fixed set
 * or one gathered by HalfAutoPermissionUtil.
 */
package com.brasarel.mohuanshow.permission;

import android.accessibilityservice.AccessibilityService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.accessibility.AccessibilityEvent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

import java.util.ArrayList;

public class GenericPermissionGuideStrategy extends IPermissionGuideStrategy {

    /**
     * When true, step 7 lists four fixed keys instead of the ungranted ones.
     */
    private boolean customItems;

    public GenericPermissionGuideStrategy(Context context, boolean customItems) {
        super(context);
        this.customItems = customItems;
    }

    @Override
    public void onServiceConnected(AccessibilityService service) {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
    }

    protected String getGuideTitle() {
        StringBuilder guideTitle = new StringBuilder();
        // The resource string is filled with a fixed literal, so the title does not vary between
        // calls.
        guideTitle.append(this.context.getString(R.string.permission_guide_title, "Nubio"));
        return guideTitle.toString();
    }

    @Override
    protected String getSubtitle(String title, int color) {
        // Both arguments are ignored, so the subtitle is always the guide title.
        return this.getGuideTitle();
    }

    @Override
    protected void doAutoboot() {
        super.doAutoboot();
    }

    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
        try {
            // Opens the write-settings page; any exception is dropped so the step still completes.
            HalfAutoPermissionUtil.openWriteSettingsPage(this.context);
        } catch (Exception e) {

        }

    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();

        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // Needed to start an activity from a context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }

    }

    @Override
    protected void doToast() {
        super.doToast();
        // Opens this app's own details page in system settings, where its permissions can be
        // changed.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", this.context.getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getTitleColor() {
        return super.getTitleColor();
    }

    @Override
    protected int getHighlightColor() {
        return super.getHighlightColor();
    }

    @Override
    public ArrayList getLegacyItems(int mStep) {
        ArrayList items = new ArrayList();
        // Step 7 returns one of two lists, step 8 returns the required permissions, and any other
        // step returns an empty list. Case 8 falls into an empty default, so it behaves like a
        // break.
        switch (mStep) {
            case 7:
                if (this.customItems) {
                    // The four keys are listed in the order they are added here.
                    items.add("toast_permission");
                    items.add("dial_noti_permission");
                    items.add("autoboot_permission");
                    items.add("call_ringtone_permission");
                } else {
                    HalfAutoPermissionUtil.collectUngrantedPermissions(items);
                }
                break;
            case 8:
                HalfAutoPermissionUtil.addRequiredPermissions(items);
            default:
        }

        return items;
    }
}
