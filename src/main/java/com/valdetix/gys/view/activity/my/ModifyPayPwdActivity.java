/*
 * Sets a new private password in two entry rounds through a PasswordView. The first entry is
 * stored, the second is compared with it, and a match turns on the confirm button. Confirm posts
 * the shop id and new password to the shop API. When the server reports success, the activity
 * returns the password with result code 100 and closes. firstPassword and secondPassword record
 * which round the next finished entry belongs to, and an entry equal to the "oldPwd" extra is
 * rejected.
 */
package com.valdetix.gys.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.widget.PasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import listener.OnPasswordFinishListener;

/**
 * 修改展厅密码
 */
public class ModifyPayPwdActivity extends BaseActivity {
    /**
     * Result code set only after a confirmed change; the caller checks it in its result handler.
     */
    public static final int RESULT_PWD_CHANGED = 100;
    private String firstPassword;
    private String secondPassword;
    private PasswordView passwordView;
    private String shopId;
    private String oldPassword;

    private void verifyNewPassword(PasswordView passwordView) {
        // The first entry is set at this point, because this runs only after a second entry.
        if (firstPassword.equals(secondPassword)) {
            passwordView.confirmButton.setBackground(getResources().getDrawable(R.drawable.button_black_corners));
            passwordView.setSureOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPasswordChange();
                }
            });
        } else {
            // Resetting both to empty strings makes the next finished entry count as a new first
            // entry. For example, 123456 then 654321 clears both and prompts again.
            firstPassword = "";
            secondPassword = "";
            passwordView.setPromptTextByType("请重新设置私密展厅密码");
            passwordView.clearInput();
            passwordView.setPwdErrorVisible();
            passwordView.confirmButton.setBackground(getResources().getDrawable(R.drawable.button_gray_corners));
            // An empty listener leaves the gray confirm button doing nothing.
            passwordView.setSureOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private void submitPasswordChange() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", shopId);
        // The second entry is sent; it equals the first whenever confirm is active.
        map.put("exhibitionHallPwd", secondPassword);
        baseUrl = ApiUrls.shopApi;
        initHttp();
        httpClient.post("update.action", map, new BaseObserver<ResponseBody>(ModifyPayPwdActivity.this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                LoadingDialogManager.showLoading(ModifyPayPwdActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                JSONObject jsonObject;
                try {
                    String string = new String(responseBody.bytes());
                    jsonObject = new JSONObject(string);
                    // Success needs both status 200 and a data value of true. Any other status
                    // shows the server's message; parse or read errors are only printed.
                    if (jsonObject.getInt("status") == 200) {
                        Boolean aBoolean = jsonObject.getBoolean("data");
                        if (aBoolean) {
                            showShortToast("密码修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("shop_pwd", secondPassword);
                            // The caller receives the new password under "shop_pwd".
                            setResult(RESULT_PWD_CHANGED, intent);
                            finish();
                        } else {
                            showShortToast("修改失败");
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

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordView = new PasswordView(this);
        setContentView(passwordView);
        passwordView.setPromptTextByType("请设置新的私密展厅密码");
        passwordView.setOnFinishInput(new OnPasswordFinishListener() {
            @Override
            public void onInputFinished() {
                // Every finished entry is compared with the old password first. A blank old
                // password skips this check.
                if (!GeneralUtils.isBlankString(oldPassword) && oldPassword.equals(passwordView.getStrPassword())) {
                    showShortToast("新密码与老密码一致，请重新修改");
                    passwordView.clearInput();
                    passwordView.setPwdErrorGone();
                } else if (GeneralUtils.isBlankString(firstPassword) && GeneralUtils.isBlankString(secondPassword)) {
                    firstPassword = passwordView.getStrPassword();
                    passwordView.setPromptTextAgain();
                    passwordView.clearInput();
                    passwordView.setPwdErrorGone();
                    // Confirm stays inactive until the second entry matches.
                    passwordView.confirmButton.setBackground(getResources().getDrawable(R.drawable.button_gray_corners));
                    passwordView.setSureOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else if (!GeneralUtils.isBlankString(firstPassword) && GeneralUtils.isBlankString(secondPassword)) {
                    secondPassword = passwordView.getStrPassword();
                    verifyNewPassword(passwordView);
                } else if (!GeneralUtils.isBlankString(firstPassword) && !GeneralUtils.isBlankString(secondPassword)) {
                    secondPassword = passwordView.getStrPassword();
                    verifyNewPassword(passwordView);
                }
            }
        });
        // Runs after the listener is registered; the listener reads oldPassword only when input
        // finishes, by which time it is loaded.
        initData();
        initView();
    }

    @Override
    public void initView() {
        initListener();
        showBackButton();
        setTitleText("设置私密展厅密码");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without an intent, shopId and oldPassword stay null; a null old password counts as blank
        // in the check above.
        if (intent != null) {
            shopId = intent.getStringExtra("shopId");
            oldPassword = intent.getStringExtra("oldPwd");
        }
    }

    @Override
    public void initListener() {

    }
}
