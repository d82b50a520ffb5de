/*
 * Builds a settings screen that lists the permission keys supplied by a guide strategy as numbered
 * rows, each of which asks the strategy to open the matching system page when tapped. onCreate
 * gets the strategy from the factory and copies its keys into a list. createContentView turns that
 * list into a scrolling column under a title bar, with a hint above it and an underlined
 * explanation link below it. A row tap raises startingFromGuide around the strategy call, so the
 * overridden startActivityForResult records whether the launch threw. If it did, a failure dialog
 * is posted two seconds later.
 */
package com.brasarel.mohuanshow.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.dialer.base.ui.BaseDialog;
import com.brasarel.mohuanshow.permission.dialer.base.ui.FuncBarSecondaryView;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionStrategyBase;
import com.brasarel.mohuanshow.permission.utils.DensityUtils;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.utils.TPBaseActivity;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置主页面中引导用户授权所有需要的权限
 */
@Deprecated
public class PermissionGuideActivityForSettings extends TPBaseActivity {
  /**
   * Chosen once in onCreate; it supplies the need check, the key list and the per-key action.
   */
  private IPermissionGuideStrategy strategy;

  /**
   * Set true by a row tap before dispatch and cleared only when a tracked startActivityForResult
   * throws, so a false value after dispatch means the launch failed.
   */
  private boolean activityStarted;
  /**
   * Text of the exception that cleared activityStarted, stored with the failure event parameters.
   */
  private String startFailReason;

  /**
   * Keys copied from the strategy: position i becomes row i + 1, and each key is also that row's
   * tag and the argument passed to dispatchAction.
   */
  private List permissionKeys = new ArrayList();
  private int itemCount;

  /**
   * True only while dispatchAction runs for a tap, so launches from anywhere else, such as the
   * explanation link, pass through untracked.
   */
  private boolean startingFromGuide = false;  // 由onclick触发跳转，用于打开失败时提示。

  private View contentView;
  /**
   * Created during construction on the main thread, so the delayed failure dialog runs on that
   * thread's looper.
   */
  private Handler handler = new Handler();
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    strategy = PermissionGuideStrategyFactory.createStrategy(this);

    // finish() does not return from onCreate, so the key list and the view below are still built
    // before the activity closes.
    if (!strategy.isPermissionNeeded()) {
      // 如果不需要授权，则返回
      finish();
    }

    permissionKeys = new ArrayList();

    for (final Object permissionKey : strategy.getPermissionList()) {
      this.permissionKeys.add(permissionKey);
    }
    itemCount = permissionKeys.size();

    strategy.getTitleColor();

    contentView = createContentView();
    setContentView(contentView);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {

    // Launches that do not come from a row tap go straight through and leave the tracking fields
    // alone.
    if (!startingFromGuide) {
      super.startActivityForResult(intent, requestCode, options);
      return;
    }

    activityStarted = true;
    try {
      super.startActivityForResult(intent, requestCode, options);
    } catch (Exception e) {
      // The flag and reason are recorded before the rethrow, so the tap handler sees the failure
      // only if the exception is caught before it leaves dispatchAction; otherwise it propagates
      // out of onClick.
      activityStarted = false;
      startFailReason = e.toString();
      throw e;
    }
  }

  /**
   * Shows a dialog with the dlg_set_permission_fail layout, whose acknowledge button dismisses it;
   * the base dialog's title container is hidden so only the inflated content shows.
   */
  private static void showPermissionFailDialog(final Context context) {
    final BaseDialog dialog = new BaseDialog(context, 0);
    View root = LayoutInflater.from(context).inflate(R.layout.dlg_set_permission_fail, null);
    root.findViewById(R.id.btn_ack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.title_container).setVisibility(View.GONE);
    dialog.setContentView(root);
    dialog.show();
  }

  /**
   * Compares the country of the configuration's primary locale; the result only decides whether
   * the hint gets its highlight span.
   */
  private boolean isChinaLocale() {
    return getResources().getConfiguration().locale.getCountry().equals("CN");
  }

  private boolean isTaiwanLocale() {
    return getResources().getConfiguration().locale.getCountry().equals("TW");
  }

