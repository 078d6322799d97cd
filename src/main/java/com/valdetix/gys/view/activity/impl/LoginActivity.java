/*
 * Lets a user sign in with a phone number and either an SMS code or a password. On open it fetches
 * an image code and keeps its uuid and picture. The text the user types for that image is sent
 * with the uuid to request an SMS code, and a successful send starts a 60-second countdown on the
 * send button. The passwordMode LiveData is the shared switch: its observer reshapes the form, and
 * login reads it to send either an MD5 of the password or the raw code. A successful login saves
 * the returned fields, fetches a push registration id if none is held, broadcasts the login and
 * closes the screen.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.base.BaseApplication;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.LoginModel;
import com.valdetix.gys.novate.HttpClient2;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.ktx.ViewKtKt;
import com.valdetix.gys.util.Md5Util;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;
import com.valdetix.gys.view.widget.CountDownHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import annotations.ContextAnnotation;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.et_identifier)
    EditText etIdentifier;
    @BindView(R.id.fl_agree)
    FrameLayout flAgree;
    @BindView(R.id.getCode_tv)
    TextView getCodeTv;
    @BindView(R.id.iv_identifier)
    ImageView ivIdentifier;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.ll_identifier)
    LinearLayout llIdentifier;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.secret_tv)
    TextView secretTv;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_code_title)
    TextView tvCodeTitle;
    @BindView(R.id.tv_identifier)
    TextView tvIdentifier;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;
    @BindView(R.id.user_tv)
    TextView userTv;
    /**
     * Trimmed text of codeEt, captured only when the login button passes its checks; it holds the
     * SMS code or the plain password depending on passwordMode.
     */
    private String inputCode;
    /**
     * Trimmed phone number, refreshed on each send-code or login tap before validation, so
     * sendSmsCode and login always use the latest typed value.
     */
    private String mobile;
    /**
     * Uuid of the image code last shown; sendSmsCode pairs it with the typed image text, so it
     * stays null until an image code has loaded.
     */
    private String imageUuid;

    /**
     * Starts at false (SMS-code mode), so getValue never returns null here and its unboxing in
     * onClick and login is sound.
     */
    private final MutableLiveData<Boolean> passwordMode = new MutableLiveData<>(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // loadData runs before initView, so the test-host number is already in mobileEt and the
        // image request is under way before listeners are attached.
        loadData();
        initView();
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("示例商城商家版");
        bindListeners();
    }

    @Override
    public void loadData() {
        // Only on the test host is the phone field prefilled with a fixed number, to save typing.
        if (ApiUrls.isTestHostEnabled()) {
            mobileEt.setText("13000000000");
        }
        loadImageCode();
    }

    private void loadImageCode() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map and reads the raw body, because the JSON is parsed by hand
        // below rather than into a model.
        HttpClient2.getInstance().getClient().requestRaw("/supplier/image/verification/remote/getImageCode", params,
                new BaseObserver<ResponseBody>(LoginActivity.this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LoadingDialogManager.dismissLoading();
                    }

                    @Override
                    public void onStart2() {
                        super.onStart2();
                        LoadingDialogManager.showLoading(LoginActivity.this.context, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the loading dialog; the old image, if any,
                        // stays and the user can tap it to try again.
                        LoadingDialogManager.dismissLoading();
                    }

                    @Override
                    public void onNext(@ContextAnnotation ResponseBody value) {
                        try {
                            String jsonStr = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // The uuid is stored before the image is decoded, so a malformed
                                // base64 field still leaves a usable uuid.
                                imageUuid = data.optString("uuid");
                                // Takes the part after the first comma, which drops a data-URI
                                // prefix: "data:image/png;base64,AAAA" gives "AAAA". A value with
                                // no comma throws out of range, which the catch below swallows,
                                // leaving the image unchanged.
                                byte[] decode = Base64.decode(data.optString("base64").split(",")[1], Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                ivIdentifier.setImageBitmap(bmp);
                            } else {
                                showShortToast(jsonObject.getString("message"));
                            }

                        } catch (Exception e) {
                            // Any parse or decode failure, including a missing data object, is
                            // only logged; the user sees no message.
                            e.printStackTrace();
                        } finally {
                            // The body is closed in finally so the response is released whether
                            // parsing succeeds or fails.
                            value.close();
                        }
                    }
                });
    }


    @Override
    public void bindListeners() {
        // The activity itself is the click listener for all nine views, and onClick routes them by
        // id.
        getCodeTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        tvSmsLogin.setOnClickListener(this);
        ivIdentifier.setOnClickListener(this);
        flAgree.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        userTv.setOnClickListener(this);
        secretTv.setOnClickListener(this);

        LoginActivity activity = LoginActivity.this;
        // Hides the agreement row while the soft keyboard is shown and restores it when the
        // keyboard closes.
        ViewKtKt.addKeyboardVisibilityListener(LoginActivity.this, isKeyboardVisible -> {
            return activity.updateAgreeVisibility(isKeyboardVisible);
        });


        // LiveData delivers its current value once the activity is started, so
        // switchLoginMode(false) runs once on open and sets up the SMS-code layout before any
        // toggle.
        passwordMode.observe(this, codeMode -> {
            activity.switchLoginMode(codeMode);
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent2;
        switch (v.getId()) {
            case R.id.getCode_tv:
                mobile = mobileEt.getText().toString().trim();
                String code = etIdentifier.getText().toString().trim();

                // The request is sent only while the label reads exactly "获取验证码"; any other text
                // on it makes the tap do nothing.
                if (!getCodeTv.getText().toString().equals("获取验证码")) {
                    return;
                }

                if (GeneralUtils.isBlankString(mobile)) {
                    showShortToast("请输入手机号");
                    return;
                }

                if (!GeneralUtils.isPhoneNumber(mobile)) {
                    showShortToast("请输入正确手机号");
                    return;
                }

                // The image text is checked last, after the phone number, so the phone message
                // takes priority when both are empty.
                if (GeneralUtils.isBlankString(code)) {
                    showShortToast("请输入识别码");
                    return;
                }
                sendSmsCode(code);
                break;
            case R.id.login_btn:
                inputCode = codeEt.getText().toString().trim();

                mobile = mobileEt.getText().toString().trim();
                if (GeneralUtils.isBlankString(mobile)) {
                    showShortToast("请输入手机号");
                    return;
                }

                if (!GeneralUtils.isPhoneNumber(mobile)) {
                    showShortToast("请输入正确的手机号");
                    return;
                }

                // The message follows the current mode, asking for a password in password mode and
                // for an SMS code otherwise.
                if (inputCode.length() == 0) {
                    showShortToast(passwordMode.getValue() ? "请输入密码" : "请输入验证码");
                    return;
                }
                // Consent is checked after the inputs, and on failure the keyboard is closed so
                // the toast and the agreement row can be seen.
                if (!this.cbAgree.isChecked()) {
                    showShortToast("尊敬的用户，您需要详细阅读并勾选用户协议、隐私政策，才可登录哦。");
                    ViewKtKt.hideKeyboardForViews(context, Arrays.asList(mobileEt, codeEt, etIdentifier));
                    return;
                }
                login();

                break;
            case R.id.tv_sign_up:
                // The sign-up page opens only when the application reports device ids; otherwise
                // the tap does nothing.
                if (BaseApplication.getInstance().hasDeviceIds()) {
                    startActivity(new Intent(context, NormalWebViewActivity.class)
                            .putExtra("url", BaseApplication.getInstance().channelName)
                            .putExtra("title", "入驻申请"));
                }
                break;
            case R.id.iv_identifier:
                // Tapping the picture fetches a new image code, which also replaces imageUuid.
                loadImageCode();
                break;
            case R.id.fl_agree:
            case R.id.tv_agree:
                // The frame and the label both toggle the checkbox, so the user does not have to
                // hit the small box itself.
                cbAgree.setChecked(!cbAgree.isChecked());
                break;

            case R.id.user_tv:
                intent2 = new Intent(context, NormalWebViewActivity.class);
                intent2.putExtra("url", ApiUrls.userAgreementUrl);
                intent2.putExtra("title", "用户协议");
                startActivity(intent2);
                break;
            case R.id.secret_tv:
                intent2 = new Intent(context, NormalWebViewActivity.class);
                intent2.putExtra("url", ApiUrls.privacyAgreementUrl);
                intent2.putExtra("title", "隐私政策");
                startActivity(intent2);
                break;
            case R.id.tv_sms_login:
                // Flips the mode; the observer registered in bindListeners applies the new layout
                // once the posted value reaches the main thread.
                passwordMode.postValue(!passwordMode.getValue());
                break;
        }
    }

    /**
     * Returns Unit because it is the body of the keyboard listener passed in bindListeners.
     */
    private Unit updateAgreeVisibility(Boolean isKeyboardVisible) {
        llAgree.setVisibility(isKeyboardVisible ? View.GONE : View.VISIBLE);
        return null;
    }

    private void switchLoginMode(Boolean isPasswordMode) {
        ViewKtKt.hideKeyboardForViews(context, Arrays.asList(mobileEt, codeEt, etIdentifier));
        // Both inputs are cleared on every switch, so a code typed in one mode is never sent as a
        // password in the other.
        etIdentifier.setText("");
        codeEt.setText("");

        // Password mode hides the image-code row and the send button and masks input; SMS mode
        // shows them again with plain text.
        if (isPasswordMode) {
            llIdentifier.setVisibility(View.GONE);
            tvIdentifier.setVisibility(View.GONE);
            tvCodeTitle.setText("密码");
            codeEt.setHint("请输入密码");
            tvSmsLogin.setText("短信登录");
            getCodeTv.setVisibility(View.GONE);
            codeEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            llIdentifier.setVisibility(View.VISIBLE);
            tvIdentifier.setVisibility(View.VISIBLE);
            tvCodeTitle.setText("验证码");
            codeEt.setHint("请输入验证码");
            tvSmsLogin.setText("密码登录");
            getCodeTv.setVisibility(View.VISIBLE);
            codeEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }


    private void login() {
        Map<String, String> params = new HashMap<>();
        // baseUrl is set before initHttp runs, and sendSmsCode keeps the same order before it uses
        // httpClient.
        baseUrl = ApiUrls.loginApi;
        initHttp();
        params.put("mobile", mobile);
        // Only the password is hashed, with Md5Util; the SMS code goes to the server as typed.
        if (passwordMode.getValue()) {
            params.put("password", Md5Util.md5(inputCode));
        } else {
            params.put("code", inputCode);
        }

        httpClient.post("login", params, new ResponseCallback<ShopResponse<LoginModel>>() {

            @Override
            public void onStart() {
                LoadingDialogManager.showLoading(LoginActivity.this, "");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onSuccess(ShopResponse<LoginModel> data) {
                LoadingDialogManager.dismissLoading();
                LoginModel loginModel = data.getData();
                // When the response has no data, nothing is saved and the screen stays open.
                if (null != loginModel) {
                    String phone = loginModel.getPhone();
                    SharedPrefUtil.put(LoginActivity.this, "loginModel", loginModel);
                    SharedPrefUtil.put(LoginActivity.this, "token", loginModel.getToken());
                    SharedPrefUtil.put(LoginActivity.this, "mobile", phone);
                    SharedPrefUtil.put(LoginActivity.this, "id", loginModel.getId());
                    SharedPrefUtil.put(LoginActivity.this, "shopId", loginModel.getShopId());
                    // isHide is written only when it is non-blank, so an empty value leaves any
                    // earlier stored isHide in place.
                    if (!GeneralUtils.isBlankString(loginModel.getIsHide()))
                        SharedPrefUtil.put(LoginActivity.this, "isHide", loginModel.getIsHide());

                    // Push setup runs after the preferences are written and before the screen
                    // closes.
                    registerPush(phone);

                    Intent broadcast = new Intent("com.broadcast.login");
                    // The ordered broadcast with no required permission tells any listening
                    // receiver that login finished; finish then returns to the previous screen.
                    sendOrderedBroadcast(broadcast, null);
                    finish();
                }
            }
        });

    }

    private void registerPush(String mobile) {
        // An empty phone number skips push setup entirely.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        if (MobPush.isPushStopped()) {
            MobPush.restartPush();
        }
        // A registration id is fetched only when the application has none, and only a non-empty
        // result is stored.
        if (TextUtils.isEmpty(BaseApplication.getInstance().getRegId())) {
            MobPush.getRegistrationId(new MobPushCallback<String>() {
                @Override
                public void onCallback(String data) {
                    // 获取regId
                    if (!TextUtils.isEmpty(data)) {
                        BaseApplication.getInstance().setRegId(data);
                    }
                }
            });
        }
    }

    private void sendSmsCode(String code) {
        // The server receives the phone number, the uuid of the image last loaded and the text
        // typed for that image.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("uuid", imageUuid);
        params.put("text", code);

        baseUrl = ApiUrls.loginApi;
        initHttp();
        httpClient.post("sendCode", params, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(LoginActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody value) {
                super.onNext(value);
                // The dialog is also hidden here, so it goes away as soon as a response arrives
                // rather than waiting for onFinish.
                LoadingDialogManager.dismissLoading();
                try {
                    String jsonStr = new String(value.bytes());
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // start count down
                        new CountDownHelper(getCodeTv, 60).start();
                        showShortToast("发送成功");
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
}
