/*
 * Binds the image, name and intro fields of a type list row holder to the views with those ids,
 * and clears the three fields on unbind, which may run only once.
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

public class TypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeListAdapter.ViewHolder target;

  @UiThread
  public TypeListAdapter$ViewHolder_ViewBinding(TypeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A view that is missing from the row, or is of another class, fails here with an exception
    // naming the field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.intro = null;
  }
}
