/*
 * Runs the last step of adding or editing a commodity or a commodity template: it fills the form
 * from intent extras, manages search tags through the hot-search-tag API, and submits a JSON
 * payload. initData chooses the mode from the "id", "commodityDetailModel", "isAddTemplate" and
 * "editTemplate" extras, and onClick dispatches each button. Saving runs as a callback chain:
 * collectFormData, then uploadImagesThenSave, then onImagesUploaded, then submitProductImages.
 * Edit mode ends there in updateCommodity or updateTemplate. The other modes continue through
 * uploadStylePhoto and onStyleImageUploaded, then uploadVideo and onVideoUploaded, and end in
 * saveCommodity, saveProductTemplate or saveTemplate. collectFormData must run first, because it
 * resets productImgArray and makes templateJson refer to the same object as commodityJson.
 */
package com.valdetix.gys.view.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.CustomDialog;
import com.valdetix.gys.dialog.CustomInputDialog;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.dialog.PresetTagDialog;
import com.valdetix.gys.dialog.SearchTagDialog;
import com.valdetix.gys.model.shop.CommodityDetailModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.util.ActivityRegistry;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.util.imagepicker.ImageItem;
import com.valdetix.gys.util.imagepicker.ImagePickerHelper;
import com.valdetix.gys.util.imagepicker.ImagePickerView;
import com.valdetix.gys.util.ktx.UploadUtils;
import com.valdetix.gys.adapter.comment.ColorTagAdapter;
import com.valdetix.gys.view.widget.UploadVideoView;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;
import com.valdetix.gys.view.widget.tag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCommodityDetailInfoActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult for the rich-text editor. onActivityResult compares this
     * value with the returned resultCode, so the editor must finish with 10 as its result code for
     * richText to be read.
     */
    private static final int RICH_TEXT_REQUEST_CODE = 10;

    @BindView(R.id.commodity_detail_ll)
    LinearLayout commodityDetailLl;
    @BindView(R.id.add_search_ll)
    LinearLayout addSearchLl;
    @BindView(R.id.delete_search_ll)
    LinearLayout deleteSearchLl;
    @BindView(R.id.flow_layout)
    FlowTagLayout flowLayout;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.choose_pic_moudle_ll)
    LinearLayout choosePicMoudleLl;
    @BindView(R.id.save_goods_tv)
    TextView saveGoodsTv;
    @BindView(R.id.submission_of_audit_tv)
    TextView submissionOfAuditTv;
    @BindView(R.id.commodity_name_et)
    EditText commodityNameEt;
    @BindView(R.id.commodity_code_et)
    EditText commodityCodeEt;
    @BindView(R.id.commodity_sheet_price_et)
    EditText commoditySheetPriceEt;
    @BindView(R.id.commodity_batch_price_et)
    EditText commodityBatchPriceEt;
    @BindView(R.id.commodity_sheet_moq_et)
    EditText commoditySheetMoqEt;
    @BindView(R.id.commodity_batch_moq_et)
    EditText commodityBatchMoqEt;
    @BindView(R.id.commodity_shipment_time_et)
    EditText commodityShipmentTimeEt;
    @BindView(R.id.commodity_stock_et)
    EditText commodityStockEt;
    @BindView(R.id.save_ll)
    LinearLayout saveLl;
    @BindView(R.id.edit_tv)
    TextView editTv;
    @BindView(R.id.template_name_et)
    EditText templateNameEt;
    @BindView(R.id.template_checkbox)
    CheckBox templateCheckbox;
    @BindView(R.id.template_name_ll)
    LinearLayout templateNameLl;
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.set_template_ll)
    LinearLayout setTemplateLl;
    @BindView(R.id.show_search_ll)
    LinearLayout showSearchLl;
    @BindView(R.id.image_picker_view)
    ImagePickerView imagePickerView;
    /**
     * Either 0 or 1. The template checkbox row toggles it, and initData forces it to 1 when
     * isAddTemplate is present. onVideoUploaded uses it to pick the save endpoint, and
     * saveProductTemplate sends it to the server.
     */
    private int isTemplate = 0;
    /**
     * One Intent reused for every navigation from this page: the rich-text editor and the detail
     * page opened after a save. Each use sets a new target class, but extras put earlier stay on
     * the same object.
     */
    private Intent pageIntent;
    /**
     * Replaced with a new adapter on every refreshTagFlow call, so it only ever holds the names
     * added by the latest refreshTagNames.
     */
    private ColorTagAdapter tagAdapter;
    /**
     * Filled from commodityDetail.getDetail() in the prefilled modes or from the editor's result.
     * collectFormData sends it as "detail".
     */
    private String richText;
    /**
     * 接口返回的所有搜索标签
     */
    private JSONArray supplierTags;
    /**
     * 已添加的搜索标签数组
     */
    public JSONArray searchTags;
    /**
     * Value of the "id" extra. When it is non-blank, initData prefills the form, and
     * submitProductImages still treats the page as a new save that uploads the style photo and
     * video.
     */
    private String commodityId;
    /**
     * Deserialized from the "commodityDetailModel" extra. It stays null in plain add mode. In edit
     * mode it supplies the "id", the "shopId" and the existing image ids.
     */
    private CommodityDetailModel commodityDetail;
    /**
     * File path from the "stylePhotoUrl" extra. uploadStylePhoto uploads it, and the resulting URL
     * becomes "styleImg".
     */
    private String stylePhotoUrl;
    /**
     * Request payload. In the add modes it is seeded from the "commitData" extra, which must
     * contain a "productSpecifications" array. In edit mode it starts as an empty object.
     */
    private JSONObject commodityJson;
    /**
     * Video path and cover path from the "videoDisplayUrl" and "videoDisplayCoverImg" extras. Both
     * are handed to UploadVideoView.
     */
    private String videoUrl;
    private String videoCoverUrl;
    /**
     * Image entries for the payload. collectFormData resets it to an empty array, onImagesUploaded
     * appends the uploaded URLs, and submitProductImages may rebuild it.
     */
    private JSONArray productImgArray;
    /**
     * Set to 0 by the save button and to 2 by the submit-for-audit button. Only saveCommodity and
     * saveProductTemplate send it.
     */
    private int checkState;
    /**
     * After collectFormData this refers to the same object as commodityJson, so the form fields
     * and the later media keys all land in one JSON object.
     */
    private JSONObject templateJson;
    private String templateName;
    /**
     * Raw "isAddTemplate" and "editTemplate" extras; only whether each is blank is checked. A
     * non-blank value marks the template modes and skips the required-field check in
     * collectFormData.
     */
    private String isAddTemplate;
    private String editTemplate;
    /**
     * Created in initData and handed to imagePickerView. onActivityResult forwards picker results
     * to it, so initData must run before any result can arrive.
     */
    private ImagePickerHelper imagePickerHelper;//图片选择帮助类
    /**
     * 是否全部填写完整数据
     */
    private boolean inputValid = true;
    /**
     * 批量删除选中的搜索标签
     * @param arr
     */
    private void deleteSearchTags(JSONArray arr, JSONArray pendingTags) {
        // Joins the selected names with commas. For example, tags named "a" and "b" give "a,b". An
        // entry whose name cannot be read is skipped, and the rest are still joined.
        String names = "";
        for (int j = 0; j < arr.length(); j++) {
            try {
                if(GeneralUtils.isBlankString(names)) {
                    names = arr.getJSONObject(j).getString("name");
                }else {
                    names += "," + arr.getJSONObject(j).getString("name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Every request in this class sets baseUrl and then calls initHttp before it uses
        // httpClient. Here the joined names go as the "hotTags" form field to batchDelete.action.
        Map<String,Object> map = new HashMap<>();
        map.put("hotTags", names);
        baseUrl= ApiUrls.hotSearchTagApi;
        initHttp();
        httpClient.post("batchDelete.action", map, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(AddCommodityDetailInfoActivity.this,"");
            }

            // JSONArray.remove needs API level 19, which is why this callback is annotated for
            // KitKat.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onNext(ResponseBody bodys) {
                super.onNext(bodys);
                LoadingDialogManager.dismissLoading();
                try {
                    String jsonStr=new String(bodys.bytes());
                    JSONObject json=new JSONObject(jsonStr);
                    // On status 200 the supplier tag cache is re-fetched without a dialog, and
                    // every selected tag with a deleted name is removed from searchTags.
                    if(json.getInt("status") == 200){
                        querySupplierTags(false);
                        for (int i = 0; i < arr.length(); i++) {
                            for (int k = 0; k < searchTags.length(); k++) {
                                if (searchTags.getJSONObject(k).getString("name").equals(arr.getJSONObject(i).getString("name"))){
                                    // After a removal the next element shifts into index k, so k
                                    // is stepped back so that it is checked too. For example, [a,
                                    // b, a] with "a" deleted ends as [b]. The flow is rebuilt
                                    // after each removal.
                                    searchTags.remove(k);
                                    k--;
                                    refreshTagFlow();
                                }
                            }
                        }
                    }else{
                        showShortToast(json.getString("message"));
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
     * 查询供应商的搜索标签
     */
    private void querySupplierTags(boolean showDialog) {
        // Sends an empty form to findBySupplierId.action. The response's "data" array replaces
        // supplierTags in both branches.
        HashMap<String,Object> map=new HashMap<>();
        baseUrl= ApiUrls.hotSearchTagApi;
        initHttp();
        httpClient.post("findBySupplierId.action", map, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                // The spinner shows only while nothing is cached yet. Refreshes that run after a
                // tag is added or deleted therefore load without a loading dialog once tags exist.
                if (supplierTags.length() == 0) {
                    LoadingDialogManager.showLoading(AddCommodityDetailInfoActivity.this,"");
                }
            }

            @Override
            public void onNext(ResponseBody bodys) {
                super.onNext(bodys);
                LoadingDialogManager.dismissLoading();
                try {
                    String jsonStr = new String(bodys.bytes());
                    JSONObject json = new JSONObject(jsonStr);
                    if (json.getInt("status") == 200) {
                        // Only a call with showDialog true opens the picker. When it does and the
                        // server returned no tags, a toast asks the user to add tags first.
                        if (!showDialog) {
                            supplierTags = json.getJSONArray("data");
                        } else {
                            supplierTags = json.getJSONArray("data");
                            if (supplierTags.length() != 0) {
                                showSearchTagPicker();
                            } else {
                                showShortToast("请先添加搜索标签");
                            }
                        }
                    } else {
                        showShortToast(json.getString("message"));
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
     * 新增/更新成功以后关闭相关的Activity
     */
    private void closeRelatedActivities() {
        // Finishes the two earlier steps of the add flow by name through ActivityRegistry, then
        // finishes this page. It runs after the next page has been started.
        ActivityRegistry.finishActivity("AddCommodityBaseInfoActivity");
        ActivityRegistry.finishActivity("AddCommodityMaterialActivity");
        this.finish();
    }

    /**
     * 新增/更新---收集数据
     */
    private void collectFormData() {
        // Reset on every call so that an earlier failed check does not block a later valid submit.
        inputValid = true;
        // Cleared so that a repeated submit does not append a second set of uploaded image entries
        // to the one from the previous try.
        productImgArray = new JSONArray();
        templateJson=commodityJson;
        // Read before the required-field check, so the callers' template-name check works even
        // when this method returns early.
        templateName = templateNameEt.getText().toString();
        String name = commodityNameEt.getText().toString();
        String code = commodityCodeEt.getText().toString();
        String sheetPrice = commoditySheetPriceEt.getText().toString();
        String batchPrice = commodityBatchPriceEt.getText().toString();
        String setNum = commoditySheetMoqEt.getText().toString();
        String batchNum = commodityBatchMoqEt.getText().toString();
        String days = commodityShipmentTimeEt.getText().toString();
        String stock = commodityStockEt.getText().toString();
        String note = remarkEt.getText().toString();
        // Applies only outside the template modes. If any of the eight text fields is blank or the
        // picker holds no image, inputValid turns false and nothing is written into the payload.
        if (GeneralUtils.isBlankString(isAddTemplate) && GeneralUtils.isBlankString(editTemplate)){
            if (GeneralUtils.isBlankString(name) || GeneralUtils.isBlankString(code)||
                    GeneralUtils.isBlankString(sheetPrice)
                    ||GeneralUtils.isBlankString(batchPrice)||GeneralUtils.isBlankString(setNum)||
                    GeneralUtils.isBlankString(batchNum)|| GeneralUtils.isBlankString(days)||
                    GeneralUtils.isBlankString(stock)||
                    GeneralUtils.isEmptyList(imagePickerView.getDataList())) {
                inputValid = false;
                return;
            }
        }
        // All numeric fields are sent as the raw strings typed by the user, with no parsing or
        // range check.
        try {
            templateJson.put("name", name);
            templateJson.put("code", code);
            templateJson.put("sheetPrice", sheetPrice);
            templateJson.put("batchPrice", batchPrice);
            templateJson.put("setNum", setNum);
            templateJson.put("batchNum", batchNum);
            templateJson.put("completionDays", days);
            templateJson.put("inventory", stock);
            templateJson.put("note", note);
            templateJson.put("detail", richText);
            templateJson.put("searchTags", searchTags);
            // The "templateName" key is written only when a name was typed. Otherwise any value
            // already in the payload is left as it is.
            if (!GeneralUtils.isBlankString(templateName)) {
                templateJson.put("templateName", templateName);
            }
            // Reads the shop id stored in shared preferences, falling back to an empty string.
            templateJson.put("shopId", SharedPrefUtil.get(AddCommodityDetailInfoActivity.this,"shopId",""));
            templateJson.put("searchTags", searchTags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加已选搜索标签
     */
    private void refreshTagNames() {
        // Copies each selected tag's name into the adapter that refreshTagFlow has just created.
        // An empty searchTags leaves the flow empty, and an entry without a name is skipped.
        List<String> selectTags = new ArrayList<>();
        if (searchTags.length() > 0) {
            for (int i = 0; i < searchTags.length(); i++) {
                try {
                    selectTags.add(searchTags.getJSONObject(i).getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            tagAdapter.addData(selectTags);
        }
    }


    /**
     * 将商品图片数据转换为图片选择项
     * @param bean
     * @return
     * @throws Exception
     */
    private static ImageItem toImageItemFromBean(CommodityDetailModel.ProductImgsBean bean) throws Exception {
        // Uses the model's imgUrl as the picker path. This does the same as toImageItemFromDetail.
        ImageItem item = new ImageItem();
        item.setPath(bean.getImgUrl());
        return item;
    }

    /**
     * 添加网络图片List
     * @param images
     * @throws Exception
     */
    private void setImageList(List<ImageItem> images) throws Exception {
        // Replaces the picker's whole list. It is the subscriber of the prefill stream in
        // initData.
        imagePickerView.setNewData(images);
    }

    /**
     * 将编辑时的商品图片数据转换为图片选择项
     * @param bean
     * @return
     * @throws Exception
     */
    private static ImageItem toImageItemFromDetail(CommodityDetailModel.ProductImgsBean bean) throws Exception {
        ImageItem item = new ImageItem();
        item.setPath(bean.getImgUrl());
        return item;
    }

    /**
     * 添加网络图片List
     * @param images
     * @throws Exception
     */
    private void setDetailImageList(List<ImageItem> images) throws Exception {
        imagePickerView.setNewData(images);
    }

    /**
     * 处理商品信息图片上传后的数据
     *
     * @param paths 已上传图片的 URL 列表
     * @return Unit，无实际返回值
     */
    private Unit onImagesUploaded(ArrayList<String> paths) {
        // Callback from imagePickerView.uploadImages. Each URL becomes an entry with type "1",
        // state "1" and sort equal to its index in the list. For example, three URLs give sort 0,
        // 1 and 2. submitProductImages then carries on with the chain.
        try {
            for (int i = 0; i < paths.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "1");
                jsonObject.put("sort", i); // 顺序
                jsonObject.put("state", "1");
                jsonObject.put("imgUrl", paths.get(i)); // 图片 URL
                productImgArray.put(jsonObject);
            }
            submitProductImages();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null; // 无返回值
    }

    /**
     * 处理款式封面图上传后的数据
     *
     * @param paths 已上传封面图的 URL 列表
     * @return Unit，无实际返回值
     */
    private Unit onStyleImageUploaded(ArrayList<String> paths) {
        // Only the first uploaded URL is used, as "styleImg". The chain then moves on to the video
        // upload.
        try {
            commodityJson.put("styleImg", paths.get(0)); // 设置封面图 URL
            uploadVideo(); // 调用视频上传方法
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null; // 无返回值
    }

    /**
     * 处理视频上传后的数据
     *
     * @param videoData 已上传视频的相关信息（如 URL 等）
     * @return Unit，无实际返回值
     */
    private Unit onVideoUploaded(HashMap<String, String> videoData) {
        // Copies every key and value returned by UploadVideoView into commodityJson. Because
        // templateJson refers to the same object, the save bodies include them.
        try {
            for (Map.Entry<String, String> entry : videoData.entrySet()) {
                commodityJson.put(entry.getKey(), entry.getValue()); // 将视频数据添加到 commodityJson
            }

            // 上传完成后，根据是否为添加模板状态，调用不同的保存方法
            if (isTemplate == 1) {
                if (!GeneralUtils.isBlankString(isAddTemplate)) {
                    saveTemplate();
                } else {
                    saveProductTemplate();
                }
            } else {
                saveCommodity();
            }
        } catch (JSONException e) {
            e.printStackTrace(); // 捕获并处理 JSON 异常
        }

        return null; // 无返回值
    }

    /**
     * 保存商品
     */
    private void saveCommodity() {
        try {
            // Adds the 0 or 2 chosen by the button that started the save.
            templateJson.put("checkState", checkState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the whole templateJson as a JSON body to productApi save.action.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),templateJson.toString());
        baseUrl= ApiUrls.productApi;
        initHttp();
        httpClient.postBody("save.action", body, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(AddCommodityDetailInfoActivity.this,"");
            }

            @Override
            public void onNext(ResponseBody bodys) {
                LoadingDialogManager.dismissLoading();
                try {
                    String jsonStr=new String(bodys.bytes());
                    JSONObject json=new JSONObject(jsonStr);
                    // The response's integer "data" is passed on as the string extra "id" to the
                    // matching detail page. The earlier add steps are then closed.
                    if(json.getInt("status")==200){
                        if (! GeneralUtils.isBlankString(isAddTemplate)){
                            pageIntent.setClass(AddCommodityDetailInfoActivity.this, CommodityTemplateDetailActivity.class);
                        }else {
                            pageIntent.setClass(AddCommodityDetailInfoActivity.this, CommodityDetailActivity.class);
                        }
                        pageIntent.putExtra("id", ""+json.getInt("data"));
                        startActivity(pageIntent);
                        closeRelatedActivities();
                    }else{
                        showShortToast(json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * 保存搜索标签
     */
    private void saveSearchTag(String tagName) {
        // Posts the typed name as "hotSearchTagName" to saveBySupplierId.action.
        Map<String,Object> map = new HashMap<>();
        map.put("hotSearchTagName", tagName);
        baseUrl = ApiUrls.hotSearchTagApi;
        initHttp();
        httpClient.post("saveBySupplierId.action", map, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(AddCommodityDetailInfoActivity.this,"");
            }

            @Override
            public void onNext(ResponseBody bodys) {
                super.onNext(bodys);
                LoadingDialogManager.dismissLoading();
                try {
                    String jsonStr = new String(bodys.bytes());
                    JSONObject json = new JSONObject(jsonStr);
                    // On success the supplier cache is refreshed quietly, and the new name is
                    // appended to searchTags so that it shows as selected right away. This method
                    // does not check whether the name is already selected.
                    if (json.getInt("status") == 200) {
                        querySupplierTags(false);
                        JSONObject obj = new JSONObject();
                        obj.put("name", tagName);
                        searchTags.put(obj);
                        refreshTagFlow();
                    } else {
                        showShortToast(json.getString("message"));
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
     * 保存商品模板
     */
    private void saveProductTemplate() {
        // Same request as saveCommodity, except that it also sends isTemplate and posts to
        // saveProductTemplate.action.
        try {
            templateJson.put("checkState", checkState);
            templateJson.put("isTemplate", isTemplate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),templateJson.toString());
        baseUrl= ApiUrls.productApi;
        initHttp();
        httpClient.postBody("saveProductTemplate.action", body, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(AddCommodityDetailInfoActivity.this,"");
            }

            @Override
            public void onNext(ResponseBody bodys) {
                LoadingDialogManager.dismissLoading();
                try {
                    String jsonStr=new String(bodys.bytes());
                    JSONObject json=new JSONObject(jsonStr);
                    if(json.getInt("status")==200){
                        if (! GeneralUtils.isBlankString(isAddTemplate)){
                            pageIntent.setClass(AddCommodityDetailInfoActivity.this, CommodityTemplateDetailActivity.class);
                        }else {
                            pageIntent.setClass(AddCommodityDetailInfoActivity.this, CommodityDetailActivity.class);
                        }
                        pageIntent.putExtra("id", ""+json.getInt("data"));
                        startActivity(pageIntent);
                        closeRelatedActivities();
                    }else{
                        showShortToast(json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });

    }

    /**
     * 保存商品模板
     */
    private void saveTemplate() {
        // Unlike the other two save methods, this one sends no checkState. It posts to
        // productTemplateApi, and on success it always opens the template detail page.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),templateJson.toString());
        baseUrl= ApiUrls.productTemplateApi;
        initHttp();
        httpClient.postBody("saveTemplate.action", body, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(AddCommodityDetailInfoActivity.this,"");
            }

            @Override
            public void onNext(ResponseBody bodys) {
                LoadingDialogManager.dismissLoading();
                try {
                    String jsonStr=new String(bodys.bytes());
                    JSONObject json=new JSONObject(jsonStr);
                    if(json.getInt("status")==200){
                        pageIntent.setClass(AddCommodityDetailInfoActivity.this, CommodityTemplateDetailActivity.class);
                        pageIntent.putExtra("id", ""+json.getInt("data"));
                        startActivity(pageIntent);
                        closeRelatedActivities();
                    }else{
                        showShortToast(json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * 显示搜索标签弹框
     */
    private void showSearchTagPicker() {
        // The dialog receives the full supplier tag list and the current selection. Confirming
        // replaces searchTags with the dialog's selectedTags and rebuilds the flow, and cancelling
        // leaves the selection unchanged.
        PresetTagDialog dialog = new PresetTagDialog(this, supplierTags, searchTags);
        dialog.setTitleText("请选择搜索标签");
        dialog.setConfirmListener("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                searchTags = dialog.selectedTags;
                refreshTagFlow();
            }
        });
        dialog.setCancelListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 编辑商品
     */
    private void updateCommodity() {
        // Edit mode only: commodityDetail must be non-null here, because the server record's
        // "shopId" and "id" are copied into the payload.
        try {
            commodityJson.put("shopId", commodityDetail.getShopId());
            commodityJson.put("id", commodityDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // commodityJson is the same object as templateJson after collectFormData, so the body also
        // carries the edited form fields and productImgs.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),commodityJson.toString());
        baseUrl= ApiUrls.productApi;
        initHttp();
        httpClient.postBody("update.action", body, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(AddCommodityDetailInfoActivity.this,"");
            }

            @Override
            public void onNext(ResponseBody bodys) {
                LoadingDialogManager.dismissLoading();
                try {
                    String jsonStr=new String(bodys.bytes());
                    JSONObject json=new JSONObject(jsonStr);
                    // Sends an ordered broadcast so that pages listening for the refresh action
                    // reload. Only this page finishes, and the earlier steps are left open.
                    if(json.getInt("status")==200){
                        //刷新商品列表/商品详情
                        Intent intent = new Intent("com.broadcast.refreshCommodityDetail");
                        sendOrderedBroadcast(intent, null);
                        finish();
                    }else{
                        showShortToast(json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * 编辑商品模板
     */
    private void updateTemplate() {
        // Same as updateCommodity, but it posts to updateTemplate.action on productTemplateApi.
        try {
            commodityJson.put("shopId", commodityDetail.getShopId());
            commodityJson.put("id", commodityDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),commodityJson.toString());
        baseUrl= ApiUrls.productTemplateApi;
        initHttp();
        httpClient.postBody("updateTemplate.action", body, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(AddCommodityDetailInfoActivity.this,"");
            }

            @Override
            public void onNext(ResponseBody bodys) {
                LoadingDialogManager.dismissLoading();
                try {
                    String jsonStr=new String(bodys.bytes());
                    JSONObject json=new JSONObject(jsonStr);
                    if(json.getInt("status")==200){
                        //刷新商品列表/商品详情
                        Intent intent = new Intent("com.broadcast.refreshCommodityDetail");
                        sendOrderedBroadcast(intent, null);
                        finish();
                    }else{
                        showShortToast(json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * 使用 ImagePickerView 上传商品图片
     */
    private void uploadImagesThenSave() {
        // With an empty picker nothing is uploaded, and submitProductImages goes on with the empty
        // array left by collectFormData.
        if (GeneralUtils.isEmptyList(imagePickerView.getDataList())) {
            submitProductImages();
            return;
        }
        // Uploads the picker's images and hands the resulting URLs to onImagesUploaded.
        imagePickerView.uploadImages("product/remote/uploadImg.action", this::onImagesUploaded);
    }

    /**
     * 处理商品图片信息
     */
    private void submitProductImages() {
        try {
            // A non-blank commodityId is checked first, so that page is saved as a new commodity
            // even though commodityDetail is also set.
            if (! GeneralUtils.isBlankString(commodityId)) {
                commodityJson.put("productImgs", productImgArray);
                uploadStylePhoto(stylePhotoUrl);
            } else if (commodityDetail == null) {
                commodityJson.put("productImgs", productImgArray);
                uploadStylePhoto(stylePhotoUrl);
            } else {
                // The picker holds the existing images the user kept and the new ones. In edit
                // mode the list is rebuilt with the kept existing images first (id plus
                // pictureAddress), then the newly uploaded ones with state "1". The new images'
                // sort restarts at 0. For example, 2 kept and 3 new images give 5 entries, and
                // the new ones carry sort 0, 1 and 2.
                JSONArray tempArray = productImgArray;
                productImgArray = new JSONArray();
                List<String> pickedUrls = new ArrayList<>();
                for (int i=0;i<tempArray.length();i++) {
                    pickedUrls.add(tempArray.getJSONObject(i).getString("imgUrl"));
                }
                for (int i=0;i<commodityDetail.getProductImgs().size();i++) {
                    CommodityDetailModel.ProductImgsBean productImg = commodityDetail.getProductImgs().get(i);
                    // remove returns false when no uploaded URL matches this existing image, so
                    // that image is dropped. A match is consumed, so it is not added again below
                    // as a new image.
                    if (!pickedUrls.remove(productImg.getPictureAddress())) {
                        continue;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", productImg.getId());
                    jsonObject.put("imgUrl", productImg.getPictureAddress());
                    productImgArray.put(jsonObject);
                }
                for (int i=0;i<pickedUrls.size();i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("imgUrl", pickedUrls.get(i));
                    obj.put("state", "1");
                    obj.put("sort", i);
                    productImgArray.put(obj);
                }
                commodityJson.put("productImgs", productImgArray);
                // The edit path ends here without uploading the style photo or the video.
                // editTemplate picks the template endpoint or the commodity endpoint.
                if (! GeneralUtils.isBlankString(editTemplate)) {
                    updateTemplate();
                } else {
                    updateCommodity();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用 UploadUtils 上传款式封面
     *
     * @param filePath 封面图路径
     */
    private void uploadStylePhoto(String filePath) {
        // Wraps the single path in a list for UploadUtils and continues in onStyleImageUploaded.
        UploadUtils.uploadImages(context, "product/remote/uploadImg.action",
                Collections.singletonList(filePath), this::onStyleImageUploaded);
    }

    /**
     * 使用 UploadVideoView 上传视频
     */
    private void uploadVideo() {
        // Uploads the video and its cover from local paths through the Kotlin companion helper,
        // which then calls onVideoUploaded.
        UploadVideoView.Companion.uploadVideo(this, videoUrl, videoCoverUrl, this::onVideoUploaded);
    }

    /**
     * 刷新搜索标签
     */
    public void refreshTagFlow() {
        // Each call builds a fresh adapter and fills it from searchTags. Callers may therefore
        // invoke it after any change without clearing old tags first.
        flowLayout.setTagCheckedMode(0);
        tagAdapter = new ColorTagAdapter<>(this);
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {

                }
            }
        });
        // Must run after the new adapter is set, because refreshTagNames adds its names to
        // tagAdapter.
        refreshTagNames();
    }

    @Override
    public void initView() {
        // Runs after initData in onCreate, so the click listeners are attached only once the
        // mode-specific visibility has been set.
        showBackButton();
        setClickListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode, not requestCode, against the rich-text code. Every other result goes
        // to the image picker helper.
        if (resultCode == RICH_TEXT_REQUEST_CODE) {
            // 来自富文本页面的返回数据
            if (data == null) return;
            // A missing "richText" extra sets richText to null, which clears the detail sent on
            // the next save.
            richText = data.getStringExtra("richText");
            return;
        }

        // 来自图片选择器的返回数据
        imagePickerHelper.onActivityResult(imagePickerView, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commodity_detail_ll:
                // Passes the current rich text so that the editor opens prefilled. Because
                // pageIntent is reused, a "richText" extra put on an earlier visit stays on it.
                pageIntent.setClass(this, CommodityEditWebActivity.class);
                if (!GeneralUtils.isBlankString(richText)) {
                    pageIntent.putExtra("richText", richText);
                }
                startActivityForResult(pageIntent, RICH_TEXT_REQUEST_CODE);
                break;
            case R.id.add_search_ll: //弹框--增加标签
                // Asks for a keyword. A blank entry only shows a toast, and a non-blank entry is
                // saved through saveSearchTag.
                final CustomInputDialog inputDialog = new CustomInputDialog(this);
                inputDialog.setTitleText("请填写关键字名称");
                inputDialog.setInputHint("请填写关键字名称");
                inputDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputDialog.dismiss();
                        if (! GeneralUtils.isBlankString(inputDialog.getInputText())) {
                            saveSearchTag(inputDialog.getInputText());
                        } else {
                            showShortToast("请填写关键字名称");
                        }
                    }
                });
                inputDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputDialog.dismiss();
                    }
                });
                break;
            case R.id.delete_search_ll: //弹框--删除标签
                // The delete dialog uses only the cached supplierTags, which stay empty until
                // querySupplierTags has run. On a fresh page this shows the toast until tags have
                // been loaded.
                if (supplierTags.length() == 0) {
                    showShortToast("请先选择搜索标签");
                    return;
                }
                final SearchTagDialog tagDialog = new SearchTagDialog(AddCommodityDetailInfoActivity.this, supplierTags);
                tagDialog.setTitleText("请选择要删除的标签");
                tagDialog.setConfirmListener("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tagDialog.dismiss();
                        if (tagDialog.selectedTags.length() > 0) {
                            deleteSearchTags(tagDialog.selectedTags, tagDialog.pendingTags);
                        }
                    }
                });
                tagDialog.setCancelListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tagDialog.dismiss();
                    }
                });
                break;
            case R.id.show_search_ll: //弹框--选择已有标签
                // With an empty cache the tags are fetched first, and querySupplierTags opens the
                // picker from its callback. Otherwise the picker opens at once.
                if (supplierTags.length() == 0) {
                    querySupplierTags(true);
                } else if (supplierTags.length() != 0) {
                    showSearchTagPicker();
                } else {
                    showShortToast("请先添加搜索标签");
                }
                break;
            case R.id.save_goods_tv:
                // collectFormData must run before both checks, because it sets templateName and
                // inputValid.
                collectFormData();
                if (templateCheckbox.isChecked() && GeneralUtils.isBlankString(templateName)) {
                    showShortToast("请填写模板名");
                    return;
                }
                if (! inputValid) {
                    showShortToast("请填写完整数据");
                    return;
                }
                // The save button sends checkState 0, and the audit button below sends 2. The
                // value is read later, once the upload chain reaches saveCommodity or
                // saveProductTemplate.
                checkState = 0;
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setTitleText("确认保存商品?");
                dialog.thirdLayout.setVisibility(View.GONE);
                dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The upload chain starts only after the user confirms in the dialog.
                        uploadImagesThenSave();
                    }
                });
                break;
            case R.id.submission_of_audit_tv:
                collectFormData();
                if (templateCheckbox.isChecked() && GeneralUtils.isBlankString(templateName)) {
                    showShortToast("请填写模板名");
                    return;
                }
                if (! inputValid) {
                    showShortToast("请填写完整数据");
                    return;
                }
                // Same validation as the save button, but the payload carries checkState 2.
                checkState = 2;
                final CustomDialog dialogSubmit = new CustomDialog(this);
                dialogSubmit.setTitleText("确认提交审核?");
                dialogSubmit.thirdLayout.setVisibility(View.GONE);
                dialogSubmit.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSubmit.dismiss();
                    }
                });
                dialogSubmit.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSubmit.dismiss();
                        uploadImagesThenSave();
                    }
                });
                break;
            case R.id.edit_tv:
                // Shown in edit mode and in template-add mode. In template-add mode it is labelled
                // as saving the template and takes the full upload path.
                collectFormData();
                if (! inputValid) {
                    showShortToast("请填写完整数据");
                    return;
                }

                //商品模板 --》保存商品模板
                if (! GeneralUtils.isBlankString(isAddTemplate)) {
                    uploadImagesThenSave();
                    break;
                }

                //没有添加新商品图片，沿用原有图片
                if (GeneralUtils.isEmptyList(imagePickerView.getDataList())){
                    if (CollectionUtils.isNotEmpty(commodityDetail.getProductImgs())){
                        productImgArray = new JSONArray();
                        try {
                            for (int i=0;i<commodityDetail.getProductImgs().size();i++) {
                                CommodityDetailModel.ProductImgsBean productImg = commodityDetail.getProductImgs().get(i);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("id", productImg.getId());
                                jsonObject.put("imgUrl", productImg.getPictureAddress());
                                productImgArray.put(jsonObject);
                            }
                            commodityJson.put("productImgs", productImgArray);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (! GeneralUtils.isBlankString(editTemplate)) {
                        updateTemplate();
                    } else {
                        updateCommodity();
                    }
                    break;

                }else {
                    // When the picker holds images, they are uploaded first, and
                    // submitProductImages then merges them with the existing ones.
                    uploadImagesThenSave();   //有新商品图片，先上传
                    break;
                }
            //点击选择框，设置模板
            case R.id.set_template_ll:
                // Toggles the checkbox, the visibility of the template-name row and isTemplate
                // together, so the three always agree.
                if (templateCheckbox.isChecked()) {
                    templateCheckbox.setChecked(false);
                    templateNameLl.setVisibility(View.GONE);
                    isTemplate = 0;
                } else {
                    templateCheckbox.setChecked(true);
                    templateNameLl.setVisibility(View.VISIBLE);
                    isTemplate = 1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before initData, because initData writes into the bound fields
        // and sets their visibility.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_commodity_detail_info);
        ButterKnife.bind(this);
        initData();
        initView();
    }


    /**
     * 读取传入参数并初始化页面：
     * 带 id 或 commodityDetailModel 时回填商品数据，否则为添加商品或商品模板
     */
    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        //1.图片选择功能
        imagePickerHelper = new ImagePickerHelper(this);
        imagePickerView.setPickerHelper(imagePickerHelper);

        // Both arrays start empty, so the length() calls in the click handlers never see null
        // before the first fetch.
        supplierTags=new JSONArray();
        searchTags=new JSONArray();
        pageIntent = new Intent();
        commodityId=getIntent().getStringExtra("id");
        isAddTemplate = getIntent().getStringExtra("isAddTemplate");
        editTemplate = getIntent().getStringExtra("editTemplate");
        // This branch reads commodityDetailModel unconditionally, so that extra must come together
        // with a non-blank "id".
        if (!GeneralUtils.isBlankString(commodityId)){
            commodityDetail = (CommodityDetailModel) getIntent().getSerializableExtra("commodityDetailModel");
            setTitleText("添加商品");
            topLl.setVisibility(View.VISIBLE);
            setTemplateLl.setVisibility(View.GONE);
            templateNameLl.setVisibility(View.GONE);
            richText = commodityDetail.getDetail();
            commodityJson = new JSONObject();
            commodityNameEt.setText(commodityDetail.getName());
            commodityCodeEt.setText(commodityDetail.getCode());
            commoditySheetPriceEt.setText(commodityDetail.getSheetPrice());
            commodityBatchPriceEt.setText(commodityDetail.getBatchPrice());
            commoditySheetMoqEt.setText(commodityDetail.getSetNum());
            commodityBatchMoqEt.setText(commodityDetail.getBatchNum());
            commodityShipmentTimeEt.setText(commodityDetail.getCompletionDays());
            commodityStockEt.setText(commodityDetail.getInventory());
            remarkEt.setText(commodityDetail.getNote());
            //商品图片
            io.reactivex.Flowable.fromIterable(commodityDetail.getProductImgs()).map(bean -> toImageItemFromBean((CommodityDetailModel.ProductImgsBean) bean)).toList().subscribe(this::setImageList);
            if (CollectionUtils.isNotEmpty(commodityDetail.getSearchTags())){
                for (int i=0;i<commodityDetail.getSearchTags().size();i++){
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("name", commodityDetail.getSearchTags().get(i).getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    searchTags.put(obj);
                }
                if (searchTags.length()>0) {
                    refreshTagFlow();
                }
            }
            // The "commitData" JSON replaces the empty payload. The first specification that has
            // "colorPrices" overrides both price fields with its first entry. For example, [{},
            // {colorPrices:[{sheetPrice:"12", batchPrice:"10"}]}] sets 12 and 10.
            try {
                commodityJson = new JSONObject(getIntent().getStringExtra("commitData"));
                JSONArray arr = commodityJson.getJSONArray("productSpecifications");
                JSONObject obj = null;
                for (int i=0;i<arr.length();i++) {
                    if (arr.getJSONObject(i).has("colorPrices")) {
                        obj = arr.getJSONObject(i).getJSONArray("colorPrices").getJSONObject(0);
                        commoditySheetPriceEt.setText(obj.getString("sheetPrice"));
                        commodityBatchPriceEt.setText(obj.getString("batchPrice"));
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            stylePhotoUrl = getIntent().getStringExtra("stylePhotoUrl");
            videoUrl = getIntent().getStringExtra("videoDisplayUrl");
            videoCoverUrl = getIntent().getStringExtra("videoDisplayCoverImg");
            productImgArray = new JSONArray();
        }else {
            try {
                commodityDetail = (CommodityDetailModel) getIntent().getSerializableExtra("commodityDetailModel");
                // With no model the page is in add mode, for a commodity or, when isAddTemplate is
                // set, for a template, and the payload comes from "commitData".
                if (commodityDetail == null){
                    if (! GeneralUtils.isBlankString(isAddTemplate)){
                        setTitleText("添加模板");
                    }else {
                        setTitleText("添加商品");
                    }
                    commodityJson = new JSONObject(getIntent().getStringExtra("commitData"));
                    JSONArray arr = commodityJson.getJSONArray("productSpecifications");
                    JSONObject obj = null;
                    for (int i=0;i<arr.length();i++) {
                        if (arr.getJSONObject(i).has("colorPrices")) {
                            obj = arr.getJSONObject(i).getJSONArray("colorPrices").getJSONObject(0);
                            commoditySheetPriceEt.setText(obj.getString("sheetPrice"));
                            commodityBatchPriceEt.setText(obj.getString("batchPrice"));
                            break;
                        }
                    }
                    stylePhotoUrl =getIntent().getStringExtra("stylePhotoUrl");
                    videoUrl = getIntent().getStringExtra("videoDisplayUrl");
                    videoCoverUrl = getIntent().getStringExtra("videoDisplayCoverImg");
                    productImgArray = new JSONArray();
                    // Add mode shows the save and submit-for-audit buttons instead of the single
                    // edit button.
                    saveLl.setVisibility(View.VISIBLE);
                    editTv.setVisibility(View.GONE);
                }else {
                    if (! GeneralUtils.isBlankString(editTemplate)){
                        setTitleText("编辑模板");
                        templateNameEt.setText(commodityDetail.getTemplateName());
                    }else {
                        setTitleText("编辑商品");
                    }

                    // Edit mode hides the save row, the top section and the template toggle, shows
                    // the edit button and starts with an empty payload.
                    saveLl.setVisibility(View.GONE);
                    editTv.setVisibility(View.VISIBLE);
                    topLl.setVisibility(View.GONE);
                    setTemplateLl.setVisibility(View.GONE);
                    richText = commodityDetail.getDetail();
                    commodityJson = new JSONObject();
                    commodityNameEt.setText(commodityDetail.getName());
                    commodityCodeEt.setText(commodityDetail.getCode());
                    commoditySheetPriceEt.setText(commodityDetail.getSheetPrice());
                    commodityBatchPriceEt.setText(commodityDetail.getBatchPrice());
                    commoditySheetMoqEt.setText(commodityDetail.getSetNum());
                    commodityBatchMoqEt.setText(commodityDetail.getBatchNum());
                    commodityShipmentTimeEt.setText(commodityDetail.getCompletionDays());
                    commodityStockEt.setText(commodityDetail.getInventory());
                    remarkEt.setText(commodityDetail.getNote());
                    //模板图片
                    io.reactivex.Flowable.fromIterable(commodityDetail.getProductImgs()).map(bean -> toImageItemFromDetail((CommodityDetailModel.ProductImgsBean) bean)).toList().subscribe(this::setDetailImageList);
                    if (CollectionUtils.isNotEmpty(commodityDetail.getSearchTags())){
                        for (int i=0;i<commodityDetail.getSearchTags().size();i++){
                            JSONObject obj = new JSONObject();
                            obj.put("name", commodityDetail.getSearchTags().get(i).getName());
                            searchTags.put(obj);
                        }
                        if (searchTags.length()>0) {
                            refreshTagFlow();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs after both branches and overrides them: template-add mode always sends isTemplate 1
        // and shows only the edit button, relabelled for saving the template.
        if (! GeneralUtils.isBlankString(isAddTemplate)){
            setTemplateLl.setVisibility(View.GONE);
            isTemplate = 1;
            saveLl.setVisibility(View.GONE);
            editTv.setVisibility(View.VISIBLE);
            editTv.setText("保存模板");
        }
    }

    @Override
    public void setClickListeners() {
        // Every clickable view routes to this activity's onClick, which dispatches on the view id.
        submissionOfAuditTv.setOnClickListener(this);
        saveGoodsTv.setOnClickListener(this);
        commodityDetailLl.setOnClickListener(this);
        addSearchLl.setOnClickListener(this);
        deleteSearchLl.setOnClickListener(this);
        deleteSearchLl.setOnClickListener(this);
        showSearchLl.setOnClickListener(this);
        editTv.setOnClickListener(this);
        setTemplateLl.setOnClickListener(this);
    }
}
