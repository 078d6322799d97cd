/*
 * Shows the refund list in pages of 10, with pull-to-refresh and load-more. Both gestures, and an
 * automatic refresh on entry, call loadRefundList. On success it appends each page's items to one
 * shared JSONArray and updates the footer. pageNum is the shared cursor: the entry refresh and the
 * swipe refresh reset it to 1, which starts a new array and adapter, and only a full page advances
 * it.
 */
package com.valdetix.gys.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.my.RefundListAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.my.RefundlistModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.refresh.OnLoadMoreListener;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RefundListActivity extends BaseActivity {


    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private RefundListAdapter adapter;
    /**
     * Holds every item loaded so far; it is recreated on page 1, and the adapter keeps this same
     * instance, so later pages appear after notifyDataSetChanged.
     */
    private JSONArray dataArray;
    /**
     * Page to request next; 1 means a fresh load that replaces the list.
     */
    private int pageNum = 1;
    /**
     * Items requested per page; a reply shorter than this is treated as the last page.
     */
    private int pageSize = 10;
    private Intent intent;




    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_list);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("退款单");
        initListener();
        //进页面后自动刷新
        swipe.post(new Runnable() {
            @Override
            public void run() {
                pageNum = 1;
                swipe.setRefreshing(true);
                loadRefundList();
            }
        });
        //设置下拉刷新数据监听
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadRefundList();
            }
        });
        ////设置加载更多监听
        rvLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Deferred with post so the request starts outside the list's own scroll callback.
                rvLoadMore.post(new Runnable() {
                    @Override
                    public void run() {
                        loadRefundList();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    private void loadRefundList() {
        Map<String, Object> mapData = new HashMap<>();
        baseUrl= ApiUrls.refundApi;
        initHttp();
        mapData.put("page",pageNum);
        mapData.put("size",pageSize);
        // Sends page and size to the refund endpoint on the base URL set just above.
        httpClient.request("findPageByCondition.action", mapData, new ResponseCallback<ShopResponse<RefundlistModel>>() {

            @Override
            public void onSuccess(ShopResponse<RefundlistModel> response) {
                swipe.setRefreshing(false);
                // A first page starts a new array, dropping earlier results.
                if (pageNum == 1) {
                    dataArray = new JSONArray();
                }
                List<RefundlistModel.DataBean> dataBeanList = response.getData().getData();
                if (dataBeanList != null) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        dataArray.put(dataBeanList.get(i));
                    }
                } else {
                    // A null list is treated as empty, so the count below is 0.
                    dataBeanList = new ArrayList<>();
                }
                int currentNum = dataBeanList.size();
                // Page 1 builds a new adapter over the new array; later pages only notify the
                // existing one.
                if (pageNum == 1) {
                    adapter = new RefundListAdapter(RefundListActivity.this, dataArray);
                    rvLoadMore.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Example: page 1 with 0 items shows "没有任何退款记录～"; with 20 records, page 2 returns
                // 10 and advances pageNum to 3, then page 3 returns 0 and shows "到底啦～".
                if (currentNum < pageSize) {
                    //显示没有更多
                    if (pageNum == 1 && currentNum == 0) {
                        rvLoadMore.setEnd("没有任何退款记录～");
                    } else {
                        rvLoadMore.setEnd("到底啦～");
                    }
                } else if (currentNum == pageSize) {
                    //显示上拉加载更多
                    pageNum++;
                    rvLoadMore.setLoading();
                } else {
                    rvLoadMore.setLoading();
                }
            }

            @Override
            public void onFinish() {
                swipe.setRefreshing(false);
            }

            // On failure the spinner stops and the list already shown stays as it was.
            @Override
            public void onError(Throwable throwable) {
                swipe.setRefreshing(false);
            }

            @Override
            public void onStart() {

            }

        });
    }
}
