/*
 * Looks up every view the commodity template detail screen needs inside an inflated layout and
 * stores each one in the matching field of CommodityTemplateDetailActivity, then clears those
 * fields again on unbind. The constructor does all lookups in one pass, so the activity's fields
 * are usable as soon as it returns, and unbind() is the only path that nulls them. One instance
 * serves one activity; after unbind it cannot be used again.
 */
package com.valdetix.gys.view.activity.shop;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.view.widget.GridViewForScrollView;
import com.valdetix.gys.view.widget.ShowVideoView;

public class CommodityTemplateDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind(), which is how a second
   * unbind call is detected.
   */
  private CommodityTemplateDetailActivity target;

  @UiThread
  public CommodityTemplateDetailActivity_ViewBinding(CommodityTemplateDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityTemplateDetailActivity_ViewBinding(CommodityTemplateDetailActivity target,
      View source) {
    // Stored before any lookup so unbind() can later reach the same activity.
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; if the id is
    // absent or the view has another type, ButterKnife throws with the quoted field name in its
    // message, so a layout missing any of these 26 ids stops binding at that line and the later
    // fields stay unset.
    target.updateBaseInfoLl = Utils.findRequiredViewAsType(source, R.id.update_base_info_ll, "field 'updateBaseInfoLl'", LinearLayout.class);
    target.commodityTypeTv = Utils.findRequiredViewAsType(source, R.id.commodity_type_tv, "field 'commodityTypeTv'", TextView.class);
    target.commodityStyleTagTv = Utils.findRequiredViewAsType(source, R.id.commodity_style_tag_tv, "field 'commodityStyleTagTv'", TextView.class);
    target.updateMaterialInfoLl = Utils.findRequiredViewAsType(source, R.id.update_material_info_ll, "field 'updateMaterialInfoLl'", LinearLayout.class);
    target.updateCommodityInfoLl = Utils.findRequiredViewAsType(source, R.id.update_commodity_info_ll, "field 'updateCommodityInfoLl'", LinearLayout.class);
    target.commodityNameTv = Utils.findRequiredViewAsType(source, R.id.commodity_name_tv, "field 'commodityNameTv'", TextView.class);
    target.commodityCodeTv = Utils.findRequiredViewAsType(source, R.id.commodity_code_tv, "field 'commodityCodeTv'", TextView.class);
    target.commoditySheetPriceTv = Utils.findRequiredViewAsType(source, R.id.commodity_sheet_price_tv, "field 'commoditySheetPriceTv'", TextView.class);
    target.commodityBatchPriceTv = Utils.findRequiredViewAsType(source, R.id.commodity_batch_price_tv, "field 'commodityBatchPriceTv'", TextView.class);
    target.commoditySheetMOQTv = Utils.findRequiredViewAsType(source, R.id.commodity_sheet_MOQ_tv, "field 'commoditySheetMOQTv'", TextView.class);
    target.commodityBatchMOQTv = Utils.findRequiredViewAsType(source, R.id.commodity_batch_MOQ_tv, "field 'commodityBatchMOQTv'", TextView.class);
    target.commodityShippingTimeTv = Utils.findRequiredViewAsType(source, R.id.commodity_shipping_time_tv, "field 'commodityShippingTimeTv'", TextView.class);
    target.commodityStockTv = Utils.findRequiredViewAsType(source, R.id.commodity_stock_tv, "field 'commodityStockTv'", TextView.class);
    // The cast requires the layout to declare a GridViewForScrollView or a subclass of it here;
    // the same holds for ShowVideoView below.
    target.contrastChartGrid = Utils.findRequiredViewAsType(source, R.id.contrast_chart_grid, "field 'contrastChartGrid'", GridViewForScrollView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.materialLl = Utils.findRequiredViewAsType(source, R.id.material_ll, "field 'materialLl'", LinearLayout.class);
    target.commodityPlatformCodeTv = Utils.findRequiredViewAsType(source, R.id.commodity_platform_code_tv, "field 'commodityPlatformCodeTv'", TextView.class);
    target.commodityStyleIv = Utils.findRequiredViewAsType(source, R.id.commodity_style_iv, "field 'commodityStyleIv'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.commodityTagTv = Utils.findRequiredViewAsType(source, R.id.commodity_tag_tv, "field 'commodityTagTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.rightLl = Utils.findRequiredViewAsType(source, R.id.right_ll, "field 'rightLl'", LinearLayout.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.templateNameTv = Utils.findRequiredViewAsType(source, R.id.template_name_tv, "field 'templateNameTv'", TextView.class);
    target.showVideoView = Utils.findRequiredViewAsType(source, R.id.show_video_view, "field 'showVideoView'", ShowVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so it can be nulled before the view fields are cleared.
    CommodityTemplateDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity stops holding these
    // views; a field added to the constructor needs a matching line here.
    target.updateBaseInfoLl = null;
    target.commodityTypeTv = null;
    target.commodityStyleTagTv = null;
    target.updateMaterialInfoLl = null;
    target.updateCommodityInfoLl = null;
    target.commodityNameTv = null;
    target.commodityCodeTv = null;
    target.commoditySheetPriceTv = null;
    target.commodityBatchPriceTv = null;
    target.commoditySheetMOQTv = null;
    target.commodityBatchMOQTv = null;
    target.commodityShippingTimeTv = null;
    target.commodityStockTv = null;
    target.contrastChartGrid = null;
    target.scroll = null;
    target.swipe = null;
    target.materialLl = null;
    target.commodityPlatformCodeTv = null;
    target.commodityStyleIv = null;
    target.webView = null;
    target.commodityTagTv = null;
    target.remarkTv = null;
    target.rightLl = null;
    target.createTimeTv = null;
    target.templateNameTv = null;
    target.showVideoView = null;
  }
}
