/*
 * Shows a paged list of commodity templates fetched from the product template API and lets the
 * user open one or start adding a new template. onCreate binds views and reads the launch flag,
 * then initView wires the first load, pull-to-refresh and load-more, all of which call
 * loadTemplates(). That method shares the page counter, the accumulated JSONArray and the adapter
 * with its callback: a page-1 response rebuilds the list and adapter, later pages append and
 * refresh. A generation counter, bumped on each page-1 load, makes responses from superseded
 * requests get dropped.
 */
package com.valdetix.gys.view.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.shop.CommodityListAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.shop.CommodityListModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.refresh.OnLoadMoreListener;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;
import com.valdetix.gys.util.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CommodityTemplateListActivity extends BaseActivity {

    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_fl)
    FrameLayout rightFl;

    /**
     * A single Intent reused for the add-template button, so extras put on it persist across
     * clicks.
     */
    private Intent intent;

    //页面数据
    private JSONArray commodityArray;
    /**
     * Rebuilt on every page-1 response and bound to the same array instance that later pages
     * append to, which is why notifyDataSetChanged alone shows the new rows.
     */
    private CommodityListAdapter adapter;
    private int page = 1;//默认从第一页开始
    private int pageSize = 10;
    private int loadGeneration;//每次从第一页加载时递增，旧的请求结果被忽略
    /**
     * Any non-blank value makes item clicks open creation with the template id; null or blank
     * opens the detail screen.
     */
    private String createCommodityFlag;//创建商品来的，需要跳转创建商品

    @Override
    public void initListener() {
        backLl.setOnClickListener(this);
        rightFl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        intent = new Intent();
        createCommodityFlag = getIntent().getStringExtra("isCreateCommodity");
    }

    @Override
    public void initView() {
        titleTv.setText("模板列表");
        initListener();

        //刷新实现
        swipe.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the first load runs after the layout is attached; resetting page and
                // showing the spinner makes it behave like a manual pull-to-refresh.
                page = 1;
                swipe.setRefreshing(true);
                loadTemplates();
            }
        });

        //刷新监听事件
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes loadTemplates() bump the generation, so an in-flight
                // load-more result is discarded when it arrives.
                page = 1;
                loadTemplates();
            }
        });

        //上拉加载更多
        rvLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs from a posted runnable so the request starts after the listener callback
                // returns; page is left as the last full page advanced it.
                rvLoadMore.post(new Runnable() {
                    @Override
                    public void run() {
                        loadTemplates();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must exist before ButterKnife.bind, and initView() uses
        // the bound views and the flag read in initData().
        setContentView(R.layout.activity_commodity_template);
        ButterKnife.bind(this);
        initData();

        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.right_fl:
                //跳转到创建商品的第一步
                intent.setClass(CommodityTemplateListActivity.this, AddCommodityBaseInfoActivity.class);
                intent.putExtra("isAddTemplate", "yes");
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载列表
     */
    private void loadTemplates() {
        Map<String, Object> params = new HashMap<String, Object>();
        baseUrl = ApiUrls.productTemplateApi;
        initHttp();
        params.put("page", page);
        params.put("size", pageSize);
        // Only first-page loads start a new generation; load-more requests share the current one,
        // so they stay valid until the next refresh.
        if (page == 1) {
            loadGeneration++;
        }
        final int generation = loadGeneration;

        httpClient.request("listTemplate.action", params, new ResponseCallback<ShopResponse<CommodityListModel>>() {
            @Override
            public void onSuccess(ShopResponse<CommodityListModel> data) {
                // A response from an older generation is ignored entirely, leaving list, page,
                // adapter and spinner untouched.
                if (generation != loadGeneration) {
                    return;
                }
                swipe.setRefreshing(false);
                if (page == 1) {
                    commodityArray = new JSONArray();
                }

                List<CommodityListModel.DataBean> details = data.getData().getData();
                if (details != null) {
                    for (int i = 0; i < details.size(); i++) {
                        commodityArray.put(details.get(i));
                    }
                } else {
                    details = new ArrayList<CommodityListModel.DataBean>();
                }

                int size = details.size();
                if (page == 1) {
                    adapter = new CommodityListAdapter(CommodityTemplateListActivity.this, commodityArray);
                    rvLoadMore.setAdapter(adapter);
                    adapter.setClickListener(new listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            CommodityListModel.DataBean model = null;
                            try {
                                // Items are stored as DataBean objects inside the JSONArray, so
                                // the cast recovers the model at the clicked position.
                                model = (CommodityListModel.DataBean) commodityArray.get(position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            if (!GeneralUtils.isBlankString(createCommodityFlag)) {
                                //跳转到创建商品的第一步--携带模板ID过去
                                intent.setClass(CommodityTemplateListActivity.this, AddCommodityBaseInfoActivity.class);
                                intent.putExtra("id", model.getId());
                                startActivity(intent);
                            } else {
                                //跳转到模板详情
                                intent.setClass(CommodityTemplateListActivity.this, CommodityTemplateDetailActivity.class);
                                intent.putExtra("id", model.getId());
                                startActivity(intent);
                            }

                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                }

                // With pageSize 10: a first page of 10 moves page to 2 and keeps the loading
                // footer; a second page of 4 ends the list with the bottom message; a first page
                // of 0 shows the empty-list message instead.
                if (size < pageSize) {
                    if (page == 1 && size == 0) {
                        rvLoadMore.setEnd("没有任何商品模板，请添加～");
                    } else {
                        rvLoadMore.setEnd("到底啦～");
                    }
                } else if (size == pageSize) {
                    page++;
                    rvLoadMore.setLoading();
                } else {
                    rvLoadMore.setLoading();
                }

            }

            @Override
            public void onError(Throwable e) {
                // On failure only the spinner is reset; page and the shown list stay as they were.
                swipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                swipe.setRefreshing(false);
            }

            @Override
            public void onStart() {

            }
        });

    }

}
