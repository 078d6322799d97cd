/*
 * Copies an existing product under a new title and code. initData fills both fields and the source
 * id from the launching intent's extras. The right-hand done action checks that both fields are
 * non-empty, then copyProduct posts id, name and code to copyProductById.action while a loading
 * dialog is shown. On status 200 the screen sends an ordered broadcast with action
 * com.broadcast.refreshCommodityList, shows a toast and finishes; otherwise it shows the server's
 * message or a fallback text.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.util.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CopyNewShopActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.code_et)
    EditText codeEt;

    /**
     * Id of the product being copied, read from the "shop_id" extra. It stays null when the extra
     * is missing, and copyProduct rejects that before making any request.
     */
    private String shopId;

    @Override
    public void initView() {
        showBackButton();
        setTitleText("复制新商品");
        setRightText("完成");
        rightTextView.setTextColor(getResources().getColor(R.color.blue_text_color));

        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_textview: //完成
                // TextUtils.isEmpty rejects only empty text, so a whitespace-only value such as "
                // " is accepted as a title or code.
                if (TextUtils.isEmpty(nameEt.getText())) {
                    showShortToast("请填写商品标题");
                    return;
                }
                if (TextUtils.isEmpty(codeEt.getText())) {
                    showShortToast("请填写商品编号");
                    return;
                }
                copyProduct(nameEt.getText().toString(), codeEt.getText().toString());
                break;
        }

    }

    private void copyProduct(String name, String code) {
        Map<String, Object> map = new HashMap<>();
        // The id is checked before the request is built, so a blank id shows an error toast and
        // nothing is sent.
        if (GeneralUtils.isBlankString(shopId)) {
            showShortToast("数据异常，稍后再试");
            return;
        }
        map.put("id", shopId);
        map.put("name", name);
        map.put("code", code);

        // baseUrl is assigned before initHttp is called, and httpClient is used only after both
        // steps.
        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.requestRaw("copyProductById.action", map, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CopyNewShopActivity.this, "");
            }


            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                // dismissLoading is also called in onFinish and onError, so the dialog is cleared
                // on whichever of these paths runs.
                LoadingDialogManager.dismissLoading();
                try {
                    // Reads the whole body as a string using the platform default charset and
                    // expects a JSON object with an int "status". Invalid JSON or a missing status
                    // field lands in the catch, which shows the fallback failure toast.
                    String rspdata = new String(responseBody.bytes());
                    JSONObject json = new JSONObject(rspdata);
                    int status = json.getInt("status");
                    if (status == 200) {
                        Intent intent = new Intent("com.broadcast.refreshCommodityList");
                        sendOrderedBroadcast(intent, null);
                        showShortToast("修改商品成功");
                        finish();

                    } else {
                        String messgae = json.getString("message");
                        // getString throws if "message" is absent, which also ends in the catch. A
                        // message that is present but blank is replaced by the fallback text.
                        if (GeneralUtils.isBlankString(messgae)) {
                            messgae = "修改商品失败";
                        }
                        showShortToast(messgae);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("修改商品失败");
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
        setContentView(R.layout.activity_copy_shop_manage);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String name = intent.getStringExtra("shop_name");
            if (!TextUtils.isEmpty(name)) {
                nameEt.setText(name);
            }
            String code = intent.getStringExtra("shop_code");
            if (!TextUtils.isEmpty(code)) {
                codeEt.setText(code);
            }
            shopId = intent.getStringExtra("shop_id");
        }
    }

    @Override
    public void bindListeners() {
        rightTextView.setOnClickListener(this);
    }
}
