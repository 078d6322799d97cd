/*
 * Fills the eight @BindView fields of WithDrawOrderListActivity by finding each id inside a root
 * view, and sets them all back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the root. The two-argument form accepts any root that contains these ids.
 * Every lookup must succeed, or construction fails before the activity can use its views.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;

public class WithDrawOrderListActivity_ViewBinding implements Unbinder {
  private WithDrawOrderListActivity activity;

  @UiThread
  public WithDrawOrderListActivity_ViewBinding(WithDrawOrderListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawOrderListActivity_ViewBinding(WithDrawOrderListActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field, so a layout change breaks binding at once instead of failing later.
    activity.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
    activity.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    activity.withdrawOrderCb = Utils.findRequiredViewAsType(source, R.id.withdraw_order_cb, "field 'withdrawOrderCb'", CheckBox.class);
    activity.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    activity.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    activity.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    activity.commitLl = Utils.findRequiredViewAsType(source, R.id.commit_ll, "field 'commitLl'", LinearLayout.class);
    activity.checkRl = Utils.findRequiredViewAsType(source, R.id.check_rl, "field 'checkRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawOrderListActivity activity = this.activity;
    // A second unbind throws, because the first call clears the activity reference before nulling
    // the fields.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvLoadMore = null;
    activity.swipe = null;
    activity.withdrawOrderCb = null;
    activity.totalTv = null;
    activity.moneyTv = null;
    activity.commitTv = null;
    activity.commitLl = null;
    activity.checkRl = null;
  }
}
