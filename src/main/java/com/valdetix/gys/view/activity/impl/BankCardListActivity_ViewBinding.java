/*
 * Looks up five views of BankCardListActivity by resource id and writes them into the activity's
 * fields, then clears those fields in unbind(). The one-argument constructor searches from the
 * window's decor view, so the content view must already be set, and unbind() may run only once per
 * binding.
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
import com.valdetix.gys.refresh.RecyclerViewWithFooter;

public class BankCardListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which clears it first so that a second call is detected and the activity
   * is no longer referenced.
   */
  private BankCardListActivity target;

  @UiThread
  public BankCardListActivity_ViewBinding(BankCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardListActivity_ViewBinding(BankCardListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.addBankCardLl = Utils.findRequiredViewAsType(source, R.id.add_bank_card_ll, "field 'addBankCardLl'", LinearLayout.class);
    target.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.noOrderLl = Utils.findRequiredViewAsType(source, R.id.no_order_ll, "field 'noOrderLl'", LinearLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBankCardLl = null;
    target.rvLoadMore = null;
    target.swipe = null;
    target.noOrderLl = null;
    target.notice = null;
  }
}
