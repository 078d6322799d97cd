/*
 * Lets the user enter or edit a bank card's holder, account type, number, bank name and branch,
 * then saves it after a pay-password check. When started with a serialized card under
 * "bankCardListModel", it fills the form from that card and sends the card's id with the save;
 * otherwise the save adds a new card. A save click checks the four text fields and opens a bottom
 * password dialog. When input is complete it calls checkPayPassword.action, and only a true data
 * flag leads on to updateBankCard.action. On success it broadcasts
 * com.broadcast.refreshBankCardList so an open card list reloads, then finishes.
 */
package com.valdetix.gys.view.activity.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.my.BankCardListModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.Md5Util;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.activity.my.PutForwardOperationPageActivity;
import com.valdetix.gys.view.widget.DialogPasswordView;
import com.valdetix.gys.view.widget.SingleOptionPicker;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import listener.OnPasswordFinishListener;

public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.account_name_et)
    EditText accountNameEt;
    @BindView(R.id.account_type_tv)
    TextView accountTypeTv;
    @BindView(R.id.choose_account_type_ll)
    RelativeLayout chooseAccountTypeLl;
    @BindView(R.id.bank_account_et)
    EditText bankAccountEt;
    @BindView(R.id.bank_name_et)
    EditText bankNameEt;
    @BindView(R.id.bank_branch_et)
    EditText bankBranchEt;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.save_tv)
    TextView saveTv;
    /**
     * The picker's two options: corporate (对公账户) and personal (对私账户). submitBankCard sends type
     * "1" when the label matches the first one and "2" for anything else.
     */
    private String[] accountTypes = {"对公账户", "对私账户"};
    /**
     * Card passed in for editing. Null means add mode, which decides the title, the success toast,
     * whether an id is sent and whether the withdrawal screen may open.
     */
    private BankCardListModel.DataBean bankCard;
    /**
     * Copies of the four text fields taken when save is clicked. submitBankCard sends these
     * copies, not the live field contents.
     */
    private String bankCardHolder;
    private String bankCardNumber;
    private String bankCardType;
    private String bankCardAddress;
    /**
     * Plain entered password, kept from the dialog callback until both requests have run. Each
     * request hashes it again.
     */
    private String payPassword;
    /**
     * Extra from the caller. Any non-blank value makes a successful add open
     * PutForwardOperationPageActivity before this screen finishes.
     */
    private String needPutForward;

    /**
     * Sends MD5(stored user id + MD5(entered password)) to checkPayPassword.action. It moves on to
     * submitBankCard only when status is 200 and data is true. A false data flag shows a
     * wrong-password toast, and any other status shows the server's message.
     */
    private void verifyPayPassword() {
        Map<String, Object> mapInfo = new HashMap<>();
        mapInfo.put("payPassword", Md5Util.MD5(SharedPrefUtil.get(this, "id", "").toString() + Md5Util.MD5(payPassword)));
        baseUrl = ApiUrls.accountApi;
        initHttp();
        // The loading dialog is shown in onRequestStart and dismissed in onNext, onError and
        // onFinish, so it closes whichever way the request ends.
        httpClient.requestRaw("checkPayPassword.action", mapInfo, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                LoadingDialogManager.showLoading(AddBankCardActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody response) {
                super.onNext(response);
                LoadingDialogManager.dismissLoading();
                try {
                    // Parse failures, such as a missing status or data key, are only printed. The
                    // user sees no message and nothing is saved.
                    byte[] responseBytes = response.bytes();
                    String responseBody = new String(responseBytes);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    if (jsonObject.getInt("status") == 200) {
                        boolean isCheck = jsonObject.getBoolean("data");
                        if (isCheck){
                            submitBankCard();
                        }else {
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
     * Hides the keyboard if it is active for the holder field, then shows a full-width password
     * sheet at the bottom of the screen. Finishing input stores the password, closes the sheet and
     * starts verification.
     */
    private void showPasswordDialog() {
        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm1.isActive(accountNameEt)) {
            //软键盘是打开的
            //隐藏软键盘
            imm1.hideSoftInputFromWindow(AddBankCardActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        DialogPasswordView payPasswordView = new DialogPasswordView(this);
        final Dialog passwordDialog = new Dialog(this, R.style.my_dialog);
        passwordDialog.setContentView(payPasswordView);
        Window window2 = passwordDialog.getWindow();
        window2.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window2.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) AddBankCardActivity.this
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
                // The password is read before the dialog is dismissed. This stored value is what
                // both verifyPayPassword and submitBankCard hash.
                payPassword = payPasswordView.getStrPassword();
                passwordDialog.dismiss();
                verifyPayPassword();
            }
        });
    }

    /**
     * Builds the save request from the copied fields. For example, choosing 对私账户 while editing a
     * card with id 7 sends type "2" plus id 7; a new card sends no id. The password hash is sent
     * again with the update.
     */
    private void submitBankCard() {
        Map<String, Object> mapInfo = new HashMap<>();
        // Any label text other than the first option sends type 2, including whatever the layout
        // shows before a choice is made.
        if (accountTypeTv.getText().equals("对公账户")) {
            mapInfo.put("type", "1");
        } else {
            mapInfo.put("type", "2");
        }
        if (bankCard != null) {
            mapInfo.put("id", bankCard.getBankCardId());
        }
        mapInfo.put("bankCardHolder", bankCardHolder);
        mapInfo.put("bankCardNumber", bankCardNumber);
        mapInfo.put("bankCardType", bankCardType);
        mapInfo.put("bankCardAddress", bankCardAddress);
        mapInfo.put("payPassword", Md5Util.MD5(SharedPrefUtil.get(this, "id", "").toString() + Md5Util.MD5(payPassword)));
        baseUrl = ApiUrls.accountApi;
        initHttp();
        httpClient.requestRaw("updateBankCard.action", mapInfo, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                LoadingDialogManager.showLoading(AddBankCardActivity.this, "");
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
                        if (bankCard != null) {
                            showShortToast("修改成功");
                            // This ordered broadcast is received by BankCardListActivity's
                            // receiver, which reloads the list from page 1.
                            Intent intent1 = new Intent("com.broadcast.refreshBankCardList");
                            sendOrderedBroadcast(intent1, null);
                        } else {
                            showShortToast("添加成功");
                            Intent intent1 = new Intent("com.broadcast.refreshBankCardList");
                            sendOrderedBroadcast(intent1, null);
                            //用于体现跳转
                            if (!GeneralUtils.isBlankString(needPutForward)) {
                                Intent intent2 = new Intent(AddBankCardActivity.this, PutForwardOperationPageActivity.class);
                                startActivity(intent2);
                            }
                        }
                        // Every successful save closes the form. A non-200 status leaves the form
                        // open with the server message shown.
                        finish();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        // Extras must be read before initView, because initView picks add or edit mode from
        // bankCard.
        readIntentExtras();
        initView();
    }

    @Override
    public void readIntentExtras() {
        bankCard = (BankCardListModel.DataBean) getIntent().getSerializableExtra("bankCardListModel");
        needPutForward = getIntent().getStringExtra("needPutForward");
    }

    @Override
    public void initView() {
        showBackButton();
        // Add-mode title by default; it is replaced below when a card is being edited.
        setTitleText("添加银行卡");
        setListeners();
        if (bankCard != null) {
            setTitleText("修改银行卡");
            accountNameEt.setText(bankCard.getBankCardHolder());
            // Shows the card's type label from getTypeValue. submitBankCard later turns this label
            // back into 1 or 2 by comparing it to the first option.
            accountTypeTv.setText(bankCard.getTypeValue());
            bankAccountEt.setText(bankCard.getBankCardNumber());
            bankNameEt.setText(bankCard.getBankCardType());
            bankBranchEt.setText(bankCard.getBankCardAddress());
        }
    }

    @Override
    public void setListeners() {
        saveTv.setOnClickListener(this);
        chooseAccountTypeLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_account_type_ll:
                // A new picker is built on each click and always preselects index 0. The chosen
                // label text goes into accountTypeTv and decides the type sent on save.
                SingleOptionPicker picker = new SingleOptionPicker(this, accountTypes);
                picker.setAnimationStyle(R.style.MaterialDialogSheetAnimation);
                picker.setOffset(2);
                picker.setSelectedIndex(0);
                picker.setTextSize(14);
                picker.setLineColor(getResources().getColor(R.color.line_vertical_gray));
                picker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
                picker.setSubmitTextColor(getResources().getColor(R.color.button_text_color));
                picker.setOnOptionSelectedListener(new SingleOptionPicker.OnOptionSelectedListener() {

                    @Override
                    public void onOptionSelected(int index, String item) {
                        accountTypeTv.setText(item);
                        picker.dismiss();
                    }
                });
                picker.show();
                break;
            case R.id.save_tv:
                bankCardHolder = accountNameEt.getText().toString();
                bankCardNumber = bankAccountEt.getText().toString();
                bankCardType = bankNameEt.getText().toString();
                bankCardAddress = bankBranchEt.getText().toString();

                // All four text fields must be non-blank before the password is asked for. The
                // account type is not checked here.
                if (GeneralUtils.isBlankString(bankCardHolder) || GeneralUtils.isBlankString(bankCardNumber) || GeneralUtils.isBlankString(bankCardType) ||
                        GeneralUtils.isBlankString(bankCardAddress)) {
                    showShortToast("请完善内容");
                    return;
                }
                showPasswordDialog();
                break;
        }
    }
}
