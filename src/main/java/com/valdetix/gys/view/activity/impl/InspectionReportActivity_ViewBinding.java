/*
 * Finds InspectionReportActivity's SwipeRefreshLayout and ListViewForScrollView by id in a root
 * view, which defaults to the activity window's decor view, and assigns them to its fields. A
 * missing id or a wrong view type fails at bind time. unbind nulls both fields, and a second call
 * throws IllegalStateException.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.view.widget.ListViewForScrollView;

public class InspectionReportActivity_ViewBinding implements Unbinder {
  private InspectionReportActivity target;

  @UiThread
  public InspectionReportActivity_ViewBinding(InspectionReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectionReportActivity_ViewBinding(InspectionReportActivity target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.listView = null;
  }
}
