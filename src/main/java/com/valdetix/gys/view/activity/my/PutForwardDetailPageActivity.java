/*
 * Shows one withdrawal request, fetched by the id passed in the launching intent, and lets the
 * user cancel it while it is still pending. onCreate binds the views and reads the id, then
 * initView sets up the list and starts loadDetail, which fills every text view, the sub-item list
 * and, for a pending request, a title-bar action. That action opens a bottom password dialog. The
 * entered password drives verifyPayPassword, which on success chains into annulWithdrawal, which
 * in turn reloads the detail. Each request first writes the shared static baseUrl and then calls
 * initHttp, so the host must be set before the client is rebuilt.
 */
package com.valdetix.gys.view.activity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.my.WithdrawDetailAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.my.PutForwardDetailModel;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.util.divider.HorizontalDividerItemDecoration;
import com.valdetix.gys.util.ktx.ColorResKt;
import com.valdetix.gys.util.Md5Util;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.widget.DialogPasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import listener.OnPasswordFinishListener;

/**
 * 提现申请详情
 */
public class PutForwardDetailPageActivity extends BaseActivity {

    @BindView(R.id.put_forward_money)
    TextView putForwardMoney;
    @BindView(R.id.account_name_tv)
    TextView accountNameTv;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTv;
    @BindView(R.id.bank_number_tv)
    TextView bankNumberTv;
    @BindView(R.id.put_forward_status_tv)
    TextView putForwardStatusTv;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.operate_person_tv)
    TextView operatePersonTv;
    @BindView(R.id.operate_time_tv)
    TextView operateTimeTv;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Last record returned by loadDetail. annulWithdrawal reads its id, and it is non-null there
     * because the cancel action is only attached after this field is assigned.
     */
    private PutForwardDetailModel detail;

    /**
     * Request id from the intent extra "id". It is null when the extra is absent and is sent
     * unchanged in loadDetail's params.
     */
    private String withdrawId;
    @BindView(R.id.tx_code_tv)
    TextView txCodeTv;
    @BindView(R.id.bank_branch_tv)
    TextView bankBranchTv;//开户行
    @BindView(R.id.operate_remark_tv)
    TextView operateRemarkTv;//备注
    @BindView(R.id.cost_money_tv)
    TextView costMoneyTv;
    @BindView(R.id.ll_withdraw)
    LinearLayout llWithdraw;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the sub-items from the detail's vos list. It is bound to recyclerView in initView
     * before any data arrives.
     */
    private WithdrawDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward_detail_page);
        // Binding must happen before initView, which uses swipe and recyclerView.
        ButterKnife.bind(this);
        readIntentExtras();
        initView();
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        showBackButton();
        setTitleText("提现详情");
        adapter = new WithdrawDetailAdapter();
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Transparent 10dp dividers serve only as vertical spacing between list items.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(ColorResKt.dp2px(context, 10))
                .color(ColorResKt.getColorCompat(context, R.color.transparent))
                .build());
        // Posted rather than called directly, so the first load runs after onCreate returns, once
        // the layout is in place. refresh also turns the spinner on.
        swipe.post(() -> {
            refresh();
        });
        // A pull gesture already shows the spinner, so this listener only reloads.
        swipe.setOnRefreshListener(() -> {
            loadDetail();
        });
    }

    /**
     * Plain password taken from the dialog. It is kept so that verifyPayPassword and
     * annulWithdrawal can both derive the same hashed value from it.
     */
    private String payPassword;

    private void showPasswordDialog() {
        DialogPasswordView dialogView = new DialogPasswordView(this);
        Dialog dialog = new Dialog(this, R.style.my_dialog);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // The dialog is anchored to the bottom and stretched to the full screen width below, so it
        // appears as a sheet whose height follows its content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        int screenWidth = d.widthPixels; // 获取屏幕宽度
        lp.width = screenWidth; // 设置窗口宽度为屏幕宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9f;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.MaterialDialogSheetAnimation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // When input completes, the password is captured before the dialog is dismissed, and then
        // verification starts.
        dialogView.setOnFinishInput(new OnPasswordFinishListener() {
            @Override
            public void onInputFinished() {
                payPassword = dialogView.getStrPassword();
                dialog.dismiss();
                verifyPayPassword();
            }
        });
    }

    /**
     * 验证支付密码
     */
    private void verifyPayPassword() {
        Map<String, String> params = new HashMap<>();
        // The sent value is md5(userId + md5(password)), with the user id read from shared
        // preferences under "id" (empty string if unset). For example, id "42" and password
        // "123456" give md5("42" + md5("123456")). annulWithdrawal builds the identical value.
        params.put("payPassword", Md5Util.md5(SharedPrefUtil.get(this, "id", "").toString() + Md5Util.md5(payPassword)));
        // baseUrl is a static field on BaseActivity, so this host switch affects every later
        // initHttp call until another request changes it.
        PutForwardDetailPageActivity.baseUrl = ApiUrls.accountApi;
        initHttp();
        httpClient.post("checkPayPassword.action", params, new BaseObserver<ResponseBody>(PutForwardDetailPageActivity.this) {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(PutForwardDetailPageActivity.this, "");
            }


            @Override
            public void onNext(ResponseBody bodyResponse) {
                super.onNext(bodyResponse);
                // Tracks whether this request ends the flow. When it chains into annulWithdrawal,
                // the loading dialog stays up and the cancel request's callbacks dismiss it
                // instead.
                boolean isFinish = true;
                try {
                    String result = new String(bodyResponse.bytes());
                    JSONObject jsonO = new JSONObject(result);
                    int status = jsonO.getInt("status");
                    if (status == 200) {
                        // data is a boolean telling whether the password matched, so a 200 status
                        // with false means a wrong password.
                        if (jsonO.getBoolean("data")) {
                            annulWithdrawal();
                            isFinish = false;
                        } else {
                            showShortToast("密码错误");
                        }
                    } else {
                        showShortToast(jsonO.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isFinish) {
                    LoadingDialogManager.dismissLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // onFinish here does not dismiss, so the error path must close the loading dialog
                // itself.
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * 撤销提现
     */
    private void annulWithdrawal() {
        Map<String, String> params = new HashMap<>();
        params.put("payPassword", Md5Util.md5(SharedPrefUtil.get(this, "id", "").toString() + Md5Util.md5(payPassword)));
        // Uses the id from the loaded detail rather than the intent extra.
        params.put("id", detail.getId() + "");
        BaseActivity.baseUrl = ApiUrls.withdrawalSecondApi;
        initHttp();
        httpClient.post("annulWithdrawal.action", params, new BaseObserver<ResponseBody>(PutForwardDetailPageActivity.this) {

            // The loading dialog is dismissed here as well as in onNext and onError, so the dialog
            // opened by verifyPayPassword closes whichever path this request takes.
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
            }


            @Override
            public void onNext(ResponseBody bodyResponse) {
                super.onNext(bodyResponse);
                LoadingDialogManager.dismissLoading();
                try {
                    String result = new String(bodyResponse.bytes());
                    JSONObject jsonO = new JSONObject(result);
                    int status = jsonO.getInt("status");
                    if (status == 200) {
                        // On success the page reloads through the swipe view with its spinner
                        // shown, so the new status and the title action are redrawn.
                        swipe.post(new Runnable() {
                            @Override
                            public void run() {
                                swipe.setRefreshing(true);
                                loadDetail();
                            }
                        });
                    } else {
                        // A rejection from the server shows its message and leaves the page
                        // unchanged.
                        showShortToast(jsonO.getString("message"));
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
     * 获取详情信息
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        baseUrl = ApiUrls.withdrawalSecondApi;
        initHttp();
        params.put("id", withdrawId);
        // Typed callback: onSuccess receives a ShopResponse already holding a
        // PutForwardDetailModel, unlike the raw ResponseBody that the other two requests parse by
        // hand.
        httpClient.post("getSupplierWithdrawalVoById.action", params, new ResponseCallback<ShopResponse<PutForwardDetailModel>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ShopResponse<PutForwardDetailModel> data) {
                swipe.setRefreshing(false);
                // The title action is reset and hidden on every load. Only the pending branch
                // below sets it up again.
                setRightText(" ");
                rightTextView.setVisibility(View.GONE);
                detail = data.getData();
                txCodeTv.setText(detail.getCode());
                // Amounts get a ¥ prefix with the model's value appended unchanged; for example,
                // an amount of 100.5 shows as ¥100.5.
                putForwardMoney.setText(new StringBuilder().append("¥").append(detail.getAmount()).toString());
                costMoneyTv.setText(new StringBuilder().append("¥").append(detail.getCost()).toString());//手续费
                accountNameTv.setText(detail.getBankCardHolder());
                bankNameTv.setText(detail.getBankCardType());
                bankNumberTv.setText(detail.getBankCardNumber());
                bankBranchTv.setText(detail.getBankCardAddress());//开户行
                putForwardStatusTv.setText(detail.getStatusValue());
                createTimeTv.setText(detail.getCreated());
                operatePersonTv.setText(detail.getHandlerName());
                operateTimeTv.setText(detail.getModified());
                operateRemarkTv.setText(detail.getRemark());//备注
                // The sub-item section and its list are shown only when vos is non-null and
                // non-empty. Otherwise both are hidden and the adapter keeps whatever data it had
                // before.
                if (detail.getVos() != null && !detail.getVos().isEmpty()) {
                    llWithdraw.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setNewData(detail.getVos());
                } else {
                    llWithdraw.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
                // For the status text "申请中", the handler name and time are blanked and the title
                // action opens the password dialog that leads to cancellation.
                if (detail.getStatusValue().equals("申请中")) {
                    operatePersonTv.setText("");
                    operateTimeTv.setText("");
                    setRightText("撤销提现");
                    rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPasswordDialog();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // onFinish and onError both clear the spinner, so it stops even when onSuccess is
                // never reached.
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                swipe.setRefreshing(false);
            }
        });
    }

    @Override
    public void readIntentExtras() {
        withdrawId = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initListener() {
    }

    /**
     * 执行刷新
     */
    private void refresh() {
        // The spinner is turned on explicitly because a load started in code, unlike a pull
        // gesture, does not show it.
        swipe.setRefreshing(true);
        loadDetail();
    }
}
