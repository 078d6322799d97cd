/*
 * Lists the user's uploaded match quotes page by page, using a pull-to-refresh layout and a footer
 * that loads more. loadHistoryPage posts the current pageNo and pageSize and appends the results
 * to historyArray, which the adapter shares. Page 1 rebuilds both the array and the adapter, and
 * later pages only notify the adapter. Tapping a row either returns the order id to the caller,
 * when an "isEcho" extra was given, or opens the detail screen.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.RobMatchHistoryAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.RobMatchHistoryListModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;
import com.valdetix.gys.refresh.OnLoadMoreListener;
import com.valdetix.gys.util.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class RobMatchHistoryListActivity extends BaseActivity {

    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;


    private RobMatchHistoryAdapter historyAdapter;
    /**
     * The page number starts at 1. It is reset to 1 on refresh and advances only after a full page
     * has arrived.
     */
    private int pageNo = 1;
    /**
     * Sent as "size" and compared with the returned count to detect the last page.
     */
    private int pageSize = 10;
    /**
     * The same instance the adapter holds, so rows appended here appear after
     * notifyDataSetChanged.
     */
    private JSONArray historyArray;

    /**
     * A non-blank value puts the screen in pick mode, where a tap returns an id instead of opening
     * details.
     */
    private String echoFlag;
    /**
     * A single Intent reused for both the returned result and the detail launch.
     */
    private Intent resultIntent;
    /**
     * The code returned to the caller with the picked id.
     */
    private int resultCode = 10;


    @Override
    public void initData() {
        echoFlag = getIntent().getStringExtra("isEcho");
        resultIntent = new Intent();
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_match_history_list);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("上传历史");
        swipe.post(new Runnable() {
            @Override
            public void run() {
                // The first load always starts from page 1.
                pageNo = 1;
                swipe.setRefreshing(true);
                loadHistoryPage();
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadHistoryPage();
            }
        });
        rvLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the request until the current load-more callback has returned.
                rvLoadMore.post(new Runnable() {
                    @Override
                    public void run() {
                        loadHistoryPage();
                    }
                });
            }
        });
    }

    /**
     * 加载上传历史列表
     */
    private void loadHistoryPage() {
        Map<String, Object> map = new HashMap<>();
        baseUrl = ApiUrls.advanceOrderMatchApi;
        initHttp();
        map.put("page", pageNo);
        map.put("size", pageSize);
        httpClient.post("findPageByCondition.action", map, new ResponseCallback<ShopResponse<RobMatchHistoryListModel>>() {
            @Override
            public void onError(Throwable e) {
                swipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                swipe.setRefreshing(false);
            }

            @Override
            public void onSuccess(ShopResponse<RobMatchHistoryListModel> response) {
                swipe.setRefreshing(false);
                // Page 1 starts a fresh array, so a refresh replaces the rows instead of appending
                // to them.
                if (pageNo == 1) {
                    historyArray = new JSONArray();
                }
                List<RobMatchHistoryListModel.DataBean> dataList = response.getData().getData();
                // A null list is treated as empty, so size below becomes 0.
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        historyArray.put(dataList.get(i));
                    }
                } else {
                    dataList = new ArrayList<>();
                }
                int size = dataList.size();
                // Only page 1 creates and attaches a new adapter over the fresh array. Later pages
                // just notify the existing one.
                if (pageNo == 1) {
                    historyAdapter = new RobMatchHistoryAdapter(RobMatchHistoryListActivity.this, historyArray);
                    rvLoadMore.setAdapter(historyAdapter);
                    historyAdapter.setOnItemClickListener(new listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            RobMatchHistoryListModel.DataBean dataBean = null;
                            try {
                                // The position indexes historyArray, which holds the DataBean
                                // objects added above.
                                dataBean = (RobMatchHistoryListModel.DataBean) historyArray.get(position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // In pick mode the order id is returned under "matchOrderId" with code
                            // 10, and the screen closes.
                            if (!GeneralUtils.isBlankString(echoFlag)) {
                                resultIntent.putExtra("matchOrderId", dataBean.getAdvanceOrderId());
                                setResult(resultCode, resultIntent);
                                finish();
                            } else {
                                // The "orderId" extra is the key the detail screen reads.
                                resultIntent.setClass(RobMatchHistoryListActivity.this, RobMatchHistoryDetailActivity.class);
                                resultIntent.putExtra("orderId", dataBean.getAdvanceOrderId());
                                startActivity(resultIntent);
                            }
                        }
                    });
                } else {
                    historyAdapter.notifyDataSetChanged();
                }
                // With a page size of 10, an empty first page shows the no-records message, 4 rows
                // show the end message, and exactly 10 rows move pageNo to 2 and keep the footer
                // loading so the next scroll fetches page 2.
                if (size < pageSize) {
                    if (pageNo == 1 && size == 0) {
                        rvLoadMore.setEnd("没有任何上传记录～");
                    } else {
                        rvLoadMore.setEnd("到底啦～");
                    }
                } else if (size == pageSize) {
                    pageNo++;
                    rvLoadMore.setLoading();
                } else {
                    rvLoadMore.setLoading();
                }
            }

            @Override
            public void onStart() {

            }
        });

    }

    @Override
    public void onClick(View v) {

    }
}
