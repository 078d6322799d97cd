/*
 * Wires the views of CommodityDetailActivity's layout into its fields and releases them, following
 * ButterKnife's Unbinder contract. Construction runs one required lookup per field under a root
 * view and stores each typed view directly into the activity, covering text and image views, a
 * WebView, a ScrollView, a SwipeRefreshLayout, a GridViewForScrollView and a ShowVideoView.
 * unbind() may run at most once; it drops the target and nulls the same fields so the activity
 * stops holding the views.
 */
package com.valdetix.gys.view.activity.shop;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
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

/**
 * One instance serves one activity, and the target field tells whether the bindings are still in
 * place.
 */
public class CommodityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which clears it first so that a repeated call is
   * detected.
   */
  private CommodityDetailActivity target;

  @UiThread
  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
    // Looks up views under the window's decor view, which holds the content only after
    // setContentView, so constructing this earlier makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each statement below finds one view by id under source, checks its class and writes it into a
   * field of the activity, which must therefore be accessible from this package.
   */
  @UiThread
  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is missing or the view is of another class; because assignments run in
    // order, such a failure leaves the fields above it set and the ones after it untouched.
    target.updateBaseInfoLl = Utils.findRequiredViewAsType(source, R.id.update_base_info_ll, "field 'updateBaseInfoLl'", LinearLayout.class);
    target.commodityTypeTv = Utils.findRequiredViewAsType(source, R.id.commodity_type_tv, "field 'commodityTypeTv'", TextView.class);
    target.commodityExamineStatusTv = Utils.findRequiredViewAsType(source, R.id.commodity_examine_status_tv, "field 'commodityExamineStatusTv'", TextView.class);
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
    // GridViewForScrollView is the app's own widget class, so the layout element must be that
    // class or a subclass for the cast to pass.
    target.contrastChartGrid = Utils.findRequiredViewAsType(source, R.id.contrast_chart_grid, "field 'contrastChartGrid'", GridViewForScrollView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // SwipeRefreshLayout comes from androidx, so the layout must use the androidx class, or a
    // subclass of it, at R.id.swipe.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.materialLl = Utils.findRequiredViewAsType(source, R.id.material_ll, "field 'materialLl'", LinearLayout.class);
    target.commodityPlatformCodeTv = Utils.findRequiredViewAsType(source, R.id.commodity_platform_code_tv, "field 'commodityPlatformCodeTv'", TextView.class);
    // The id and the field both carry the name textView3 as they stand in the layout, and binding
    // works the same way as for the others.
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.commodityStyleIv = Utils.findRequiredViewAsType(source, R.id.commodity_style_iv, "field 'commodityStyleIv'", ImageView.class);
    // Only the reference is stored here; the WebView keeps whatever it loads until the activity
    // releases or destroys it, which unbind() does not do.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.shelvesStatusTv = Utils.findRequiredViewAsType(source, R.id.shelves_status_tv, "field 'shelvesStatusTv'", TextView.class);
    target.commodityTagTv = Utils.findRequiredViewAsType(source, R.id.commodity_tag_tv, "field 'commodityTagTv'", TextView.class);
    target.shelvesIv = Utils.findRequiredViewAsType(source, R.id.shelves_iv, "field 'shelvesIv'", ImageView.class);
    target.shelvesTv = Utils.findRequiredViewAsType(source, R.id.shelves_tv, "field 'shelvesTv'", TextView.class);
    target.shelvesLl = Utils.findRequiredViewAsType(source, R.id.shelves_ll, "field 'shelvesLl'", LinearLayout.class);
    target.setPrivateIv = Utils.findRequiredViewAsType(source, R.id.set_private_iv, "field 'setPrivateIv'", ImageView.class);
    target.setPrivateTv = Utils.findRequiredViewAsType(source, R.id.set_private_tv, "field 'setPrivateTv'", TextView.class);
    target.setPrivateLl = Utils.findRequiredViewAsType(source, R.id.set_private_ll, "field 'setPrivateLl'", LinearLayout.class);
    target.commitExamineTv = Utils.findRequiredViewAsType(source, R.id.commit_examine_tv, "field 'commitExamineTv'", TextView.class);
    target.afterExamineBottomLl = Utils.findRequiredViewAsType(source, R.id.after_examine_bottom_ll, "field 'afterExamineBottomLl'", LinearLayout.class);
    target.bottomFl = Utils.findRequiredViewAsType(source, R.id.bottom_fl, "field 'bottomFl'", FrameLayout.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.rightLl = Utils.findRequiredViewAsType(source, R.id.right_ll, "field 'rightLl'", LinearLayout.class);
    // ShowVideoView is the app's own widget class, checked by cast like the rest; it is the last
    // lookup, so all fields are set once this line returns.
    target.showVideoView = Utils.findRequiredViewAsType(source, R.id.show_video_view, "field 'showVideoView'", ShowVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailActivity target = this.target;
    // A null target means unbind() already ran, and the exception makes a double release show up
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before the field loop means even a partly finished unbind cannot be repeated.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, so no view reference
    // stays in the activity after unbinding.
    target.updateBaseInfoLl = null;
    target.commodityTypeTv = null;
    target.commodityExamineStatusTv = null;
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
    target.textView3 = null;
    target.commodityStyleIv = null;
    // Setting the field to null only drops this reference and does not stop or destroy the WebView
    // itself.
    target.webView = null;
    target.createTimeTv = null;
    target.shelvesStatusTv = null;
    target.commodityTagTv = null;
    target.shelvesIv = null;
    target.shelvesTv = null;
    target.shelvesLl = null;
    target.setPrivateIv = null;
    target.setPrivateTv = null;
    target.setPrivateLl = null;
    target.commitExamineTv = null;
    target.afterExamineBottomLl = null;
    target.bottomFl = null;
    target.remarkTv = null;
    target.rightLl = null;
    // This clears the last field from the constructor's list; any new binding added above needs a
    // matching line in this block.
    target.showVideoView = null;
  }
}
