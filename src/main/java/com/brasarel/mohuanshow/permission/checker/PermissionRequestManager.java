/*
 * Runs runtime permission requests through a host activity in three stages. First the ungranted
 * permissions are asked for in the system dialog, then the ones the user has blocked are sent to
 * the app's settings page, and finally every queued permission is rechecked and reported.
 * requestPermissions fills the lists and starts the host, and attachActivity sorts the lists and
 * starts the loop. The two result handlers report outcomes and call proceedToNextStep until both
 * lists are empty. All state lives in one lazily created singleton, so requests that overlap share
 * the same lists.
 */
package com.brasarel.mohuanshow.permission.checker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.brasarel.mohuanshow.permission.dialer.base.ui.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PermissionRequestManager {

    private static PermissionRequestManager instance;

    /**
     * Application context of the first getInstance caller; later arguments are ignored.
     */
    private Context context;

    /**
     * Ungranted permissions waiting for the system dialog. attachActivity moves blocked ones to
     * settingsPermissions, and each dialog result removes its entry.
     */
    private LinkedList<String> requestablePermissions = new LinkedList<>();

    /**
     * Permissions left for the settings page; emptied by onSettingsResult.
     */
    private List<String> settingsPermissions = new ArrayList<>();

    private Activity activity;

    private PermissionCallback callback;

    /**
     * Every permission passed in, granted or not, kept for the final report; cleared only by
     * reset.
     */
    private List queuedPermissions = new ArrayList();


    private PermissionRequestManager() {

    }

    public static PermissionRequestManager getInstance(Context context) {

        // Storing the application context keeps the long-lived singleton from holding the caller's
        // activity.
        if (instance == null) {
            instance = new PermissionRequestManager();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }


    private String[] getRequestPermissions() {

        String[] permissions = new String[requestablePermissions.size()];
        for (int i = 0 ; i < requestablePermissions.size() ; i++) {
            permissions[i] = requestablePermissions.get(i);
        }
        return permissions;
    }

    private String buildSettingsMessage() {
        List<String> permissionLabels = new ArrayList<>();

        // Example: WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE and CAMERA yield two labels,
        // storage once and camera, joined with a comma. Unlisted permissions give empty labels and
        // are skipped; with no labels at all, a generic prompt is shown.
        for (int i = 0; i < settingsPermissions.size(); i++) {
            String label = getPermissionLabel(settingsPermissions.get(i));
            if (!TextUtils.isEmpty(label) && !permissionLabels.contains(label)) {
                permissionLabels.add(label);
            }
        }
        String labels = TextUtils.join(", ",permissionLabels);
        if (TextUtils.isEmpty(labels)) {
            labels = "请确认应用权限状况";
        } else {
            labels = String.format("请前往 \"权限\" 开启 %s 功能",labels);
        }
        return labels;
    }

    private void proceedToNextStep() {

        // Without a host nothing is requested or finished; attachActivity resumes the flow.
        if (activity == null) {
            return;
        }

        // The stages run in order. The dialog (code 42) runs while any permission is requestable.
        // The settings page (code 43) opens only once that list is empty, and its result returns
        // through the host to onSettingsResult. The report runs when both lists are empty.
        if (requestablePermissions.size() > 0) {
            ActivityCompat.requestPermissions(activity, getRequestPermissions(), 42);
        } else if (settingsPermissions.size() > 0) {
            String packageName = context.getPackageName();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            ActivityCompat.startActivityForResult(activity, intent, 43, null);
            ToastManager.show(context,buildSettingsMessage(), Toast.LENGTH_LONG);
        } else {

            if (callback != null) {
                List grantedPermissions = new ArrayList();
                List deniedPermissions = new ArrayList();
                // Each queued permission is checked afresh, so those granted before the request,
                // in the dialog or in settings all land in the granted list.
                Iterator iterator = queuedPermissions.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (PermissionUtils.isPermissionGranted((String) item)) {
                            grantedPermissions.add(item);
                        } else {
                            deniedPermissions.add(item);
                        }
                    }
                }
                callback.onPermissionsChecked(grantedPermissions,deniedPermissions);
            }
            // Checked again because the callback runs outside code that may already have cleared
            // the activity, for example through reset.
            if (activity == null) {
                return;
            }
            ActivityCompat.finishAfterTransition(activity);
            activity = null;
            callback = null;

        }
    }


    /**
     * Reads a per-permission flag from the permission_pref_key preferences, keyed by the
     * permission name. It stays true until writeRationaleFlag stores false, and it reads as true
     * when there is no context.
     */
    private boolean readRationaleFlag(String permission) {
        if (context != null) {

            SharedPreferences sharedPref = context.getSharedPreferences(
                    "permission_pref_key", Context.MODE_PRIVATE);

            return sharedPref.getBoolean(permission,true);
        }
        return true;
    }

    private void writeRationaleFlag(String permission,boolean neverAskAgain) {
        if(context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    "permission_pref_key", Context.MODE_PRIVATE);
            sharedPref.edit().putBoolean(permission,neverAskAgain).apply();
        }
    }

    private String getPermissionLabel(String permission) {
        String label = "";
        // Maps a permission to the Chinese name of its group for the settings toast. Paired
        // permissions share a label, and any other permission gives an empty string.
        switch (permission) {
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
                label = "存储";
                break;
            case "android.permission.CALL_PHONE":
                label = "电话";
                break;
            case "android.permission.CAMERA":
                label = "相机";
                break;
            case "android.permission.READ_SMS":
            case "android.permission.RECEIVE_SMS":
                label = "短信";
                break;
            case "android.permission.READ_CONTACTS":
            case "android.permission.WRITE_CONTACTS":
                label = "通讯录";
                break;
            case "android.permission.RECORD_AUDIO":
                label = "麦克风";
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
                label = "位置";
                break;
        }
        return label;
    }

    /**
     * Queues the permissions and the callback, then starts the host activity, whose attach runs
     * the flow. Permissions already granted are only reported at the end.
     */
    public void requestPermissions(List<String> permissions, PermissionCallback callback) {
        // A new call replaces the callback, while the permission lists keep what earlier calls
        // added.
        this.callback = callback;
        for (String permission : permissions) {
            queuedPermissions.add(permission);
            if (!PermissionUtils.isPermissionGranted(permission)) {
                requestablePermissions.add(permission);
            }
        }
        Intent intent = new Intent(context, PermissionFakeActivity.class);
        // NEW_TASK is needed because context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void reset() {
        activity = null;
        callback = null;
        queuedPermissions.clear();
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        // A permission without rationale is asked once more, after that it is sent to the settings page
        Iterator<String> iterator = requestablePermissions.iterator();

        if (iterator != null) {
            while (iterator.hasNext()) {
                String permission = iterator.next();

                // The rationale check is false both before a permission is first requested and
                // after the user blocks further asking. On the first pass the flag is still true,
                // so it is set false and the permission stays queued for the dialog. On a later
                // pass the flag is false, so the permission moves to settings. A permission denied
                // once but not blocked shows a rationale and stays queued.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission)) {
                    if (readRationaleFlag(permission)) {
                        writeRationaleFlag(permission,false);
                    } else {
                        iterator.remove();
                        settingsPermissions.add(permission);
                    }
                }
            }
            proceedToNextStep();

        }
    }

    public void onSettingsResult(int requestCode,int resultCode,Intent data) {
        // Only the settings request code is handled; resultCode and data are not read, because the
        // grant state is checked directly.
        if (requestCode == 43) {
            Iterator<String> iterator = settingsPermissions.iterator();
            if (iterator != null) {
                while (iterator.hasNext())   {

                    String permission = iterator.next();
                    // Settings give no per-permission result, so each permission is rechecked,
                    // reported and removed. The dialog list was already empty when settings
                    // opened, so the next step is the final report.
                    if (PermissionUtils.isPermissionGranted(permission)) {
                        if (callback != null) {
                            callback.onPermissionGranted(permission);
                        }
                    } else {
                        if (callback != null) {
                            callback.onPermissionDenied(permission);
                        }
                    }
                    iterator.remove();

                }

                proceedToNextStep();
            }




        }
    }


    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0 ; i < permissions.length ; i++) {
            String permission = permissions[i];
            requestablePermissions.remove(permission);
            // The request code is not consulted. Each returned permission is removed whatever its
            // result, so it is not asked for again. Both denial codes report denied,
            // PERMISSION_GRANTED reports granted, and any other value reports nothing.
            switch(grantResults[i]) {
                case PermissionChecker.PERMISSION_DENIED_APP_OP:
                case PermissionChecker.PERMISSION_DENIED:
                    if (callback != null) {
                        callback.onPermissionDenied(permission);
                    }
                    break;
                case PackageManager.PERMISSION_GRANTED:
                    if (callback != null) {
                        callback.onPermissionGranted(permission);
                    }
                    break;
            }
        }
        proceedToNextStep();
    }
}
