/*
 * Connects the activity's 17 view fields to the views with matching ids under a root view, and
 * sets them back to null on unbind. The one-argument constructor takes the window's decor view as
 * that root, so it has to run after the activity's content view is set. Unbind works once per
 * binding.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is not in the layout or the view is of a
        // different type, and the error names the field.
        target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.getCode_tv, "field 'getCodeTv'", TextView.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", TextView.class);
        target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
        target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
        target.tvSmsLogin = Utils.findRequiredViewAsType(source, R.id.tv_sms_login, "field 'tvSmsLogin'", TextView.class);
        target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tvCodeTitle'", TextView.class);
        target.tvIdentifier = Utils.findRequiredViewAsType(source, R.id.tv_identifier, "field 'tvIdentifier'", TextView.class);
        target.etIdentifier = Utils.findRequiredViewAsType(source, R.id.et_identifier, "field 'etIdentifier'", EditText.class);
        target.ivIdentifier = Utils.findRequiredViewAsType(source, R.id.iv_identifier, "field 'ivIdentifier'", ImageView.class);
        target.llIdentifier = Utils.findRequiredViewAsType(source, R.id.ll_identifier, "field 'llIdentifier'", LinearLayout.class);
        target.llAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        target.flAgree = Utils.findRequiredViewAsType(source, R.id.fl_agree, "field 'flAgree'", FrameLayout.class);
        target.userTv = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'userTv'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.secretTv = Utils.findRequiredViewAsType(source, R.id.secret_tv, "field 'secretTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding holds no reference to the activity
        // once unbind returns.
        this.target = null;

        target.getCodeTv = null;
        target.codeEt = null;
        target.loginBtn = null;
        target.mobileEt = null;
        target.tvSignUp = null;
        target.tvSmsLogin = null;
        target.tvCodeTitle = null;
        target.tvIdentifier = null;
        target.etIdentifier = null;
        target.ivIdentifier = null;
        target.llIdentifier = null;
        target.llAgree = null;
        target.cbAgree = null;
        target.flAgree = null;
        target.userTv = null;
        target.tvAgree = null;
        target.secretTv = null;
    }
}
