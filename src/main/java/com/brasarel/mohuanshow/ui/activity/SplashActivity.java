/*
 * Splash screen. On API 23 and later, it requests the phone, call, call log, contacts and storage
 * permissions if any of them is missing. Once the permission dialog returns, or straight away if
 * nothing was missing, it waits 2000 ms, opens MainActivity and finishes itself.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.utils.PermissionUtils;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {


	/**
	 * Requested together under code 100. The splash screen is left whether or not they are
	 * granted.
	 */
	private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CALL_PHONE,
			Manifest.permission.READ_CALL_LOG,
			Manifest.permission.WRITE_CALL_LOG,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};

	@Override
	public void initTitleBar() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		// Below API 23, permissions are granted at install, so the check is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!PermissionUtils.hasPermissions(SplashActivity.this, permissions)) {
				PermissionUtils.requestPermissions(SplashActivity.this, permissions, 100);
				// The early return leaves gotoMain to onRequestPermissionsResult, so the main
				// screen is not scheduled twice.
				return;
			}
		}
		gotoMain();
	}

	@Override
	protected void inject(AppComponent appComponent) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case 100: {
				// Denied permissions are not requested again; the main screen opens without them.
				gotoMain();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void gotoMain() {
		// The Handler posts to the calling thread's looper. finish() takes the splash off the back
		// stack, so Back from the main screen does not return here.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}, 2000);
	}

}
