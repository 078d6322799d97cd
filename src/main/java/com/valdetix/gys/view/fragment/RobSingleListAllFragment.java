/*
 * Shows a paged, pull-to-refresh list of grab orders from findPageByGrabOrder.action, optionally
 * filtered by a match value and by a specification picked in a header strip. Every load goes
 * through loadOrders, whose callback rebuilds or extends the shared matchOrders array and the
 * adapter; a request counter lets only the newest response update the list. A broadcast receiver
 * registered with the host activity reloads page 1 when order data changes, and also on login and
 * logout when includeAuthEvents is set. Load-more and item taps first call
 * GeneralUtils.redirectToLoginIfNeeded and go no further when it returns true.
 */
package com.valdetix.gys.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.RobSingleListAdapterAdapter;
import com.valdetix.gys.adapter.TextListAdapter;
import com.valdetix.gys.base.BaseFragment;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.BaseModel;
import com.valdetix.gys.model.RobSingleOrderListModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.refresh.OnLoadMoreListener;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.activity.impl.RobOrderDetailActivity;
import com.valdetix.gys.view.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ValidFragment")
public class RobSingleListAllFragment extends BaseFragment {

    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;

    /**
     * Next page to request; it only advances after a full page, so with pageSize 10 a 10-item
     * response moves it from 1 to 2.
     */
    private int page = 1;
    /**
     * Bumped by each loadOrders call; a callback whose captured value no longer matches returns
     * without touching the list.
     */
    private int requestSeq;
    private int pageSize = 10;
    private String specificationsId;
    private RobSingleListAdapterAdapter adapter;
    private JSONArray matchOrders;
    Unbinder unbinder;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private View headerView;
    /**
     * Match filter; "2" sends no match parameter, any other value is sent as is, and only "1"
     * shows the header strip.
     */
    private String match;
    /**
     * When true, the receiver also listens for the login and logout broadcasts.
     */
    private boolean includeAuthEvents;
    /**
     * Registered with the activity in getContentView at most once per instance and unregistered in
     * onDestroy.
     */
    private MyBroadCaseReceiver receiver4;
    /**
     * Reused for every item tap to open RobOrderDetailActivity.
     */
    private Intent intent;

