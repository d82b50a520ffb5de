/*
 * Binds the view fields of a video list row holder, including the ad area views, to views looked
 * up by id in the row, and clears them on unbind. Each of the nine lookups must find a view of the
 * stated class, or the constructor fails with an exception naming the field. unbind may run only
 * once, because the cleared target makes a second call throw.
 */
package com.brasarel.mohuanshow.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class VideoItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoItemAdapter.ViewHolder target;

  @UiThread
  public VideoItemAdapter$ViewHolder_ViewBinding(VideoItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.collectionNo = Utils.findRequiredViewAsType(source, R.id.collectionNo, "field 'collectionNo'", TextView.class);
    // stateLike is the one field here whose name differs from its id, state_like.
    target.stateLike = Utils.findRequiredViewAsType(source, R.id.state_like, "field 'stateLike'", ImageView.class);
    target.imageAdView = Utils.findRequiredViewAsType(source, R.id.imageAdView, "field 'imageAdView'", ImageView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layoutAd, "field 'layoutAd'", ViewGroup.class);
    // Looked up as a ViewGroup, so the view with id txtVideoInfo must be a layout container, not a
    // TextView.
    target.txtVideoInfo = Utils.findRequiredViewAsType(source, R.id.txtVideoInfo, "field 'txtVideoInfo'", ViewGroup.class);
    target.txtAdButton = Utils.findRequiredViewAsType(source, R.id.txtAdButton, "field 'txtAdButton'", TextView.class);
    target.txtAdTitle = Utils.findRequiredViewAsType(source, R.id.txtAdTitle, "field 'txtAdTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.collectionNo = null;
    target.stateLike = null;
    target.imageAdView = null;
    target.layoutAd = null;
    target.txtVideoInfo = null;
    target.txtAdButton = null;
    target.txtAdTitle = null;
  }
}
