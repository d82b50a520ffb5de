package com.brasarel.mohuanshow.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

/**
 * Guide laid over a maker's settings page. The layout named by "viewstub_id" is inflated into the
 * stub; its texts, picture and the app's logo and name are filled from the extras. A tap closes it.
 */
public class OuterPermissionActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_permission);
        Intent intent = getIntent();
        ViewStub stub = findViewById(R.id.guide_stub);
        stub.setLayoutResource(intent.getIntExtra("viewstub_id", R.layout.general_permission_guide_mask));
        View guide = stub.inflate();

        setText(guide, R.id.guide_hintone, intent.getStringExtra("guide_hintone"));
        setText(guide, R.id.guide_hinttwo, intent.getStringExtra("guide_hinttwo"));
        setText(guide, R.id.huawei_general_guide_hintone, intent.getStringExtra("huawei_general_guide_hintone"));
        setText(guide, R.id.huawei_general_guide_hinttwo, intent.getStringExtra("huawei_general_guide_hinttwo"));
        setText(guide, R.id.huawei_general_guide_alt, intent.getStringExtra("huawei_general_guide_alt"));
        ImageView switchView = guide.findViewById(R.id.huawei_general_guide_switch);
        if (switchView != null) {
            // System manager 4 and later draw the newer switch.
            int version = intent.getIntExtra("huawei_general_guide_version", 0);
            switchView.setImageResource(version >= 4 ? R.mipmap.huawei_guide_switch_v2 : R.mipmap.huawei_guide_switch_v1);
        }
        FrameLayout picture = guide.findViewById(R.id.guide_pic);
        if (picture != null) {
            addGuideImage(picture, intent.getSerializableExtra("guidepic_id"));
        }
        bindApp(guide);
        findViewById(R.id.outer_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    static void setText(View parent, int id, String text) {
        TextView textView = parent.findViewById(id);
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    /**
     * Draws the app's logo and name where the layout has app_logo and app_name.
     */
    static void bindApp(View parent) {
        ImageView logo = parent.findViewById(R.id.app_logo);
        if (logo != null) {
            logo.setImageResource(PermissionConfig.getInstance().getAppIcon());
        }
        setText(parent, R.id.app_name, PermissionConfig.getInstance().getHeader());
    }

    /**
     * The picture is a wrapper view from PermissionViewRegistry or a plain drawable id. A wrapper
     * that draws nothing of the app is shown by its drawable alone.
     */
    static void addGuideImage(FrameLayout container, Object image) {
        Context context = container.getContext();
        if (image instanceof IPermissionWrapperView) {
            IPermissionWrapperView wrapper = (IPermissionWrapperView) image;
            View view = wrapper.isAppIndependent() ? null : wrapper.createView(context);
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return;
            }
            image = wrapper.getIconRes();
        }
        if (image instanceof Integer) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource((Integer) image);
            container.addView(imageView);
        }
    }
}
