/*
 * Shows one supplier match quote: the order id comes from the launching intent, loadMatchDetail
 * posts it to the match API on first layout and on every pull-to-refresh, and a successful reply
 * is stored in matchOrder and then rendered by fillMatchViews and loadImages. Those two methods
 * read matchOrder, so they run only after onSuccess has stored a non-null model. Image taps open
 * ViewPagerActivity with the whole image list and the tapped index.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.ImageGridAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.MatchOrderModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.view.widget.GridViewForScrollView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONArray;

public class RobMatchHistoryDetailActivity extends BaseActivity {

    @BindView(R.id.sheet_price_tv)
    TextView sheetPriceTv;
    @BindView(R.id.sheet_moq_tv)
    TextView sheetMoqTv;
    @BindView(R.id.batch_price_tv)
    TextView batchPriceTv;
    @BindView(R.id.batch_moq_tv)
    TextView batchMoqTv;
    @BindView(R.id.sheet_shipping_time_tv)
    TextView sheetShippingTimeTv;
    @BindView(R.id.batch_shipping_time_tv)
    TextView batchShippingTimeTv;
    @BindView(R.id.contacts_tv)
    TextView contactsTv;
    @BindView(R.id.contacts_phone_tv)
    TextView contactsPhoneTv;
    @BindView(R.id.detail_address_tv)
    TextView detailAddressTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.contrast_chart_grid)
    GridViewForScrollView contrastChartGrid;
    @BindView(R.id.gys_match_ll)
    LinearLayout gysMatchLl;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Read from the "orderId" extra and sent as advanceOrderId; it is null when the extra is
     * absent.
     */
    private String orderId;
    /**
     * Latest server model, replaced on each successful load and read by fillMatchViews and
     * loadImages.
     */
    private MatchOrderModel matchOrder;

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_match_history_detail);
        // Binding must come before initView, which uses swipe straight away.
        ButterKnife.bind(this);
        // Runs before initView so orderId is set before the first request is posted.
        initData();
        initView();
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("匹配详情");
        initListeners();
        // Posting waits until the layout has been attached, so the refresh indicator is switched
        // on and the first load starts after layout.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                loadMatchDetail();
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture already shows the indicator, so only the request is repeated
                // here.
                loadMatchDetail();
            }
        });
    }

    /**
     * 加载详情数据
     */
    private void loadMatchDetail() {
        Map<String, String> map = new HashMap<>();
        // baseUrl is assigned before initHttp is called, so the client used below is set up after
        // the match API root is in place.
        baseUrl = ApiUrls.advanceOrderMatchApi;
        initHttp();
        map.put("advanceOrderId", orderId);
        httpClient.post("getAdvanceOrderMatchVoBy.action", map, new ResponseCallback<ShopResponse<MatchOrderModel>>() {
            @Override
            public void onError(Throwable e) {
                // Each terminal callback clears the indicator, so it stops whether the request
                // fails or completes.
                swipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                swipe.setRefreshing(false);
            }

            @Override
            public void onSuccess(ShopResponse<MatchOrderModel> response) {
                swipe.setRefreshing(false);
                matchOrder = response.getData();
                // A null payload leaves every view as it was, and the match section keeps its
                // earlier visibility.
                if (matchOrder != null) {
                    fillMatchViews();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 填充报价数据
     */
    private void fillMatchViews() {
        // The quote section is revealed only once data has arrived.
        gysMatchLl.setVisibility(View.VISIBLE);
        // The price is prefixed with a yuan sign, so a price of 12.5 shows as ¥12.5.
        sheetPriceTv.setText("¥" + matchOrder.getSheetPrice());
        // Quantity and unit are joined with no space, so 100 and 件 show as 100件.
        sheetMoqTv.setText(matchOrder.getSheetNum() + matchOrder.getUnit());
        // Days get a 天 suffix, so 7 shows as 7天.
        sheetShippingTimeTv.setText(matchOrder.getSheetCompletionDays() + "天");
        batchPriceTv.setText("¥" + matchOrder.getBatchPrice());
        batchMoqTv.setText(matchOrder.getBatchNum() + matchOrder.getUnit());
        batchShippingTimeTv.setText(matchOrder.getBatchCompletionDays() + "天");
        remarkTv.setText(matchOrder.getSupplierNote());
        contactsTv.setText(matchOrder.getContacts());
        contactsPhoneTv.setText(matchOrder.getPhone());
        // The region and the detail address are joined with no separator.
        detailAddressTv.setText(matchOrder.getSupplierSeat() + matchOrder.getDetailAdrress());
        loadImages();
    }

    /**
     * 加载图片
     */
    private void loadImages() {
        // CollectionUtils treats null as empty, so without images the grid gets no adapter and no
        // click listener.
        if (CollectionUtils.isNotEmpty(matchOrder.getAdvanceOrderMatchImgs())) {
            // The list is copied into a JSONArray because both the adapter and the pager extra
            // take JSON. It is final so the click listener can capture it.
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < matchOrder.getAdvanceOrderMatchImgs().size(); i++) {
                jsonArray.put(matchOrder.getAdvanceOrderMatchImgs().get(i));
            }
            ImageGridAdapter adapter = new ImageGridAdapter(jsonArray, this);
            contrastChartGrid.setAdapter(adapter);
            contrastChartGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The pager receives the full list as a JSON string together with the tapped
                    // index, so it can start at that image.
                    Intent intent = new Intent(RobMatchHistoryDetailActivity.this, ViewPagerActivity.class);
                    intent.putExtra("imgs", jsonArray.toString());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }
}
