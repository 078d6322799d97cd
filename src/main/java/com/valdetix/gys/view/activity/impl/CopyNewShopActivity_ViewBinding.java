/*
 * Finds CopyNewShopActivity's two EditText fields by id in a root view, which defaults to the
 * activity window's decor view. unbind clears both fields; a second call throws
 * IllegalStateException because target is already null.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class CopyNewShopActivity_ViewBinding implements Unbinder {
  private CopyNewShopActivity target;

  @UiThread
  public CopyNewShopActivity_ViewBinding(CopyNewShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyNewShopActivity_ViewBinding(CopyNewShopActivity target, View source) {
    this.target = target;

    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyNewShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.codeEt = null;
  }
}
