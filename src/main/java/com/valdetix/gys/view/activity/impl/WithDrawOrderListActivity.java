/*
 * Lets the user choose which withdrawal orders to include, showing a running total amount and
 * service fee. It fetches the list from the withdrawal API, pre-checks items and tracks a checked
 * count and two money totals as rows or the select-all box are toggled. onCreate binds views,
 * reads the "type" extra and registers click listeners. initView then reads the "ids" extra and
 * posts the first load, and pull-to-refresh repeats it. loadData rebuilds items and all three
 * totals from scratch on each successful response, and the check callbacks and the select-all
 * branch then adjust them, with refreshSummary writing them to the footer. Committing returns the
 * checked ids and total to the caller.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdetix.gys.R;
import com.valdetix.gys.adapter.WithDrawOrderAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.my.ThawAmountModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.MoneyUtils;
import com.valdetix.gys.util.StringTypeAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.OnItemCheckListener;
import listener.OnItemClickListener;
import okhttp3.ResponseBody;

/**
 * 选择提现订单
 */
public class WithDrawOrderListActivity extends BaseActivity {
  @BindView(R.id.total_tv)
  TextView totalTv;
  @BindView(R.id.check_rl)
  RelativeLayout checkRl;
  @BindView(R.id.money_tv)
  TextView moneyTv;
  @BindView(R.id.commit_tv)
  TextView commitTv;
  @BindView(R.id.commit_ll)
  LinearLayout commitLl;
  @BindView(R.id.withdraw_order_cb)
  CheckBox withdrawOrderCb;
  /**
   * Optional filter, sent as the "type" parameter only when it is not blank.
   */
  private String type;
  /**
   * Read in initView; when blank, every loaded item starts checked, otherwise only the listed ids
   * start checked.
   */
  private String ids; // 已选择id，英文逗号分隔
  @BindView(R.id.rv_load_more)
  RecyclerViewWithFooter rvLoadMore;
  @BindView(R.id.swipe)
  SwipeRefreshLayout swipe;
  private WithDrawOrderAdapter adapter;
  /**
   * Rows shared with the adapter; positions from adapter callbacks index straight into this list.
   */
  private List<ThawAmountModel.DataBean> items;
  /**
   * Tracks how many items are checked; it is compared with items.size() to set the select-all box.
   */
  private int checkedCount;
  /**
   * Decimal strings combined through MoneyUtils; they are reset to "0" on each load and to "0.00"
   * on deselect-all.
   */
  private String totalAmount, serviceFee;

