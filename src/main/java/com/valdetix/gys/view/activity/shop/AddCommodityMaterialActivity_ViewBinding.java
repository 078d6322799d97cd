/*
 * Binds the views of AddCommodityMaterialActivity's layout to its fields and releases them again,
 * using ButterKnife's Unbinder contract. A constructor looks up each listed id under a root view
 * and assigns the typed result straight into the activity's fields, so those fields must be
 * reachable from this package and the layout must already be inflated. unbind() reverses that by
 * nulling the same fields and the stored target, and it may run only once per binding object.
 */
package com.valdetix.gys.view.activity.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;

/**
 * Each instance binds one activity, and its non-null target field doubles as the flag that says
 * the bindings are still live.
 */
public class AddCommodityMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); once it is null, a further unbind() throws
   * instead of clearing again.
   */
  private AddCommodityMaterialActivity target;

  @UiThread
  public AddCommodityMaterialActivity_ViewBinding(AddCommodityMaterialActivity target) {
    // The window's decor view is the search root, so setContentView must already have attached the
    // layout, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Taking an explicit root lets the lookups run against any view tree that contains these ids;
   * each view is found once here and then read from the activity's fields until unbind().
   */
  @UiThread
  public AddCommodityMaterialActivity_ViewBinding(AddCommodityMaterialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id, casts the view to the given class and
    // throws IllegalStateException quoting the field description if the id is absent or the type
    // differs; a failure part way leaves the earlier fields already assigned.
    target.materialTypeLinearlayout = Utils.findRequiredViewAsType(source, R.id.material_type_linearlayout, "field 'materialTypeLinearlayout'", LinearLayout.class);
    target.chooseCodeSegmentTv = Utils.findRequiredViewAsType(source, R.id.choose_code_segment_tv, "field 'chooseCodeSegmentTv'", TextView.class);
    target.chooseCodeTypeTv = Utils.findRequiredViewAsType(source, R.id.choose_code_type_tv, "field 'chooseCodeTypeTv'", TextView.class);
    target.chooseCodeTypeLl = Utils.findRequiredViewAsType(source, R.id.choose_code_type_ll, "field 'chooseCodeTypeLl'", RelativeLayout.class);
    target.chooseCodeSegmentLl = Utils.findRequiredViewAsType(source, R.id.choose_code_segment_ll, "field 'chooseCodeSegmentLl'", RelativeLayout.class);
    // The element at R.id.flow_layout must be a FlowTagLayout or a subclass, and the same holds
    // for model_number_flow_layout further down.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowTagLayout.class);
    target.addPriceSpecificationLl = Utils.findRequiredViewAsType(source, R.id.add_price_specification_ll, "field 'addPriceSpecificationLl'", LinearLayout.class);
    target.priceSpecificationListLl = Utils.findRequiredViewAsType(source, R.id.price_specification_list_ll, "field 'priceSpecificationListLl'", LinearLayout.class);
    target.chooseUnitTv = Utils.findRequiredViewAsType(source, R.id.choose_unit_tv, "field 'chooseUnitTv'", TextView.class);
    target.chooseUnitRl = Utils.findRequiredViewAsType(source, R.id.choose_unit_rl, "field 'chooseUnitRl'", RelativeLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", TextView.class);
    target.codeSegmentLl = Utils.findRequiredViewAsType(source, R.id.code_segment_ll, "field 'codeSegmentLl'", LinearLayout.class);
    target.chooseColorLl = Utils.findRequiredViewAsType(source, R.id.choose_color_ll, "field 'chooseColorLl'", LinearLayout.class);
    target.showMaterialLl = Utils.findRequiredViewAsType(source, R.id.show_material_ll, "field 'showMaterialLl'", LinearLayout.class);
    target.oldMaterialLl = Utils.findRequiredViewAsType(source, R.id.old_material_ll, "field 'oldMaterialLl'", LinearLayout.class);
    target.updateMaterialLl = Utils.findRequiredViewAsType(source, R.id.update_material_ll, "field 'updateMaterialLl'", LinearLayout.class);
    target.codeSegmentModuleLl = Utils.findRequiredViewAsType(source, R.id.code_segment_module_ll, "field 'codeSegmentModuleLl'", LinearLayout.class);
    // The cast is to ScrollView, so the element at R.id.scroll must be a ScrollView or a subclass
    // of it.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.commodityCategoryTv = Utils.findRequiredViewAsType(source, R.id.commodity_category_tv, "field 'commodityCategoryTv'", TextView.class);
    target.chooseCommodityCategoryLl = Utils.findRequiredViewAsType(source, R.id.choose_commodity_category_ll, "field 'chooseCommodityCategoryLl'", RelativeLayout.class);
    target.newMaterialLl = Utils.findRequiredViewAsType(source, R.id.new_material_ll, "field 'newMaterialLl'", LinearLayout.class);
    target.modelNumberModuleLl = Utils.findRequiredViewAsType(source, R.id.model_number_module_ll, "field 'modelNumberModuleLl'", LinearLayout.class);
    target.modelNumberFlowLayout = Utils.findRequiredViewAsType(source, R.id.model_number_flow_layout, "field 'modelNumberFlowLayout'", FlowTagLayout.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.colorTagModuleLl = Utils.findRequiredViewAsType(source, R.id.color_tag_module_ll, "field 'colorTagModuleLl'", LinearLayout.class);
    target.colorPriceModuleLl = Utils.findRequiredViewAsType(source, R.id.color_price_module_ll, "field 'colorPriceModuleLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be cleared before the activity's fields are
    // touched, and the null check makes a second call fail loudly.
    AddCommodityMaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to the views, so they can be
    // collected even if the activity object outlives its layout; activity code must not read these
    // fields after unbind().
    target.materialTypeLinearlayout = null;
    target.chooseCodeSegmentTv = null;
    target.chooseCodeTypeTv = null;
    target.chooseCodeTypeLl = null;
    target.chooseCodeSegmentLl = null;
    target.flowLayout = null;
    target.addPriceSpecificationLl = null;
    target.priceSpecificationListLl = null;
    target.chooseUnitTv = null;
    target.chooseUnitRl = null;
    target.nextBtn = null;
    target.codeSegmentLl = null;
    target.chooseColorLl = null;
    target.showMaterialLl = null;
    target.oldMaterialLl = null;
    target.updateMaterialLl = null;
    target.codeSegmentModuleLl = null;
    target.scroll = null;
    target.commodityCategoryTv = null;
    target.chooseCommodityCategoryLl = null;
    target.newMaterialLl = null;
    target.modelNumberModuleLl = null;
    target.modelNumberFlowLayout = null;
    target.topLl = null;
    target.colorTagModuleLl = null;
    // The fields cleared here must match those assigned in the constructor, since a field set
    // there but left out here keeps its view after unbinding.
    target.colorPriceModuleLl = null;
  }
}
