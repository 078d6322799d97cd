/*
 * Finds the activity's tab layout and pager by id and assigns them to its fields; unbind clears
 * them again. A missing view, or one of the wrong type, makes the lookup fail during construction.
 */
package com.valdetix.gys.view.activity.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valdetix.gys.R;

public class FreezingAmountActivity_ViewBinding implements Unbinder {
    private FreezingAmountActivity target;

    @UiThread
    public FreezingAmountActivity_ViewBinding(FreezingAmountActivity target) {
        // With no explicit root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreezingAmountActivity_ViewBinding(FreezingAmountActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreezingAmountActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
    }
}
