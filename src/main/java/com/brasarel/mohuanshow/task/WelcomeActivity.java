/*
 * Entry screen that checks runtime permissions, then agreement consent, then shows a splash ad
 * through SplashTask. On Android M and above, missing permissions are requested first, and
 * onRequestPermissionsResult continues the flow whatever the user chose. If "hasAgreedLaw" is not
 * stored as "true", it opens AgreementActivity and finishes instead. Resume and stop are passed on
 * to the task, and onDestroy releases the task and the welcome image.
 */
package com.brasarel.mohuanshow.task;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.ui.activity.AgreementActivity;
import com.brasarel.mohuanshow.ui.activity.MainActivity;
import com.brasarel.mohuanshow.utils.PermissionUtils;

public class WelcomeActivity extends Activity {

    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.iv_welcome)
    ImageView iv_welcome;
    /**
     * All are requested together under request code 100.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.CALL_PHONE,
    };

    /**
     * onDestroy removes it from iv_welcome, so a pending post there cannot start MainActivity
     * after this screen is gone.
     */
    Runnable jumpTask=new Runnable() {
        @Override
        public void run() {
            jumpToMain();
        }
    };
    private void jumpToMain() {
        // Finishing here keeps the back button from returning to the welcome screen.
        com.brasarel.mohuanshow.utils.AppHelper.startActivity(this, MainActivity.class);
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBar(this, true, 0);
        ActivityHelper.init(this);
        super.onCreate(savedInstanceState);

        // When an existing task is brought to the front, this activity finishes at once, so the
        // splash flow does not run again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish(); // 立即返回
            return;
        }

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // Below M, permissions are granted at install time, so the flow goes straight to the
        // agreement check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
                checkAgreementAndShowAd();
            } else {
                PermissionUtils.requestPermissions(this, requiredPermissions, 100);
            }
        } else {
            checkAgreementAndShowAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the window backgrounds and recycles the welcome image as the screen goes away.
        getWindow().getDecorView().setBackground(null);
        getWindow().setBackgroundDrawable(null);
        if (iv_welcome != null) {
            iv_welcome.removeCallbacks(jumpTask);
            ActivityUtils.recycleImageView(iv_welcome);
        }
        // Releasing empties the ad container; the reference is then dropped.
        if (task != null) {
            task.release();
            task = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Null until checkAgreementAndShowAd creates the splash task, so each lifecycle method checks
     * it first.
     */
    BaseTask task;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // Denied permissions are not requested again; the flow goes on without them.
            checkAgreementAndShowAd();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resume and stop are passed to the task only once it exists.
        if (task != null) task.confirmBack();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (task != null) task.markExitPending();
    }
    @Override
    public void onBackPressed() {
        // 什么都不做
    }

    private void checkAgreementAndShowAd() {
        // Only the exact string "true" counts as agreed; any other value, including the default
        // "false", sends the user to the agreement screen.
        boolean hasLaw = ConfigCache.getString(this, "hasAgreedLaw", "false").equals("true");
        if (!hasLaw) {
            startActivity(new Intent(this, AgreementActivity.class));
            finish(); // 手动结束当前欢迎页
            return;
        }
        // The task fills rlAdd with the splash ad and handles the timeout back to the main screen.
        task = new SplashTask(this);
        task.setupLayout(rlAdd);
    }

}
