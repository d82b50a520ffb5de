package com.brasarel.mohuanshow.permission;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.accessibilitypermission.AccessibilityPermissionProcessQuLaiDianActivity;
import com.brasarel.mohuanshow.permission.checker2.ActiveFlag;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.analytics.EventTracker;
import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;
import com.brasarel.mohuanshow.permission.utils.DensityUtils;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.utils.Permission;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;
import com.brasarel.mohuanshow.permission.utils.ResourceUtils;
import com.brasarel.mohuanshow.permission.utils.TPBaseActivity;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.permission.utils.device.PrefsHelper;
import com.brasarel.mohuanshow.permission.widget.HalfAutoListItemLayout;
import com.brasarel.mohuanshow.permission.widget.HalfAutoPermissionCheckDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Walks the user through the strategy's permission list one row at a time. A row is unlocked only
 * after the one before it is confirmed, and the activity finishes once every row carries the
 * half-auto "done" mark.
 */
public class PermissionGuideHalfAutoActivity extends TPBaseActivity {

    private ArrayList<HalfAutoListItemLayout> itemLayouts = new ArrayList<>();
    private boolean needsRecheck = false;
    /**
     * selectedIndex, maxClickedIndex and nextIndex use -1 to mean that no row has been clicked
     * yet.
     */
    private int selectedIndex = -1;
    private ArrayList<String> grantedPermissions = new ArrayList<>();
    /**
     * Bitwise OR of the sPermissionFlag values of every row clicked so far.
     */
    private int grantedFlags = 0;
    private int nextIndex = -1;
    private boolean resumedFromPause = false;
    private boolean checkedOnResume = false;
    private List<String> permissionList = new ArrayList<>();
    private int maxClickedIndex = -1;
    IPermissionGuideStrategy strategy;
    private String clickedPermission;
    private int itemCount;
    private boolean forceKilled = false;
    private Subscription timerSubscription;
    private Subscription pollSubscription;
    /**
     * Starts false, so taps are ignored until a check dialog is closed. The timed auto-click calls
     * onItemClicked directly and is not affected.
     */
    private boolean itemClickable;

    @Override
    public void onBackPressed() {
        exitGuide();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the branch below reads forceKilled and the restored indices.
        restoreState(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ResourceUtils.getColor(R.color.permission_status_bar));
        }

        strategy = PermissionGuideStrategyFactory.createStrategy(this);
        if(!strategy.isPermissionNeeded()){
            this.finish();
            return;
        }
        permissionList = strategy.getPermissionList();
        if(permissionList == null || permissionList.size() <= 0){
            this.finish();
            return;
        }
        // Rows already granted are dropped only while "auto_setting_success" is unset. If that
        // leaves nothing and the default dialer is not set, a single "system_dialing_permission"
        // row is shown instead.
        if (TextUtils.isEmpty(PreferenceUtils.getString("auto_setting_success",null))) {
            HalfAutoPermissionUtil.removeGrantedPermissionsByStatus(permissionList);
            //所有信息都收集过就finish，但是需要加上一个判断是否是默认手机
            if (permissionList == null || permissionList.size() == 0) {
                if (IPermissionGuideStrategy.isDefaultDialerSet()) {
                    finish();
                    return;
                } else {
                    permissionList.add("system_dialing_permission");
                }
            }
        }

        if (PermissionConfig.getInstance().getOptionalPermissions().contains(Permission.TOAST) && HalfAutoPermissionUtil.isHalfAutoEnabled()) {
            permissionList.remove("toast_permission");
        }
        // itemCount is fixed here and drives the rows and the counter text, so every removal must
        // happen above this line.
        itemCount = permissionList.size();

        setContentView(R.layout.activity_permission_guide_half_auto);
        bindBackButton();
        updateProgressText();

