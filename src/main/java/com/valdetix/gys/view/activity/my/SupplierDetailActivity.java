/*
 * Shows one supplier's basic profile fetched from the remote API. ButterKnife binds the views in
 * onCreate. initListeners then posts a first refresh and wires pull-to-refresh, and both of these
 * call loadDetail. A successful response is stored in shopInfo and copied into the text views by
 * fillViews. Each outcome of the request turns the refresh spinner off.
 */
package com.valdetix.gys.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.commont.ShopInfoModel;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.novate.ResponseCallback;

import java.util.HashMap;

public class SupplierDetailActivity extends BaseActivity {
    @BindView(R.id.gys_code_tv)
    TextView gysCodeTv;
    @BindView(R.id.gys_name_tv)
    TextView gysNameTv;
    @BindView(R.id.gys_level_tv)
    TextView gysLevelTv;
    @BindView(R.id.gys_type_tv)
    TextView gysTypeTv;
    @BindView(R.id.detail_address_tv)
    TextView detailAddressTv;
    @BindView(R.id.shop_contacts_tv)
    TextView shopContactsTv;
    @BindView(R.id.shop_phone_tv)
    TextView shopPhoneTv;
    @BindView(R.id.gys_status_tv)
    TextView gysStatusTv;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Holds the last supplier record received. Each successful load replaces it, and only
     * fillViews reads it.
     */
    private ShopInfoModel shopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_detail);
        // Binding must come before initListeners, because that method uses swipe right away.
        ButterKnife.bind(this);
        initListeners();
        initView();
    }

    /**
     * Posts to getSupplierDetailVoById.action without adding any parameter, so the request carries
     * an empty map. baseUrl is set before initHttp() is called, the same order every request in
     * these activities follows.
     */
    private void loadDetail(){
        HashMap<String, String> params = new HashMap<>();
        baseUrl = ApiUrls.remoteApi;
        initHttp();
        httpClient.post("getSupplierDetailVoById.action", params,
                new ResponseCallback<ShopResponse<ShopInfoModel>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogManager.dismissLoading();
                        swipe.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(ShopResponse<ShopInfoModel> response) {
                        swipe.setRefreshing(false);
                        // The scroll view is made visible only here, so if the first load fails it
                        // keeps whatever visibility the layout gives it.
                        scroll.setVisibility(View.VISIBLE);
                        shopInfo = response.getData();
                        fillViews();
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipe.setRefreshing(false);
                    }
                });
    }

    private void fillViews() {
        gysCodeTv.setText(shopInfo.getCode());
        gysNameTv.setText(shopInfo.getName());
        gysLevelTv.setText(shopInfo.getDictSupplierVipName());
        gysTypeTv.setText(shopInfo.getDictSupplierTypeName());
        detailAddressTv.setText(shopInfo.getFullAddress());
        shopContactsTv.setText(shopInfo.getContacts());
        shopPhoneTv.setText(shopInfo.getPhone());
        // Only the exact string "1" selects the first status label. Any other value selects the
        // second.
        if(shopInfo.isValid().equals("1")){
            gysStatusTv.setText("有效");
        }else {
            gysStatusTv.setText("无效");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("基本资料");
    }

    @Override
    public void initListeners() {
        // Posting queues the first refresh on the UI thread after setup, so the spinner is shown
        // before the request starts. The pull listener below reuses loadDetail for every later
        // refresh.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                loadDetail();
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });
    }

    @Override
    public void initData() {

    }
}
