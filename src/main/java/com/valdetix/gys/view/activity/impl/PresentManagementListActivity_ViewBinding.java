/*
 * Assigns the six bound view fields of PresentManagementListActivity from their ids under a root
 * view, and clears them again in unbind. The one-argument constructor takes the window decor view
 * as root, so it depends on setContentView having already run.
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

public class PresentManagementListActivity_ViewBinding implements Unbinder {
    private PresentManagementListActivity target;

    @UiThread
    public PresentManagementListActivity_ViewBinding(PresentManagementListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PresentManagementListActivity_ViewBinding(PresentManagementListActivity target, View source) {
        this.target = target;

        // Each required lookup reports the quoted field name when its id is missing or the view
        // found is of another type.
        target.addPutForwardLl = Utils.findRequiredViewAsType(source, R.id.add_put_forward_ll, "field 'addPutForwardLl'", LinearLayout.class);
        target.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.contentPresentManagementList = Utils.findRequiredViewAsType(source, R.id.content_present_management_list, "field 'contentPresentManagementList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PresentManagementListActivity target = this.target;
        // target is set to null on the first unbind, so any later call throws instead of touching
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addPutForwardLl = null;
        target.rvLoadMore = null;
        target.swipe = null;
        target.backLl = null;
        target.titleTv = null;
        target.contentPresentManagementList = null;
    }
}
