/*
 * Connects the history list screen's three fields to layout views by id, using the decor view as
 * the default root. unbind drops the activity reference and nulls those fields, and it throws if
 * called twice.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;

public class RobMatchHistoryListActivity_ViewBinding implements Unbinder {
  private RobMatchHistoryListActivity target;

  @UiThread
  public RobMatchHistoryListActivity_ViewBinding(RobMatchHistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobMatchHistoryListActivity_ViewBinding(RobMatchHistoryListActivity target, View source) {
    this.target = target;

    target.noOrderLl = Utils.findRequiredViewAsType(source, R.id.no_order_ll, "field 'noOrderLl'", LinearLayout.class);
    target.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobMatchHistoryListActivity target = this.target;
    // A cleared target means unbind has already run once, so this call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noOrderLl = null;
    target.rvLoadMore = null;
    target.swipe = null;
  }
}