  public void loadData() {
    Map<String, String> params = new HashMap<>();
    baseUrl = ApiUrls.withdrawalSecondApi;
    initHttp();
    if (!GeneralUtils.isBlankString(type)) {
      params.put("type", type);
    }
    httpClient.requestRaw("findByCondition.action", params, new BaseObserver<ResponseBody>(this) {
      @Override
      public void onFinish() {
        // onFinish, onNext and onError all stop the spinner, so it ends whichever callback runs.
        swipe.setRefreshing(false);
      }

      @Override
      public void onNext(ResponseBody o) {
        swipe.setRefreshing(false);
        super.onNext(o);
        try {
          String result = new String(o.bytes());
          Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StringTypeAdapterFactory<>()).create();

          ThawAmountModel spItem = gson.fromJson(result, ThawAmountModel.class);
          // Only status 200 rebuilds the list; any other status leaves the previous rows and
          // totals in place.
          if (spItem.getStatus() == 200) {
            if (items == null) {
              items = new ArrayList<>();
            }
            // The list and totals are reset before summing, so a refresh does not count items
            // twice.
            items.clear();
            totalAmount = "0";
            serviceFee = "0";
            checkedCount = 0;
            if (!GeneralUtils.isEmptyList(spItem.getData())) {
              items.addAll(spItem.getData());
              for (int i = 0; i < items.size(); i++) {
                ThawAmountModel.DataBean item = items.get(i);
                String unfreezeDate = item.getUnfreezeDate();
                // 跳过id为空的数据
                if (GeneralUtils.isBlankString(item.getId())) {
                  items.remove(item);
                  // The list shrinks after removal, so stepping back keeps the element that moved
                  // into index i from being skipped.
                  i--;
                } else {
                  int dateSomF = unfreezeDate.indexOf(".");
                  // Only a dot after the first character is cut: "10:00:00.0" becomes "10:00:00".
                  if (dateSomF > 0) item.setUnfreezeDate(unfreezeDate.substring(0, dateSomF));  // 去除时间里面的毫秒部分
                  // Wrapping in commas matches whole ids only: with ids "3,12", ",3,12," contains
                  // ",12," but not ",1,".
                  String itemId = "," + ids + ",";
                  if (GeneralUtils.isBlankString(WithDrawOrderListActivity.this.ids)) {
                    totalAmount = MoneyUtils.add(totalAmount, item.getFreeze());
                    serviceFee = MoneyUtils.add(serviceFee, item.getServiceTariffing());
                    item.setChecked(true);
                    checkedCount++;
                  } else {
                    item.setChecked(false);
                    if (itemId.contains("," + item.getId() + ",")) {
                      checkedCount++;
                      item.setChecked(true);
                      totalAmount = MoneyUtils.add(totalAmount, item.getFreeze());
                      serviceFee = MoneyUtils.add(serviceFee, item.getServiceTariffing());
                    }
                  }
                }
              }
            }

            int itemCount = items.size();
            // A new adapter is built on every load, so the click and check listeners below are
            // attached to it again each time.
            adapter = new WithDrawOrderAdapter(WithDrawOrderListActivity.this, items);
            rvLoadMore.setAdapter(adapter);

            if (itemCount == 0) {
              // With no rows, the footer shows the empty message and the commit bar is hidden.
              rvLoadMore.setEnd("没有任何匹配数据～");
              commitLl.setVisibility(View.GONE);
            } else {
              commitLl.setVisibility(View.VISIBLE);
              // Passes true so the select-all box matches whether the pre-checked count equals the
              // row count.
              refreshSummary(true);

              adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                  try {
                    ThawAmountModel.DataBean item = items.get(position);
                    Intent intent = new Intent(WithDrawOrderListActivity.this, ReceiptDetailActivity.class);
                    // Opens the receipt detail for the tapped row; any failure is caught and only
                    // printed.
                    intent.putExtra("supplierProceedsId", item.getSupplierProceedsId());
                    startActivity(intent);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              });

              adapter.setCheckListener(new OnItemCheckListener() {
                @Override
                public void onItemCheck(int position, boolean isChecked) {
                  try {
                    // Adjusts the totals by this one item, adding or subtracting its freeze amount
                    // and fee, so checking and then unchecking a row returns the totals to where
                    // they were.
                    ThawAmountModel.DataBean item = items.get(position);
                    item.setChecked(isChecked);
                    if (isChecked) {
                      checkedCount++;
                      totalAmount = MoneyUtils.add(totalAmount, item.getFreeze());
                      serviceFee = MoneyUtils.add(serviceFee, item.getServiceTariffing());
                    } else {
                      checkedCount--;
                      totalAmount = MoneyUtils.subtract(totalAmount, item.getFreeze());
                      serviceFee = MoneyUtils.subtract(serviceFee, item.getServiceTariffing());
                    }
                    refreshSummary(true);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              });
              rvLoadMore.setEnd("到底啦～");
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Throwable e) {
        // Errors only stop the spinner and keep the current list.
        swipe.setRefreshing(false);
      }

      @Override
      public void onStart2() {

      }
    });
  }

  /**
   * 获取已经勾选的id
   */
  private String getCheckedIds() {
    String ids = "";
    for (int i = 0; i < items.size(); i++) {
      ThawAmountModel.DataBean item = items.get(i);
      if (item.isChecked()) {
        ids = ids + item.getId() + ",";
      }
    }
    // Drops the trailing comma; checked ids 3 and 12 build "3,12," and return "3,12". The commit
    // button calls this only when checkedCount is non-zero.
    ids = ids.substring(0, ids.length() - 1);
    return ids;
  }

  /**
   * 刷新合计金额
   */
  private void refreshSummary(boolean syncCheckBox) {
    totalTv.setText("合计：¥" + totalAmount);
    // "0" and "0.00" both parse to zero, so the fee line is hidden either way.
    if (Float.parseFloat(serviceFee) == 0) {
      moneyTv.setVisibility(View.GONE);
    } else {
      moneyTv.setVisibility(View.VISIBLE);
      moneyTv.setText("服务费¥" + serviceFee);
    }

    // When true, the box is changed only if it disagrees with whether every row is checked; the
    // select-all path passes false because it has already set the box.
    if (syncCheckBox) {
      boolean isCheck = withdrawOrderCb.isChecked();
      if (items != null) {
        if (checkedCount == items.size()) {
          if (!isCheck) {
            withdrawOrderCb.setChecked(true);
          }
        } else {
          if (isCheck) {
            withdrawOrderCb.setChecked(false);
          }
        }
      }

    }
  }

  @Override
  public void initView() {
    showBackButton();
    setTitleText("选择提现订单");
    // The posted load runs after initView returns, by which time ids has been read below.
    swipe.post(new Runnable() {
      @Override
      public void run() {
        swipe.setRefreshing(true);
        loadData();
      }
    });

    swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

      @Override
      public void onRefresh() {
        loadData();
      }
    });

    if (getIntent() != null) {
      ids = getIntent().getStringExtra("ids");
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.commit_tv:
        // Nothing is returned to the caller while no row is checked.
        if (checkedCount == 0) {
          showShortToast("您还没有任何选择");
        } else {
          String checkedIds = getCheckedIds();
          Intent intent = new Intent();
          intent.putExtra("ids", checkedIds);
          intent.putExtra("totalStr", totalAmount);
          // -1 is Activity.RESULT_OK; the result carries the comma-joined ids and the total amount
          // string.
          setResult(-1, intent);
          finish();
        }
        break;
      case R.id.check_rl:
        // The box is toggled here first, and the rows follow it.
        boolean isCheck = !withdrawOrderCb.isChecked();
        withdrawOrderCb.setChecked(isCheck);
        // Before the first successful load there is no adapter, so only the box changes.
        if (adapter != null) {
          if (isCheck) {
            checkedCount = items.size();
            adapter.selectAll(1);
            // Totals are recomputed from every row rather than adjusted, since some rows may
            // already have been checked.
            totalAmount = "0";
            serviceFee = "0";
            for (ThawAmountModel.DataBean item : items) {
              totalAmount = MoneyUtils.add(totalAmount, item.getFreeze());
              serviceFee = MoneyUtils.add(serviceFee, item.getServiceTariffing());
            }
          } else {
            checkedCount = 0;
            adapter.selectAll(-1);
            totalAmount = "0.00";
            serviceFee = "0.00";
          }
          refreshSummary(false);
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_order_list);
    ButterKnife.bind(this);
    // initData runs first so type and the click listeners are in place before initView schedules
    // the load.
    initData();
    initView();
  }

  @Override
  public void initData() {
    type = getIntent().getStringExtra("type");
    bindListeners();
  }

  @Override
  public void bindListeners() {
    commitTv.setOnClickListener(this);
    checkRl.setOnClickListener(this);
  }
}
