/*
 * Shows one product's details for the id passed in the launching intent, loads it from the product
 * API, and lets the user delete it, submit it for review, put it on or take it off the shelf,
 * switch it between private and normal, or open the editors. onCreate binds the views and reads
 * the id, then initView registers a refresh broadcast receiver and posts the first load; each
 * successful load stores the model in commodity and calls fillViews, which chooses the bottom
 * actions from the review state, shelf state and product-type id. The state-changing requests
 * share one shape: a one-entry body, baseUrl set to the product API, initHttp, a post, and on
 * status 200 a reload (delete instead broadcasts and finishes), otherwise the server message as a
 * toast. The HTML description goes into a WebView whose JavaScript bridge opens tapped images in a
 * pager and hands out the stored token only under a flag.
 */
package com.valdetix.gys.view.activity.shop;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdetix.gys.R;
import com.valdetix.gys.adapter.ImageGridAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.CustomDialog;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.shop.CommodityDetailModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.ImageOptions;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.activity.impl.ViewPagerActivity;
import com.valdetix.gys.view.widget.GridViewForScrollView;
import com.valdetix.gys.view.widget.ShowVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Introduce: 商品详情
 */

public class CommodityDetailActivity extends BaseActivity {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate, so none of them can be
     * used before setContentView and bind have run.
     */
    @BindView(R.id.commodity_style_iv)
    ImageView commodityStyleIv;
    @BindView(R.id.commodity_name_tv)
    TextView commodityNameTv;
    @BindView(R.id.commodity_code_tv)
    TextView commodityCodeTv;
    @BindView(R.id.commodity_platform_code_tv)
    TextView commodityPlatformCodeTv;
    @BindView(R.id.commodity_style_tag_tv)
    TextView commodityStyleTagTv;
    @BindView(R.id.commodity_tag_tv)
    TextView commodityTagTv;
    @BindView(R.id.commodity_type_tv)
    TextView commodityTypeTv;
    @BindView(R.id.commodity_sheet_price_tv)
    TextView commoditySheetPriceTv;
    @BindView(R.id.commodity_batch_price_tv)
    TextView commodityBatchPriceTv;
    @BindView(R.id.commodity_sheet_MOQ_tv)
    TextView commoditySheetMOQTv;
    @BindView(R.id.commodity_batch_MOQ_tv)
    TextView commodityBatchMOQTv;
    @BindView(R.id.commodity_shipping_time_tv)
    TextView commodityShippingTimeTv;
    @BindView(R.id.commodity_stock_tv)
    TextView commodityStockTv;
    @BindView(R.id.shelves_tv)
    TextView shelvesTv;
    /**
     * This row and the two after it are wired to onClick by initListeners and each opens an editor
     * that receives the current commodity model.
     */
    @BindView(R.id.update_base_info_ll)
    LinearLayout updateBaseInfoLl;
    @BindView(R.id.update_material_info_ll)
    LinearLayout updateMaterialInfoLl;
    @BindView(R.id.update_commodity_info_ll)
    LinearLayout updateCommodityInfoLl;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.textView3)
    TextView textView3;
    /**
     * Grid of product images filled by showProductImages; tapping a cell opens the image pager at
     * that index.
     */
    @BindView(R.id.contrast_chart_grid)
    GridViewForScrollView contrastChartGrid;
    @BindView(R.id.show_video_view)
    ShowVideoView showVideoView;
    /**
     * Submit-for-review button; fillViews shows it for review states "0" and "3" and hides it for
     * "1", while states "2", "4" and "5" hide the whole bottom bar instead.
     */
    @BindView(R.id.commit_examine_tv)
    TextView commitExamineTv;
    /**
     * Pull-to-refresh container; code that reloads on its own calls setRefreshing(true) first so
     * the spinner shows until a load callback clears it.
     */
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.shelves_status_tv)
    TextView shelvesStatusTv;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.commodity_examine_status_tv)
    TextView commodityExamineStatusTv;
    @BindView(R.id.material_ll)
    LinearLayout materialLl;
    /**
     * The private toggle's icon, text and click target below are rewritten by fillViews from
     * dictProductTypeId.
     */
    @BindView(R.id.set_private_iv)
    ImageView setPrivateIv;
    @BindView(R.id.set_private_tv)
    TextView setPrivateTv;
    @BindView(R.id.set_private_ll)
    LinearLayout setPrivateLl;
    /**
     * Shelf toggle icon and row; fillViews sets their text, icon and listener from the shelf
     * state.
     */
    @BindView(R.id.shelves_iv)
    ImageView shelvesIv;
    @BindView(R.id.shelves_ll)
    LinearLayout shelvesLl;
    @BindView(R.id.right_ll)
    LinearLayout rightLl;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.scroll)
    ScrollView scroll;
    /**
     * Holds the shelf and private toggles; visible only when the review state is "1".
     */
    @BindView(R.id.after_examine_bottom_ll)
    LinearLayout afterExamineBottomLl;
    /**
     * Whole bottom action bar; fillViews first shows it, then hides it again for review states
     * "2", "4" and "5".
     */
    @BindView(R.id.bottom_fl)
    FrameLayout bottomFl;
    /**
     * Read from the "id" extra in initData and sent as "id" or "productId" depending on the
     * endpoint; null if the extra is absent.
     */
    private String commodityId;
    /**
     * Reused by onClick for all three editors; each click sets a new target class and puts the
     * model under the same key, replacing the earlier value.
     */
    private Intent intent;
    /**
     * Registered in initView and unregistered in onDestroy, so the pair spans the activity's life.
     */
    private MyBroadCaseReceiver refreshReceiver;
    /**
     * Last model from a successful load; null until then, and every fill helper dereferences it,
     * so they run only from the load's onSuccess.
     */
    private CommodityDetailModel commodity;
    /**
     * Written on the UI thread in onPageStarted and read in getToken, which the WebView calls on
     * its JavaScript bridge thread, hence volatile.
     */
    private volatile boolean detailContentShown;


    /**
     * 删除商品
     */
    private void deleteCommodity() {
        // The delete endpoint takes the product id under the key "id".
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("id", commodityId);

        // Each request here assigns the shared baseUrl and then calls initHttp before using
        // httpClient, so the client is built for the product API whatever the previous request
        // chose.
        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.postBody("deleteById.action", requestBodyMap, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
                // The loading dialog opened here is dismissed in onFinish, onError and onNext, so
                // whichever callback arrives closes it.
                LoadingDialogManager.showLoading(CommodityDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody ResponseBody) {
                super.onNext(ResponseBody);
                LoadingDialogManager.dismissLoading();

                try {
                    // Reads the whole body as a string with the platform default charset before
                    // parsing it as JSON.
                    String result = new String(ResponseBody.bytes());
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws if "status" is missing or not numeric; the catch below only
                    // prints it, leaving the screen unchanged with no toast.
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        // On success an ordered broadcast with the list-refresh action goes out,
                        // then the activity closes; no reload is made because the product no
                        // longer exists.
                        Intent intent = new Intent("com.broadcast.refreshCommodityList");
                        sendOrderedBroadcast(intent, null);

                        showShortToast("删除成功");
                        finish();
                    } else {
                        // Any status other than 200 shows the server's "message" text; if that key
                        // is absent getString throws and the catch swallows it.
                        String message = jsonObject.getString("message");
                        showShortToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 加载数据
     */
    private void loadCommodityDetail() {
        // Unlike the action calls, the detail uses post with a string map and a typed callback
        // that hands back the parsed model.
        Map<String, String> paramsMap = new HashMap<>();
        baseUrl = ApiUrls.productApi;
        initHttp();
        paramsMap.put("id", commodityId);
        httpClient.post("getProductManageDetailById.action", paramsMap, new ResponseCallback<ShopResponse<CommodityDetailModel>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ShopResponse<CommodityDetailModel> reMsg) {
                // Stops the spinner, stores the returned model, reveals the scroll content and
                // fills every view from it.
                swipe.setRefreshing(false);
                commodity = reMsg.getData();
                scroll.setVisibility(View.VISIBLE);
                fillViews();
            }

            @Override
            public void onComplete() {
                // The spinner is stopped on completion and on error as well, so a failed load
                // leaves the previous content and commodity as they were.
                swipe.setRefreshing(false);

            }

            @Override
            public void onError(Throwable e) {
                swipe.setRefreshing(false);
            }
        });
    }


    /**
     * 设为普通
     */
    private void setNormalType() {
        // The type-switch endpoints take the id under "productId", not "id".
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("productId", commodityId);

        baseUrl = ApiUrls.productApi;
        initHttp();

        httpClient.postBody("productTypeOpen.action", requestBodyMap, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody ResponseBody) {
                super.onNext(ResponseBody);
                LoadingDialogManager.dismissLoading();

                try {
                    String s = new String(ResponseBody.bytes());
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        // After a successful switch the detail is reloaded so the toggle text and
                        // listener flip to the new type; the spinner is set first because
                        // loadCommodityDetail does not set it.
                        swipe.setRefreshing(true);
                        loadCommodityDetail();
                    } else {
                        String message = jsonObject.getString("message");
                        showShortToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 设为私密
     */
    private void setPrivateType() {
        // Same request pattern as setNormalType against the private endpoint; fillViews offers it
        // when dictProductTypeId is "1".
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("productId", commodityId);

        baseUrl = ApiUrls.productApi;
        initHttp();

        httpClient.postBody("productTypePrivate.action", requestBodyMap, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody ResponseBody) {
                super.onNext(ResponseBody);
                LoadingDialogManager.dismissLoading();

                try {
                    String s = new String(ResponseBody.bytes());
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");

                    // Reloading is what turns the toggle into its normal-type form, since
                    // fillViews reads dictProductTypeId again.
                    if (status == 200) {
                        swipe.setRefreshing(true);
                        loadCommodityDetail();
                    } else {
                        String message = jsonObject.getString("message");
                        showShortToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 商品上架
     */
    private void putaway() {
        // Puts the product on the shelf; fillViews offers it only when review state is "1" and
        // shelf state is "0".
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("id", commodityId);

        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.postBody("putaway.action", requestBodyMap, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody ResponseBody) {
                super.onNext(ResponseBody);
                LoadingDialogManager.dismissLoading();

                try {
                    String s = new String(ResponseBody.bytes());
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");

                    // The reload switches the shelf row to its take-off form and updates the shelf
                    // status text.
                    if (status == 200) {
                        swipe.setRefreshing(true);
                        loadCommodityDetail();
                    } else {
                        String message = jsonObject.getString("message");
                        showShortToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void showProductImages() {
        // Collects image URLs into a JSON array in list order, for example three images a, b, c
        // give ["a","b","c"], and tapping the cell at index 1 opens the pager with that array
        // string and position 1.
        final List<CommodityDetailModel.ProductImgsBean> productImgs = commodity.getProductImgs();

        // With no images neither adapter nor listener is set here, so the grid keeps whatever it
        // had before.
        if (CollectionUtils.isNotEmpty(productImgs)) {
            final JSONArray imageUrls = new JSONArray();
            for (int i = 0; i < productImgs.size(); i++) {
                imageUrls.put(productImgs.get(i).getImgUrl());
            }

            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(imageUrls, this);
            contrastChartGrid.setAdapter(imageGridAdapter);
            // The array is final so the click listener can capture it and pass the same list the
            // adapter shows.
            contrastChartGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CommodityDetailActivity.this, ViewPagerActivity.class);
                    intent.putExtra("imgs", imageUrls.toString());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * 数据填充
     */
    private void fillViews() {

        // The bar is shown up front and the switch below hides it again for states that offer no
        // actions.
        bottomFl.setVisibility(View.VISIBLE);

        commodityTypeTv.setText(commodity.getDictProductTypeName());
        String checkState = commodity.getCheckState();
        final String state = commodity.getState();

        // Review states handled: "0" and "3" offer submission, "1" offers shelf and type toggles,
        // "2", "4" and "5" only set the status text and hide the bar; any other value leaves the
        // status text untouched.
        switch (checkState) {
            case "0":
                commodityExamineStatusTv.setText("未审核");

                bottomFl.setVisibility(View.VISIBLE);
                afterExamineBottomLl.setVisibility(View.GONE);
                commitExamineTv.setVisibility(View.VISIBLE);
                // The listener is replaced on every fill, so repeated reloads never stack
                // handlers; confirming the dialog calls submitForReview.
                commitExamineTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomDialog dialog = new CustomDialog(CommodityDetailActivity.this);
                        dialog.setTitleText("确认提交审核?");
                        dialog.thirdLayout.setVisibility(View.GONE);
                        dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                submitForReview();
                            }
                        });
                    }
                });
                break;
            case "2":
                bottomFl.setVisibility(View.GONE);
                commodityExamineStatusTv.setText("审核中");
                break;
            case "3":
                commodityExamineStatusTv.setText("审核驳回");

                bottomFl.setVisibility(View.VISIBLE);
                afterExamineBottomLl.setVisibility(View.GONE);
                commitExamineTv.setVisibility(View.VISIBLE);
                // A rejected product gets the same submit flow as an unreviewed one, so it can be
                // sent for review again.
                commitExamineTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomDialog dialog = new CustomDialog(CommodityDetailActivity.this);
                        dialog.setTitleText("确认提交审核?");
                        dialog.thirdLayout.setVisibility(View.GONE);
                        dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                submitForReview();
                            }
                        });
                    }
                });

                break;
            case "4":
                bottomFl.setVisibility(View.GONE);
                commodityExamineStatusTv.setText("审核后自动上架");
                break;
            case "1":
                bottomFl.setVisibility(View.VISIBLE);
                commodityExamineStatusTv.setText("已审核");
                commitExamineTv.setVisibility(View.GONE);
                afterExamineBottomLl.setVisibility(View.VISIBLE);

                // Shelf state "0" offers putting on the shelf and "1" offers taking off; any other
                // value leaves the row's earlier text, icon and listener in place.
                if (state.equals("0")) {
                    shelvesTv.setText("设为上架");
                    shelvesIv.setImageResource(R.mipmap.icon_grounding);
                    shelvesLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final CustomDialog dialog = new CustomDialog(CommodityDetailActivity.this);
                            dialog.setTitleText("确认设为上架?");
                            dialog.thirdLayout.setVisibility(View.GONE);
                            dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    putaway();
                                }
                            });
                        }
                    });
                } else if (state.equals("1")) {
                    shelvesTv.setText("设为下架");
                    shelvesIv.setImageResource(R.mipmap.icon_undercarriage);
                    shelvesLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final CustomDialog dialog = new CustomDialog(CommodityDetailActivity.this);
                            dialog.setTitleText("确认设为下架?");
                            dialog.thirdLayout.setVisibility(View.GONE);
                            dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    takeOffShelf();
                                }
                            });
                        }
                    });
                }

                String dictProductTypeId = commodity.getDictProductTypeId();
                // Product type "1" offers switching to private and "3" offers switching back to
                // normal; other ids leave the toggle as it was.
                if (dictProductTypeId.equals("1")) {
                    setPrivateTv.setText("设为私密");
                    setPrivateIv.setImageResource(R.mipmap.icon_encrypted);
                    setPrivateLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final CustomDialog dialog = new CustomDialog(CommodityDetailActivity.this);
                            dialog.setTitleText("确认设为私密?");
                            dialog.thirdLayout.setVisibility(View.GONE);
                            dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    setPrivateType();
                                }
                            });
                        }
                    });
                } else if (dictProductTypeId.equals("3")) {
                    setPrivateTv.setText("设为普通");
                    setPrivateIv.setImageResource(R.mipmap.icon_declassified);
                    setPrivateLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final CustomDialog dialog = new CustomDialog(CommodityDetailActivity.this);
                            dialog.setTitleText("确认设为普通?");
                            dialog.thirdLayout.setVisibility(View.GONE);
                            dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    setNormalType();
                                }
                            });
                        }
                    });
                }

                break;
            case "5":
                bottomFl.setVisibility(View.GONE);
                commodityExamineStatusTv.setText("待复核");
                break;
            default:
                break;
        }

        // Tags and specifications are filled for every review state, after the bottom bar has been
        // decided.
        fillTags();
        showSpecifications();

        String unit = commodity.getUnit();

        commodityNameTv.setText(commodity.getName());
        commodityCodeTv.setText(commodity.getCode());
        commodityPlatformCodeTv.setText(commodity.getInnerCode());
        commoditySheetPriceTv.setText(commodity.getSheetPrice());
        commodityBatchPriceTv.setText(commodity.getBatchPrice());
        // The quantity and the unit are joined with no separator, for example a setNum of 10 and
        // unit "pcs" display as "10pcs"; the two lines below do the same.
        commoditySheetMOQTv.setText(commodity.getSetNum() + unit);
        commodityBatchMOQTv.setText(commodity.getBatchNum() + unit);
        commodityShippingTimeTv.setText(commodity.getCompletionDays());
        commodityStockTv.setText(commodity.getInventory() + unit);
        remarkTv.setText(commodity.getNote());
        // Loads the style image asynchronously with the placeholder options, so the placeholder
        // shows until the download completes.
        ImageLoader.getInstance().displayImage(commodity.getStyleImg(), commodityStyleIv, ImageOptions.displayOptionsWithPlaceholder);

        showVideoView.setData(commodity.getVideoDisplayUrl(), commodity.getVideoDisplayCoverImg());
        showProductImages();
        // Runs on every fill, so each reload adds the bridge and client again and reloads the HTML
        // description.
        setupWebView();
        createTimeTv.setText(commodity.getCreated());

        /**
         * 1:已上架
         * 0:未上架
         */
        if (state.equals("0")) {
            // Only "0" and "1" change the shelf status text, matching the two shelf actions
            // offered above.
            shelvesStatusTv.setText("未上架");
        } else if (state.equals("1")) {
            shelvesStatusTv.setText("已上架");
        }

    }


    private void showSpecifications() {
        // Old rows are cleared first so a reload does not duplicate specification lines.
        materialLl.removeAllViews();
        if (CollectionUtils.isNotEmpty(commodity.getProductSpecifications())) {
            for (int i = 0; i < commodity.getProductSpecifications().size(); i++) {
                CommodityDetailModel.ProductSpecificationsBean productSpecificationsBean = commodity.getProductSpecifications().get(i);
                // Inflated with no parent, so the item root's layout params are dropped and the
                // LinearLayout applies its defaults.
                View view = LayoutInflater.from(this).inflate(R.layout.item_form, null);
                TextView nameTv = view.findViewById(R.id.name_tv);
                TextView valueTv = view.findViewById(R.id.value_tv);

                // Row choice: with label and name blank but a value, a fixed caption shows the
                // value; with only the label blank, the caption shows the name; with a label but
                // blank value, label and name; with both set, for example label "Size" and value
                // "M", the row reads Size and M.
                if (GeneralUtils.isBlankString(productSpecificationsBean.getSpecificationName()) && GeneralUtils.isBlankString(productSpecificationsBean.getSpecificationLabel()) && !GeneralUtils.isBlankString(productSpecificationsBean.getSpecificationVal())) {
                    nameTv.setText("当前规格");
                    valueTv.setText(productSpecificationsBean.getSpecificationVal());
                } else if (GeneralUtils.isBlankString(productSpecificationsBean.getSpecificationLabel())) {
                    nameTv.setText("当前规格");
                    valueTv.setText(productSpecificationsBean.getSpecificationName());
                } else if (GeneralUtils.isBlankString(productSpecificationsBean.getSpecificationVal())) {
                    nameTv.setText(productSpecificationsBean.getSpecificationLabel());
                    valueTv.setText(productSpecificationsBean.getSpecificationName());
                } else {
                    nameTv.setText(productSpecificationsBean.getSpecificationLabel());
                    valueTv.setText(productSpecificationsBean.getSpecificationVal());
                }

                materialLl.addView(view);
            }
        }
    }


    /**
     * 注册广播刷新界面
     */
    private void registerRefreshReceiver() {
        // Any broadcast with this action reaches MyBroadCaseReceiver, which reloads the detail.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.broadcast.refreshCommodityDetail");
        refreshReceiver = new MyBroadCaseReceiver();
        registerReceiver(refreshReceiver, intentFilter);
    }

    private void fillTags() {
        if (CollectionUtils.isNotEmpty(commodity.getSearchTags())) {
            // Joins tag names with commas, for example A, B, C become "A,B,C"; because the test is
            // on the accumulated text, a blank first name is replaced by the next, so " " then "B"
            // yields "B".
            String commodityTag = "";
            for (int m = 0; m < commodity.getSearchTags().size(); m++) {
                if (GeneralUtils.isBlankString(commodityTag)) {
                    commodityTag = commodity.getSearchTags().get(m).getName();
                } else {
                    commodityTag = commodityTag + "," + commodity.getSearchTags().get(m).getName();
                }
            }

            // An empty or null tag list skips the block, leaving the text view's earlier content.
            commodityTagTv.setText(commodityTag);
        }

        if (CollectionUtils.isNotEmpty(commodity.getClassifyTags())) {
            // Classify tags are joined the same way and shown in the style-tag view.
            String commodityStyleTag = "";
            for (int n = 0; n < commodity.getClassifyTags().size(); n++) {
                if (GeneralUtils.isBlankString(commodityStyleTag)) {
                    commodityStyleTag = commodity.getClassifyTags().get(n).getName();
                } else {
                    commodityStyleTag = commodityStyleTag + "," + commodity.getClassifyTags().get(n).getName();
                }
            }

            commodityStyleTagTv.setText(commodityStyleTag);
        }
    }


    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        // The bridge is exposed to page script as window.imagelistner, the name the injected
        // script calls.
        WebJsBridge webJsBridge = new WebJsBridge(this);
        webView.addJavascriptInterface(webJsBridge, "imagelistner");

        // Renders the stored HTML string with no base URL; JavaScript and DOM storage are enabled
        // right after for the injected click handlers.
        webView.loadDataWithBaseURL(null, commodity.getDetail(), "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            //使用html页面内部的跳转链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows is loaded in this same WebView, which fires
                // onPageStarted and so updates detailContentShown.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The flag is true only while the most recent page start reported the URL
                // about:blank; navigating to any other URL clears it, and getToken then returns an
                // empty string.
                detailContentShown = "about:blank".equals(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //设置点击图片的监听事件
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        injectImageListener();
                    }
                }, 1000);


            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            private void injectImageListener() {
                // The script gathers the src of every img into an array and gives each image an
                // onclick that passes that array and its own src to the bridge's openImage.
                webView.loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"img\"); "
                        + "var imgUrls = new Array();"
                        + "for(var j=0;j<objs.length;j++){"
                        + "imgUrls[j]=objs[j].src"
                        + "}"
                        + "for(var i=0;i<objs.length;i++)  " + "{"
                        + "    objs[i].onclick=function()  " + "    {  "
                        + "        window.imagelistner.openImage(imgUrls, this.src);  "
                        + "    }  " + "}" + "})()");
            }


        });

    }

    /**
     * 商品下架
     */
    private void takeOffShelf() {
        // Takes the product off the shelf; offered only when review state is "1" and shelf state
        // is "1".
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("id", commodityId);

        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.postBody("soldOut.action", requestBodyMap, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody ResponseBody) {
                super.onNext(ResponseBody);
                LoadingDialogManager.dismissLoading();

                try {
                    String s = new String(ResponseBody.bytes());
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");

                    // On success the reload flips the shelf row back to its putting-on form.
                    if (status == 200) {
                        swipe.setRefreshing(true);
                        loadCommodityDetail();
                    } else {
                        String message = jsonObject.getString("message");
                        showShortToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 提交审核
     */
    private void submitForReview() {
        // Sends the product for review; offered for review states "0" and "3".
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("id", commodityId);

        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.postBody("submitCheck.action", requestBodyMap, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody ResponseBody) {
                super.onNext(ResponseBody);
                LoadingDialogManager.dismissLoading();

                try {
                    String s = new String(ResponseBody.bytes());
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");

                    // After submission the reload usually moves the product into another review
                    // state, so fillViews rebuilds the bottom bar.
                    if (status == 200) {
                        swipe.setRefreshing(true);
                        loadCommodityDetail();
                    } else {
                        String message = jsonObject.getString("message");
                        showShortToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public void initView() {
        showBackButton();
        setTitleText("商品详情");
        initListeners();

        /**
         * 注册广播接收者
         */
        registerRefreshReceiver();

        // The swipe layout takes focus so the page is not scrolled to another focused child.
        swipe.setFocusable(true);
        swipe.setFocusableInTouchMode(true);
        swipe.requestFocus();
        // Posted so the first refresh starts after the layout is attached, letting the spinner
        // appear while the detail loads.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                loadCommodityDetail();
            }
        });

        // A pull gesture already shows the spinner, so the listener only starts the load.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCommodityDetail();
            }
        });
    }


    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {

            // Delete asks for confirmation first; only the confirm button calls deleteCommodity.
            case R.id.right_ll:

                final CustomDialog dialog = new CustomDialog(this);
                dialog.setTitleText("确认删除该商品?");
                dialog.thirdLayout.setVisibility(View.GONE);
                dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        deleteCommodity();
                    }
                });

                break;

            // Each editor receives the whole current model as a Serializable under
            // "commodityDetailModel".
            case R.id.update_base_info_ll:
                intent.setClass(this, AddCommodityBaseInfoActivity.class);

                bundle = new Bundle();
                bundle.putSerializable("commodityDetailModel", commodity);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.update_material_info_ll:
                intent.setClass(this, AddCommodityMaterialActivity.class);

                bundle = new Bundle();
                bundle.putSerializable("commodityDetailModel", commodity);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.update_commodity_info_ll:
                intent.setClass(this, AddCommodityDetailInfoActivity.class);

                bundle = new Bundle();
                bundle.putSerializable("commodityDetailModel", commodity);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views are bound, then initData reads the id, then initView starts a
        // load that needs both.
        setContentView(R.layout.activity_commodity);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void initData() {
        // The intent created here is the one onClick reuses for the editor screens.
        commodityId = getIntent().getStringExtra("id");
        intent = new Intent();
    }

    @Override
    public void initListeners() {
        // The editor rows and the delete button share this activity's onClick, which dispatches on
        // the view id.
        updateBaseInfoLl.setOnClickListener(this);
        updateMaterialInfoLl.setOnClickListener(this);
        updateCommodityInfoLl.setOnClickListener(this);
        rightLl.setOnClickListener(this);
    }


    /**
     * Methods marked JavascriptInterface are called by the WebView on a background thread, not the
     * UI thread.
     */
    public class WebJsBridge {
        private Context context;

        public WebJsBridge(Context mContext) {
            this.context = mContext;
        }

        @JavascriptInterface
        public String getToken() {
            // Returns the stored token only while detailContentShown is true, otherwise an empty
            // string.
            if (!detailContentShown) {
                return "";
            }
            return SharedPrefUtil.get(CommodityDetailActivity.this, "token", "").toString();
        }

        // 点击返回此接口
        @JavascriptInterface
        public void openImage(String[] imageUrls, String clickedUrl) {
            // Position ends as the last index whose URL equals the clicked one, for example [a, b,
            // a] clicked on a gives 2; with no match it stays 0.
            int position = 0;
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imageUrls.length; i++) {
                if (clickedUrl.equals(imageUrls[i])) {
                    position = i;
                }
                jsonArray.put(imageUrls[i]);
            }


            // Opens the same pager as the image grid, with the URL array as a JSON string and the
            // start index.
            Intent intent = new Intent(CommodityDetailActivity.this, ViewPagerActivity.class);
            intent.putExtra("imgs", jsonArray.toString());
            intent.putExtra("position", position);
            startActivity(intent);
        }

    }


    /**
     * 广播接收者 -界面刷新用
     */
    public class MyBroadCaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the action, and this check confirms it before reloading.
            if (intent.getAction().equals("com.broadcast.refreshCommodityDetail")) {
                // 刷新界面

                swipe.post(new Runnable() {
                    // Posted to the swipe view so the spinner is set and the load started from the
                    // UI thread's queue after the broadcast returns.
                    @Override
                    public void run() {
                        swipe.setRefreshing(true);
                        loadCommodityDetail();
                    }
                });


            }

        }
    }


}
