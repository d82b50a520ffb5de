/*
 * Binds the views of MineFragment's layout to its fields and sends clicks on fifteen views to the
 * fragment's clickEvent method, then undoes all of it in unbind. The constructor finds each view
 * by resource id inside the source view and casts it to the type of the fragment field it fills.
 * For each click target it also stores the view in a private field and installs a
 * DebouncingOnClickListener. unbind may run only once: it nulls the fragment's fields, removes
 * every listener through the stored views and drops those references.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.task.FontedTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled in. It is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private MineFragment fragment;

  /**
   * Each View field from here down holds one click target, kept only so unbind can remove its
   * listener. Views that only fill fragment fields are not kept here.
   */
  private View stateSettingView;

  private View todayCoinsView;

  private View currentCoinsView;

  private View layAccountView;

  private View rlView;

  private View laySettingView;

  private View layWithdrawView;

  private View lnkFaqView;

  private View layMyVideoView;

  private View lnkFeedbackView;

  private View layInviteCodeView;

  private View layLoginView;

  private View layCollectionView;

  private View layCurrentView;

  private View layInviteFriendsView;

  /**
   * Must run on the main thread. If an id is missing or a view has the wrong type, the Utils
   * lookup throws and names the field or method from the description string, so the layout has to
   * contain every id used here.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", TextView.class);
    fragment.mTitle2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'mTitle2'", TextView.class);
    // This view is both the mState_seting field and a click target. It is therefore found once
    // without a type, then cast for the field, and the untyped reference is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.state_seting, "field 'mState_seting' and method 'clickEvent'");
    fragment.mState_seting = Utils.castView(view, R.id.state_seting, "field 'mState_seting'", ImageView.class);
    stateSettingView = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so a
    // double tap does not run clickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fifteen listeners pass the clicked view to the same clickEvent. The view is the only
        // thing that tells the targets apart.
        fragment.clickEvent(v);
      }
    });
    fragment.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
    fragment.mMoreLogin = Utils.findRequiredViewAsType(source, R.id.more_login, "field 'mMoreLogin'", ImageView.class);
    fragment.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    fragment.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_login, "field 'mLay_login' and method 'clickEvent'");
    fragment.mLay_login = Utils.castView(view, R.id.lay_login, "field 'mLay_login'", LinearLayout.class);
    layLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    fragment.mCurrentMoney = Utils.findRequiredViewAsType(source, R.id.currentMoney, "field 'mCurrentMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.todayCoins, "field 'mTodayCoins' and method 'clickEvent'");
    fragment.mTodayCoins = Utils.castView(view, R.id.todayCoins, "field 'mTodayCoins'", TextView.class);
    todayCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.currentCoins, "field 'mCurrentCoins' and method 'clickEvent'");
    fragment.mCurrentCoins = Utils.castView(view, R.id.currentCoins, "field 'mCurrentCoins'", TextView.class);
    currentCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    fragment.mTv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTv_topic'", FontedTextView.class);
    fragment.rl_coins = Utils.findRequiredViewAsType(source, R.id.rl_coins, "field 'rl_coins'", LinearLayout.class);
    // From here on the views are click targets only. No fragment field receives them, so the
    // reference stored in this class is the only one that reaches them again.
    view = Utils.findRequiredView(source, R.id.lay_setting, "method 'clickEvent'");
    laySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_myvedio, "method 'clickEvent'");
    layMyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnk_faq, "method 'clickEvent'");
    lnkFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_tixian, "method 'clickEvent'");
    layWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_account, "method 'clickEvent'");
    layAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "method 'clickEvent'");
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnk_feedback, "method 'clickEvent'");
    lnkFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_collection, "method 'clickEvent'");
    layCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_invite_friends, "method 'clickEvent'");
    layInviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_invite_code, "method 'clickEvent'");
    layInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_current, "method 'clickEvent'");
    layCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickEvent(v);
      }
    });
  }

  /**
   * The fragment reference is cleared first. A second call finds it null and throws
   * IllegalStateException instead of working on references that were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // The fragment object can outlive its layout, so its fields are nulled to stop it from still
    // referencing views from the released hierarchy.
    fragment.mTitle1 = null;
    fragment.mTitle2 = null;
    fragment.mState_seting = null;
    fragment.mHeader = null;
    fragment.mMoreLogin = null;
    fragment.mName = null;
    fragment.mTip = null;
    fragment.mLay_login = null;
    fragment.mCurrentMoney = null;
    fragment.mTodayCoins = null;
    fragment.mCurrentCoins = null;
    fragment.mTv_topic = null;
    fragment.rl_coins = null;

    // Each listener is removed before its view reference is dropped. Each anonymous listener
    // captures the fragment, so a view that kept its listener would keep the fragment reachable.
    stateSettingView.setOnClickListener(null);
    stateSettingView = null;
    layLoginView.setOnClickListener(null);
    layLoginView = null;
    todayCoinsView.setOnClickListener(null);
    todayCoinsView = null;
    currentCoinsView.setOnClickListener(null);
    currentCoinsView = null;
    laySettingView.setOnClickListener(null);
    laySettingView = null;
    layMyVideoView.setOnClickListener(null);
    layMyVideoView = null;
    lnkFaqView.setOnClickListener(null);
    lnkFaqView = null;
    layWithdrawView.setOnClickListener(null);
    layWithdrawView = null;
    layAccountView.setOnClickListener(null);
    layAccountView = null;
    rlView.setOnClickListener(null);
    rlView = null;
    lnkFeedbackView.setOnClickListener(null);
    lnkFeedbackView = null;
    layCollectionView.setOnClickListener(null);
    layCollectionView = null;
    layInviteFriendsView.setOnClickListener(null);
    layInviteFriendsView = null;
    layInviteCodeView.setOnClickListener(null);
    layInviteCodeView = null;
    layCurrentView.setOnClickListener(null);
    layCurrentView = null;
  }
}
