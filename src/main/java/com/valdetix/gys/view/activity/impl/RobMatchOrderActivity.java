/*
 * Collects a supplier's offer against an order and posts it to the match API, either as a new
 * match or as an update to an existing one. The offer covers sheet and batch price, quantity and
 * days, unit, remarks, a colour-card choice and images. Edit mode is fixed at creation by whether
 * a MatchOrderModel extra was passed; it prefills the form and makes submit call updateMatch
 * instead of saveMatch. A submit runs the checks in onClick, then uploads any picked images
 * through uploadPickedImages, whose callback builds imageArray from the returned URLs before
 * posting. In new mode the history page can return an earlier match, which loadMatchOrder fetches
 * and copies into the form. The binding class fills the view fields, so ButterKnife.bind must run
 * before initData touches them.
 */
package com.valdetix.gys.view.activity.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.MatchOrderModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.imagepicker.ImageItem;
import com.valdetix.gys.util.imagepicker.ImagePickerHelper;
import com.valdetix.gys.util.imagepicker.ImagePickerView;
import com.valdetix.gys.view.widget.SingleOptionPicker;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:抢单匹配商品页面（新增或编辑匹配）
 */
public class RobMatchOrderActivity extends BaseActivity {
    @BindView(R.id.image_picker_view)
    ImagePickerView imagePickerView;

    @BindView(R.id.sheet_price_et)
    EditText sheetPriceEt;

    @BindView(R.id.sheet_MOQ_et)
    EditText sheetMOQEt;

    @BindView(R.id.sheet_shipping_time_et)
    EditText sheetShippingTimeEt;

    @BindView(R.id.batch_price_et)
    EditText batchPriceEt;

    @BindView(R.id.batch_shipping_time_et)
    EditText batchShippingTimeEt;

    @BindView(R.id.batch_MOQ_et)
    EditText batchMOQEt;

    @BindView(R.id.remark_et)
    EditText remarkEt;

    @BindView(R.id.commit_match_btn)
    TextView commitMatchBtn;

    @BindView(R.id.choose_pic_moudle_ll)
    LinearLayout choosePicMoudleLl;

    @BindView(R.id.unit_et)
    EditText unitEt;

    @BindView(R.id.choose_color_card_ll)
    LinearLayout chooseColorCardLl;

    @BindView(R.id.choose_color_card_tv)
    TextView chooseColorCardTv;

    @BindView(R.id.other_et)
    EditText otherEt;

    /**
     * Snapshot of the six sheet and batch inputs and two free-text fields, read in onClick and
     * then read by saveMatch or updateMatch, which may run later from the upload callback.
     */
    private String sheetPrice,sheetNum,sheetCompletionDays,
            batchPrice,batchNum,batchCompletionDays,supplierNote,otherDescription;

    /**
     * Request body for new matches, kept across submits: initData seeds unit, each submit
     * overwrites unit and isColorCard, and saveMatch adds the remaining keys. updateMatch builds
     * its own object instead.
     */
    private JSONObject requestJson;

    /**
     * Uploaded image URLs as {"imgUrl": url} objects, filled by the upload callback and sent by
     * saveMatch or updateMatch.
     */
    private JSONArray imageArray;

    private Intent historyIntent;

    /**
     * Non-null at creation means edit mode; it is also replaced by a match loaded from history,
     * which refills the form but leaves isEditMode unchanged.
     */
    private MatchOrderModel matchOrderModel;

    /**
     * Set once in initData; decides whether submit updates (images optional) or saves a new match
     * (images required).
     */
    private boolean isEditMode;

    /**
     * orderId is the order a new match is saved against; advanceOrderId holds the matchOrderId
     * extra returned by the history page and is only sent by loadMatchOrder.
     */
    private String orderId,unit,specificationsName,advanceOrderId;

    /**
     * Shared with imagePickerView and handed the picker's activity results in onActivityResult.
     */
    private ImagePickerHelper imagePickerHelper;

    // 匹配历史页返回时也以此作为结果码
    private int matchRequestCode = 10;

    /**
     * Index 0 is the only text that maps to isColorCard "1"; any other text, including index 1,
     * maps to "0".
     */
    private final String[] colorCardOptions = {"提供", "不提供"};

    /**
     * Called by onCreate after initData; only wires the back button and the click targets.
     */
    @Override
    public void initView() {
        showBackButton();
        setClickListeners();
    }

    @SuppressLint({"NonConstantResourceId", "CheckResult"})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_match_btn:

