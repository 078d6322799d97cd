/*
 * Lets the user change the pay password through three entries on one PasswordView: the old
 * password, the new one, then the new one again. Each finished entry reaches onInputFinished,
 * which picks a step by checking which of oldPassword, newPassword and confirmPassword are blank.
 * On failure, verifyOldPassword and handleNewPassword blank some of those fields, which moves the
 * flow back a step. The server checks the old password before a new one is taken. updatePassword
 * sends both passwords once the two new entries match and the confirm button is tapped.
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
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.widget.PasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import listener.OnPasswordFinishListener;

public class UpdatePayPwdActivity extends BaseActivity {
    /**
     * Created in onCreate and used as the whole content view. The callbacks below read entries
     * from it and reset it.
     */
    private PasswordView passwordView;
    /**
     * These three strings are the step state. A blank value means that entry has not been accepted
     * yet.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    @Override
    public void onClick(View v) {

    }

    /**
     * 校验密码
     */
    private void verifyOldPassword() {
        // The old password is sent as md5 of the stored user id followed by md5 of the raw entry.
        // With id "42" and entry "123456", the value is md5("42" + md5("123456")).
        Map<String, String> params = new HashMap<String, String>();
        String idString = SharedPrefUtil.get(this, "id", "").toString();
        params.put("payPassword", Md5Util.md5(idString + Md5Util.md5(oldPassword)));
        baseUrl = ApiUrls.accountApi;
        initHttp();
        httpClient.post("checkPayPassword.action", params, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(UpdatePayPwdActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody value) {
                super.onNext(value);
                LoadingDialogManager.dismissLoading();
                try {
                    // Expects a JSON body with an integer status and, when the status is 200, a
                    // boolean data flag. A parse failure is caught and only printed.
                    JSONObject jo = new JSONObject(new String(value.bytes()));
                    int status = jo.getInt("status");
                    if (status == 200) {
                        boolean checkResult = jo.getBoolean("data");
                        if (checkResult) {
                            // oldPassword already holds this entry from onInputFinished, and the
                            // view has not been cleared yet, so this reread keeps the same value
                            // before the prompt moves on to the new password.
                            oldPassword = passwordView.getStrPassword();
                            passwordView.setPromptTextByType("请设置新密码用于支付验证");
                            passwordView.clearPassword();
                            passwordView.setPwdErrorGone();
                            showShortToast("验证成功");
                        } else {
                            showShortToast("密码错误");
                            // Blanking oldPassword sends the next finished entry back to the first
                            // step, so the user has to type the old password again.
                            oldPassword = "";
                            passwordView.clearPassword();
                            passwordView.setPwdErrorGone();
                        }
                    } else {
                        oldPassword = "";
                        passwordView.clearPassword();
                        passwordView.setPwdErrorGone();
                        showShortToast(jo.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
                // A network failure also blanks oldPassword, so the next entry is verified again.
                oldPassword = "";
                passwordView.clearPassword();
            }
        });
    }

    /**
     * 处理新密码
     */
    private void handleNewPassword(PasswordView passwordView) {
        // On a match, the confirm button gets the button_black_corners background and a listener
        // that calls updatePassword. On a mismatch, both new entries are blanked, so the next
        // entry restarts at the new-password step with the error line shown.
        if (newPassword.equals(confirmPassword)) {
            passwordView.sureTv.setBackground(getResources().getDrawable(R.drawable.button_black_corners));
            passwordView.setSureOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePassword();
                }
            });
        } else {
            newPassword = "";
            confirmPassword = "";
            passwordView.setPromptTextByType("请设置新密码用于支付验证");
            passwordView.clearPassword();
            passwordView.setPwdErrorVisible();
        }
    }

    /**
     * 修改支付密码
     */
    private void updatePassword() {
        Map<String, String> params = new HashMap<String, String>();
        // The new password is sent as a plain md5 of the raw entry. The old one reuses the
        // id-prefixed form from verifyOldPassword, so the two hashes differ even for the same
        // input.
        params.put("payPassword", Md5Util.md5(confirmPassword));//新支付密码
        String idString = SharedPrefUtil.get(this, "id", "").toString();
        params.put("oldPassword", Md5Util.md5(idString + Md5Util.md5(oldPassword)));//原支付密码
        baseUrl = ApiUrls.accountApi;
        initHttp();
        httpClient.post("updatePassword.action", params, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(UpdatePayPwdActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody value) {
                super.onNext(value);
                LoadingDialogManager.dismissLoading();
                try {
                    JSONObject jo = new JSONObject(new String(value.bytes()));
                    int status = jo.getInt("status");
                    if (status == 200) {
                        boolean checkResult = jo.getBoolean("data");
                        // Only status 200 with data true closes the screen. Any other reply keeps
                        // all entries and the confirm listener, so the user can tap again.
                        if (checkResult) {
                            showShortToast("修改成功");
                            finish();
                        } else {
                            showShortToast("修改失败");
                        }
                    } else {
                        showShortToast(jo.getString("message"));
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
    public void initView() {
        initData();
        showBackButton();
        setTitleText("设置支付密码");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in code and set as the whole content, so no layout is inflated here.
        passwordView = new PasswordView(this);
        setContentView(passwordView);
        passwordView.setPromptTextByType("请输入原来的支付密码以验证身份");
        // The first entry is taken as the old password and verified. Once the old password is set,
        // the next entry is stored as the new one. The entry after that is stored as the
        // confirmation and compared. If all three are already set, a further entry overwrites the
        // confirmation and is compared again.
        passwordView.setOnFinishInput(new OnPasswordFinishListener() {
            @Override
            public void onInputFinished() {
                //第一步验证原密码
                if (GeneralUtils.isBlankString(oldPassword)) {
                    oldPassword = passwordView.getStrPassword();
                    verifyOldPassword();
                } else if (!GeneralUtils.isBlankString(oldPassword) && GeneralUtils.isBlankString(newPassword) && GeneralUtils.isBlankString(confirmPassword)) {
                    //设置新密码
                    newPassword = passwordView.getStrPassword();
                    passwordView.setPromptTextAgain();
                    passwordView.clearPassword();
                    passwordView.setPwdErrorGone();
                    // Until a matching confirmation arrives, the button gets the gray background
                    // and a click that does nothing. This also replaces any listener left from an
                    // earlier match.
                    passwordView.sureTv.setBackground(getResources().getDrawable(R.drawable.button_gray_corners));
                    passwordView.setSureOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else if (!GeneralUtils.isBlankString(oldPassword) && !GeneralUtils.isBlankString(newPassword) && GeneralUtils.isBlankString(confirmPassword)) {
                    confirmPassword = passwordView.getStrPassword();
                    handleNewPassword(passwordView);
                } else if (!GeneralUtils.isBlankString(oldPassword) && !GeneralUtils.isBlankString(newPassword) && !GeneralUtils.isBlankString(confirmPassword)) {
                    confirmPassword = passwordView.getStrPassword();
                    handleNewPassword(passwordView);
                }
            }
        });
        // Both initListeners and initData are empty here, so initView only adds the back button
        // and the title.
        initListeners();
        initView();
    }
}
