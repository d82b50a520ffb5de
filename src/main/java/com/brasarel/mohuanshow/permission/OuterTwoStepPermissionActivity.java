package com.brasarel.mohuanshow.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brasarel.mohuanshow.R;

/**
 * Guide of up to three rows, each a text ("guide_text_row_N"), a picture ("guide_img_row_N") and
 * optionally a tapping hand ("guide_gesture_row_N") set in by "guide_gesture_maring_left_row_N".
 * Rows without text stay hidden. A tap closes it.
 */
public class OuterTwoStepPermissionActivity extends Activity implements View.OnClickListener {

    private static final int[] ROWS = {R.id.guide_row_1, R.id.guide_row_2, R.id.guide_row_3};
    private static final int[] TEXTS = {R.id.guide_text_row_1, R.id.guide_text_row_2, R.id.guide_text_row_3};
    private static final int[] IMAGES = {R.id.guide_img_row_1, R.id.guide_img_row_2, R.id.guide_img_row_3};
    private static final int[] GESTURES = {R.id.guide_gesture_row_1, R.id.guide_gesture_row_2, R.id.guide_gesture_row_3};

    protected int getLayoutId() {
        return R.layout.activity_outer_two_step_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Intent intent = getIntent();
        for (int i = 0; i < ROWS.length; i++) {
            int row = i + 1;
            String text = intent.getStringExtra("guide_text_row_" + row);
            if (text == null) {
                findViewById(ROWS[i]).setVisibility(View.GONE);
                continue;
            }
            OuterPermissionActivity.setText(getWindow().getDecorView(), TEXTS[i], text);
            OuterPermissionActivity.addGuideImage((FrameLayout) findViewById(IMAGES[i]),
                    intent.getSerializableExtra("guide_img_row_" + row));
            if (intent.getBooleanExtra("guide_gesture_row_" + row, false)) {
                View gesture = findViewById(GESTURES[i]);
                gesture.setVisibility(View.VISIBLE);
                int marginRes = intent.getIntExtra("guide_gesture_maring_left_row_" + row, 0);
                if (marginRes != 0) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) gesture.getLayoutParams();
                    params.leftMargin = getResources().getDimensionPixelSize(marginRes);
                    gesture.setLayoutParams(params);
                }
            }
        }
        findViewById(R.id.outer_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
