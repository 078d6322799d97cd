/*
 * Binds the tab strip and the view pager of ReceiptBillActivity and clears them again. The binding
 * looks up both ids in the window's decor view, and unbind() must be called only once.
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

public class ReceiptBillActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind(); it marks whether the bindings are still live.
     */
    private ReceiptBillActivity target;

    @UiThread
    public ReceiptBillActivity_ViewBinding(ReceiptBillActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiptBillActivity_ViewBinding(ReceiptBillActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a TabLayout.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptBillActivity target = this.target;
        // A second unbind() call finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
    }
}
