/*
 * Shows a full-screen splash-ad screen: it requests storage permissions, then creates the ad
 * controller with a timeout and gives it the ad container. Lifecycle callbacks drive the
 * controller: onStop marks an exit as pending, onResume confirms the return, and onDestroy
 * releases it and nulls the field so later callbacks skip it. The back key is ignored while this
 * screen is up.
 */
package com.brasarel.mohuanshow.task;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.utils.PermissionUtils;

public class FullScreenAdActivity extends Activity {
    //广告控制器
    SplashTask adController;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;

    public FullScreenAdActivity() {
        new Runnable() {
            @Override
            public void run() {
                skipAd();
            }
        };
    }

    private void skipAd() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBar(this, true, 0);
        ActivityHelper.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        adController = new SplashTask(this);
        // 20 * 1000 = 20000 ms, i.e. 20 seconds.
        adController.timeoutMillis = 20 * 1000;
        adController.setupLayout(rlAdd);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空背景
        getWindow().getDecorView().setBackground(null);
        getWindow().setBackgroundDrawable(null);
        if (adController!=null){
            // Released after the backgrounds are cleared; setting the field to null makes later
            // onResume or onStop calls skip it.
            adController.release();
            adController=null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adController!=null)
            adController.confirmBack();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adController!=null)
            adController.markExitPending();
    }
}
