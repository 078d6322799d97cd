/*
 * Shows one tab of settlement records, fetched page by page with pull-to-refresh and load-more.
 * The "position" argument picks the endpoint. On tab 1 it also shows a filter tag row, a rules
 * link and a service-fee total. onCreateView binds the views, initData reads position and builds
 * the tag adapter, and getContentView wires the listeners; onLazyLoad then starts the first fetch.
 * pageNo, filterStatus and requestSeq are shared between requestData and its callback: success
 * advances pageNo, and every new request bumps requestSeq.
 */
package com.valdetix.gys.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.valdetix.gys.R;
import com.valdetix.gys.adapter.comment.TagFlexAdapter;
import com.valdetix.gys.adapter.my.FreezingAmountListAdapter;
import com.valdetix.gys.base.BaseFragment;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.CustomDialog;
import com.valdetix.gys.model.commont.ShopInfoModel;
import com.valdetix.gys.model.my.FreezingAmountModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;
import com.valdetix.gys.util.divider.DividerGridItemDecoration;
import com.valdetix.gys.util.ktx.GlobalData;
import com.valdetix.gys.view.activity.impl.ReceiptDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 冻结金额
 */
public class FreezingAmountFragment extends BaseFragment {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.rv_header)
    RecyclerView rvHeader;

    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.tv_unfreeze_amount)
    TextView tvUnfreezeAmount;

    @BindView(R.id.tv_service_amount)
    TextView tvServiceAmount;

    private FreezingAmountListAdapter listAdapter;

    private TagFlexAdapter tagAdapter;

    /**
     * Page requested next; it is reset to 1 by refresh and filter changes, and advanced only after
     * a full page arrives.
     */
    private int pageNo = 1;//当前页
    private int pageSize = 10;//每页多少条

    private int position;

    private List<FreezingAmountModel.DataBean> dataList;

    /**
     * Null means no filter, so the isWithdraw parameter is left out.
     */
    private String filterStatus;//筛选状态

    private int requestSeq;//最近一次请求的序号

    private void requestData() {
        String methodName = "";
        // Position 0 uses the frozen-balance endpoint; any other value uses the unfreeze endpoint.
        if (position == 0) {
            methodName = "getSupplierFreezeBalance.action";
        } else {
            methodName = "getSupplierUnfreeze.action";
        }
        Map<String, Object> hashMap = new HashMap<>();
        baseUrl = ApiUrls.accountApi;
        initHttp();
        hashMap.put("page", pageNo);
        hashMap.put("size", pageSize);
        // The filter is sent only on tab 1 and only when a specific tag is chosen.
        if (position == 1 && filterStatus != null) hashMap.put("isWithdraw", filterStatus);
        // Each request captures its own number. For example, if a filter tap bumps requestSeq to 3
        // while request 2 is in flight, the late reply for 2 is dropped.
        final int seq = ++requestSeq;
        httpClient.get(methodName, hashMap, new ResponseCallback<ShopResponse<FreezingAmountModel>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // This runs for stale replies too, so the spinner still stops when a reply is
                // discarded.
                swipe.setRefreshing(false);
            }

            @Override
            public void onSuccess(ShopResponse<FreezingAmountModel> response) {
                // Only the latest request may update the list; older responses are ignored.
                if (seq != requestSeq) {
                    return;
                }
                swipe.setRefreshing(false);
                // Page 1 empties the existing list rather than appending, so refreshing never
                // duplicates rows.
                if (pageNo == 1) {
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    } else {
                        dataList.clear();
                    }

                }
                List<FreezingAmountModel.DataBean> data = response.getData().getData();
                // Tab 1 shows the unfreeze total and service fee; tab 0 puts the frozen total in
                // the same text view.
                if (position == 1) {
                    tvUnfreezeAmount.setText("解冻￥" + response.getData().getUnfreeze());
                    tvServiceAmount.setText("服务费￥" + response.getData().getCost());
                } else {
                    tvUnfreezeAmount.setText("￥" + response.getData().getFreeze());
                }

                if (data != null) {
                    dataList.addAll(data);
                } else {
                    // A null page is treated as empty, so the count below is 0.
                    data = new ArrayList<>();
                }
                int newDataCount = data.size();
                if (pageNo == 1) {
                    // On page 1 a fresh adapter is bound to dataList and the row click is
                    // re-attached. Later pages only notify, because the adapter already holds the
                    // same list.
                    listAdapter = new FreezingAmountListAdapter(requireContext(), position, dataList);
                    rvLoadMore.setAdapter(listAdapter);
                    // The lambda's position is the tapped row index, not the tab field it shadows.
                    listAdapter.setSelector((view, position) -> openReceiptDetail(view, position));
                } else {
                    listAdapter.notifyDataSetChanged();
                }
                // With pageSize 10, a page of 7 rows shows the bottom-reached text. Zero rows on
                // page 1 shows the empty-state text instead.
                if (newDataCount < pageSize) { //如果没有更多数据了
                    if (pageNo == 1 && newDataCount == 0) {
                        rvLoadMore.setEnd("没有任何冻结记录～");
                    } else {
                        rvLoadMore.setEnd("到底啦～");
                    }
                } else { //可能还有更多的数据
                    // Exactly 10 rows moves pageNo to 2 for the next load-more. A count above 10
                    // shows loading but keeps pageNo, so the next load asks for the same page.
                    if (newDataCount == pageSize) { //有可能还有下一页
                        pageNo++;//页号增加
                        rvLoadMore.setLoading();
                    } else {
                        rvLoadMore.setLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors only stop the spinner; pageNo and the list are unchanged, so the next
                // attempt repeats the same page.
                swipe.setRefreshing(false);
            }
        });

    }

    private void openReceiptDetail(View view, int position) {
        Intent intent = new Intent(getActivity(), ReceiptDetailActivity.class);
        // The row index refers to dataList, which the adapter shares, so it matches the row shown.
        intent.putExtra("supplierProceedsId", dataList.get(position).getSupplierProceedsId());
        startActivity(intent);
    }

    /**
     * 刷新重新加载
     */
    private void refreshData() {
        // Going back to page 1 makes the success handler clear the list before refilling it.
        pageNo = 1;
        requestData();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Posting defers the request until the current callback returns; it fetches whatever
        // pageNo the last full page left.
        rvLoadMore.post(this::requestData);
    }

    /**
     * Takes the clicked view only to match the listener shape passed to showSecondButton.
     */
    private static void dismissDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 第一次展示刷新，需要加载动画效果
     */
    private void refreshWithSpinner() {
        pageNo = 1;
        // A refresh started from code does not show the indicator by itself, so it is switched on
        // here.
        swipe.setRefreshing(true);
        requestData();
    }

    /**
     * 筛选完成刷新重新加载
     */
    private void onFilterSelected(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the tag that is already selected does nothing, which avoids a duplicate request.
        if (tagAdapter.getSelectedPosition() == position) {
            return;
        }
        tagAdapter.setSelectedPosition(position);
        // The codes do not follow tag order: tag 1 sends "0", tag 2 sends "2", tag 3 sends "1",
        // and tag 0 clears the filter.
        switch (position) {
            case 0://全部
                filterStatus = null;
                break;

            case 1://未提现
                filterStatus = "0";
                break;
            case 2://申请中
                filterStatus = "2";
                break;
            case 3://已提现
                filterStatus = "1";
                break;
        }
        // Restarts from page 1; the sequence check discards any older page still in flight.
        pageNo = 1;
        swipe.setRefreshing(true);
        requestData();
    }

    //获取要显示的页面用这个
    public static FreezingAmountFragment newInstance(int postion) {
        // 初始化要显示的页面
        Bundle args = new Bundle();
        // Read back under the same key in initData.
        args.putInt("position", postion);
        FreezingAmountFragment homeFragment = new FreezingAmountFragment();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void initView() {
        // Clicks go to this fragment's onClick.
        tvDescription.setOnClickListener(this);
        // tagAdapter must already exist, which holds because getContentView calls this only after
        // initData.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> onFilterSelected(adapter, view, position));
    }

    /**
     * 加载要显示的详细内容
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Posted to the refresh layout's queue, so the spinner and first fetch run after this
        // callback.
        swipe.post(this::refreshWithSpinner);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_description:
                // Without shop info or settlement rules there is nothing to show, so the tap is
                // ignored.
                ShopInfoModel shopInfoModel = (ShopInfoModel) GlobalData.getShopInfo().getValue();
                if (shopInfoModel == null || shopInfoModel.getSettlementRules() == null) {
                    return;
                }
                CustomDialog centerDialog = new CustomDialog(requireActivity());
                String context = shopInfoModel.getSettlementRules();
                centerDialog.setTitleText(context);
                // The rules text sits in the title area, aligned to the start. Hiding the first
                // and third layouts leaves one acknowledge button that closes the dialog.
                centerDialog.titleTv.setGravity(Gravity.START);
                centerDialog.firstLayout.setVisibility(View.GONE);
                centerDialog.thirdLayout.setVisibility(View.GONE);
                centerDialog.showSecondButton("我知道了", R.color.blue_text_color, v -> dismissDialog(centerDialog, v));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_freezing_amount, null);
        // Binding must come first, because initData sets the visibility of bound views and
        // getContentView needs the tagAdapter that initData creates.
        ButterKnife.bind(this, rootView);
        initData();
        getContentView();
        return rootView;
    }

    @Override
    public void initData() {
        // Without arguments, position stays 0, the frozen-balance tab.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        // The filter row, rules link and service fee appear only on tab 1.
        rvHeader.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tvDescription.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tvServiceAmount.setVisibility(position == 1 ? View.VISIBLE : View.GONE);


        ArrayList<String> tagList = new ArrayList<>();
        tagList.add("全部");
        tagList.add("未提现");
        tagList.add("申请中");
        tagList.add("已提现");
        tagAdapter = new TagFlexAdapter(tagList);
        // Preselecting "all" matches the initial null filterStatus.
        tagAdapter.setSelectedPosition(0);
    }

    @Override
    public View getContentView() {
        initView();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rvHeader.setLayoutManager(layoutManager);
        rvHeader.addItemDecoration(new DividerGridItemDecoration(requireContext(), 10, R.color.transparent));
        rvHeader.setAdapter(tagAdapter);

        // Pull-to-refresh restarts from page 1 without posting.
        swipe.setOnRefreshListener(this::refreshData); //设置下拉刷新动作
        rvLoadMore.setOnLoadMoreListener(this::loadMore); //设置上滑加载更多侦听
        return rootView;
    }
}
