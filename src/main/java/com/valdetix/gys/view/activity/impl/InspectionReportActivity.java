/*
 * Loads the inspection report for one order and shows it in a list under pull-to-refresh. initData
 * reads the order id from the "orderId" extra. initView posts the first load so the refresh
 * spinner can appear before loadReport runs, and each later pull calls loadReport again. Every
 * successful response replaces the adapter with a new one built from the response data.
 */
package com.valdetix.gys.view.activity.impl;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.shop.InspectionReportAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.shop.InspectionReportModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.view.widget.ListViewForScrollView;

import java.util.HashMap;
import java.util.Map;

public class InspectionReportActivity extends BaseActivity {


    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.listView)
    ListViewForScrollView listView;

    private String orderId;

    private InspectionReportAdapter adapter;


    /**
     * Sends orderId to findOrderInspection.action on the order API. Every callback outcome turns
     * the spinner off, but only onSuccess touches the list, so an error leaves the previous report
     * on screen.
     */
    private void loadReport(){
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        baseUrl = ApiUrls.orderApi;
        initHttp();
        httpClient.request("findOrderInspection.action", map, new ResponseCallback<ShopResponse<InspectionReportModel>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ShopResponse<InspectionReportModel> response) {
                swipe.setRefreshing(false);
                adapter = new InspectionReportAdapter(response.getData(), InspectionReportActivity.this);
                listView.setAdapter(adapter);
            }

            @Override
            public void onFinish() {
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                swipe.setRefreshing(false);
            }
        });
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("验货单");

        // post runs the block from the UI queue after onCreate returns, so setRefreshing(true)
        // acts on a view that is already laid out.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                loadReport();
            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReport();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_report);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        orderId=getIntent().getStringExtra("orderId");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindListeners() {

    }


}
