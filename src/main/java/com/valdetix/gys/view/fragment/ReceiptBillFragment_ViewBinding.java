/*
 * Butter Knife binder for ReceiptBillFragment: the constructor looks up the three bound views in
 * the inflated layout, and unbind sets them to null; the fragment creates it through
 * ButterKnife.bind in onCreateView and unbinds in onDestroyView.
 */
package com.valdetix.gys.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;

public class ReceiptBillFragment_ViewBinding implements Unbinder {
  private ReceiptBillFragment target;

  @UiThread
  public ReceiptBillFragment_ViewBinding(ReceiptBillFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another type.
    target.noOrderLl = Utils.findRequiredViewAsType(source, R.id.no_order_ll, "field 'noOrderLl'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptBillFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noOrderLl = null;
    target.swipe = null;
    target.rvLoadMore = null;
  }
}
