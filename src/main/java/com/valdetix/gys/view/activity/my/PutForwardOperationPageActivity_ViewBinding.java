/*
 * Binds the withdrawal page's layout views into the matching fields of
 * PutForwardOperationPageActivity, and later clears them. The one-argument constructor searches
 * the window's decor view and passes it to the two-argument constructor, which resolves every id
 * with Utils.findRequiredViewAsType. That ButterKnife helper throws an IllegalStateException when
 * a view is missing or has the wrong type, so the layout must contain all of these ids. unbind()
 * nulls the same fields and may run only once per binding.
 */
package com.valdetix.gys.view.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.view.widget.InfoItemView;

public class PutForwardOperationPageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind(); unbind() uses it to detect a second call.
     */
    private PutForwardOperationPageActivity target;

    /**
     * Uses the decor view as the search root so any view in the window can be found, which means
     * setContentView must already have run.
     */
    @UiThread
    public PutForwardOperationPageActivity_ViewBinding(PutForwardOperationPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Writes straight into the activity's package-visible fields, so each field name here must
     * match a field declared on the activity.
     */
    @UiThread
    public PutForwardOperationPageActivity_ViewBinding(PutForwardOperationPageActivity target, View source) {
        this.target = target;

        // The quoted string only names the field in the exception message if the lookup fails.
        target.clRemind = Utils.findRequiredViewAsType(source, R.id.cl_remind, "field 'clRemind'", ConstraintLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
        target.llSurplus = Utils.findRequiredViewAsType(source, R.id.ll_surplus, "field 'llSurplus'", LinearLayout.class);
        target.surplusAmountTv = Utils.findRequiredViewAsType(source, R.id.surplus_amount_tv, "field 'surplusAmountTv'", TextView.class);
        target.llFrozen = Utils.findRequiredViewAsType(source, R.id.ll_frozen, "field 'llFrozen'", LinearLayout.class);
        target.frozenLimitTv = Utils.findRequiredViewAsType(source, R.id.frozen_limit_tv, "field 'frozenLimitTv'", TextView.class);
        target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
        target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
        target.accountTypeTv = Utils.findRequiredViewAsType(source, R.id.account_type_tv, "field 'accountTypeTv'", TextView.class);
        target.bankAddressTv = Utils.findRequiredViewAsType(source, R.id.bank_address_tv, "field 'bankAddressTv'", TextView.class);
        target.accountNumberTv = Utils.findRequiredViewAsType(source, R.id.account_number_tv, "field 'accountNumberTv'", TextView.class);
        target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
        target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tvPro'", TextView.class);
        target.withdrawAccountTv = Utils.findRequiredViewAsType(source, R.id.withdraw_account_tv, "field 'withdrawAccountTv'", TextView.class);
        // The Alipay and bank-card choices are bound as separate containers, each paired with its
        // own input group (llAlipay and llBankCard) below.
        target.clChooseAlipay = Utils.findRequiredViewAsType(source, R.id.cl_choose_alipay, "field 'clChooseAlipay'", ConstraintLayout.class);
        target.clChooseBankcard = Utils.findRequiredViewAsType(source, R.id.cl_choose_bankcard, "field 'clChooseBankcard'", ConstraintLayout.class);
        target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAlipayAccount'", EditText.class);
        target.etAlipayName = Utils.findRequiredViewAsType(source, R.id.et_alipay_name, "field 'etAlipayName'", EditText.class);
        target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
        // Typed as the app's own InfoItemView, so the view in the layout must be that class or a
        // subclass, or the cast check throws.
        target.infoBank = Utils.findRequiredViewAsType(source, R.id.info_bank, "field 'infoBank'", InfoItemView.class);
        target.llBankCard = Utils.findRequiredViewAsType(source, R.id.ll_bank_card, "field 'llBankCard'", LinearLayout.class);
    }

    /**
     * Clears the references so the activity's views can be released after the screen is torn down.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads into a local first and then clears the field, so a second unbind() call finds null
        // and throws instead of nulling the fields twice.
        PutForwardOperationPageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls exactly the fields the constructor set; a field added there must be added here
        // too.
        target.clRemind = null;
        target.ivClose = null;
        target.tvRemind = null;
        target.llSurplus = null;
        target.surplusAmountTv = null;
        target.llFrozen = null;
        target.frozenLimitTv = null;
        target.llTotal = null;
        target.totalAmountTv = null;
        target.accountTypeTv = null;
        target.bankAddressTv = null;
        target.accountNumberTv = null;
        target.commitTv = null;
        target.scroll = null;
        target.tvInfo = null;
        target.tvCall = null;
        target.tvPro = null;
        target.withdrawAccountTv = null;
        target.clChooseAlipay = null;
        target.clChooseBankcard = null;
        target.etAlipayAccount = null;
        target.etAlipayName = null;
        target.llAlipay = null;
        target.infoBank = null;
        target.llBankCard = null;
    }
}
