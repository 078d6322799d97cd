/*
 * Shows one commodity template, fetched by the "id" extra, and lets the user edit or delete it.
 * The detail is loaded once the screen opens, again on pull-to-refresh, and again whenever the
 * "com.broadcast.refreshCommodityDetail" broadcast arrives; each load stores the response in
 * detailModel and fills the views from it, with the rich-text detail rendered in a WebView. Every
 * request first sets the inherited baseUrl and then calls initHttp, so each call picks its own API
 * root on the shared httpClient. The edit rows pass detailModel to the edit screens, which is null
 * until the first load succeeds. Deleting posts to the server, broadcasts a list refresh and
 * closes the screen.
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
 * 模板详情页面
 */
public class CommodityTemplateDetailActivity extends BaseActivity {

    @BindView(R.id.right_ll)
    LinearLayout rightLl;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.update_base_info_ll)
    LinearLayout updateBaseInfoLl;
    @BindView(R.id.update_material_info_ll)
    LinearLayout updateMaterialInfoLl;
    @BindView(R.id.update_commodity_info_ll)
    LinearLayout updateCommodityInfoLl;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.commodity_type_tv)
    TextView commodityTypeTv;
    @BindView(R.id.commodity_tag_tv)
    TextView commodityTagTv;
    @BindView(R.id.commodity_style_tag_tv)
    TextView commodityStyleTagTv;
    @BindView(R.id.template_name_tv)
    TextView templateNameTv;
    @BindView(R.id.commodity_name_tv)
    TextView commodityNameTv;
    @BindView(R.id.commodity_code_tv)
    TextView commodityCodeTv;
    @BindView(R.id.commodity_platform_code_tv)
    TextView commodityPlatformCodeTv;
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
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.material_ll)
    LinearLayout materialLl;
    @BindView(R.id.commodity_style_iv)
    ImageView commodityStyleIv;
    @BindView(R.id.show_video_view)
    ShowVideoView showVideoView;
    @BindView(R.id.contrast_chart_grid)
    GridViewForScrollView contrastChartGrid;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * One Intent object is reused for all three edit rows; setClass swaps the target each time,
     * but extras put by earlier taps stay in it.
     */
    private Intent intent;
    private String commodityId;
    private CommodityDetailModel detailModel;
    /**
     * Sent as the "editTemplate" extra to each edit screen so they can tell they are editing a
     * template.
     */
    private String editTemplateFlag = "yes";
    /**
     * Written on the UI thread in onPageStarted and read in JsBridge.getToken, which the WebView
     * calls on its own JavaScript thread; volatile makes the latest write visible there.
     */
    private volatile boolean detailContentShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_template_detail);
        ButterKnife.bind(this);

        // initData must run before initView, because initView queues the first loadDetail, which
        // reads commodityId, and binds the click handlers that use the shared intent.
        initData();
        initView();
    }

    @Override
    public void initData() {
        // When the "id" extra is absent this is null, and loadDetail still sends it as the "id"
        // parameter.
        commodityId = getIntent().getStringExtra("id");
        intent = new Intent();
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("模板详情");
        bindClickListeners();
        registerRefreshReceiver();

        swipe.setFocusable(true);
        swipe.setFocusableInTouchMode(true);
        swipe.requestFocus();
        // Posting to the view queue lets the refresh spinner start once the layout is ready; the
        // first load starts from here rather than directly in onCreate.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                loadDetail();
            }
        });

        // A pull gesture sets the spinner on its own, so only the request needs starting here.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });
    }

    @Override
    public void bindClickListeners() {
        updateBaseInfoLl.setOnClickListener(this);
        updateMaterialInfoLl.setOnClickListener(this);
        updateCommodityInfoLl.setOnClickListener(this);
        rightLl.setOnClickListener(this);
    }

    /**
     * The receiver is kept in a field so onDestroy can unregister the same instance.
     */
    private void registerRefreshReceiver() {
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.broadcast.refreshCommodityDetail");
        receiver = new MyBroadCaseReceiver();
        //注册广播接收器
        registerReceiver(receiver, intentFilter1);
    }

    //刷新接收器
    public class MyBroadCaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //检查为指定的Receiver才处理
            if (intent.getAction().equals("com.broadcast.refreshCommodityDetail")) {
                // Reloads in the same way as the first load, with the spinner shown until the
                // request's callbacks clear it.
                swipe.post(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(true);
                        loadDetail();
                    }
                });
            }

        }
    }

    /**
     * Assigned in registerRefreshReceiver and released in onDestroy.
     */
    private MyBroadCaseReceiver receiver;

    @Override
    public void onClick(View v) {
        // The three edit cases differ only in the target activity; each sends the current
        // detailModel under "commodityDetailModel", which putSerializable requires to be
        // Serializable, together with the edit flag.
        switch (v.getId()) {
            //更新基础信息
            case R.id.update_base_info_ll:
                intent.setClass(this, AddCommodityBaseInfoActivity.class);
                Bundle bundle = new Bundle();
                // Passes the model as it was last loaded; if an edit screen changes the data, this
                // screen shows the change only after a reload, for example through the refresh
                // broadcast.
                bundle.putSerializable("commodityDetailModel", detailModel);
                intent.putExtras(bundle);
                intent.putExtra("editTemplate", editTemplateFlag);
                startActivity(intent);
                break;
            //更新详细信息
            case R.id.update_commodity_info_ll:
                intent.setClass(this, AddCommodityDetailInfoActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("commodityDetailModel", detailModel);
                intent.putExtras(bundle1);
                intent.putExtra("editTemplate", editTemplateFlag);
                startActivity(intent);
                break;
            //更新材质规格
            case R.id.update_material_info_ll:
                intent.setClass(this, AddCommodityMaterialActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("commodityDetailModel", detailModel);
                intent.putExtras(bundle2);
                intent.putExtra("editTemplate", editTemplateFlag);
                startActivity(intent);
                break;
            case R.id.right_ll:
                //删除模板
                CustomDialog customDialog = new CustomDialog(this);
                // The first button closes the dialog without action, and the second closes it and
                // then calls deleteCommodity; the third button row is hidden so that only these
                // two remain.
                customDialog.setTitleText("确认删除该模板?");
                customDialog.thirdLayout.setVisibility(View.GONE);
                customDialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
                customDialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        deleteCommodity();
                    }
                });
                break;
        }
    }

    /**
     * Fetches the template detail from the template API. On success it stores the model, reveals
     * the scroll view and binds every field; onFinish and onError only stop the spinner, so
     * earlier content stays on screen after a failed refresh.
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        // baseUrl must be set before initHttp, because the client is built for whichever root was
        // set last, and the action methods below switch it to productApi.
        baseUrl = ApiUrls.productTemplateApi;
        initHttp();
        params.put("id", commodityId);
        httpClient.get("getProductManageDetailById.action", params, new ResponseCallback<ShopResponse<CommodityDetailModel>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ShopResponse<CommodityDetailModel> model) {
                // The scroll view is made visible only here, so the content stays hidden until the
                // first successful response.
                swipe.setRefreshing(false);
                detailModel = model.getData();
                scroll.setVisibility(View.VISIBLE);
                bindDetail();
            }

            @Override
            public void onFinish() {
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                swipe.setRefreshing(false);
            }
        });
    }

    /**
     * Fills every view from detailModel; the helpers it calls read the same field, so it must run
     * only after detailModel has been set.
     */
    private void bindDetail() {
        commodityTypeTv.setText(detailModel.getDictProductTypeName());
        bindTags();
        bindSpecifications();

        // The unit is appended straight after the numbers, so a minimum order of 10 with unit
        // "pcs" shows as "10pcs".
        String priceUnit = detailModel.getUnit();
        templateNameTv.setText(detailModel.getTemplateName());
        commodityNameTv.setText(detailModel.getName());
        commodityCodeTv.setText(detailModel.getCode());
        commodityPlatformCodeTv.setText(detailModel.getInnerCode());
        commoditySheetPriceTv.setText(detailModel.getSheetPrice());
        commodityBatchPriceTv.setText(detailModel.getBatchPrice());
        commoditySheetMOQTv.setText(detailModel.getSetNum() + priceUnit);
        commodityBatchMOQTv.setText(detailModel.getBatchNum() + priceUnit);
        commodityShippingTimeTv.setText(detailModel.getCompletionDays());
        commodityStockTv.setText(detailModel.getInventory() + priceUnit);
        remarkTv.setText(detailModel.getNote());
        ImageLoader.getInstance().displayImage(detailModel.getStyleImg(), commodityStyleIv, ImageOptions.displayOptionsWithPlaceholder);
        showVideoView.setData(detailModel.getVideoDisplayUrl(), detailModel.getVideoDisplayCoverImg());

        // Runs before the WebView step so the image grid is set up even while the HTML is still
        // loading.
        loadContrastImages();

        createTimeTv.setText(detailModel.getCreated());
        // The HTML detail is rendered last; it also installs the JavaScript bridge used for taps
        // on images.
        loadDetailHtml();
    }

    /**
     * Builds one label/value row per specification.
     */
    private void bindSpecifications() {
        // Clearing first keeps a refresh from adding a second copy of every row.
        materialLl.removeAllViews();
        if (CollectionUtils.isNotEmpty(detailModel.getProductSpecifications())) {
            for (int i = 0; i < detailModel.getProductSpecifications().size(); i++) {
                CommodityDetailModel.ProductSpecificationsBean productSpecificationsBean = detailModel.getProductSpecifications().get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_form, null);
                TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
                TextView valueTv = (TextView) view.findViewById(R.id.value_tv);
                // Four cases, checked in order. Name and label blank with a value present gives
                // the "current spec" label and the value. Otherwise a blank label gives the same
                // label and the name, so a spec with name "A4" and value "x" shows "A4" and drops
                // "x". A label with a blank value gives the label and the name. Anything else
                // gives the label and the value, so "Color" with "Red" shows "Color: Red".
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
     * Joins the names of the search tags and of the classify tags into two comma-separated
     * strings; an empty or null list leaves that view's earlier text in place.
     */
    private void bindTags() {
        if (CollectionUtils.isNotEmpty(detailModel.getSearchTags())) {
            String tags = "";
            for (int i = 0; i < detailModel.getSearchTags().size(); i++) {
                // The test is on the text built so far, so a blank first name is replaced by the
                // next one instead of leaving a leading comma: the names "", "b", "c" produce
                // "b,c".
                if (GeneralUtils.isBlankString(tags)) {
                    tags = detailModel.getSearchTags().get(i).getName();
                } else {
                    tags = tags + "," + detailModel.getSearchTags().get(i).getName();
                }
            }
            commodityTagTv.setText(tags);
        }

        if (CollectionUtils.isNotEmpty(detailModel.getClassifyTags())) {
            String tags = "";
            for (int i = 0; i < detailModel.getClassifyTags().size(); i++) {
                if (GeneralUtils.isBlankString(tags)) {
                    tags = detailModel.getClassifyTags().get(i).getName();
                } else {
                    tags = tags + "," + detailModel.getClassifyTags().get(i).getName();
                }
            }
            commodityStyleTagTv.setText(tags);
        }
    }

    /**
     * Fills the grid with the product image URLs and opens the full-screen viewer on a tap; with
     * no images, the grid keeps whatever adapter it had before.
     */
    private void loadContrastImages() {
        final List<CommodityDetailModel.ProductImgsBean> productImgsBeans = detailModel.getProductImgs();
        if (CollectionUtils.isNotEmpty(productImgsBeans)) {
            // The same JSON array feeds the adapter and is sent to the viewer as a string, so a
            // grid position is also the index into the viewer's list.
            final JSONArray imageUrls = new JSONArray();
            for (int i = 0; i < productImgsBeans.size(); i++) {
                imageUrls.put(productImgsBeans.get(i).getImgUrl());
            }

            ImageGridAdapter commentImages = new ImageGridAdapter(imageUrls, this);
            contrastChartGrid.setAdapter(commentImages);
            // The position tapped in the grid is passed unchanged as the viewer's start index.
            contrastChartGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CommodityTemplateDetailActivity.this, ViewPagerActivity.class);
                    intent.putExtra("imgs", imageUrls.toString());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Posts the id to submitCheck.action under productApi. This method and the similar ones below
     * all follow one pattern: a loading dialog from onStart2, dismissed in onNext, onFinish and
     * onError, and on status 200 a fresh loadDetail, otherwise the server's message as a toast.
     */
    private void submitForCheck() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commodityId);
        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.post("submitCheck.action", params, new BaseObserver<ResponseBody>(CommodityTemplateDetailActivity.this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityTemplateDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            // Closes the dialog as soon as a body arrives, without waiting for onFinish; calling
            // dismiss again later is harmless as far as this class is concerned.
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                try {
                    // The body can be read once only, and new String uses the platform charset,
                    // which is UTF-8 on Android.
                    String result = new String(responseBody.bytes());
                    JSONObject jsonObjectResult = new JSONObject(result);
                    // A body that is not JSON, or that has no "status" or "message", throws here
                    // and is only logged, so the user sees neither a reload nor a toast.
                    if (jsonObjectResult.getInt("status") == 200) {
                        swipe.setRefreshing(true);
                        loadDetail();
                    } else {
                        showShortToast(jsonObjectResult.getString("message"));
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

    /**
     * Posts the id to soldOut.action and, on status 200, reloads the detail so the new state
     * appears.
     */
    private void markSoldOut() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commodityId);
        baseUrl = ApiUrls.productApi;
        initHttp();
        // The body is handled in the same way as in submitForCheck.
        httpClient.post("soldOut.action", params, new BaseObserver<ResponseBody>(CommodityTemplateDetailActivity.this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityTemplateDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                try {
                    String result = new String(responseBody.bytes());
                    JSONObject jsonObjectResult = new JSONObject(result);
                    if (jsonObjectResult.getInt("status") == 200) {
                        swipe.setRefreshing(true);
                        loadDetail();
                    } else {
                        showShortToast(jsonObjectResult.getString("message"));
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

    /**
     * Wraps the model's HTML detail in a page of its own, renders it, and makes every image in it
     * open the full-screen viewer when tapped.
     */
    @SuppressLint("JavascriptInterface")
    private void loadDetailHtml() {
        //JS调用Android代码
        webView.addJavascriptInterface(new JsBridge(this), "imagelistner");
        // The CSS caps only images inside main_wrapper at the screen width, and the viewport meta
        // turns off user zoom; the detail string is inserted as raw HTML with no escaping.
        String html = "<html><head>" +
                "    <title>文章详情</title>" +
                "    <meta charset=\"utf-8\">" +
                "    <meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\">" +
                "<style>" +
                "        .main_wrapper img{" +
                "            max-width: 100%!important;" +
                "        }" +
                "    </style>" +
                "</head><body>" +
                "<div class=\"main_wrapper\">" +
                detailModel.getDetail() +
                " </div>" +
                "</body></html>";
        // With a null base URL the page loads as about:blank, which is the URL onPageStarted looks
        // for. The bridge was added before this call because an injected object becomes visible to
        // scripts only on the next page load.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        //设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is enabled for pages whose scripts use localStorage.
        webView.getSettings().setDomStorageEnabled(true);
        // The client keeps link taps inside this WebView and, after each page loads, adds the
        // script that handles taps on images.
        webView.setWebViewClient(new WebViewClient() {
            // Collects the src of every img into an array and sets an onclick on each image that
            // hands the array and the tapped src to the "imagelistner" bridge; the name has to
            // match the one used in addJavascriptInterface.
            private void injectImageClickHandler() {
                //为图片注入js点击函数
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "var imgUrls = new Array();" +
                        "for(var j=0;j<objs.length;j++){" +
                        "imgUrls[j]=objs[j].src" +
                        "}" +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imagelistner.openImage(imgUrls, this.src);  " +
                        "    }  " +
                        "}" +
                        "})()");
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            // The script is injected one second after load, on the main looper's Handler, so
            // images added shortly after the page finishes also get handlers; images added after
            // the script runs get none.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // html加载完成之后，添加监听图片的点击js函数
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        injectImageClickHandler();
                    }
                }, 1000);
            }

            // Runs before the page loads and decides whether getToken answers for the page that is
            // loading.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // True only for the generated about:blank page; after a link moves the WebView to
                // a real URL this turns false, and getToken returns an empty string.
                detailContentShown = "about:blank".equals(url);
                super.onPageStarted(view, url, favicon);
            }

            // Returning true after loading the URL here keeps navigation inside this WebView
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                //重定向 WebView 请求回调
                return true;
            }

        });
    }

    /**
     * Unregisters the receiver registered in initView; without this the activity would leak
     * through it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiver);
    }

    //JS点击桥接
    public class JsBridge {
        /**
         * JavaScript calls the methods below on a WebView background thread, not on the UI thread.
         */
        private Context context;

        //定义一个需要依赖Context的构造函数
        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Gives the page the saved "token" preference, but only while detailContentShown is true.
         */
        @JavascriptInterface
        public String getToken() {
            if (!detailContentShown) {
                return "";
            }
            return SharedPrefUtil.get(CommodityTemplateDetailActivity.this, "token", "").toString();
        }

        /**
         * Builds a JSON list of every image URL on the page and opens the viewer at the tapped
         * image.
         */
        @JavascriptInterface
        public void openImage(String[] imgUrls, String img) {
            JSONArray imgs = new JSONArray();

            // Stays 0 when the tapped src is not in the list, and because later matches overwrite
            // earlier ones, a duplicate URL opens at its last copy: with [a, b, a] and a tapped,
            // the position is 2.
            int position = 0;
            for (int i = 0; i < imgUrls.length; i++) {
                if (img.equals(imgUrls[i])) {
                    position = i;
                }
                imgs.put(imgUrls[i]);
            }

            // startActivity is called directly from the bridge thread, with the same extras format
            // as the grid viewer.
            Intent intent = new Intent(CommodityTemplateDetailActivity.this, ViewPagerActivity.class);
            intent.putExtra("imgs", imgs.toString());
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Same pattern as submitForCheck, but posts to productTypeOpen.action, and the id goes under
     * "productId" instead of "id".
     */
    private void openProductType() {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", commodityId);
        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.post("productTypeOpen.action", params, new BaseObserver<ResponseBody>(CommodityTemplateDetailActivity.this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityTemplateDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                try {
                    String result = new String(responseBody.bytes());
                    JSONObject jsonObjectResult = new JSONObject(result);
                    if (jsonObjectResult.getInt("status") == 200) {
                        swipe.setRefreshing(true);
                        loadDetail();
                    } else {
                        showShortToast(jsonObjectResult.getString("message"));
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

    /**
     * Posts to productTypePrivate.action, also with the id under "productId", and reloads on
     * status 200.
     */
    private void makeProductPrivate() {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", commodityId);
        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.post("productTypePrivate.action", params, new BaseObserver<ResponseBody>(CommodityTemplateDetailActivity.this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityTemplateDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                try {
                    String result = new String(responseBody.bytes());
                    JSONObject jsonObjectResult = new JSONObject(result);
                    if (jsonObjectResult.getInt("status") == 200) {
                        swipe.setRefreshing(true);
                        loadDetail();
                    } else {
                        showShortToast(jsonObjectResult.getString("message"));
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

    /**
     * Posts the id to putaway.action under productApi and reloads on status 200, or shows the
     * server's message otherwise.
     */
    private void putAway() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commodityId);
        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.post("putaway.action", params, new BaseObserver<ResponseBody>(CommodityTemplateDetailActivity.this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityTemplateDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                try {
                    String result = new String(responseBody.bytes());
                    JSONObject jsonObjectResult = new JSONObject(result);
                    if (jsonObjectResult.getInt("status") == 200) {
                        swipe.setRefreshing(true);
                        loadDetail();
                    } else {
                        showShortToast(jsonObjectResult.getString("message"));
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


    /**
     * Deletes the template through deleteById.action. Unlike the other actions, a success does not
     * reload: this screen is closed instead.
     */
    private void deleteCommodity() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commodityId);
        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.post("deleteById.action", params, new BaseObserver<ResponseBody>(CommodityTemplateDetailActivity.this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CommodityTemplateDetailActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                LoadingDialogManager.dismissLoading();
                try {
                    String result = new String(responseBody.bytes());
                    JSONObject jsonObjectResult = new JSONObject(result);
                    if (jsonObjectResult.getInt("status") == 200) {
                        //刷新模板列表
                        Intent intent = new Intent("com.broadcast.refreshCommodityList");
                        // Tells listening list screens to reload, so the deleted template
                        // disappears from them.
                        sendOrderedBroadcast(intent, null);

                        showShortToast("删除成功");
                        // The screen closes only when the status is 200; for any other status it
                        // stays open and shows the server's message.
                        finish();
                    } else {
                        showShortToast(jsonObjectResult.getString("message"));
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
