/*
 * Runs the supplier's account page. On creation it binds views, pads the title bar by the status
 * bar height, and loads the supplier detail and account records. It reloads them on resume, on
 * swipe and after login. The detail is kept in shopInfo and published to GlobalData, and it drives
 * the header texts and several entries. The account call caches the pay-password flag in shared
 * preferences. The wallet and withdrawal entries share a chain: login check, then the pay-password
 * flag (fetched if absent, set-up screen if false), then checkCfcaStatus, which hands off to the
 * wallet, to a status handler, or to the bank-card lookup that opens the withdrawal page.
 */
package com.valdetix.gys.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseFragment;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.CustomDialog;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.commont.ShopInfoModel;
import com.valdetix.gys.model.my.BankCardListModel;
import com.valdetix.gys.model.my.SupplierAccountModel;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.util.ktx.GlobalData;
import com.valdetix.gys.util.ktx.UiHelperKt;
import com.valdetix.gys.view.activity.impl.AddBankCardActivity;
import com.valdetix.gys.view.activity.impl.SettingActivity;
import com.valdetix.gys.view.activity.my.FreezingAmountActivity;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;
import com.valdetix.gys.view.activity.my.PutForwardOperationPageActivity;
import com.valdetix.gys.view.activity.my.ReceiptBillActivity;
import com.valdetix.gys.view.activity.my.ReceivablesCodeActivity;
import com.valdetix.gys.view.activity.my.RefundListActivity;
import com.valdetix.gys.view.activity.my.SetPayPwdActivity;
import com.valdetix.gys.view.activity.my.SupplierDetailActivity;
import com.valdetix.gys.view.activity.my.wallet.MyWalletActivity;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.apache.commons.collections4.CollectionUtils;

/**
 * @ Description: 我的
 */
