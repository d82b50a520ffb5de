/*
 * Shows an overlay guide that highlights one rounded rectangle of the screen. onCreate reads the
 * focus position and height from intent extras and hands the activity to
 * DefaultPermissionListener. It then schedules a keyed auto-close after 20 seconds and calls
 * showGuide to set the mask focus and move the guide image. A tap on the root view or the timer
 * closes it. finish cancels the keyed task, and onDestroy passes null to the listener in place of
 * the activity.
 */
package com.brasarel.mohuanshow.permission.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.ShowCaseGuide.FocusArea;
import com.brasarel.mohuanshow.permission.ShowCaseGuide.FocusShape;
import com.brasarel.mohuanshow.permission.ShowCaseGuide.ShowCaseImageView;
import com.brasarel.mohuanshow.permission.dialer.base.baseutil.thread.DelayedTaskRunner;
import com.brasarel.mohuanshow.permission.utils.DensityUtils;
import com.brasarel.mohuanshow.permission.utils.TPBaseActivity;
import com.brasarel.mohuanshow.permission.vivo.listener.DefaultPermissionListener;

public class VivoGuildActivity extends TPBaseActivity implements View.OnClickListener, VivoGuildCallback {

    private View guideImage;
    private ShowCaseImageView maskView;
    private int guideHeight;
    private int guideX;
    private int guideY;

    private void showGuide() {
        FocusArea focusArea = new FocusArea();
        focusArea.setShape(FocusShape.ROUNDED_RECTANGLE);
        focusArea.setHeight(guideHeight);
        focusArea.setWidth(DensityUtils.dp2px(this, DensityUtils.getGuideWidth()));
        focusArea.setX(guideX);
        // guideY is the vertical centre of the focus: a height of 100 and a y of 500 give a focus
        // top of 450.
        focusArea.setY(guideY - guideHeight / 2);
        maskView.setAnimating(false);
        maskView.setFocus(focusArea);
        // Puts the image above the focus; with the same numbers its y is 500 - 100 - 50 - 10 =
        // 340.
        guideImage.setY(guideY - guideHeight - guideHeight / 2 - 10);
    }

    @Override
    public void finish() {
        super.finish();

        // Cancelling by key keeps the 20-second task from finishing the activity again after a tap
        // has already closed it.
        DelayedTaskRunner.cancel("guild_view_task");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.root_view) {

            finish();

            overridePendingTransition(R.anim.permission_anim_fade_in, R.anim.permission_anim_fade_out);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vivo_guid);
        Intent intent = getIntent();

        // Missing extras default to 0, which gives a zero-height focus at x 0, y 0.
        guideHeight = intent.getIntExtra("height", 0);
        guideX = intent.getIntExtra("x", 0);
        guideY = intent.getIntExtra("y", 0);
        findViewById(R.id.root_view);
        guideImage = findViewById(R.id.img_guide);
        maskView =  findViewById(R.id.mask_view);
        findViewById(R.id.root_view).setOnClickListener(this);


        try {
            // Waits 100 ms before handing the activity to the listener; an interrupt only prints
            // the stack trace and carries on.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DefaultPermissionListener.getInstance().dispatch(this);
        // Close the guide automatically after 20 seconds
        DelayedTaskRunner.postWithKey("guild_view_task", new Runnable() {
            @Override
            public void run() {
                VivoGuildActivity.this.finish();
                overridePendingTransition(R.anim.permission_anim_fade_in, R.anim.permission_anim_fade_out);
            }
        }, 20000);

        // Applies the fade pair to the opening transition as well.
        overridePendingTransition(R.anim.permission_anim_fade_in, R.anim.permission_anim_fade_out);
        showGuide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DefaultPermissionListener.getInstance().dispatch(null);
    }

    /**
     * Left empty so the back key cannot close the guide; only a tap or the timer does.
     */
    @Override
    public void onBackPressed() {
    }
}
