/*
 * Binds the five form views of ShopEditInfoPageActivity by id into its fields, and clears them
 * again in unbind(), which may run only once.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

/**
 * 修改店信息页面的View绑定
 */
public class ShopEditInfoPageActivity_ViewBinding implements Unbinder {
  private ShopEditInfoPageActivity target;

  @UiThread
  public ShopEditInfoPageActivity_ViewBinding(ShopEditInfoPageActivity target) {
    // Searches the window's decor view, so the content view must be set before this binder is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopEditInfoPageActivity_ViewBinding(ShopEditInfoPageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. chooseAreaRl is typed
    // LinearLayout despite its Rl suffix.
    target.chooseAreaTv = Utils.findRequiredViewAsType(source, R.id.choose_area_tv, "field 'chooseAreaTv'", TextView.class);
    target.chooseAreaRl = Utils.findRequiredViewAsType(source, R.id.choose_area_rl, "field 'chooseAreaRl'", LinearLayout.class);
    target.detailAddressEt = Utils.findRequiredViewAsType(source, R.id.detail_address_et, "field 'detailAddressEt'", EditText.class);
    target.contactsEt = Utils.findRequiredViewAsType(source, R.id.contacts_et, "field 'contactsEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShopEditInfoPageActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseAreaTv = null;
    target.chooseAreaRl = null;
    target.detailAddressEt = null;
    target.contactsEt = null;
    target.phoneEt = null;
  }
}
