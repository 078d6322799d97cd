/*
 * Connects each view field of RobOrderDetailActivity to its view in the inflated layout, and later
 * releases those references. The two-argument constructor does the work: it looks up every id in
 * the given root view and assigns the result to the matching field of the activity, so those
 * fields are usable only after construction. unbind() reverses this by nulling the same fields and
 * dropping the stored target, and it may run only once per binding. The one-argument constructor
 * is a shortcut that searches the whole window.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.valdetix.gys.R;
import com.valdetix.gys.view.widget.GridViewForScrollView;

public class RobOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; kept only so unbind() can clear them, and set to null once
   * it has.
   */
  private RobOrderDetailActivity target;

  @UiThread
  public RobOrderDetailActivity_ViewBinding(RobOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView;
    // otherwise the layout is not there and the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobOrderDetailActivity_ViewBinding(RobOrderDetailActivity target, View source) {
    // Stored first so that unbind() has the activity whose fields it must clear.
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws IllegalStateException naming the quoted
    // field if the id is missing from source. findRequiredViewAsType also throws if the view is
    // not of the given class. A layout change that drops or retypes any of these views therefore
    // fails here when the screen opens, not later as a null field.
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.orderCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.order_create_time_tv, "field 'orderCreateTimeTv'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.orderStatusPicIv = Utils.findRequiredViewAsType(source, R.id.order_status_pic_iv, "field 'orderStatusPicIv'", ImageView.class);
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'orderTypeTv'", TextView.class);
    target.orderCountTv = Utils.findRequiredViewAsType(source, R.id.order_count_tv, "field 'orderCountTv'", TextView.class);
    target.isSimilarTv = Utils.findRequiredViewAsType(source, R.id.is_similar_tv, "field 'isSimilarTv'", TextView.class);
    target.orderDetailDemandTv = Utils.findRequiredViewAsType(source, R.id.order_detail_demand_tv, "field 'orderDetailDemandTv'", TextView.class);
    target.bottomBtnTv = Utils.findRequiredViewAsType(source, R.id.bottom_btn_tv, "field 'bottomBtnTv'", TextView.class);
    // Both grids are cast to the app's GridViewForScrollView, so the layout must declare that
    // class (or a subclass) for these two ids; a plain GridView fails the type check.
    target.orderCustomPicGrid = Utils.findRequiredViewAsType(source, R.id.order_custom_pic_grid, "field 'orderCustomPicGrid'", GridViewForScrollView.class);
    target.sheetPriceTv = Utils.findRequiredViewAsType(source, R.id.sheet_price_tv, "field 'sheetPriceTv'", TextView.class);
    target.sheetMoqTv = Utils.findRequiredViewAsType(source, R.id.sheet_moq_tv, "field 'sheetMoqTv'", TextView.class);
    target.batchPriceTv = Utils.findRequiredViewAsType(source, R.id.batch_price_tv, "field 'batchPriceTv'", TextView.class);
    target.batchMoqTv = Utils.findRequiredViewAsType(source, R.id.batch_moq_tv, "field 'batchMoqTv'", TextView.class);
    target.sheetShippingTimeTv = Utils.findRequiredViewAsType(source, R.id.sheet_shipping_time_tv, "field 'sheetShippingTimeTv'", TextView.class);
    target.batchShippingTimeTv = Utils.findRequiredViewAsType(source, R.id.batch_shipping_time_tv, "field 'batchShippingTimeTv'", TextView.class);
    target.contactsTv = Utils.findRequiredViewAsType(source, R.id.contacts_tv, "field 'contactsTv'", TextView.class);
    target.contactsPhoneTv = Utils.findRequiredViewAsType(source, R.id.contacts_phone_tv, "field 'contactsPhoneTv'", TextView.class);
    target.detailAddressTv = Utils.findRequiredViewAsType(source, R.id.detail_address_tv, "field 'detailAddressTv'", TextView.class);
    target.contrastChartGrid = Utils.findRequiredViewAsType(source, R.id.contrast_chart_grid, "field 'contrastChartGrid'", GridViewForScrollView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.gysMatchLl = Utils.findRequiredViewAsType(source, R.id.gys_match_ll, "field 'gysMatchLl'", LinearLayout.class);
    target.customerNoteTv = Utils.findRequiredViewAsType(source, R.id.customer_note_tv, "field 'customerNoteTv'", TextView.class);
    target.tvStatu = Utils.findRequiredViewAsType(source, R.id.tv_statu, "field 'tvStatu'", TextView.class);
    target.orderMatchStatus = Utils.findRequiredViewAsType(source, R.id.order_match_status, "field 'orderMatchStatus'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", LinearLayout.class);
    // line2 is bound with the untyped lookup, so any View class in the layout satisfies it; only
    // its presence is checked.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userPhoneLayout = Utils.findRequiredViewAsType(source, R.id.user_phone_layout, "field 'userPhoneLayout'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'userNameLayout'", LinearLayout.class);
    target.orderListLayout = Utils.findRequiredViewAsType(source, R.id.order_list_layout, "field 'orderListLayout'", LinearLayout.class);
    target.orderListRl = Utils.findRequiredViewAsType(source, R.id.order_list_rl, "field 'orderListRl'", RelativeLayout.class);
    target.otherTv = Utils.findRequiredViewAsType(source, R.id.other_tv, "field 'otherTv'", TextView.class);
    target.cl_agency = Utils.findRequiredViewAsType(source, R.id.cl_agency, "field 'cl_agency'", ConstraintLayout.class);
    // The two agency labels must be the library's SuperTextView; a plain TextView under these ids
    // fails the type check.
    target.tv_agency_sheet = Utils.findRequiredViewAsType(source, R.id.tv_agency_sheet, "field 'tv_agency_sheet'", SuperTextView.class);
    target.tv_agency_batch = Utils.findRequiredViewAsType(source, R.id.tv_agency_batch, "field 'tv_agency_batch'", SuperTextView.class);
    target.phoneLl = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields, which marks the
    // binding as released before the nulling begins.
    RobOrderDetailActivity target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, so the activity no longer holds views
    // from the released layout; a field added to the constructor needs a matching line here.
    target.orderStatusTv = null;
    target.orderNumberTv = null;
    target.orderCreateTimeTv = null;
    target.scroll = null;
    target.swipe = null;
    target.orderStatusPicIv = null;
    target.orderTypeTv = null;
    target.orderCountTv = null;
    target.isSimilarTv = null;
    target.orderDetailDemandTv = null;
    target.bottomBtnTv = null;
    target.orderCustomPicGrid = null;
    target.sheetPriceTv = null;
    target.sheetMoqTv = null;
    target.batchPriceTv = null;
    target.batchMoqTv = null;
    target.sheetShippingTimeTv = null;
    target.batchShippingTimeTv = null;
    target.contactsTv = null;
    target.contactsPhoneTv = null;
    target.detailAddressTv = null;
    target.contrastChartGrid = null;
    target.remarkTv = null;
    target.gysMatchLl = null;
    target.customerNoteTv = null;
    target.tvStatu = null;
    target.orderMatchStatus = null;
    target.msgTv = null;
    target.msgLayout = null;
    target.line2 = null;
    target.userPhone = null;
    target.userPhoneLayout = null;
    target.userName = null;
    target.userNameLayout = null;
    target.orderListLayout = null;
    target.orderListRl = null;
    target.otherTv = null;
    target.cl_agency = null;
    target.tv_agency_sheet = null;
    target.tv_agency_batch = null;
    target.phoneLl = null;
  }
}
