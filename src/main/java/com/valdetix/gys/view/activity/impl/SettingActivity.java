/*
 * Shows a settings screen whose rows depend on whether a login token is stored in shared
 * preferences. Without a token the pay-password, bank-card and logout rows are hidden. With one,
 * each resume asks the account API for the pay-password state, caches it in hasPayPassword and in
 * preferences, then reveals the password and bank-card rows. Clicks route through onClick to
 * password screens, a bank-card list guarded by that flag, an update check, logout or web pages.
 * Each network call first points the shared static BaseActivity.baseUrl at its own API, then calls
 * initHttp.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.config.GeneralConfig;
import com.valdetix.gys.dialog.CustomDialog;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.commont.ApkUpdateModel;
import com.valdetix.gys.model.my.SupplierAccountModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.update.UpdateService;
import com.valdetix.gys.util.ActivityRegistry;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;
import com.valdetix.gys.view.activity.my.SetPayPwdActivity;
import com.valdetix.gys.view.activity.my.UpdatePayPwdActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_pay_password)
    TextView tvPayPassword;
    @BindView(R.id.update_pwd_ll)
    LinearLayout updatePwdLl;
    @BindView(R.id.bank_card_ll)
    LinearLayout bankCardLl;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.check_version_ll)
    LinearLayout checkVersionLl;
    @BindView(R.id.exit_ll)
    LinearLayout exitLl;
    @BindView(R.id.user_agree_ll)
    LinearLayout userAgreeLl;
    @BindView(R.id.user_secert_ll)
    LinearLayout userSecertLl;

    /**
     * Filled only by loadPayPasswordState's success callback and false until then, so a click
     * before the response opens the set-password screen and the bank-card row shows the prompt
     * dialog.
     */
    private boolean hasPayPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("设置");
        initListeners();

        // Prefixes the configured version name, e.g. 1.2.0 is shown as V1.2.0.
        versionTv.setText("V" + GeneralConfig.versionName);

        // The token is read with an empty-string default. Only the hide branch touches the
        // password and bank-card rows; the else branch leaves them as the layout declares them
        // until loadPayPasswordState makes them visible.
        if (GeneralUtils.isNullOrZeroLenght(SharedPrefUtil.get(this, "token", "").toString())) {
            updatePwdLl.setVisibility(View.GONE);
            bankCardLl.setVisibility(View.GONE);
            exitLl.setVisibility(View.GONE);
        } else {
            exitLl.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so coming back from a password screen
        // refreshes the flag and the row label.
        if (!GeneralUtils.isNullOrZeroLenght(SharedPrefUtil.get(this, "token", "").toString())) {
            loadPayPasswordState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so only a completed password setup continues.
        if (resultCode != RESULT_OK) {
            return;
        }
        //支付密码设置完成后进入银行卡列表
        if (requestCode == 9527) {
            Intent intent = new Intent(context, BankCardListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void initListeners() {
        updatePwdLl.setOnClickListener(this);
        bankCardLl.setOnClickListener(this);
        exitLl.setOnClickListener(this);
        checkVersionLl.setOnClickListener(this);
        userAgreeLl.setOnClickListener(this);
        userSecertLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_pwd_ll:
                Intent updatePwdIntent = new Intent();
                // Both destinations receive the same setPwdType extra; only the target class
                // depends on the cached flag.
                if (hasPayPassword) {
                    updatePwdIntent.setClass(context, UpdatePayPwdActivity.class);
                } else {
                    updatePwdIntent.setClass(context, SetPayPwdActivity.class);
                }
                updatePwdIntent.putExtra("setPwdType", "修改密码");
                startActivity(updatePwdIntent);
                break;
            case R.id.bank_card_ll:
                if (hasPayPassword) {
                    Intent bankCardIntent = new Intent(context, BankCardListActivity.class);
                    startActivity(bankCardIntent);
                } else {
                    // Without a pay password the list is not opened; a two-button dialog offers
                    // the set-password screen for a result, which onActivityResult then continues.
                    CustomDialog customDialog = new CustomDialog(context);
                    customDialog.setTitleText("您还没设置支付密码哦");
                    // Only the first two buttons are used, so the third button row is hidden.
                    customDialog.thirdLayout.setVisibility(View.GONE);
                    customDialog.showFirstButton("取消", R.color.gray_text_color, view -> {
                        customDialog.dismiss();
                    });
                    customDialog.showSecondButton("前往设置", R.color.dialog_text_yellow, view -> {
                        customDialog.dismiss();
                        Intent setIntent = new Intent(context, SetPayPwdActivity.class);
                        startActivityForResult(setIntent, 9527);
                    });
                }

                break;
            case R.id.check_version_ll:
                checkAppVersion();
                break;
            case R.id.exit_ll:
                // Confirming runs logOut; local login data is cleared only when that request
                // delivers a body to onNext.
                CustomDialog customDialog = new CustomDialog(this);
                customDialog.setTitleText("是否退出优选商家版?");
                customDialog.thirdLayout.setVisibility(View.GONE);
                customDialog.showFirstButton("取消", R.color.gray_text_color, view -> {
                    customDialog.dismiss();
                });
                customDialog.showSecondButton("确定", R.color.dialog_text_yellow, view -> {
                    logOut();
                    customDialog.dismiss();
                });
                break;
            case R.id.user_agree_ll:
                Intent userDeal = new Intent(context, NormalWebViewActivity.class);
                userDeal.putExtra("url", ApiUrls.userAgreementUrl);
                userDeal.putExtra("title", "用户协议");
                startActivity(userDeal);
                break;
            case R.id.user_secert_ll:
                Intent userSecert = new Intent(context, NormalWebViewActivity.class);
                userSecert.putExtra("url", ApiUrls.privacyAgreementUrl);
                userSecert.putExtra("title", "隐私政策");
                startActivity(userSecert);
                break;
        }
    }

    /**
     * Posts the current version name to the APK API and picks a dialog from the mode of the
     * returned update; a null data field means no update and only shows a toast.
     */
    private void checkAppVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("version", GeneralConfig.versionName);
        // baseUrl is a static field on BaseActivity, so every request here reassigns it first and
        // calls initHttp after the assignment.
        BaseActivity.baseUrl = ApiUrls.apkApi;
        initHttp();
        httpClient.post("getApkUpdateByAndroid", params, new ResponseCallback<ShopResponse<ApkUpdateModel>>() {

            @Override
            public void onStart() {
                LoadingDialogManager.showLoading(SettingActivity.this, "");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onSuccess(ShopResponse<ApkUpdateModel> response) {
                LoadingDialogManager.dismissLoading();
                ApkUpdateModel data = response.getData();
                if (data == null) {
                    showShortToast("当前已是最新版本");
                    return;
                }
                String mode = data.getMode();
                // Mode 1: the negative button exits the whole app through ActivityRegistry, and
                // the positive button starts the download but leaves the dialog open.
                if (mode.equals("1")) {
                    me.drakeet.materialdialog.MaterialDialog materialDialog = new me.drakeet.materialdialog.MaterialDialog(SettingActivity.this)
                            .setTitle("检测到新版本")
                            .setMessage(Html.fromHtml(data.getRemark()));
                    materialDialog.setPositiveButton("更新", (view) -> {
                        UpdateService.UpdateDownloader.create(data.getUrl()).start(SettingActivity.this);
                        showShortToast("正在后台开始下载...");
                    }).setNegativeButton("退出", (view) -> {
                        materialDialog.dismiss();
                        ActivityRegistry.exitApp();
                    });
                    materialDialog.show();
                } else if (mode.equals("2")) {
                    me.drakeet.materialdialog.MaterialDialog materialDialog = new me.drakeet.materialdialog.MaterialDialog(SettingActivity.this)
                            .setTitle("检测到新版本")
                            .setMessage(Html.fromHtml(data.getRemark()));
                    materialDialog.setPositiveButton("更新", (view) -> {
                        UpdateService.UpdateDownloader.create(data.getUrl()).start(SettingActivity.this);
                        showShortToast("正在后台开始下载...");
                        materialDialog.dismiss();
                    }).setNegativeButton("下次再说", (view) -> {
                        materialDialog.dismiss();
                    });
                    materialDialog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    private void loadPayPasswordState() {
        // Sent with an empty map; the request carries no fields of its own.
        HashMap<String, String> headers = new HashMap<>();
        BaseActivity.baseUrl = ApiUrls.accountApi;
        initHttp();
        httpClient.post("getSupplierAccountBySupplierId.action", headers, new ResponseCallback<ShopResponse<SupplierAccountModel>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ShopResponse<SupplierAccountModel> response) {
                SupplierAccountModel data = response.getData();
                // The flag is also saved under isPassword, the key clearLoginAndExit removes on
                // logout.
                hasPayPassword = data.isIsPassword();
                SharedPrefUtil.put(context, "isPassword", hasPayPassword);

                // Rows hidden by initView for a missing token become visible only once this
                // response arrives.
                updatePwdLl.setVisibility(View.VISIBLE);
                bankCardLl.setVisibility(View.VISIBLE);

                //密码已经设置
                if (hasPayPassword) {
                    tvPayPassword.setText("修改支付密码");
                } else {
                    tvPayPassword.setText("设置支付密码");
                }
            }

            // On failure the flag keeps its previous value and the rows keep their current
            // visibility.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void logOut() {
        BaseActivity.baseUrl = ApiUrls.loginApi;
        Map<String, String> params = new HashMap<>();
        // The stored token is the only parameter sent.
        params.put("token", SharedPrefUtil.get(getApplicationContext(), "token", "").toString());
        initHttp();
        httpClient.post("logOut", params, new BaseObserver<ResponseBody>(this) {

            @Override
            public void onStart2() {
                LoadingDialogManager.showLoading(SettingActivity.this, "");
            }

            // An error only closes the loading dialog, so the stored token and visible rows stay
            // as they were.
            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody baseModel) {
                clearLoginAndExit();
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * Removes every login-related preference key, including the cached isPassword flag, and hides
     * the logout row before broadcasting and finishing.
     */
    private void clearLoginAndExit() {
        SharedPrefUtil.remove(this, "token");
        SharedPrefUtil.remove(this, "shopId");
        SharedPrefUtil.remove(this, "loginModel");
        SharedPrefUtil.remove(this, "mobile");
        SharedPrefUtil.remove(this, "isPassword");
        exitLl.setVisibility(View.GONE);
        // Sent as an ordered broadcast with no required permission, so receivers registered for
        // this action run one at a time in priority order.
        Intent intent = new Intent("com.broadcast.logout");
        //发送退出登录广播
        sendOrderedBroadcast(intent, null);
        finish();
    }

    @Override
    public void initData() {

    }

}
