/*
 * Binds AddColorTagActivity's five annotated view fields to their layout views by id and releases
 * them again on unbind. Each lookup fails with a message naming the field if the view is missing
 * or of another type. unbind nulls the fields so the activity no longer holds the views.
 */
package com.valdetix.gys.view.activity.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;

public class AddColorTagActivity_ViewBinding implements Unbinder {
  private AddColorTagActivity target;

  @UiThread
  public AddColorTagActivity_ViewBinding(AddColorTagActivity target) {
    // The one-argument form searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddColorTagActivity_ViewBinding(AddColorTagActivity target, View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowTagLayout.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddColorTagActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.confirmTv = null;
    target.addTv = null;
    target.llBottom = null;
    target.deleteTv = null;
  }
}
