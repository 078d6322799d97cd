/*
 * Shows a paged order list for one order type and status filter, loaded from the order API ten
 * rows at a time into a RecyclerViewWithFooter with pull-to-refresh. onCreateView binds the views,
 * initData reads type and statusList from the arguments, and getContentView registers a receiver
 * and wires the refresh and load-more listeners, each of which calls loadOrderList. loadOrderList
 * posts the current page and, on success, rebuilds or appends to dataArray, which the adapter and
 * the item click handler share. The page field carries paging state between calls: a refresh
 * resets it to 1, and a full page moves it on by one. onDestroyView unregisters the receiver and
 * clears the bindings.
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
import com.valdetix.gys.adapter.NormalOrderListAdapter;
import com.valdetix.gys.base.BaseFragment;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.NormalOrderListModel;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;
import com.valdetix.gys.refresh.OnLoadMoreListener;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.activity.impl.BatchOrderDetailActivity;
import com.valdetix.gys.view.activity.impl.QuickOrderDetailActivity;
import com.valdetix.gys.view.activity.impl.SheetOrderDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;

/**
 * Paged order list filtered by type and statusList. Both come from the two-argument constructor,
 * which also keeps them in the arguments bundle, so a fragment that Android recreates keeps them.
 */
@SuppressLint("ValidFragment")
public class NormalOrderListFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind, which sets the
     * three bound views back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;

    private NormalOrderListAdapter adapter;
    /**
     * Rows shown by the adapter; loadOrderList replaces it with a new array on page 1 and appends
     * to it on later pages, so the adapter built on page 1 sees the appended rows after
     * notifyDataSetChanged.
     */
    private JSONArray dataArray;

    private MyBroadCaseReceiver receiver3;

    /**
     * One Intent reused for every item click; each click sets its target class and orderId extra
     * before starting it.
     */
    private Intent intent;

    private String type;
    private String statusList;
    /**
     * Next page to request, 1-based; reset to 1 on refresh and on refresh broadcasts, and
     * incremented only after a page with exactly pageSize rows.
     */
    private int page=1;
    private int pageSize=10;

    /**
     * Holds the rows of the latest response only, not the whole list.
     */
    private List<NormalOrderListModel.DataBean> dataList;

    /**
     * No-argument constructor used when Android recreates the fragment; type and statusList are
     * then read back from the arguments in initData.
     */
    public NormalOrderListFragment(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * 初始化（联网）加载数据
     */
    private void loadOrderList(){

        // Request body: page and size always, statusList only when not blank, and type only when
        // not blank and not "1", so type "1" asks for the same unfiltered list as no type.
        final Map<String,Object> body = new HashMap<String, Object>();
        baseUrl = ApiUrls.orderApi;
        initHttp();
        body.put("page", page);
        body.put("size", pageSize);
        if (!GeneralUtils.isBlankString(statusList)) {
            body.put("statusList", statusList);
        }

        if (!GeneralUtils.isBlankString(type)) {
            if(!type.equals("1")){
                body.put("type", type);
            }
        }

        httpClient.post("findShopOrderPageByCondition.action", body, new ResponseCallback<ShopResponse<NormalOrderListModel>>() {

            @Override
            public void onSuccess(ShopResponse<NormalOrderListModel> baseModel) {

                // The views are null once onDestroyView has unbound them, so a response that
                // arrives after that is dropped.
                if(getView()==null){
                    return;
                }
                swipe.setRefreshing(false);
                // 数据刷新完成
                if(page==1){
                    dataArray = new JSONArray();
                }

                // Each row goes into the JSONArray as the model object itself; the click handler
                // casts it back.
                dataList = baseModel.getData().getData();
                if (dataList != null) {
                    for(int i=0;i<dataList.size();i++){
                        dataArray.put(dataList.get(i));
                    }

                    // An ordered broadcast goes out after every response with a non-null row list,
                    // on page 1 and on later pages alike.
                    Intent intent = new Intent("com.broadcast.orderlist");
                    getActivity().sendOrderedBroadcast(intent, null);
                }else{
                    dataList = new ArrayList<>();
                }

                // A null list has been replaced by an empty one, so listSize is 0 and the list
                // ends below.
                int listSize = dataList.size();
                if(page==1){
                    // A new adapter on page 1 gives the fresh dataArray to the list and drops the
                    // rows of earlier pages.
                    adapter = new NormalOrderListAdapter(getActivity(),dataArray);
                    rvLoadMore.setAdapter(adapter);

                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            try {
                                // JSONArray.get throws JSONException when position is past the
                                // end; the catch below ignores it, so the click does nothing.
                                NormalOrderListModel.DataBean dataBean = (NormalOrderListModel.DataBean) dataArray.get(position);
                                if(dataBean==null){
                                    return;
                                }
                                String type = dataBean.getType();
                                if(GeneralUtils.isBlankString(type)){
                                    return;
                                }
                                // Order types 3 and 7 open the sheet detail, 4 the batch detail
                                // and 5 the quick detail; any other type opens nothing.
                                if(type.equals("3")||type.equals("7")){
                                    //表单订单
                                    intent.setClass(getActivity(), SheetOrderDetailActivity.class);
                                }else if(type.equals("4")){
                                    //批量订单
                                    intent.setClass(getActivity(), BatchOrderDetailActivity.class);
                                }else if(type.equals("5")){
                                    //快捷下单
                                    intent.setClass(getActivity(), QuickOrderDetailActivity.class);
                                }else{
                                    return;
                                }
                                // The id is passed as a String extra, built by concatenating with
                                // an empty string.
                                intent.putExtra("orderId", ""+dataBean.getId());
                                startActivity(intent);
                            } catch (JSONException e) {
                            }
                        }
                    });

                }else{
                    adapter.notifyDataSetChanged();
                }

                // Example with pageSize 10: 7 rows ends the list, and 0 rows on page 1 shows the
                // first end text instead of the second; exactly 10 rows moves page from 1 to 2 and
                // keeps load-more on; a batch larger than 10 keeps load-more on but leaves page
                // unchanged.
                if(listSize<pageSize){
                    //最后一页
                    if(page==1&&listSize==0){
                        rvLoadMore.setEnd("\u6ca1\u6709\u4efb\u4f55\u8ba2\u5355\u8bb0\u5f55\uff5e");
                    }else{
                        rvLoadMore.setEnd("\u5230\u5e95\u5566\uff5e");
                    }
                }else{
                    if(listSize==pageSize){
                        page++;
                        rvLoadMore.setLoading();
                    }else{
                        rvLoadMore.setLoading();
                    }

                }
            }

            // onError and onComplete both stop the spinner, each checking getView() first because
            // the bound views may already be null.
            @Override
            public void onError(Throwable e) {
                //数据刷新完成
                if(getView()!=null){
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                //数据刷新完成
                if(getView()!=null){
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onStart() {
            }
        });

    }

    /**
     * 注册广播
     */
    private void registerBroadcastReceiver() {
        // Both actions lead to the same reload from page 1 in MyBroadCaseReceiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.broadcast.refreshRobOrderDetailPage");
        myIntentFilter.addAction("com.broadcast.refreshRobOrderList");
        // 注册广播
        receiver3 = new MyBroadCaseReceiver();
        // Registered on the activity, so it must be unregistered from the activity in onDestroyView.
        getActivity().registerReceiver(receiver3, myIntentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData has to run before getContentView: the listeners call loadOrderList, which reads
        // the type and statusList set there.
        rootView = inflater.inflate(R.layout.fragment_normal_order_list,null);
        unbinder = ButterKnife.bind(this,rootView);
        /** 初始化视图 **/
        this.initData();
        /** 初始化监听器 **/
        getContentView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /** 解绑广播接收器 **/
        getActivity().unregisterReceiver(receiver3);
        // After unbind the views are null; late callbacks rely on their getView() checks to skip
        // them.
        unbinder.unbind();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initView();
        // Replaces the values set by the two-argument constructor with those from the arguments
        // bundle, which holds the same values for a fragment built that way.
        type = getArguments().getString("type");
        statusList = getArguments().getString("statusList");

        intent = new Intent();

    }

    @Override
    public View getContentView() {

        // Registered on each onCreateView, matching the unregister in onDestroyView, so each view
        // lifetime has one registration.
        registerBroadcastReceiver();

        // Posted so the first load runs on a later turn of the UI thread with the spinner shown; a
        // pull gesture shows the spinner itself, so onRefresh only resets page.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                swipe.setRefreshing(true);
                loadOrderList();
            }
        });

        //添加刷新事件监听
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                loadOrderList();
            }
        });

        //加载更多监听
        rvLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more uses the page left by the last full response, so it fetches the next
                // page without resetting.
                rvLoadMore.post(new Runnable() {
                    @Override
                    public void run() {
                        loadOrderList();
                    }
                });
            }
        });

        return rootView;
    }

    @SuppressLint("ValidFragment")
    public NormalOrderListFragment(String type,String statusList){
        this.type=type;
        this.statusList=statusList;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("statusList", statusList);
        setArguments(arguments);
    }

    /**
     * Inner class, so it reaches the swipe view and page field of the fragment that created it.
     */
    public class MyBroadCaseReceiver extends BroadcastReceiver {
        // 广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if (action.equals("com.broadcast.refreshRobOrderList")
                    ||action.equals("com.broadcast.refreshRobOrderDetailPage")) {

                // Posted onto the swipe view's queue, then reloads from page 1 with the spinner
                // shown.
                swipe.post(new Runnable() {
                    @Override
                    public void run() {
                        page=1;
                        swipe.setRefreshing(true);
                        loadOrderList();
                    }
                });
            }

        }
    }
}
