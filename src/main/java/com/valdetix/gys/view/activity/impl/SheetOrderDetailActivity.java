/*
 * Shows one order's full detail for a supplier and lets them act on it. Each load first fetches
 * the supplier's shield flags from the remote API, then fetches the order by the `orderId` from
 * the launching intent, and `fillOrderDetail` turns the model into labels, visibility changes and
 * bottom buttons. The flags are fetched first because `fillOrderDetail` compares them with "1" to
 * hide the consignee and match sections. A swipe gesture repeats both steps. The
 * "com.broadcast.refreshOrder" broadcast and a saved supplier note re-fetch only the order and
 * reuse the flags already held. Every request sets `baseUrl` and calls `initHttp` before using
 * `httpClient`.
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

public class SheetOrderDetailActivity extends BaseActivity {
    @BindView(R.id.early_warning_status)
    TextView earlyWarningStatus;
    @BindView(R.id.early_warning_status_ll)
    LinearLayout earlyWarningStatusLl;
    @BindView(R.id.overdue_days_tv)
    TextView overdueDaysTv;
    @BindView(R.id.overdue_days_ll)
    LinearLayout overdueDaysLl;
    @BindView(R.id.order_status_pic_iv)
    ImageView orderStatusPicIv;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.order_create_time_tv)
    TextView orderCreateTimeTv;
    @BindView(R.id.order_complete_time_tv)
    TextView orderCompleteTimeTv;
    @BindView(R.id.send_goods_time_ll)
    LinearLayout sendGoodsTimeLl;
    @BindView(R.id.estimated_time_of_shipment_tv)
    TextView estimatedTimeOfShipmentTv;
    @BindView(R.id.commodity_type_tv)
    TextView commodityTypeTv;
    @BindView(R.id.detail_demand_tv)
    TextView detailDemandTv;
    @BindView(R.id.shipping_time_tv)
    TextView shippingTimeTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.shop_pic_type_name_tv)
    TextView shopPicTypeNameTv;
    @BindView(R.id.price_name_tv)
    TextView priceNameTv;
    @BindView(R.id.commodity_code_platform_tv)
    TextView commodityCodePlatformTv;
    @BindView(R.id.sheet_price_tv)
    TextView sheetPriceTv;
    @BindView(R.id.unit_price_tv)
    TextView unitPriceTv;
    @BindView(R.id.batch_price_tv)
    TextView batchPriceTv;
    @BindView(R.id.sheet_moq_tv)
    TextView sheetMoqTv;
    @BindView(R.id.batch_moq_tv)
    TextView batchMoqTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.customer_note_tv)
    TextView customerNoteTv;
    @BindView(R.id.customer_service_tv)
    TextView customerServiceTv;
    @BindView(R.id.purchasing_personnel_tv)
    TextView purchasingPersonnelTv;
    @BindView(R.id.sale_tv)
    TextView saleTv;
    @BindView(R.id.order_custom_pic_grid)
    GridViewForScrollView orderCustomPicGrid;
    @BindView(R.id.consignee_info_tv)
    TextView consigneeInfoTv;
    @BindView(R.id.logistics_company_tv)
    TextView logisticsCompanyTv;
    @BindView(R.id.reasons_for_closing_tv)
    TextView reasonsForClosingTv;
    @BindView(R.id.purchase_form_content_ll)
    LinearLayout purchaseFormContentLl;
    @BindView(R.id.order_custom_ll)
    LinearLayout orderCustomLl;
    @BindView(R.id.purchase_form_ll)
    LinearLayout purchaseFormLl;
    @BindView(R.id.consignee_info_ll)
    LinearLayout consigneeInfoLl;
    @BindView(R.id.sheet_price_ll)
    LinearLayout sheetPriceLl;
    @BindView(R.id.batch_price_ll)
    LinearLayout batchPriceLl;
    @BindView(R.id.total_price_ll)
    LinearLayout totalPriceLl;
    @BindView(R.id.real_price_ll)
    LinearLayout realPriceLl;
    @BindView(R.id.match_info_ll)
    LinearLayout matchInfoLl;
    @BindView(R.id.goods_info_ll)
    LinearLayout goodsInfoLl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_btn_left_tv)
    TextView bottomBtnLeftTv;
    @BindView(R.id.bottom_btn_right_tv)
    TextView bottomBtnRightTv;

    @BindView(R.id.gys_note_tv)
    TextView gysNoteTv;
    @BindView(R.id.edit_gys_note_iv)
    ImageView editGysNoteIv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.get_method_ll)
    LinearLayout getMethodLl;

    @BindView(R.id.get_method_tv)
    TextView getMethodTv;

    @BindView(R.id.contrast_chart_grid)
    GridViewForScrollView contrastChartGrid;
    @BindView(R.id.show_color_card_notice_tv)
    TextView showColorCardNoticeTv;
    @BindView(R.id.color_card_tv)
    TextView colorCardTv;
    @BindView(R.id.color_card_type_ll)
    LinearLayout colorCardTypeLl;
    @BindView(R.id.color_card_type_tv)
    TextView colorCardTypeTv;
    @BindView(R.id.order_source_tv)
    TextView orderSourceTv;
    @BindView(R.id.scroll)
    NestedScrollView scroll;

    @BindView(R.id.show_error_name_tv)
    TextView showErrorNameTv;
    @BindView(R.id.order_source_code)
    TextView orderSourceCode;
    @BindView(R.id.gathering_detail)
    LinearLayout gatheringDetail;
    @BindView(R.id.gathering_amount_tv)
    TextView gatheringAmountTv;
    @BindView(R.id.gathering_time_tv)
    TextView gatheringTimeTv;
    @BindView(R.id.thaw_amount_tv)
    TextView thawAmountTv;
    @BindView(R.id.thaw_amount_second)
    TextView thawAmountSecond;
    @BindView(R.id.thaw_time_tv)
    TextView thawTimeTv;
    @BindView(R.id.thaw_time_second)
    TextView thawTimeSecond;
    @BindView(R.id.gathering_detail_tv)
    TextView gatheringDetailTv;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.close_status_ll)
    LinearLayout closeStatusLl;
    @BindView(R.id.closing_time_tv)
    TextView closingTimeTv;
    @BindView(R.id.tv_copy)
    TextView tvCopy;

    /**
     * Bound to `recyclerView` in `initView` and filled from the order's delivery list in
     * `fillOrderDetail`. Its row positions index `getData()` when a row's edit icon is tapped.
     */
    private OrderDetailLogisticsAdapter logisticsAdapter = new OrderDetailLogisticsAdapter();

    /**
     * Registered in `initData` and unregistered in `onDestroy`, so both calls act on this same
     * instance.
     */
    private MyBroadCaseReceiver refreshReceiver;
    /**
     * Null until the first order request succeeds. Later clicks that read the consignee, product
     * order or advance order id depend on that load having finished.
     */
    private SheetOrderDetailModel orderDetail;
    private String orderId;
    /**
     * Indexed by colour card type: "1" maps to index 0 and "2" maps to index 1. Any other value
     * leaves the label unchanged.
     */
    private String[] colorCardTypeNames = new String[]{"需求颜色色卡", "全组颜色色卡"};
    /**
     * Indexed by colour card receive type in the same way: "1" maps to 0 and "2" maps to 1.
     */
    private String[] receiveMethodNames = new String[]{"快递到付", "到店领取(成都用户)"};
    /**
     * Created once in `initData` and reused for several navigations. Each use calls `setClass` to
     * retarget it before `startActivity`.
     */
    private Intent intent;
    private String orderSource;
    /**
     * Taken from the order itself and appended after prices for sources "0" and "3". Mall orders
     * use the product order's own unit instead.
     */
    private String unit;
    /**
     * The three shield strings come from the supplier info response, with null turned into "". The
     * value "1" hides a section in `fillOrderDetail`.
     */
    private String orderShield;
    private String orderPriceShield;
    private String shopOrderShield;

    @Override
    public void initView() {
        // Called from `onCreate` after `initData`, so `orderId` and the shared intent exist before
        // any listener or load can fire.
        showBackButton();
        setTitleText("订单详情");
        initListener();
        recyclerView.setNestedScrollingEnabled(false);
        // Binding before setting the layout manager is fine here. The adapter only needs the view
        // reference, and data arrives later through `setNewData`.
        logisticsAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //刷新
        swipe.setFocusable(true);
        swipe.setFocusableInTouchMode(true);
        swipe.requestFocus();
        // Posting defers the first load until the view is attached, so the spinner can be switched
        // on before the request starts.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                //加载店铺信息
                loadShopInfo();
            }
        });
        // A pull refresh repeats the full chain, re-reading the shield flags as well as the order.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //加载店铺信息
                loadShopInfo();
            }
        });
    }

    /**
     * 加载店铺信息
     */
    private void loadShopInfo() {

        // Sends an empty parameter map. The request only needs the host set by `remoteApi`.
        HashMap map = new HashMap<String, String>();
        baseUrl = ApiUrls.remoteApi;
        initHttp();
        httpClient.post("getSupplierDetailVoById.action", map, new ResponseCallback<ShopResponse<ShopInfoModel>>() {
            @Override
            public void onSuccess(ShopResponse<ShopInfoModel> response) {

                // Each flag is normalised from null to "" so the later `equals("1")` checks in
                // `fillOrderDetail` cannot meet a null receiver.
                orderShield = response.getData().isOrderShield();
                if (orderShield==null){
                    orderShield = "";
                }

                shopOrderShield = response.getData().isShopOrderShield();
                if (shopOrderShield==null){
                    shopOrderShield = "";
                }

                orderPriceShield = response.getData().isOrderPriceShield();
                if (orderPriceShield==null){
                    orderPriceShield = "";
                }

                // The order request is chained here rather than started in parallel, so the flags
                // are set before the order is rendered.
                loadOrderDetail();
            }

            @Override
            public void onComplete() {
                // This spinner stop can happen while the chained order request is still running.
                // That request stops the spinner again on its own completion.
                LoadingDialogManager.dismissLoading();
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the order is not requested, so the page keeps whatever it showed
                // before.
                swipe.setRefreshing(false);
            }

            @Override
            public void onStart() {
            }
        });
    }
    /**
     * Fetches the order by `id` and renders it. It is called after shop info, after a saved note,
     * and from the refresh broadcast. It does not touch the shield flags.
     */
    private void loadOrderDetail() {
        Map<String, String> map = new HashMap<>();
        baseUrl = ApiUrls.orderApi;
        initHttp();
        // 任务订单详情
        map.put("id", orderId);
        httpClient.post("getOrderVoByCondition.action", map, new ResponseCallback<ShopResponse<SheetOrderDetailModel>>() {
            @Override
            public void onSuccess(ShopResponse<SheetOrderDetailModel> response) {
                swipe.setRefreshing(false);
                // The scroll content is made visible only here, after a successful response.
                scroll.setVisibility(View.VISIBLE);
                // Replaces the held model, so click handlers that read `orderDetail` later see the
                // newest data.
                orderDetail = response.getData();
                fillOrderDetail();
            }

            @Override
            public void onComplete() {
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                swipe.setRefreshing(false);
            }
            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 物流item子view点击响应
     */
    private void onLogisticsItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row's edit icon is handled. It passes that row's delivery item to
        // `AddLogisticsInfoActivity`, while the bottom ship button passes null in the same
        // position.
        int i = view.getId();
        if (i == R.id.iv_edt) {
            intent.setClass(this, AddLogisticsInfoActivity.class);
            intent.putExtras(AddLogisticsInfoActivity.createArgs(orderId, orderDetail.getOrderConsignee(), logisticsAdapter.getData().get(position)));
            startActivity(intent);

        }
    }

    /**
     * Posts the order id to the notice API. `onStart2` shows a loading dialog, and each end path
     * dismisses it.
     */
    private void noticeBuyer() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        baseUrl = ApiUrls.noticeApi;
        initHttp();
        httpClient.post("noticeBuyer.action", params, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(SheetOrderDetailActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody o) {
                super.onNext(o);
                LoadingDialogManager.dismissLoading();
                try {
                    // The body is parsed by hand rather than as a typed response. `status` 200
                    // counts as success, and any other status shows the server's `message`.
                    String string = new String(o.bytes());
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getInt("status") == 200) {
                        showShortToast("通知成功");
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

    @Override
    public void initData() {
        // Null when the extra is absent. That null id is then sent as-is in the order request.
        orderId = getIntent().getStringExtra("orderId");
        intent = new Intent();
        //注册刷新广播
        registerRefreshReceiver();
    }

    @Override
    public void initListener() {
        bottomBtnLeftTv.setOnClickListener(this);
        bottomBtnRightTv.setOnClickListener(this);
        editGysNoteIv.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        // Row clicks are routed by child view id inside `onLogisticsItemChildClick`.
        logisticsAdapter.setOnItemChildClickListener((adapter, view, position) -> onLogisticsItemChildClick(adapter, view, position));

    }

    /**
     * 展示商品对比图
     */
    private void setupCustomPics() {
        // Builds a JSON array of the product order's image URLs for both the grid and the
        // full-screen pager. With no images, the grid keeps whatever adapter it already had.
        SheetOrderDetailModel.ProductOrderBean productOrder = orderDetail.getProductOrder();
        if (CollectionUtils.isNotEmpty(productOrder.getOrderProductImgs())) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < productOrder.getOrderProductImgs().size(); i++) {
                jsonArray.put(productOrder.getOrderProductImgs().get(i).getImgUrl());
            }
            ImageGridAdapter adapter = new ImageGridAdapter(jsonArray, this);
            contrastChartGrid.setAdapter(adapter);
            contrastChartGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A local intent is used here, not the shared field, so the pager extras do
                    // not mix with other navigations.
                    Intent intent = new Intent(SheetOrderDetailActivity.this, ViewPagerActivity.class);
                    // The whole list is passed as a JSON string with the tapped index. For
                    // example, tapping the third of five images sends all five URLs and position
                    // 2.
                    intent.putExtra("imgs", jsonArray.toString());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 展示用户上传图片
     */
    private void showUserPics() {
        // Same pattern as `setupCustomPics`, but for the user's uploaded images. The section is
        // shown only when images exist and is never hidden again here.
        if (CollectionUtils.isNotEmpty(orderDetail.getUserPics())) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < orderDetail.getUserPics().size(); i++) {
                jsonArray.put(orderDetail.getUserPics().get(i));
            }
            ImageGridAdapter adapter = new ImageGridAdapter(jsonArray, this);
            orderCustomPicGrid.setAdapter(adapter);
            orderCustomPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SheetOrderDetailActivity.this, ViewPagerActivity.class);
                    intent.putExtra("imgs", jsonArray.toString());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            orderCustomLl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Renders the whole model in one pass. The steps are base fields, consignee, logistics, colour
     * card, source-specific pricing and shields, advance order link, form rows, images, and
     * finally status-specific icon and buttons.
     */
    private void fillOrderDetail() {
        // Resets the receipt area to "no data" on every fill. `showSupplierProceeds`, reached only
        // for status "20" with a proceeds id, is the only path that swaps it back.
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
        // Completion days get the day suffix, so 7 becomes "7天".
        shippingTimeTv.setText(orderDetail.getProductOrder().getCompletionDays() + "天");
        totalPriceTv.setText("¥" + orderDetail.getTotalAmount());

        // Minimum quantities are the number followed by the product order's unit, so 100 and "米"
        // give "100米".
        sheetMoqTv.setText(orderDetail.getProductOrder().getSetNum() + orderDetail.getProductOrder().getUnit());
        batchMoqTv.setText(orderDetail.getProductOrder().getBatchNum() + orderDetail.getProductOrder().getUnit());
        countTv.setText(orderDetail.getCount() + orderDetail.getUnit());
        customerNoteTv.setText(orderDetail.getNote());
        customerServiceTv.setText(orderDetail.getServiceUserName());
        purchasingPersonnelTv.setText(orderDetail.getBuyUserName());
        saleTv.setText(orderDetail.getFollowUserName());


        SheetOrderDetailModel.OrderConsigneeBean orderConsignee = orderDetail.getOrderConsignee();
        // The regional part and its comma are added only when non-blank. Region "R", address "A",
        // phone "P" and consignee "C" give "R,A,P,C". A blank region gives "A,P,C".
        String regionalAddress = "";
        if (!GeneralUtils.isBlankString(orderConsignee.getRegionalAddress())) {
            regionalAddress = orderConsignee.getRegionalAddress()+",";
        }
        consigneeInfoTv.setText(regionalAddress+ orderConsignee.getConsigneeAddr() + ","  + orderConsignee.getConsigneePhone() + "," + orderConsignee.getConsignee());
        logisticsCompanyTv.setText(orderDetail.getExpressName());
        //供应商备注
        gysNoteTv.setText(orderDetail.getProductOrder().getSupplierNote());
        //物流列表
        if (orderDetail.getDeliveryList() != null && !orderDetail.getDeliveryList().isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            logisticsAdapter.setNewData(orderDetail.getDeliveryList());
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        //订单类型 7色卡,非7色卡
        if (orderDetail.getType().equals("7")) {
            colorCardTv.setVisibility(View.VISIBLE);
            //色卡不显示发货时间
            sendGoodsTimeLl.setVisibility(View.GONE);
            //预警状态 和 逾期天数
            earlyWarningStatusLl.setVisibility(View.GONE);
            overdueDaysLl.setVisibility(View.GONE);

            colorCardTypeLl.setVisibility(View.VISIBLE);
            getMethodLl.setVisibility(View.VISIBLE);

            if (orderDetail.getColorCardType().equals("1")) {
                //需求颜色色卡
                colorCardTypeTv.setText(colorCardTypeNames[0]);
            } else if (orderDetail.getColorCardType().equals("2")) {
                //全组颜色色卡
                colorCardTypeTv.setText(colorCardTypeNames[1]);
            }
            // The shipping notice is shown only for receive type "1". Type "2" only sets the
            // method text.
            if (orderDetail.getColorCardReceiveType().equals("1")) {
                //快递到付
                getMethodTv.setText(receiveMethodNames[0]);
                showColorCardNoticeTv.setVisibility(View.VISIBLE);
            } else if (orderDetail.getColorCardReceiveType().equals("2")) {
                //到店领取
                getMethodTv.setText(receiveMethodNames[1]);
            }
        } else {
            colorCardTv.setVisibility(View.GONE);
        }


        orderSource = orderDetail.getSource();
        boolean needShowName = false;
        // Source "1" is the mall. Sources "0" and "3" run identical branches. Any other source
        // matches no case, so the labels keep their layout text and `needShowName` stays false.
        switch (orderSource) {
            case "1":
                //商城
                orderSourceTv.setText("商城");
                shopPicTypeNameTv.setText("商品图片");
                commodityCodePlatformTv.setText(orderDetail.getProductOrder().getProductCode());
                priceNameTv.setText("单价");
                unitPriceTv.setText("¥" + orderDetail.getProductOrder().getProductPrice() + "/" + orderDetail.getProductOrder().getUnit());
                // Mall orders are hidden by `shopOrderShield`. Sources "0" and "3" use
                // `orderShield` for the consignee and `orderPriceShield` for the match info.
                if (shopOrderShield.equals("1")) {
                    consigneeInfoLl.setVisibility(View.GONE);
                }
                break;
            case "0":
                needShowName = true;
                orderSourceTv.setText("找版");
                //电子单和询版单价
                sheetPriceTv.setText("¥" + orderDetail.getProductOrder().getSheetPrice() + "/" + unit);
                sheetPriceLl.setVisibility(View.VISIBLE);
                batchPriceTv.setText("¥" + orderDetail.getProductOrder().getBatchPrice() + "/" + unit);
                batchPriceLl.setVisibility(View.VISIBLE);
                shopPicTypeNameTv.setText("供应商对比图");
                priceNameTv.setText("询盘单价");
                unitPriceTv.setText("¥" + orderDetail.getProductOrder().getProductPrice() + "/" + unit);

                showUserPics();
                if (orderShield.equals("1")) {
                    consigneeInfoLl.setVisibility(View.GONE);
                }
                if (orderPriceShield.equals("1")) {
                    matchInfoLl.setVisibility(View.GONE);
                }
                break;
            case "3":
                needShowName = true;
                orderSourceTv.setText("找版");
                //电子单和询版单价
                sheetPriceTv.setText("¥" + orderDetail.getProductOrder().getSheetPrice() + "/" + unit);
                sheetPriceLl.setVisibility(View.VISIBLE);
                batchPriceTv.setText("¥" + orderDetail.getProductOrder().getBatchPrice() + "/" + unit);
                batchPriceLl.setVisibility(View.VISIBLE);
                shopPicTypeNameTv.setText("供应商对比图");
                priceNameTv.setText("询盘单价");
                unitPriceTv.setText("¥" + orderDetail.getProductOrder().getProductPrice() + "/" + unit);
                //展示用户上传的图片

                showUserPics();
                if (orderShield.equals("1")) {
                    consigneeInfoLl.setVisibility(View.GONE);
                }
                if (orderPriceShield.equals("1")) {
                    matchInfoLl.setVisibility(View.GONE);
                }
                break;
        }
        //处理接了哪个单
        String advanceOrderCode = orderDetail.getAdvanceOrderCode();
        // The advance order code is linked only for sources "0" and "3" and only when it is
        // non-blank.
        if (!GeneralUtils.isBlankString(advanceOrderCode) && needShowName) {
            orderSourceCode.setText(advanceOrderCode);
            orderSourceCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read at click time from the current model, so after a reload the
                    // link follows the newest order data.
                    String advanceOrderId = orderDetail.getAdvanceOrderId();
                    if (!TextUtils.isEmpty(advanceOrderId)) {
                        intent.setClass(SheetOrderDetailActivity.this, RobOrderDetailActivity.class);
                        intent.putExtra("orderId", advanceOrderId);
                        startActivity(intent);
                    }
                }
            });
        }
        //表单
        if (CollectionUtils.isNotEmpty(orderDetail.getProcureFormVos())) {
            // Old rows are cleared first so a refresh does not stack a second copy of the form.
            purchaseFormContentLl.removeAllViews();
            purchaseFormLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < orderDetail.getProcureFormVos().size(); i++) {
                // Inflated with no parent, so the item root's `layout_` attributes are not
                // applied.
                View viewItem = LayoutInflater.from(this).inflate(R.layout.item_form, null);
                TextView nameTv = viewItem.findViewById(R.id.name_tv);
                TextView valueTv = viewItem.findViewById(R.id.value_tv);
                nameTv.setText(orderDetail.getProcureFormVos().get(i).getName());
                valueTv.setText(orderDetail.getProcureFormVos().get(i).getValue());
                // Rows whose value is blank are built but never added, so only answered form
                // fields appear.
                if (!GeneralUtils.isBlankString(orderDetail.getProcureFormVos().get(i).getValue())) {
                    purchaseFormContentLl.addView(viewItem);
                }
            }
        }
        setupCustomPics();
        //订单状态
        switch (orderDetail.getStatus()) {
            case "4":
                orderStatusPicIv.setImageResource(R.mipmap.icon_qianbao);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            // Status "5" is the only one that shows the ship button, which opens logistics entry
            // with no existing delivery item.
            case "5":
                orderStatusPicIv.setImageResource(R.mipmap.icon_lipin);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setText("发货");
                bottomBtnRightTv.setVisibility(View.VISIBLE);
                break;
            case "6":
                orderStatusPicIv.setImageResource(R.mipmap.icon_huoche);
                bottomBtnLeftTv.setText("取消订单");
                bottomBtnLeftTv.setVisibility(View.VISIBLE);
                bottomBtnRightTv.setVisibility(View.GONE);
                break;
            case "20":
                orderStatusPicIv.setImageResource(R.mipmap.icon_happy);
                bottomBtnLeftTv.setVisibility(View.GONE);
                bottomBtnRightTv.setVisibility(View.GONE);
                //显示收款详情
                showSupplierProceeds(supplierProceeds);
                break;

            case "99":
                //已关闭
                orderStatusPicIv.setImageResource(R.mipmap.icon_guoqi);
                bottomBtnLeftTv.setVisibility(View.GONE);
                bottomBtnRightTv.setVisibility(View.GONE);
                closeStatusLl.setVisibility(View.VISIBLE);
                closingTimeTv.setText("关闭时间 : " + orderDetail.getModified());
                // With a blank note only the reason name shows. Name "N" and note "M" give "N ; "
                // followed by a line break and "M".
                if (GeneralUtils.isBlankString(orderDetail.getCanceldNote())){
                    reasonsForClosingTv.setText(orderDetail.getCanceldName());
                }else {
                    reasonsForClosingTv.setText(orderDetail.getCanceldName() + " ; \n" + orderDetail.getCanceldNote());
                }
                break;
        }
    }

    /**
     * The receiver is registered without an explicit flag, which newer platform levels require for
     * dynamically registered receivers.
     */
    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.broadcast.refreshOrder");
        refreshReceiver = new MyBroadCaseReceiver();
        registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * A blank value leaves the view's previous text in place rather than clearing it. The flag
     * decides whether the yuan sign is prefixed, so "30" becomes "¥30" but a pay time is shown as
     * given.
     */
    private void setOptionalAmount(String amount, TextView amountTv, boolean needAppendRMB) {
        if (!GeneralUtils.isBlankString(amount)) {
            amountTv.setText(needAppendRMB ? ("¥" + amount) : amount);
        }
    }

    /**
     * When the thaw time is blank but a positive amount is pending, the delay explanation is shown
     * instead. For example, a null time with amount "12.5" shows the explanation, and a null time
     * with amount "0" shows "". The amount must parse as a number whenever the time is blank,
     * because only then is `parseDouble` reached.
     */
    private void setThawTime(String thawAmount, String thawTime, String thawDelayExplain, TextView thawTimeTv) {
        if (GeneralUtils.isBlankString(thawTime) && !GeneralUtils.isBlankString(thawAmount) && Double.parseDouble(thawAmount) > 0) {
            thawTimeTv.setText(thawDelayExplain);
        } else {
            thawTimeTv.setText(thawTime == null ? "" : thawTime);
        }
    }

    private void showSupplierProceeds(SheetOrderDetailModel.SupplierProceedsBean supplierProceeds) {
        // A missing record or blank id returns early and leaves the "no data" state set at the
        // start of `fillOrderDetail`.
        if (supplierProceeds == null || GeneralUtils.isBlankString(supplierProceeds.getId())) return;
        txtNoData.setVisibility(View.GONE);
        gatheringDetail.setVisibility(View.VISIBLE);
        setOptionalAmount(supplierProceeds.getAmount(), gatheringAmountTv, true);
        setOptionalAmount(supplierProceeds.getPayTime(), gatheringTimeTv, false);
        setOptionalAmount(supplierProceeds.getThawAmount1(), thawAmountTv, true);
        setOptionalAmount(supplierProceeds.getThawAmount2(), thawAmountSecond, true);
        // The first and second thaw entries are handled independently, each with its own amount,
        // time and explanation.
        setThawTime(supplierProceeds.getThawAmount1(), supplierProceeds.getThawTime1(), supplierProceeds.getThawDelayExplain1(), thawTimeTv);
        setThawTime(supplierProceeds.getThawAmount2(), supplierProceeds.getThawTime2(), supplierProceeds.getThawDelayExplain2(), thawTimeSecond);
        gatheringDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SheetOrderDetailActivity.this, ReceiptDetailActivity.class);
                // The receipt detail screen gets only the proceeds id and loads the rest itself.
                intent.putExtra("supplierProceedsId", supplierProceeds.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Needs `orderDetail` already loaded, because the product order id comes from it. Success
     * re-fetches only the order, not the shop flags.
     */
    private void updateSupplierNote(String supplierNote) {
        Map<String, Object> params = new HashMap<>();
        params.put("productOrderId", orderDetail.getProductOrder().getId());
        params.put("supplierNote", supplierNote);
        baseUrl = ApiUrls.orderApi;
        initHttp();
        httpClient.post("updateProductOrder.action", params, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(SheetOrderDetailActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody o) {
                super.onNext(o);
                LoadingDialogManager.dismissLoading();
                try {
                    String string = new String(o.bytes());
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getInt("status") == 200) {
                        // The spinner is turned on by hand because `loadOrderDetail` does not
                        // start it itself.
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

    @Override
    public void onClick(View v) {
        // Views are routed by id. All four are registered in `initListener`.
        switch (v.getId()) {
            case R.id.bottom_btn_left_tv:
                //取消订单
                intent.setClass(this, CancelOrderPageActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.bottom_btn_right_tv:
                //发货
                intent.setClass(this, AddLogisticsInfoActivity.class);
                // Passing null instead of a delivery item is what separates adding a shipment from
                // editing a row.
                intent.putExtras(AddLogisticsInfoActivity.createArgs(orderId, orderDetail.getOrderConsignee(), null));
                startActivity(intent);
                break;
            case R.id.edit_gys_note_iv:
                final CustomInputDialog inputDialog = new CustomInputDialog(this);
                inputDialog.setTitleText("请填写供应商备注");
                inputDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before validation, so a blank entry closes it
                        // and shows a toast rather than keeping it open.
                        inputDialog.dismiss();
                        if (!GeneralUtils.isBlankString(inputDialog.getInputText())) {
                            updateSupplierNote(inputDialog.getInputText());
                        } else {
                            showShortToast("请输入备注");
                        }
                    }
                });
                inputDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_copy:
                // Copies exactly what the consignee label shows, trimmed, so a shielded order
                // still copies any text the label holds.
                String trim = consigneeInfoTv.getText().toString().trim();
                if (!GeneralUtils.isBlankString(trim)) {
                    GeneralUtils.copyToClipboard(this, trim);
                    showShortToast("已复制");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before `initData` and `initView`, since both reach bound fields such
        // as `swipe` and the buttons.
        setContentView(R.layout.activity_sheet_order_detail);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in `initData`, which would otherwise stay tied to a
        // destroyed activity.
        unregisterReceiver(refreshReceiver);
    }

    /**
     * An inner class, so it can reach `swipe` and `loadOrderDetail` on this activity instance.
     */
    public class MyBroadCaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits actions to this one. The check repeats it, so any future
            // added action would be ignored here.
            if (intent.getAction().equals("com.broadcast.refreshOrder")) {
                //刷新数据
                swipe.post(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(true);
                        loadOrderDetail();
                    }
                });
            }
        }
    }
}
