/*
 * Binds the view fields of a ring list row holder to the views with matching ids inside the row,
 * and clears them again on unbind. The constructor fills every field at once from the given source
 * view. unbind must come after the constructor and can run only once, because the stored target is
 * the only record that the bindings are live.
 */
package com.brasarel.mohuanshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brasarel.mohuanshow.R;

public class RingItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RingItemAdapter.ViewHolder target;

  @UiThread
  public RingItemAdapter$ViewHolder_ViewBinding(RingItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the result to the given class. A missing view or
    // a wrong type fails with an exception naming the field, so the row layout must hold all nine
    // ids.
    target.Name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'Name'", TextView.class);
    target.NickName = Utils.findRequiredViewAsType(source, R.id.NickName, "field 'NickName'", TextView.class);
    target.DownCount = Utils.findRequiredViewAsType(source, R.id.DownCount, "field 'DownCount'", TextView.class);
    target.lay_setting = Utils.findRequiredViewAsType(source, R.id.lay_setting, "field 'lay_setting'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.ring_count = Utils.findRequiredViewAsType(source, R.id.ring_count, "field 'ring_count'", ImageView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.lay_normal_ring = Utils.findRequiredViewAsType(source, R.id.lay_normal_ring, "field 'lay_normal_ring'", LinearLayout.class);
    target.lay_some_one_ring = Utils.findRequiredViewAsType(source, R.id.lay_some_one_ring, "field 'lay_some_one_ring'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above instead
    // of nulling fields again.
    this.target = null;

    target.Name = null;
    target.NickName = null;
    target.DownCount = null;
    target.lay_setting = null;
    target.logo = null;
    target.ring_count = null;
    target.playerView = null;
    target.lay_normal_ring = null;
    target.lay_some_one_ring = null;
  }
}