  /**
   * Builds the view tree in code: a RelativeLayout holds the title bar at the top and a full-size
   * ScrollView, whose inner RelativeLayout stacks the hint, the row column below it and the
   * explanation below the column.
   */
  @SuppressLint("NewApi")
  private View createContentView() {
    // main layout
    RelativeLayout mainLayout = new RelativeLayout(this);
    mainLayout.setBackgroundResource(R.color.base_main_background);

    // for function bar
    FuncBarSecondaryView funcBarSecondaryView = new FuncBarSecondaryView(this);
    funcBarSecondaryView.setTitle(getResources().getString(R.string.permission_settings_title));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.funcbar_height));
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    mainLayout.addView(funcBarSecondaryView, layoutParams);
    funcBarSecondaryView.findViewById(R.id.funcbar_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        finish();
      }
    });

    // for all content without header
    ScrollView scrollLayout = new ScrollView(this);
    mainLayout.addView(scrollLayout, new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    // container layout
    RelativeLayout containerLayout = new RelativeLayout(this);
    containerLayout.setPadding(0, 0, 0, DensityUtils.getPixelSize(R.dimen.explain_margin_bottom));
    scrollLayout.addView(containerLayout);

    // first hint text
    TextView hintText = new TextView(this);
    // The id lets the row column be placed under the hint through the BELOW rule.
    hintText.setId(R.id.hint_one);
    RelativeLayout.LayoutParams hintTextlayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    hintTextlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    hintTextlayoutParams.topMargin = DensityUtils.getPixelSize(R.dimen.guide_hintone_margin_top);
    hintTextlayoutParams.rightMargin = DensityUtils.getPixelSize(R.dimen.guide_hintone_margin_left_right);
    hintTextlayoutParams.leftMargin = DensityUtils.getPixelSize(R.dimen.guide_hintone_margin_left_right);
    hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getDimension(R.dimen.permission_top_hint_textsize));
    hintText.setTextColor(getResources().getColor(R.color.black_transparency_600));
    SpannableString spannableString = new SpannableString(StringUtils.getString(R.string.permission_guide_hint_one));
    // In those two countries, characters 7 through 10 get the highlight colour (end 11 is
    // exclusive), so the hint text there must be at least 11 characters long, because setSpan
    // rejects an end past the text length.
    if (isChinaLocale() || isTaiwanLocale()) {
      spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.highlight_color)), 7, 11,
              Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
    hintText.setText(spannableString);
    containerLayout.addView(hintText, hintTextlayoutParams);

    // for every permissions
    LinearLayout buttonContainer = new LinearLayout(this);
    buttonContainer.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams buttonContainerLayoutParmas = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    buttonContainerLayoutParmas.addRule(RelativeLayout.BELOW, R.id.hint_one);
    buttonContainerLayoutParmas.leftMargin = DensityUtils.getPixelSize(R.dimen.button_container_margin_left_right);
    buttonContainerLayoutParmas.rightMargin = DensityUtils.getPixelSize(R.dimen.button_container_margin_left_right);
    buttonContainerLayoutParmas.topMargin = DensityUtils.getPixelSize(R.dimen.button_container_margin_top);
    containerLayout.addView(buttonContainer, buttonContainerLayoutParmas);
    // The id is set here so that getId returns it when the explanation text's BELOW rule is built
    // further down.
    buttonContainer.setId(R.id.permission_guide_id);
    for (int i = 0; i < itemCount; i++) {
      final Object permissionKey = this.permissionKeys.get(i);

      final View permissionButtonView = LayoutInflater.from(this).inflate(R.layout.permission_guide_button, null);

      permissionButtonView.setBackgroundDrawable(getResources().getDrawable(R.drawable.permission_guide_button_enabled));

      final View index = permissionButtonView.findViewById(R.id.index);
      final View icon = permissionButtonView.findViewById(R.id.icon);
      final View line1 = permissionButtonView.findViewById(R.id.line1);
      ((TextView) index).setText(String.valueOf(i + 1));
      ((TextView) index).setTextSize(TypedValue.COMPLEX_UNIT_PX,
              (int) getResources().getDimension(R.dimen.permission_btn_left_icon_textsize));

      // The background-protection key gets a different title when the system-manager check passes
      // with version 6 or higher; every other case takes its title from sTitleMap.
      if (DeviceQuirks.isHuaweiSystemManagerInstalled() && HuaweiPermissionStrategyBase.getSystemManagerVersion(this) >= 6
              && "background_protect_permission_lock".equals(permissionKey)) {
        ((TextView) line1).setText(R.string.background_protect_permission_main_huawei_v7);
      } else {
        ((TextView) line1).setText(IPermissionGuideStrategy.sTitleMap.get(permissionKey));
      }

      // 魅族安全中心低版本，改一下显示文字
      if ("toast_permission".equals(permissionKey) && PermissionHelper.isPackageInstalled("com.meizu.safe")) {
        // The version name must start with 2; its dots are then stripped and the digits compared
        // as one number, and names that start otherwise leave the title unchanged.
        String firmwareNumStr = AppVersionHelper.getVersionName(this);
        int firmwareNum;
        if (firmwareNumStr != null && firmwareNumStr.startsWith("2")) {
          firmwareNumStr = firmwareNumStr.replace(".", "");
          firmwareNum = 0;
          try {
            // A name that fails to parse leaves firmwareNum at 0, which is below the threshold and
            // selects the older-release text.
            firmwareNum = Integer.parseInt(firmwareNumStr);
          } catch (NumberFormatException e) {
          }
          if (firmwareNum < 220407) {
            ((TextView) line1).setText(R.string.meizu_toast_permission_v220204);
          }
        }
      }

      // The second line stays hidden unless the key has a subtitle entry.
      if (IPermissionGuideStrategy.sSubTitleMap.containsKey(permissionKey)) {
        final View line2 = permissionButtonView.findViewById(R.id.line2);
        ((TextView) line2).setText(IPermissionGuideStrategy.sSubTitleMap.get(permissionKey));
        line2.setVisibility(View.VISIBLE);
      }

      // The tag lets the row's key be read back from the view.
      permissionButtonView.setTag(permissionKey);
      permissionButtonView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // Both flags are raised before dispatch, so any startActivityForResult the strategy
          // triggers is tracked, and startingFromGuide is lowered right after so later launches
          // are not.
          activityStarted = true;
          startingFromGuide = true;
          Log.i("--------->", "CCCCCCCCCCCCCCCCC");
          strategy.dispatchAction((String) permissionKey);
          startingFromGuide = false;
          // A launch that threw and was caught inside dispatchAction leaves activityStarted false;
          // the dialog then appears after 2000 ms.
          if (!activityStarted) {
            //如果没有成功拉起界面，延时提示失败
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                showPermissionFailDialog(PermissionGuideActivityForSettings.this);
              }
            }, 2000);
            Map<String, String> params = new HashMap<String, String>();
            params.put("event", "event_permission_guide_activity_for_settings");
            params.put("start_permission_activity_fail", startFailReason);
          }
        }
      });

      // 按钮都为clickable
      permissionButtonView.setSelected(false);
      // Every row is built enabled and unselected, with the highlight-coloured index and the "to
      // open" label, whatever its permission state.
      permissionButtonView.setEnabled(true);
      ((TextView) index).setTextColor(getResources().getColor(R.color.highlight_color));
      ((TextView) icon).setText(getText(R.string.permission_guide_to_open));

      buttonContainer.addView(permissionButtonView, new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              DensityUtils.getPixelSize(R.dimen.button_height)));
      // 分隔线
      if (i < itemCount - 1) {
        // Only reached for i below itemCount - 1, so dividers go between rows: with three keys,
        // dividers follow rows 1 and 2 and none follows row 3.
        View divider = new View(this);
        divider.setBackgroundColor(getResources().getColor(R.color.black_transparency_100));
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
            (int) getResources().getDimension(R.dimen.permission_list_line_width),
                (int) getResources().getDimension(R.dimen.permission_list_line_height));
        dividerLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.permission_list_line_margin_left);
        buttonContainer.addView(divider, dividerLayoutParams);
      }
    }
    // 下方说明
    TextView explainText = new TextView(this);
    explainText.setGravity(Gravity.CENTER);
    // ORing in the underline flag keeps the paint flags the TextView already has.
    int flags = explainText.getPaintFlags();
    flags |= Paint.UNDERLINE_TEXT_FLAG; // 添加下划线
    explainText.setPaintFlags(flags);
    RelativeLayout.LayoutParams explainTextLayoutParmas = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.getPixelSize(R.dimen.explain_height));
    // The text is both aligned to the container bottom and placed below the row column, with
    // margins above and below it.
    explainTextLayoutParmas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    explainTextLayoutParmas.addRule(RelativeLayout.CENTER_HORIZONTAL);
    explainTextLayoutParmas.bottomMargin = DensityUtils.getPixelSize(R.dimen.explain_margin_bottom);
    explainTextLayoutParmas.topMargin = DensityUtils.getPixelSize(R.dimen.explain_margin_top);
    explainTextLayoutParmas.addRule(RelativeLayout.BELOW, buttonContainer.getId());
    explainText.setText(getResources().getText(R.string.permission_guide_explain));
    explainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getPixelSize(R.dimen.basic_text_size_6));
    explainText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The intent names a browser activity class inside this app's package and passes the page
        // URL and title as extras; startingFromGuide is false here, so the launch is not tracked,
        // and any failure to start it is swallowed.
        Intent intent = new Intent();
        intent.setClassName(PermissionGuideActivityForSettings.this, "com.cootek.smartdialer.assist.BrowserActivity");
        intent.putExtra("target_forward_url", getString(R.string.about_permissions_url));
        intent.putExtra("target_forward_title", getString(R.string.about_permissions_title));
        intent.putExtra("extra_disable_quick_back", true);
        intent.putExtra("extra_enable_refresh_page_title", true);
        try {
          startActivity(intent);
        } catch (Exception e) {
        }
      }
    });
    containerLayout.addView(explainText, explainTextLayoutParmas);
    // The root layout returned here is what onCreate passes to setContentView and keeps in
    // contentView.
    return mainLayout;
  }
}
