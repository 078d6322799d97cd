/*
 * Connects the fragment's rvLoadMore and swipe fields to views found by id in the inflated layout
 * and clears them again on unbind. The constructor fails if either view is missing or has the
 * wrong type.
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

public class RobOrderMatchListFragment_ViewBinding implements Unbinder {
  private RobOrderMatchListFragment target;

  @UiThread
  public RobOrderMatchListFragment_ViewBinding(RobOrderMatchListFragment target, View source) {
    this.target = target;

    target.rvLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_load_more, "field 'rvLoadMore'", RecyclerViewWithFooter.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobOrderMatchListFragment target = this.target;
    // Nulling target before clearing the fields makes a second unbind call throw; the fragment
    // calls unbind from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLoadMore = null;
    target.swipe = null;
  }
}