                // Unit is read from the field on every submit, before any check, so an edit to it
                // replaces the value seeded from the intent.
                try {
                    requestJson.put("unit",unitEt.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Values are kept as raw text and sent as strings exactly as typed.
                sheetPrice = sheetPriceEt.getText().toString();
                sheetNum = sheetMOQEt.getText().toString();
                sheetCompletionDays = sheetShippingTimeEt.getText().toString();

                batchPrice = batchPriceEt.getText().toString();
                batchNum = batchMOQEt.getText().toString();
                batchCompletionDays = batchShippingTimeEt.getText().toString();

                supplierNote = remarkEt.getText().toString();
                otherDescription = otherEt.getText().toString();

                // Cleared before the checks so a failed or repeated submit never carries URLs from
                // an earlier upload.
                imageArray = new JSONArray();
                // Images are required only for a new match; an edit may be submitted with an empty
                // picker.
                if (!isEditMode && GeneralUtils.isEmptyList(imagePickerView.getDataList())) {
                    showShortToast("请上传商品图片");
                    return;
                }

                // Checks run in the order images, blanks, zeros, colour card; the first failing
                // check shows its toast and stops the submit.
                if (GeneralUtils.isBlankString(sheetPrice) ||
                        GeneralUtils.isBlankString(sheetNum) ||
                        GeneralUtils.isBlankString(sheetCompletionDays) ||
                        GeneralUtils.isBlankString(batchPrice) ||
                        GeneralUtils.isBlankString(batchNum) ||
                        GeneralUtils.isBlankString(batchCompletionDays)
                ) {
                    showShortToast("请输入完整数据");
                    return;
                }

                // Only values that GeneralUtils.isZeroNumber flags are rejected; no other range or
                // format check is made on the numbers.
                if (GeneralUtils.isZeroNumber(sheetPrice) ||
                        GeneralUtils.isZeroNumber(sheetNum) ||
                        GeneralUtils.isZeroNumber(sheetCompletionDays) ||
                        GeneralUtils.isZeroNumber(batchPrice) ||
                        GeneralUtils.isZeroNumber(batchNum) ||
                        GeneralUtils.isZeroNumber(batchCompletionDays)
                ) {
                    showShortToast("请输入正确数据");
                    return;
                }

                // Empty until the user picks from the sheet, unless initData preset it for the
                // "面料" specification.
                if (GeneralUtils.isBlankString(chooseColorCardTv.getText().toString())) {
                    showShortToast("请选择是否提供免费色卡");
                    return;
                }


                try {
                    if (chooseColorCardTv.getText().toString().equals(colorCardOptions[0])) {
                        requestJson.put("isColorCard", "1");
                    } else {
                        requestJson.put("isColorCard", "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // With images, posting waits for the upload callback. Without them only edit mode
                // posts, because new mode already returned above when the picker was empty; such
                // an edit sends an empty advanceOrderMatchImgs array.
                if (!GeneralUtils.isEmptyList(imagePickerView.getDataList())) {
                    uploadPickedImages();
                } else {
                    if (isEditMode) {
                        updateMatch();
                    }
                }
                break;
            case R.id.choose_color_card_ll: {
                // Writes the chosen option text into chooseColorCardTv, which the submit path
                // reads back.
                showOptionSheet(colorCardOptions, chooseColorCardTv);
            }
            break;
            default:

                break;
        }
    }

    /**
     * Only the submit button and the colour card row dispatch to onClick.
     */
    @Override
    public void setClickListeners() {
        commitMatchBtn.setOnClickListener(this);
        chooseColorCardLl.setOnClickListener(this);
    }

    /**
     * Uploads the picker's images to the given action; the callback appends each returned URL in
     * order to imageArray, e.g. two URLs a and b give [{imgUrl:a},{imgUrl:b}], then posts. An
     * exception inside the loop is printed and no request is sent.
     */
    private void uploadPickedImages() {
        imagePickerView.uploadImages("advance/remote/uploadAdvancePic.action",
                imageUrlList -> {
                    try {
                        for (int i = 0; i < imageUrlList.size(); i++) {
                            JSONObject object = new JSONObject();
                            object.put("imgUrl",imageUrlList.get(i));
                            imageArray.put(object);
                        }

                        if (isEditMode) {
                            updateMatch();
                        } else {
                            saveMatch();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rob_match_order);
        ButterKnife.bind(RobMatchOrderActivity.this);
        // Binding must come before initData, which writes unitEt and wires imagePickerView.
        initData();
        initView();
    }

    @Override
    public void initData() {
        // The helper is created here and handed to the view so later picker activity results can
        // be routed back to it.
        imagePickerHelper = new ImagePickerHelper(this);
        imagePickerView.setPickerHelper(imagePickerHelper);

        historyIntent = new Intent();

        orderId = getIntent().getStringExtra("orderId");
        unit = getIntent().getStringExtra("unit");
        specificationsName = getIntent().getStringExtra("specificationsName");
        // The presence of this extra alone switches the page to edit mode.
        matchOrderModel = (MatchOrderModel) getIntent().getSerializableExtra("matchOrderModel");

        unitEt.setText(unit);
        isEditMode = matchOrderModel != null;
        imageArray = new JSONArray();

        requestJson = new JSONObject();
        try {
            // Seeds unit from the intent; onClick overwrites it with the field's current text.
            requestJson.put("unit",unit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (matchOrderModel != null) {
            setTitleText("编辑商品");
            fillForm();
        } else {
            setTitleText("匹配商品");
            // Only new matches offer the history shortcut. matchRequestCode serves both as the
            // request code here and as the result code onActivityResult tests.
            setRightText("匹配历史");

            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    historyIntent.setClass(RobMatchOrderActivity.this, RobMatchHistoryListActivity.class);
                    historyIntent.putExtra("isEcho", "yes");
                    startActivityForResult(historyIntent,matchRequestCode);
                }
            });
        }
        // Fabric specifications default the colour card to provided. fillForm never sets this
        // view, so in edit mode other specifications start blank and must be picked again.
        if("面料".equals(specificationsName)){
            chooseColorCardTv.setText("提供");
        }
    }

    /**
     * Copies matchOrderModel's six numbers and two texts into the form and sets the picker's
     * images to items whose path is each stored URL; unit and the colour card are left as they
     * are.
     */
    @SuppressLint("CheckResult")
    private void fillForm() {
        sheetPriceEt.setText(matchOrderModel.getSheetPrice());
        sheetMOQEt.setText(matchOrderModel.getSheetNum());
        sheetShippingTimeEt.setText(matchOrderModel.getSheetCompletionDays());

        batchPriceEt.setText(matchOrderModel.getBatchPrice());
        batchMOQEt.setText(matchOrderModel.getBatchNum());
        batchShippingTimeEt.setText(matchOrderModel.getBatchCompletionDays());

        remarkEt.setText(matchOrderModel.getSupplierNote());
        otherEt.setText(matchOrderModel.getOtherDescription());
        // Without schedulers the Flowable runs on the calling thread, so the images are set before
        // fillForm returns.
        Flowable.fromIterable(matchOrderModel.getAdvanceOrderMatchImgs())
                .map(imageUrl -> toImageItem(imageUrl))
                .toList()
                .subscribe(imageItemList -> showImages(imageItemList));
    }

    /**
     * Declared to throw Exception to fit the RxJava mapping function in fillForm; the item's path
     * is the stored URL string.
     */
    private static ImageItem toImageItem(String imageUrl) throws Exception {
        ImageItem imageItem = new ImageItem();
        imageItem.setPath(imageUrl);
        return imageItem;
    }

    private void showImages(List<ImageItem> imageItemList) throws Exception {
        imagePickerView.setNewData(imageItemList);
    }

    /**
     * Posts a new match for orderId as JSON to saveAdvanceOrderMatch.action. requestJson already
     * holds unit and isColorCard from onClick; this adds the other keys, overwriting values from
     * any earlier attempt.
     */
    private void saveMatch() {
        try {
            requestJson.put("advanceOrderId", orderId);
            requestJson.put("sheetPrice", sheetPrice);
            requestJson.put("setNum", sheetNum);
            requestJson.put("sheetCompletionDays", sheetCompletionDays);

            requestJson.put("batchPrice", batchPrice);
            requestJson.put("batchNum", batchNum);
            requestJson.put("batchCompletionDays", batchCompletionDays);

            requestJson.put("supplierNote", supplierNote);
            requestJson.put("advanceOrderMatchImgs", imageArray);
            requestJson.put("otherDescription", otherDescription);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                requestJson.toString());

        // baseUrl is assigned before initHttp() in every request method here, so the client
        // targets the match API.
        baseUrl = ApiUrls.advanceOrderMatchApi;
        initHttp();
        httpClient.postBody("saveAdvanceOrderMatch.action",
                requestBody, new BaseObserver<ResponseBody>(this) {
                    @Override
                    public void onFinish() {
                        // The loading dialog is dismissed in onFinish, onNext and onError alike,
                        // so it closes whichever of them fires.
                        super.onFinish();
                        LoadingDialogManager.dismissLoading();
                    }

                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingDialogManager.dismissLoading();

                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // A status other than 200 shows the server message and keeps the page
                            // open for a resubmit; 200 sends the refresh action as an ordered
                            // broadcast and closes the page.
                            if (jsonObject.getInt("status") != 200) {
                                showShortToast(jsonObject.getString("message"));
                            } else {
                                showShortToast("匹配成功，请到匹配列表查看");
                                Intent intent = new Intent("com.broadcast.refreshRobOrderDetailPage");
                                sendOrderedBroadcast(intent, null);
                                finish();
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
     * Sends the edited values with the existing match id to updateMatch.action. It builds a fresh
     * object rather than using requestJson and derives isColorCard again from the current text; a
     * JSON error is ignored and whatever was put before it is still sent.
     */
    private void updateMatch() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", matchOrderModel.getId());
            object.put("sheetPrice", sheetPrice);
            object.put("sheetNum", sheetNum);
            object.put("sheetCompletionDays", sheetCompletionDays);

            object.put("batchPrice", batchPrice);
            object.put("batchNum", batchNum);
            object.put("batchCompletionDays", batchCompletionDays);

            object.put("supplierNote", supplierNote);
            object.put("advanceOrderMatchImgs", imageArray);
            object.put("otherDescription", otherDescription);

            if (chooseColorCardTv.getText().toString().equals(colorCardOptions[0])) {
                object.put("isColorCard", "1");
            } else {
                object.put("isColorCard", "0");
            }
        } catch (JSONException e) {

        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                object.toString());

        baseUrl = ApiUrls.advanceOrderMatchApi;
        initHttp();

        httpClient.postBody("updateMatch.action",
                requestBody, new BaseObserver<ResponseBody>(this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LoadingDialogManager.dismissLoading();
                    }

                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingDialogManager.dismissLoading();

                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // Same status handling as saveMatch, except that success shows no
                            // toast.
                            if (jsonObject.getInt("status") != 200) {
                                showShortToast(jsonObject.getString("message"));
                            } else {
                                Intent intent = new Intent("com.broadcast.refreshRobOrderDetailPage");
                                sendOrderedBroadcast(intent, null);
                                finish();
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
     * Fetches the match picked on the history page by advanceOrderId and copies it into the form
     * through fillForm. The loading dialog opens in onStart and closes on success, completion or
     * error; null data leaves the form unchanged.
     */
    private void loadMatchOrder() {
        Map<String, String> map = new HashMap<>();
        baseUrl = ApiUrls.advanceOrderMatchApi;
        initHttp();
        map.put("advanceOrderId", advanceOrderId);
        httpClient.request("getAdvanceOrderMatchVoBy.action", map,
                new ResponseCallback<ShopResponse<MatchOrderModel>>() {
                    @Override
                    public void onSuccess(ShopResponse<MatchOrderModel> response) {
                        LoadingDialogManager.dismissLoading();
                        // Replacing matchOrderModel does not switch on edit mode, so a later
                        // submit still calls saveMatch for orderId.
                        matchOrderModel = response.getData();
                        if (matchOrderModel != null) {
                            fillForm();
                        }
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogManager.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        LoadingDialogManager.dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        LoadingDialogManager.showLoading(RobMatchOrderActivity.this, "");
                    }
                });
    }

    /**
     * Opens a single-choice picker with the first option preselected; choosing an item closes it
     * and writes the item text into targetView.
     */
    private void showOptionSheet(String[] options, TextView targetView) {
        SingleOptionPicker picker = new SingleOptionPicker(this, options);

        picker.setAnimationStyle(R.style.MaterialDialogSheetAnimation);
        picker.setOffset(2);
        picker.setSelectedIndex(0);
        picker.setTextSize(14);
        picker.setLineColor(getResources().getColor(R.color.line_vertical_gray));
        picker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
        picker.setSubmitTextColor(getResources().getColor(R.color.button_text_color));
        picker.setOnOptionSelectedListener(new SingleOptionPicker.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index, String item) {
                picker.dismiss();
                targetView.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Branches on resultCode, not requestCode: a result of 10 from any launched page is treated as
     * a history pick, and every other result goes to the image picker helper. A history result
     * with null data is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==matchRequestCode){
            if(data!=null){
                advanceOrderId = data.getStringExtra("matchOrderId");
                loadMatchOrder();
            }
        }else{
            imagePickerHelper.handleActivityResult(imagePickerView, requestCode, resultCode, data);
        }
    }
}
