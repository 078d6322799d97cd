/*
 * Shows the user's bank cards in a paged list with pull-to-refresh, and lets the user add, edit or
 * delete cards. initView registers a receiver for com.broadcast.refreshBankCardList and starts the
 * first load. Swipe, load-more and the broadcast all call loadBankCards, which shares page and
 * dataArray; page is reset to 1 for a full reload. Long-pressing a row offers edit, which opens
 * AddBankCardActivity with that card, or delete. Delete asks for the pay password, checks it with
 * checkPayPassword.action, then calls delBankCard.action and reloads.
 */
package com.valdetix.gys.view.activity.impl;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.my.BankCardListAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.my.BankCardListModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.refresh.OnLoadMoreListener;
import com.valdetix.gys.refresh.RecyclerViewWithFooter;
import com.valdetix.gys.util.Md5Util;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.widget.DialogPasswordView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.OnItemLongClickListener;
import listener.OnPasswordFinishListener;

public class BankCardListActivity extends BaseActivity {
    @BindView(R.id.add_bank_card_ll)
    LinearLayout addBankCardLl;
    @BindView(R.id.notice)
    TextView notice;
    /**
     * Empty intent reused by the add button click. It carries no extras, unlike the title-bar add
     * action, which passes needPutForward.
     */
    private Intent intent;
    /**
     * Registered in initView and unregistered in onDestroy. The two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private MyBroadCaseReceiver refreshReceiver;
    @BindView(R.id.rv_load_more)
    RecyclerViewWithFooter rvLoadMore;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    /**
     * Next page to request, counting from 1. It is reset to 1 for any full reload and moves
     * forward only when a page comes back exactly pageSize long.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Collects DataBean objects across pages; it is recreated at page 1. The adapter holds the
     * same array, and the long-press handler casts entries back to DataBean by position.
     */
    private JSONArray dataArray;
    private BankCardListAdapter adapter;
    private AlertDialog operationDialog;
    /**
     * Plain password entered in the delete dialog. Both the verify and delete requests hash it
     * again.
     */
    private String payPassword;
    /**
     * Passed on to AddBankCardActivity by the title-bar add action, so a new card can lead to the
     * withdrawal screen.
     */
    private String needPutForward;

