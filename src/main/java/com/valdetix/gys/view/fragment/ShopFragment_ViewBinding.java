/*
 * Finds the title bar, the five entry rows and the text line in ShopFragment's inflated view and
 * assigns them to its fields. This must happen before its initData and getContentView run. unbind
 * nulls those fields and may run only once per binding.
 */
package com.valdetix.gys.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class ShopFragment_ViewBinding implements Unbinder {
    private ShopFragment target;

    @UiThread
    public ShopFragment_ViewBinding(ShopFragment target, View source) {
        this.target = target;

        target.ll_title_bar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'll_title_bar'", LinearLayout.class);
        target.myShopLl = Utils.findRequiredViewAsType(source, R.id.my_shop_ll, "field 'myShopLl'", LinearLayout.class);
        target.commodityListLl = Utils.findRequiredViewAsType(source, R.id.commodity_list_ll, "field 'commodityListLl'", LinearLayout.class);
        target.addToCommodityLl = Utils.findRequiredViewAsType(source, R.id.add_to_commodity_ll, "field 'addToCommodityLl'", LinearLayout.class);
        target.commodityTemplateLl = Utils.findRequiredViewAsType(source, R.id.commodity_template_ll, "field 'commodityTemplateLl'", LinearLayout.class);
        target.ll_help_customer_order = Utils.findRequiredViewAsType(source, R.id.ll_help_customer_order, "field 'll_help_customer_order'", LinearLayout.class);
        target.verbTxt = Utils.findRequiredViewAsType(source, R.id.verb_txt, "field 'verbTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopFragment target = this.target;
        // A second unbind throws, because the reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any call that touches these fields, such as onLogin or onLogout changing
        // verbTxt, needs a fresh binding first.
        target.ll_title_bar = null;
        target.myShopLl = null;
        target.commodityListLl = null;
        target.addToCommodityLl = null;
        target.commodityTemplateLl = null;
        target.ll_help_customer_order = null;
        target.verbTxt = null;
    }
}
