/*
 * Connects a CallInActivity to the views in its layout. The constructor looks up each view by id
 * and casts it into the matching field on the activity. It also hooks ten clickable views to the
 * activity's single clickEvent(View) method through debounced listeners. The ten View fields keep
 * those clickable views so unbind can later remove their listeners. unbind works once: it nulls
 * target, so a second call throws.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brasarel.mohuanshow.R;

public class CallInActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind clears it to null, which is how a
   * repeated unbind is detected.
   */
  private CallInActivity target;

  /**
   * Each of these references holds a clickable view only so unbind can detach its listener. For
   * accept, cancel, jingyin, mianti and record, the activity's own field points at the same View
   * object.
   */
  private View viewAccept;

  private View viewCancel;

  private View viewJingyin;

  private View viewMianti;

  private View viewRecord;

  /**
   * phone_cancel, num_phone_cancel, bohao, back and addCall have no field on the activity, so
   * these references are the only ones this binding keeps to them.
   */
  private View viewPhoneCancel;

  private View viewNumPhoneCancel;

  private View viewBohao;

  private View viewBack;

  private View viewAddCall;

  /**
   * Must run on the main thread with source already holding the inflated layout. Any id missing
   * from source makes findRequiredView throw, so removing one of these ids from the layout breaks
   * the screen at startup.
   */
  @UiThread
  public CallInActivity_ViewBinding(final CallInActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", PlayerView.class);
    // A view that is both a field and a click target is found once and then cast. That way the
    // field, the listener and the stored reference all share one View.
    view = Utils.findRequiredView(source, R.id.accept, "field 'mAccept' and method 'clickEvent'");
    target.mAccept = Utils.castView(view, R.id.accept, "field 'mAccept'", ImageView.class);
    viewAccept = view;
    // Every listener forwards to the same clickEvent method, which gets the clicked view and has
    // to tell the buttons apart by its id. DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'clickEvent'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", ImageView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which finds and casts in one call
    // and throws if the view has a different type.
    target.mLay_call_show = Utils.findRequiredViewAsType(source, R.id.lay_call_show, "field 'mLay_call_show'", FrameLayout.class);
    target.mLay_call_do = Utils.findRequiredViewAsType(source, R.id.lay_call_do, "field 'mLay_call_do'", FrameLayout.class);
    target.mLayout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayout_header'", FrameLayout.class);
    target.mLay_call_button = Utils.findRequiredViewAsType(source, R.id.lay_call_button, "field 'mLay_call_button'", LinearLayout.class);
    target.mLay_call_number = Utils.findRequiredViewAsType(source, R.id.lay_call_number, "field 'mLay_call_number'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'mPhoneNumber'", TextView.class);
    target.mCallPhoneNumber = Utils.findRequiredViewAsType(source, R.id.callPhoneNumber, "field 'mCallPhoneNumber'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
    target.mArea2 = Utils.findRequiredViewAsType(source, R.id.area2, "field 'mArea2'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mToast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'mToast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jingyin, "field 'mJingyin' and method 'clickEvent'");
    target.mJingyin = Utils.castView(view, R.id.jingyin, "field 'mJingyin'", ImageView.class);
    viewJingyin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mianti, "field 'mMianti' and method 'clickEvent'");
    target.mMianti = Utils.castView(view, R.id.mianti, "field 'mMianti'", ImageView.class);
    viewMianti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "field 'mRecord' and method 'clickEvent'");
    target.mRecord = Utils.castView(view, R.id.record, "field 'mRecord'", ImageView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
    target.mHeader1 = Utils.findRequiredViewAsType(source, R.id.header1, "field 'mHeader1'", ImageView.class);
    // From here on the views are click targets only: the activity gets the clickEvent callback but
    // no field for them.
    view = Utils.findRequiredView(source, R.id.phone_cancel, "method 'clickEvent'");
    viewPhoneCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_phone_cancel, "method 'clickEvent'");
    viewNumPhoneCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bohao, "method 'clickEvent'");
    viewBohao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'clickEvent'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addCall, "method 'clickEvent'");
    viewAddCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  /**
   * Clears every activity field and detaches each stored listener, so no click reaches the
   * activity afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    CallInActivity target = this.target;
    // The field is copied into a local before being nulled, so the rest of the method can still
    // reach the activity while the binding already counts as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mAccept = null;
    target.mCancel = null;
    target.mLay_call_show = null;
    target.mLay_call_do = null;
    target.mLayout_header = null;
    target.mLay_call_button = null;
    target.mLay_call_number = null;
    target.mRecyclerView = null;
    target.mPhoneNumber = null;
    target.mCallPhoneNumber = null;
    target.mText = null;
    target.mArea = null;
    target.mArea2 = null;
    target.mName = null;
    target.mTime = null;
    target.mToast = null;
    target.mJingyin = null;
    target.mMianti = null;
    target.mRecord = null;
    target.mHeader = null;
    target.mHeader1 = null;

    // Each anonymous listener holds a reference to the activity, so it is detached from its view
    // as well as the view reference being dropped.
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewJingyin.setOnClickListener(null);
    viewJingyin = null;
    viewMianti.setOnClickListener(null);
    viewMianti = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewPhoneCancel.setOnClickListener(null);
    viewPhoneCancel = null;
    viewNumPhoneCancel.setOnClickListener(null);
    viewNumPhoneCancel = null;
    viewBohao.setOnClickListener(null);
    viewBohao = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddCall.setOnClickListener(null);
    viewAddCall = null;
  }
}
