/*
 * Shows one advance order to a supplier, along with that supplier's match for it. From here the
 * supplier can open the match, agency or linked-order screens, call customer service, or hide the
 * order. onCreate binds the views, initData reads the launch extras and registers a refresh
 * receiver, and initView starts the first load. Every refresh (first load, pull-down or broadcast)
 * runs loadOrderDetail and, unless noShowMatch is set, the chain loadSupplierDetail then
 * loadMatchOrder. The two branches can answer in either order, so bindOrderDetail and
 * bindMatchInfo share robOrderDetail, matchOrder, orderShield and showUserInfo, and each one ends
 * with updateBottomButton. Each request first sets the static baseUrl and then calls initHttp, so
 * the base URL is chosen before the client is built.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.valdetix.gys.R;
import com.valdetix.gys.adapter.ImageGridAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.CustomDialog;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.BankInfoModel;
import com.valdetix.gys.model.MatchOrderModel;
import com.valdetix.gys.model.RobOrderDetailModel;
import com.valdetix.gys.model.commont.ShopInfoModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.widget.GridViewForScrollView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONObject;

//抢单订单详情
public class RobOrderDetailActivity extends BaseActivity {
    /**
     * Section holding the supplier's match; it becomes visible only once bindMatchInfo runs with a
     * loaded match.
     */
    @BindView(R.id.gys_match_ll)
    LinearLayout gysMatchLl;
    /**
     * Error-message row, shown only for match status "2" or "6" when the server sent a non-blank
     * error message.
     */
    @BindView(R.id.msg_layout)
    LinearLayout msgLayout;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    /**
     * Divider shown only above an error message or customer contact row; bindMatchInfo hides it
     * again at the start of every bind.
     */
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.tv_statu)
    TextView tvStatu;

    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.order_create_time_tv)
    TextView orderCreateTimeTv;
    @BindView(R.id.order_status_pic_iv)
    ImageView orderStatusPicIv;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.order_type_tv)
    TextView orderTypeTv;
    @BindView(R.id.order_count_tv)
    TextView orderCountTv;
    @BindView(R.id.is_similar_tv)
    TextView isSimilarTv;
    @BindView(R.id.customer_note_tv)
    TextView customerNoteTv;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    @BindView(R.id.bottom_btn_tv)
    TextView bottomBtnTv;
    @BindView(R.id.order_match_status)
    TextView orderMatchStatus;
    /**
     * Container for the linked-order rows, shown only for match status "4" with a non-empty order
     * list.
     */
    @BindView(R.id.order_list_rl)
    RelativeLayout orderListRl;
    @BindView(R.id.order_list_layout)
    LinearLayout orderListLayout;
    @BindView(R.id.order_custom_pic_grid)
    GridViewForScrollView orderCustomPicGrid;
    @BindView(R.id.contrast_chart_grid)
    GridViewForScrollView contrastChartGrid;
    @BindView(R.id.sheet_price_tv)
    TextView sheetPriceTv;
    @BindView(R.id.sheet_moq_tv)
    TextView sheetMoqTv;
    @BindView(R.id.sheet_shipping_time_tv)
    TextView sheetShippingTimeTv;
    @BindView(R.id.batch_price_tv)
    TextView batchPriceTv;
    @BindView(R.id.batch_moq_tv)
    TextView batchMoqTv;
    @BindView(R.id.batch_shipping_time_tv)
    TextView batchShippingTimeTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.other_tv)
    TextView otherTv;
    @BindView(R.id.contacts_tv)
    TextView contactsTv;
    @BindView(R.id.contacts_phone_tv)
    TextView contactsPhoneTv;
    @BindView(R.id.detail_address_tv)
    TextView detailAddressTv;
    /**
     * Customer phone and name rows stay hidden unless the match status is "3" or "4" and
     * orderShield is not "1".
     */
    @BindView(R.id.user_phone_layout)
    LinearLayout userPhoneLayout;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_name_layout)
    LinearLayout userNameLayout;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.order_detail_demand_tv)
    TextView orderDetailDemandTv;
    /**
     * One Intent reused by several click paths. Its target class is set just before each
     * startActivity, and extras from an earlier use stay on it unless they are replaced.
     */
    private Intent intent;
    /**
     * Read from the launch extra "orderId". It is sent as "id" when loading the order and as
     * "advanceOrderId" when loading the match or hiding the order.
     */
    private String orderId;
    /**
     * Null until loadOrderDetail succeeds. A success with null data sets it back to null and skips
     * binding.
     */
    private RobOrderDetailModel robOrderDetail;
    /**
     * Null until loadMatchOrder succeeds; the agency buttons and the edit label of the bottom
     * button depend on it.
     */
    private MatchOrderModel matchOrder;
    /**
     * Null until the supplier detail loads, then never null, because a null value is stored as "".
     * The value "1" hides the customer contact and the agency panel.
     */
    private String orderShield;
    /**
     * Registered in initData and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private MyBroadCaseReceiver receiver;
    /**
     * Any non-blank value skips loadSupplierDetail, and with it the whole match chain, on every
     * refresh.
     */
    private String noShowMatch;
    /**
     * Any non-blank value hides the bottom button, whatever the order and match say.
     */
    private String noShowBtn;

    @BindView(R.id.tv_agency_sheet)
    SuperTextView tv_agency_sheet;

    @BindView(R.id.tv_agency_batch)
    SuperTextView tv_agency_batch;
    @BindView(R.id.cl_agency)
    ConstraintLayout cl_agency;
    /**
     * Reset to false at the start of each refresh. bindMatchInfo sets it to true when it has to
     * defer the customer contact because the order detail has not arrived yet.
     */
    private boolean showUserInfo;


    /**
     * Opens the detail screen of one linked order. Type "3" or "7" opens the sheet screen, "4" the
     * batch screen and "5" the quick screen; any other type, or a blank id or type, does nothing.
     */
    private class OrderListClickListener implements View.OnClickListener {
        private MatchOrderModel.OrderList order;

        public OrderListClickListener(MatchOrderModel.OrderList order) {
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            String type = order.getType();
            String id = order.getId();
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(type)) {
                return;
            }

            if (type.equals("3") || type.equals("7")) {
                intent.setClass(RobOrderDetailActivity.this, SheetOrderDetailActivity.class);
            } else if (type.equals("4")) {
                intent.setClass(RobOrderDetailActivity.this, BatchOrderDetailActivity.class);
            } else if (type.equals("5")) {
                intent.setClass(RobOrderDetailActivity.this, QuickOrderDetailActivity.class);
            } else {
                return;
            }

            // Overwrites any "orderId" already on the shared intent, so the target reads the
            // linked order's id.
            intent.putExtra("orderId", id);
            startActivity(intent);
        }
    }

    @Override
    public void initView() {

        showBackButton();
        setTitleText("订单详情");
        setRightText("不再显示");

        initListeners();

        // Posting to the swipe view runs the first load after the view is laid out, which is when
        // setRefreshing(true) takes visible effect.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                // Cleared before the loads so a deferred contact from an earlier round cannot
                // reappear.
                showUserInfo=false;
                loadOrderDetail();
                if (GeneralUtils.isBlankString(noShowMatch)) {
                    loadSupplierDetail();
                }
            }
        });

        // A pull-down repeats the same steps as the first load.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showUserInfo=false;
                loadOrderDetail();
                if (GeneralUtils.isBlankString(noShowMatch)) {
                    loadSupplierDetail();
                }
            }
        });

        // The service phone is loaded once per screen, not on each refresh.
        loadServicePhone();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_btn_tv:

                // The match screen needs the order's unit and specification name, so the tap is
                // ignored until the order detail has loaded.
                if ( robOrderDetail==null) {
                    return;
                }

                intent.setClass(RobOrderDetailActivity.this, RobMatchOrderActivity.class);
                // Clears extras left by earlier navigation, such as an "orderId" set by a
                // linked-order click, before the fresh extras are added.
                intent.replaceExtras(new Bundle());

                intent.putExtra("orderId", orderId);
                intent.putExtra("unit", robOrderDetail.getUnit());
                intent.putExtra("specificationsName", robOrderDetail.getSpecificationsName());

                // The match model is passed only when one exists, so the match screen gets it when
                // editing and gets none for a first match.
                if (matchOrder != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("matchOrderModel", matchOrder);
                    intent.putExtras(bundle);
                }

                startActivity(intent);
                break;
            case R.id.tv_agency_sheet:{
                // Both agency screens build their arguments from the match and the order detail,
                // so a tap is ignored until both have loaded.
                if ( matchOrder==null||robOrderDetail==null) {
                    return;
                }
                intent.setClass(this, AgencySheetActivity.class);
                Bundle bundle = AgencySheetActivity.createArguments(matchOrder, robOrderDetail);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.tv_agency_batch:{
                if ( matchOrder==null||robOrderDetail==null) {
                    return;
                }
                intent.setClass(this, AgencyBatchActivity.class);
                Bundle bundle = AgencyBatchActivity.createArguments(matchOrder,robOrderDetail);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_order_detail);
        // Binding has to come before initData and initView, because both of them touch the bound
        // views.
        ButterKnife.bind(this);
        // initData has to run before initView, because the first load reads orderId and
        // noShowMatch.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void initData() {

        intent = new Intent();
        orderId = getIntent().getStringExtra("orderId");
        noShowMatch = getIntent().getStringExtra("noShowMatch");
        noShowBtn = getIntent().getStringExtra("noShowBtn");

        registerRefreshReceiver();
    }

    @Override
    public void initListeners() {

        bottomBtnTv.setOnClickListener(this);
        tv_agency_sheet.setOnClickListener(this);
        tv_agency_batch.setOnClickListener(this);
    }

    private void loadOrderDetail() {

        Map<String, String> map = new HashMap<>();
        // The static baseUrl is switched to the advance-order API before initHttp builds the
        // client for this call.
        RobOrderDetailActivity.baseUrl = ApiUrls.advanceOrderApi;
        initHttp();

        map.put("id", orderId);

        httpClient.request("getAdvanceOrderVoById.action", map, new ResponseCallback<ShopResponse<RobOrderDetailModel>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {

                swipe.setRefreshing(false);
            }

            @Override
            public void onFinish() {

                swipe.setRefreshing(false);
            }

            @Override
            public void onSuccess(ShopResponse<RobOrderDetailModel> response) {

                // The spinner is stopped on success, error and finish, so it cannot stay spinning
                // after this call.
                swipe.setRefreshing(false);

                // The content is shown only after a successful response, even when its data is
                // null.
                scroll.setVisibility(View.VISIBLE);

                robOrderDetail = response.getData();
                if (robOrderDetail != null) {
                    bindOrderDetail();
                }
            }
        });
    }

    private void loadSupplierDetail() {

        HashMap<String, String> map = new HashMap<>();
        // No parameters are sent; the server works out the supplier on its own.
        RobOrderDetailActivity.baseUrl = ApiUrls.remoteApi;
        initHttp();

        httpClient.request("getSupplierDetailVoById.action", map, new ResponseCallback<ShopResponse<ShopInfoModel>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                swipe.setRefreshing(false);
            }

            @Override
            public void onFinish() {

                // Dismisses any loading dialog that is still showing once the supplier request
                // ends, whatever the outcome.
                LoadingDialogManager.dismissLoading();

                swipe.setRefreshing(false);
            }

            @Override
            public void onSuccess(ShopResponse<ShopInfoModel> response) {

                // With no supplier data the chain stops here, so the match is not loaded in this
                // round.
                if (response.getData() == null) {
                    return;
                }
                orderShield = response.getData().isOrderShield();
                // A null flag is stored as "" so that bindMatchInfo can call orderShield.equals
                // without a null check.
                if (orderShield == null) {
                    orderShield = "";
                }

                // The match is loaded only after orderShield is set, because bindMatchInfo reads
                // that flag.
                loadMatchOrder();
            }
        });
    }

    private void loadMatchOrder() {

        Map<String, String> map = new HashMap<>();
        RobOrderDetailActivity.baseUrl = ApiUrls.advanceOrderMatchApi;
        initHttp();

        map.put("advanceOrderId", orderId);

        httpClient.request("getAdvanceOrderMatchVoBy.action", map, new ResponseCallback<ShopResponse<MatchOrderModel>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ShopResponse<MatchOrderModel> response) {

                // Only success stops the spinner here; on error the supplier request's onFinish
                // has already stopped it.
                swipe.setRefreshing(false);

                matchOrder = response.getData();
                if (matchOrder != null) {
                    bindMatchInfo();
                }
            }
        });
    }

    private void loadServicePhone() {

        Map<String, String> map = new HashMap<>();
        // Asks the dictionary service for the entry under this key; its value is used as the
        // customer-service number.
        map.put("key", "system_service_phone");
        baseUrl = ApiUrls.dictApi;
        initHttp();


        httpClient.requestRaw("findDictionaryVoByKey.do", map, new BaseObserver<ResponseBody>(context) {
            @Override
            public void onStart2() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody body) {

                try {
                    // The raw body is parsed with Gson. Only an IOException from reading the body
                    // is caught.
                    BankInfoModel model = new Gson().fromJson(new String(body.bytes()), BankInfoModel.class);
                    if (model.getStatus() == 200) {

                        // The phone row stays without a click listener until this succeeds, so
                        // tapping it before the number arrives does nothing.
                        final String phone = model.getData().get(0).getValue();
                        phoneLl.setOnClickListener(v -> dial(phone, v));
                    } else {

                        showShortToast(model.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // The resolveActivity check skips the launch when no app handles the intent.
            private void dial(String phone, View v) {

                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks its rules in priority order and is called at the end of both bind methods, so the
     * response that lands last decides. For example, a match with a non-blank status value shows
     * "编辑商品" even if the order's match flag is not "1".
     */
    private void updateBottomButton() {

        if (!GeneralUtils.isBlankString(noShowBtn)) {
            bottomBtnTv.setVisibility(View.GONE);
        } else if (matchOrder != null && !GeneralUtils.isBlankString(matchOrder.getAdvanceOrderMatchStatusValue())) {

            bottomBtnTv.setVisibility(View.VISIBLE);
            bottomBtnTv.setText("编辑商品");
        } else if (robOrderDetail != null && robOrderDetail.getMatch().equals("1")) {

            bottomBtnTv.setVisibility(View.VISIBLE);
            bottomBtnTv.setText("匹配商品");
        } else {

            bottomBtnTv.setVisibility(View.GONE);
        }
    }

    private void bindOrderDetail() {

        // Fills the header, quantity, similar-goods choice, note, demand and customer pictures
        // from robOrderDetail, which the caller has checked is not null.
        orderStatusTv.setText(robOrderDetail.getAdvanceOrderStatusValue());
        orderNumberTv.setText("订单编号: " + robOrderDetail.getCode());
        orderCreateTimeTv.setText("下单时间: " + robOrderDetail.getCreated());

        orderTypeTv.setText(robOrderDetail.getSpecificationsName());
        // Count and unit are joined with no space; for example, count "100" and unit "件" give
        // "100件".
        orderCountTv.setText(robOrderDetail.getCount() + robOrderDetail.getUnit());
        // Only "1" counts as accepting similar goods; any other value shows the refusal text.
        if (robOrderDetail.getSimilar().equals("1")) {
            isSimilarTv.setText("接受类似品");
        } else {
            isSimilarTv.setText("不接受类似品");
        }
        customerNoteTv.setText(robOrderDetail.getNote());

        bindDemand();

        setupCustomPics();
        final String mobile;
        final String userName;
        final String factoryName;
        // showUserInfo is true only when bindMatchInfo ran first with status 3 or 4 while the
        // order detail was still null. The customer contact deferred there is shown here instead,
        // unless the supplier is shielded.
        if (showUserInfo && !"1".equals(orderShield)) {
                mobile = robOrderDetail.getUserMobile();
                userName = robOrderDetail.getUserName();
                factoryName = robOrderDetail.getFactoryName();

            if (GeneralUtils.isBlankString(mobile) == false) {

                line2.setVisibility(View.VISIBLE);
                userPhoneLayout.setVisibility(View.VISIBLE);
                userPhone.setText(mobile);
                userPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Uri uri = Uri.parse("tel:" + mobile);
                        final Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                });
            }

            if (GeneralUtils.isBlankString(userName) == false || GeneralUtils.isBlankString(factoryName) == false) {

                line2.setVisibility(View.VISIBLE);
                userNameLayout.setVisibility(View.VISIBLE);
                this.userName.setText(GeneralUtils.isBlankString(factoryName) == false ? factoryName : userName);
            }
        }

        // Replaces the top-right listener on each bind. Confirming the dialog hides this order for
        // the supplier through submitSupplierUpdate.
        rightTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final CustomDialog dialog = new CustomDialog(RobOrderDetailActivity.this);

                dialog.setTitleText("确认不再显示?");
                dialog.thirdLayout.setVisibility(View.GONE);
                dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                dialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                        submitSupplierUpdate();
                    }
                });
            }
        });

        int status = 0;
        // Maps the status string "0" to "5" to the same number; any other value becomes -1.
        String s = robOrderDetail.getAdvanceOrderStatus();
        switch (s) {
            case "0":
                status = 0;
                break;
            case "1":
                status = 1;
                break;
            case "2":
                status = 2;
                break;
            case "3":
                status = 3;
                break;
            case "4":
                status = 4;
                break;
            case "5":
                status = 5;
                break;
            default:
                status = -1;
                break;
        }

        // 0 to 2 show the waiting icon, 3 and 5 the success icon and 4 the fail icon. The value -1
        // matches no case, so the icon stays as it was.
        switch (status) {

            case 0:

            case 1:

            case 2:
                orderStatusPicIv.setImageResource(R.mipmap.icon_waiting);
                break;
            case 3:

            case 5:
                orderStatusPicIv.setImageResource(R.mipmap.icon_success);
                break;
            case 4:
                orderStatusPicIv.setImageResource(R.mipmap.icon_fail);
                break;
        }

        // The bottom button is recomputed here in case the match arrived first and the order's
        // match flag now decides.
        updateBottomButton();
    }

    private void bindDemand() {

        // The demand text is the order's product specification string, shown as received.
        orderDetailDemandTv.setText(robOrderDetail.getProductSpecification());
    }


    /**
     * The images are copied into a JSONArray because the grid adapter takes one, and the image
     * viewer gets the same array as a string in "imgs", along with the tapped position. A null or
     * empty list leaves the grid untouched.
     */
    private void setupMatchImages() {

        if (CollectionUtils.isNotEmpty(matchOrder.getAdvanceOrderMatchImgs())) {

            final JSONArray picArray = new JSONArray();
            for (int i = 0; i < matchOrder.getAdvanceOrderMatchImgs().size(); i++) {
                picArray.put(matchOrder.getAdvanceOrderMatchImgs().get(i));
            }

            ImageGridAdapter adapter = new ImageGridAdapter(picArray, RobOrderDetailActivity.this);
            contrastChartGrid.setAdapter(adapter);

            contrastChartGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent1 = new Intent(RobOrderDetailActivity.this, ViewPagerActivity.class);
                    intent1.putExtra("imgs", picArray.toString());
                    intent1.putExtra("position", position);
                    startActivity(intent1);
                }
            });
        }
    }

    private void setupCustomPics() {

        // Same pattern as setupMatchImages, but with the customer's pictures; a null or empty list
        // leaves the grid untouched.
        if (CollectionUtils.isNotEmpty(robOrderDetail.getUserPics())) {

            final JSONArray picArray = new JSONArray();
            for (int i = 0; i < robOrderDetail.getUserPics().size(); i++) {
                picArray.put(robOrderDetail.getUserPics().get(i));
            }

            ImageGridAdapter adapter = new ImageGridAdapter(picArray, RobOrderDetailActivity.this);
            orderCustomPicGrid.setAdapter(adapter);

            orderCustomPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(RobOrderDetailActivity.this, ViewPagerActivity.class);
                    intent.putExtra("imgs", picArray.toString());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });

        }
    }

    private void bindMatchInfo() {

        // updateBottomButton at the end of this method then sets the final text and visibility.
        bottomBtnTv.setText("编辑匹配");

        gysMatchLl.setVisibility(View.VISIBLE);

        sheetPriceTv.setText("¥" + matchOrder.getSheetPrice());
        sheetMoqTv.setText(matchOrder.getSheetNum() + matchOrder.getUnit());
        sheetShippingTimeTv.setText(matchOrder.getSheetCompletionDays() + "天");

        batchPriceTv.setText("¥" + matchOrder.getBatchPrice());
        batchMoqTv.setText(matchOrder.getBatchNum() + matchOrder.getUnit());
        batchShippingTimeTv.setText(matchOrder.getBatchCompletionDays() + "天");

        remarkTv.setText(matchOrder.getSupplierNote());
        otherTv.setText(matchOrder.getOtherDescription());
        contactsTv.setText(matchOrder.getContacts());
        contactsPhoneTv.setText(matchOrder.getPhone());
        detailAddressTv.setText(matchOrder.getDetailAdrress());

        String statusValue = matchOrder.getAdvanceOrderMatchStatusValue();

        // Every conditional section is hidden first, so a rebind with a different status does not
        // leave sections from the previous status visible.
        line2.setVisibility(View.GONE);

        msgLayout.setVisibility(View.GONE);
        userNameLayout.setVisibility(View.GONE);
        userPhoneLayout.setVisibility(View.GONE);
        cl_agency.setVisibility(View.GONE);
        orderListRl.setVisibility(View.GONE);
        if (!GeneralUtils.isBlankString(statusValue)) {
            orderMatchStatus.setText(statusValue);
            tvStatu.setText(statusValue);
            // Status "1" or "5" is shown in gray. Status "2" or "6" is shown in red, with the
            // error message. Status "4" lists the linked orders and then falls through into "3",
            // which shows yellow text, the agency panel and the customer contact.
            switch (matchOrder.getAdvanceOrderMatchStatus()) {
                case "1":
                case "5":
                    orderMatchStatus.setTextColor(getResources().getColor(R.color.gray_text_color));
                    tvStatu.setTextColor(getResources().getColor(R.color.gray_text_color));
                    break;
                case "2":
                case "6":
                    orderMatchStatus.setTextColor(getResources().getColor(R.color.red_text_color));
                    tvStatu.setTextColor(getResources().getColor(R.color.red_text_color));

                    final String msg = matchOrder.getErrMessage();
                    if (!GeneralUtils.isBlankString(msg)) {
                        line2.setVisibility(View.VISIBLE);

                        msgLayout.setVisibility(View.VISIBLE);
                        msgTv.setText(msg);
                    }
                    break;
                case "4":
                    final List<MatchOrderModel.OrderList> list = matchOrder.getOrderList();
                    if (GeneralUtils.isEmptyList(list) == false) {

                        orderListRl.setVisibility(View.VISIBLE);

                        //3:散单, 4:批发单, 5:快捷方式下单
                        int lines = list.size() / 2;
                        // Two orders go in each row, and an odd count adds one more row. For
                        // example, 5 orders give 5 / 2 = 2, plus 1 = 3 rows: items 0 and 1, items
                        // 2 and 3, then item 4 alone.
                        boolean isOdd = list.size() % 2 > 0;

                        if (isOdd) {
                            lines++;
                        }

                        // Old rows are removed so a refresh does not add rows twice.
                        orderListLayout.removeAllViews();

                        for (int i = 0; i < lines; i++) {

                            // Inflated with no parent; addView attaches the row below.
                            final View view = LayoutInflater.from(RobOrderDetailActivity.this).inflate(R.layout.item_two_order, null);
                            final TextView firstTv = view.findViewById(R.id.first_tv);
                            final TextView twoTv = view.findViewById(R.id.two_tv);

                            final MatchOrderModel.OrderList orderList = list.get(i * 2);
                            if (orderList != null) {
                                firstTv.setText(orderList.getCode());
                                firstTv.setOnClickListener(new OrderListClickListener(orderList));

                                // 奇数个时最后一行只有一个订单
                                if (!isOdd || i != lines - 1) {
                                    final MatchOrderModel.OrderList orderList1 = list.get(i * 2 + 1);
                                    if (orderList1 != null) {
                                        twoTv.setText(orderList1.getCode());
                                        twoTv.setOnClickListener(new OrderListClickListener(orderList1));
                                    } else {
                                        // A null second item skips addView, so that whole row,
                                        // including its first item, is left out.
                                        continue;
                                    }
                                }

                                orderListLayout.addView(view);
                            }
                        }
                    }
                    // 继续执行 "3" 的显示逻辑
                case "3":
                    orderMatchStatus.setTextColor(getResources().getColor(R.color.dialog_text_yellow));
                    tvStatu.setTextColor(getResources().getColor(R.color.dialog_text_yellow));

                    cl_agency.setVisibility(View.VISIBLE);

                    // 显示客户的联系方式
                    if (robOrderDetail != null) {
                        final String mobile = robOrderDetail.getUserMobile();
                        final String userName = robOrderDetail.getUserName();
                        final String factoryName = robOrderDetail.getFactoryName();

                        if (GeneralUtils.isBlankString(mobile) == false) {

                            line2.setVisibility(View.VISIBLE);
                            userPhoneLayout.setVisibility(View.VISIBLE);
                            userPhone.setText(mobile);
                            userPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    final Uri uri = Uri.parse("tel:" + mobile);
                                    final Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                    startActivity(intent);
                                }
                            });
                        }

                        if (GeneralUtils.isBlankString(userName) == false || GeneralUtils.isBlankString(factoryName) == false) {

                            line2.setVisibility(View.VISIBLE);
                            userNameLayout.setVisibility(View.VISIBLE);
                            this.userName.setText(GeneralUtils.isBlankString(factoryName) == false ? factoryName : userName);
                        }
                    }else {
                        showUserInfo=true;
                    }
                    break;
            }
        }

        // A shield value of "1" overrides the status branches above and hides the contact rows and
        // the agency panel. orderShield is never null here, because this runs only after
        // loadSupplierDetail has set it.
        if (orderShield.equals("1")) {

            line2.setVisibility(View.GONE);

            userNameLayout.setVisibility(View.GONE);
            userPhoneLayout.setVisibility(View.GONE);
            cl_agency.setVisibility(View.GONE);
        }

        setupMatchImages();

        updateBottomButton();
    }

    private void registerRefreshReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action makes the page run a full refresh through
        // MyBroadCaseReceiver.
        intentFilter.addAction("com.broadcast.refreshRobOrderDetailPage");
        receiver = new MyBroadCaseReceiver();
        registerReceiver(receiver, intentFilter);
    }

    private void submitSupplierUpdate() {

        // Sends only the order id; the server applies the hide for the current supplier.
        Map<String, Object> map = new HashMap<>();

        map.put("advanceOrderId", orderId);

        baseUrl = ApiUrls.advanceOrderApi;
        initHttp();

        httpClient.requestRaw("updateAdvanceOrderSupplier.action", map, new BaseObserver<ResponseBody>(RobOrderDetailActivity.this) {
            @Override
            public void onFinish() {
                super.onFinish();

                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();

                // The loading dialog is shown when the request starts and dismissed in onFinish,
                // onError and onNext, so no outcome leaves it on screen.
                LoadingDialogManager.showLoading(RobOrderDetailActivity.this, "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody body) {
                super.onNext(body);

                LoadingDialogManager.dismissLoading();

                try {
                    String result = new String(body.bytes());
                    JSONObject response = new JSONObject(result);
                    // A status of 200 means the order is now hidden. Any other status shows the
                    // server's "message" text and keeps the page open.
                    int status = response.getInt("status");
                    if (status == 200) {
                        showShortToast("操作成功");

                        final Intent intent = new Intent("com.broadcast.refreshRobOrderList");
                        // Tells the order list to reload so the hidden order disappears from it,
                        // then closes this page.
                        sendOrderedBroadcast(intent, null);
                        finish();
                    } else {
                        showShortToast(response.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public class MyBroadCaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Checks the action again, then repeats the same refresh steps as the first load,
            // including resetting showUserInfo.
            if (action.equals("com.broadcast.refreshRobOrderDetailPage")) {

                swipe.post(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(true);
                        showUserInfo=false;
                        loadOrderDetail();
                        if (GeneralUtils.isBlankString(noShowMatch)) {
                            loadSupplierDetail();
                        }
                    }
                });
            }
        }
    }
}
