/*
 * Connects SupplierDetailActivity's annotated view fields to the views in its layout, and clears
 * them again. The one-argument constructor searches the activity's window decor view. The
 * two-argument one searches the given root, looks up each id and assigns the typed view to the
 * matching field. unbind drops the stored activity first and then nulls every bound field, so it
 * can succeed only once per binding.
 */
package com.valdetix.gys.view.activity.my;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class SupplierDetailActivity_ViewBinding implements Unbinder {
  private SupplierDetailActivity target;

  @UiThread
  public SupplierDetailActivity_ViewBinding(SupplierDetailActivity target) {
    // The decor view is the search root, so the content view must already be set, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierDetailActivity_ViewBinding(SupplierDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name appears in that error.
    target.gysCodeTv = Utils.findRequiredViewAsType(source, R.id.gys_code_tv, "field 'gysCodeTv'", TextView.class);
    target.gysNameTv = Utils.findRequiredViewAsType(source, R.id.gys_name_tv, "field 'gysNameTv'", TextView.class);
    target.gysLevelTv = Utils.findRequiredViewAsType(source, R.id.gys_level_tv, "field 'gysLevelTv'", TextView.class);
    target.gysTypeTv = Utils.findRequiredViewAsType(source, R.id.gys_type_tv, "field 'gysTypeTv'", TextView.class);
    target.detailAddressTv = Utils.findRequiredViewAsType(source, R.id.detail_address_tv, "field 'detailAddressTv'", TextView.class);
    target.shopContactsTv = Utils.findRequiredViewAsType(source, R.id.shop_contacts_tv, "field 'shopContactsTv'", TextView.class);
    target.shopPhoneTv = Utils.findRequiredViewAsType(source, R.id.shop_phone_tv, "field 'shopPhoneTv'", TextView.class);
    target.gysStatusTv = Utils.findRequiredViewAsType(source, R.id.gys_status_tv, "field 'gysStatusTv'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierDetailActivity target = this.target;
    // A second call finds target already null and fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gysCodeTv = null;
    target.gysNameTv = null;
    target.gysLevelTv = null;
    target.gysTypeTv = null;
    target.detailAddressTv = null;
    target.shopContactsTv = null;
    target.shopPhoneTv = null;
    target.gysStatusTv = null;
    target.scroll = null;
    target.swipe = null;
  }
}
