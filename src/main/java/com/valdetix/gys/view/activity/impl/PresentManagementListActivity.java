/*
 * Lists put-forward records page by page, with pull-to-refresh, a load-more footer, and an add
 * entry that first checks for bank cards. onCreate binds the views, creates the single Intent
 * reused for every launch, and initView then starts the first page load. loadPutForwardPage
 * gathers pages into dataArray, which the adapter built for page 1 keeps reading, and pageNum only
 * advances after a full page. loadBankCards uses the card list to decide whether to open the
 * operation page or offer to add a card.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.my.PutForwardListAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.CustomDialog;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.my.BankCardListModel;
import com.valdetix.gys.model.my.PutForwardListModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.refresh.OnLoadMoreListener;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;
import com.valdetix.gys.view.activity.my.PutForwardDetailPageActivity;
import com.valdetix.gys.view.activity.my.PutForwardOperationPageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.OnItemClickListener;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class PresentManagementListActivity extends BaseActivity {
    @BindView(R.id.add_put_forward_ll)
    LinearLayout addPutForwardLl;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_present_management_list)
    LinearLayout contentPresentManagementList;
    /**
     * Holds the rows of every page loaded so far. It is replaced only when page 1 loads and is
     * shared by the adapter and the item click handler.
     */
    private JSONArray dataArray;
    private PutForwardListAdapter putForwardAdapter;
    /**
     * One Intent is reused for every startActivity call here, so extras put on it earlier stay on
     * it.
     */
    private Intent intent;
    /**
     * The next page to request, counting from 1. pageSize also serves as the full-page threshold.
     */
    private int pageNum = 1;
    private int pageSize = 15;

    /**
     * Fetches up to 100 bank cards from page 1 under a loading dialog, which is dismissed on
     * success, error or completion.
     */
    private void loadBankCards() {
        Map<String, String> map = new HashMap<>();
        baseUrl = ApiUrls.accountApi;
        initHttp();
        map.put("page", "1");
        map.put("size", "100");
        httpClient.get("findBankCardByCondition.action", map, new ResponseCallback<ShopResponse<BankCardListModel>>() {
            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart() {
                LoadingDialogManager.showLoading(PresentManagementListActivity.this, "");
            }

            @Override
            public void onSuccess(ShopResponse<BankCardListModel> response) {
                LoadingDialogManager.dismissLoading();
                BankCardListModel bankCardListModel = response.getData();
                // If there is at least one card, the whole model is passed, serialized, to the
                // operation page.
                if (CollectionUtils.isNotEmpty(bankCardListModel.getData())) {
                    intent.setClass(PresentManagementListActivity.this, PutForwardOperationPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankCardListModel", bankCardListModel);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // With no cards, a two-button dialog is shown with its third row hidden, and
                    // the second button opens AddBankCardActivity with needPutForward set to
                    // "yes".
                    CustomDialog dialog = new CustomDialog(PresentManagementListActivity.this);
                    dialog.setTitleText("您还没有添加银行卡哦");
                    dialog.thirdLayout.setVisibility(View.GONE);
                    dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.showSecondButton("前往添加", R.color.dialog_text_yellow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            intent.setClass(PresentManagementListActivity.this, AddBankCardActivity.class);
                            intent.putExtra("needPutForward", "yes");
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests page pageNum with pageSize rows and stops the refresh spinner on every outcome.
     */
    private void loadPutForwardPage() {
        Map<String, Object> map = new HashMap<>();
        baseUrl = ApiUrls.withdrawalSecondApi;
        initHttp();
        map.put("page", pageNum);
        map.put("size", pageSize);
        httpClient.post("findPageByCondition.action", map, new ResponseCallback<ShopResponse<PutForwardListModel>>() {
            @Override
            public void onError(Throwable e) {
                swipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                swipe.setRefreshing(false);
            }

            @Override
            public void onSuccess(ShopResponse<PutForwardListModel> response) {
                swipe.setRefreshing(false);
                // Page 1 starts a new array, so a refresh drops the old rows.
                if (pageNum == 1) {
                    dataArray = new JSONArray();
                }
                PutForwardListModel putForwardListModel = response.getData();
                List<PutForwardListModel.DataBean> dataList = putForwardListModel.getData();
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataArray.put(dataList.get(i));
                    }
                } else {
                    // A missing list counts as an empty page for the end checks below.
                    dataList = new ArrayList<>();
                }
                int dataSize = dataList.size();
                // Page 1 needs a new adapter bound to the new array. Later pages only grew the
                // same array, so a change notification is enough.
                if (pageNum == 1) {
                    putForwardAdapter = new PutForwardListAdapter(PresentManagementListActivity.this, dataArray);
                    rvLoadMore.setAdapter(putForwardAdapter);
                    putForwardAdapter.setSelector(new OnItemClickListener() {

                        @Override
                        public void onItemClick(View v, int pos) {
                            PutForwardListModel.DataBean dataBean = null;
                            try {
                                // The row is read back from dataArray by position. A position with
                                // no entry raises JSONException, which is printed.
                                dataBean = (PutForwardListModel.DataBean) dataArray.get(pos);
                                intent.setClass(PresentManagementListActivity.this, PutForwardDetailPageActivity.class);
                                intent.putExtra("id", dataBean.getId() + "");
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    putForwardAdapter.notifyDataSetChanged();
                }
                // 满页时页码加一以便继续加载下一页
                if (dataSize < pageSize) {
                    // A short page ends the list: an empty first page shows the no-records message
                    // and any other short page shows the end message. With pageSize 15, 15 rows on
                    // page 1 move pageNum to 2, and 7 rows on page 2 end the list with pageNum
                    // still 2.
                    if (pageNum == 1 && dataSize == 0) {
                        rvLoadMore.setEnd("没有任何提现记录～");
                    } else {
                        rvLoadMore.setEnd("到底啦～");
                    }
                } else if (dataSize == pageSize) {
                    pageNum++;
                    rvLoadMore.setLoading();
                } else {
                    // More rows than pageSize keep the footer loading without changing pageNum.
                    rvLoadMore.setLoading();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before initView so the shared Intent exists before any handler can use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_management_list);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        intent = new Intent();
    }

    @Override
    public void bindListeners() {
        addPutForwardLl.setOnClickListener(this);
        backLl.setOnClickListener(this);
    }

    @Override
    public void initView() {
        bindListeners();
        // The first load is posted so it runs after layout, letting the refresh spinner show.
        swipe.post(new Runnable() {

            @Override
            public void run() {
                pageNum = 1;
                swipe.setRefreshing(true);
                loadPutForwardPage();
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull resets to page 1, so dataArray is cleared when the response arrives.
                pageNum = 1;
                loadPutForwardPage();
            }
        });
        rvLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The request is posted to run later rather than inside the listener callback, and
                // it asks for the current pageNum.
                rvLoadMore.post(new Runnable() {

                    @Override
                    public void run() {
                        loadPutForwardPage();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and the add entry checks bank cards before any navigation.
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_put_forward_ll:
                loadBankCards();
                break;
            default:
                break;
        }
    }
}