    public RobSingleListAllFragment() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rob_single_list_all, null);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        getContentView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver can still fire between onDestroyView and this point; onReceive returns
        // early then because getView() is null.
        getActivity().unregisterReceiver(receiver4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls swipe and rvLoadMore; every callback checks getView() first so it never touches
        // them afterwards.
        unbinder.unbind();
    }

    @Override
    public void initData() {
        initView();
        // Restores the constructor values from the arguments, so they survive recreation through
        // the no-arg constructor.
        match = getArguments().getString("match");
        includeAuthEvents = getArguments().getBoolean("includeAuthEvents");

        intent = new Intent();
    }

    //动态注册刷新广播
    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.broadcast.refreshRobOrderDetailPage");
        intentFilter.addAction("com.broadcast.refreshRobOrderList");
        if (includeAuthEvents) {
            intentFilter.addAction("com.broadcast.logout");
            intentFilter.addAction("com.broadcast.login");
        }

        // Creates and registers the receiver only when none exists, so repeated getContentView
        // calls do not register it twice.
        if (receiver4 == null) {
            receiver4 = new MyBroadCaseReceiver();
            getActivity().registerReceiver(receiver4, intentFilter);
        }
    }

    @Override
    public View getContentView() {
        registerRefreshReceiver();
        swipe.post(new Runnable() {
            @Override
            public void run() {
                // The first load of page 1 runs from the view's message queue and shows the
                // spinner while it runs.
                page = 1;
                swipe.setRefreshing(true);
                loadOrders();
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadOrders();
            }
        });

        rvLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rvLoadMore.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!GeneralUtils.redirectToLoginIfNeeded(getContext())) {
                            loadOrders();
                        } else {
                            // When the login redirect fires, no request is made and the footer is
                            // set back to its loading state.
                            rvLoadMore.setLoading();
                        }

                    }
                });
            }
        });
        return rootView;
    }


    @SuppressLint("ValidFragment")
    public RobSingleListAllFragment(String match) {
        // Delegates with includeAuthEvents false, so only the two refresh actions are registered.
        this(match, false);
    }

    @SuppressLint("ValidFragment")
    public RobSingleListAllFragment(String match, boolean includeAuthEvents) {
        // Copies both values into the arguments so initData reads them back after recreation;
        // specificationsId starts empty, meaning no specification filter is sent.
        this.match = match;
        this.includeAuthEvents = includeAuthEvents;
        specificationsId = "";
        Bundle arguments = new Bundle();
        arguments.putString("match", match);
        arguments.putBoolean("includeAuthEvents", includeAuthEvents);
        setArguments(arguments);
    }


    private void loadOrders() {
        Map<String, Object> map = new HashMap<>();
        // Captured for the callbacks; e.g. if a filter change starts request 5 while request 4 is
        // running, the response to 4 is ignored.
        final int seq = ++requestSeq;
        baseUrl = ApiUrls.advanceOrderApi;
        initHttp();
        map.put("page", page);
        map.put("size", pageSize);

        if (!"2".equals(match)) {
            map.put("match", match);
        }
        // isEmpty also covers null, which is the value after recreation through the no-arg
        // constructor.
        if (!TextUtils.isEmpty(specificationsId)) {
            map.put("specificationsId", specificationsId);
        }
        httpClient.request("findPageByGrabOrder.action", map, new ResponseCallback<ShopResponse<RobSingleOrderListModel>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ShopResponse<RobSingleOrderListModel> robSingleOrderListShopResponse) {
                // After onDestroyView the bound views are null, so late responses are dropped.
                if (getView() == null) {
                    return;
                }
                if (seq != requestSeq) {
                    return;
                }
                swipe.setRefreshing(false);

                // Page 1 replaces the array, so refreshes, filter changes and broadcasts show a
                // fresh list rather than appending to the old one.
                if (page == 1) {
                    matchOrders = new JSONArray();
                }
                List<RobSingleOrderListModel.DataBean> robSingleOrderModels = robSingleOrderListShopResponse.getData().getData();
                if (robSingleOrderModels != null) {
                    for (int i = 0; i < robSingleOrderModels.size(); i++) {
                        matchOrders.put(robSingleOrderModels.get(i));
                    }
                } else {
                    robSingleOrderModels = new ArrayList<>();
                }
                int count = robSingleOrderModels.size();
                if (page == 1) {
                    // Each first page gets a new adapter; the header is added again only for match
                    // "1" and only once setupHeader has run.
                    adapter = new RobSingleListAdapterAdapter(getContext(), matchOrders, true);
                    rvLoadMore.setAdapter(adapter);

                    if ("1".equals(match) && headerView != null) {
                        adapter.addHeaderView(headerView);
                    }

                    adapter.setOnItemClickListener(new listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (GeneralUtils.redirectToLoginIfNeeded(getContext())) {
                                return;
                            }
                            intent.setClass(getContext(), RobOrderDetailActivity.class);

                            // 有头部时，列表位置需减去头部
                            if (adapter.getHeaderView() != null){
                                position--;
                            }
                            try {
                                RobSingleOrderListModel.DataBean dataBean = (RobSingleOrderListModel.DataBean) matchOrders.get(position);
                                intent.putExtra("orderId", dataBean.getId());
                                // The detail screen is always asked to hide its match option;
                                // noShowBtn is added for any status other than "0".
                                intent.putExtra("noShowMatch", "yes");
                                if (!dataBean.getStatus().equals("0")) {
                                    intent.putExtra("noShowBtn", "yes");
                                }
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                }

                // Footer rules with pageSize 10: 0 items on page 1 shows the empty text, fewer
                // than 10 shows the end text, exactly 10 advances page and keeps loading on, and
                // more than 10 keeps loading on without advancing page.
                if (count < pageSize) {
                    if (page == 1 && count == 0) {
                        rvLoadMore.setEnd("没有任何数据～");
                    } else {
                        rvLoadMore.setEnd("到底啦～");
                    }
                } else if (count == pageSize) {
                    page++;
                    rvLoadMore.setLoading();
                } else {
                    rvLoadMore.setLoading();
                }
            }

            @Override
            public void onComplete() {
                if (getView() == null) {
                    return;
                }
                // Clears the spinner whether or not this is the newest request.
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                swipe.setRefreshing(false);
            }
        });
    }

    /**
     * Acts only when both a header and an adapter exist; the field is cleared first, so
     * addHeaderView is called with null, and a later setupHeader inflates a new header.
     */
    public void removeHeader() {
        if (headerView != null && adapter != null) {
            headerView = null;
            adapter.addHeaderView(headerView);
        }
    }

    /**
     * Inflates the header on the first call and reuses it, made visible, on later calls; each call
     * sets a fresh TextListAdapter and attaches the header to the current adapter if one exists.
     */
    public void setupHeader(ViewPager mVpager, final List<BaseModel> specificationsList) {
        if (headerView == null){
            LayoutInflater from = LayoutInflater.from(getContext());
            headerView = from.inflate(R.layout.item_header, rvLoadMore, false);
        }else{
            headerView.setVisibility(View.VISIBLE);
        }

        HorizontalListView list = headerView.findViewById(R.id.list);
        final TextListAdapter textListAdapter = new TextListAdapter(specificationsList, getContext());
        list.setViewPager(mVpager);
        int type = 0;
        for (int i = 0; i < specificationsList.size(); i++) {
            BaseModel specifications = specificationsList.get(i);

            // Removes null or unnamed entries from the caller's list in place, stepping i back;
            // e.g. [null, "A", "全部", ""] becomes ["A", "全部", ""], index 1 is selected and the loop
            // stops, so the trailing blank entry stays.
            if (specifications == null || TextUtils.isEmpty(specifications.getName())) {
                specificationsList.remove(i);
                i--;
                continue;
            }

            if ("全部".equals(specifications.getName().trim())) {
                type = i;
                textListAdapter.setSelectedPosition(type);
                break;
            }
        }
        list.setAdapter(textListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                BaseModel specifications = specificationsList.get(position);
                if (specifications != null) {
                    // Selects the tapped entry and reloads from page 1 filtered by its id.
                    textListAdapter.setSelectedPosition(position);
                    filterBySpecifications(specifications.getId());
                    textListAdapter.notifyDataSetChanged();
                }
            }
        });
        if (adapter != null) {
            adapter.addHeaderView(headerView);
        }
    }

    /**
     * Restarts at page 1 with the new filter; any response still in flight is then dropped by the
     * sequence check.
     */
    public void filterBySpecifications(String specificationsId) {
        this.specificationsId = specificationsId;
        page = 1;
        loadOrders();
    }


    /**
     * For each registered action it reloads page 1 with the spinner, posted through swipe, unless
     * the view is already gone.
     */
    public class MyBroadCaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.broadcast.refreshRobOrderList") || action.equals("com.broadcast.refreshRobOrderDetailPage") || action.equals("com.broadcast.logout") || action.equals("com.broadcast.login")) {
                if (getView() == null) {
                    return;
                }
                swipe.post(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        swipe.setRefreshing(true);
                        loadOrders();
                    }
                });
            }
        }
    }
}
