/*
 * Connects thirteen view fields of AddCommodityBaseInfoActivity to views in its layout, found by
 * id under a source view, and detaches them again in unbind. The constructor that takes only the
 * activity searches from the window's decor view. Each lookup must find a view of the stated class
 * or it fails with a message naming the field, so the layout ids and the field types have to stay
 * in step.
 */
package com.valdetix.gys.view.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.util.imagepicker.ImagePickerView;
import com.valdetix.gys.view.widget.UploadVideoView;

public class AddCommodityBaseInfoActivity_ViewBinding implements Unbinder {
  private AddCommodityBaseInfoActivity target;

  @UiThread
  public AddCommodityBaseInfoActivity_ViewBinding(AddCommodityBaseInfoActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root of every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommodityBaseInfoActivity_ViewBinding(AddCommodityBaseInfoActivity target,
      View source) {
    this.target = target;

    target.commodityTypeTv = Utils.findRequiredViewAsType(source, R.id.commodity_type_tv, "field 'commodityTypeTv'", TextView.class);
    // chooseCommodityTypeLl is bound as a RelativeLayout, while the other fields ending in Ll are
    // LinearLayouts, so the layout must declare that type for this id.
    target.chooseCommodityTypeLl = Utils.findRequiredViewAsType(source, R.id.choose_commodity_type_ll, "field 'chooseCommodityTypeLl'", RelativeLayout.class);
    target.choosePicMoudleLl = Utils.findRequiredViewAsType(source, R.id.choose_pic_moudle_ll, "field 'choosePicMoudleLl'", LinearLayout.class);
    target.goodsStyleCategoryLl = Utils.findRequiredViewAsType(source, R.id.goods_style_category_ll, "field 'goodsStyleCategoryLl'", LinearLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.showOldStyleDataTv = Utils.findRequiredViewAsType(source, R.id.show_old_style_data_tv, "field 'showOldStyleDataTv'", TextView.class);
    target.showOldStyleLl = Utils.findRequiredViewAsType(source, R.id.show_old_style_ll, "field 'showOldStyleLl'", LinearLayout.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.templateNameEt = Utils.findRequiredViewAsType(source, R.id.template_name_et, "field 'templateNameEt'", EditText.class);
    target.templateNameLl = Utils.findRequiredViewAsType(source, R.id.template_name_ll, "field 'templateNameLl'", LinearLayout.class);
    target.uploadVideoView = Utils.findRequiredViewAsType(source, R.id.upload_video_view, "field 'uploadVideoView'", UploadVideoView.class);
    // imagePickerView is bound to the view with id commodity_pic_viewpager, which must be an
    // ImagePickerView.
    target.imagePickerView = Utils.findRequiredViewAsType(source, R.id.commodity_pic_viewpager, "field 'imagePickerView'", ImagePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommodityBaseInfoActivity target = this.target;
    // Clearing target before touching the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the thirteen bound fields goes back to null, so the activity drops its references to
    // the views.
    target.commodityTypeTv = null;
    target.chooseCommodityTypeLl = null;
    target.choosePicMoudleLl = null;
    target.goodsStyleCategoryLl = null;
    target.nextBtn = null;
    target.scroll = null;
    target.showOldStyleDataTv = null;
    target.showOldStyleLl = null;
    target.topLl = null;
    target.templateNameEt = null;
    target.templateNameLl = null;
    target.uploadVideoView = null;
    target.imagePickerView = null;
  }
}