public class MyFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView releases it, after which
     * the bound view fields below are null.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.click_login_tv)
    TextView clickLoginTv;
    @BindView(R.id.setting_ll)
    LinearLayout settingLl;
    @BindView(R.id.basic_data_ll)
    LinearLayout basicDataLl;
    @BindView(R.id.my_wallet_ll)
    LinearLayout myWalletLl;
    @BindView(R.id.message_ll)
    LinearLayout messageLl;
    /**
     * Pull-to-refresh container; only loadSupplierDetail's callbacks stop its spinner, while
     * loadSupplierAccount never touches it.
     */
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.withdrawals_manage_ll)
    LinearLayout withdrawalsManageLl;
    @BindView(R.id.receipt_bill_ll)
    LinearLayout receiptBillLl;
    @BindView(R.id.freezing_amount_ll)
    LinearLayout freezingAmountLl;
    @BindView(R.id.refund_list_ll)
    LinearLayout refundListLl;
    @BindView(R.id.receivables_code_ll)
    LinearLayout receivablesCodeLl;
    @BindView(R.id.ll_verified)
    LinearLayout llVerified;
    @BindView(R.id.tv_verified_status)
    TextView tvVerifiedStatus;
    @BindView(R.id.tv_verified_company)
    TextView tvVerifiedCompany;
    /**
     * Filled by updateShopViews and cleared by onLogout.
     */
    @BindView(R.id.tv_withdrawals_remind)
    TextView tvWithdrawalsRemind;

    /**
     * Latest supplier detail from loadSupplierDetail, null until the first success; entries that
     * need it request it instead of navigating while it is null.
     */
    private ShopInfoModel shopInfo;

    /**
     * Called from onCreateView right after binding; there is nothing to prepare here.
     */
    @Override
    public void initData() {

    }

    /**
     * Routes the tappable rows to this fragment's onClick; getContentView calls it, so the fields
     * are already bound.
     */
    @Override
    public void initView() {
        clickLoginTv.setOnClickListener(this);
        settingLl.setOnClickListener(this);
        basicDataLl.setOnClickListener(this);
        myWalletLl.setOnClickListener(this);
        messageLl.setOnClickListener(this);
        basicDataLl.setOnClickListener(this);
        withdrawalsManageLl.setOnClickListener(this);
        receiptBillLl.setOnClickListener(this);
        freezingAmountLl.setOnClickListener(this);
        refundListLl.setOnClickListener(this);
        receivablesCodeLl.setOnClickListener(this);
        llVerified.setOnClickListener(this);
    }


    /**
     * Only a successful return with the wallet code 9527 or the withdrawal code 9528 resumes the
     * flow. These are the codes handed to SetPayPwdActivity, so a finished password set-up goes
     * straight on to checkCfcaStatus with the same code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 9527 || requestCode == 9528) {
            checkCfcaStatus(requestCode);
        }
    }

    /**
     * Most entries call redirectToLoginIfNeeded first and go on only when it returns false;
     * setting_ll skips that check, and click_login_tv only triggers it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.click_login_tv:
                GeneralUtils.redirectToLoginIfNeeded(getActivity());
                break;
            case R.id.setting_ll:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.basic_data_ll:
                if (!GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    startActivity(new Intent(getActivity(), SupplierDetailActivity.class));
                }
                break;
            case R.id.freezing_amount_ll:
                if (!GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    startActivity(new Intent(getActivity(), FreezingAmountActivity.class));
                }
                break;
            // Needs shopInfo to choose the page title; without it the tap only starts a detail
            // reload, and the user must tap again once the detail arrives.
            case R.id.ll_verified:
                if (!GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    if (shopInfo != null) {
                        Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
                        intent.putExtra("url", ApiUrls.weixinBaitiaoUrl);
                        // An enterpriseCertification of "1" picks the already-certified title; any
                        // other value, null included, picks the certification title.
                        if ("1".equals(shopInfo.getEnterpriseCertification())) {
                            intent.putExtra("title", "认证信息");
                        } else {
                            intent.putExtra("title", "企业认证");
                        }
                        startActivity(intent);
                    } else {
                        loadSupplierDetail();
                    }
                }
                break;
            case R.id.my_wallet_ll:
                if (!GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    // The cached pay-password flag picks the path. A null read fetches the account
                    // with code 9527, true moves on to checkCfcaStatus, and false offers the
                    // set-up dialog.
                    if (SharedPrefUtil.get(getActivity(), "isPassword", false) == null) {
                        loadSupplierAccount(9527);
                    } else if ((boolean) SharedPrefUtil.get(getActivity(), "isPassword", false)) {
                        checkCfcaStatus(9527);
                    } else {
                        // Cancelling leaves nothing to resume; accepting starts password set-up
                        // for result, so onActivityResult can continue with 9527.
                        CustomDialog dialog = new CustomDialog(getActivity());
                        dialog.setTitleText("您还没设置支付密码哦");
                        dialog.thirdLayout.setVisibility(View.GONE);
                        dialog.showFirstButton("取消", R.color.gray_text_color, v -> dialog.dismiss());
                        dialog.showSecondButton("前往设置", R.color.dialog_text_yellow, v -> {
                            dialog.dismiss();
                            startActivityForResult(new Intent(getActivity(), SetPayPwdActivity.class), 9527);
                        });
                    }
                }
                break;
            case R.id.withdrawals_manage_ll:
                // Same chain as the wallet entry but with code 9528, which sends checkCfcaStatus
                // past its wallet branch; returning here has the same effect as break.
                if (GeneralUtils.redirectToLoginIfNeeded(getContext())) {
                    return;
                }
                if (SharedPrefUtil.get(getActivity(), "isPassword", false) == null) {
                    loadSupplierAccount(9528);
                } else if ((boolean) SharedPrefUtil.get(getActivity(), "isPassword", false)) {
                    checkCfcaStatus(9528);
                } else {
                    CustomDialog dialog = new CustomDialog(getActivity());
                    dialog.setTitleText("您还没设置支付密码哦");
                    dialog.thirdLayout.setVisibility(View.GONE);
                    dialog.showFirstButton("取消", R.color.gray_text_color, v -> dialog.dismiss());
                    dialog.showSecondButton("前往设置", R.color.dialog_text_yellow, v -> {
                        dialog.dismiss();
                        startActivityForResult(new Intent(getActivity(), SetPayPwdActivity.class), 9528);
                    });
                }
                break;
            case R.id.receipt_bill_ll:
                if (!GeneralUtils.redirectToLoginIfNeeded(getContext())) {
                    startActivity(new Intent(getActivity(), ReceiptBillActivity.class));
                }
                break;
            case R.id.refund_list_ll:
                if (!GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    startActivity(new Intent(getActivity(), RefundListActivity.class));
                }
                break;
            // Passes the QR code URL from shopInfo; as with ll_verified, a missing shopInfo only
            // triggers a reload.
            case R.id.receivables_code_ll:
                if (!GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    if (shopInfo != null) {
                        Intent intent = new Intent(getActivity(), ReceivablesCodeActivity.class);
                        intent.putExtra("receiptQrCodeUrl", shopInfo.getReceiptQrCodeUrl());
                        startActivity(intent);
                    } else {
                        loadSupplierDetail();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then binds before getContentView touches any bound view;
        // swapping these steps would dereference null fields.
        rootView = inflater.inflate(R.layout.fragment_my, null);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return getContentView();
    }

    /**
     * Unbinding nulls the view fields, so network callbacks that land later must check getView()
     * before touching swipe. Unregistering is wrapped because Android throws for a receiver that
     * is not registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        try {
            requireActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when a non-blank token is stored, and only then re-enables pull-to-refresh;
        // code 0 keeps the account fetch silent.
        if (!GeneralUtils.isBlankString(SharedPrefUtil.get(getActivity(), "token", "").toString())) {
            loadSupplierDetail();
            loadSupplierAccount(0);
            swipe.setEnabled(true);
        }
    }

    /**
     * Fetches only the supplier detail; the wallet and withdrawal entries load the pay-password
     * flag when they find none cached.
     */
    @Override
    protected void onLogin() {
        loadSupplierDetail();
    }

    /**
     * Resets the header texts to their logged-out state.
     */
    @Override
    protected void onLogout() {
        clickLoginTv.setText("点击登录>>");
        tvWithdrawalsRemind.setText("");
        tvVerifiedStatus.setText("实名认证");
        tvVerifiedCompany.setText("");
    }

    /**
     * Adds the status bar height to both the title bar's height and the title text's top margin,
     * so the text sits below the status bar while the bar's background extends under it. It adds
     * to the current values, so it must run once per inflated view.
     */
    @Override
    public View getContentView() {
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        titleParams.height += ImmersionBar.getStatusBarHeight(this);
        ll_title.setLayoutParams(titleParams);
        LinearLayout.LayoutParams titleTextParams = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
        titleTextParams.topMargin += ImmersionBar.getStatusBarHeight(this);
        tv_title.setLayoutParams(titleTextParams);
        initView();
        registerBroadcasts(false);
        // Posting defers the first load until swipe is laid out, so refreshData's
        // setRefreshing(true) shows the spinner; swipe-driven reloads use reloadData, since the
        // gesture already shows one.
        swipe.post(this::refreshData);
        swipe.setOnRefreshListener(this::reloadData);
        return rootView;
    }

    private void refreshData() {
        swipe.setRefreshing(true);
        loadSupplierDetail();
        loadSupplierAccount(0);
    }

    private void reloadData() {
        loadSupplierDetail();
        loadSupplierAccount(0);
    }

    /**
     * Without a token it only stops the spinner. baseUrl and httpClient are shared fields, so each
     * request method sets baseUrl right before initHttp rebuilds the client; the detail request
     * itself sends no parameters.
     */
    private void loadSupplierDetail() {
        if (GeneralUtils.isEmptyObject(SharedPrefUtil.get(getActivity(), "token", ""))) {
            swipe.setRefreshing(false);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        baseUrl = ApiUrls.remoteApi;
        initHttp();
        httpClient.request("getSupplierDetailVoById.action", map, new ResponseCallback<ShopResponse<ShopInfoModel>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // The view may be gone by the time the response lands, and swipe is null after
                // unbind.
                if (getView() != null) {
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(ShopResponse<ShopInfoModel> shopInfoModelShopResponse) {
                if (getView() == null) {
                    return;
                }
                swipe.setRefreshing(false);
                // Stores the detail, publishes it to GlobalData and caches its id before redrawing
                // the header.
                shopInfo = shopInfoModelShopResponse.getData();
                GlobalData.getShopInfo().postValue(shopInfo);
                SharedPrefUtil.put(getActivity(), "id", shopInfo.getId());
                updateShopViews();
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    swipe.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Code 0 is a silent background refresh. A positive code (9527 or 9528) shows a loading dialog
     * and, on success, continues that entry's flow with the same code.
     */
    private void loadSupplierAccount(int requestCode) {
        if (GeneralUtils.isEmptyObject(SharedPrefUtil.get(getActivity(), "token", ""))) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        baseUrl = ApiUrls.accountApi;
        initHttp();
        httpClient.request("getSupplierAccountBySupplierId.action", map, new ResponseCallback<ShopResponse<SupplierAccountModel>>() {

            @Override
            public void onStart() {
                if (requestCode > 0) {
                    LoadingDialogManager.showLoading(getActivity(), "");
                }
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onSuccess(ShopResponse<SupplierAccountModel> supplierAccountModelShopResponse) {
                LoadingDialogManager.dismissLoading();
                // The flag is cached even on silent refreshes, so later taps can skip this
                // request.
                boolean isPassword = supplierAccountModelShopResponse.getData().isIsPassword();
                SharedPrefUtil.put(getActivity(), "isPassword", isPassword);
                // A false flag opens password set-up for result; onActivityResult picks the flow
                // up after it succeeds.
                if (requestCode > 0) {
                    if (isPassword) {
                        checkCfcaStatus(requestCode);
                    } else {
                        startActivityForResult(new Intent(getActivity(), SetPayPwdActivity.class), requestCode);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * Does nothing until shopInfo has loaded. Code 9527 with notecase "0" calls the status handler
     * with false and opens the wallet from its callback. Otherwise, a cfcaAccount of "1" calls the
     * handler with true and routes its result to handleCfcaRealResult, and every other case goes
     * straight to the bank-card lookup. Example: code 9528 with cfcaAccount "0" reaches
     * loadBankCards directly, and so does 9527 with notecase "1" and cfcaAccount "0".
     */
    private void checkCfcaStatus(int requestCode) {
        if (shopInfo == null) {
            return;
        }
        if (requestCode == 9527 && "0".equals(shopInfo.getNotecase())) {
            UiHelperKt.handleCfcaStatus(
                    requireActivity(),
                    shopInfo.getCfcaStatus(),
                    shopInfo.getCfcaType(),
                    false,
                    this::openWalletActivity
            );
        } else if ("1".equals(shopInfo.getCfcaAccount())) {
            UiHelperKt.handleCfcaStatus(
                    requireActivity(),
                    shopInfo.getCfcaStatus(),
                    shopInfo.getCfcaType(),
                    true,
                    this::handleCfcaRealResult
            );
        } else {
            loadBankCards();
        }
    }

    /**
     * Callback for the wallet branch; it ignores its status argument and returns null for the Unit
     * result.
     */
    private Unit openWalletActivity(String status) {
        MyWalletActivity.start(requireActivity(), shopInfo.getCfcaType());
        return null;
    }

    /**
     * Only the status REAL_SUCCESS continues to the bank-card lookup. Otherwise the toast text
     * comes from shopInfo's cfcaStatus, not from the argument: "4", "7" and "65" each map to a
     * message, and any other value leaves an empty string.
     */
    private Unit handleCfcaRealResult(String status) {
        if ("REAL_SUCCESS".equals(status)) {
            loadBankCards();
        } else {
            String error = "";
            switch (shopInfo.getCfcaStatus()) {
                case "4":
                    error = "资金账户账户冻结";
                    break;
                case "7":
                    error = "资金账户已验证-待人工审核";
                    break;
                case "65":
                    error = "资金账户开户成功但信息异常";
                    break;
            }
            showToast(error);
        }
        return null;
    }

    /**
     * Requests page 1 of bank cards, up to 100 per page, from the account API. It runs after the
     * pay-password and cfca checks, so it is reached only through checkCfcaStatus or
     * handleCfcaRealResult.
     */
    private void loadBankCards() {
        Map<String, String> map = new HashMap<>();
        baseUrl = ApiUrls.accountApi;
        initHttp();
        map.put("page", "1");
        map.put("size", "100");
        httpClient.request("findBankCardByCondition.action", map, new ResponseCallback<ShopResponse<BankCardListModel>>() {

            @Override
            public void onStart() {
                LoadingDialogManager.showLoading(getActivity(), "");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onSuccess(ShopResponse<BankCardListModel> supplierAccountModel) {
                LoadingDialogManager.dismissLoading();
                BankCardListModel bankCardListModel = supplierAccountModel.getData();
                // With at least one card it opens the withdrawal page carrying the whole list as a
                // serializable extra. With none it offers the add-card screen, flagged with
                // needPutForward "yes".
                if (CollectionUtils.isNotEmpty(bankCardListModel.getData())) {
                    Intent intent = new Intent(getActivity(), PutForwardOperationPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankCardListModel", bankCardListModel);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    CustomDialog dialog = new CustomDialog(getActivity());
                    dialog.setTitleText("您还没有添加银行卡哦");
                    dialog.thirdLayout.setVisibility(View.GONE);
                    dialog.showFirstButton("取消", R.color.gray_text_color, v -> dialog.dismiss());
                    dialog.showSecondButton("前往添加", R.color.dialog_text_yellow, v -> {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
                        intent.putExtra("needPutForward", "yes");
                        startActivity(intent);
                    });
                }

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * Copies shopInfo onto the header. The company name shows only when enterpriseCertification is
     * "1", and is blank if there is no authentication record. The withdrawal reminder shows only
     * when cfcaAccount is "1" and cfcaStatus is not "1": with cfcaAccount "1", status "4" shows it
     * and status "1" clears it.
     */
    private void updateShopViews() {
        clickLoginTv.setText(shopInfo.getName());
        if ("1".equals(shopInfo.getEnterpriseCertification())) {
            tvVerifiedStatus.setText("已实名认证");
            if (shopInfo.getEnterpriseAuthentication() != null) {
                tvVerifiedCompany.setText(shopInfo.getEnterpriseAuthentication().getEnterpriseName());
            } else {
                tvVerifiedCompany.setText("");
            }
        } else {
            tvVerifiedStatus.setText("实名认证");
            tvVerifiedCompany.setText("");
        }
        if ("1".equals(shopInfo.getCfcaAccount()) && !"1".equals(shopInfo.getCfcaStatus())) {
            tvWithdrawalsRemind.setText("银行存管，更快更安全，立即开通");
        } else {
            tvWithdrawalsRemind.setText("");
        }
    }
}
