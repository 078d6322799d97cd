/*
 * Ties each view field of RobOrderMatchListNewActivity to its view in the layout and clears those
 * fields again on unbind(). The two-argument constructor fills all twelve fields from the given
 * root. The one-argument form searches the activity's whole window, so it succeeds only after
 * setContentView. unbind() may run once; a second call throws.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class RobOrderMatchListNewActivity_ViewBinding implements Unbinder {
  private RobOrderMatchListNewActivity target;

  @UiThread
  public RobOrderMatchListNewActivity_ViewBinding(RobOrderMatchListNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobOrderMatchListNewActivity_ViewBinding(RobOrderMatchListNewActivity target,
      View source) {
    this.target = target;

    // The three underline views use the untyped lookup, so any View type passes. The rest must
    // match their declared classes, and any missing id throws.
    target.sheetOrderLine = Utils.findRequiredView(source, R.id.sheet_order_line, "field 'sheetOrderLine'");
    target.sheetOrderLl = Utils.findRequiredViewAsType(source, R.id.sheet_order_ll, "field 'sheetOrderLl'", LinearLayout.class);
    target.batchOrderTv = Utils.findRequiredViewAsType(source, R.id.batch_order_tv, "field 'batchOrderTv'", TextView.class);
    target.batchOrderLine = Utils.findRequiredView(source, R.id.batch_order_line, "field 'batchOrderLine'");
    target.batchOrderLl = Utils.findRequiredViewAsType(source, R.id.batch_order_ll, "field 'batchOrderLl'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.matchOrderLine = Utils.findRequiredView(source, R.id.match_order_line, "field 'matchOrderLine'");
    target.matchOrderLl = Utils.findRequiredViewAsType(source, R.id.match_order_ll, "field 'matchOrderLl'", LinearLayout.class);
    target.matchOrderTv = Utils.findRequiredViewAsType(source, R.id.match_order_tv, "field 'matchOrderTv'", TextView.class);
    // Each lookup searches source on its own, so the order of these lines has no effect.
    target.sheetOrderTv = Utils.findRequiredViewAsType(source, R.id.sheet_order_tv, "field 'sheetOrderTv'", TextView.class);
    target.matchOrderTip = Utils.findRequiredViewAsType(source, R.id.match_order_tip, "field 'matchOrderTip'", TextView.class);
    target.batchOrderTip = Utils.findRequiredViewAsType(source, R.id.batch_order_tip, "field 'batchOrderTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobOrderMatchListNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.sheetOrderLine = null;
    target.sheetOrderLl = null;
    target.batchOrderTv = null;
    target.batchOrderLine = null;
    target.batchOrderLl = null;
    target.viewpager = null;
    target.matchOrderLine = null;
    target.matchOrderLl = null;
    target.matchOrderTv = null;
    target.sheetOrderTv = null;
    target.matchOrderTip = null;
    target.batchOrderTip = null;
  }
}
