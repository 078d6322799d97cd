/*
 * Finds the six views of the template list screen in the layout, stores them in
 * CommodityTemplateListActivity's fields, and clears them again on unbind().
 */
package com.valdetix.gys.view.activity.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;

public class CommodityTemplateListActivity_ViewBinding implements Unbinder {
  private CommodityTemplateListActivity target;

  @UiThread
  public CommodityTemplateListActivity_ViewBinding(CommodityTemplateListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityTemplateListActivity_ViewBinding(CommodityTemplateListActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the quoted field.
    target.noOrderLl = Utils.findRequiredViewAsType(source, R.id.no_order_ll, "field 'noOrderLl'", LinearLayout.class);
    target.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightFl = Utils.findRequiredViewAsType(source, R.id.right_fl, "field 'rightFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityTemplateListActivity target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each bound view so the activity no longer references them.
    target.noOrderLl = null;
    target.rvLoadMore = null;
    target.swipe = null;
    target.backLl = null;
    target.titleTv = null;
    target.rightFl = null;
  }
}
