/*
 * Connects twenty-five view fields of AddCommodityDetailInfoActivity to views in its layout, found
 * by id under a source view, and detaches them all again in unbind. The constructor that takes
 * only the activity searches from the window's decor view. Each lookup must find a view of the
 * stated class or it fails with a message naming the field, so the layout ids and the field types
 * have to change together. unbind can run once per binding; afterwards the activity holds none of
 * these views.
 */
package com.valdetix.gys.view.activity.shop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.util.imagepicker.ImagePickerView;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;

public class AddCommodityDetailInfoActivity_ViewBinding implements Unbinder {
  private AddCommodityDetailInfoActivity target;

  @UiThread
  public AddCommodityDetailInfoActivity_ViewBinding(AddCommodityDetailInfoActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root of every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommodityDetailInfoActivity_ViewBinding(AddCommodityDetailInfoActivity target,
      View source) {
    this.target = target;

    // The eight commodity input fields from here on are each bound to an EditText with the
    // matching id.
    target.commodityNameEt = Utils.findRequiredViewAsType(source, R.id.commodity_name_et, "field 'commodityNameEt'", EditText.class);
    target.commodityCodeEt = Utils.findRequiredViewAsType(source, R.id.commodity_code_et, "field 'commodityCodeEt'", EditText.class);
    target.commoditySheetPriceEt = Utils.findRequiredViewAsType(source, R.id.commodity_sheet_price_et, "field 'commoditySheetPriceEt'", EditText.class);
    target.commodityBatchPriceEt = Utils.findRequiredViewAsType(source, R.id.commodity_batch_price_et, "field 'commodityBatchPriceEt'", EditText.class);
    target.commoditySheetMoqEt = Utils.findRequiredViewAsType(source, R.id.commodity_sheet_moq_et, "field 'commoditySheetMoqEt'", EditText.class);
    target.commodityBatchMoqEt = Utils.findRequiredViewAsType(source, R.id.commodity_batch_moq_et, "field 'commodityBatchMoqEt'", EditText.class);
    target.commodityShipmentTimeEt = Utils.findRequiredViewAsType(source, R.id.commodity_shipment_time_et, "field 'commodityShipmentTimeEt'", EditText.class);
    target.commodityStockEt = Utils.findRequiredViewAsType(source, R.id.commodity_stock_et, "field 'commodityStockEt'", EditText.class);
    // The layout containers and action labels below are bound as LinearLayout or TextView, as each
    // class argument states.
    target.choosePicMoudleLl = Utils.findRequiredViewAsType(source, R.id.choose_pic_moudle_ll, "field 'choosePicMoudleLl'", LinearLayout.class);
    target.commodityDetailLl = Utils.findRequiredViewAsType(source, R.id.commodity_detail_ll, "field 'commodityDetailLl'", LinearLayout.class);
    target.submissionOfAuditTv = Utils.findRequiredViewAsType(source, R.id.submission_of_audit_tv, "field 'submissionOfAuditTv'", TextView.class);
    target.saveGoodsTv = Utils.findRequiredViewAsType(source, R.id.save_goods_tv, "field 'saveGoodsTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    // flowLayout must be a FlowTagLayout in this layout.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowTagLayout.class);
    target.addSearchLl = Utils.findRequiredViewAsType(source, R.id.add_search_ll, "field 'addSearchLl'", LinearLayout.class);
    target.deleteSearchLl = Utils.findRequiredViewAsType(source, R.id.delete_search_ll, "field 'deleteSearchLl'", LinearLayout.class);
    target.showSearchLl = Utils.findRequiredViewAsType(source, R.id.show_search_ll, "field 'showSearchLl'", LinearLayout.class);
    target.saveLl = Utils.findRequiredViewAsType(source, R.id.save_ll, "field 'saveLl'", LinearLayout.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    // templateCheckbox is the one CheckBox among the bound fields.
    target.templateCheckbox = Utils.findRequiredViewAsType(source, R.id.template_checkbox, "field 'templateCheckbox'", CheckBox.class);
    target.setTemplateLl = Utils.findRequiredViewAsType(source, R.id.set_template_ll, "field 'setTemplateLl'", LinearLayout.class);
    target.templateNameEt = Utils.findRequiredViewAsType(source, R.id.template_name_et, "field 'templateNameEt'", EditText.class);
    target.templateNameLl = Utils.findRequiredViewAsType(source, R.id.template_name_ll, "field 'templateNameLl'", LinearLayout.class);
    // imagePickerView is bound to the view with id commodity_pic_viewpager, which must be an
    // ImagePickerView.
    target.imagePickerView = Utils.findRequiredViewAsType(source, R.id.commodity_pic_viewpager, "field 'imagePickerView'", ImagePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommodityDetailInfoActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call throws instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor goes back to null here, in the same order; a field added
    // to one list needs adding to the other.
    target.commodityNameEt = null;
    target.commodityCodeEt = null;
    target.commoditySheetPriceEt = null;
    target.commodityBatchPriceEt = null;
    target.commoditySheetMoqEt = null;
    target.commodityBatchMoqEt = null;
    target.commodityShipmentTimeEt = null;
    target.commodityStockEt = null;
    target.choosePicMoudleLl = null;
    target.commodityDetailLl = null;
    target.submissionOfAuditTv = null;
    target.saveGoodsTv = null;
    target.remarkEt = null;
    target.flowLayout = null;
    target.addSearchLl = null;
    target.deleteSearchLl = null;
    target.showSearchLl = null;
    target.saveLl = null;
    target.editTv = null;
    target.topLl = null;
    target.templateCheckbox = null;
    target.setTemplateLl = null;
    target.templateNameEt = null;
    target.templateNameLl = null;
    target.imagePickerView = null;
  }
}
