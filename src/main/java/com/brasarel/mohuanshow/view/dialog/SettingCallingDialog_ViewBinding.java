/*
 * Connects SettingCallingDialog to its inflated layout. For each of ten ids it finds the view
 * under the given root, stores the eight option views into the dialog's fields, and routes every
 * click to the dialog's clickEvent. Each view is also kept here, so that unbind can remove the
 * listeners and clear both these references and the dialog's fields. It is created when the
 * dialog's onCreate calls ButterKnife.bind, and a second unbind throws.
 */
package com.brasarel.mohuanshow.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class SettingCallingDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private SettingCallingDialog target;

  /**
   * Kept only so unbind can detach this view's click listener; the other view fields below serve
   * the same purpose.
   */
  private View imageSetNormalView;

  private View textSetNormalView;

  private View imageSetConnView;

  private View textSetConnView;

  private View imageSetSourceView;

  private View textSetSourceView;

  private View imageSetKeepView;

  private View textSetKeepView;

  private View cancelView;

  private View setCallView;

  /**
   * Runs on the main thread after the layout is set, since source is searched for each id.
   * findRequiredView fails with the given description if an id is absent, and castView fails if
   * the view is not of the stated class.
   */
  @UiThread
  public SettingCallingDialog_ViewBinding(final SettingCallingDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageSetNormal, "field 'mImageSetNormal' and method 'clickEvent'");
    target.mImageSetNormal = Utils.castView(view, R.id.imageSetNormal, "field 'mImageSetNormal'", ImageView.class);
    imageSetNormalView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // reaches clickEvent once. The clicked view is passed on so clickEvent can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textSetNormal, "field 'mTextSetNormal' and method 'clickEvent'");
    target.mTextSetNormal = Utils.castView(view, R.id.textSetNormal, "field 'mTextSetNormal'", TextView.class);
    textSetNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageSetConn, "field 'mImageSetConn' and method 'clickEvent'");
    target.mImageSetConn = Utils.castView(view, R.id.imageSetConn, "field 'mImageSetConn'", ImageView.class);
    imageSetConnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textSetConn, "field 'mTextSetConn' and method 'clickEvent'");
    target.mTextSetConn = Utils.castView(view, R.id.textSetConn, "field 'mTextSetConn'", TextView.class);
    textSetConnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageSetSource, "field 'mImageSetSource' and method 'clickEvent'");
    target.mImageSetSource = Utils.castView(view, R.id.imageSetSource, "field 'mImageSetSource'", ImageView.class);
    imageSetSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textSetSource, "field 'mTextSetSource' and method 'clickEvent'");
    target.mTextSetSource = Utils.castView(view, R.id.textSetSource, "field 'mTextSetSource'", TextView.class);
    textSetSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageSetKeep, "field 'mImageSetKeep' and method 'clickEvent'");
    target.mImageSetKeep = Utils.castView(view, R.id.imageSetKeep, "field 'mImageSetKeep'", ImageView.class);
    imageSetKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textSetKeep, "field 'mTextSetKeep' and method 'clickEvent'");
    target.mTextSetKeep = Utils.castView(view, R.id.textSetKeep, "field 'mTextSetKeep'", TextView.class);
    textSetKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    // cancel and setCall have no fields in the dialog, so they are only looked up, kept here and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickEvent'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setCall, "method 'clickEvent'");
    setCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCallingDialog target = this.target;
    // A second call fails here rather than touching views whose references were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above trips on any later call.
    this.target = null;

    // Drops the dialog's references to its option views.
    target.mImageSetNormal = null;
    target.mTextSetNormal = null;
    target.mImageSetConn = null;
    target.mTextSetConn = null;
    target.mImageSetSource = null;
    target.mTextSetSource = null;
    target.mImageSetKeep = null;
    target.mTextSetKeep = null;

    // Removing each listener breaks the link from the view back to the dialog through the
    // anonymous listener. The held reference is then dropped.
    imageSetNormalView.setOnClickListener(null);
    imageSetNormalView = null;
    textSetNormalView.setOnClickListener(null);
    textSetNormalView = null;
    imageSetConnView.setOnClickListener(null);
    imageSetConnView = null;
    textSetConnView.setOnClickListener(null);
    textSetConnView = null;
    imageSetSourceView.setOnClickListener(null);
    imageSetSourceView = null;
    textSetSourceView.setOnClickListener(null);
    textSetSourceView = null;
    imageSetKeepView.setOnClickListener(null);
    imageSetKeepView = null;
    textSetKeepView.setOnClickListener(null);
    textSetKeepView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    setCallView.setOnClickListener(null);
    setCallView = null;
  }
}
