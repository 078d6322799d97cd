/*
 * Binds the refresh layout and the footer-equipped recycler view of RefundListActivity, and
 * releases them in unbind(). Both ids are looked up in the window's decor view and must exist with
 * the expected types, or construction throws. unbind() can run only once.
 */
package com.valdetix.gys.view.activity.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;

public class RefundListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind(); a null value makes any later unbind() call throw.
     */
    private RefundListActivity target;

    @UiThread
    public RefundListActivity_ViewBinding(RefundListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundListActivity_ViewBinding(RefundListActivity target, View source) {
        this.target = target;

        // The view must be the app's RecyclerViewWithFooter, which the activity uses for setEnd
        // and setLoading.
        target.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so a repeated call is detected.
        RefundListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvLoadMore = null;
        target.swipe = null;
    }
}
