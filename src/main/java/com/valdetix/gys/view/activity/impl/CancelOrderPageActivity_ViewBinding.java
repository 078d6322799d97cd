/*
 * Binds the four views CancelOrderPageActivity declares with @BindView, finding each id under a
 * root view and casting it to its field type, and nulls them again in unbind(). The decor-view
 * constructor needs the content view to be set first, which onCreate does before
 * ButterKnife.bind(this).
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;

public class CancelOrderPageActivity_ViewBinding implements Unbinder {
  private CancelOrderPageActivity target;

  @UiThread
  public CancelOrderPageActivity_ViewBinding(CancelOrderPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderPageActivity_ViewBinding(CancelOrderPageActivity target, View source) {
    this.target = target;

    // remarkTv is typed as EditText despite its _tv id, so any other view class at remark_tv makes
    // this lookup throw.
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", EditText.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowTagLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderPageActivity target = this.target;
    // Rejects a second unbind() instead of quietly nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarkTv = null;
    target.scroll = null;
    target.cancelTv = null;
    target.flowLayout = null;
  }
}
