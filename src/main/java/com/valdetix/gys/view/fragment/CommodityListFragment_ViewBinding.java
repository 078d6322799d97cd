/*
 * Connects CommodityListFragment's four view fields to views in the inflated layout and clears
 * them again. The constructor looks up each id in source and fails if a view is missing or of the
 * wrong type. unbind nulls the same fields and works only once.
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

public class CommodityListFragment_ViewBinding implements Unbinder {
    private CommodityListFragment target;

    @UiThread
    public CommodityListFragment_ViewBinding(CommodityListFragment target, View source) {
        this.target = target;

        target.noOrderLl = Utils.findRequiredViewAsType(source, R.id.no_order_ll, "field 'noOrderLl'", LinearLayout.class);
        target.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.contentProList = Utils.findRequiredViewAsType(source, R.id.content_pro_list, "field 'contentProList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityListFragment target = this.target;
        // A second unbind finds target already cleared and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noOrderLl = null;
        target.rvLoadMore = null;
        target.swipe = null;
        target.contentProList = null;
    }
}
