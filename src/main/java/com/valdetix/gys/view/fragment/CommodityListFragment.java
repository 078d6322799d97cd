/*
 * Shows one state's paged product list with pull-to-refresh, load-more and a refresh broadcast,
 * and all three lead into loadList. onCreateView binds the views, then initData reads the state
 * and registers the broadcast receiver, then getContentView posts the first page-1 load and wires
 * the listeners. loadList posts page, size and state to the product API. Its callback rebuilds or
 * extends productArray, which the adapter and the item-click handler share, and it moves page
 * forward only after a full page. Item clicks open the detail screen with the item id, and
 * onDestroyView unregisters the receiver and clears the bindings.
 */
package com.valdetix.gys.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.shop.CommodityNewListAdapter;
import com.valdetix.gys.base.BaseFragment;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.shop.CommodityListModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.refresh.OnLoadMoreListener;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.activity.impl.CommodityListNewActivity;
import com.valdetix.gys.view.activity.shop.CommodityDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lint's ValidFragment check is suppressed for this class and for the one-argument constructor,
 * which stores the state filter, also in the arguments bundle, so a fragment that Android
 * recreates keeps it.
 */
@SuppressLint("ValidFragment")
public class CommodityListFragment  extends BaseFragment {
    /**
     * Next 1-based page to request; every refresh path resets it to 1, and onSuccess raises it by
     * one only when a full page arrives.
     */
    private int page = 1;
    private int pageSize = 10;
    private String state;
    /**
     * One Intent is reused by every item click; each click sets its target class and overwrites
     * the id extra before starting it.
     */
    private Intent intent;
    /**
     * Every item loaded since the last page-1 load, in order; the adapter and the click handler
     * read this same array, so click positions line up with rows.
     */
    private JSONArray productArray;
    Unbinder unbinder;
    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.content_pro_list)
    LinearLayout contentProList;
    private CommodityNewListAdapter adapter;
    /**
     * Kept so onDestroyView can unregister the same instance that registerRefreshReceiver
     * registered.
     */
    private MyBroadCaseReceiver receiver2;


    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Turns the refresh broadcast into a page-1 reload with the spinner on, deferred through the
     * swipe view's queue rather than run inside onReceive.
     */
    public class MyBroadCaseReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.broadcast.refreshCommodityList")) {
                swipe.post(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(true);
                        page = 1;
                        loadList();
                    }
                });
            }
        }
    }

    public CommodityListFragment(){

    }

    @SuppressLint("ValidFragment")
    public CommodityListFragment(String state) {
        this.state=  state;
        Bundle arguments = new Bundle();
        arguments.putString("state", state);
        setArguments(arguments);
    }

    /**
     * Order matters: views must be bound before getContentView touches swipe and rvLoadMore, and
     * initData reads the arguments and registers the receiver on the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_commodity_list, null);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        getContentView();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with registerRefreshReceiver, which runs each time the view is created. The
        // receiver was registered on the activity, so it is unregistered from the activity.
        getActivity().unregisterReceiver(receiver2);
        unbinder.unbind();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Takes the filter from the arguments bundle, so the field is filled even when no
        // constructor assigned it.
        state = getArguments().getString("state");
        intent = new Intent();
        registerRefreshReceiver();
    }



    /**
     * The initial load is posted so it runs after this call returns, then starts from page 1 with
     * the spinner on.
     */
    @Override
    public View getContentView() {
        swipe.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                swipe.setRefreshing(true);
                loadList();
            }
        });
        // Pull-to-refresh shows its own spinner, so only the page is reset before reloading.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadList();
            }
        });
        // Load-more leaves page alone: it requests whatever page onSuccess left, which was
        // advanced after the last full page.
        rvLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rvLoadMore.post(new Runnable() {
                    @Override
                    public void run() {
                        loadList();
                    }
                });
            }
        });
        return rootView;
    }

    //注册广播，刷新商品列表
    private void registerRefreshReceiver() {
        // Runs from initData each time the view is created, and each call makes a new receiver.
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.broadcast.refreshCommodityList");
        receiver2 = new CommodityListFragment.MyBroadCaseReceiver();
        getActivity().registerReceiver(receiver2, filter2);

    }

    /**
     * 获取商品列表
     */
    private void loadList() {
        // Builds the request from the current page, the fixed page size and the state filter, then
        // posts it; all list and spinner changes happen in the callback.
        Map<String, Object> map = new HashMap<>();
        baseUrl = ApiUrls.productApi;
        initHttp();
        map.put("page", page);
        map.put("size", pageSize);
        map.put("state", state);



        httpClient.post("findByCondition.action", map, new ResponseCallback<ShopResponse<CommodityListModel>>() {
            @Override
            public void onSuccess(ShopResponse<CommodityListModel> data) {
                // The reply can arrive after onDestroyView, when the bound views have been cleared
                // to null; it is then dropped.
                if (getView() == null) {
                    return;
                }
                swipe.setRefreshing(false);
                // A page-1 reply replaces the accumulated list; later pages append to it.
                if (page == 1) {
                    productArray = new JSONArray();
                }
                CommodityListModel model = data.getData();
                String total = model.getTotal();

                // The total goes to the host only when it is non-blank and the host is the list
                // activity that accepts it through updateCountText, keyed by this fragment's
                // state.
                if (!GeneralUtils.isBlankString(total) && getActivity() instanceof CommodityListNewActivity) {
                    ((CommodityListNewActivity) getActivity()).updateCountText(state, total);
                }

                List<CommodityListModel.DataBean> productList = model.getData();
                if (productList != null) {
                    for (int i = 0; i < productList.size(); i++) {
                        productArray.put(productList.get(i));
                    }
                } else {
                    // A missing list counts as zero items, so the end check below still runs.
                    productList = new ArrayList<>();

                }

                int size = productList.size();
                // On page 1 a new adapter is attached over productArray; later pages only notify
                // it, because the array it holds was appended in place.
                if (page == 1) {
                    adapter = new CommodityNewListAdapter(getActivity(), productArray, state,contentProList);
                    rvLoadMore.setAdapter(adapter);

                    adapter.setClickListener(new listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            CommodityListModel.DataBean item = null;
                            try {
                                item = (CommodityListModel.DataBean) productArray.get(position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent.setClass(getContext(), CommodityDetailActivity.class);

                            intent.putExtra("id", item.getId());

                            startActivity(intent);
                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                }


                // Example with pageSize 10: a page of 10 items moves page to 2 and keeps load-more
                // on. 4 items shows the end text. 0 items on page 1 shows the empty-list text
                // instead. More than 10 keeps load-more on without advancing page.
                if (size < pageSize) {
                    if (page == 1 && size == 0) {
                        rvLoadMore.setEnd("\u6ca1\u6709\u4efb\u4f55\u5546\u54c1\uff0c\u8bf7\u53bb\u6dfb\u52a0\u5427\uff5e");
                    } else {
                        rvLoadMore.setEnd("\u5230\u5e95\u5566\uff5e");
                    }
                } else if (size == pageSize) {
                    page++;
                    rvLoadMore.setLoading();
                } else {
                    rvLoadMore.setLoading();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // onFinish and onError both hide the spinner, guarded like onSuccess because the
                // view may be gone.
                if (getView() != null) {
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onError(final Throwable e) {
                if (getView() != null) {
                    swipe.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Asks the current adapter to dismiss its share popup; it does nothing before the first page
     * has loaded.
     */
    public void refreshAdapter() {
        if (adapter!= null)
            adapter.dismissSharePopup();

    }
}
