/*
 * Shows a paged, pull-to-refresh list of advance orders from findPageByCondition.action, filtered
 * by a match status and optionally by a specification picked in a header strip. loadOrders is the
 * single entry point for requests: swipe refresh, load-more, refreshIfIdle and header taps all set
 * page and call it. Its callback rebuilds or extends the shared matchOrders array and the adapter.
 * A request counter and a loading flag make sure only the newest response is shown, and stop
 * refreshIfIdle from starting a second request while one runs. Tapping an order either returns its
 * id to the calling activity or opens the detail screen, depending on selectMode.
 */
package com.valdetix.gys.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.valdetix.gys.view.activity.impl.RobOrderMatchListNewActivity;
import com.valdetix.gys.view.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ValidFragment")
public class RobOrderMatchListFragment extends BaseFragment {

    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;

    /**
     * Next page to request, starting at 1; it only advances when a full page arrives, so with
     * pageSize 10 a 10-item response moves it to 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Status filter; "0" sends no advanceOrderMatchStatus, and it also enables the unread badges
     * and the header strip.
     */
    private String matchStatus;
    private String specificationsId;
    /**
     * When not blank, tapping an order finishes the host with the order id instead of opening the
     * detail screen.
     */
    private String selectMode;
    /**
     * Result code passed to setResult when an order is picked in select mode.
     */
    private int resultCode = 10;
    /**
     * True from the start of loadOrders until onComplete or onError of the newest request;
     * refreshIfIdle reads it.
     */
    private boolean loading;
    /**
     * Increases with every request. Only the response of the latest request is applied.
     */
    private int requestSeq;
    private RobSingleListAdapterAdapter adapter;
    /**
     * All loaded orders in display order, shared with the adapter; it is replaced on page 1,
     * appended to on later pages, and indexed on item taps.
     */
    private JSONArray matchOrders;
    private Unbinder unbinder;
    /**
     * Reused for every tap, both as the result for setResult and as the intent that starts the
     * detail activity.
     */
    private Intent resultIntent;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Specification strip built by setupHeader; it stays null until then and is only attached by
     * onSuccess when matchStatus is "0".
     */
    private View headerView;

