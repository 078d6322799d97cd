/*
 * Fills the sixteen @BindView fields of ReceiptDetailActivity, which are its text views and the
 * four thaw row layouts, and clears them again on unbind. ButterKnife.bind(activity) finds this
 * class by its name and calls the one-argument constructor. That call therefore has to come after
 * setContentView, as it does in onCreate.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class ReceiptDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Kept only for unbind; it becomes null after the first unbind.
	 */
	private ReceiptDetailActivity target;

	@UiThread
	public ReceiptDetailActivity_ViewBinding(ReceiptDetailActivity target) {
		// The decor view is the root of the whole window, so every id set by setContentView can be
		// found from it.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ReceiptDetailActivity_ViewBinding(ReceiptDetailActivity target, View source) {
		this.target = target;

		target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.order_code_tv, "field 'orderCodeTv'", TextView.class);
		target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
		target.receiptStatusTv = Utils.findRequiredViewAsType(source, R.id.receipt_status_tv, "field 'receiptStatusTv'", TextView.class);
		target.receiptTypeTv = Utils.findRequiredViewAsType(source, R.id.receipt_type_tv, "field 'receiptTypeTv'", TextView.class);
		target.examineStatusTv = Utils.findRequiredViewAsType(source, R.id.examine_status_tv, "field 'examineStatusTv'", TextView.class);
		target.customerCodeTv = Utils.findRequiredViewAsType(source, R.id.customer_code_tv, "field 'customerCodeTv'", TextView.class);
		target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
		target.codeNameTv = Utils.findRequiredViewAsType(source, R.id.code_name_tv, "field 'codeNameTv'", TextView.class);
		target.thawAmountTv = Utils.findRequiredViewAsType(source, R.id.thaw_amount_tv, "field 'thawAmountTv'", TextView.class);
		target.thawAmountLayout = Utils.findRequiredViewAsType(source, R.id.thaw_amount_layout, "field 'thawAmountLayout'", LinearLayout.class);
		target.thawTimeTv = Utils.findRequiredViewAsType(source, R.id.thaw_time_tv, "field 'thawTimeTv'", TextView.class);
		target.thawTimeLayout = Utils.findRequiredViewAsType(source, R.id.thaw_time_layout, "field 'thawTimeLayout'", LinearLayout.class);
		target.thawAmountSecond = Utils.findRequiredViewAsType(source, R.id.thaw_amount_second, "field 'thawAmountSecond'", TextView.class);
		target.thawAmountSecondLayout = Utils.findRequiredViewAsType(source, R.id.thaw_amount_second_layout, "field 'thawAmountSecondLayout'", LinearLayout.class);
		target.thawTimeSecond = Utils.findRequiredViewAsType(source, R.id.thaw_time_second, "field 'thawTimeSecond'", TextView.class);
		target.thawTimeSecondLayout = Utils.findRequiredViewAsType(source, R.id.thaw_time_second_layout, "field 'thawTimeSecondLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ReceiptDetailActivity target = this.target;
		// A repeated unbind fails here, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this point, the activity's view fields are null, and any later access, such as a
		// late network callback, would throw NullPointerException.
		target.orderCodeTv = null;
		target.moneyTv = null;
		target.receiptStatusTv = null;
		target.receiptTypeTv = null;
		target.examineStatusTv = null;
		target.customerCodeTv = null;
		target.createTimeTv = null;
		target.codeNameTv = null;
		target.thawAmountTv = null;
		target.thawAmountLayout = null;
		target.thawTimeTv = null;
		target.thawTimeLayout = null;
		target.thawAmountSecond = null;
		target.thawAmountSecondLayout = null;
		target.thawTimeSecond = null;
		target.thawTimeSecondLayout = null;
	}
}
