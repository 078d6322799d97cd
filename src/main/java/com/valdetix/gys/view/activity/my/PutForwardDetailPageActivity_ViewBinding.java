/*
 * Connects the activity's annotated view fields to the views found by id, and releases them again
 * later. Constructing it looks up each id under a root view, which is the window's decor view by
 * default, and assigns the typed result. unbind reverses this, and only one call is allowed.
 */
package com.valdetix.gys.view.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

/**
 * Holds the activity until unbind, which is the only place this reference is dropped.
 */
public class PutForwardDetailPageActivity_ViewBinding implements Unbinder {
    private PutForwardDetailPageActivity target;

    @UiThread
    public PutForwardDetailPageActivity_ViewBinding(PutForwardDetailPageActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run, as it does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PutForwardDetailPageActivity_ViewBinding(PutForwardDetailPageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested class. The quoted field name goes into that error message.
        target.putForwardMoney = Utils.findRequiredViewAsType(source, R.id.put_forward_money, "field 'putForwardMoney'", TextView.class);
        target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTv'", TextView.class);
        target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
        target.bankNumberTv = Utils.findRequiredViewAsType(source, R.id.bank_number_tv, "field 'bankNumberTv'", TextView.class);
        target.putForwardStatusTv = Utils.findRequiredViewAsType(source, R.id.put_forward_status_tv, "field 'putForwardStatusTv'", TextView.class);
        target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
        target.operatePersonTv = Utils.findRequiredViewAsType(source, R.id.operate_person_tv, "field 'operatePersonTv'", TextView.class);
        target.operateTimeTv = Utils.findRequiredViewAsType(source, R.id.operate_time_tv, "field 'operateTimeTv'", TextView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.txCodeTv = Utils.findRequiredViewAsType(source, R.id.tx_code_tv, "field 'txCodeTv'", TextView.class);
        target.bankBranchTv = Utils.findRequiredViewAsType(source, R.id.bank_branch_tv, "field 'bankBranchTv'", TextView.class);
        target.operateRemarkTv = Utils.findRequiredViewAsType(source, R.id.operate_remark_tv, "field 'operateRemarkTv'", TextView.class);
        target.costMoneyTv = Utils.findRequiredViewAsType(source, R.id.cost_money_tv, "field 'costMoneyTv'", TextView.class);
        target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PutForwardDetailPageActivity target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any repeated call.
        this.target = null;

        // Nulling these fields drops the activity's references to its views. Any later access to
        // them, such as swipe in a response callback, would see null.
        target.putForwardMoney = null;
        target.accountNameTv = null;
        target.bankNameTv = null;
        target.bankNumberTv = null;
        target.putForwardStatusTv = null;
        target.createTimeTv = null;
        target.operatePersonTv = null;
        target.operateTimeTv = null;
        target.scroll = null;
        target.swipe = null;
        target.txCodeTv = null;
        target.bankBranchTv = null;
        target.operateRemarkTv = null;
        target.costMoneyTv = null;
        target.llWithdraw = null;
        target.recyclerView = null;
    }
}