        addListItems();
        // Set by onItemClicked for the Redmi special case. The guide resumes as if the toast row
        // (row 0) had been clicked, with row 1 enabled next.
        if ((boolean) PrefsHelper.getValue(this,"key_is_Phone_System_Open_Permission_Will_Be_Killed",false)) {
            //如果被系统杀死
            selectedIndex = 0;
            maxClickedIndex = 0;
            nextIndex = 1;
            clickedPermission = "toast_permission";
            showCheckDialog();
        } else {
            // forceKilled comes from restoreState, so the check dialog reopens for the restored
            // row instead of starting the timed auto-click.
            if (forceKilled) {
                showCheckDialog();
            } else {
                focusFirstItem();
            }
        }
        //记录开启半自动申请的状态
        HalfAutoPermissionUtil.setActivityTagOpened(true);
        ActiveFlag.getInstance().setActive(true);
    }

    @Override
    protected void onDestroy() {
        // Cancel both timers so no tick calls back into a destroyed activity.
        super.onDestroy();
        try {
            if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
                pollSubscription.unsubscribe();
            }
        } catch (Exception e) {

        }
        try {
            if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();

            }
        }catch (Exception e){

        }
        HalfAutoPermissionUtil.setActivityTagOpened(false);
        // Clear the killed flag so the next normal launch starts from row 0.
        PrefsHelper.putValue(this,"key_is_Phone_System_Open_Permission_Will_Be_Killed",false);
    }

    protected void onPause() {
        super.onPause();
        // Arms onResume or onRestart to run checkPermissionProgress once after returning from the
        // settings screen.
        resumedFromPause = true;
        checkedOnResume = false;
    }

    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onResume. When it does the check, it also sets needsRecheck, and
        // onResume then skips because checkedOnResume is already true.
        if (strategy.getClass() != DefaultStrategy.class) {
            if (!checkedOnResume) {
                checkPermissionProgress();
                checkedOnResume = true;
                needsRecheck = true;
            }
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        grantedFlags = savedInstanceState.getInt("current_state");
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        if (strategy.getClass() != DefaultStrategy.class) {
            if (resumedFromPause && !checkedOnResume) {
                checkPermissionProgress();
                checkedOnResume = true;
            }
        }
    }

    /**
     * 当activity将要被销毁时，保存Activity中的临时变量和状态等，当然是在销毁前被调用
     */
    protected void onSaveInstanceState(Bundle outState) {
        // The row indices are written as fixed values 0, 0 and 1, not the current fields.
        // restoreState reads them back into selectedIndex, maxClickedIndex and nextIndex.
        outState.putInt("current_state", grantedFlags);
        //标记被系统强杀
        outState.putBoolean("toBeForceKilled", true);
        outState.putString("clickedPermission", clickedPermission);
        outState.putInt("mClickIndex",0);
        outState.putInt("mSelectedIndex", 0);
        outState.putInt("mEnabledIndex", 1);
        super.onSaveInstanceState(outState);
    }

    private void checkPermissionProgress() {
        // With all rows done, an unset "auto_setting_success" finishes only when needsRecheck is
        // true. Otherwise the activity finishes once selectedIndex reaches the last row.
        if (allPermissionsGranted()) {
            if (TextUtils.isEmpty(PreferenceUtils.getString("auto_setting_success",null))) {
                if (needsRecheck) {
                    PermissionGuideHalfAutoActivity.this.finish();
                    return;
                }
            }else{
                if(selectedIndex + 1 >= itemLayouts.size()){
                    PermissionGuideHalfAutoActivity.this.finish();
                    return;
                }
            }
        }
        // Returning from a row earlier than the furthest one clicked shows no dialog.
        if (selectedIndex < maxClickedIndex) {
            return;
        }
        if (!HalfAutoPermissionUtil.isHalfAutoDone(clickedPermission)) {
            showCheckDialog();
        } else {
            if(TextUtils.isEmpty(PreferenceUtils.getString("auto_setting_success",null))) {
                if (selectedIndex > 0) {
                    if (!HalfAutoPermissionUtil.isHalfAutoDone(clickedPermission)) {
                        showCheckDialog();
                    }
                }else{
                    if(!needsRecheck){
                        showCheckDialog();
                    }
                }
            }else {
                showCheckDialog();
            }
            if (allPermissionsGranted() && needsRecheck) {
                //所有信息都收集过就finish
                if (TextUtils.isEmpty(PreferenceUtils.getString("auto_setting_success",null))) {
                    PermissionGuideHalfAutoActivity.this.finish();
                }else {
                    if(selectedIndex + 1 > itemLayouts.size()){
                        PermissionGuideHalfAutoActivity.this.finish();
                    }
                }
            }
        }
    }

    private void focusFirstItem() {
        if(itemLayouts == null || itemLayouts.size() <= 0){
            return;
        }
        // Row 0 is clicked automatically after the one-second timer.
        final HalfAutoListItemLayout item = itemLayouts.get(0);
        scheduleItemCheck(item);
    }


    private void addListItems() {
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_container_layout);
        for (int i = 0; i < itemCount; i++) {
            String item = permissionList.get(i);
            ViewGroup layout = null;
            // Mode 0 for the first row and 2 for the rest. The first row alone starts enabled.
            if (i == 0) {
                layout = new HalfAutoListItemLayout(this)
                        .setPermission(item, 0);
            } else {
                layout = new HalfAutoListItemLayout(this)
                        .setPermission(item, 2);
            }
            // The tag holds the permission string. onItemClicked maps it back to a list index.
            layout.setTag(item);
            layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //只有itemClickable为true才能点击
                    if (!itemClickable){
                        return;
                    }
                    onItemClicked(v);
                }
            });
            LinearLayout.LayoutParams layoutItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.getDimenPixels(R.dimen.half_auto_item_height));
            if (i == 0) {
                layout.setSelected(false);
                layout.setEnabled(true);
            } else {
                layoutItemParams.topMargin = DensityUtils.getDimenPixels(R.dimen.half_auto_item_top_margin);
                layout.setSelected(false);
                layout.setEnabled(false);
            }
            itemLayouts.add((HalfAutoListItemLayout) layout);
            container.addView(layout, layoutItemParams);

        }
    }

    private void updateProgressText() {
        TextView progressText = (TextView) findViewById(R.id.tv_permission_wait_open);
        StringBuilder sb = new StringBuilder();
        // Example: itemCount 3 gives "3项权限等待开启". "项" sits at index 1, so "3项权限" (0..4) is orange
        // and "等待开启" is gray. A two-digit count shifts both spans by one.
        sb.append("" + itemCount + "项权限等待开启");
        int keywordIndex = sb.indexOf("项");
        SpannableString spanText = new SpannableString(sb);

        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.permission_progress_text_color));
        ForegroundColorSpan graySpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.permission_first_page_text_color));
        spanText.setSpan(orangeSpan, 0, keywordIndex + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(graySpan, keywordIndex + 3, sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        progressText.setText(spanText);
        TextView wait_desc_text = (TextView) findViewById(R.id.tv_permission_wait_desc);
        if(!TextUtils.isEmpty(PermissionConfig.getInstance().getTitle())){
            wait_desc_text.setText(PermissionConfig.getInstance().getTitle());
        }
    }

    private void bindBackButton() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitGuide();
            }
        });
    }


    /**
     * Checks the half-auto "done" mark, not the system grant. An empty list counts as all granted.
     */
    private boolean allPermissionsGranted() {
        for (int i = 0; i < permissionList.size(); i++) {
            if (!HalfAutoPermissionUtil.isHalfAutoDone(permissionList.get(i))) {
                return false;
            }
        }
        return true;
    }

    private void enableNextItem() {
        // nextIndex must lie within itemLayouts. showCheckDialog checks this before calling.
        HalfAutoListItemLayout item = itemLayouts.get(nextIndex);
        item.setEnabled(true);
        item.showDisabledState();
    }

    private void selectCurrentItem() {
        HalfAutoListItemLayout item = itemLayouts.get(maxClickedIndex);
        item.setSelected(true);
        item.showDoneState();
    }

    /**
     * With rows left undone, a confirm dialog appears and only its left button leaves, after
     * strategy.doData(). With everything done and "auto_setting_success" set, the guide moves on
     * to the accessibility flow unless selectedIndex is already past the last row.
     */
    private void exitGuide() {
        if (!allPermissionsGranted() ) {
            HalfAutoPermissionUtil.showHalfAutoDialog(getFragmentManager(), true, new HalfAutoPermissionCheckDialog.DialogActionListener() {
                @Override
                public void onRightClick(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }

                @Override
                public void onCloseClick(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }

                @Override
                public void onLeftClick(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                    strategy.doData();
                    PermissionGuideHalfAutoActivity.this.finish();
                }
            });
        } else {
            if (TextUtils.isEmpty(PreferenceUtils.getString("auto_setting_success",null))) {
                PermissionGuideHalfAutoActivity.this.finish();
            }else {
                if(selectedIndex + 1 > itemLayouts.size()){
                    PermissionGuideHalfAutoActivity.this.finish();
                }else {
                    Intent intent = new Intent(this, AccessibilityPermissionProcessQuLaiDianActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }


    private void showCheckDialog() {
        // Nothing to show before any row is selected (-1) or for an out-of-range index.
        if(selectedIndex < 0 || selectedIndex >= itemLayouts.size()){
            return;
        }
        if(itemLayouts.get(selectedIndex).getItem() == null){
            return ;
        }

        String title = itemLayouts.get(selectedIndex).getItem().getDialogTitle();
        // Falls back to the row title when no dialog title is set.
        if (TextUtils.isEmpty(title)) {
            title = itemLayouts.get(selectedIndex).getItem().getTitle();
        }

        HalfAutoPermissionUtil.showTitledHalfAutoDialog(getFragmentManager(),
                title, itemLayouts.get(selectedIndex).getItem().getDialogMessage(), new HalfAutoPermissionCheckDialog.DialogActionListener() {
            @Override
            public void onRightClick(DialogFragment dialogFragment) {
                // Confirming marks the furthest clicked row done and auto-clicks the next row
                // after one second. Taps stay blocked meanwhile.
                itemClickable = false;
                if (maxClickedIndex >= 0 && maxClickedIndex < itemCount) {
                    selectCurrentItem();
                    HalfAutoPermissionUtil.markHalfAutoDone(permissionList.get(maxClickedIndex));
                }

                if (nextIndex < itemCount && nextIndex >= 0) {
                    enableNextItem();
                    scheduleItemCheck(itemLayouts.get(nextIndex));
                }
                if (allPermissionsGranted()) {
                    //所有信息都收集过就finish
                    if (TextUtils.isEmpty(PreferenceUtils.getString("auto_setting_success",null))) {
                        PermissionGuideHalfAutoActivity.this.finish();
                    }else {
                        if(selectedIndex + 1 == itemLayouts.size()){
                            PermissionGuideHalfAutoActivity.this.finish();
                        }
                    }
                }
                // Allows state loss because this callback can arrive after the activity has saved
                // its state.
                dialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onCloseClick(DialogFragment dialogFragment) {
                // Dismissing without confirming re-enables taps, resets the row's look and drops
                // any pending recheck.
                itemClickable = true;
                if (maxClickedIndex >= 0 && maxClickedIndex < itemLayouts.size()) {
                    itemLayouts.get(maxClickedIndex).showNormalState();
                }
                dialogFragment.dismissAllowingStateLoss();
                needsRecheck = false;
            }

            @Override
            public void onLeftClick(DialogFragment dialogFragment) {
                itemClickable = true;
                if (maxClickedIndex >= 0 && maxClickedIndex < itemLayouts.size()) {
                    itemLayouts.get(maxClickedIndex).showNormalState();
                }
                dialogFragment.dismissAllowingStateLoss();
                needsRecheck = false;
            }
        });
    }

    private void onItemClicked(View v) {
        for (int i = 0; i < permissionList.size(); i++) {
            String item = permissionList.get(i);
            // If no row matches the tag, selectedIndex keeps its previous value.
            if (item.equals(v.getTag().toString())) {
                selectedIndex = i;
                break;
            }
        }

        final String permission = (String) v.getTag();
        clickedPermission = permission;
        // On these ROMs and vendor security apps, the strategy opens the settings page itself and
        // a poll watches for the grant. Elsewhere SpecificPermissionActivity handles it.
        if(DeviceQuirks.isMiuiV6() || DeviceQuirks.isMiuiV7() || DeviceQuirks.isMiuiV8() || DeviceQuirks.isMiuiV9()
                || DeviceQuirks.isNx569hApi23() || DeviceQuirks.isOe106Api27() || DeviceQuirks.isMiuiV5() || DeviceQuirks.isMiuiV10()
                || PermissionHelper.isPackageInstalledCached("com.huawei.systemmanager") || DeviceQuirks.isOnePlus()
                || PermissionHelper.isAnyPackageInstalled(PermissionHelper.oppoSafePackages)
                || PermissionHelper.isAnyPackageInstalled(PermissionHelper.colorSafePackages)
                || PermissionHelper.isAnyPackageInstalled(PermissionHelper.colorOsSafePackages)
                || PermissionHelper.isPackageInstalledCached("com.meizu.safe")
                || PermissionHelper.isPackageInstalledCached("com.iqoo.secure")
                || DeviceQuirks.isSamsungN9009Api19()
                || PermissionHelper.isAnyPackageInstalled(PermissionHelper.samsungPackages)) {
            strategy.dispatchAction(permission);
            //轮询检查权限是否已开启
            pollPermissionGranted(permission);
        }else {
            openSpecificPermission(permission);
        }
        int clickedIndex = permissionList.indexOf(permission);
        // The permission must have an entry in sPermissionFlag, otherwise intValue() throws on
        // null.
        grantedFlags |= IPermissionGuideStrategy.sPermissionFlag.get(permission).intValue();
        // Only when the combined flags equal exactly 4 on the Redmi special case is the killed
        // flag persisted for the relaunch path in onCreate.
        if(grantedFlags == 4 && DeviceQuirks.isRedmiSpecialCase()){
            PrefsHelper.putValue(this,"key_is_Phone_System_Open_Permission_Will_Be_Killed",true);
        }else{
            PrefsHelper.putValue(this,"key_is_Phone_System_Open_Permission_Will_Be_Killed",false);
        }
        EventTracker.putParam("path_permission","permission_guide_click_index",clickedIndex);
        // The preference defaults to true, so clicks are recorded unless it was explicitly
        // cleared.
        if (PreferenceUtils.getBoolean("permissionlist_guide_first_show", true)) {
            grantedPermissions.add(permissionList.get(clickedIndex));
        }
        // maxClickedIndex only grows. Clicking the last row leaves nextIndex unchanged.
        if (clickedIndex > maxClickedIndex) {
            maxClickedIndex = clickedIndex;
            if (clickedIndex < itemLayouts.size() - 1) {
                //设置下一个将要被点击的index
                nextIndex = clickedIndex + 1;
            }
        }
    }

    private void scheduleItemCheck(final View item) {
        // Only one pending auto-click exists at a time. A null item just cancels the pending one.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        if (item == null) {
            return;
        }
        timerSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @TargetApi(Build.VERSION_CODES.M)
                    public void onTick(Long tick) {
                        // Recheck is needed when the system does not yet report this permission as
                        // granted.
                        needsRecheck = !HalfAutoPermissionUtil.isSpecificPermissionMissing(item.getTag().toString());
                        onItemClicked(item);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTick(aLong);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void openSpecificPermission(String permission) {
        Intent intent = new Intent(this, SpecificPermissionActivity.class);
        // Passed as a one-element array under "permission_list".
        String[] permissionList = new String[]{permission};
        intent.putExtra("permission_list", permissionList);
        startActivity(intent);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        forceKilled = savedInstanceState.getBoolean("toBeForceKilled", false);
        // Indices are restored only when onSaveInstanceState marked the state. Missing keys keep
        // the current values.
        if (!forceKilled) {
            return;
        }
        selectedIndex = savedInstanceState.getInt("mClickIndex",selectedIndex);
        maxClickedIndex = savedInstanceState.getInt("mSelectedIndex", maxClickedIndex);
        nextIndex = savedInstanceState.getInt("mEnabledIndex", nextIndex);
        clickedPermission = savedInstanceState.getString("clickedPermission", clickedPermission);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void pollPermissionGranted(final String permission) {
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }

        if (TextUtils.isEmpty(permission)) {
            return;
        }

        // Polling starts only when isSpecificPermissionMissing returns true for this permission.
        if (!HalfAutoPermissionUtil.isSpecificPermissionMissing(permission)) {
            return;
        }

        // The first tick fires immediately, then once a second. The check runs on the timer's
        // thread and results arrive on the main thread.
        pollSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return checkGranted(aLong);
                    }

                    public Boolean checkGranted(Long aLong) {
                        // Only the toast permission (outside the Redmi special case) and dial
                        // notification are checked. Any other permission yields false every tick,
                        // so the poll runs until onDestroy.
                        if ("toast_permission".equals(permission) && !DeviceQuirks.isRedmiSpecialCase()) {
                            return HalfAutoPermissionUtil.isToastPermissionGranted(PermissionGuideHalfAutoActivity.this);
                        } else if ("dial_noti_permission".equals(permission)) {
                            return HalfAutoPermissionUtil.isDialNotiPermissionGranted(PermissionGuideHalfAutoActivity.this);
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            if (pollSubscription != null) {
                                pollSubscription.unsubscribe();
                            }
                            HalfAutoPermissionUtil.markHalfAutoDone(permission);

                            //重新拉起来页面继续引导其他权限开启
                            Intent intent = new Intent(BaseUtil.getContext(), PermissionGuideHalfAutoActivity.class);
                            // NEW_TASK is needed because the intent is built from
                            // BaseUtil.getContext(). The guide comes back to the front to continue
                            // with the remaining rows.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onCompleted() {

                    }
                });


    }
}
