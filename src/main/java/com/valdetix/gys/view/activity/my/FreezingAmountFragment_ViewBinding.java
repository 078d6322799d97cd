/*
 * Finds the fragment's six views inside its inflated root by id and assigns them to its fields;
 * unbind sets them back to null. It has only the two-argument constructor, because a fragment
 * supplies its own root view.
 */
package com.valdetix.gys.view.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;

public class FreezingAmountFragment_ViewBinding implements Unbinder {
    private FreezingAmountFragment target;

    @UiThread
    public FreezingAmountFragment_ViewBinding(FreezingAmountFragment target, View source) {
        // The source is the root view that onCreateView inflates and passes to the bind call.
        this.target = target;

        // Each lookup fails immediately if the id is absent from the layout or the view has
        // another type, so a layout change that drops one of these ids breaks construction.
        target.rvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rvHeader'", RecyclerView.class);
        target.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvUnfreezeAmount = Utils.findRequiredViewAsType(source, R.id.tv_unfreeze_amount, "field 'tvUnfreezeAmount'", TextView.class);
        target.tvServiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'tvServiceAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreezingAmountFragment target = this.target;
        // Clearing twice throws rather than silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the six fields are null, so any later callback that touches them needs the
        // fragment still bound.
        target.rvHeader = null;
        target.rvLoadMore = null;
        target.swipe = null;
        target.tvDescription = null;
        target.tvUnfreezeAmount = null;
        target.tvServiceAmount = null;
    }
}
