/*
 * Connects each view field of AddBankCardActivity to its view in the layout by id, and sets those
 * fields back to null on unbind.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Uses the activity window's decor view as the root to search, so the layout must already be
    // set; onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.accountNameEt = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'accountNameEt'", EditText.class);
    target.accountTypeTv = Utils.findRequiredViewAsType(source, R.id.account_type_tv, "field 'accountTypeTv'", TextView.class);
    target.chooseAccountTypeLl = Utils.findRequiredViewAsType(source, R.id.choose_account_type_ll, "field 'chooseAccountTypeLl'", RelativeLayout.class);
    target.bankAccountEt = Utils.findRequiredViewAsType(source, R.id.bank_account_et, "field 'bankAccountEt'", EditText.class);
    target.bankNameEt = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'bankNameEt'", EditText.class);
    target.bankBranchEt = Utils.findRequiredViewAsType(source, R.id.bank_branch_et, "field 'bankBranchEt'", EditText.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // This field is a plain View and needs no cast, so only the presence check applies.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws. The target reference is dropped first, then every bound field is set
    // to null so the views can be released.
    AddBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameEt = null;
    target.accountTypeTv = null;
    target.chooseAccountTypeLl = null;
    target.bankAccountEt = null;
    target.bankNameEt = null;
    target.bankBranchEt = null;
    target.scroll = null;
    target.view = null;
    target.saveTv = null;
  }
}
