/*
 * Shows one supplier receipt record, fetched by id from the proceeds API, with a link to its order
 * and up to two thaw amount and time rows. onCreate binds the views and reads the record id, and
 * initView starts loadReceiptDetail and hides the four thaw rows. The success callback fills the
 * text views, attaches a click handler to the order code, and lets showThawAmount and showThawTime
 * decide whether each thaw row is shown. A loading dialog is shown in onStart and dismissed in
 * onError, onFinish and onSuccess.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.my.ReceiptBillDetailModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

public class ReceiptDetailActivity extends BaseActivity {

    @BindView(R.id.order_code_tv)
    TextView orderCodeTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.receipt_status_tv)
    TextView receiptStatusTv;
    @BindView(R.id.receipt_type_tv)
    TextView receiptTypeTv;
    @BindView(R.id.examine_status_tv)
    TextView examineStatusTv;
    @BindView(R.id.customer_code_tv)
    TextView customerCodeTv;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.code_name_tv)
    TextView codeNameTv;
    @BindView(R.id.thaw_amount_tv)
    TextView thawAmountTv;
    @BindView(R.id.thaw_amount_layout)
    LinearLayout thawAmountLayout;
    @BindView(R.id.thaw_time_tv)
    TextView thawTimeTv;
    @BindView(R.id.thaw_time_layout)
    LinearLayout thawTimeLayout;
    @BindView(R.id.thaw_amount_second)
    TextView thawAmountSecond;
    @BindView(R.id.thaw_amount_second_layout)
    LinearLayout thawAmountSecondLayout;
    @BindView(R.id.thaw_time_second)
    TextView thawTimeSecond;
    @BindView(R.id.thaw_time_second_layout)
    LinearLayout thawTimeSecondLayout;

    /**
     * Taken from the "supplierProceedsId" extra and sent as the "id" parameter; it is null if that
     * extra is absent.
     */
    private String proceedsId;

    @Override
    public void parseIntent() {
        proceedsId = getIntent().getStringExtra("supplierProceedsId");
    }

    private void loadReceiptDetail() {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("id", proceedsId);

        // The base URL is set before initHttp() and before httpClient is used, the same sequence
        // QuickOrderDetailActivity uses with its own URL.
        baseUrl = ApiUrls.proceedsApi;
        initHttp();

        httpClient.post("getSupplierProceedsVoById.action", mapParams, new ResponseCallback<ShopResponse<ReceiptBillDetailModel>>() {
            @Override
            public void onError(Throwable throwable) {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart() {
                LoadingDialogManager.showLoading(ReceiptDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onSuccess(ShopResponse<ReceiptBillDetailModel> s) {
                LoadingDialogManager.dismissLoading();
                ReceiptBillDetailModel model = s.getData();
                // On empty data, only a toast appears; earlier view contents and any earlier click
                // handler stay as they were.
                if (model == null) {
                    Toast.makeText(ReceiptDetailActivity.this, "数据异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null or empty order code falls back to the record's own code; for example,
                // orderCode "" with code "R1" shows "R1".
                if (model.getOrderCode() == null || model.getOrderCode().equals("")) {
                    orderCodeTv.setText(model.getCode());
                } else {
                    orderCodeTv.setText(model.getOrderCode());
                }
                // The handler captures this response's model, so each successful load replaces it
                // with one that reads the new data.
                orderCodeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String orderId = model.getOrderId();
                        String orderType = model.getOrderType();//订单类型
                        // A blank order id or order type makes the tap do nothing.
                        if (GeneralUtils.isBlankString(orderId) || GeneralUtils.isBlankString(orderType)) {
                            return;
                        }
                        Intent intent = new Intent();
                        // Types "3" and "7" open SheetOrderDetailActivity, "4" opens
                        // BatchOrderDetailActivity and "5" opens QuickOrderDetailActivity; any
                        // other type returns without opening a screen.
                        if (orderType.equals("3") || orderType.equals("7")) {
                            intent.setClass(ReceiptDetailActivity.this, SheetOrderDetailActivity.class);
                        } else if (orderType.equals("4")) {
                            intent.setClass(ReceiptDetailActivity.this, BatchOrderDetailActivity.class);
                        } else if (orderType.equals("5")) {
                            intent.setClass(ReceiptDetailActivity.this, QuickOrderDetailActivity.class);
                        } else {
                            return;
                        }
                        // QuickOrderDetailActivity.parseIntent reads this same "orderId" key.
                        intent.putExtra("orderId", orderId);
                        ReceiptDetailActivity.this.startActivity(intent);
                    }
                });
                moneyTv.setText("¥" + model.getAmount());
                receiptStatusTv.setText(model.getStatusValue());
                receiptTypeTv.setText(model.getFundValue());
                examineStatusTv.setText(model.getStatusValue());
                customerCodeTv.setText(model.getUserId());
                createTimeTv.setText(model.getPayTime());

                // The first and second thaw rows are handled independently, each with its own
                // amount, time and delay text.
                showThawAmount(model.getThawAmount1(), thawAmountTv, thawAmountLayout);
                showThawAmount(model.getThawAmount2(), thawAmountSecond, thawAmountSecondLayout);
                showThawTime(model.getThawAmount1(), model.getThawTime1(), model.getThawDelayExplain1(), thawTimeTv, thawTimeLayout);
                showThawTime(model.getThawAmount2(), model.getThawTime2(), model.getThawDelayExplain2(), thawTimeSecond, thawTimeSecondLayout);
            }
        });
    }

    /**
     * Picks one of three outcomes. A blank time with a positive amount shows the delay
     * explanation. Any other blank time hides the row. A non-blank time is shown as it is,
     * whatever the amount. For example, time "" with amount "100" shows the explanation, time ""
     * with amount "0" hides the row, and time "2 days" with amount "" shows "2 days". parseDouble
     * runs only when the amount is not blank, and a non-numeric amount makes it throw
     * NumberFormatException.
     */
    private void showThawTime(String thawAmount, String thawTime, String thawDelayExplain, TextView timeTv, LinearLayout thawTimeLayout) {
        if (GeneralUtils.isBlankString(thawTime) && !GeneralUtils.isBlankString(thawAmount) && Double.parseDouble(thawAmount) > 0) {
            thawTimeLayout.setVisibility(View.VISIBLE);
            timeTv.setText(thawDelayExplain);
        } else {
            if (GeneralUtils.isBlankString(thawTime)) {
                thawTimeLayout.setVisibility(View.GONE);
            } else {
                thawTimeLayout.setVisibility(View.VISIBLE);
                timeTv.setText(thawTime);
            }
        }
    }

    /**
     * A blank amount hides the row; otherwise the amount is shown with a "¥" prefix, so "50"
     * becomes "¥50".
     */
    private void showThawAmount(String thawamount, TextView thawAmountTv, LinearLayout thawAmountLayout) {
        if (GeneralUtils.isBlankString(thawamount)) {
            thawAmountLayout.setVisibility(View.GONE);
        } else {
            thawAmountLayout.setVisibility(View.VISIBLE);
            thawAmountTv.setText("¥" + thawamount);
        }
    }

    /**
     * setContentView must run before ButterKnife.bind, and both must run before initView, which
     * uses the bound layouts and proceedsId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_detail);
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
        setTitleText("收款单详情");
        // After the request is issued, all four thaw rows are hidden here, and only the helpers
        // called from the success callback make them visible again.
        loadReceiptDetail();
        thawAmountLayout.setVisibility(View.GONE);
        thawAmountSecondLayout.setVisibility(View.GONE);
        thawTimeSecondLayout.setVisibility(View.GONE);
        thawTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }
}
