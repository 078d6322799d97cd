/*
 * Connects MyFragment's bound view fields to views in the inflated layout, and clears them again
 * on unbind. The constructor looks up each id in source and checks its type. Unbind may run only
 * once, since it nulls target first and throws on a second call.
 */
package com.valdetix.gys.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * released.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; a missing or mismatched id
    // throws with the quoted field name in the message, so layout ids and fields must change
    // together.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.clickLoginTv = Utils.findRequiredViewAsType(source, R.id.click_login_tv, "field 'clickLoginTv'", TextView.class);
    target.settingLl = Utils.findRequiredViewAsType(source, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
    target.basicDataLl = Utils.findRequiredViewAsType(source, R.id.basic_data_ll, "field 'basicDataLl'", LinearLayout.class);
    target.myWalletLl = Utils.findRequiredViewAsType(source, R.id.my_wallet_ll, "field 'myWalletLl'", LinearLayout.class);
    target.messageLl = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'messageLl'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.withdrawalsManageLl = Utils.findRequiredViewAsType(source, R.id.withdrawals_manage_ll, "field 'withdrawalsManageLl'", LinearLayout.class);
    target.receiptBillLl = Utils.findRequiredViewAsType(source, R.id.receipt_bill_ll, "field 'receiptBillLl'", LinearLayout.class);
    target.freezingAmountLl = Utils.findRequiredViewAsType(source, R.id.freezing_amount_ll, "field 'freezingAmountLl'", LinearLayout.class);
    target.refundListLl = Utils.findRequiredViewAsType(source, R.id.refund_list_ll, "field 'refundListLl'", LinearLayout.class);
    target.receivablesCodeLl = Utils.findRequiredViewAsType(source, R.id.receivables_code_ll, "field 'receivablesCodeLl'", LinearLayout.class);
    target.llVerified = Utils.findRequiredViewAsType(source, R.id.ll_verified, "field 'llVerified'", LinearLayout.class);
    target.tvVerifiedStatus = Utils.findRequiredViewAsType(source, R.id.tv_verified_status, "field 'tvVerifiedStatus'", TextView.class);
    target.tvVerifiedCompany = Utils.findRequiredViewAsType(source, R.id.tv_verified_company, "field 'tvVerifiedCompany'", TextView.class);
    target.tvWithdrawalsRemind = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_remind, "field 'tvWithdrawalsRemind'", TextView.class);
  }

  /**
   * Clears target before the fields, so a repeat call hits the IllegalStateException. Afterwards,
   * MyFragment code running late must treat these fields as null, as its getView() checks do.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, in the same order, so a field added there
    // needs a matching line here.
    target.ll_title = null;
    target.tv_title = null;
    target.clickLoginTv = null;
    target.settingLl = null;
    target.basicDataLl = null;
    target.myWalletLl = null;
    target.messageLl = null;
    target.swipe = null;
    target.withdrawalsManageLl = null;
    target.receiptBillLl = null;
    target.freezingAmountLl = null;
    target.refundListLl = null;
    target.receivablesCodeLl = null;
    target.llVerified = null;
    target.tvVerifiedStatus = null;
    target.tvVerifiedCompany = null;
    target.tvWithdrawalsRemind = null;
  }
}
