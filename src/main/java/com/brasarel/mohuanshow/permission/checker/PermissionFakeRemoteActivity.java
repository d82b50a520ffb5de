/*
 * Runs the same host logic as PermissionFakeActivity against the same singleton manager. It
 * attaches on creation, forwards runtime and settings results, ignores touches and resets the
 * manager when destroyed.
 */
package com.brasarel.mohuanshow.permission.checker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

@Deprecated
public class PermissionFakeRemoteActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionRequestManager.getInstance(this)
                .onSettingsResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Attaching replaces any activity the manager already holds, so only the most recently
        // created host is driven by the flow.
        PermissionRequestManager.getInstance(this).attachActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset also drops the callback, so results arriving after this point reach no one.
        PermissionRequestManager.getInstance(this).reset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionRequestManager.getInstance(this)
                .onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
