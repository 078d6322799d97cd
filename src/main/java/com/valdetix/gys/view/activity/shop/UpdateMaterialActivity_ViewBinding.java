/*
 * Connects the five view fields of UpdateMaterialActivity to their layout views, and clears them
 * again. The one-argument constructor looks the views up from the activity window's decor view,
 * while unbind nulls the fields and the stored target.
 */
package com.valdetix.gys.view.activity.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class UpdateMaterialActivity_ViewBinding implements Unbinder {
  private UpdateMaterialActivity target;

  @UiThread
  public UpdateMaterialActivity_ViewBinding(UpdateMaterialActivity target) {
    // Searching from the decor view covers the full view tree of the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMaterialActivity_ViewBinding(UpdateMaterialActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has another type.
    target.materialTypeLinearlayout = Utils.findRequiredViewAsType(source, R.id.material_type_linearlayout, "field 'materialTypeLinearlayout'", LinearLayout.class);
    target.showMaterialLL = Utils.findRequiredViewAsType(source, R.id.show_material_ll, "field 'showMaterialLL'", LinearLayout.class);
    target.chooseCommodityCategoryLL = Utils.findRequiredViewAsType(source, R.id.choose_commodity_category_ll, "field 'chooseCommodityCategoryLL'", RelativeLayout.class);
    target.commodityCategoryTv = Utils.findRequiredViewAsType(source, R.id.commodity_category_tv, "field 'commodityCategoryTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateMaterialActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialTypeLinearlayout = null;
    target.showMaterialLL = null;
    target.chooseCommodityCategoryLL = null;
    target.commodityCategoryTv = null;
    target.saveTv = null;
  }
}