    /**
     * Lets the framework recreate the fragment; the fields are then restored from the arguments in
     * initData.
     */
    public RobOrderMatchListFragment() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_commodity_list, null);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        getContentView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; callbacks that arrive later check getView() before touching
        // swipe or rvLoadMore.
        unbinder.unbind();
    }

    @Override
    public void initData() {
        // Reads back the values stored by the argument constructor, so they survive recreation;
        // getArguments() must not be null here.
        matchStatus = getArguments().getString("matchStatus");
        selectMode = getArguments().getString("selectMode");
        resultIntent = new Intent();
    }

    @Override
    public View getContentView() {
        loading = false;
        swipe.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                swipe.setRefreshing(true);
                // Only status "0" loads right away; for any other status this run shows the
                // spinner but makes no request, leaving the first load to a swipe, refreshIfIdle
                // or a header filter.
                if ("0".equals(matchStatus)) {
                    loadOrders();
                }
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
                        loadOrders();
                    }
                });
            }
        });
        return rootView;
    }

    @SuppressLint("ValidFragment")
    public RobOrderMatchListFragment(String matchStatus, String selectMode) {
        this.matchStatus = matchStatus;
        this.selectMode = selectMode;
        specificationsId = "";
        Bundle arguments = new Bundle();
        arguments.putString("matchStatus", matchStatus);
        arguments.putString("selectMode", selectMode);
        setArguments(arguments);
    }


    private void loadOrders() {
        loading = true;
        // Each callback compares this captured value with requestSeq; e.g. if requests 3 and 4
        // overlap, only 4 updates the list and clears loading.
        final int seq = ++requestSeq;

        Map<String, Object> map = new HashMap<>();
        baseUrl = ApiUrls.advanceOrderApi;
        initHttp();
        map.put("page", page);
        map.put("size", pageSize);

        if (!"0".equals(matchStatus)) {
            map.put("advanceOrderMatchStatus", matchStatus);
        }
        // TextUtils.isEmpty covers both the empty default from the argument constructor and null
        // after recreation, so no filter is sent in either case.
        if (!TextUtils.isEmpty(specificationsId)) {
            map.put("specificationsId", specificationsId);
        }
        httpClient.request("findPageByCondition.action", map, new ResponseCallback<ShopResponse<RobSingleOrderListModel>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ShopResponse<RobSingleOrderListModel> robSingleOrderListShopResponse) {
                // The response can arrive after the view is destroyed, or after a newer request
                // has started. In both cases stop here.
                if (getView() == null || seq != requestSeq) {
                    return;
                }
                swipe.setRefreshing(false);

                // Page 1 starts a fresh array, so a refresh or filter change replaces the list
                // instead of appending to it.
                if (page == 1) {
                    matchOrders = new JSONArray();
                }
                List<RobSingleOrderListModel.DataBean> robSingleOrderModels = robSingleOrderListShopResponse.getData().getData();
                if (robSingleOrderModels != null) {
                    for (int i = 0; i < robSingleOrderModels.size(); i++) {
                        matchOrders.put(robSingleOrderModels.get(i));
                    }
                } else {
                    // A null list counts as zero items so the footer logic below still runs.
                    robSingleOrderModels = new ArrayList<>();
                }
                int count = robSingleOrderModels.size();
                if (page == 1) {
                    // Unread counts are only read on page 1 of the status "0" list; blank values
                    // become "0" and are trimmed. The host must be RobOrderMatchListNewActivity or
                    // the cast throws ClassCastException.
                    if ("0".equals(matchStatus)) {
                        RobSingleOrderListModel.UnreadOrder unreadOrder = robSingleOrderListShopResponse.getData().getUnreadOrder();
                        String selectUnread = "0";
                        String matchUnread = "0";
                        if (unreadOrder != null) {
                            selectUnread = unreadOrder.getAdvanceOrderSelectedUnreadNumber();
                            matchUnread = unreadOrder.getAdvanceOrderMatchAgainUnreadNumber();
                            selectUnread = TextUtils.isEmpty(selectUnread) ? "0" : selectUnread;
                            matchUnread = TextUtils.isEmpty(matchUnread) ? "0" : matchUnread;
                        }
                        if (getActivity() != null) {
                            ((RobOrderMatchListNewActivity) getActivity()).updateBadges(selectUnread.trim(), matchUnread.trim());
                        }

                    }

                    // Each first page gets a new adapter, and the header is added to it again when
                    // the status is "0" and setupHeader has already run.
                    adapter = new RobSingleListAdapterAdapter(getContext(), matchOrders, false);
                    rvLoadMore.setAdapter(adapter);
                    if ("0".equals(matchStatus) && headerView != null) {
                        adapter.addHeaderView(headerView);
                    }

                    adapter.setOnItemClickListener(new listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            try {
                                // 有头部时，列表位置需减去头部
                                if (adapter.getHeaderView() != null) {
                                    position--;
                                }
                                RobSingleOrderListModel.DataBean dataBean = (RobSingleOrderListModel.DataBean) matchOrders.get(position);
                                // In select mode the id goes back through setResult(resultCode)
                                // and the host finishes; otherwise the same intent opens
                                // RobOrderDetailActivity with orderId.
                                if (!GeneralUtils.isBlankString(selectMode)) {
                                    if (getActivity() != null) {
                                        resultIntent.putExtra("matchOrderId", dataBean.getId());
                                        getActivity().setResult(resultCode, resultIntent);
                                        getActivity().finish();
                                    }
                                } else {
                                    resultIntent.setClass(getContext(), RobOrderDetailActivity.class);
                                    resultIntent.putExtra("orderId", dataBean.getId());
                                    startActivity(resultIntent);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                }

                // Footer rules with pageSize 10: 0 items on page 1 shows the no-match text, fewer
                // than 10 shows the end text, exactly 10 advances page and keeps loading on, and
                // more than 10 keeps loading on without advancing page.
                if (count < pageSize) {
                    if (page == 1 && count == 0) {
                        rvLoadMore.setEnd("没有任何匹配数据～");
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
                // Only the newest request clears loading, so an older request finishing does not
                // make refreshIfIdle think nothing is running.
                if (seq == requestSeq) {
                    loading = false;
                }
                // After onDestroyView the bound views are null, so the spinner is left alone.
                if (getView() == null) {
                    return;
                }
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                if (seq == requestSeq) {
                    loading = false;
                }
                if (getView() == null) {
                    return;
                }
                swipe.setRefreshing(false);
            }
        });
    }

    /**
     * Called from header taps; a new specification restarts at page 1, and any response still in
     * flight is then dropped by the sequence check.
     */
    private void filterBySpecifications(String specificationsId) {
        this.specificationsId = specificationsId;
        page = 1;
        loadOrders();
    }


    /**
     * Reloads from page 1 unless a request is still running; skipped calls are not queued.
     */
    public void refreshIfIdle() {
        if (!loading) {
            page = 1;
            loadOrders();
        }
    }

    /**
     * Builds the specification strip tied to the given ViewPager and attaches it to the current
     * adapter if one exists; otherwise onSuccess attaches it when page 1 arrives with status "0".
     */
    public void setupHeader(ViewPager mVpager, final List<BaseModel> specificationsList) {
        LayoutInflater from = LayoutInflater.from(getContext());
        headerView = from.inflate(R.layout.item_header, rvLoadMore, false);
        HorizontalListView list = headerView.findViewById(R.id.list);
        final TextListAdapter textListAdapter = new TextListAdapter(specificationsList, getContext());
        list.setViewPager(mVpager);
        int type = 0;
        for (int i = 0; i < specificationsList.size(); i++) {
            BaseModel specifications = specificationsList.get(i);

            // Removes null or unnamed entries from the caller's list in place and steps i back so
            // the shifted entry is checked; e.g. [null, "A", "全部", ""] becomes ["A", "全部", ""],
            // index 1 is selected and the loop stops, so the trailing blank entry stays.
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
                    // Marks the tapped entry as selected and reloads orders from page 1 filtered
                    // by its id.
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
}
