/*
 * Finds the swipe-refresh container and the load-more list in a fragment's inflated view and
 * stores them in that fragment's fields, so they are usable right after construction. unbind nulls
 * both fields and drops the fragment reference, and it may run only once per binding.
 */
package com.valdetix.gys.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;

public class RobSingleListAllFragment_ViewBinding implements Unbinder {
    private RobSingleListAllFragment target;

    @UiThread
    public RobSingleListAllFragment_ViewBinding(RobSingleListAllFragment target, View source) {
        this.target = target;

        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RobSingleListAllFragment target = this.target;
        // A second unbind finds the reference already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipe = null;
        target.rvLoadMore = null;
    }
}
