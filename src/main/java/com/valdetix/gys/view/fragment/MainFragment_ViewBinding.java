/*
 * Connects MainFragment's ten annotated view fields to views in the inflated layout and clears
 * them again. The constructor looks up each id in source and assigns it; a missing view or one of
 * another type stops binding with an exception. unbind nulls the same ten fields and clears its
 * own reference, so it works only once.
 */
package com.valdetix.gys.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Lookups run in field order, and the description string names the field in the error if
        // its view cannot be found.
        target.workStationIv = Utils.findRequiredViewAsType(source, R.id.work_station_iv, "field 'workStationIv'", ImageView.class);
        target.workStationTv = Utils.findRequiredViewAsType(source, R.id.work_station_tv, "field 'workStationTv'", TextView.class);
        target.workStationLl = Utils.findRequiredViewAsType(source, R.id.work_station_ll, "field 'workStationLl'", LinearLayout.class);
        target.shopIv = Utils.findRequiredViewAsType(source, R.id.shop_iv, "field 'shopIv'", ImageView.class);
        target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_ll, "field 'shopLl'", LinearLayout.class);
        target.myIv = Utils.findRequiredViewAsType(source, R.id.my_iv, "field 'myIv'", ImageView.class);
        target.myLl = Utils.findRequiredViewAsType(source, R.id.my_ll, "field 'myLl'", LinearLayout.class);
        target.tabLl = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tabLl'", LinearLayout.class);
        target.orderStationIv = Utils.findRequiredViewAsType(source, R.id.order_station_iv, "field 'orderStationIv'", ImageView.class);
        target.orderStationLl = Utils.findRequiredViewAsType(source, R.id.order_station_ll, "field 'orderStationLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // A repeated unbind throws instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.workStationIv = null;
        target.workStationTv = null;
        target.workStationLl = null;
        target.shopIv = null;
        target.shopLl = null;
        target.myIv = null;
        target.myLl = null;
        target.tabLl = null;
        target.orderStationIv = null;
        target.orderStationLl = null;
    }
}
