/*
 * Shows a paged list of receipt records for one sourceList value, loaded from the proceeds API ten
 * rows at a time, with pull-to-refresh and load-more. newInstance puts sourceList in the
 * arguments, onAttach reads it back, and onCreateView binds the views, creates the click Intent
 * and an empty dataArray, then starts the first load and wires the listeners. loadReceipts sends
 * the current page and, on success, rebuilds or extends dataArray, which the adapter and the click
 * handler share. refreshGen and the captured page number let a response apply only if no refresh
 * has started and page has not moved since it was sent.
 */
package com.valdetix.gys.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.ReceiptBillAdapter;
import com.valdetix.gys.base.BaseFragment;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.my.ReceiptBillModel;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;
import com.valdetix.gys.refresh.OnLoadMoreListener;
import com.valdetix.gys.view.activity.impl.ReceiptDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;

import annotations.ContextAnnotation;

public class ReceiptBillFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;

    private ReceiptBillAdapter adapter;
    private JSONArray dataArray;

    private Intent intent;
    private String sourceList;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Incremented by each page-1 request; a response carrying an older value is ignored.
     */
    private int refreshGen = 0;


    /**
     * 初始化（联网）加载数据
     */
    private void loadReceipts(){

        final Map<String,Object> body = new HashMap<String, Object>();
        // requestPage and requestGen are captured when the request is sent and compared with the
        // fields when it returns.
        final int requestPage = page;
        // Example: refreshGen is 2 and a page-2 load is in flight with requestGen 2; a
        // pull-to-refresh sends page 1 with requestGen 3, so when the page-2 response arrives its
        // 2 no longer matches and it is dropped.
        final int requestGen = page==1 ? ++refreshGen : refreshGen;
        baseUrl = ApiUrls.proceedsApi;
        initHttp();
        body.put("page", page);
        body.put("size", pageSize);
        // sourceList is sent on every request and is also handed to the adapter on page 1.
        body.put("sourceList", sourceList);

        httpClient.post("findProceedsByCondition.action", body, new ResponseCallback<ShopResponse<ReceiptBillModel>>() {

            @Override
            public void onSuccess(ShopResponse<ReceiptBillModel> baseModel) {

                // Also drops duplicate load-more responses: if two page-2 requests are in flight
                // and the first returns a full page, page moves to 3 and the second finds
                // requestPage 2 not equal to 3.
                if(getView()==null||requestGen!=refreshGen||requestPage!=page){
                    return;
                }
                swipe.setRefreshing(false);
                // 数据刷新完成
                if(page==1){
                    dataArray = new JSONArray();
                }

                // A null row list counts as empty, giving listSize 0 and the end of the list.
                List<ReceiptBillModel.DataBean> dataList = baseModel.getData().getData();
                if (dataList != null) {
                    for(int i=0;i<dataList.size();i++){
                        dataArray.put(dataList.get(i));
                    }
                }else{
                    dataList = new ArrayList<>();
                }

                int listSize = dataList.size();
                if(page==1){
                    // Page 1 gets a new adapter over the new array; later pages append to the same
                    // array and notify the existing adapter.
                    adapter = new ReceiptBillAdapter(getActivity(),dataArray,sourceList);
                    rvLoadMore.setAdapter(adapter);

                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            try {
                                // JSONArray.get throws JSONException for a position past the end;
                                // it is printed and the click does nothing.
                                ReceiptBillModel.DataBean dataBean = (ReceiptBillModel.DataBean) dataArray.get(position);
                                intent.setClass(getActivity(), ReceiptDetailActivity.class);
                                intent.putExtra("supplierProceedsId",dataBean.getId());
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }else{
                    adapter.notifyDataSetChanged();
                }

                // With pageSize 10: fewer than 10 rows ends the list, using the first end text
                // only when page 1 returned nothing; exactly 10 rows moves page on by one and
                // keeps load-more on.
                if(listSize<pageSize){
                    //最后一页
                    if(page==1&&listSize==0){
                        rvLoadMore.setEnd("\u6ca1\u6709\u4efb\u4f55\u6536\u6b3e\u8bb0\u5f55\uff5e");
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
     * Factory to use instead of the constructor: the argument travels in the bundle, so it
     * survives recreation and onAttach can read it.
     */
    public static ReceiptBillFragment newInstance(String sourceList){

        Bundle bundle = new Bundle();
        bundle.putString("sourceList",sourceList);
        ReceiptBillFragment receiptBillFragment = new ReceiptBillFragment();
        receiptBillFragment.setArguments(bundle);
        return receiptBillFragment;
    }


    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     */
    @Override
    public void onAttach(@NonNull @ContextAnnotation Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so sourceList is set before the first load; with no
        // arguments it stays null.
        Bundle args = getArguments();
        if(args!=null){
            sourceList = args.getString("sourceList");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before getContentView, so dataArray and intent exist before any load or
        // click.
        rootView = inflater.inflate(R.layout.fragment_receiptbill,null);
        unbinder = ButterKnife.bind(this,rootView);
        /** 初始化视图 **/
        this.initData();
        /** 初始化监听器 **/
        getContentView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the views are null; the getView() checks in the callbacks keep late
        // responses from reaching them.
        unbinder.unbind();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initView();
        intent = new Intent();
        // Starts empty so dataArray is not null before the first response; the first successful
        // page 1 replaces it.
        dataArray = new JSONArray();
    }

    @Override
    public View getContentView() {

        // The first load is posted so it runs on a later turn of the UI thread with the spinner
        // shown; a pull gesture shows the spinner itself, so onRefresh only resets page.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                swipe.setRefreshing(true);
                loadReceipts();
            }
        });

        //添加刷新事件监听
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                loadReceipts();
            }
        });

        //加载更多监听
        rvLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps page as left by the last full response, so it requests the next
                // page and reuses the current refreshGen.
                rvLoadMore.post(new Runnable() {
                    @Override
                    public void run() {
                        loadReceipts();
                    }
                });
            }
        });

        return rootView;
    }
}
