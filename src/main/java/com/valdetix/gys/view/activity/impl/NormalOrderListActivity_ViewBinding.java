/*
 * Assigns each of NormalOrderListActivity's six bound view fields by looking up its id under a
 * root view, and sets them back to null in unbind. The one-argument constructor uses the window's
 * decor view as that root, so setContentView must have run first.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NormalOrderListActivity_ViewBinding implements Unbinder {
    private NormalOrderListActivity target;

    @UiThread
    public NormalOrderListActivity_ViewBinding(NormalOrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalOrderListActivity_ViewBinding(NormalOrderListActivity target, View source) {
        this.target = target;

        // Each lookup fails, naming the quoted field, if the id is absent or the view has another
        // type.
        target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
        target.dropIcon = Utils.findRequiredViewAsType(source, R.id.drop_icon, "field 'dropIcon'", ImageView.class);
        target.chooseTypeLl = Utils.findRequiredViewAsType(source, R.id.choose_type_ll, "field 'chooseTypeLl'", LinearLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.networkErrorPage = Utils.findRequiredViewAsType(source, R.id.network_error_page, "field 'networkErrorPage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalOrderListActivity target = this.target;
        // The first unbind clears target before nulling the fields, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backLl = null;
        target.dropIcon = null;
        target.chooseTypeLl = null;
        target.magicIndicator = null;
        target.viewPager = null;
        target.networkErrorPage = null;
    }
}
