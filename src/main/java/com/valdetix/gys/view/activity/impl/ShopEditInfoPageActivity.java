/*
 * Lets the user view and edit a shop's region, detailed address and contact name, then saves them
 * to the server. onCreate inflates the layout, binds the views and hooks the region row to a
 * picker. initView then sets up the title bar and starts loadShopInfo. The loaded record fills the
 * form and the province, city and district code fields, and a later picker choice overwrites those
 * codes. On save, the two edit texts are read and contact, address and province code are checked
 * as non-blank. The five values are then posted, and the screen closes when the server replies
 * with status 200.
 */
package com.valdetix.gys.view.activity.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.util.ConvertUtils;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.commont.ShopInfoModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.widget.AddressPicker;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改店信息
 */
public class ShopEditInfoPageActivity extends BaseActivity {
  @BindView(R.id.choose_area_tv)
  TextView chooseAreaTv;//所在地区
  @BindView(R.id.choose_area_rl)
  LinearLayout chooseAreaRl;
  @BindView(R.id.detail_address_et)
  EditText detailAddressEt;//详细地址
  @BindView(R.id.contacts_et)
  EditText contactsEt;//联系人
  @BindView(R.id.phone_et)
  EditText phoneEt;
  /**
   * The last record loaded from the server. It is null until loadShopInfo succeeds.
   */
  private ShopInfoModel shopInfo;
  /**
   * Region codes are kept as strings. A picker entry without a code yields "0" for city and
   * district, while the province code keeps its previous value.
   */
  private String provinceCode;//省Code
  private String cityCode;//市code
  private String districtCode;//区code
  /**
   * Overwritten from the edit texts only when save is pressed, which replaces the values set by
   * fillShopInfo.
   */
  private String detailAddress;
  private String contacts;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop_edit_info_page);
    // Binding must come before initListeners, which uses chooseAreaRl. In the other order that
    // field is still null when the listener is set.
    ButterKnife.bind(this);
    initListeners();
    initView();
  }

  @Override
  public void initListeners() {
    bindClickListeners();
  }

  @Override
  public void bindClickListeners() {
    chooseAreaRl.setOnClickListener(this);
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.choose_area_rl://所在地区
        showAreaPicker();
        break;
      default:
        break;
    }
  }


  /**
   * 所在地区
   */
  public void showAreaPicker() {
    try {
      // The region list comes from a bundled asset read whole into a string. A missing file or bad
      // JSON falls into the outer catch, and then no picker is shown.
      String data = ConvertUtils.toString(getAssets().open("shopCity.json"));
      JSONArray jsonArray = new JSONArray(data);
      AddressPicker picker = new AddressPicker(this, jsonArray);
      picker.setTextSize(14);
      picker.setOffset(2);
      picker.setLineColor(getResources().getColor(R.color.line_vertical_gray));
      picker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
      picker.setSubmitTextColor(getResources().getColor(R.color.button_text_color));
      picker.setAnimationStyle(R.style.MaterialDialogSheetAnimation);
      // Preselects a fixed default region, whatever codes the shop currently has.
      picker.setSelectedItem("四川", "成都市", "武侯区");
      picker.setAddressListener(new AddressPicker.OnAddressSelectedListener() {
        @Override
        public void onAddressSelected(JSONObject province, JSONObject city, JSONObject district) {
          try {
            // Example: province {code:7}, a city with no code and a null district give
            // provinceCode "7", cityCode "0" and districtCode "0". getInt throws on a non-numeric
            // code; the catch below then leaves any codes already set in place and the label
            // unchanged.
            if (province.has("code")) {
              provinceCode = province.getInt("code") + "";
            }
            if (city.has("code")) {
              cityCode = city.getInt("code") + "";
            } else {
              cityCode = "0";
            }
            if (district != null) {
              if (district.has("code")) {
                districtCode = district.getInt("code") + "";
              } else {
                districtCode = "0";
              }
            } else {
              districtCode = "0";
            }
            // With no district, the label shows only the province and city names. getString throws
            // if a name is missing, which skips the label update.
            if (district != null) {
              chooseAreaTv.setText(province.getString("name") + " " + city.getString("name") + " " + district.getString("name"));
            } else {
              chooseAreaTv.setText(province.getString("name") + " " + city.getString("name"));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
      picker.show();
    } catch (Exception e) {

    }
  }

  @Override
  public void initView() {
    showBackButton();
    setTitleText("编辑资料");
    setRightText("保存");
    // The handler copies the edit texts into the fields before validating, so a field the user
    // cleared is caught even if the loaded record had a value.
    rightTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        detailAddress = detailAddressEt.getText().toString();
        contacts = contactsEt.getText().toString();
        // Province code is the only code checked. City and district may still be "0" and are sent
        // as they are.
        if (GeneralUtils.isBlankString(contacts) || GeneralUtils.isBlankString(detailAddress) || GeneralUtils.isBlankString(provinceCode)) {
          showShortToast("请完善信息");
        } else {
          submitShopInfo();
        }
      }
    });
    loadShopInfo();
  }

  /**
   * 加载店铺信息
   */
  private void loadShopInfo() {
    HashMap<String, String> map = new HashMap<>();
    // baseUrl is assigned before initHttp() is called. The request then goes through httpClient
    // with an empty parameter map.
    baseUrl = ApiUrls.REMOTE_API_BASE_URL;
    initHttp();
    httpClient.request("getSupplierDetailVoById.action", map,
        new ResponseCallback<ShopResponse<ShopInfoModel>>() {
          @Override
          public void onSuccess(ShopResponse<ShopInfoModel> infoShopResponse) {
            // The loading dialog from onStart is dismissed here and also in onComplete and
            // onError, whichever path ends the request.
            LoadingDialogManager.dismissLoading();
            shopInfo = infoShopResponse.getData();
            fillShopInfo();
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
          public void onStart() {
            LoadingDialogManager.showLoading(ShopEditInfoPageActivity.this, "");
          }
        });
  }

  /**
   * 展示数据
   */
  private void fillShopInfo() {
    // Server values replace any codes picked before the response arrived.
    provinceCode = shopInfo.getProvinceCode();
    cityCode = shopInfo.getCityCode();
    districtCode = shopInfo.getDistrictCode();
    detailAddress = shopInfo.getDetailAdrress();
    contacts = shopInfo.getContacts();
    // The names are joined with spaces. A null name in the record appears as the text "null".
    chooseAreaTv.setText(shopInfo.getProvinceName() + " " + shopInfo.getCityName() + " " + shopInfo.getDistrictName());
    detailAddressEt.setText(detailAddress);
    contactsEt.setText(contacts);
    phoneEt.setText(shopInfo.getPhone());
  }
  /**
   * 请求接口保存店铺信息
   */
  private void submitShopInfo() {
    Map<String, Object> params = new HashMap<>();
    params.put("provinceCode", provinceCode);
    params.put("cityCode", cityCode);
    params.put("districtCode", districtCode);
    // Only the region codes, the address and the contact name are sent. The phone field is only
    // displayed on this screen.
    params.put("detailAdrress", detailAddress);
    params.put("contacts", contacts);
    baseUrl = ApiUrls.REMOTE_API_BASE_URL;
    initHttp();
    httpClient.requestRaw("update.action", params,
        new BaseObserver<ResponseBody>(ShopEditInfoPageActivity.this) {
          @Override
          public void onFinish() {
            super.onFinish();
            LoadingDialogManager.dismissLoading();
          }

          @Override
          public void onRequestStart() {
            super.onRequestStart();
            LoadingDialogManager.showLoading(ShopEditInfoPageActivity.this, "");
          }

          @Override
          public void onNext(ResponseBody nodeResponse) {
            super.onNext(nodeResponse);
            LoadingDialogManager.dismissLoading();
            try {
              // The body is read once as bytes and decoded with the platform default charset.
              // Status 200 means the save succeeded; any other status shows the server's message.
              String jsonBody = new String(nodeResponse.bytes());
              JSONObject jsonObject = new JSONObject(jsonBody);
              if (jsonObject.getInt("status") == 200) {
                showShortToast("保存成功");
              // finish() closes the editor only on success, so after a failed save the form stays
              // open for another try.
              ShopEditInfoPageActivity.this.finish();
              } else {
                showShortToast(jsonObject.getString("message"));
              }
            } catch (Exception e) {
              // A body that is not JSON, or that lacks a status field, is only logged. The loading
              // dialog was already dismissed above.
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
