/*
 * Connects each view field of SheetOrderDetailActivity to its view in the inflated layout, and
 * later clears those fields again. A binder is built from the activity and a root view. The
 * constructor looks up every id under that root, casts it to the field's declared type and writes
 * it straight into the activity's fields. unbind() undoes this once: it drops the binder's
 * reference to the activity and sets every bound field back to null. Because every lookup is
 * required, the binder must be built only after the layout has been set.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.view.widget.GridViewForScrollView;

/**
 * 订单详情页面的View绑定
 */
public class SheetOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It becomes null after unbind(), and that null is how a
   * second unbind() is detected.
   */
  private SheetOrderDetailActivity target;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. The
   * content view must already be set, or the required lookups throw.
   */
  @UiThread
  public SheetOrderDetailActivity_ViewBinding(SheetOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Root-view variant that confines every lookup to the subtree of source. findRequiredViewAsType
   * throws IllegalStateException if the id is absent or the view is of another type, and names the
   * field through the quoted description. So a layout edit that removes or retypes any of these
   * views fails here at bind time, not later at first use.
   */
  @UiThread
  public SheetOrderDetailActivity_ViewBinding(SheetOrderDetailActivity target, View source) {
    // Stored before any lookup so that unbind() has an activity to clear.
    this.target = target;

    // Assignments run top to bottom. If one lookup throws part-way, the fields before it are set
    // and every field after it stays null.
    target.orderStatusPicIv = Utils.findRequiredViewAsType(source, R.id.order_status_pic_iv, "field 'orderStatusPicIv'", ImageView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.orderCompleteTimeTv = Utils.findRequiredViewAsType(source, R.id.order_complete_time_tv, "field 'orderCompleteTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.orderCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.order_create_time_tv, "field 'orderCreateTimeTv'", TextView.class);
    target.estimatedTimeOfShipmentTv = Utils.findRequiredViewAsType(source, R.id.estimated_time_of_shipment_tv, "field 'estimatedTimeOfShipmentTv'", TextView.class);
    target.earlyWarningStatus = Utils.findRequiredViewAsType(source, R.id.early_warning_status, "field 'earlyWarningStatus'", TextView.class);
    target.overdueDaysTv = Utils.findRequiredViewAsType(source, R.id.overdue_days_tv, "field 'overdueDaysTv'", TextView.class);
    target.orderSourceTv = Utils.findRequiredViewAsType(source, R.id.order_source_tv, "field 'orderSourceTv'", TextView.class);
    // orderCustomPicGrid and contrastChartGrid are typed GridViewForScrollView, the app's own
    // widget. The layout must declare that exact class, or a subclass of it, at these ids.
    target.orderCustomPicGrid = Utils.findRequiredViewAsType(source, R.id.order_custom_pic_grid, "field 'orderCustomPicGrid'", GridViewForScrollView.class);
    target.orderCustomLl = Utils.findRequiredViewAsType(source, R.id.order_custom_ll, "field 'orderCustomLl'", LinearLayout.class);
    target.commodityCodePlatformTv = Utils.findRequiredViewAsType(source, R.id.commodity_code_platform_tv, "field 'commodityCodePlatformTv'", TextView.class);
    target.sheetPriceTv = Utils.findRequiredViewAsType(source, R.id.sheet_price_tv, "field 'sheetPriceTv'", TextView.class);
    target.commodityTypeTv = Utils.findRequiredViewAsType(source, R.id.commodity_type_tv, "field 'commodityTypeTv'", TextView.class);
    target.detailDemandTv = Utils.findRequiredViewAsType(source, R.id.detail_demand_tv, "field 'detailDemandTv'", TextView.class);
    target.shippingTimeTv = Utils.findRequiredViewAsType(source, R.id.shipping_time_tv, "field 'shippingTimeTv'", TextView.class);
    target.sheetMoqTv = Utils.findRequiredViewAsType(source, R.id.sheet_moq_tv, "field 'sheetMoqTv'", TextView.class);
    target.batchMoqTv = Utils.findRequiredViewAsType(source, R.id.batch_moq_tv, "field 'batchMoqTv'", TextView.class);
    target.unitPriceTv = Utils.findRequiredViewAsType(source, R.id.unit_price_tv, "field 'unitPriceTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.customerNoteTv = Utils.findRequiredViewAsType(source, R.id.customer_note_tv, "field 'customerNoteTv'", TextView.class);
    target.contrastChartGrid = Utils.findRequiredViewAsType(source, R.id.contrast_chart_grid, "field 'contrastChartGrid'", GridViewForScrollView.class);
    target.goodsInfoLl = Utils.findRequiredViewAsType(source, R.id.goods_info_ll, "field 'goodsInfoLl'", LinearLayout.class);
    // swipe is typed as the AndroidX SwipeRefreshLayout. A view of an unrelated class at this id
    // fails the type check.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.bottomBtnLeftTv = Utils.findRequiredViewAsType(source, R.id.bottom_btn_left_tv, "field 'bottomBtnLeftTv'", TextView.class);
    target.bottomBtnRightTv = Utils.findRequiredViewAsType(source, R.id.bottom_btn_right_tv, "field 'bottomBtnRightTv'", TextView.class);
    target.consigneeInfoTv = Utils.findRequiredViewAsType(source, R.id.consignee_info_tv, "field 'consigneeInfoTv'", TextView.class);
    target.logisticsCompanyTv = Utils.findRequiredViewAsType(source, R.id.logistics_company_tv, "field 'logisticsCompanyTv'", TextView.class);
    target.customerServiceTv = Utils.findRequiredViewAsType(source, R.id.customer_service_tv, "field 'customerServiceTv'", TextView.class);
    target.purchasingPersonnelTv = Utils.findRequiredViewAsType(source, R.id.purchasing_personnel_tv, "field 'purchasingPersonnelTv'", TextView.class);
    // Many rows are bound as a pair: the value TextView and its enclosing LinearLayout, e.g.
    // batchPriceTv and batchPriceLl. This lets the activity set the value and show or hide the
    // whole row separately.
    target.sheetPriceLl = Utils.findRequiredViewAsType(source, R.id.sheet_price_ll, "field 'sheetPriceLl'", LinearLayout.class);
    target.batchPriceTv = Utils.findRequiredViewAsType(source, R.id.batch_price_tv, "field 'batchPriceTv'", TextView.class);
    target.batchPriceLl = Utils.findRequiredViewAsType(source, R.id.batch_price_ll, "field 'batchPriceLl'", LinearLayout.class);
    target.priceNameTv = Utils.findRequiredViewAsType(source, R.id.price_name_tv, "field 'priceNameTv'", TextView.class);
    target.shopPicTypeNameTv = Utils.findRequiredViewAsType(source, R.id.shop_pic_type_name_tv, "field 'shopPicTypeNameTv'", TextView.class);
    target.purchaseFormContentLl = Utils.findRequiredViewAsType(source, R.id.purchase_form_content_ll, "field 'purchaseFormContentLl'", LinearLayout.class);
    target.purchaseFormLl = Utils.findRequiredViewAsType(source, R.id.purchase_form_ll, "field 'purchaseFormLl'", LinearLayout.class);
    target.gysNoteTv = Utils.findRequiredViewAsType(source, R.id.gys_note_tv, "field 'gysNoteTv'", TextView.class);
    target.editGysNoteIv = Utils.findRequiredViewAsType(source, R.id.edit_gys_note_iv, "field 'editGysNoteIv'", ImageView.class);
    target.closingTimeTv = Utils.findRequiredViewAsType(source, R.id.closing_time_tv, "field 'closingTimeTv'", TextView.class);
    target.showErrorNameTv = Utils.findRequiredViewAsType(source, R.id.show_error_name_tv, "field 'showErrorNameTv'", TextView.class);
    target.reasonsForClosingTv = Utils.findRequiredViewAsType(source, R.id.reasons_for_closing_tv, "field 'reasonsForClosingTv'", TextView.class);
    target.closeStatusLl = Utils.findRequiredViewAsType(source, R.id.close_status_ll, "field 'closeStatusLl'", LinearLayout.class);
    // scroll must be a NestedScrollView. A plain ScrollView at this id fails the cast check.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.consigneeInfoLl = Utils.findRequiredViewAsType(source, R.id.consignee_info_ll, "field 'consigneeInfoLl'", LinearLayout.class);
    target.realPriceLl = Utils.findRequiredViewAsType(source, R.id.real_price_ll, "field 'realPriceLl'", LinearLayout.class);
    target.totalPriceLl = Utils.findRequiredViewAsType(source, R.id.total_price_ll, "field 'totalPriceLl'", LinearLayout.class);
    target.matchInfoLl = Utils.findRequiredViewAsType(source, R.id.match_info_ll, "field 'matchInfoLl'", LinearLayout.class);
    target.saleTv = Utils.findRequiredViewAsType(source, R.id.sale_tv, "field 'saleTv'", TextView.class);
    target.colorCardTv = Utils.findRequiredViewAsType(source, R.id.color_card_tv, "field 'colorCardTv'", TextView.class);
    target.sendGoodsTimeLl = Utils.findRequiredViewAsType(source, R.id.send_goods_time_ll, "field 'sendGoodsTimeLl'", LinearLayout.class);
    target.earlyWarningStatusLl = Utils.findRequiredViewAsType(source, R.id.early_warning_status_ll, "field 'earlyWarningStatusLl'", LinearLayout.class);
    target.overdueDaysLl = Utils.findRequiredViewAsType(source, R.id.overdue_days_ll, "field 'overdueDaysLl'", LinearLayout.class);
    target.colorCardTypeTv = Utils.findRequiredViewAsType(source, R.id.color_card_type_tv, "field 'colorCardTypeTv'", TextView.class);
    target.colorCardTypeLl = Utils.findRequiredViewAsType(source, R.id.color_card_type_ll, "field 'colorCardTypeLl'", LinearLayout.class);
    target.getMethodTv = Utils.findRequiredViewAsType(source, R.id.get_method_tv, "field 'getMethodTv'", TextView.class);
    target.getMethodLl = Utils.findRequiredViewAsType(source, R.id.get_method_ll, "field 'getMethodLl'", LinearLayout.class);
    target.showColorCardNoticeTv = Utils.findRequiredViewAsType(source, R.id.show_color_card_notice_tv, "field 'showColorCardNoticeTv'", TextView.class);
    // txtNoData is required like every other view, so the layout must contain it in every state of
    // the screen.
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.gatheringAmountTv = Utils.findRequiredViewAsType(source, R.id.gathering_amount_tv, "field 'gatheringAmountTv'", TextView.class);
    target.gatheringDetailTv = Utils.findRequiredViewAsType(source, R.id.gathering_detail_tv, "field 'gatheringDetailTv'", TextView.class);
    target.gatheringTimeTv = Utils.findRequiredViewAsType(source, R.id.gathering_time_tv, "field 'gatheringTimeTv'", TextView.class);
    target.thawAmountTv = Utils.findRequiredViewAsType(source, R.id.thaw_amount_tv, "field 'thawAmountTv'", TextView.class);
    target.thawTimeTv = Utils.findRequiredViewAsType(source, R.id.thaw_time_tv, "field 'thawTimeTv'", TextView.class);
    // thawAmountSecond and thawTimeSecond lack the Tv suffix but are still TextViews. The class
    // argument decides the expected type, not the field name.
    target.thawAmountSecond = Utils.findRequiredViewAsType(source, R.id.thaw_amount_second, "field 'thawAmountSecond'", TextView.class);
    target.thawTimeSecond = Utils.findRequiredViewAsType(source, R.id.thaw_time_second, "field 'thawTimeSecond'", TextView.class);
    // gatheringDetail is a LinearLayout, while gatheringDetailTv above is a TextView. The two
    // names differ only by the suffix, so swapping them changes the type that is checked.
    target.gatheringDetail = Utils.findRequiredViewAsType(source, R.id.gathering_detail, "field 'gatheringDetail'", LinearLayout.class);
    target.orderSourceCode = Utils.findRequiredViewAsType(source, R.id.order_source_code, "field 'orderSourceCode'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    // The last lookup. RecyclerView here is the AndroidX class, and a layout using another
    // RecyclerView class fails the type check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SheetOrderDetailActivity target = this.target;
    // A second call finds the reference already null and throws, so each binder can be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks the binder as spent. The local copy above is what the
    // rest of the method uses.
    this.target = null;

    // Setting every bound field to null releases the activity's hold on the view hierarchy. Any
    // code that reads these fields afterwards gets null, so view work must finish before unbind().
    target.orderStatusPicIv = null;
    target.orderStatusTv = null;
    target.orderCompleteTimeTv = null;
    target.orderNumberTv = null;
    target.orderCreateTimeTv = null;
    target.estimatedTimeOfShipmentTv = null;
    target.earlyWarningStatus = null;
    target.overdueDaysTv = null;
    target.orderSourceTv = null;
    target.orderCustomPicGrid = null;
    target.orderCustomLl = null;
    target.commodityCodePlatformTv = null;
    target.sheetPriceTv = null;
    target.commodityTypeTv = null;
    target.detailDemandTv = null;
    target.shippingTimeTv = null;
    target.sheetMoqTv = null;
    target.batchMoqTv = null;
    target.unitPriceTv = null;
    target.countTv = null;
    target.totalPriceTv = null;
    target.customerNoteTv = null;
    target.contrastChartGrid = null;
    target.goodsInfoLl = null;
    // This list mirrors the constructor line for line. A field added there without a matching line
    // here stays set after unbind().
    target.swipe = null;
    target.bottomBtnLeftTv = null;
    target.bottomBtnRightTv = null;
    target.consigneeInfoTv = null;
    target.logisticsCompanyTv = null;
    target.customerServiceTv = null;
    target.purchasingPersonnelTv = null;
    target.sheetPriceLl = null;
    target.batchPriceTv = null;
    target.batchPriceLl = null;
    target.priceNameTv = null;
    target.shopPicTypeNameTv = null;
    target.purchaseFormContentLl = null;
    target.purchaseFormLl = null;
    target.gysNoteTv = null;
    target.editGysNoteIv = null;
    target.closingTimeTv = null;
    target.showErrorNameTv = null;
    target.reasonsForClosingTv = null;
    target.closeStatusLl = null;
    target.scroll = null;
    target.consigneeInfoLl = null;
    target.realPriceLl = null;
    target.totalPriceLl = null;
    target.matchInfoLl = null;
    target.saleTv = null;
    target.colorCardTv = null;
    target.sendGoodsTimeLl = null;
    target.earlyWarningStatusLl = null;
    target.overdueDaysLl = null;
    target.colorCardTypeTv = null;
    target.colorCardTypeLl = null;
    target.getMethodTv = null;
    target.getMethodLl = null;
    target.showColorCardNoticeTv = null;
    target.txtNoData = null;
    target.gatheringAmountTv = null;
    target.gatheringDetailTv = null;
    target.gatheringTimeTv = null;
    target.thawAmountTv = null;
    target.thawTimeTv = null;
    target.thawAmountSecond = null;
    target.thawTimeSecond = null;
    target.gatheringDetail = null;
    target.orderSourceCode = null;
    target.tvCopy = null;
    // The last field cleared. The constructor attached no listeners, so nothing else needs
    // detaching.
    target.recyclerView = null;
  }
}
