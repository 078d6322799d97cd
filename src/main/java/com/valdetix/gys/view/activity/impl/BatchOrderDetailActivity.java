/*
 * Shows one batch order's detail screen to a supplier and lets the supplier act on it. Each load
 * first fetches the supplier's display configuration, which is three flags kept as strings where
 * "1" means hide. That load then chains into the order detail request, whose result is stored in
 * orderDetail and drawn by bindOrderDetail. First open, pull-to-refresh and the refresh broadcast
 * all start this chain, and the broadcast skips the first step once the flags exist.
 * bindOrderDetail picks labels by the order's source code and the bottom buttons by its status
 * code. The action requests (offer confirmation, stock-ready, unit price change, supplier note)
 * post to the order API and, on status 200, rerun only the order detail load.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdetix.gys.R;
import com.valdetix.gys.adapter.ImageGridAdapter;
import com.valdetix.gys.adapter.OrderDetailLogisticsAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.CustomInputDialog;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.dialog.TwoLineInputDialog;
import com.valdetix.gys.model.SheetOrderDetailModel;
import com.valdetix.gys.model.commont.ShopInfoModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.widget.GridViewForScrollView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BatchOrderDetailActivity extends BaseActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate, which runs after setContentView,
     * so they are null before that call.
     */
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.gathering_amount_tv)
    TextView gatheringAmountTv;
    @BindView(R.id.thaw_amount_tv)
    TextView thawAmountTv;
    @BindView(R.id.thaw_amount_second)
    TextView thawAmountSecond;
    @BindView(R.id.thaw_time_tv)
    TextView thawTimeTv;
    @BindView(R.id.thaw_time_second)
    TextView thawTimeSecond;
    @BindView(R.id.order_complete_time_tv)
    TextView orderCompleteTimeTv;
    @BindView(R.id.gathering_time_tv)
    TextView gatheringTimeTv;
    @BindView(R.id.gathering_detail_tv)
    TextView gatheringDetailTv;
    @BindView(R.id.gathering_detail)
    LinearLayout gatheringDetail;
    @BindView(R.id.order_status_pic_iv)
    ImageView orderStatusPicIv;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.order_create_time_tv)
    TextView orderCreateTimeTv;
    @BindView(R.id.estimated_time_of_shipment_tv)
    TextView estimatedTimeOfShipmentTv;
    @BindView(R.id.early_warning_status)
    TextView earlyWarningStatus;
    @BindView(R.id.overdue_days_tv)
    TextView overdueDaysTv;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.commodity_type_tv)
    TextView commodityTypeTv;
    @BindView(R.id.detail_demand_tv)
    TextView detailDemandTv;
    @BindView(R.id.shipping_time_tv)
    TextView shippingTimeTv;
    @BindView(R.id.total_price_ll)
    LinearLayout totalPriceLl;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.unit_price_tv)
    TextView unitPriceTv;
    @BindView(R.id.sheet_price_tv)
    TextView sheetPriceTv;
    @BindView(R.id.batch_price_tv)
    TextView batchPriceTv;
    @BindView(R.id.price_name_tv)
    TextView priceNameTv;
    @BindView(R.id.sheet_moq_tv)
    TextView sheetMoqTv;
    @BindView(R.id.batch_moq_tv)
    TextView batchMoqTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.xunpan_unit_price_tv)
    TextView xunpanUnitPriceTv;
    @BindView(R.id.xunpan_ll)
    LinearLayout xunpanLl;
    @BindView(R.id.shop_pic_type_name_tv)
    TextView shopPicTypeNameTv;
    @BindView(R.id.reference_resources_sheet_price_tv)
    TextView referenceResourcesSheetPriceTv;
    @BindView(R.id.reference_resources_batch_price_tv)
    TextView referenceResourcesBatchPriceTv;
    @BindView(R.id.real_price_ll)
    LinearLayout realPriceLl;
    @BindView(R.id.consignee_info_tv)
    TextView consigneeInfoTv;
    @BindView(R.id.consignee_info_ll)
    LinearLayout consigneeInfoLl;
    @BindView(R.id.logistics_company_tv)
    TextView logisticsCompanyTv;
    @BindView(R.id.gys_note_tv)
    TextView gysNoteTv;
    @BindView(R.id.edit_gys_note_iv)
    ImageView editGysNoteIv;
    @BindView(R.id.goods_info_ll)
    LinearLayout goodsInfoLl;
    @BindView(R.id.contrast_chart_grid)
    GridViewForScrollView contrastChartGrid;
    @BindView(R.id.match_info_ll)
    LinearLayout matchInfoLl;
    @BindView(R.id.show_error_name_tv)
    TextView showErrorNameTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.inspection_report_ll)
    LinearLayout inspectionReportLl;
    @BindView(R.id.order_custom_ll)
    LinearLayout orderCustomLl;
    @BindView(R.id.order_custom_pic_grid)
    GridViewForScrollView orderCustomPicGrid;
    @BindView(R.id.purchase_form_ll)
    LinearLayout purchaseFormLl;
    @BindView(R.id.purchase_form_content_ll)
    LinearLayout purchaseFormContentLl;
    @BindView(R.id.sale_tv)
    TextView saleTv;
    @BindView(R.id.customer_service_tv)
    TextView customerServiceTv;
    @BindView(R.id.purchasing_personnel_tv)
    TextView purchasingPersonnelTv;
    @BindView(R.id.customer_note_tv)
    TextView customerNoteTv;
    @BindView(R.id.bottom_btn_left_tv)
    TextView bottomBtnLeftTv;
    @BindView(R.id.bottom_btn_right_tv)
    TextView bottomBtnRightTv;
    @BindView(R.id.reasons_for_closing_tv)
    TextView reasonsForClosingTv;
    @BindView(R.id.closing_time_tv)
    TextView closingTimeTv;
    @BindView(R.id.close_status_ll)
    LinearLayout closeStatusLl;
    @BindView(R.id.modify_unit_price)
    TextView modifyUnitPrice;
    @BindView(R.id.order_source_code)
    TextView orderSourceCode;
    @BindView(R.id.sheet_price_ll)
    LinearLayout sheetPriceLl;
    @BindView(R.id.batch_price_ll)
    LinearLayout batchPriceLl;
    @BindView(R.id.commodity_code_platform_tv)
    TextView commodityCodePlatformTv;
    @BindView(R.id.order_source_tv)
    TextView orderSourceTv;
    @BindView(R.id.textView6)
    TextView textView6;

    /**
     * Order id read from the launching Intent's "orderId" extra. It is sent as "id" by the detail,
     * stock-ready and unit price requests, and passed on to the cancel, inspection report and
     * logistics screens.
     */
    private String orderId;
    /**
     * Single Intent reused for most navigation from this screen. Each use calls setClass first, so
     * only the target changes between starts, and extras from earlier starts remain on it unless
     * overwritten under the same key.
     */
    private Intent intent;
    private MyBroadCaseReceiver refreshReceiver;
    /**
     * Last successfully loaded detail, null until the first loadOrderDetail success. Click
     * handlers such as the logistics edit and the offer submit read it later.
     */
    private SheetOrderDetailModel orderDetail;
    /**
     * Source code of the current detail. bindOrderDetail switches on it to pick the mall ("1") or
     * sample-search ("0", "3") layout.
     */
    private String sourceType;
    /**
     * Order unit appended after "/" in the price lines, e.g. price 12.5 and unit "kg" give
     * "12.5/kg".
     */
    private String unit;
    private String shopOrderShield;//商城订单隐藏收货信息
    /**
     * Like the other two flags, this is null until the supplier configuration first loads, and
     * afterwards holds the server value or "" when none was sent. The refresh receiver uses this
     * null to decide whether the configuration still has to be fetched.
     */
    private String orderShield;//找版订单隐藏收货信息
    private String orderPriceShield;//隐藏询盘单价（询盘信息等）

    /**
     * Requests the order detail by id from the order API. Success stores the response data in
     * orderDetail and rebinds the whole screen, and every outcome clears the refresh spinner.
     * baseUrl is set before initHttp here because loadSupplierDetail switches the shared field to
     * remoteApi.
     */
    private void loadOrderDetail() {
        Map<String, String> params = new HashMap<String, String>();
        baseUrl = ApiUrls.orderApi;
        initHttp();
        params.put("id", orderId);
        httpClient.request("getOrderVoByCondition.action", params, new ResponseCallback<ShopResponse<SheetOrderDetailModel>>() {
            @Override
            public void onSuccess(ShopResponse<SheetOrderDetailModel> sheetOrderDetailModelShopResponse) {
                swipe.setRefreshing(false);
                // Makes the scroll content visible now that a detail is available.
                scroll.setVisibility(View.VISIBLE);
                orderDetail = sheetOrderDetailModelShopResponse.getData();
                bindOrderDetail();
            }

            @Override
            public void onFinish() {
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // An error only stops the spinner, and the previously bound detail stays on
                // screen.
                swipe.setRefreshing(false);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 获取功能配置
     */
    private void loadSupplierDetail() {
        // Fetches the supplier's configuration from the remote API with no parameters and stores
        // the three hiding flags. Only on success does it chain into loadOrderDetail, so the order
        // is not bound before the flags are known. A failure ends the chain and only clears the
        // spinner.
        Map<String, String> params = new HashMap<String, String>();
        baseUrl = ApiUrls.remoteApi;
        initHttp();
        httpClient.request("getSupplierDetailVoById.action", params, new ResponseCallback<ShopResponse<ShopInfoModel>>() {
            @Override
            public void onSuccess(ShopResponse<ShopInfoModel> shopResponse) {
                // Null flags become "" so the equals("1") checks in bindOrderDetail always have a
                // string to compare. Any value other than "1" hides nothing.
                orderShield = shopResponse.getData().isOrderShield();
                if (orderShield==null){
                    orderShield="";
                }
                shopOrderShield = shopResponse.getData().isShopOrderShield();
                if (shopOrderShield==null){
                    shopOrderShield="";
                }
                orderPriceShield = shopResponse.getData().isOrderPriceShield();
                if (orderPriceShield==null){
                    orderPriceShield="";
                }
                // Chained here rather than started in parallel so the flags are set when
                // bindOrderDetail reads them.
                loadOrderDetail();
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismissLoading();
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                swipe.setRefreshing(false);
            }

            @Override
            public void onStart() {

            }
        });

    }


    /**
     * Adapter for the delivery records. It is bound to recyclerView in initView and refilled
     * through setNewData by bindOrderDetail on each load.
     */
    private OrderDetailLogisticsAdapter logisticsAdapter = new OrderDetailLogisticsAdapter();

    /**
     * Sets up the toolbar, listeners and logistics list, then starts the first load. The load is
     * posted to swipe so setRefreshing(true) runs once the view is attached and the spinner shows.
     * The focus calls give swipe the initial focus.
     */
    @Override
    public void initView() {
        showBackButton();
        setTitleText("订单详情");
        setListeners();
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        logisticsAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipe.setFocusable(true);
        swipe.setFocusableInTouchMode(true);
        swipe.requestFocus();
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                loadSupplierDetail();
            }
        });
        // Pull-to-refresh restarts the full chain, so configuration changes are picked up too.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSupplierDetail();
            }
        });
    }

    /**
     * Handles the clicks routed here by setListeners. The right bottom button has no case here,
     * because bindOrderDetail gives it its own listener for statuses 40, 5 and 53.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button always opens the cancel page, whatever text the status gave it.
            case R.id.bottom_btn_left_tv:
                intent.setClass(this, CancelOrderPageActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.edit_gys_note_iv:
                // The note dialog's confirm closes the dialog before validating. A blank entry
                // shows a toast, sends nothing, and the edit icon has to be tapped again.
                final CustomInputDialog noteDialog = new CustomInputDialog(this);
                noteDialog.setTitleText("请填写供应商备注");
                noteDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noteDialog.dismiss();
                        String inputText = noteDialog.getInputText();
                        if (!GeneralUtils.isBlankString(inputText)) {
                            updateSupplierNote(inputText);
                        } else {
                            showShortToast("请输入备注");
                        }
                    }
                });
                noteDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noteDialog.dismiss();
                    }
                });
                break;
            case R.id.modify_unit_price: //修改询盘单价
                // Price dialog restricted to decimal input. Only text that
                // GeneralUtils.isPositiveNumber accepts reaches updateOfferPrice, and anything
                // else shows a toast and sends nothing.
                final CustomInputDialog priceDialog = new CustomInputDialog(this);
                priceDialog.setTitleText("修改询盘单价为");
                priceDialog.setInputHint("请输入修改单价（元）");
                priceDialog.setDecimalInputType();
                priceDialog.setConfirmColorAndListener(getResources().getColor(R.color.blue_text_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        priceDialog.dismiss();
                        String price = priceDialog.getInputText();
                        if (GeneralUtils.isPositiveNumber(price)) {
                            updateOfferPrice(price);
                        } else {
                            showShortToast("请输入正确的询盘单价");
                        }
                    }
                });
                priceDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        priceDialog.dismiss();
                    }
                });
                break;
            case R.id.inspection_report_ll:
                intent.setClass(this, InspectionReportActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.tv_copy:
                // Copies the consignee line as displayed, trimmed. Nothing is copied or announced
                // when it is blank.
                String consigneeText = consigneeInfoTv.getText().toString().trim();
                if (!GeneralUtils.isBlankString(consigneeText)) {
                    GeneralUtils.copyToClipboard(this, consigneeText);
                    showShortToast("已复制");
                }
                break;
        }
    }

    /**
     * setContentView must come before ButterKnife.bind so the bound views exist. initData must
     * come before initView so orderId and the shared Intent are set when the first load and the
     * listeners run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_order_detail);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * Unregisters the receiver registered in initData, so the receiver is released together with
     * the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Reads the order id, creates the shared Intent and registers the refresh receiver. onCreate
     * calls it once.
     */
    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        intent = new Intent();
        registerRefreshReceiver();
    }

    /**
     * Points the fixed views at onClick and routes logistics item child clicks to
     * onLogisticsItemChildClick.
     */
    @Override
    public void setListeners() {
        bottomBtnLeftTv.setOnClickListener(this);
        bottomBtnRightTv.setOnClickListener(this);
        editGysNoteIv.setOnClickListener(this);
        modifyUnitPrice.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        inspectionReportLl.setOnClickListener(this);

        logisticsAdapter.setOnItemChildClickListener((adapter, view, position) -> onLogisticsItemChildClick(adapter, view, position));
    }

    /**
     * Only the edit icon of a delivery row reacts. It opens AddLogisticsInfoActivity with the
     * order id, the consignee and the DeliveryBean at the tapped position, so that record is
     * edited, while the ship button of status 5 passes null instead.
     */
    private void onLogisticsItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int i = view.getId();
        if (i == R.id.iv_edt) {
            intent.setClass(this, AddLogisticsInfoActivity.class);
            intent.putExtras(AddLogisticsInfoActivity.createArgs(orderId, orderDetail.getOrderConsignee(), (SheetOrderDetailModel.DeliveryBean) logisticsAdapter.getData().get(position)));
            startActivity(intent);
        }
    }

    /**
     * 询盘确认
     *
     * @param completionDays 完成天数
     * @param offerPrice     询盘单价
     */
    private void submitOffer(String completionDays, String offerPrice) {
        // Confirms the inquiry with the edited completion days and unit price, sending the product
        // order id and order id with them. orderDetail is loaded whenever this runs, because it is
        // only called from the status 40 button set up while binding. The raw body is parsed as
        // JSON: status 200 reloads the detail, and anything else shows the server's message.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productOrderId", orderDetail.getProductOrder().getId());
        params.put("orderId", orderId);
        params.put("offerPrice", offerPrice);
        params.put("completionDays", completionDays);
        baseUrl = ApiUrls.orderApi;
        initHttp();
        httpClient.requestRaw("offerPrice.action", params, new BaseObserver<ResponseBody>(BatchOrderDetailActivity.this) {

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                // The loading dialog opened here is dismissed from onNext, onFinish and onError,
                // so it closes whichever callback ends the request.
                LoadingDialogManager.showLoading(BatchOrderDetailActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                try {
                    // new String(bytes) decodes with the platform default charset. IO or JSON
                    // errors land in the catch, are printed, and leave the screen unchanged.
                    String json = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status") == 200) {
                        // Only the order detail is reloaded, and the configuration flags from the
                        // last load are kept.
                        swipe.setRefreshing(true);
                        loadOrderDetail();
                    } else {
                        showShortToast(jsonObject.getString("message"));
                    }
                    LoadingDialogManager.dismissLoading();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * 对比图
     */
    private void bindProductImages() {
        // Builds the comparison image grid from the product order's image URLs. The URLs are
        // copied into a JSONArray whose string form goes to ViewPagerActivity with the tapped
        // index, e.g. three images and a tap on the second send position 1. A null or empty list
        // leaves the grid untouched.
        SheetOrderDetailModel.ProductOrderBean productOrder = orderDetail.getProductOrder();
        if (CollectionUtils.isNotEmpty(productOrder.getOrderProductImgs())) {
            // Declared final because the click listener below captures it.
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < productOrder.getOrderProductImgs().size(); i++) {
                jsonArray.put(productOrder.getOrderProductImgs().get(i).getImgUrl());
            }
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(jsonArray, this);
            contrastChartGrid.setAdapter(imageGridAdapter);
            contrastChartGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(BatchOrderDetailActivity.this, ViewPagerActivity.class);
                    intent.putExtra("imgs", jsonArray.toString());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 订单自定义图
     */
    private void bindUserPics() {
        // Same grid pattern for the order's custom pictures, whose entries are already URL
        // strings. The section is made visible only when at least one picture exists.
        if (CollectionUtils.isNotEmpty(orderDetail.getUserPics())) {
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < orderDetail.getUserPics().size(); i++) {
                jsonArray.put(orderDetail.getUserPics().get(i));
            }
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(jsonArray, this);
            orderCustomPicGrid.setAdapter(imageGridAdapter);
            orderCustomPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(BatchOrderDetailActivity.this, ViewPagerActivity.class);
                    intent.putExtra("imgs", jsonArray.toString());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            orderCustomLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the fields of orderDetail into the views, then adjusts sections by source and status.
     * It first resets the views a previous bind may have changed conditionally (price edit link,
     * no-data text, proceeds block), since the same views are reused across refreshes. The product
     * order, order warning and consignee objects must be present, because they are read directly.
     */
    private void bindOrderDetail() {
        modifyUnitPrice.setVisibility(View.GONE);
        SheetOrderDetailModel.ProductOrderBean productOrder = orderDetail.getProductOrder();
        txtNoData.setVisibility(View.VISIBLE);
        gatheringDetail.setVisibility(View.GONE);
        SheetOrderDetailModel.SupplierProceedsBean supplierProceeds = orderDetail.getSupplierProceeds();

        unit = orderDetail.getUnit();
        orderStatusTv.setText(orderDetail.getStatusValue());
        orderNumberTv.setText(orderDetail.getCode());
        orderCreateTimeTv.setText(orderDetail.getCreated());
        estimatedTimeOfShipmentTv.setText(orderDetail.getCompletionDate());
        earlyWarningStatus.setText(orderDetail.getOrderWarning().getStatusValue());
        overdueDaysTv.setText(orderDetail.getOrderWarning().getDays());
        commodityTypeTv.setText(orderDetail.getSpecificationsName());
        detailDemandTv.setText(orderDetail.getProductSpecification());
        // Completion days get the suffix 天, e.g. 7 gives "7天".
        shippingTimeTv.setText(productOrder.getCompletionDays() + "天");
        totalPriceTv.setText("¥" + orderDetail.getTotalAmount());
        // The MOQ lines join the number with the product order's unit, while countTv uses the
        // order's unit, e.g. set number 10 and unit "m" give "10m".
        sheetMoqTv.setText(orderDetail.getProductOrder().getSetNum() + orderDetail.getProductOrder().getUnit());
        batchMoqTv.setText(orderDetail.getProductOrder().getBatchNum() + orderDetail.getProductOrder().getUnit());
        countTv.setText(orderDetail.getCount() + orderDetail.getUnit());
        customerNoteTv.setText(orderDetail.getNote());
        customerServiceTv.setText(orderDetail.getServiceUserName());
        purchasingPersonnelTv.setText(orderDetail.getBuyUserName());
        SheetOrderDetailModel.OrderConsigneeBean orderConsignee = orderDetail.getOrderConsignee();
        // The regional part gets its own trailing comma only when present. E.g. region "R",
        // address "A", phone "P" and name "N" give "R,A,P,N", and a blank region gives "A,P,N".
        String region = GeneralUtils.isBlankString(orderConsignee.getRegionalAddress()) ? "" : orderConsignee.getRegionalAddress() + ",";
        consigneeInfoTv.setText(region
                + orderConsignee.getConsigneeAddr() + ","
                + orderConsignee.getConsigneePhone() + ","
                + orderConsignee.getConsignee());
        logisticsCompanyTv.setText(orderDetail.getExpressName());
        // The reference prices carry no ¥ sign, unlike the sheet and batch price lines set in the
        // source switch below.
        referenceResourcesSheetPriceTv.setText(productOrder.getSheetPrice() + "/" + unit);
        referenceResourcesBatchPriceTv.setText(productOrder.getBatchPrice() + "/" + unit);
        xunpanUnitPriceTv.setText(orderDetail.getOfferPrice() + "/" + unit);
        gysNoteTv.setText(orderDetail.getProductOrder().getSupplierNote());

        // The logistics list is hidden when there are no delivery records. Otherwise the adapter's
        // data is replaced rather than appended.
        if (orderDetail.getDeliveryList() == null || orderDetail.getDeliveryList().isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            logisticsAdapter.setNewData(orderDetail.getDeliveryList());
        }
        // Set for the sample-search sources "0" and "3", and it gates the linked order code below.
        boolean isSampleOrder = false;//找版订单
        sourceType = orderDetail.getSource();
        // Sources "0" and "3" render identically. A source with no case sets no source label or
        // price block and leaves the linked code unset.
        switch (sourceType) {
            // Mall orders show the platform product code and the product unit price, and only
            // shopOrderShield can hide their consignee block.
            case "1": //商城
                orderSourceTv.setText("商城");
                shopPicTypeNameTv.setText("商品图片");
                commodityCodePlatformTv.setText(orderDetail.getProductOrder().getProductCode());
                priceNameTv.setText("单价");//显示商品单价
                unitPriceTv.setText("¥" + orderDetail.getProductOrder().getProductPrice() + "/" + orderDetail.getProductOrder().getUnit());

                //隐藏的配置
                if (shopOrderShield.equals("1")){
                    consigneeInfoLl.setVisibility(View.GONE);
                }
                break;
            // Sample-search orders show the sheet and batch prices and the custom pictures.
            // orderShield hides their consignee block, and orderPriceShield hides the match info
            // and inquiry price rows.
            case "0": //找版
                orderSourceTv.setText("找版");
                sheetPriceTv.setText("¥" + orderDetail.getProductOrder().getSheetPrice() + "/" + unit);
                sheetPriceLl.setVisibility(View.VISIBLE);
                batchPriceTv.setText("¥" + orderDetail.getProductOrder().getBatchPrice() + "/" + unit);
                batchPriceLl.setVisibility(View.VISIBLE);
                shopPicTypeNameTv.setText("供应商对比图");
                priceNameTv.setText("询盘单价");
                unitPriceTv.setText("¥" + orderDetail.getProductOrder().getProductPrice() + "/" + orderDetail.getUnit());
                bindUserPics();

                //隐藏的配置
                if (orderShield.equals("1")){
                    consigneeInfoLl.setVisibility(View.GONE);
                }
                if (orderPriceShield.equals("1")){
                    matchInfoLl.setVisibility(View.GONE);
                    xunpanLl.setVisibility(View.GONE); //询盘单价
                }
                isSampleOrder = true;
                break;
            case "3":
                orderSourceTv.setText("找版");
                sheetPriceTv.setText("¥" + orderDetail.getProductOrder().getSheetPrice() + "/" + unit);
                sheetPriceLl.setVisibility(View.VISIBLE);
                batchPriceTv.setText("¥" + orderDetail.getProductOrder().getBatchPrice() + "/" + unit);
                batchPriceLl.setVisibility(View.VISIBLE);
                shopPicTypeNameTv.setText("供应商对比图");
                priceNameTv.setText("询盘单价");
                unitPriceTv.setText("¥" + orderDetail.getProductOrder().getProductPrice() + "/" + orderDetail.getUnit());
                bindUserPics();
                // In case "3" isSampleOrder is set before the shield checks, and in case "0" after
                // them, which makes no difference because the checks do not read it.
                isSampleOrder = true;

                //隐藏的配置
                if (orderShield.equals("1")){
                    consigneeInfoLl.setVisibility(View.GONE);
                }
                if (orderPriceShield.equals("1")){
                    matchInfoLl.setVisibility(View.GONE);
                    xunpanLl.setVisibility(View.GONE); //询盘单价
                }
                break;
        }

        //关联的订单编号，点击跳转详情
        String advanceOrderCode = orderDetail.getAdvanceOrderCode();
        // The linked order code is shown only for sample-search orders with a non-blank code. A
        // tap opens RobOrderDetailActivity only when the linked id is also non-empty.
        if (!GeneralUtils.isBlankString(advanceOrderCode) && isSampleOrder) {
            orderSourceTv.setText("找版");
            orderSourceCode.setText(advanceOrderCode);
            orderSourceCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String advanceOrderId = orderDetail.getAdvanceOrderId();
                    if (!TextUtils.isEmpty(advanceOrderId)) {
                        intent.setClass(BatchOrderDetailActivity.this, RobOrderDetailActivity.class);
                        intent.putExtra("orderId", advanceOrderId);
                        startActivity(intent);
                    }
                }
            });
        }

        // Rebuilds the purchase form rows from scratch on each bind so a refresh does not
        // duplicate them. Each entry inflates a row, but only rows with a non-blank value are
        // added, e.g. three entries with one blank value show two rows.
        if (CollectionUtils.isNotEmpty(orderDetail.getProcureFormVos())) {
            purchaseFormContentLl.removeAllViews();
            purchaseFormLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < orderDetail.getProcureFormVos().size(); i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.item_form, null);
                TextView name_tv = (TextView) item.findViewById(R.id.name_tv);
                TextView value_tv = (TextView) item.findViewById(R.id.value_tv);
                name_tv.setText(orderDetail.getProcureFormVos().get(i).getName());
                if (!GeneralUtils.isBlankString(orderDetail.getProcureFormVos().get(i).getValue())) {
                    value_tv.setText(orderDetail.getProcureFormVos().get(i).getValue());
                    purchaseFormContentLl.addView(item);
                }
            }
        }

        saleTv.setText(orderDetail.getFollowUserName());

        bindProductImages();

        // The status code picks the status icon and the bottom buttons, and a code with no case
        // changes none of them. Statuses 40, 5 and 53 give the right button its own listener,
        // replacing the one from setListeners.
        switch (orderDetail.getStatus()) {
            // Closed orders hide both buttons and show the closing time and reason. The reason is
            // the cancel name alone, or the name, " ; ", a line break and the note when a note
            // exists.
            case "99": //已关闭
                orderStatusPicIv.setImageResource(R.mipmap.icon_guoqi);
                bottomBtnLeftTv.setVisibility(View.GONE);
                bottomBtnRightTv.setVisibility(View.GONE);
                closeStatusLl.setVisibility(View.VISIBLE);
                closingTimeTv.setText("关闭时间 : " + orderDetail.getModified());
                if (GeneralUtils.isBlankString(orderDetail.getCanceldNote())) {
                    reasonsForClosingTv.setText(orderDetail.getCanceldName());
                } else {
                    reasonsForClosingTv.setText(orderDetail.getCanceldName() + " ; \n" + orderDetail.getCanceldNote());
                }
                break;
            case "3":
                orderStatusPicIv.setImageResource(R.mipmap.icon_shizhong);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            // The inquiry dialog is prefilled with the current completion days and offer price.
            // Confirm needs both fields non-blank, then submits and closes; otherwise it shows a
            // toast and stays open. orderPriceShield "1" hides this button again after it was made
            // visible.
            case "40": //待询盘确认
                orderStatusPicIv.setImageResource(R.mipmap.icon_shizhong);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setText("询盘确认");
                bottomBtnRightTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final TwoLineInputDialog dialog = new TwoLineInputDialog(BatchOrderDetailActivity.this);
                        dialog.setTitle("请填写供应商备注");
                        dialog.completionDaysEt.setText(orderDetail.getProductOrder().getCompletionDays());
                        dialog.priceEt.setText(orderDetail.getOfferPrice());
                        dialog.setConfirmListener("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String completionDays = dialog.completionDaysEt.getText().toString();
                                String price = dialog.priceEt.getText().toString();
                                if (!GeneralUtils.isBlankString(completionDays) && !GeneralUtils.isBlankString(price)) {
                                    submitOffer(completionDays, price);
                                    dialog.dismiss();
                                } else {
                                    showShortToast("请填写完整信息");
                                }

                            }
                        });
                        dialog.setCancelListener("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });

                //隐藏的配置
                if (orderPriceShield.equals("1")){
                    bottomBtnRightTv.setVisibility(View.GONE);
                }
                break;
            case "41":
                orderStatusPicIv.setImageResource(R.mipmap.icon_guoqi);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            // Ship opens AddLogisticsInfoActivity with a null delivery, unlike the row edit, which
            // passes an existing record.
            case "5": //等待发货
                orderStatusPicIv.setImageResource(R.mipmap.icon_lipin);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setText("发货");
                bottomBtnRightTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.setClass(BatchOrderDetailActivity.this, AddLogisticsInfoActivity.class);
                        intent.putExtras(AddLogisticsInfoActivity.createArgs(orderId, orderDetail.getOrderConsignee(), null));
                        startActivity(intent);
                    }
                });
                break;
            case "57":
                orderStatusPicIv.setImageResource(R.mipmap.icon_shizhong);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            // Completed orders show the proceeds block when the detail carries proceeds with an
            // id.
            case "20":
                orderStatusPicIv.setImageResource(R.mipmap.icon_happy);
                bottomBtnLeftTv.setVisibility(View.GONE);
                bottomBtnRightTv.setVisibility(View.GONE);
                bindSupplierProceeds(supplierProceeds);
                break;
            case "51":
                orderStatusPicIv.setImageResource(R.mipmap.icon_qianbao);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                // The unit price edit link appears only when isChangePrice trims to "1", e.g. " 1
                // " shows it. "0" or a blank value keeps the hidden state from the reset at the
                // top.
                String isChangePriceAuth = orderDetail.getIsChangePrice();

                if (!GeneralUtils.isBlankString(isChangePriceAuth) && isChangePriceAuth.trim().equals("1")) {
                    modifyUnitPrice.setVisibility(View.VISIBLE);
                }
                break;
            case "52":
                orderStatusPicIv.setImageResource(R.mipmap.icon_fukuan);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            // Stock-ready advances the order through confirmWaitInspection, which reloads the
            // detail on success.
            case "53":
                orderStatusPicIv.setImageResource(R.mipmap.icon_lipin);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setText("备货完成");
                bottomBtnRightTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmWaitInspection();
                    }
                });
                break;
            case "54":
                orderStatusPicIv.setImageResource(R.mipmap.icon_fukuan);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            case "55":
                orderStatusPicIv.setImageResource(R.mipmap.icon_fukuan);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            case "6":
                orderStatusPicIv.setImageResource(R.mipmap.icon_huoche);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            case "58":
                orderStatusPicIv.setImageResource(R.mipmap.icon_shizhong);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            case "59":
                orderStatusPicIv.setImageResource(R.mipmap.icon_shizhong);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            default:
                break;

        }

    }

    /**
     * 接收刷新订单广播
     */
    public class MyBroadCaseReceiver extends BroadcastReceiver {
        /**
         * Called for each matching broadcast. The receiver is registered in initData and
         * unregistered in onDestroy.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the refresh action it was registered for, and reloads the order
            // without reloading the shield flags once they have been loaded.
            if (intent.getAction().equals("com.broadcast.refreshOrder")) {
                // Posted through swipe like the first load, so the spinner is shown before the
                // request starts.
                swipe.post(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(true);
                        if (orderShield == null) {
                            loadSupplierDetail();
                        } else {
                            loadOrderDetail();
                        }
                    }
                });

            }
        }
    }

    /**
     * Registers for the "com.broadcast.refreshOrder" action only. Any broadcast with this action
     * reloads the screen while the registration lasts.
     */
    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.broadcast.refreshOrder");
        refreshReceiver = new MyBroadCaseReceiver();
        registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Sets the text only when value is non-blank, prefixing ¥ when the flag is true, e.g. "100.00"
     * gives "¥100.00". A blank value leaves whatever the view already shows.
     */
    private void setValueText(String value, TextView textView, boolean isIntegerNumber) {
        if (!GeneralUtils.isBlankString(value)) {
            textView.setText(isIntegerNumber ? "¥" + value : value);
        }
    }

    /**
     * Shows the delay explanation when a positive amount has no thaw time yet, and otherwise the
     * thaw time or "". E.g. amount "50" with a blank time shows the explanation, amount "0" with a
     * blank time shows "", and any amount with time "T" shows "T". The amount is parsed only after
     * the blank checks pass and must then be numeric, since parseDouble throws otherwise.
     */
    private void setThawTimeText(String thawAmount, String thawTime, String thawDelayExplain, TextView textView) {
        if (GeneralUtils.isBlankString(thawTime) && !GeneralUtils.isBlankString(thawAmount) && Double.parseDouble(thawAmount) > 0) {
            textView.setText(thawDelayExplain);
        } else {
            textView.setText(thawTime == null ? "" : thawTime);
        }
    }

    /**
     * Fills the proceeds block for completed orders. Without proceeds or an id it returns at once,
     * leaving the no-data text that bindOrderDetail showed. Otherwise it swaps that text for the
     * block, writes amounts with ¥ and times without, and links the detail text to
     * ReceiptDetailActivity by proceeds id.
     */
    private void bindSupplierProceeds(final SheetOrderDetailModel.SupplierProceedsBean supplierProceeds) {
        if (supplierProceeds == null || GeneralUtils.isBlankString(supplierProceeds.getId())) return;
        txtNoData.setVisibility(View.GONE);
        gatheringDetail.setVisibility(View.VISIBLE);
        setValueText(supplierProceeds.getAmount(), gatheringAmountTv, true);
        setValueText(supplierProceeds.getPayTime(), gatheringTimeTv, false);
        setValueText(supplierProceeds.getThawAmount1(), thawAmountTv, true);
        setValueText(supplierProceeds.getThawAmount2(), thawAmountSecond, true);
        setThawTimeText(supplierProceeds.getThawAmount1(), supplierProceeds.getThawTime1(), supplierProceeds.getThawDelayExplain1(), thawTimeTv);
        setThawTimeText(supplierProceeds.getThawAmount2(), supplierProceeds.getThawTime2(), supplierProceeds.getThawDelayExplain2(), thawTimeSecond);

        gatheringDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BatchOrderDetailActivity.this, ReceiptDetailActivity.class);
                intent.putExtra("supplierProceedsId", supplierProceeds.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Marks the order stock-ready via updateOrder2WaitInspection with the order id. The response
     * is handled as in submitOffer: status 200 reloads, and otherwise the server message is shown.
     */
    private void confirmWaitInspection() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", orderId);
        baseUrl = ApiUrls.orderApi;
        initHttp();
        httpClient.requestRaw("updateOrder2WaitInspection.action", params, new BaseObserver<ResponseBody>(BatchOrderDetailActivity.this) {

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(BatchOrderDetailActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                try {
                    String json = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status") == 200) {
                        swipe.setRefreshing(true);
                        loadOrderDetail();
                    } else {
                        showShortToast(jsonObject.getString("message"));
                    }
                    LoadingDialogManager.dismissLoading();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * 修改询盘单价
     */
    private void updateOfferPrice(String price) {
        // Sends the new inquiry unit price for this order. Success needs both status 200 and a
        // data field of "true" after trimming. E.g. status 200 with data " true " reloads, while
        // status 200 with data "false" shows a toast.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", orderId);
        params.put("offerPrice", price);
        baseUrl = ApiUrls.orderApi;
        initHttp();
        httpClient.requestRaw("updateCuInformation.action", params, new BaseObserver<ResponseBody>(BatchOrderDetailActivity.this) {

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(BatchOrderDetailActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                try {
                    String json = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(json);
                    // optString gives "" when "data" is absent, so the failure branch below runs.
                    String data = jsonObject.optString("data");

                    if (!GeneralUtils.isBlankString(data)) {
                        data = data.trim();
                    }
                    if (jsonObject.getInt("status") == 200 && "true".equals(data)) {
                        swipe.setRefreshing(true);
                        loadOrderDetail();
                    } else {
                        // getString throws when "message" is absent, and the catch swallows that.
                        // A message that is present but blank is replaced by the fixed text.
                        String msg = jsonObject.getString("message");
                        if (GeneralUtils.isBlankString(msg)) {
                            msg = "修改询盘单价失败，请稍后重试";
                        }
                        showShortToast(msg);
                    }
                    LoadingDialogManager.dismissLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }

        });
    }

    /**
     * Saves the supplier note on the product order. The id is read inside a try, so a detail not
     * yet loaded, or one without a product order, leaves it "". The method then stops with a toast
     * before any request; otherwise the response is handled as in submitOffer.
     */
    private void updateSupplierNote(String note) {
        String productOrderId = "";
        try {
            productOrderId = orderDetail.getProductOrder().getId();
        } catch (Exception e) {
        }
        if (GeneralUtils.isBlankString(productOrderId)) {
            showShortToast("数据异常，稍后重试");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productOrderId", productOrderId);
        params.put("supplierNote", note);
        baseUrl = ApiUrls.orderApi;
        initHttp();
        httpClient.requestRaw("updateProductOrder.action", params, new BaseObserver<ResponseBody>(BatchOrderDetailActivity.this) {

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(BatchOrderDetailActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                try {
                    String json = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status") == 200) {
                        swipe.setRefreshing(true);
                        loadOrderDetail();
                    } else {
                        showShortToast(jsonObject.getString("message"));
                    }
                    LoadingDialogManager.dismissLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }

        });
    }

}
