package com.brasarel.mohuanshow.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.TPBaseActivity;

/**
 * Shows the steps of the Meizu security centre's permission page. Newer security centre
 * versions take the second step's text. A tap closes it.
 */
public class AnimStepsPermissionActivity extends TPBaseActivity {

    private static final String EXTRA_USE_SECOND_STEP = "use_second_step";

    public static Intent createIntent(Context context, boolean useSecondStep) {
        Intent intent = new Intent(context, AnimStepsPermissionActivity.class);
        intent.putExtra(EXTRA_USE_SECOND_STEP, useSecondStep);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView stepText = new TextView(this);
        stepText.setText(getIntent().getBooleanExtra(EXTRA_USE_SECOND_STEP, false)
                ? R.string.permission_guide_to_open : R.string.permission_guide_hint_one);
        stepText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(stepText);
    }
}
