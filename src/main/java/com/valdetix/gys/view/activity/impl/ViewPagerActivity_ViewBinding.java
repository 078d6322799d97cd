/*
 * Fills the four @BindView fields of ViewPagerActivity by finding their ids inside a root view,
 * and sets them back to null on unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class ViewPagerActivity_ViewBinding implements Unbinder {
  private ViewPagerActivity activity;

  @UiThread
  public ViewPagerActivity_ViewBinding(ViewPagerActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ViewPagerActivity_ViewBinding(ViewPagerActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the id is missing or the view has a different type, and the error
    // message names the field.
    activity.currentImg = Utils.findRequiredViewAsType(source, R.id.current_img, "field 'currentImg'", TextView.class);
    activity.totalImg = Utils.findRequiredViewAsType(source, R.id.total_img, "field 'totalImg'", TextView.class);
    activity.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    activity.lineTv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'lineTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerActivity activity = this.activity;
    // A second unbind throws, because the first call clears the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.currentImg = null;
    activity.totalImg = null;
    activity.backLl = null;
    activity.lineTv = null;
  }
}
