/*
 * Shows the current shop's details, loaded from the shop API using the shop id kept in shared
 * preferences. On start, initView posts a task that turns on the swipe spinner and calls
 * loadShopInfo, and each pull-to-refresh repeats that request. A successful response is stored in
 * shopDetail, reveals the scroll view and is drawn by bindShopInfo into labels, a background image
 * and a QR code of the share URL. The poster and share actions read shopDetail and do nothing
 * until a load has succeeded. A password returned by the change screen replaces the shown
 * password, and a granted storage permission for request code 10 saves the poster.
 */
package com.valdetix.gys.view.activity.shop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.ShareDialog;
import com.valdetix.gys.model.shop.ShopDetailInfoModel;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.ImageOptions;
import com.valdetix.gys.util.ktx.ViewKtKt;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.activity.my.ModifyPayPwdActivity;
import com.valdetix.gys.view.widget.SharePosterPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * View 我的店铺 详情
 */
public class ShopInfoDetailActivity extends BaseActivity {
    @BindView(R.id.content_shop_info_detail)
    LinearLayout contentShopInfoDetail;
    /**
     * Latest shop model from the API; it stays null until the first successful response and is
     * replaced on every later one.
     */
    private ShopDetailInfoModel shopDetail;
    /**
     * Created on the first poster request and kept for the activity's life; later requests rebind
     * it to the current shopDetail instead of building a new popup.
     */
    private SharePosterPopup posterPopup;

    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.shop_level_tv)
    TextView shopLevelTv;
    @BindView(R.id.shop_under_line_certification_tv)
    TextView shopUnderLineCertificationTv;
    @BindView(R.id.shop_exhibition_level_tv)
    TextView shopExhibitionLevelTv;
    @BindView(R.id.shop_exhibition_pwd_tv)
    TextView shopExhibitionPwdTv;
    @BindView(R.id.shop_management_type_tv)
    TextView shopManagementTypeTv;
    @BindView(R.id.shop_phone_tv)
    TextView shopPhoneTv;
    @BindView(R.id.shop_contacts_tv)
    TextView shopContactsTv;
    @BindView(R.id.shop_area_tv)
    TextView shopAreaTv;
    @BindView(R.id.shop_detail_address_tv)
    TextView shopDetailAddressTv;
    @BindView(R.id.shop_introduction_tv)
    TextView shopIntroductionTv;
    @BindView(R.id.shop_bg_iv)
    ImageView shopBgIv;
    @BindView(R.id.shop_img_code_iv)
    ImageView shopImgCodeIv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.shop_modify_pwd)
    TextView shopModifyPwd;
    @BindView(R.id.poster_tv)
    TextView posterTv;
    @BindView(R.id.share_tv)
    TextView shareTv;

    /**
     * Request code passed to startActivityForResult for the password screen; onActivityResult
     * checks only resultCode 100 and never looks at this value.
     */
    private int requestCode = 10;

    /**
     * Does nothing when no shop has loaded yet; otherwise it creates or rebinds the popup,
     * schedules a bitmap refresh and shows the popup anchored to the bottom of the content layout
     * with zero offsets.
     */
    private void showPoster() {
        if (shopDetail != null) {
            if (posterPopup == null) {
                posterPopup = new SharePosterPopup(this, shopDetail, shareListener);
            } else {
                posterPopup.bindShop(shopDetail);
            }
            // The no-argument Handler posts to the current thread's looper, so this runs on the
            // main thread one second after showAtLocation has already returned.
            new Handler().postDelayed(() -> {
                dismissPoster();
            }, 1000);

            ViewKtKt.setLayoutInScreen(posterPopup, true);
            posterPopup.showAtLocation(contentShopInfoDetail, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sends the stored shop id as the "id" parameter, or an empty string if none is saved; baseUrl
     * is set to the shop API before initHttp so the client posts to that base.
     */
    private void loadShopInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", SharedPrefUtil.get(this, "shopId", "").toString());
        baseUrl = ApiUrls.shopApi;
        initHttp();
        httpClient.post("getShopManageById.action", params, new ResponseCallback<ShopResponse<ShopDetailInfoModel>>() {
            @Override
            public void onSuccess(ShopResponse<ShopDetailInfoModel> response) {
                // The spinner is switched off in success, error and complete, so it stops
                // whichever of these callbacks arrives.
                swipe.setRefreshing(false);
                shopDetail = response.getData();
                // The scroll view is made visible only here, so a failed first load leaves the
                // details hidden.
                scroll.setVisibility(View.VISIBLE);

                bindShopInfo();
            }

            @Override
            public void onError(Throwable e) {
                swipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                swipe.setRefreshing(false);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void dismissPoster() {
        posterPopup.refreshPosterBitmap();
    }

    /**
     * Copies shopDetail into the views. Certification "1" shows the certified text and any other
     * value shows the uncertified text.
     */
    private void bindShopInfo() {
        shopNameTv.setText(shopDetail.getName());
        shopLevelTv.setText(shopDetail.getLevelName());
        if (shopDetail.getCertification().equals("1")) {
            shopUnderLineCertificationTv.setText("已认证");
        } else {
            shopUnderLineCertificationTv.setText("未认证");
        }
        String exhibitionHallType = shopDetail.getExhibitionHallType();
        // A blank hall type leaves both the level and the password views untouched. Type "1" shows
        // normal and "2" shows advanced; any other value, such as "3", keeps the earlier level
        // text but still sets the password.
        if (!GeneralUtils.isBlankString(shopDetail.getExhibitionHallType())) {
            if (exhibitionHallType.equals("1")) {
                shopExhibitionLevelTv.setText("普通");
            } else if (exhibitionHallType.equals("2")) {
                shopExhibitionLevelTv.setText("高级");
            }
            shopExhibitionPwdTv.setText(shopDetail.getExhibitionHallPwd());
        }
        shopManagementTypeTv.setText(shopDetail.getSpecificationsName());
        shopPhoneTv.setText(shopDetail.getPhone());
        shopContactsTv.setText(shopDetail.getContacts());
        shopAreaTv.setText(shopDetail.getRegionalAddress());
        shopDetailAddressTv.setText(shopDetail.getDetailAdrress());
        shopIntroductionTv.setText(shopDetail.getAbout());

        // The background loads asynchronously, with a placeholder from ImageOptions shown until it
        // arrives.
        ImageLoader.getInstance().displayImage(shopDetail.getBackgroundImg(), shopBgIv, ImageOptions.displayOptionsWithPlaceholder);
        String shareUrl = shopDetail.getShareUrl();
        Bitmap bitmap;
        try {
            // If the encoder returns null or throws WriterException, the QR view keeps its earlier
            // image and the exception is only printed.
            bitmap = GeneralUtils.createQrCodeBitmap(shareUrl);
            if (bitmap != null) {
                shopImgCodeIv.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently when the shop has no background image, which is passed to the dialog as its
     * image argument. The description is "上架: " followed by the specifications name.
     */
    private void share() {
        if (shopDetail != null) {
            if (GeneralUtils.isBlankString(shopDetail.getBackgroundImg())) {
                return;
            }
            String shareUrl = shopDetail.getShareUrl();
            String title = shopDetail.getName();
            String desc = "上架: " + shopDetail.getSpecificationsName();
            ShareDialog dialog = new ShareDialog();
            dialog.setArguments(ShareDialog.ArgumentBuilder.createArguments(shareUrl, title, desc, shopDetail.getBackgroundImg()));
            dialog.setUmShareListener(shareListener);
            dialog.show(getSupportFragmentManager(), "ShareDialog");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("我的店铺");
        setClickListeners();
        // Posting to the swipe layout's queue runs the first load after onCreate returns, so the
        // spinner is set on an attached view.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                loadShopInfo();
            }
        });
        // On a pull gesture the layout shows its own spinner, so only the request is started here.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadShopInfo();
            }
        });

    }

    /**
     * Only resultCode 100 with a non-blank "shop_pwd" extra updates the shown password; shopDetail
     * keeps its earlier password until the next load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == 100) {
            if (data != null) {
                String pwd = data.getStringExtra("shop_pwd");
                if (!GeneralUtils.isBlankString(pwd)) {
                    shopExhibitionPwdTv.setText(pwd);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setClickListeners() {
        shopModifyPwd.setOnClickListener(this);
        posterTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_modify_pwd: {
                // A blank stored shop id shows an error toast and opens nothing.
                String shopId = SharedPrefUtil.get(this, "shopId", "").toString();
                if (GeneralUtils.isBlankString(shopId)) {
                    showShortToast("数据异常，请稍后重试");
                    return;
                }
                Intent intent = new Intent(this, ModifyPayPwdActivity.class);
                intent.putExtra("shopId", shopId);
                // The currently loaded hall password is sent as "oldPwd" along with the shop id.
                intent.putExtra("oldPwd", shopDetail.getExhibitionHallPwd());
                startActivityForResult(intent, requestCode);
            }
            break;
            case R.id.poster_tv: {
                showPoster();
            }
            break;
            case R.id.share_tv: {
                share();
            }
            break;
        }
    }

    /**
     * Views are bound right after the layout is inflated and before initData and initView, because
     * initView uses the bound swipe layout and buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info_detail);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * Handles only request code 10. It walks the pairs up to the shorter array's length; for the
     * external storage write permission, a denial shows a toast and a grant saves the poster if
     * the popup exists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                int len = Math.min(permissions.length, grantResults.length);
                for (int i = 0; i < len; i++) {
                    String permission = permissions[i];
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            showShortToast("请先授权应用读写SD卡权限");
                        } else {
                            if (posterPopup != null) {
                                posterPopup.savePoster();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Created by a field initializer when the activity is constructed, so it is non-null by the
     * time the poster popup and the share dialog receive it; all four callbacks are empty.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
