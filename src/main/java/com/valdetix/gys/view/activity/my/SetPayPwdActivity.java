/*
 * Sets a payment password in two steps on a PasswordView built in code. The first completed entry
 * is stored, and the view resets and prompts again. The second entry is compared with the first: a
 * match turns the confirm button black and wires it to submit, while a mismatch clears both
 * entries and shows the error. Submitting posts an MD5 of the confirmed password to
 * updatePassword.action. A status of 200 closes the screen, and only when data is true does it set
 * RESULT_OK.
 */
package com.valdetix.gys.view.activity.my;

import android.os.Bundle;
import android.view.View;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.Md5Util;
import com.valdetix.gys.view.widget.PasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SetPayPwdActivity extends BaseActivity {


    private PasswordView passwordView;
    /**
     * First entry; blank means the next completed input counts as the first.
     */
    private String firstPassword;
    /**
     * Second entry; it is compared with firstPassword in validatePassword.
     */
    private String confirmPassword;//第二次输入的密码

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordView = new PasswordView(this);
        setContentView(passwordView);
        // Every completed entry goes through onPasswordInputFinished, which decides by the stored
        // fields whether it is the first or the confirming input.
        passwordView.setOnFinishInput(()->onPasswordInputFinished());
        initData();
        initView();
    }

    private void onPasswordInputFinished() {
        if (GeneralUtils.isBlankString(firstPassword)) {
            //第一次输入
            firstPassword = passwordView.getStrPassword();
            passwordView.setPromptTextAgain();
            passwordView.clearPassword();
            passwordView.setPwdErrorGone();
            // A gray button with a no-op click handler means the button does nothing until the two
            // entries match.
            passwordView.sureButton.setBackground(getResources().getDrawable(R.drawable.button_gray_corners));
            passwordView.setSureOnClick(view -> onPlaceholderClickAgain(view));
        } else {
            // If this block leads to a match, confirmPassword is now non-blank, so the next block
            // also runs and re-reads the same input, repeating the comparison.
            if (!GeneralUtils.isBlankString(firstPassword) && GeneralUtils.isBlankString(confirmPassword)) {
                confirmPassword = passwordView.getStrPassword();
                validatePassword(passwordView);
            }
            // Also handles input finished after a match: the new entry replaces confirmPassword
            // and is checked against the first again.
            if (!GeneralUtils.isBlankString(firstPassword) && !GeneralUtils.isBlankString(confirmPassword)) {
                confirmPassword = passwordView.getStrPassword();
                validatePassword(passwordView);
            }
        }
    }

    private static void onPlaceholderClickAgain(View view) {
        //什么也不做(点击了再次输入密码)
    }

    private static void onPlaceholderClick(View view) {
        //什么也不做(第二次输入密码错误,密码初始化了)
    }

    private void validatePassword(PasswordView passwordView) {
        // firstPassword is non-blank here because onPasswordInputFinished calls this only from its
        // else branch.
        if (firstPassword.equals(confirmPassword)) {
            //两次输入密码一致
            passwordView.sureButton.setBackground(getResources().getDrawable(R.drawable.button_black_corners));
            // This is the only place the submit handler is attached, so a request is sent only
            // after the two entries match.
            passwordView.setSureOnClick(view -> onSureClick(view));
        } else {
            //两次输入密码不一致
            firstPassword = "";
            confirmPassword = "";
            passwordView.setPromptText();
            passwordView.clearPassword();
            passwordView.setPwdErrorVisible();
            passwordView.sureButton.setBackground(getResources().getDrawable(R.drawable.button_gray_corners));
            passwordView.setSureOnClick(view -> onPlaceholderClick(view));
        }
    }

    private void onSureClick(View view) {
        //点击确定
        //设置支付密码
        updatePayPassword();

    }

    @Override
    public void initView() {
        initListener();
        showBackButton();
        setTitleText("设置支付密码");

    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    private void updatePayPassword() {
        //设置支付密码
        Map<String, Object> params = new HashMap<>();
        // Sends only the MD5 of the confirmed password, which equals firstPassword at this point
        // because submit is enabled only after a match.
        params.put("payPassword", Md5Util.md5(confirmPassword));
        baseUrl = ApiUrls.accountApi;
        initHttp();
        // onStart2 shows the loading dialog, and onNext, onFinish and onError each dismiss it, so
        // it closes whichever way the call ends.
        httpClient.requestRaw("updatePassword.action", params, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(SetPayPwdActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody value) {
                super.onNext(value);
                LoadingDialogManager.dismissLoading();
                try {
                    // Reads the whole body into a string, which is then parsed as a JSON object
                    // with status, data and message.
                    String res = new String(value.bytes());
                    JSONObject resObj = new JSONObject(res);
                    // On status 200 the screen finishes whether data is true or false; any other
                    // status keeps it open and shows the server's message.
                    if (resObj.getInt("status") == 200) {
                        boolean data = resObj.getBoolean("data");
                        if (data) {
                            setResult(RESULT_OK);
                        } else {
                            showShortToast("设置失败");
                        }
                        finish();
                    } else {
                        showShortToast(resObj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("设置失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }
        });
    }
}
