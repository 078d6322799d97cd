/*
 * Fills the sixteen @BindView fields of QuickOrderDetailActivity with the views that carry the
 * matching ids, and clears them again on unbind. ButterKnife.bind(activity) finds this class by
 * its name and uses the one-argument constructor. The view lookups therefore need the activity's
 * layout to be set first.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class QuickOrderDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Held only so that unbind can reach the activity's fields; it is null once unbind has run.
	 */
	private QuickOrderDetailActivity target;

	@UiThread
	public QuickOrderDetailActivity_ViewBinding(QuickOrderDetailActivity target) {
		// Uses the window's decor view as the root, so the lookups search the whole content set by
		// setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public QuickOrderDetailActivity_ViewBinding(QuickOrderDetailActivity target, View source) {
		this.target = target;

		target.orderStatusPicIv = Utils.findRequiredViewAsType(source, R.id.order_status_pic_iv, "field 'orderStatusPicIv'", ImageView.class);
		target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
		target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
		target.orderCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.order_create_time_tv, "field 'orderCreateTimeTv'", TextView.class);
		target.refundableStateTv = Utils.findRequiredViewAsType(source, R.id.refundable_state_tv, "field 'refundableStateTv'", TextView.class);
		target.singlePersonTv = Utils.findRequiredViewAsType(source, R.id.single_person_tv, "field 'singlePersonTv'", TextView.class);
		target.singlePhoneTv = Utils.findRequiredViewAsType(source, R.id.single_phone_tv, "field 'singlePhoneTv'", TextView.class);
		target.singleCountTv = Utils.findRequiredViewAsType(source, R.id.single_count_tv, "field 'singleCountTv'", TextView.class);
		target.orderSourceTv = Utils.findRequiredViewAsType(source, R.id.order_source_tv, "field 'orderSourceTv'", TextView.class);
		target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'orderPriceTv'", TextView.class);
		target.payMethodTv = Utils.findRequiredViewAsType(source, R.id.pay_method_tv, "field 'payMethodTv'", TextView.class);
		target.commodityCodePlatformTv = Utils.findRequiredViewAsType(source, R.id.commodity_code_platform_tv, "field 'commodityCodePlatformTv'", TextView.class);
		target.commodityCodeGysTv = Utils.findRequiredViewAsType(source, R.id.commodity_code_gys_tv, "field 'commodityCodeGysTv'", TextView.class);
		target.unitPriceTv = Utils.findRequiredViewAsType(source, R.id.unit_price_tv, "field 'unitPriceTv'", TextView.class);
		target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
		target.commodityPicIv = Utils.findRequiredViewAsType(source, R.id.commodity_pic_iv, "field 'commodityPicIv'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		QuickOrderDetailActivity target = this.target;
		// A second unbind fails with this exception instead of silently clearing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so this instance no longer refers to the activity
		// even if code running later reads the fields.
		this.target = null;

		// Nulling each field drops the activity's references to its views; any use of them
		// afterwards throws NullPointerException.
		target.orderStatusPicIv = null;
		target.orderStatusTv = null;
		target.orderNumberTv = null;
		target.orderCreateTimeTv = null;
		target.refundableStateTv = null;
		target.singlePersonTv = null;
		target.singlePhoneTv = null;
		target.singleCountTv = null;
		target.orderSourceTv = null;
		target.orderPriceTv = null;
		target.payMethodTv = null;
		target.commodityCodePlatformTv = null;
		target.commodityCodeGysTv = null;
		target.unitPriceTv = null;
		target.swipe = null;
		target.commodityPicIv = null;
	}
}
