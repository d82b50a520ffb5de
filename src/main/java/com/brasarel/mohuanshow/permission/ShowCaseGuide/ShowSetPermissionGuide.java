/*
 * Shows a title-less dialog at the bottom of the screen, with a looping hand animation and a
 * button. The button's label depends on whether half-auto permission is supported. onCreateView
 * styles the dialog window first, then inflates the layout, sets the label and starts the
 * animation. A tap anywhere on the layout closes the dialog.
 */
package com.brasarel.mohuanshow.permission.ShowCaseGuide;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class ShowSetPermissionGuide extends DialogFragment {

  private String getGuideText() {
    // Reads the static flag each time the view is created, so the label reflects its value at that
    // moment.
    return HalfAutoPermissionUtil.halfAutoSupported ? getString(R.string.permission_auto_optimize) : getString(R.string.set_permission);
  }

  @SuppressLint("WrongViewCast")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // 设置基本风格
    Window dialogWindow = getDialog().getWindow();
    // Window features must be requested before content is added, which is why this runs first in
    // onCreateView.
    dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
    // Full width with a fixed height of 500 pixels, held to the bottom edge by the gravity below.
    dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 500);
    dialogWindow.setGravity(Gravity.BOTTOM);
    //设置背景为透明
    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    // 加载引导布局
    View view = inflater.inflate(R.layout.show_set_permission_guide, null);

    // 修改文字
    TextView optimizeButton = view.findViewById(R.id.optimizeBtn);
    optimizeButton.setText(getGuideText());

    //布局动画
    playGuideAnimation(view.findViewById(R.id.image));
    
    //点击任意位置关闭
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Allowing state loss lets the dismiss go through even after the host's state has been
        // saved.
        ShowSetPermissionGuide.this.dismissAllowingStateLoss();
      }
    });
    return view;
  }

  private void playGuideAnimation(final LottieAnimationView guideAnimation) {
    // Loads the animation JSON and its images from the app assets and loops it until the view goes
    // away.
    guideAnimation.setAnimation("lottie_animations/guide_hand/data.json");
    guideAnimation.setImageAssetsFolder("lottie_animations/guide_hand/images");
    guideAnimation.loop(true);
    guideAnimation.playAnimation();
  }
}
