/*
 * Lets a supplier withdraw available balance for selected orders, either to an Alipay account or
 * to a bank card. On creation the activity reads intent extras and the cached Alipay fields. It
 * then requests the supplier's balances, and when they arrive it loads the bank card list if none
 * was passed in and fills the card labels. A separate request shows or hides a reminder banner.
 * Orders are picked in another activity, whose result sets the order ids and the amount text.
 * Commit validates the input, asks for and checks the pay password, then posts to the endpoint for
 * the checked payment type; fields such as payPassword, bankCardId and withdrawAmount carry state
 * between these steps.
 */
package com.valdetix.gys.view.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.commont.ShopInfoModel;
import com.valdetix.gys.model.my.BankCardListModel;
import com.valdetix.gys.model.my.SupplierAccountModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.Md5Util;
import com.valdetix.gys.util.ResourceUtil;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.util.ktx.SpKt;
import com.valdetix.gys.util.ktx.StringKt;
import com.valdetix.gys.util.ktx.UiHelperKt;
import com.valdetix.gys.util.ktx.UploadUtils;
import com.valdetix.gys.util.ktx.ViewKtKt;
import com.valdetix.gys.util.ktx.ViewTextKt;
import com.valdetix.gys.view.activity.impl.PresentManagementListActivity;
import com.valdetix.gys.view.activity.impl.WithDrawOrderListActivity;
import com.valdetix.gys.view.widget.DialogPasswordView;
import com.valdetix.gys.view.widget.InfoItemView;
import com.valdetix.gys.view.widget.SingleCheckGroup;
import com.valdetix.gys.view.widget.SingleOptionPicker;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PutForwardOperationPageActivity extends BaseActivity {
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.surplus_amount_tv)
    TextView surplusAmountTv;
    @BindView(R.id.account_number_tv)
    TextView accountNumberTv;
    @BindView(R.id.bank_address_tv)
    TextView bankAddressTv;
    @BindView(R.id.account_type_tv)
    TextView accountTypeTv;
    @BindView(R.id.info_bank)
    InfoItemView infoBank;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.withdraw_account_tv)
    TextView withdrawAccountTv;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_remind)
    TextView tvRemind;
    @BindView(R.id.cl_remind)
    ConstraintLayout clRemind;
    @BindView(R.id.ll_surplus)
    LinearLayout llSurplus;
    @BindView(R.id.ll_frozen)
    LinearLayout llFrozen;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.frozen_limit_tv)
    TextView frozenLimitTv;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_pro)
    TextView tvPro;
    @BindView(R.id.ll_bank_card)
    LinearLayout llBankCard;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;

    @BindView(R.id.cl_choose_alipay)
    ConstraintLayout clChooseAlipay;
    @BindView(R.id.cl_choose_bankcard)
    ConstraintLayout clChooseBankcard;

    @BindView(R.id.et_alipay_account)
    EditText etAlipayAccount;
    @BindView(R.id.et_alipay_name)
    EditText etAlipayName;

    /**
     * Order ids returned by the order list activity. They are sent as "ids" in both withdraw
     * requests and passed back to that activity when it is reopened.
     */
    private String selectedOrderIds;
    private String bankCardNumber;
    /**
     * Copied from withdrawAccountTv's text at commit. It is parsed as a double for the checks in
     * onClick but sent as the original string.
     */
    private String withdrawAmount;
    /**
     * Available balance string from the account request. While it is blank, commit is rejected
     * with the insufficient-balance toast.
     */
    private String useBalance;
    /**
     * May arrive through the intent. When it is null, loadSupplierAccount fetches the list before
     * showing cards.
     */
    private BankCardListModel bankCardListModel;
    /**
     * Plain password from the password dialog. It is kept only so the submit methods can hash it.
     */
    private String payPassword;
    /**
     * Card id sent by the bank card path. It is set by showSelectedBankCard or by the picker, and
     * commit requires it to be non-blank when bank card is checked.
     */
    private String bankCardId;
    /**
     * Picker labels built in the same order as the card list, so a picker index maps directly to a
     * list index in onBankCardPicked.
     */
    private String[] bankCardDescriptions;
    private int chooseBankCardPosition;//选择银行卡的位置
    /**
     * One Intent reused for every navigation in this class. setClass only changes its target, so
     * extras put on it earlier stay on it.
     */
    private Intent navIntent;
    private SingleCheckGroup paymentTypeGroup; // 支付方式选择状态管理组

    //提交支付宝提现申请
    private void submitAlipayWithdraw(String alipayAccount, String alipayName) {
        // Runs only after the password check succeeds. It relies on withdrawAmount and
        // selectedOrderIds from onClick and on payPassword from onPasswordEntered.
        Map<String, Object> map = new HashMap<>();
        // 支付密码：md5(用户id + md5(密码))
        String snapSalt = Md5Util.md5(payPassword);
        // The stored user id is prefixed to the inner hash, so the same password gives a different
        // hash for each account.
        String id = SharedPrefUtil.get(PutForwardOperationPageActivity.this, "id", "").toString();
        String payPass = Md5Util.md5(id + snapSalt);
        map.put("payPassword", payPass);
        map.put("account", alipayAccount);
        map.put("username", alipayName);
        map.put("amount", withdrawAmount);
        map.put("ids", selectedOrderIds);
        // initHttp builds httpClient from baseUrl, so baseUrl has to be set first. Each request in
        // this class resets both, because the requests target different APIs.
        baseUrl = ApiUrls.withdrawalSecondApi;
        initHttp();
        httpClient.post("alipayWithdrawDeposit.action", map, new BaseObserver<ResponseBody>(PutForwardOperationPageActivity.this) {

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enables commit once the request ends, undoing the disable in onStart2.
                commitTv.setEnabled(true);
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                // Disabling commit while the request is in flight stops a second tap from sending
                // a duplicate withdrawal.
                commitTv.setEnabled(false);
                LoadingDialogManager.showLoading(PutForwardOperationPageActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody response) {
                super.onNext(response);
                LoadingDialogManager.dismissLoading();
                try {
                    String result = new String(response.bytes());
                    JSONObject jsonObject = new JSONObject(result);
                    // Status 200 means the request was accepted. In that case "data" holds the new
                    // withdrawal id, which is turned into a String for the detail page's "id"
                    // extra.
                    if (jsonObject.getInt("status") == 200) {
                        // 保存支付宝账号
                        SpKt.put("AlipayAccount", alipayAccount);
                        SpKt.put("AlipayName", alipayName);

                        navIntent.setClass(PutForwardOperationPageActivity.this, PutForwardDetailPageActivity.class);
                        navIntent.putExtra("id", jsonObject.getInt("data") + "");
                        startActivity(navIntent);
                        finish();
                    } else {
                        // Any other status shows the server's message and keeps the page open, so
                        // the user can retry.
                        showShortToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that isn't JSON, or lacks "status", "data" or "message", ends here
                    // with a generic failure toast.
                    showShortToast("提现失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network errors re-enable commit and clear the loading dialog, so the form stays
                // usable.
                commitTv.setEnabled(true);
                LoadingDialogManager.dismissLoading();
            }
        });

    }

    private void showSelectedBankCard() {
        // With no cards, the labels become an empty array and only the page is revealed.
        // bankCardId stays unset, so a bank card commit is refused.
        if (bankCardListModel == null || bankCardListModel.getData() == null || bankCardListModel.getData().isEmpty()) {
            bankCardDescriptions = new String[0];
            scroll.setVisibility(View.VISIBLE);
            commitTv.setVisibility(View.VISIBLE);
            return;
        }
        // chooseBankCardPosition comes from the intent and defaults to 0. It must lie within the
        // list size for this lookup to succeed.
        BankCardListModel.DataBean dataBean = bankCardListModel.getData().get(chooseBankCardPosition);
        bankCardId = dataBean.getBankCardId();
        bankCardNumber = dataBean.getBankCardNumber();
        // The label shows the card type and the last four characters. For example, number
        // 6222001234 gives "type(1234)", while numbers of four or fewer characters are shown
        // whole.
        if (bankCardNumber.length() > 4) {
            infoBank.setRightTextStr(dataBean.getBankCardType() + "(" + bankCardNumber.substring(bankCardNumber.length() - 4, bankCardNumber.length()) + ")");
        } else {
            infoBank.setRightTextStr(dataBean.getBankCardType() + "(" + bankCardNumber + ")");
        }
        accountTypeTv.setText("账户类型: " + dataBean.getTypeValue());
        bankAddressTv.setText("开户支行: " + dataBean.getBankCardAddress());
        accountNumberTv.setText("银行账户: " + dataBean.getBankCardHolder());
        // Builds one label per card, using the same last-four rule, for the picker in
        // showBankCardPicker.
        bankCardDescriptions = new String[bankCardListModel.getData().size()];
        for (int i = 0; i < bankCardListModel.getData().size(); i++) {
            BankCardListModel.DataBean dataBean1 = bankCardListModel.getData().get(i);
            String bankNumber = dataBean1.getBankCardNumber();
            if (bankNumber.length() > 4) {
                bankCardDescriptions[i] = dataBean1.getBankCardType() + "(" + bankNumber.substring(bankNumber.length() - 4, bankNumber.length()) + ")";
            } else {
                bankCardDescriptions[i] = dataBean1.getBankCardType() + "(" + bankNumber + ")";
            }
        }
        // 显示页面内容和提交按钮
        scroll.setVisibility(View.VISIBLE);
        commitTv.setVisibility(View.VISIBLE);
    }

    /**
     * Requests only the first page of at most 10 cards, so the picker can offer no more than ten.
     * onStart is empty because loadSupplierAccount has already shown the loading dialog, and this
     * request closes it.
     */
    private void loadBankCards() {
        Map<String, Object> map = new HashMap<>();
        baseUrl = ApiUrls.accountApi;
        initHttp();
        map.put("page", "1");
        map.put("size", "10");
        httpClient.request("findBankCardByCondition.action", map, new ResponseCallback<ShopResponse<BankCardListModel>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onSuccess(ShopResponse<BankCardListModel> response) {
                LoadingDialogManager.dismissLoading();
                // The fetched list replaces the field and is shown at chooseBankCardPosition.
                bankCardListModel = response.getData();
                showSelectedBankCard();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * Shows the loading dialog on start. onComplete does nothing, so the dialog is closed either
     * by the branches below or by loadBankCards when the call chains there.
     */
    private void loadSupplierAccount() {
        HashMap<String, String> map = new HashMap<>();
        baseUrl = ApiUrls.accountApi;
        initHttp();
        httpClient.request("getSupplierAccountBySupplierId.action", map, new ResponseCallback<ShopResponse<SupplierAccountModel>>() {
            @Override
            public void onStart() {
                LoadingDialogManager.showLoading(PutForwardOperationPageActivity.this, "");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(ShopResponse<SupplierAccountModel> response) {
                // With no data the loading dialog is closed and card loading is skipped for this
                // screen.
                if (response == null || response.getData() == null) {
                    LoadingDialogManager.dismissLoading();
                    return;
                }
                SupplierAccountModel responseData = response.getData();
                if (responseData != null) {
                    useBalance = responseData.getUseBalance();
                    String totalBalance = responseData.getTotalBalance();
                    // Frozen shows ¥0 unless both balances are present, in which case it is
                    // recomputed below.
                    frozenLimitTv.setText("¥0");
                    boolean useBalanceEmpty = GeneralUtils.isBlankString(useBalance);
                    boolean totalBalanceEmpty = GeneralUtils.isBlankString(totalBalance);
                    if (!useBalanceEmpty) {
                        // The hint prompting order selection is set only when a usable balance
                        // exists.
                        withdrawAccountTv.setHint("请选择提现订单");
                        surplusAmountTv.setText("¥" + useBalance);
                    }
                    if (!totalBalanceEmpty) {
                        totalAmountTv.setText("¥" + totalBalance);
                    }
                    if (!useBalanceEmpty && !totalBalanceEmpty) {
                        // Frozen is total minus usable, rounded half up to two places. For
                        // example, total 150.50 and usable 100.25 give ¥50.25.
                        BigDecimal subtract = new BigDecimal(Double.parseDouble(totalBalance) - Double.parseDouble(useBalance));
                        BigDecimal decimal = subtract.setScale(2, BigDecimal.ROUND_HALF_UP);
                        frozenLimitTv.setText("¥" + decimal.doubleValue());
                    }
                    List<String> clearingFormDescription = responseData.getClearingFormDescription();
                    if (GeneralUtils.isEmptyList(clearingFormDescription)) {
                        tvInfo.setVisibility(View.GONE);
                    } else {
                        // Starts with a header line. Each non-blank settlement note is then
                        // appended after a line break, and blank notes are skipped.
                        String info = "结算说明\n";
                        for (String s : clearingFormDescription) {
                            if (!GeneralUtils.isBlankString(s)) {
                                info += "\n" + s;
                            }
                        }
                        if (TextUtils.isEmpty(info)) {
                            tvInfo.setVisibility(View.GONE);
                        } else {
                            tvInfo.setText(ResourceUtil.getSpanText(info, 0, 4, 13));
                            tvInfo.setVisibility(View.VISIBLE);
                        }
                    }
                    // Static process text is set on every successful load, whether or not any
                    // notes exist.
                    String str="提现流程\n\n提交申请-→平台审核→审核通过→T+1到账，如审核驳回请再提现详情查看驳回原因。";
                    tvPro.setText(ResourceUtil.getSpanText(str,0,4,13));
                }
                // Cards are fetched only when no list came with the intent. Otherwise the passed
                // list is shown and the loading dialog is closed here, since loadBankCards won't
                // run.
                if (bankCardListModel == null) {
                    loadBankCards();
                } else {
                    LoadingDialogManager.dismissLoading();
                    showSelectedBankCard();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    private void loadCfcaStatus() {
        HashMap<String, String> map = new HashMap<>();
        baseUrl = ApiUrls.remoteApi;
        initHttp();
        // Uses the remote API, not the account API, so baseUrl is switched again before initHttp.
        httpClient.request("getSupplierDetailVoById.action", map, new ResponseCallback<ShopResponse<ShopInfoModel>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(ShopResponse<ShopInfoModel> response) {
                ShopInfoModel data = response.getData();
                // The banner shows only when the supplier detail's status is exactly "1". Any
                // other value, or missing data, hides it; on error the banner is left as it was.
                if (data != null && "1".equals(data.getCfcaStatus())) {
                    clRemind.setVisibility(View.VISIBLE);
                } else {
                    clRemind.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 银行卡选择后的回调处理
     */
    private void onBankCardPicked(SingleOptionPicker optionPicker, int index, String item) {
        // index is the picker position. It matches the card list order because
        // bankCardDescriptions was built in that order.
        optionPicker.dismiss();
        infoBank.setRightTextStr(item);
        accountTypeTv.setText("账户类型: " + bankCardListModel.getData().get(index).getTypeValue());
        bankAddressTv.setText("银行地址: " + bankCardListModel.getData().get(index).getBankCardAddress());
        accountNumberTv.setText("银行账户: " + bankCardListModel.getData().get(index).getBankCardHolder());
        // Only bankCardId changes here; chooseBankCardPosition keeps its intent value.
        bankCardId = bankCardListModel.getData().get(index).getBankCardId();
    }

    /**
     * 支付方式切换回调
     */
    private void onPaymentTypeChanged(View view) {
        // Only switches which input section is visible. The endpoint is chosen later by reading
        // paymentTypeGroup's checked id in onClick and onPasswordVerified.
        switch (view.getId()) {
            case R.id.cl_choose_alipay:
                llAlipay.setVisibility(View.VISIBLE);
                llBankCard.setVisibility(View.GONE);
                break;
            case R.id.cl_choose_bankcard:
                llAlipay.setVisibility(View.GONE);
                llBankCard.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 打开提现记录页面
     */
    private void openSettlementList(View view) {
        // Reuses navIntent, so any extras placed on it earlier go along to the record list.
        navIntent.setClass(PutForwardOperationPageActivity.this, PresentManagementListActivity.class);
        startActivity(navIntent);
    }

    /**
     * 银行信息点击事件
     */
    private void onBankInfoClicked(View view) {
        showBankCardPicker();
    }

    /**
     * 选择银行卡
     */
    private void showBankCardPicker() {
        // Labels come from bankCardDescriptions, which showSelectedBankCard fills. The first entry
        // is always preselected, whatever card is shown.
        final SingleOptionPicker optionPicker = new SingleOptionPicker(this, bankCardDescriptions);
        optionPicker.setAnimationStyle(R.style.MaterialDialogSheetAnimation);
        optionPicker.setOffset(2);
        optionPicker.setSelectedIndex(0);
        optionPicker.setTextSize(14);
        optionPicker.setLineColor(getResources().getColor(R.color.line_vertical_gray));
        optionPicker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
        optionPicker.setSubmitTextColor(getResources().getColor(R.color.button_text_color));
        optionPicker.setOnOptionSelectedListener((index, item) ->
            onBankCardPicked(optionPicker, index, item)
        );
        optionPicker.show();
    }

    /**
     * 选择提现订单点击事件
     */
    private void onWithdrawAccountClicked(View view) {
        // Sends the current ids so the order list can start from them. onActivityResult reads the
        // reply without checking request code 100.
        startActivityForResult(new Intent(this, WithDrawOrderListActivity.class).putExtra("ids", selectedOrderIds), 100);
    }

    /**
     * 拨打电话点击事件
     */
    private void onCustomerServiceCall(View view) {
        Uri uri = Uri.parse("tel:" + "020-55550100");
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    /**
     * 关闭提醒
     */
    private void onCloseRemind(View view) {
        // Hidden only for this activity instance; loadCfcaStatus sets the banner again on the next
        // creation.
        clRemind.setVisibility(View.GONE);
    }

    /**
     * 跳转至资金展示页面
     */
    private void openFrozenAmountPage(View view) {
        // No currentPos extra is sent, so the target uses its own default. The surplus and total
        // pages both pass 1.
        Intent intent = new Intent(context, FreezingAmountActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转至资金展示页面（currentPos 为 1）
     */
    private void openSurplusAmountPage(View view) {
        Intent intent = new Intent(context, FreezingAmountActivity.class);
        intent.putExtra("currentPos", 1);
        startActivity(intent);
    }

    /**
     * 跳转至资金展示页面（currentPos 为 1）
     */
    private void openTotalAmountPage(View view) {
        Intent intent = new Intent(context, FreezingAmountActivity.class);
        intent.putExtra("currentPos", 1);
        startActivity(intent);
    }

    /**
     * 校验支付密码结果后的处理逻辑
     */
    private Unit onPasswordVerified(Boolean verified) {
        // Returns null as the Unit result required by the Kotlin function type that
        // checkPayPassword expects.
        if (verified) {
            // 根据支付方式切换提交不同的接口
            if (paymentTypeGroup.getCheckedId() == R.id.cl_choose_alipay) {
                // 支付宝提现
                String alipayAccount = ViewTextKt.getTrimmedText(etAlipayAccount);
                String alipayName = ViewTextKt.getTrimmedText(etAlipayName);
                submitAlipayWithdraw(alipayAccount, alipayName);
            } else {
                // 银行卡提现
                submitBankCardWithdraw();
            }
        } else {
            showShortToast("密码错误");
        }
        return null;
    }

    /**
     * 支付密码输入完成后的回调
     */
    private void onPasswordEntered(Dialog mDialog, DialogPasswordView mDialogPasswordView) {
        // The dialog closes before the server check. The password is kept in a field so the submit
        // methods can hash it.
        mDialog.dismiss();
        payPassword = mDialogPasswordView.getStrPassword();

        // checkPayPassword reports the result through onPasswordVerified, which either submits or
        // shows a wrong-password toast.
        UploadUtils.checkPayPassword(context, payPassword, this::onPasswordVerified);
    }


    //提交银行卡提现申请
    private void submitBankCardWithdraw() {
        // Same flow as submitAlipayWithdraw, but it sends bankCardId in place of the account
        // fields and caches nothing on success.
        Map<String, Object> map = new HashMap<>();
        // 支付密码：md5(用户id + md5(密码))
        String snapSalt = Md5Util.md5(payPassword);
        String id = SharedPrefUtil.get(PutForwardOperationPageActivity.this, "id", "").toString();
        String payPass = Md5Util.md5(id + snapSalt);
        map.put("payPassword", payPass);
        map.put("bankCardId", bankCardId);
        map.put("amount", withdrawAmount);
        map.put("ids", selectedOrderIds);
        baseUrl = ApiUrls.withdrawalSecondApi;
        initHttp();
        httpClient.post("withdrawDeposit.action", map, new BaseObserver<ResponseBody>(PutForwardOperationPageActivity.this) {

            @Override
            public void onFinish() {
                super.onFinish();
                commitTv.setEnabled(true);
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                commitTv.setEnabled(false);
                LoadingDialogManager.showLoading(PutForwardOperationPageActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody response) {
                super.onNext(response);
                LoadingDialogManager.dismissLoading();
                try {
                    String result = new String(response.bytes());
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("status") == 200) {
                        navIntent.setClass(PutForwardOperationPageActivity.this, PutForwardDetailPageActivity.class);
                        navIntent.putExtra("id", jsonObject.getInt("data") + "");
                        startActivity(navIntent);
                        finish();
                    } else {
                        showShortToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("提现失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                commitTv.setEnabled(true);
                LoadingDialogManager.dismissLoading();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward_operation_page);
        // Binding must come before readIntentExtras, because that method writes into the bound
        // EditTexts.
        ButterKnife.bind(this);
        readIntentExtras();
        initView();
    }

    @Override
    public void readIntentExtras() {
        // Created before any navigation, since every navIntent use assumes it exists.
        navIntent = new Intent();
        chooseBankCardPosition = getIntent().getIntExtra("chooseBankCardPosition", 0);

        // getSerializableExtra gives null when the extra is absent, which makes
        // loadSupplierAccount fetch the cards.
        bankCardListModel = (BankCardListModel) getIntent().getSerializableExtra("bankCardListModel");

        // 加载支付宝账号缓存
        String savedAlipayAccount = SpKt.getString("AlipayAccount", "");
        String savedAlipayName = SpKt.getString("AlipayName", "");
        etAlipayAccount.setText(savedAlipayAccount);
        etAlipayName.setText(savedAlipayName);
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("提现(旧)");
        // initListener creates paymentTypeGroup, and it must run before any click or callback
        // reads the checked id.
        initListener();

        tvInfo.setVisibility(View.GONE);
        ViewKtKt.enableMarquee(tvRemind);
        // The balance request chains into card loading, and the card section appears once that
        // finishes.
        loadSupplierAccount();
        loadCfcaStatus();
        setRightText("提现记录");
        rightTextView.setOnClickListener(this::openSettlementList);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any RESULT_OK reply with data updates the selection, whatever the request code. The ids
        // are stored even when blank, but the amount text changes only when both ids and total are
        // non-blank.
        if (data != null && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("ids");
            this.selectedOrderIds = stringExtra;
            String totalStr = data.getStringExtra("totalStr");
            boolean blankString1 = GeneralUtils.isBlankString(totalStr);
            boolean blankString = GeneralUtils.isBlankString(stringExtra);
            if (!blankString1 && !blankString) {
                withdrawAccountTv.setText(totalStr);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_tv:
                // The amount is the text set from totalStr. A hint is not returned by getText, so
                // the field reads blank until orders are chosen.
                withdrawAmount = withdrawAccountTv.getText().toString();
                //处理申请逻辑
                if (GeneralUtils.isBlankString(withdrawAmount) || GeneralUtils.isBlankString(selectedOrderIds)) {
                    showShortToast("请选择提现订单");
                    return;
                }
                // The amount may not exceed the usable balance. For example, 120.00 against 100.50
                // shows the insufficient-balance toast.
                if (GeneralUtils.isBlankString(useBalance) || Double.parseDouble(withdrawAmount) > Double.parseDouble(useBalance)) {
                    showShortToast("余额不足");
                    return;
                }
                // An amount of exactly zero is rejected; this runs after the balance check.
                if (Double.parseDouble(withdrawAmount) == 0) {
                    showShortToast("金额须大于0");
                    return;
                }

                // 根据支付方式验证必填项
                if (paymentTypeGroup.getCheckedId() == R.id.cl_choose_alipay) {
                    String alipayAccount = ViewTextKt.getTrimmedText(etAlipayAccount);
                    if (GeneralUtils.isBlankString(alipayAccount)) {
                        showShortToast("请输入支付宝账号");
                        return;
                    }
                    // The Alipay account must pass either the phone number check or the email
                    // check.
                    if (!StringKt.isPhoneNumber(alipayAccount) && !StringKt.isEmail(alipayAccount)){
                        showShortToast("请输入正确的支付宝账号");
                        return;
                    }
                    String alipayName = ViewTextKt.getTrimmedText(etAlipayName);
                    if (GeneralUtils.isBlankString(alipayName)) {
                        showShortToast("请输入账户名称");
                        return;
                    }
                } else {
                    // The bank card path needs only a card id, which is set by
                    // showSelectedBankCard or the picker.
                    if (GeneralUtils.isBlankString(bankCardId)) {
                        showShortToast("请选择提银行卡");
                        return;
                    }
                }
                // The keyboard is closed before the password dialog, so it doesn't cover the
                // dialog.
                ViewKtKt.hideKeyboardForViews(context, Arrays.asList(etAlipayAccount, etAlipayName));

                DialogPasswordView dialogPasswordView = new DialogPasswordView(context);
                Dialog dialog = UiHelperKt.createPasswordDialog(context, dialogPasswordView);
                // When the password is fully entered, the dialog and view go to onPasswordEntered,
                // which continues to the password check and the submit.
                dialogPasswordView.setOnFinishInput(() -> {
                    onPasswordEntered(dialog, dialogPasswordView);
                });
                break;
            case R.id.withdraw_account_tv:
                onWithdrawAccountClicked(view);
                break;
            case R.id.tv_call:
                onCustomerServiceCall(view);
                break;
            case R.id.iv_close:
                onCloseRemind(view);
                break;
            case R.id.ll_frozen:
                openFrozenAmountPage(view);
                break;
            case R.id.ll_surplus:
                openSurplusAmountPage(view);
                break;
            case R.id.ll_total:
                openTotalAmountPage(view);
                break;
        }
    }

    @Override
    public void initListener() {
        // These views use the shared onClick switch. infoBank uses its own method reference, so
        // its id is not in the switch.
        ivClose.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        withdrawAccountTv.setOnClickListener(this);
        llSurplus.setOnClickListener(this);
        llFrozen.setOnClickListener(this);
        llTotal.setOnClickListener(this);
        // After this, paymentTypeGroup is created over the two choice layouts inside scroll and
        // defaults to Alipay. Its checked id later decides the validation and the endpoint.
        infoBank.setOnClickListener(this::onBankInfoClicked);

        // 初始化支付方式选择状态管理
        paymentTypeGroup = new SingleCheckGroup(
                scroll,
                this::onPaymentTypeChanged,
                new int[]{R.id.cl_choose_alipay, R.id.cl_choose_bankcard}
        );
        // 设置默认选中支付宝
        paymentTypeGroup.check(R.id.cl_choose_alipay);
    }
}
