/*
 * Plays a muted video from the assets behind the terms buttons and opens the terms or privacy link
 * when either is tapped. On acceptance it stores the agreement flag before moving to the main
 * screen. The player is created lazily in onResume, paused in onPause and released in onDestroy,
 * so it follows the activity lifecycle.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.task.ConfigCache;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.view.play.PlayerManager;

/**
 * Terms screen shown over a muted video from the app's assets. Accepting records agreement and
 * opens MainActivity.
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.accept)
    ImageView mAccept;
    @BindView(R.id.videoView)
    PlayerView mVideoView;
    /**
     * Created on first resume and reused afterwards; it is null until then, which is why pause and
     * release check for it first.
     */
    private PlayerManager playerManager;

    private void goToMain() {
        // finish() follows so that Back from the main screen does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.cancel, R.id.agreement, R.id.conceal, R.id.accept})
    public void clickEvent(View view) {
        // Cancel closes this screen without storing agreement; accept stores "hasAgreedLaw" as
        // "true" and opens the main screen.
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;

            case R.id.accept:
                ConfigCache.saveString(this, "hasAgreedLaw", "true");
                goToMain();
                break;

            case R.id.agreement:
                AppHelper.openLink(this, Constant.lawsUrl, true);
                break;

            case R.id.conceal:
                AppHelper.openLink(this, Constant.privacyUrl, true);
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

    }

    @Override
    protected void inject(AppComponent appComponent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != playerManager) {
            playerManager.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != playerManager) {
            playerManager.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null == playerManager) {
            playerManager = new PlayerManager(context);
        }
        // The volume is set to zero and the asset is prepared again on every resume before start,
        // including after returning from an opened link.
        playerManager.setVolume(0.0F);
        playerManager.prepare(context, mVideoView, "file:///android_asset/base.mp4");
        playerManager.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_agreement;
    }

    @Override
    public void initTitleBar() {

    }
}