    /**
     * Checks the hashed password first. Only status 200 with data true goes on to deleteBankCard;
     * a false flag shows a wrong-password toast.
     */
    private void verifyPayPasswordAndDelete(String id) {
        Map<String, Object> mapInfo = new HashMap<>();
        mapInfo.put("payPassword", Md5Util.MD5(SharedPrefUtil.get(this, "id", "").toString() + Md5Util.MD5(payPassword)));
        baseUrl = ApiUrls.accountApi;
        initHttp();
        httpClient.requestRaw("checkPayPassword.action", mapInfo, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                LoadingDialogManager.showLoading(BankCardListActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody response) {
                super.onNext(response);
                LoadingDialogManager.dismissLoading();
                try {
                    byte[] responseBytes = response.bytes();
                    String responseBody = new String(responseBytes);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    if (jsonObject.getInt("status") == 200) {
                        boolean isCheck = jsonObject.getBoolean("data");
                        if (isCheck) {
                            deleteBankCard(id);
                        } else {
                            showShortToast("密码错误");
                        }
                    } else {
                        showShortToast(jsonObject.getString("message"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * Sends the card id with the password hash. On status 200 it resets page to 1 and reloads, so
     * the deleted card disappears without being removed locally.
     */
    private void deleteBankCard(String id) {
        Map<String, Object> mapInfo = new HashMap<>();
        mapInfo.put("payPassword", Md5Util.MD5(SharedPrefUtil.get(this, "id", "").toString() + Md5Util.MD5(payPassword)));
        mapInfo.put("bankCardId", id);
        baseUrl = ApiUrls.accountApi;
        initHttp();
        httpClient.requestRaw("delBankCard.action", mapInfo, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                LoadingDialogManager.showLoading(BankCardListActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody response) {
                super.onNext(response);
                LoadingDialogManager.dismissLoading();
                try {
                    byte[] responseBytes = response.bytes();
                    String responseBody = new String(responseBytes);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    if (jsonObject.getInt("status") == 200) {
                        page = 1;
                        loadBankCards();
                    } else {
                        showShortToast(jsonObject.getString("message"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * Requests page and size, adds the result to dataArray and sets the footer state. Example with
     * pageSize 10: page 1 returns 10 cards, so page becomes 2 and the footer waits for load-more.
     * Page 2 then returns 4, so the footer is set to its end state and page stays 2.
     */
    private void loadBankCards() {
        Map<String, Object> mapInfo = new HashMap<>();
        baseUrl = ApiUrls.accountApi;
        initHttp();
        mapInfo.put("page", page);
        mapInfo.put("size", pageSize);
        httpClient.request("findBankCardByCondition.action", mapInfo, new ResponseCallback<ShopResponse<BankCardListModel>>() {
            @Override
            public void onSuccess(ShopResponse<BankCardListModel> response) {
                swipe.setRefreshing(false);
                if (page == 1) {
                    // A page-1 response starts a new array, dropping rows from earlier loads.
                    dataArray = new JSONArray();
                }
                List<BankCardListModel.DataBean> list = response.getData().getData();
                if (CollectionUtils.isNotEmpty(list)) {
                    //隐藏无数据界面，显示列表
                    setRightText("添加");
                    //判断是否显示
                    if (list.size() < 3) {
                        // The title-bar add action is wired only while this response holds fewer
                        // than 3 cards; with 3 or more it is hidden. The count is of this page's
                        // list, not of dataArray.
                        rightTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(BankCardListActivity.this, AddBankCardActivity.class);
                                intent.putExtra("needPutForward", needPutForward);
                                startActivity(intent);
                            }
                        });

                    } else {
                        rightTextView.setVisibility(View.GONE);
                    }
                    // Appends this page's beans in order, so dataArray positions match adapter
                    // positions.
                    for (int i = 0; i < list.size(); i++) {
                        dataArray.put(list.get(i));
                    }
                    int size = list.size();
                    if (page == 1) {
                        if (dataArray.length() == 0) {
                            return;
                        }
                        noOrderLl.setVisibility(View.GONE);
                        notice.setVisibility(View.VISIBLE);
                        // A new adapter is attached only for page 1. Later pages reuse it and just
                        // notify it, since it holds the same dataArray.
                        adapter = new BankCardListAdapter(BankCardListActivity.this, dataArray, response.getData());
                        rvLoadMore.setAdapter(adapter);
                        // Long-press opens a two-item menu: index 0 edits and any other index
                        // deletes.
                        adapter.setChecker(new OnItemLongClickListener() {
                            @Override
                            public void onItemLongClick(View v, int position) {
                                operationDialog = new AlertDialog.Builder(BankCardListActivity.this)
                                        .setItems(new String[]{"修改", "删除"}, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (which == 0) {
                                                    //编辑
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(BankCardListActivity.this, AddBankCardActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    try {
                                                        // The bean is passed as a Serializable under the key
                                                        // AddBankCardActivity reads, which puts that screen
                                                        // into edit mode.
                                                        bundle.putSerializable("bankCardListModel", (BankCardListModel.DataBean) dataArray.get(position));
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    //删除
                                                    dialog.dismiss();
                                                    try {
                                                        final BankCardListModel.DataBean bean = (BankCardListModel.DataBean) dataArray.get(position);
                                                            // Deletion needs the pay password first. The card id
                                                            // is carried through the dialog to the verify and
                                                            // delete calls.
                                                            showDeletePasswordDialog(bean.getBankCardId());

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).create();
                                if (!operationDialog.isShowing()) {
                                    operationDialog.show();
                                }
                            }
                        });
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Fewer than pageSize rows means the last page. Exactly pageSize moves page
                    // forward. More than pageSize keeps loading without moving page forward.
                    if (size < pageSize) {
                        rvLoadMore.setEnd(" ");
                    } else if (size == pageSize) {
                        page++;
                        rvLoadMore.setLoading();
                    } else {
                        rvLoadMore.setLoading();
                    }
                } else {
                    //展示无数据提示
                    setRightText("添加");
                    // When no cards are returned, the add action is always wired, with no size
                    // limit.
                    rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BankCardListActivity.this, AddBankCardActivity.class);
                            intent.putExtra("needPutForward", needPutForward);
                            startActivity(intent);
                        }
                    });
                    // An empty first page shows the empty-state layout and attaches an adapter
                    // over the just-reset empty array. An empty later page only ends the footer.
                    if (page == 1) {
                        noOrderLl.setVisibility(View.VISIBLE);
                        notice.setVisibility(View.GONE);
                        adapter = new BankCardListAdapter(BankCardListActivity.this, dataArray, response.getData());
                        rvLoadMore.setAdapter(adapter);
                        rvLoadMore.setEnd(" ");
                    } else {
                        rvLoadMore.setEnd(" ");
                    }
                }
            }

            @Override
            public void onComplete() {
                swipe.setRefreshing(false);
            }

            // Errors only stop the spinner. The list keeps its previous contents and no message is
            // shown.
            @Override
            public void onError(Throwable e) {
                swipe.setRefreshing(false);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 注册广播刷新界面
     */
    private void registerRefreshReceiver() {
        // Listens only for the action that AddBankCardActivity broadcasts after a successful save.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.broadcast.refreshBankCardList");
        refreshReceiver = new MyBroadCaseReceiver();
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * Same full-width bottom password sheet as the add screen, without hiding the keyboard.
     * Completed input stores the password and starts verification for this card id.
     */
    private void showDeletePasswordDialog(final String id) {
        DialogPasswordView payPasswordView = new DialogPasswordView(this);
        final Dialog passwordDialog = new Dialog(this, R.style.my_dialog);
        passwordDialog.setContentView(payPasswordView);
        Window window2 = passwordDialog.getWindow();
        window2.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window2.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) BankCardListActivity.this
                .getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9f;
        window2.setAttributes(lp);
        window2.setWindowAnimations(R.style.MaterialDialogSheetAnimation);
        passwordDialog.setCanceledOnTouchOutside(true);
        passwordDialog.show();
        payPasswordView.setOnFinishInput(new OnPasswordFinishListener() {

            @Override
            public void onInputFinished() {
                payPassword = payPasswordView.getStrPassword();
                passwordDialog.dismiss();
                    verifyPayPasswordAndDelete(id);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        ButterKnife.bind(this);
        readIntentExtras();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void readIntentExtras() {
        // New intent with no extras, later pointed at AddBankCardActivity by the add button.
        intent = new Intent();
        needPutForward = getIntent().getStringExtra("needPutForward");
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("提现银行卡");
        setListeners();
        registerRefreshReceiver();
        // The first load is posted so it runs after setup returns, with the spinner shown before
        // the request starts.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                swipe.setRefreshing(true);
                loadBankCards();
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadBankCards();
            }
        });

        // Load-more does not reset page, so it fetches whatever page the last response left; the
        // call is posted to the UI thread queue.
        rvLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rvLoadMore.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBankCards();
                    }
                });
            }
        });

    }

    @Override
    public void setListeners() {
        addBankCardLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_bank_card_ll:
                intent.setClass(this, AddBankCardActivity.class);
                startActivity(intent);
                break;
        }
    }

    public class MyBroadCaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent2) {
            String action = intent2.getAction();
            String myAction = "com.broadcast.refreshBankCardList";
            // Any matching broadcast triggers a full reload from page 1, posted onto the UI thread
            // through the swipe view.
            if (action.equals(myAction)) {
                swipe.post(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadBankCards();
                    }
                });
            }
        }
    }
}
