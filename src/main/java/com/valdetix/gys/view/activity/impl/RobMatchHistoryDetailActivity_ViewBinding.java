/*
 * Connects the detail screen's fields to views in its layout: each field is looked up by id and
 * cast to its declared type, and unbind later clears them. The single-argument constructor uses
 * the activity's decor view as the root for these lookups.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.view.widget.GridViewForScrollView;

public class RobMatchHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, and that null is how a second unbind call is
   * detected.
   */
  private RobMatchHistoryDetailActivity target;

  @UiThread
  public RobMatchHistoryDetailActivity_ViewBinding(RobMatchHistoryDetailActivity target) {
    // The whole window's decor view is searched, so ids anywhere in the content layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobMatchHistoryDetailActivity_ViewBinding(RobMatchHistoryDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.sheetPriceTv = Utils.findRequiredViewAsType(source, R.id.sheet_price_tv, "field 'sheetPriceTv'", TextView.class);
    target.sheetMoqTv = Utils.findRequiredViewAsType(source, R.id.sheet_moq_tv, "field 'sheetMoqTv'", TextView.class);
    target.batchPriceTv = Utils.findRequiredViewAsType(source, R.id.batch_price_tv, "field 'batchPriceTv'", TextView.class);
    target.batchMoqTv = Utils.findRequiredViewAsType(source, R.id.batch_moq_tv, "field 'batchMoqTv'", TextView.class);
    target.sheetShippingTimeTv = Utils.findRequiredViewAsType(source, R.id.sheet_shipping_time_tv, "field 'sheetShippingTimeTv'", TextView.class);
    target.batchShippingTimeTv = Utils.findRequiredViewAsType(source, R.id.batch_shipping_time_tv, "field 'batchShippingTimeTv'", TextView.class);
    target.contactsTv = Utils.findRequiredViewAsType(source, R.id.contacts_tv, "field 'contactsTv'", TextView.class);
    target.contactsPhoneTv = Utils.findRequiredViewAsType(source, R.id.contacts_phone_tv, "field 'contactsPhoneTv'", TextView.class);
    target.detailAddressTv = Utils.findRequiredViewAsType(source, R.id.detail_address_tv, "field 'detailAddressTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.contrastChartGrid = Utils.findRequiredViewAsType(source, R.id.contrast_chart_grid, "field 'contrastChartGrid'", GridViewForScrollView.class);
    target.gysMatchLl = Utils.findRequiredViewAsType(source, R.id.gys_match_ll, "field 'gysMatchLl'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobMatchHistoryDetailActivity target = this.target;
    // A second unbind call fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.sheetPriceTv = null;
    target.sheetMoqTv = null;
    target.batchPriceTv = null;
    target.batchMoqTv = null;
    target.sheetShippingTimeTv = null;
    target.batchShippingTimeTv = null;
    target.contactsTv = null;
    target.contactsPhoneTv = null;
    target.detailAddressTv = null;
    target.remarkTv = null;
    target.contrastChartGrid = null;
    target.gysMatchLl = null;
    target.swipe = null;
  }
}
