/*
 * Finds the contact row's views by id and stores them in the ViewHolder's fields; unbind sets
 * those fields back to null. Each lookup throws with the field name if the row layout lacks the
 * view or the view has another type. A second unbind throws because the first one cleared target.
 */
package com.brasarel.mohuanshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class ContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ViewHolder target;

  @UiThread
  public ContactsAdapter$ViewHolder_ViewBinding(ContactsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.letter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letter'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", ImageView.class);
    target.vedioName = Utils.findRequiredViewAsType(source, R.id.vedioName, "field 'vedioName'", TextView.class);
    target.audioName = Utils.findRequiredViewAsType(source, R.id.audioName, "field 'audioName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.letter = null;
    target.name = null;
    target.state = null;
    target.vedioName = null;
    target.audioName = null;
  }
}
