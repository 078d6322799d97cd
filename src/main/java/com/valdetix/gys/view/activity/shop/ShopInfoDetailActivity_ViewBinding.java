/*
 * Connects the activity's annotated view fields to the inflated layout and later releases them.
 * The one-argument constructor uses the window's decor view as the root; the two-argument one
 * looks up each id under that root and assigns it to the matching package-private field on the
 * target. The lookup helper requires each view to exist with the given type and uses the quoted
 * field name in its error. unbind drops the target reference first and then nulls every field, so
 * a second call throws IllegalStateException.
 */
package com.valdetix.gys.view.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class ShopInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what marks the bindings as cleared.
   */
  private ShopInfoDetailActivity target;

  @UiThread
  public ShopInfoDetailActivity_ViewBinding(ShopInfoDetailActivity target) {
    // Searching from the decor view makes every view in the activity's window reachable by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopInfoDetailActivity_ViewBinding(ShopInfoDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails right away if its id is missing or has another type, so the layout must
    // contain all nineteen views.
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopLevelTv = Utils.findRequiredViewAsType(source, R.id.shop_level_tv, "field 'shopLevelTv'", TextView.class);
    target.shopUnderLineCertificationTv = Utils.findRequiredViewAsType(source, R.id.shop_under_line_certification_tv, "field 'shopUnderLineCertificationTv'", TextView.class);
    target.shopExhibitionLevelTv = Utils.findRequiredViewAsType(source, R.id.shop_exhibition_level_tv, "field 'shopExhibitionLevelTv'", TextView.class);
    target.shopExhibitionPwdTv = Utils.findRequiredViewAsType(source, R.id.shop_exhibition_pwd_tv, "field 'shopExhibitionPwdTv'", TextView.class);
    target.shopManagementTypeTv = Utils.findRequiredViewAsType(source, R.id.shop_management_type_tv, "field 'shopManagementTypeTv'", TextView.class);
    target.shopPhoneTv = Utils.findRequiredViewAsType(source, R.id.shop_phone_tv, "field 'shopPhoneTv'", TextView.class);
    target.shopAreaTv = Utils.findRequiredViewAsType(source, R.id.shop_area_tv, "field 'shopAreaTv'", TextView.class);
    target.shopDetailAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_address_tv, "field 'shopDetailAddressTv'", TextView.class);
    target.shopIntroductionTv = Utils.findRequiredViewAsType(source, R.id.shop_introduction_tv, "field 'shopIntroductionTv'", TextView.class);
    target.shopBgIv = Utils.findRequiredViewAsType(source, R.id.shop_bg_iv, "field 'shopBgIv'", ImageView.class);
    target.shopImgCodeIv = Utils.findRequiredViewAsType(source, R.id.shop_img_code_iv, "field 'shopImgCodeIv'", ImageView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.shopContactsTv = Utils.findRequiredViewAsType(source, R.id.shop_contacts_tv, "field 'shopContactsTv'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.shopModifyPwd = Utils.findRequiredViewAsType(source, R.id.shop_modify_pwd, "field 'shopModifyPwd'", TextView.class);
    target.posterTv = Utils.findRequiredViewAsType(source, R.id.poster_tv, "field 'posterTv'", TextView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.contentShopInfoDetail = Utils.findRequiredViewAsType(source, R.id.content_shop_info_detail, "field 'contentShopInfoDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoDetailActivity target = this.target;
    // Reading the field into a local and checking it before clearing makes repeated unbind calls
    // fail rather than quietly do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; any later use of them, such as a
    // late network callback touching swipe, would then meet null.
    target.shopNameTv = null;
    target.shopLevelTv = null;
    target.shopUnderLineCertificationTv = null;
    target.shopExhibitionLevelTv = null;
    target.shopExhibitionPwdTv = null;
    target.shopManagementTypeTv = null;
    target.shopPhoneTv = null;
    target.shopAreaTv = null;
    target.shopDetailAddressTv = null;
    target.shopIntroductionTv = null;
    target.shopBgIv = null;
    target.shopImgCodeIv = null;
    target.swipe = null;
    target.shopContactsTv = null;
    target.scroll = null;
    target.shopModifyPwd = null;
    target.posterTv = null;
    target.shareTv = null;
    target.contentShopInfoDetail = null;
  }
}
