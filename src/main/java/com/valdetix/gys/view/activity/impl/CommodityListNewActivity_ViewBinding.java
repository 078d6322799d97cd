/*
 * Connects CommodityListNewActivity's annotated view fields to the views in a layout. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches a given root. Each lookup fails if the id is missing or the view has the wrong type.
 * unbind nulls those same fields and may run only once.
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

public class CommodityListNewActivity_ViewBinding implements Unbinder {
  private CommodityListNewActivity target;

  @UiThread
  public CommodityListNewActivity_ViewBinding(CommodityListNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityListNewActivity_ViewBinding(CommodityListNewActivity target, View source) {
    this.target = target;

    target.sheetOrderTv = Utils.findRequiredViewAsType(source, R.id.sheet_order_tv, "field 'sheetOrderTv'", TextView.class);
    // sheetOrderLine and batchOrderLine use the untyped lookup because their fields are declared
    // as plain View.
    target.sheetOrderLine = Utils.findRequiredView(source, R.id.sheet_order_line, "field 'sheetOrderLine'");
    target.sheetOrderLl = Utils.findRequiredViewAsType(source, R.id.sheet_order_ll, "field 'sheetOrderLl'", LinearLayout.class);
    target.batchOrderTv = Utils.findRequiredViewAsType(source, R.id.batch_order_tv, "field 'batchOrderTv'", TextView.class);
    target.batchOrderLine = Utils.findRequiredView(source, R.id.batch_order_line, "field 'batchOrderLine'");
    target.batchOrderLl = Utils.findRequiredViewAsType(source, R.id.batch_order_ll, "field 'batchOrderLl'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityListNewActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sheetOrderTv = null;
    target.sheetOrderLine = null;
    target.sheetOrderLl = null;
    target.batchOrderTv = null;
    target.batchOrderLine = null;
    target.batchOrderLl = null;
    target.viewpager = null;
  }
}
