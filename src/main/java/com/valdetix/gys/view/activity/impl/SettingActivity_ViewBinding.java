/*
 * Binds the views of a SettingActivity layout to the activity's fields and clears them again. The
 * two-argument constructor looks up each id under a source view and assigns the typed view. The
 * one-argument form searches the window's decor view. unbind nulls every field and then the
 * target, so a second call throws.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind runs; the null check there relies on it.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with the quoted field name, before
    // onCreate reaches initView and uses these fields.
    target.tvPayPassword = Utils.findRequiredViewAsType(source, R.id.tv_pay_password, "field 'tvPayPassword'", TextView.class);
    target.updatePwdLl = Utils.findRequiredViewAsType(source, R.id.update_pwd_ll, "field 'updatePwdLl'", LinearLayout.class);
    target.bankCardLl = Utils.findRequiredViewAsType(source, R.id.bank_card_ll, "field 'bankCardLl'", LinearLayout.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.checkVersionLl = Utils.findRequiredViewAsType(source, R.id.check_version_ll, "field 'checkVersionLl'", LinearLayout.class);
    target.exitLl = Utils.findRequiredViewAsType(source, R.id.exit_ll, "field 'exitLl'", LinearLayout.class);
    target.userAgreeLl = Utils.findRequiredViewAsType(source, R.id.user_agree_ll, "field 'userAgreeLl'", LinearLayout.class);
    target.userSecertLl = Utils.findRequiredViewAsType(source, R.id.user_secert_ll, "field 'userSecertLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayPassword = null;
    target.updatePwdLl = null;
    target.bankCardLl = null;
    target.versionTv = null;
    target.checkVersionLl = null;
    target.exitLl = null;
    target.userAgreeLl = null;
    target.userSecertLl = null;
  }
}
