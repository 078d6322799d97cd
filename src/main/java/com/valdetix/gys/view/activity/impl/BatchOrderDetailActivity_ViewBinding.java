/*
 * Connects BatchOrderDetailActivity to the views in its layout. The constructor finds each
 * required view by resource id under a root view, casts it to the declared class and writes it
 * straight into a package-visible field of the activity, and unbind() later sets every one of
 * those fields back to null. The two constructors form a chain, with the single-argument one using
 * the window's decor view as the root. Bind and unbind must cover the same set of fields, and
 * unbind() can succeed only once per binding object.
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

public class BatchOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind(), which is the only
   * place it is cleared.
   */
  private BatchOrderDetailActivity target;

  /**
   * Convenience entry for binding the whole window: it searches from getDecorView(), so the ids
   * are only found once the activity's content view has been set.
   */
  @UiThread
  public BatchOrderDetailActivity_ViewBinding(BatchOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the lookups one by one in field order. Each call throws IllegalStateException naming the
   * quoted field if the id is absent under source or the view has another class. Because each
   * field is assigned as soon as it is found, a failure at tv_copy leaves every earlier field set
   * and recyclerView still null.
   */
  @UiThread
  public BatchOrderDetailActivity_ViewBinding(BatchOrderDetailActivity target, View source) {
    this.target = target;

    // orderStatusPicIv and editGysNoteIv are the only ImageView fields, and most of the others are
    // TextView or LinearLayout. Changing a layout element's type means changing the class argument
    // here and the field type in the activity together.
    target.orderStatusPicIv = Utils.findRequiredViewAsType(source, R.id.order_status_pic_iv, "field 'orderStatusPicIv'", ImageView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.orderCompleteTimeTv = Utils.findRequiredViewAsType(source, R.id.order_complete_time_tv, "field 'orderCompleteTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.orderCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.order_create_time_tv, "field 'orderCreateTimeTv'", TextView.class);
    target.estimatedTimeOfShipmentTv = Utils.findRequiredViewAsType(source, R.id.estimated_time_of_shipment_tv, "field 'estimatedTimeOfShipmentTv'", TextView.class);
    // Every lookup is required, so each id, textView6 included, must be present in whatever layout
    // the activity sets as its content.
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.earlyWarningStatus = Utils.findRequiredViewAsType(source, R.id.early_warning_status, "field 'earlyWarningStatus'", TextView.class);
    target.overdueDaysTv = Utils.findRequiredViewAsType(source, R.id.overdue_days_tv, "field 'overdueDaysTv'", TextView.class);
    target.orderSourceTv = Utils.findRequiredViewAsType(source, R.id.order_source_tv, "field 'orderSourceTv'", TextView.class);
    // orderCustomPicGrid and contrastChartGrid are typed as the project's GridViewForScrollView.
    // The layout must declare that class, or a subclass of it, at these ids; a plain GridView
    // fails the type check.
    target.orderCustomPicGrid = Utils.findRequiredViewAsType(source, R.id.order_custom_pic_grid, "field 'orderCustomPicGrid'", GridViewForScrollView.class);
    target.orderCustomLl = Utils.findRequiredViewAsType(source, R.id.order_custom_ll, "field 'orderCustomLl'", LinearLayout.class);
    target.commodityCodePlatformTv = Utils.findRequiredViewAsType(source, R.id.commodity_code_platform_tv, "field 'commodityCodePlatformTv'", TextView.class);
    target.sheetPriceTv = Utils.findRequiredViewAsType(source, R.id.sheet_price_tv, "field 'sheetPriceTv'", TextView.class);
    // Several text values have a LinearLayout bound beside them under a related id, such as
    // sheet_price_ll, batch_price_ll, total_price_ll and consignee_info_ll. Each one is kept as a
    // separate field from its TextView, so setting one does not touch the other.
    target.sheetPriceLl = Utils.findRequiredViewAsType(source, R.id.sheet_price_ll, "field 'sheetPriceLl'", LinearLayout.class);
    target.batchPriceTv = Utils.findRequiredViewAsType(source, R.id.batch_price_tv, "field 'batchPriceTv'", TextView.class);
    target.batchPriceLl = Utils.findRequiredViewAsType(source, R.id.batch_price_ll, "field 'batchPriceLl'", LinearLayout.class);
    target.commodityTypeTv = Utils.findRequiredViewAsType(source, R.id.commodity_type_tv, "field 'commodityTypeTv'", TextView.class);
    target.detailDemandTv = Utils.findRequiredViewAsType(source, R.id.detail_demand_tv, "field 'detailDemandTv'", TextView.class);
    target.shippingTimeTv = Utils.findRequiredViewAsType(source, R.id.shipping_time_tv, "field 'shippingTimeTv'", TextView.class);
    target.sheetMoqTv = Utils.findRequiredViewAsType(source, R.id.sheet_moq_tv, "field 'sheetMoqTv'", TextView.class);
    target.batchMoqTv = Utils.findRequiredViewAsType(source, R.id.batch_moq_tv, "field 'batchMoqTv'", TextView.class);
    target.priceNameTv = Utils.findRequiredViewAsType(source, R.id.price_name_tv, "field 'priceNameTv'", TextView.class);
    target.unitPriceTv = Utils.findRequiredViewAsType(source, R.id.unit_price_tv, "field 'unitPriceTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.customerNoteTv = Utils.findRequiredViewAsType(source, R.id.customer_note_tv, "field 'customerNoteTv'", TextView.class);
    target.shopPicTypeNameTv = Utils.findRequiredViewAsType(source, R.id.shop_pic_type_name_tv, "field 'shopPicTypeNameTv'", TextView.class);
    target.contrastChartGrid = Utils.findRequiredViewAsType(source, R.id.contrast_chart_grid, "field 'contrastChartGrid'", GridViewForScrollView.class);
    target.goodsInfoLl = Utils.findRequiredViewAsType(source, R.id.goods_info_ll, "field 'goodsInfoLl'", LinearLayout.class);
    target.purchaseFormContentLl = Utils.findRequiredViewAsType(source, R.id.purchase_form_content_ll, "field 'purchaseFormContentLl'", LinearLayout.class);
    target.purchaseFormLl = Utils.findRequiredViewAsType(source, R.id.purchase_form_ll, "field 'purchaseFormLl'", LinearLayout.class);
    target.consigneeInfoTv = Utils.findRequiredViewAsType(source, R.id.consignee_info_tv, "field 'consigneeInfoTv'", TextView.class);
    target.logisticsCompanyTv = Utils.findRequiredViewAsType(source, R.id.logistics_company_tv, "field 'logisticsCompanyTv'", TextView.class);
    target.customerServiceTv = Utils.findRequiredViewAsType(source, R.id.customer_service_tv, "field 'customerServiceTv'", TextView.class);
    target.purchasingPersonnelTv = Utils.findRequiredViewAsType(source, R.id.purchasing_personnel_tv, "field 'purchasingPersonnelTv'", TextView.class);
    target.gysNoteTv = Utils.findRequiredViewAsType(source, R.id.gys_note_tv, "field 'gysNoteTv'", TextView.class);
    target.editGysNoteIv = Utils.findRequiredViewAsType(source, R.id.edit_gys_note_iv, "field 'editGysNoteIv'", ImageView.class);
    // swipe (a SwipeRefreshLayout) and scroll (a NestedScrollView) are container views, but they
    // are bound like any leaf view, so their ids must also exist under source.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    // The two bottom button fields are typed as TextView. A Button in the layout would still pass
    // the check because Button extends TextView.
    target.bottomBtnLeftTv = Utils.findRequiredViewAsType(source, R.id.bottom_btn_left_tv, "field 'bottomBtnLeftTv'", TextView.class);
    target.bottomBtnRightTv = Utils.findRequiredViewAsType(source, R.id.bottom_btn_right_tv, "field 'bottomBtnRightTv'", TextView.class);
    target.referenceResourcesSheetPriceTv = Utils.findRequiredViewAsType(source, R.id.reference_resources_sheet_price_tv, "field 'referenceResourcesSheetPriceTv'", TextView.class);
    target.referenceResourcesBatchPriceTv = Utils.findRequiredViewAsType(source, R.id.reference_resources_batch_price_tv, "field 'referenceResourcesBatchPriceTv'", TextView.class);
    target.xunpanUnitPriceTv = Utils.findRequiredViewAsType(source, R.id.xunpan_unit_price_tv, "field 'xunpanUnitPriceTv'", TextView.class);
    target.inspectionReportLl = Utils.findRequiredViewAsType(source, R.id.inspection_report_ll, "field 'inspectionReportLl'", LinearLayout.class);
    target.closingTimeTv = Utils.findRequiredViewAsType(source, R.id.closing_time_tv, "field 'closingTimeTv'", TextView.class);
    target.showErrorNameTv = Utils.findRequiredViewAsType(source, R.id.show_error_name_tv, "field 'showErrorNameTv'", TextView.class);
    target.reasonsForClosingTv = Utils.findRequiredViewAsType(source, R.id.reasons_for_closing_tv, "field 'reasonsForClosingTv'", TextView.class);
    target.closeStatusLl = Utils.findRequiredViewAsType(source, R.id.close_status_ll, "field 'closeStatusLl'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.realPriceLl = Utils.findRequiredViewAsType(source, R.id.real_price_ll, "field 'realPriceLl'", LinearLayout.class);
    target.totalPriceLl = Utils.findRequiredViewAsType(source, R.id.total_price_ll, "field 'totalPriceLl'", LinearLayout.class);
    target.consigneeInfoLl = Utils.findRequiredViewAsType(source, R.id.consignee_info_ll, "field 'consigneeInfoLl'", LinearLayout.class);
    target.matchInfoLl = Utils.findRequiredViewAsType(source, R.id.match_info_ll, "field 'matchInfoLl'", LinearLayout.class);
    target.xunpanLl = Utils.findRequiredViewAsType(source, R.id.xunpan_ll, "field 'xunpanLl'", LinearLayout.class);
    target.saleTv = Utils.findRequiredViewAsType(source, R.id.sale_tv, "field 'saleTv'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.gatheringAmountTv = Utils.findRequiredViewAsType(source, R.id.gathering_amount_tv, "field 'gatheringAmountTv'", TextView.class);
    target.gatheringDetailTv = Utils.findRequiredViewAsType(source, R.id.gathering_detail_tv, "field 'gatheringDetailTv'", TextView.class);
    target.gatheringTimeTv = Utils.findRequiredViewAsType(source, R.id.gathering_time_tv, "field 'gatheringTimeTv'", TextView.class);
    target.thawAmountTv = Utils.findRequiredViewAsType(source, R.id.thaw_amount_tv, "field 'thawAmountTv'", TextView.class);
    target.thawTimeTv = Utils.findRequiredViewAsType(source, R.id.thaw_time_tv, "field 'thawTimeTv'", TextView.class);
    // thawAmountSecond and thawTimeSecond are separate TextViews with ids of their own; they are
    // not aliases of thawAmountTv and thawTimeTv.
    target.thawAmountSecond = Utils.findRequiredViewAsType(source, R.id.thaw_amount_second, "field 'thawAmountSecond'", TextView.class);
    target.thawTimeSecond = Utils.findRequiredViewAsType(source, R.id.thaw_time_second, "field 'thawTimeSecond'", TextView.class);
    // gatheringDetail is a LinearLayout, while gatheringDetailTv is a TextView; the near-identical
    // names refer to different ids and different views.
    target.gatheringDetail = Utils.findRequiredViewAsType(source, R.id.gathering_detail, "field 'gatheringDetail'", LinearLayout.class);
    target.modifyUnitPrice = Utils.findRequiredViewAsType(source, R.id.modify_unit_price, "field 'modifyUnitPrice'", TextView.class);
    target.orderSourceCode = Utils.findRequiredViewAsType(source, R.id.order_source_code, "field 'orderSourceCode'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    // recyclerView is the only RecyclerView bound here; the binding sets no adapter or layout
    // manager on it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local, checked, and then this.target is cleared before any nulling.
    // A second unbind() therefore throws IllegalStateException, and the binding drops its activity
    // reference first.
    BatchOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order. A field added to
    // the constructor without a matching line here would keep its view referenced after unbind().
    target.orderStatusPicIv = null;
    target.orderStatusTv = null;
    target.orderCompleteTimeTv = null;
    target.orderNumberTv = null;
    target.orderCreateTimeTv = null;
    target.estimatedTimeOfShipmentTv = null;
    target.textView6 = null;
    target.earlyWarningStatus = null;
    target.overdueDaysTv = null;
    target.orderSourceTv = null;
    target.orderCustomPicGrid = null;
    target.orderCustomLl = null;
    target.commodityCodePlatformTv = null;
    target.sheetPriceTv = null;
    target.sheetPriceLl = null;
    target.batchPriceTv = null;
    target.batchPriceLl = null;
    target.commodityTypeTv = null;
    target.detailDemandTv = null;
    target.shippingTimeTv = null;
    target.sheetMoqTv = null;
    target.batchMoqTv = null;
    target.priceNameTv = null;
    target.unitPriceTv = null;
    target.countTv = null;
    target.totalPriceTv = null;
    target.customerNoteTv = null;
    target.shopPicTypeNameTv = null;
    target.contrastChartGrid = null;
    target.goodsInfoLl = null;
    target.purchaseFormContentLl = null;
    target.purchaseFormLl = null;
    target.consigneeInfoTv = null;
    target.logisticsCompanyTv = null;
    target.customerServiceTv = null;
    target.purchasingPersonnelTv = null;
    target.gysNoteTv = null;
    target.editGysNoteIv = null;
    target.swipe = null;
    target.bottomBtnLeftTv = null;
    target.bottomBtnRightTv = null;
    target.referenceResourcesSheetPriceTv = null;
    target.referenceResourcesBatchPriceTv = null;
    target.xunpanUnitPriceTv = null;
    target.inspectionReportLl = null;
    target.closingTimeTv = null;
    target.showErrorNameTv = null;
    target.reasonsForClosingTv = null;
    target.closeStatusLl = null;
    target.scroll = null;
    target.realPriceLl = null;
    target.totalPriceLl = null;
    target.consigneeInfoLl = null;
    target.matchInfoLl = null;
    target.xunpanLl = null;
    target.saleTv = null;
    target.txtNoData = null;
    target.gatheringAmountTv = null;
    target.gatheringDetailTv = null;
    target.gatheringTimeTv = null;
    target.thawAmountTv = null;
    target.thawTimeTv = null;
    target.thawAmountSecond = null;
    target.thawTimeSecond = null;
    target.gatheringDetail = null;
    target.modifyUnitPrice = null;
    target.orderSourceCode = null;
    target.tvCopy = null;
    // Nulling the field only drops the activity's reference; the RecyclerView object itself is
    // left as it was.
    target.recyclerView = null;
  }
}
