/*
 * Shows the details of one quick order, fetched by id from the quick-order API, and reloads them
 * on pull-to-refresh. onCreate inflates the layout, binds views, reads the order id from the
 * intent and calls initView. initView starts the first load with the spinner showing, and each
 * swipe starts another load through loadOrderDetail. A successful response is stored in
 * orderDetail, and bindOrderDetail then copies its fields into the views. Every callback except
 * onStart turns the refresh indicator off, so a failed load does not leave it spinning.
 */
package com.valdetix.gys.view.activity.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.shop.QuickOrderDetailModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.ImageOptions;

import java.util.HashMap;
import java.util.Map;

public class QuickOrderDetailActivity extends BaseActivity {

    @BindView(R.id.order_status_pic_iv)
    ImageView orderStatusPicIv;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.order_create_time_tv)
    TextView orderCreateTimeTv;
    @BindView(R.id.refundable_state_tv)
    TextView refundableStateTv;
    @BindView(R.id.single_person_tv)
    TextView singlePersonTv;
    @BindView(R.id.single_phone_tv)
    TextView singlePhoneTv;
    @BindView(R.id.single_count_tv)
    TextView singleCountTv;
    @BindView(R.id.order_source_tv)
    TextView orderSourceTv;
    @BindView(R.id.order_price_tv)
    TextView orderPriceTv;
    @BindView(R.id.pay_method_tv)
    TextView payMethodTv;
    @BindView(R.id.commodity_code_platform_tv)
    TextView commodityCodePlatformTv;
    @BindView(R.id.commodity_code_gys_tv)
    TextView commodityCodeGysTv;
    @BindView(R.id.unit_price_tv)
    TextView unitPriceTv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.commodity_pic_iv)
    ImageView commodityPicIv;

    /**
     * Read once in parseIntent and sent as the "id" parameter on every load; it is null if the
     * intent carried no "orderId" extra.
     */
    private String orderId;//订单id
    /**
     * Replaced by each successful response; bindOrderDetail reads only this field, so it must be
     * set before that call.
     */
    private QuickOrderDetailModel orderDetail;

    @Override
    public void parseIntent() {
        // ReceiptDetailActivity uses the same "orderId" key when it opens this screen for order
        // type "5".
        orderId = getIntent().getStringExtra("orderId");
    }

    /**
     * Sets the inherited baseUrl and then calls initHttp() before using httpClient;
     * ReceiptDetailActivity follows the same sequence with its own base URL.
     */
    private void loadOrderDetail() {
        Map<String, String> mapParams = new HashMap<>();
        baseUrl = ApiUrls.quickOrderApi;
        initHttp();

        mapParams.put("id", orderId);

        // The path is relative to the quick-order base URL set just above, and the body holds only
        // the order id.
        httpClient.post("getQuickOrderDetail.action", mapParams, new ResponseCallback<ShopResponse<QuickOrderDetailModel>>() {
            @Override
            public void onError(Throwable throwable) {
                // A failed load keeps whatever the views last showed and only stops the spinner.
                swipe.setRefreshing(false);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                swipe.setRefreshing(false);
            }

            @Override
            public void onSuccess(ShopResponse<QuickOrderDetailModel> s) {
                swipe.setRefreshing(false);
                // The whole model is replaced, and every view is then rewritten from it, so a
                // refresh leaves no stale values.
                orderDetail = s.getData();
                bindOrderDetail();
            }
        });
    }

    private void bindOrderDetail() {
        orderStatusTv.setText(orderDetail.getStatusValue());
        // Each bind sets this same waiting icon, and nothing below changes it.
        orderStatusPicIv.setImageResource(R.mipmap.icon_waiting);//首先默认状态
        orderNumberTv.setText(orderDetail.getCode());
        orderCreateTimeTv.setText(orderDetail.getCreated());
        singlePersonTv.setText(orderDetail.getUserName());
        singlePhoneTv.setText(orderDetail.getMobile());
        // Count and unit are joined with no separator; for example, count "5" and unit "kg" give
        // "5kg".
        singleCountTv.setText(orderDetail.getCount()+orderDetail.getUnit());
        orderSourceTv.setText(orderDetail.getSourceValue());
        orderPriceTv.setText(orderDetail.getTotalAmount());
        payMethodTv.setText(orderDetail.getPayWay());

        // ImageLoader fetches the image asynchronously and shows the placeholder from these
        // options until it arrives.
        ImageLoader.getInstance().displayImage(orderDetail.getStyleImg(),commodityPicIv, ImageOptions.displayOptionsWithPlaceholder);
        commodityCodePlatformTv.setText(orderDetail.getProductCode());
        commodityCodeGysTv.setText(orderDetail.getProductCodeSupplier());
        // With price "12.5" and unit "kg", the text is "¥12.5/kg".
        unitPriceTv.setText("¥"+orderDetail.getProductPrice()+"/"+orderDetail.getUnit());
        String refundStatus = orderDetail.getRefundStatus();//0正常1商家确认中2退款成功3退款失败
        // The switch compares strings with equals; a value other than "0" to "3" matches no case
        // and leaves this view's earlier text in place.
        switch (refundStatus){
            case "0":
                refundableStateTv.setText("正常");
            break;
            case "1":
                refundableStateTv.setText("商家确认中");
                break;
            case "2":
                refundableStateTv.setText("退款成功");
                break;
            case "3":
                refundableStateTv.setText("退款失败");
                break;
        }
    }

    /**
     * The order matters: views exist only after setContentView, fields are filled only after
     * ButterKnife.bind, and initView needs both swipe and orderId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_order_detail);
        ButterKnife.bind(this);
        parseIntent();
        initView();
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("订单详情");
        initData();
        // post runs the first load on the UI thread after the current message, so
        // setRefreshing(true) is applied once the layout is attached and the spinner shows during
        // the initial fetch.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                loadOrderDetail();
            }
        });
        // A swipe already shows the layout's own indicator, so this listener only has to start the
        // load.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderDetail();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
