/*
 * Collects a material category, its specification rows, colour prices, size codes, model numbers
 * and unit, then hands the assembled JSON to AddCommodityDetailInfoActivity or posts it as an
 * update. initData picks one of three flows from the launch extras (a non-blank "id", a passed
 * CommodityDetailModel, or neither) and starts requests whose callbacks fill shared fields and
 * build rows. Rows in materialTypeLinearlayout stay index-aligned with materialSpecifications, and
 * their click listeners capture those indices. The next button rebuilds productSpecifications and
 * commitJson, lets the collect methods append colour, code and model entries and set the has*
 * flags, and lets those flags decide whether the screen is left.
 */
package com.valdetix.gys.view.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdetix.gys.R;
import com.valdetix.gys.adapter.comment.ColorTagAdapter;
import com.valdetix.gys.adapter.comment.NamedChoosePositionTagAdapter;
import com.valdetix.gys.adapter.comment.NamedTagAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.dialog.MultiSelectPopup;
import com.valdetix.gys.model.commont.SpecificationModel;
import com.valdetix.gys.model.shop.CommodityDetailModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.StringTypeAdapterFactory;
import com.valdetix.gys.util.ktx.ViewKtKt;
import com.valdetix.gys.view.widget.SingleOptionPicker;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;
import com.valdetix.gys.view.widget.tag.OnTagSelectListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择商品材质
 */
public class AddCommodityMaterialActivity extends BaseActivity {
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.choose_code_type_ll)
    RelativeLayout chooseCodeTypeLl;
    @BindView(R.id.choose_color_ll)
    LinearLayout chooseColorLl;
    @BindView(R.id.flow_layout)
    FlowTagLayout flowLayout;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.choose_commodity_category_ll)
    RelativeLayout chooseCommodityCategoryLl;
    @BindView(R.id.commodity_category_tv)
    TextView commodityCategoryTv;
    @BindView(R.id.choose_code_type_tv)
    TextView chooseCodeTypeTv;
    @BindView(R.id.choose_code_segment_ll)
    RelativeLayout chooseCodeSegmentLl;
    @BindView(R.id.choose_code_segment_tv)
    TextView chooseCodeSegmentTv;
    @BindView(R.id.code_segment_ll)
    LinearLayout codeSegmentLl;
    @BindView(R.id.choose_unit_rl)
    RelativeLayout chooseUnitRl;
    @BindView(R.id.choose_unit_tv)
    TextView chooseUnitTv;
    @BindView(R.id.material_type_linearlayout)
    LinearLayout materialTypeLinearlayout;
    @BindView(R.id.add_price_specification_ll)
    LinearLayout addPriceSpecificationLl;
    @BindView(R.id.new_material_ll)
    LinearLayout newMaterialLl;
    @BindView(R.id.old_material_ll)
    LinearLayout oldMaterialLl;
    @BindView(R.id.color_price_module_ll)
    LinearLayout colorPriceModuleLl;
    @BindView(R.id.code_segment_module_ll)
    LinearLayout codeSegmentModuleLl;
    @BindView(R.id.next_btn)
    TextView nextBtn;
    @BindView(R.id.update_material_ll)
    LinearLayout updateMaterialLl;
    @BindView(R.id.show_material_ll)
    LinearLayout showMaterialLl;
    @BindView(R.id.price_specification_list_ll)
    LinearLayout priceSpecificationListLl;
    @BindView(R.id.model_number_flow_layout)
    FlowTagLayout modelNumberFlowLayout;
    @BindView(R.id.model_number_module_ll)
    LinearLayout modelNumberModuleLl;
    @BindView(R.id.color_tag_module_ll)
    LinearLayout colorTagModuleLl;

    /**
     * Index of the row whose child picker was opened last. Row clicks set it before
     * showChildPicker runs; showChildPicker then writes the chosen id into materialSpecifications
     * at this index, and addChildMaterialRow inserts the new row just after it.
     */
    private int clickedMaterialPosition = 0;
    /**
     * Category code as a string, "1" to "7". updateSpecificationType derives it from categoryName,
     * and the "orderType" result extra can overwrite it. It selects the unit list, keys the colour
     * request and is sent as specificationsId. While it is null, getUnitOptions returns null.
     */
    private String specificationType;
    private ColorTagAdapter<String> colorTagAdapter;
    /**
     * Server unit lists keyed "key_" plus specificationType. It stays null until
     * loadProductUnitMap succeeds, and getUnitOptions uses its built-in lists while it is null.
     */
    private JSONObject unitMap;
    private MultiSelectPopup codeSegmentPopup;
    /**
     * One Intent reused for every forward launch, so extras put for one launch stay on it for
     * later ones. initView replaces the instance that initData created.
     */
    private Intent launchIntent;
    /**
     * Non-blank when the launch extra "editTemplate" is set. It relaxes the required-field checks
     * on save, switches collectColorAndCodeValues to its lenient branch and routes saving to
     * submitTemplateUpdate.
     */
    private String editTemplateFlag;
    private CommodityDetailModel commodityDetail;
    /**
     * Parsed from the "classifyTagIdsArray" extra in the add flows and copied unchanged into
     * commitJson as "classifyTags". It stays null if the extra does not parse.
     */
    private JSONArray classifyTags;
    /**
     * Names ticked in the code-segment popup, toggled by tagItemClickListener. They are cleared
     * whenever a new code type is picked, and tagConfirmListener copies them into
     * selectedTagNames, which goes back into the popup the next time it opens.
     */
    private List<String> selectedTags;
    private List<String> selectedTagNames;
    /**
     * Chosen colours as JSON objects that carry at least "name". restoreColorPrices adds colorId
     * and prices, the Event subscriber replaces the whole array, and the chip listener rebuilds it
     * from names alone. Several methods assign colorPrices to this same array, after which both
     * fields name one JSONArray.
     */
    private JSONArray colorTags;
    /**
     * Specification JSON objects parallel to the rows of materialTypeLinearlayout: entry i
     * describes row i. Every insert and removal in this class changes both at the same index, so
     * the collect loops can pair them by position.
     */
    private List<Object> materialSpecifications;
    /**
     * Row indices that showChildPicker computes for the chained rows below the clicked row, which
     * it removes before adding a new child row.
     */
    private List<Integer> removedPositions;
    private JSONObject currentSpecification;
    private int selectedCodeSegmentPosition;
    /**
     * Index of the last base row that addChildMaterials built, which is the base row count minus
     * one. showChildPicker subtracts it from the current row count to size the range of chained
     * rows to drop.
     */
    private int lastMaterialIndex;
    /**
     * Code groups from the dictionary, each holding a "name" and a comma-separated "value". It
     * stays null until loadCodeSegments succeeds, and the code-type picker reads it directly.
     */
    private JSONArray codeSegmentList;
    private String categoryName = "";
    private JSONArray specificationList;
    /**
     * 材质规格
     */
    private JSONArray productSpecifications;
    /**
     * Options offered by the category picker; updateSpecificationType maps each of these names to
     * a code.
     */
    private String[] categoryNames = {"鞋底", "辅料", "鞋跟", "饰扣", "面料", "其他"};
    private String templateName;
    private String commodityType;
    private String stylePhotoUrl;
    private String videoDisplayUrl;
    private String videoCoverUrl;
    private String addTemplateFlag;
    private JSONArray childSpecifications;
    /**
     * Stored code selections that loadCodeSegments rebuilds from commodityDetail, each {name,
     * value, choosePosition, specificationsId}. Every NamedChoosePositionTagAdapter receives it
     * for preselection.
     */
    private JSONArray codeSegmentOptions;
    private String codeSpecificationId;
    /**
     * One object per code group: a bare {name} while nothing is chosen, and {name,
     * value:[{codeNumber}, ...]} once something is. collectColorAndCodeValues treats the presence
     * of "value" as selected.
     */
    private JSONArray codeSegmentValues;
    private String colorSpecificationId;
    /**
     * Holds only the adapter built for the latest group in buildCodeSegmentViews.
     * setCodeSegmentOptions fills whatever it holds, so it must be called in the same loop
     * iteration that assigned it.
     */
    private NamedChoosePositionTagAdapter codeSegmentAdapter;
    private NamedTagAdapter modelNumberAdapter;
    /**
     * Comma-joined selected model numbers. showExistingSpecifications restores it from the stored
     * "型号" entry, loadModelNumbers passes it to the adapter as the initial selection, and the tag
     * listener rebuilds it.
     */
    private String modelNumberValue;
    private String modelNumberSpecificationId;
    private JSONArray modelNumberList;
    /**
     * Colour price entries {name, colorId, sheetPrice, batchPrice}. collectColorAndCodeValues
     * matches rows to these entries by name and writes the typed prices back into them.
     */
    private JSONArray colorPrices;
    /**
     * Request body built up across the screen (unit, specificationsId, productSpecifications,
     * classify tags, template name). It is posted as-is by the update methods or passed on as the
     * "commitData" extra.
     */
    private JSONObject commitJson;
    private String dictProductType;
    /**
     * Results of collectModelNumber and collectColorAndCodeValues that onClick reads right after
     * each call. Every call sets them again, so their starting false values only matter before the
     * first call.
     */
    private boolean hasCodeSegmentValue = false;
    private boolean hasColorPriceValue = false;
    private boolean hasModelNumberValue = false;
    /**
     * A non-blank "id" extra selects the add-from-existing flow both in initData and on the next
     * button.
     */
    private String commodityId;
    /**
     * Request code for UpdateMaterialActivity; onActivityResult acts only on this code.
     */
    private static final int specificationRequestCode = 10;

    /**
     * Fetches the per-category unit lists once, from initData. A failure or a non-200 status is
     * ignored and leaves unitMap null, which only makes getUnitOptions use its built-in lists.
     */
    private void loadProductUnitMap() {
        // Every request method here sets baseUrl before calling initHttp, because this class
        // reaches several API roots through the one inherited httpClient.
        baseUrl = ApiUrls.productApi;
        initHttp();
        HashMap<String, String> map = new HashMap<>();
        httpClient.requestRaw("getProductUnit.action", map, new BaseObserver<ResponseBody>(this) {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = new String(body.bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        if (jsonObject.getInt("status") == 200) {
                            unitMap = jsonObject.optJSONObject("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onStart2() {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Returns the unit choices for specificationType, preferring the server list and falling back
     * to a built-in table. Example: for specificationType "3" with no "key_3" in unitMap,
     * getJSONArray throws, the catch leaves values null, and the switch returns {"双","张"}. A code
     * outside the switch returns null, and showUnitPicker then opens nothing.
     */
    private String[] getUnitOptions() {
        if (specificationType == null) {
            return null;
        }
        String[] values = null;
        if (unitMap != null) {
            try {
                String key = "key_" + specificationType;
                // A missing key, a non-array value or a non-string element all throw here and land
                // in the catch below, which leaves values null so the built-in table is used.
                JSONArray array = unitMap.getJSONArray(key);
                if (array != null) {
                    String[] options = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        options[i] = array.getString(i);
                    }
                    values = options;
                }
            } catch (Exception ignored) {
            }
        }
        // An empty server array also falls through to the built-in lists, so a known code never
        // yields an empty picker.
        if (values == null || values.length == 0) {
            switch (specificationType) {
                case "1":
                    values = new String[]{"双", "只", "米", "码", "条"};
                    break;
                case "4":
                    values = new String[]{"米", "码", "尺", "寸", "张", "双"};
                    break;
                case "2":
                case "5":
                case "6":
                case "7":
                    values = new String[]{"双"};
                    break;
                case "3":
                    values = new String[]{"双", "张"};
                    break;
                default:
                    break;
            }
        }
        return values;
    }

    /**
     * Expects commodityDetail and its specifications name to be non-null. Only a stored item under
     * "鞋底" loads the code groups from here; other categories get them, if at all, through
     * addChildMaterials or onActivityResult.
     */
    private void loadCodeSegmentsIfSole() {
        if (commodityDetail.getSpecificationsName().equals("鞋底")) {
                loadCodeSegments();
        }
    }

    /**
     * Splits a group's comma-separated value into tags, in order, and adds them to
     * codeSegmentAdapter. Example: "34,35,36" adds three tags. buildCodeSegmentViews calls it in
     * the same iteration that created the adapter, so the tags land in that group.
     */
    private void setCodeSegmentOptions(String value) {
        String[] codeOptions = GeneralUtils.splitByComma(value);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < codeOptions.length; i++) {
            list.add(codeOptions[i]);
        }
        codeSegmentAdapter.addData(list);
    }

    /**
     * Rebuilds colour state from the stored item: each stored colour price becomes one object in
     * colorTags, one in colorPrices and one prefilled row in priceSpecificationListLl, all in
     * stored order. If several stored specifications carry colour prices, colorSpecificationId
     * ends as the id of the last one.
     */
    private void restoreColorPrices() {
        for (int i = 0; i < commodityDetail.getProductSpecifications().size(); i++) {
            if (CollectionUtils.isNotEmpty(commodityDetail.getProductSpecifications().get(i).getColorPrices())) {
                colorSpecificationId = commodityDetail.getProductSpecifications().get(i).getSpecificationId();
                List<CommodityDetailModel.ProductSpecificationsBean.ColorPricesBean> colorPricesBeans = commodityDetail.getProductSpecifications().get(i).getColorPrices();
                for (int j = 0; j < colorPricesBeans.size(); j++) {
                    JSONObject jsonObject3 = new JSONObject();
                    try {
                        String name = colorPricesBeans.get(j).getName();
                        String colorId = colorPricesBeans.get(j).getColorId();
                        String sheetPrice = colorPricesBeans.get(j).getSheetPrice();
                        String batchPrice = colorPricesBeans.get(j).getBatchPrice();
                        String productSpecificationsId = colorPricesBeans.get(j).getProductSpecificationsId();
                        jsonObject3.put("name", name);
                        jsonObject3.put("colorId", colorId);
                        jsonObject3.put("sheetPrice", sheetPrice);
                        jsonObject3.put("batchPrice", batchPrice);
                        jsonObject3.put("specificationsId", productSpecificationsId);
                        colorTags.put(jsonObject3);
                        // initColorTagFlow runs again for each colour and rebuilds the chips from
                        // all of colorTags, so after the last colour every restored name is shown.
                        initColorTagFlow();
                        View itemView = LayoutInflater.from(AddCommodityMaterialActivity.this).inflate(R.layout.item_choose_color_item, null);
                        TextView chooseColorTv = itemView.findViewById(R.id.choose_color_tv);
                        EditText sheetPriceEt = itemView.findViewById(R.id.sheet_price_et);
                        EditText batchPriceEt = itemView.findViewById(R.id.batch_price_et);
                        LinearLayout deleteLl = itemView.findViewById(R.id.delete_ll);
                        // Deleting drops every colorTags entry with this row's name, rebuilds the
                        // chips and removes the first row showing that name. It matches by the
                        // row's text rather than by an index, so it still finds the row after
                        // other rows have been removed.
                        deleteLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < colorTags.length(); i++) {
                                    try {
                                        JSONObject object = colorTags.getJSONObject(i);
                                        String name = object.getString("name");
                                        if (!name.equals(chooseColorTv.getText().toString())) {
                                            jsonArray.put(colorTags.getJSONObject(i));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // From this point colorPrices and colorTags name the same filtered
                                // array.
                                colorTags = jsonArray;
                                colorPrices = colorTags;
                                initColorTagFlow();
                                for (int j = 0; j < priceSpecificationListLl.getChildCount(); j++) {
                                    View view1 = priceSpecificationListLl.getChildAt(j);
                                    TextView colorNameTv = view1.findViewById(R.id.choose_color_tv);
                                    if (chooseColorTv.getText().toString().equals(colorNameTv.getText().toString())) {
                                        priceSpecificationListLl.removeViewAt(j);
                                        break;
                                    }
                                }
                            }
                        });
                        chooseColorTv.setText(name);
                        sheetPriceEt.setText(sheetPrice);
                        batchPriceEt.setText(batchPrice);
                        // The same jsonObject3 instance is in both colorTags and colorPrices, so a
                        // price written back through colorPrices is also seen through colorTags.
                        colorPrices.put(jsonObject3);
                        priceSpecificationListLl.addView(itemView);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fills the current colorTagAdapter with the names in colorTags, keeping their order; entries
     * without "name" are skipped through the catch. initColorTagFlow calls it right after creating
     * a fresh adapter, so the names are not appended to an older list.
     */
    private void refreshColorTagChips() {
        List<String> strings = new ArrayList<>();
        if (colorTags.length() > 0) {
            for (int i = 0; i < colorTags.length(); i++) {
                try {
                    JSONObject object = colorTags.getJSONObject(i);
                    String name = object.getString("name");
                    strings.add(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        colorTagAdapter.addData(strings);
    }

    /**
     * 展示子规格选项
     */
    private void addChildMaterials(JSONObject jsonObject) {
        JSONArray jsonArray = null;
        try {
            // A missing "childs" key throws here and builds nothing. An empty array builds nothing
            // either and leaves lastMaterialIndex unchanged.
            jsonArray = jsonObject.getJSONArray("childs");
            if (jsonArray.length() > 0) {
                try {
                    for (int i = 0; i < jsonObject.getJSONArray("childs").length(); i++) {
                        JSONObject childJsonObject = jsonObject.getJSONArray("childs").getJSONObject(i);
                        // Three child names become modules instead of rows. "码类" records its id
                        // and loads the code groups, "颜色" records the colour id, and "型号" records
                        // its id and loads the model numbers. Both loads are asynchronous and
                        // reveal their modules when the answer arrives.
                        if (childJsonObject.getString("name").equals("码类")) {
                            codeSpecificationId = childJsonObject.getString("id");
                            loadCodeSegments();
                        }
                        if (childJsonObject.getString("name").equals("颜色")) {
                            colorSpecificationId = childJsonObject.getString("id");
                        }
                        if (childJsonObject.getString("name").equals("型号")) {
                            modelNumberSpecificationId = childJsonObject.getString("id");
                            loadModelNumbers();
                        }
                        if (!childJsonObject.getString("name").equals("码类") && !childJsonObject.getString("name").equals("颜色") && !childJsonObject.getString("name").equals("型号")) {
                            // The spec object and its row are appended together, keeping entry i
                            // paired with row i. Example: childs [码类, 颜色, A (select), B (text)]
                            // yield two rows, A at 0 and B at 1, and lastMaterialIndex 1.
                            materialSpecifications.add(childJsonObject);
                            JSONObject jsonObject1 = childJsonObject.getJSONObject("property");
                            String childName = childJsonObject.getString("name");
                            String mustInfo = jsonObject1.getString("mustInfo");
                            String spec_options_type = jsonObject1.getString("type");
                            String word_num_limit = jsonObject1.getString("maxLength");
                            View itemView = LayoutInflater.from(AddCommodityMaterialActivity.this).inflate(R.layout.item_material_list, null);
                            TextView nameTv = itemView.findViewById(R.id.name_tv);
                            TextView valueTv = itemView.findViewById(R.id.value_tv);
                            EditText valueEt = itemView.findViewById(R.id.value_et);
                            ImageView dropIv = itemView.findViewById(R.id.drop_iv);
                            TextView isMustInfoTv = itemView.findViewById(R.id.is_must_info_tv);
                            // "select" rows show a read-only TextView that showChildPicker fills.
                            // "text" rows take free input capped at maxLength when it is set. Any
                            // other type leaves both views as the layout sets them.
                            if (spec_options_type.equals("select")) {
                                valueTv.setVisibility(View.VISIBLE);
                                valueEt.setVisibility(View.GONE);
                                nameTv.setText(childName);
                                valueTv.setHint("请选择" + childName);
                            } else if (spec_options_type.equals("text")) {
                                valueTv.setVisibility(View.GONE);
                                valueEt.setVisibility(View.VISIBLE);
                                nameTv.setText(childName);
                                valueEt.setHint("请输入" + childName);
                                dropIv.setVisibility(View.GONE);
                                if (!GeneralUtils.isBlankString(word_num_limit)) {
                                    valueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(word_num_limit))});
                                }
                            }
                            if (mustInfo.equals("true")) {
                                isMustInfoTv.setVisibility(View.VISIBLE);
                            } else {
                                isMustInfoTv.setVisibility(View.GONE);
                            }
                            materialTypeLinearlayout.addView(itemView);
                        }
                    }
                    // Set only when the loop finishes. A JSONException from any child jumps to the
                    // catch, which encloses the whole loop, so the remaining children and this
                    // assignment are skipped.
                    lastMaterialIndex = materialSpecifications.size() - 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the model-number names to modelNumberAdapter only when modelNumberList has entries, so
     * an empty dictionary leaves the adapter as it was constructed.
     */
    private void refreshModelNumberChips() {
        List<String> strings = new ArrayList<>();
        if (modelNumberList.length() > 0) {
            for (int i = 0; i < modelNumberList.length(); i++) {
                try {
                    JSONObject object = modelNumberList.getJSONObject(i);
                    String name = object.getString("name");
                    strings.add(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            modelNumberAdapter.addData(strings);
        }
    }

    /**
     * Rebuilds productSpecifications from scratch. The category comes first, with
     * specificationType as both its id and its name id, followed by one entry per row, paired with
     * materialSpecifications by index. A blank categoryName leaves the array empty. A required row
     * left blank shows a toast and returns, keeping the entries built so far.
     */
    private void collectSpecifications() {
        productSpecifications = new JSONArray();
        if (!GeneralUtils.isBlankString(categoryName)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("specificationName", categoryName);
                jsonObject.put("specificationId", specificationType);
                jsonObject.put("specificationNameId", specificationType);
                productSpecifications.put(jsonObject);
                for (int i = 0; i < materialTypeLinearlayout.getChildCount(); i++) {
                    View itemView = materialTypeLinearlayout.getChildAt(i);
                    TextView nameTv = itemView.findViewById(R.id.name_tv);
                    TextView valueTv = itemView.findViewById(R.id.value_tv);
                    TextView valueEt = itemView.findViewById(R.id.value_et);
                    TextView isMustInfoTv = itemView.findViewById(R.id.is_must_info_tv);
                    // A visible star view marks a row as required. The check reads whichever of
                    // the two value views addChildMaterials made visible.
                    if (isMustInfoTv.getVisibility() == View.VISIBLE) {
                        if (valueTv.getVisibility() == View.VISIBLE) {
                            if (GeneralUtils.isBlankString(valueTv.getText().toString())) {
                                showShortToast("带星号为必填选项，请完善");
                                return;
                            }
                        } else if (valueEt.getVisibility() == View.VISIBLE) {
                            if (GeneralUtils.isBlankString(valueEt.getText().toString())) {
                                showShortToast("带星号为必填选项，请完善");
                                return;
                            }
                        }
                    }
                    // Select rows also send specificationNameId, which showChildPicker stores on
                    // the entry when an option is picked. If none was picked, getString throws,
                    // and the catch ends the loop, leaving the remaining rows out.
                    JSONObject object = (JSONObject) materialSpecifications.get(i);
                    JSONObject object1 = new JSONObject();
                    object1.put("specificationId", object.getString("id"));
                    object1.put("specificationLabel", nameTv.getText().toString());
                    if (valueTv.getVisibility() == View.VISIBLE) {
                        object1.put("specificationName", valueTv.getText().toString());
                        object1.put("specificationNameId", object.getString("specificationNameId"));
                    } else {
                        object1.put("specificationName", valueEt.getText().toString());
                    }
                    productSpecifications.put(object1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the colours, the prices, their rows and the unit, and rebuilds the chip flow with an
     * empty adapter. It is called when the category changes, because the unit options and the
     * colour request both depend on specificationType.
     */
    private void resetColorTagState() {
        colorTags = new JSONArray();
        initColorTagFlow();
        colorPrices = new JSONArray();
        priceSpecificationListLl.removeAllViews();
        chooseUnitTv.setText("");
    }

    /**
     * Builds one row per code group, each with its own flow layout and an adapter seeded with
     * codeSegmentOptions for preselection. Each listener writes its group's choice into that
     * group's placeholder in codeSegmentValues, found by name. It is called only from
     * loadCodeSegments, after the placeholders have been created.
     */
    private void buildCodeSegmentViews() {
        try {
            codeSegmentLl.removeAllViews();
            for (int i = 0; i < codeSegmentList.length(); i++) {
                View itemView = LayoutInflater.from(AddCommodityMaterialActivity.this).inflate(R.layout.item_code_segment, null);
                TextView codeSegmentNameTv = itemView.findViewById(R.id.code_segment_name_tv);
                FlowTagLayout flowTagLayout = itemView.findViewById(R.id.flow_layout);
                JSONObject jsonObject = codeSegmentList.getJSONObject(i);
                String name = jsonObject.getString("name");
                codeSegmentNameTv.setText(name);
                flowTagLayout.setTagCheckedMode(2);
                codeSegmentAdapter = new NamedChoosePositionTagAdapter(AddCommodityMaterialActivity.this, codeSegmentOptions, name);
                flowTagLayout.setAdapter(codeSegmentAdapter);
                flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                        // The array is rebuilt from the whole current selection on every change.
                        // Example: for tags a, b, c with indices 0 and 2 selected, the group's
                        // placeholder gets value [{codeNumber:a},{codeNumber:c}].
                        if (selectedList != null && selectedList.size() > 0) {
                            JSONArray jsonArray = new JSONArray();
                            for (int index : selectedList) {
                                JSONObject jsonObject1 = null;
                                int position = 0;
                                try {
                                    // The search keeps the last entry with this name and its
                                    // position, so put(position, ...) replaces that entry in
                                    // place.
                                    for (int j = 0; j < codeSegmentValues.length(); j++) {
                                        if (codeSegmentValues.getJSONObject(j).getString("name").equals(name)) {
                                            jsonObject1 = codeSegmentValues.getJSONObject(j);
                                            position = j;
                                        }
                                    }
                                    JSONObject jsonObject2 = new JSONObject();
                                    Object tag = parent.getAdapter().getItem(index);
                                    jsonObject2.put("codeNumber", tag);
                                    jsonArray.put(jsonObject2);
                                    jsonObject1.put("value", jsonArray);
                                    codeSegmentValues.put(position, jsonObject1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // With nothing selected, the group's entry is replaced by a bare
                            // {name}, so collectColorAndCodeValues no longer counts the group as
                            // chosen.
                            for (int j = 0; j < codeSegmentValues.length(); j++) {
                                try {
                                    if (codeSegmentValues.getJSONObject(j).getString("name").equals(name)) {
                                        JSONObject jsonObject2 = new JSONObject();
                                        jsonObject2.put("name", name);
                                        codeSegmentValues.put(j, jsonObject2);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                // This runs after codeSegmentAdapter was reassigned for this group, so the tags
                // fill this group's adapter.
                setCodeSegmentOptions(jsonObject.getString("value"));
                codeSegmentLl.addView(itemView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the code and colour entries to productSpecifications, stores the array in commitJson
     * whenever it adds one, and sets hasCodeSegmentValue and hasColorPriceValue for onClick.
     * Callers run removeCollectedSpecifications first, so repeated presses don't stack these
     * entries. Outside template editing, both entries are added only when every visible colour row
     * has a name and both prices.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void collectColorAndCodeValues() {
        try {
            commitJson.put("specificationsId", specificationType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray codeValues = new JSONArray();
        // A hidden code module counts as satisfied: the flag is set true and no code entry is
        // built.
        if (codeSegmentModuleLl.getVisibility() == View.VISIBLE) {
            hasCodeSegmentValue = false;
            for (int i = 0; i < codeSegmentValues.length(); i++) {
                try {
                    if (codeSegmentValues.getJSONObject(i).has("value")) {
                        hasCodeSegmentValue = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Each selected group becomes {name, value} with its codeNumbers joined by commas.
                // Example: [{codeNumber:35},{codeNumber:37}] becomes "35,37". Groups without a
                // "value" are left out.
                for (int i = 0; i < codeSegmentValues.length(); i++) {
                    JSONObject object = codeSegmentValues.getJSONObject(i);
                    if (object.has("value")) {
                        JSONArray contents = object.getJSONArray("value");
                        String codeNumber = "";
                        for (int j = 0; j < contents.length(); j++) {
                            JSONObject object1 = contents.getJSONObject(j);
                            String number = object1.getString("codeNumber");
                            if (GeneralUtils.isBlankString(codeNumber)) {
                                codeNumber = number;
                            } else {
                                codeNumber += "," + number;
                            }
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", object.getString("name"));
                        jsonObject.put("value", codeNumber);
                        codeValues.put(jsonObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            hasCodeSegmentValue = true;
        }
        if (colorPrices.length() == 0) {
            hasColorPriceValue = false;
        }
        JSONArray jsonArray = new JSONArray();
        boolean hasBlankColorPrice = false;
        // Only visible rows are read. Each row is matched to colorPrices by name, and its typed
        // prices are both copied into a new entry and written back into the matching colorPrices
        // object.
        for (int i = 0; i < priceSpecificationListLl.getChildCount(); i++) {
            View view = priceSpecificationListLl.getChildAt(i);
            TextView colorNameTv = view.findViewById(R.id.choose_color_tv);
            EditText sheetPriceEt = view.findViewById(R.id.sheet_price_et);
            EditText batchPriceEt = view.findViewById(R.id.batch_price_et);
            String colorName = colorNameTv.getText().toString();
            String sheetPrice = sheetPriceEt.getText().toString();
            String batchPrice = batchPriceEt.getText().toString();
            if (view.getVisibility() == View.VISIBLE) {
                // Template editing accepts rows with blank fields. Otherwise a single blank name
                // or price marks the whole colour step as incomplete.
                if (!GeneralUtils.isBlankString(editTemplateFlag)) {
                    // The new entry takes its colorId from the colorPrices match, so a row whose
                    // name has no entry there contributes nothing.
                    for (int j = 0; j < priceSpecificationListLl.getChildCount(); j++) {
                        try {
                            if (colorPrices.getJSONObject(j).getString("name").equals(colorNameTv.getText().toString())) {
                                JSONObject jsonObject = new JSONObject();
                                String sheetPrice2 = sheetPriceEt.getText().toString();
                                String batchPrice2 = batchPriceEt.getText().toString();
                                jsonObject.put("name", colorNameTv.getText().toString());
                                jsonObject.put("colorId", colorPrices.getJSONObject(j).optString("colorId"));
                                jsonObject.put("sheetPrice", sheetPrice2);
                                jsonObject.put("batchPrice", batchPrice2);
                                jsonArray.put(jsonObject);
                                colorPrices.getJSONObject(j).put("sheetPrice", sheetPrice2);
                                colorPrices.getJSONObject(j).put("batchPrice", batchPrice2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (GeneralUtils.isBlankString(colorName) || GeneralUtils.isBlankString(sheetPrice) || GeneralUtils.isBlankString(batchPrice)) {
                        hasColorPriceValue = false;
                        hasBlankColorPrice = true;
                    } else {
                        hasColorPriceValue = true;
                        for (int j = 0; j < priceSpecificationListLl.getChildCount(); j++) {
                            try {
                                if (colorPrices.getJSONObject(j).getString("name").equals(colorNameTv.getText().toString())) {
                                    JSONObject jsonObject = new JSONObject();
                                    String sheetPrice2 = sheetPriceEt.getText().toString();
                                    String batchPrice2 = batchPriceEt.getText().toString();
                                    jsonObject.put("name", colorNameTv.getText().toString());
                                    jsonObject.put("colorId", colorPrices.getJSONObject(j).optString("colorId"));
                                    jsonObject.put("sheetPrice", sheetPrice2);
                                    jsonObject.put("batchPrice", batchPrice2);
                                    jsonArray.put(jsonObject);
                                    colorPrices.getJSONObject(j).put("sheetPrice", sheetPrice2);
                                    colorPrices.getJSONObject(j).put("batchPrice", batchPrice2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Template editing appends the code entry whenever any group is selected, independent of
        // the colour rows.
        if (!GeneralUtils.isBlankString(editTemplateFlag)) {
            if (codeValues.length() > 0) {
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("specificationId", codeSpecificationId);
                    jsonObject2.put("specificationLabel", "码类");
                    jsonObject2.put("codeValues", codeValues);
                    productSpecifications.put(jsonObject2);
                    commitJson.put("productSpecifications", productSpecifications);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // In this branch the final hasColorPriceValue depends only on whether any row
            // produced an entry. This overrides the per-row values set in the loop above.
            if (jsonArray.length() > 0) {
                hasColorPriceValue = true;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("colorPrices", jsonArray);
                    jsonObject.put("specificationId", colorSpecificationId);
                    jsonObject.put("specificationLabel", "颜色");
                    productSpecifications.put(jsonObject);
                    commitJson.put("productSpecifications", productSpecifications);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                hasColorPriceValue = false;
            }
        } else {
            // Outside template editing the code entry goes only with the colour entry: neither is
            // appended unless at least one row was read and none had a blank field.
            if (jsonArray.length() > 0 && !hasBlankColorPrice) {
                if (codeValues.length() > 0) {
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("specificationId", codeSpecificationId);
                        jsonObject2.put("specificationLabel", "码类");
                        jsonObject2.put("codeValues", codeValues);
                        productSpecifications.put(jsonObject2);
                        commitJson.put("productSpecifications", productSpecifications);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Ends true exactly when at least one row produced an entry and no row had
                // blank fields.
                hasColorPriceValue = true;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("colorPrices", jsonArray);
                    jsonObject.put("specificationId", colorSpecificationId);
                    jsonObject.put("specificationLabel", "颜色");
                    productSpecifications.put(jsonObject);
                    commitJson.put("productSpecifications", productSpecifications);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                hasColorPriceValue = false;
            }
        }
        // specificationsId is written again at the end, with the same specificationType as at the
        // start.
        try {
            commitJson.put("specificationsId", specificationType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the "型号" entry with the comma-joined selection. A blank value clears
     * hasModelNumberValue and returns early.
     */
    private void collectModelNumber() {
        if (GeneralUtils.isBlankString(modelNumberValue)) {
            hasModelNumberValue = false;
            return;
        }
        hasModelNumberValue = true;
        JSONObject modelNumberObj = new JSONObject();
        try {
            modelNumberObj.put("specificationId", modelNumberSpecificationId);
            modelNumberObj.put("specificationLabel", "型号");
            modelNumberObj.put("specificationVal", modelNumberValue);
            // The entry goes into the productSpecifications array object itself, so it is included
            // wherever that array object is later stored in commitJson.
            productSpecifications.put(modelNumberObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the "码类", "颜色" and "型号" entries from productSpecifications, so the collect methods
     * add them only once per press.
     */
    private void removeCollectedSpecifications() {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < productSpecifications.length(); i++) {
            JSONObject object = productSpecifications.optJSONObject(i);
            // Entries that are not JSON objects get an empty label and are kept, and so are object
            // entries without a label.
            String label = object == null ? "" : object.optString("specificationLabel");
            if (!label.equals("码类") && !label.equals("颜色") && !label.equals("型号")) {
                kept.put(productSpecifications.opt(i));
            }
        }
        productSpecifications = kept;
    }

    /**
     * Shows the stored specifications as read-only rows and appends matching entries to
     * productSpecifications, which initData has just created empty. Entries labelled "码类", "颜色" or
     * "型号" get no row, because the collect methods rebuild them on save.
     */
    private void showExistingSpecifications() {
        showMaterialLl.removeAllViews();
        if (CollectionUtils.isNotEmpty(commodityDetail.getProductSpecifications())) {
            for (int i = 0; i < commodityDetail.getProductSpecifications().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                String specificationLabel = commodityDetail.getProductSpecifications().get(i).getSpecificationLabel();
                CommodityDetailModel.ProductSpecificationsBean bean = commodityDetail.getProductSpecifications().get(i);
                if (bean.getSpecificationLabel().equals("码类") || bean.getSpecificationLabel().equals("颜色") || bean.getSpecificationLabel().equals("型号")) {
                    // For "型号" the stored id and comma-joined value are restored, so
                    // loadModelNumbers can preselect them and collectModelNumber can send them
                    // again unchanged.
                    if (specificationLabel.equals("型号")) {
                        modelNumberSpecificationId = bean.getSpecificationId();
                        modelNumberValue = bean.getSpecificationVal();
                    }
                } else {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_form, null);
                    TextView nameTv = view.findViewById(R.id.name_tv);
                    TextView valueTv = view.findViewById(R.id.value_tv);
                    // First case, a value with a label but no name: the row shows "当前规格" with the
                    // value, and the object appended below stays empty.
                    if (GeneralUtils.isBlankString(bean.getSpecificationName()) && !GeneralUtils.isBlankString(bean.getSpecificationLabel()) && !GeneralUtils.isBlankString(bean.getSpecificationVal())) {
                        nameTv.setText("当前规格");
                        valueTv.setText(bean.getSpecificationVal());
                    } else if (GeneralUtils.isBlankString(bean.getSpecificationLabel())) {
                        try {
                            jsonObject.put("specificationId", commodityDetail.getProductSpecifications().get(i).getSpecificationId());
                            jsonObject.put("specificationNameId", commodityDetail.getProductSpecifications().get(i).getSpecificationNameId());
                            jsonObject.put("specificationName", commodityDetail.getProductSpecifications().get(i).getSpecificationName());
                            nameTv.setText("当前规格");
                            valueTv.setText(commodityDetail.getProductSpecifications().get(i).getSpecificationName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            jsonObject.put("specificationId", commodityDetail.getProductSpecifications().get(i).getSpecificationId());
                            jsonObject.put("specificationNameId", commodityDetail.getProductSpecifications().get(i).getSpecificationNameId());
                            jsonObject.put("specificationLabel", commodityDetail.getProductSpecifications().get(i).getSpecificationLabel());
                            // With no value, the name is both shown and sent. With a value, the
                            // value is shown and the label is sent as specificationName.
                            if (GeneralUtils.isBlankString(commodityDetail.getProductSpecifications().get(i).getSpecificationVal())) {
                                nameTv.setText(commodityDetail.getProductSpecifications().get(i).getSpecificationLabel());
                                valueTv.setText(commodityDetail.getProductSpecifications().get(i).getSpecificationName());
                                jsonObject.put("specificationName", commodityDetail.getProductSpecifications().get(i).getSpecificationName());
                            } else {
                                nameTv.setText(commodityDetail.getProductSpecifications().get(i).getSpecificationLabel());
                                valueTv.setText(commodityDetail.getProductSpecifications().get(i).getSpecificationVal());
                                jsonObject.put("specificationName", commodityDetail.getProductSpecifications().get(i).getSpecificationLabel());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    productSpecifications.put(jsonObject);
                    showMaterialLl.addView(view);
                }
            }
        }
    }

    /**
     * Displays the specifications that UpdateMaterialActivity returned. It only builds rows and
     * leaves productSpecifications alone, since onActivityResult has already replaced it. Entries
     * without a label are shown as "当前规格".
     */
    private void showSpecificationModel(SpecificationModel specificationModel) {
        showMaterialLl.removeAllViews();
        if (CollectionUtils.isNotEmpty(specificationModel.getSpecifications())) {
            for (int i = 0; i < specificationModel.getSpecifications().size(); i++) {
                SpecificationModel.SpecificationsBean specificationsBean = specificationModel.getSpecifications().get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_form, null);
                TextView nameTv = view.findViewById(R.id.name_tv);
                TextView valueTv = view.findViewById(R.id.value_tv);
                if (GeneralUtils.isBlankString(specificationsBean.getSpecificationLabel())) {
                    nameTv.setText("当前规格");
                    valueTv.setText(specificationsBean.getSpecificationName());
                } else {
                    nameTv.setText(specificationsBean.getSpecificationLabel());
                    valueTv.setText(specificationsBean.getSpecificationName());
                }
                showMaterialLl.addView(view);
            }
        }
    }

    /**
     * Adds the item's shopId and id to commitJson and posts it as a JSON body to update.action. A
     * 200 status sends the ordered refresh broadcast and finishes the screen, and any other status
     * shows the server message. A network error only dismisses the loading dialog and keeps the
     * screen open.
     */
    private void submitCommodityUpdate() {
        try {
            commitJson.put("shopId", commodityDetail.getShopId());
            commitJson.put("id", commodityDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), commitJson.toString());
        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.postBody("update.action", body, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.show(AddCommodityMaterialActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNext(ResponseBody body) {
                LoadingDialogManager.dismiss();
                try {
                    String json = new String(body.bytes());
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status") == 200) {
                        Intent intent = new Intent("com.broadcast.refreshCommodityDetail");
                        sendOrderedBroadcast(intent, null);
                        finish();
                    } else {
                        showShortToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * Confirms the popup selection: it copies selectedTags into selectedTagNames in the order they
     * were ticked and shows them joined by commas. Example: ticking 36 and then 34 shows "36,34".
     * An empty selection shows a toast and keeps the popup open.
     */
    private View.OnClickListener tagConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedTags.size() == 0) {
                showShortToast("请至少选择一个配码");
            } else {
                selectedTagNames = new ArrayList<>();
                String codeSegmentTagNames = "";
                for (int i = 0; i < selectedTags.size(); i++) {
                    selectedTagNames.add(selectedTags.get(i));
                    if (GeneralUtils.isBlankString(codeSegmentTagNames)) {
                        codeSegmentTagNames = selectedTags.get(i);
                    } else {
                        codeSegmentTagNames += "," + selectedTags.get(i);
                    }
                }
                chooseCodeSegmentTv.setText(codeSegmentTagNames);
                codeSegmentPopup.dismiss();
            }
        }
    };

    /**
     * Selection state lives only in the tag's text colour. A tag already in the selected colour is
     * switched off and its name removed from selectedTags; any other tag is switched on and its
     * name appended.
     */
    private AdapterView.OnItemClickListener tagItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            TextView selectedTagTV = view.findViewById(R.id.tag_tv);
            if (selectedTagTV.getCurrentTextColor() == Color.parseColor("#ffd200")) {
                selectedTagTV.setTextColor(Color.parseColor("#8a8a8a"));
                view.setBackground(getResources().getDrawable(R.drawable.tag_normal));
                for (int j = 0; j < selectedTags.size(); j++) {
                    if (selectedTags.get(j).equals(selectedTagTV.getText().toString())) {
                        selectedTags.remove(j);
                    }
                }
            } else {
                selectedTagTV.setTextColor(Color.parseColor("#ffd200"));
                view.setBackground(getResources().getDrawable(R.drawable.tag_select));
                selectedTags.add(selectedTagTV.getText().toString());
            }
        }
    };

    /**
     * Syncs the price rows with a new colorTags: rows for dropped colours are removed, colours
     * without a row get an empty row, and rows that stay keep their typed prices. Example: with
     * rows A and B and new tags B and C, the pass for B removes A and finds B already present, and
     * the pass for C adds a row, ending with B (prices kept) and C.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showColorPriceRows() {
        colorPriceModuleLl.setVisibility(View.VISIBLE);
        initColorTagFlow();
        // From here colorPrices is the colorTags array itself, so its entries hold no prices until
        // collectColorAndCodeValues writes them back.
        colorPrices = colorTags;
        for (int j = 0; j < colorTags.length(); j++) {
            try {
                JSONObject tagJSONObject = colorTags.getJSONObject(j);
                View itemView = LayoutInflater.from(AddCommodityMaterialActivity.this).inflate(R.layout.item_choose_color_item, null);
                TextView chooseColorTv = itemView.findViewById(R.id.choose_color_tv);
                LinearLayout deleteLl = itemView.findViewById(R.id.delete_ll);
                deleteLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < colorTags.length(); i++) {
                            try {
                                JSONObject object = colorTags.getJSONObject(i);
                                String name = object.getString("name");
                                if (!name.equals(chooseColorTv.getText().toString())) {
                                    jsonArray.put(colorTags.getJSONObject(i));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        colorTags = jsonArray;
                        colorPrices = colorTags;
                        initColorTagFlow();
                        for (int j = 0; j < priceSpecificationListLl.getChildCount(); j++) {
                            View view1 = priceSpecificationListLl.getChildAt(j);
                            TextView colorNameTv = view1.findViewById(R.id.choose_color_tv);
                            if (chooseColorTv.getText().toString().equals(colorNameTv.getText().toString())) {
                                priceSpecificationListLl.removeViewAt(j);
                                break;
                            }
                        }
                    }
                });
                if (priceSpecificationListLl.getChildCount() > 0) {
                    boolean hasExisting = false;
                    for (int i = 0; i < priceSpecificationListLl.getChildCount(); i++) {
                        if (((TextView) priceSpecificationListLl.getChildAt(i).findViewById(R.id.choose_color_tv)).getText().toString().equals(tagJSONObject.getString("name"))) {
                            hasExisting = true;
                        }
                    }
                    // Walking from the end keeps the indices still to be visited valid while rows
                    // are removed.
                    for (int k = priceSpecificationListLl.getChildCount() - 1; k >= 0; k--) {
                        View view = priceSpecificationListLl.getChildAt(k);
                        TextView colorNameTv = view.findViewById(R.id.choose_color_tv);
                        boolean hasDeleted = true;
                        for (int l = 0; l < colorTags.length(); l++) {
                            if (colorNameTv.getText().toString().equals(colorTags.getJSONObject(l).getString("name"))) {
                                hasDeleted = false;
                            }
                        }
                        if (hasDeleted) {
                            priceSpecificationListLl.removeViewAt(k);
                        }
                    }
                    if (!hasExisting) {
                        chooseColorTv.setText(tagJSONObject.getString("name"));
                        priceSpecificationListLl.addView(itemView);
                    }
                } else {
                    chooseColorTv.setText(tagJSONObject.getString("name"));
                    priceSpecificationListLl.addView(itemView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no tags the loop above never runs, so any remaining rows are cleared here instead.
        if (colorTags.length() == 0) {
            priceSpecificationListLl.removeAllViews();
        }
    }

    /**
     * Follows the same flow as submitCommodityUpdate, but posts to updateTemplate.action on the
     * template API. No loading dialog is shown on start, yet it is still dismissed on finish, on
     * success and on error.
     */
    private void submitTemplateUpdate() {
        try {
            commitJson.put("shopId", commodityDetail.getShopId());
            commitJson.put("id", commodityDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), commitJson.toString());
        baseUrl = ApiUrls.productTemplateApi;
        initHttp();
        httpClient.postBody("updateTemplate.action", body, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNext(ResponseBody body) {
                LoadingDialogManager.dismiss();
                try {
                    String json = new String(body.bytes());
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status") == 200) {
                        Intent intent = new Intent("com.broadcast.refreshCommodityDetail");
                        sendOrderedBroadcast(intent, null);
                        finish();
                    } else {
                        showShortToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * Inserts a row for a child chosen in showChildPicker directly below the clicked row, at the
     * same index in the view and in materialSpecifications. The child must carry a non-blank
     * "childName"; otherwise nothing is added.
     */
    private void addChildMaterialRow(JSONObject jsonObject) {
        try {
            String childName = jsonObject.getString("childName");
            if (GeneralUtils.isBlankString(childName)) {
                return;
            }
            JSONObject jsonObject1 = jsonObject.getJSONObject("property");
            String mustInfo = jsonObject1.getString("mustInfo");
            String spec_options_type = jsonObject1.getString("type");
            String word_num_limit = jsonObject1.getString("maxLength");
            View itemView = LayoutInflater.from(AddCommodityMaterialActivity.this).inflate(R.layout.item_material_list, null);
            TextView nameTv = itemView.findViewById(R.id.name_tv);
            TextView valueTv = itemView.findViewById(R.id.value_tv);
            EditText valueEt = itemView.findViewById(R.id.value_et);
            TextView isMustInfoTv = itemView.findViewById(R.id.is_must_info_tv);
            if (spec_options_type.equals("select")) {
                valueTv.setVisibility(View.VISIBLE);
                valueEt.setVisibility(View.GONE);
                nameTv.setText(childName);
                valueTv.setHint("请选择" + childName);
            } else if (spec_options_type.equals("text")) {
                valueTv.setVisibility(View.GONE);
                valueEt.setVisibility(View.VISIBLE);
                nameTv.setText(childName);
                valueEt.setHint("请输入" + childName);
                if (!GeneralUtils.isBlankString(word_num_limit)) {
                    valueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(word_num_limit))});
                }
            }
            if (mustInfo.equals("true")) {
                isMustInfoTv.setVisibility(View.VISIBLE);
            } else {
                isMustInfoTv.setVisibility(View.GONE);
            }
            // Example: with rows 0 to 2 and row 0 clicked, the new row goes to 1 and the old rows
            // 1 and 2 move to 2 and 3.
            materialTypeLinearlayout.addView(itemView, clickedMaterialPosition + 1);
            materialSpecifications.add(clickedMaterialPosition + 1, jsonObject);
            // Every row's listener is recreated because each one captures its index. After the
            // insertion above, the previously captured indices would point at the wrong entries.
            for (int i = 0; i < materialTypeLinearlayout.getChildCount(); i++) {
                int position = i;
                materialTypeLinearlayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject currentJsonObject = (JSONObject) materialSpecifications.get(position);
                        clickedMaterialPosition = position;
                        try {
                            JSONArray jsonArray = currentJsonObject.getJSONArray("childs");
                            if (jsonArray.length() > 0) {
                                childSpecifications = currentJsonObject.getJSONArray("childs");
                                showChildPicker(childSpecifications);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a single-choice colour list for one price row. A colour already shown on a visible row
     * is refused with a toast. Otherwise the row shows the colour, and one {name, colorId} entry
     * is appended to colorPrices for each colorTags object with that name.
     */
    private void showColorPicker(String[] colorArray, TextView colorTv) {
        SingleOptionPicker picker = new SingleOptionPicker(this, colorArray);
        picker.setAnimationStyle(R.style.MaterialDialogSheetAnimation);
        picker.setOffset(2);
        picker.setSelectedIndex(0);
        picker.setTextSize(14);
        picker.setLineColor(getResources().getColor(R.color.line_vertical_gray));
        picker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
        picker.setSubmitTextColor(getResources().getColor(R.color.button_text_color));
        picker.setOnOptionSelectedListener(new SingleOptionPicker.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, String item) {
                picker.dismiss();
                boolean hasExsting = false;
                for (int k = 0; k < priceSpecificationListLl.getChildCount(); k++) {
                    View view = priceSpecificationListLl.getChildAt(k);
                    // This colorTv is local to the loop; after the loop, colorTv again names the
                    // row that was passed in.
                    TextView colorTv = view.findViewById(R.id.choose_color_tv);
                    if (view.getVisibility() == View.VISIBLE) {
                        if (colorTv.getText().toString().equals(item)) {
                            hasExsting = true;
                            break;
                        }
                    }
                }
                if (hasExsting) {
                    showShortToast("不能选择相同颜色");
                } else {
                    colorTv.setText(item);
                    for (int l = 0; l < colorTags.length(); l++) {
                        try {
                            JSONObject colorTagObject = colorTags.getJSONObject(l);
                            if (colorTagObject.getString("name").equals(item)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("name", item);
                                jsonObject.put("colorId", colorTagObject.optString("colorId"));
                                colorPrices.put(jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        picker.show();
    }

    /**
     * Opens the unit list for the current specificationType and opens nothing when there are no
     * options. A choice is shown and stored as "unit"; the save paths later write the shown text
     * there again.
     */
    private void showUnitPicker(TextView unitTv) {
        final String[] options = getUnitOptions();
        if (options == null || options.length == 0) {
            return;
        }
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
            public void onOptionSelected(int position, String item) {
                picker.dismiss();
                unitTv.setText(item);
                try {
                    commitJson.put("unit", item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        picker.show();
    }

    /**
     * Loads the whole category tree into specificationList, which findCategorySpecifications needs
     * before a category can be picked. In this flow the scroll area and the next button become
     * visible only after a 200 response.
     */
    private void loadMaterialCategories() {
        baseUrl = ApiUrls.specificationsApi;
        initHttp();
        HashMap<String, String> map = new HashMap<>();
        httpClient.requestRaw("findAll", map, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                LoadingDialogManager.show(AddCommodityMaterialActivity.this, "正在加载...");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = new String(body.bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        if (jsonObject.getInt("status") == 200) {
                            scroll.setVisibility(View.VISIBLE);
                            nextBtn.setVisibility(View.VISIBLE);
                            specificationList = jsonObject.getJSONArray("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * Fetches the colour configuration for specificationType and opens AddColorTagActivity with
     * the raw response, the type and the current colorTags. This class takes new colour lists only
     * through the Event subscriber, not through onActivityResult.
     */
    private void openColorTagPage() {
        baseUrl = ApiUrls.colorApi;
        initHttp();
        Map<String, String> map = new HashMap<>();
        map.put("specificationId", specificationType);
        httpClient.requestRaw("findByCondition.action", map, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                LoadingDialogManager.show(AddCommodityMaterialActivity.this, "");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onNext(ResponseBody body) {
                LoadingDialogManager.dismiss();
                try {
                    String json = new String(body.bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getInt("status") == 200) {
                            if (!GeneralUtils.isBlankString(json) && colorTags != null) {
                                startActivity(new Intent(AddCommodityMaterialActivity.this, AddColorTagActivity.class)
                                        .putExtra("tagConfig", json)
                                        .putExtra("orderType", specificationType)
                                        .putExtra("colorTags", colorTags.toString()));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * Loads the code groups from the dictionary key "product_code_norm_value", recreates the
     * codeSegmentValues placeholders and builds the group rows. For a stored item it first turns
     * each stored selection into codeSegmentOptions and preloads the placeholders, so groups the
     * user never touches still count as selected on save.
     */
    private void loadCodeSegments() {
        baseUrl = ApiUrls.dictApi;
        initHttp();
        Map<String, String> map = new HashMap<>();
        map.put("key", "product_code_norm_value");
        httpClient.requestRaw("findDictionaryVoByKey", map, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String json = new String(body.bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getInt("status") == 200) {
                            // codeSegmentValues is rebuilt with one {name} placeholder per group.
                            // The tag listeners find these placeholders by name.
                            codeSegmentModuleLl.setVisibility(View.VISIBLE);
                            codeSegmentList = jsonObject.getJSONArray("data");
                            codeSegmentValues = new JSONArray();
                            for (int i = 0; i < codeSegmentList.length(); i++) {
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("name", codeSegmentList.getJSONObject(i).getString("name"));
                                codeSegmentValues.put(jsonObject1);
                            }
                            // A new item has no stored selection to restore, so the rows are built
                            // straight away.
                            if (commodityDetail == null) {
                                buildCodeSegmentViews();
                            } else {
                                // Expects commodityDetail's specification list to be non-null.
                                // codeSpecificationId ends as the id of the last stored
                                // specification that carries code values.
                                for (int i = 0; i < commodityDetail.getProductSpecifications().size(); i++) {
                                    if (CollectionUtils.isNotEmpty(commodityDetail.getProductSpecifications().get(i).getCodeValues())) {
                                        codeSpecificationId = commodityDetail.getProductSpecifications().get(i).getSpecificationId();
                                        List<CommodityDetailModel.ProductSpecificationsBean.CodeValuesBean> codeValuesBeans = commodityDetail.getProductSpecifications().get(i).getCodeValues();
                                        for (int j = 0; j < codeValuesBeans.size(); j++) {
                                            JSONObject jsonObject2 = new JSONObject();
                                            try {
                                                String name = codeValuesBeans.get(j).getName();
                                                String value = codeValuesBeans.get(j).getValue();
                                                String productSpecificationsId = codeValuesBeans.get(j).getProductSpecificationsId();
                                                String[] choosePositions = GeneralUtils.splitByComma(value);
                                                for (int k = 0; k < codeSegmentList.length(); k++) {
                                                    JSONObject object = codeSegmentList.getJSONObject(k);
                                                    String name1 = object.getString("name");
                                                    String value1 = object.getString("value");
                                                    if (name.equals(name1)) {
                                                        for (int l = 0; l < codeSegmentValues.length(); l++) {
                                                        }
                                                        // The choose position is the index of each stored
                                                        // value within the group's full value list. Example:
                                                        // group value "34,35,36,37" with stored "35,37"
                                                        // gives positionStr "1,3"; stored values missing
                                                        // from the group are skipped.
                                                        String[] original = GeneralUtils.splitByComma(value1);
                                                        String positionStr = "";
                                                        for (int m = 0; m < original.length; m++) {
                                                            for (int n = 0; n < choosePositions.length; n++) {
                                                                if (choosePositions[n].equals(original[m])) {
                                                                    if (GeneralUtils.isBlankString(positionStr)) {
                                                                        positionStr = "" + m;
                                                                    } else {
                                                                        positionStr += "," + m;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        jsonObject2.put("choosePosition", positionStr);
                                                    }
                                                }
                                                jsonObject2.put("name", name);
                                                jsonObject2.put("value", value);
                                                jsonObject2.put("specificationsId", productSpecificationsId);
                                                codeSegmentOptions.put(jsonObject2);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                // Preloads every placeholder whose name matches a stored selection
                                // with {codeNumber} objects. Example: stored "35,37" gives value
                                // [{codeNumber:"35"},{codeNumber:"37"}], the same shape the tag
                                // listener writes.
                                for (int i = 0; i < codeSegmentOptions.length(); i++) {
                                    for (int j = 0; j < codeSegmentValues.length(); j++) {
                                        if (codeSegmentValues.getJSONObject(j).getString("name").equals(codeSegmentOptions.getJSONObject(i).getString("name"))) {
                                            JSONObject jsonObject3 = codeSegmentOptions.getJSONObject(i);
                                            String value = jsonObject3.getString("value");
                                            JSONArray jsonArray = new JSONArray();
                                            String[] choosePositions = GeneralUtils.splitByComma(value);
                                            for (int l = 0; l < choosePositions.length; l++) {
                                                JSONObject object1 = new JSONObject();
                                                object1.put("codeNumber", choosePositions[l]);
                                                jsonArray.put(object1);
                                            }
                                            codeSegmentValues.getJSONObject(j).put("value", jsonArray);
                                        }
                                    }
                                }
                                buildCodeSegmentViews();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * Loads the model numbers from the dictionary key "product_model_number_value" and builds the
     * model flow with modelNumberValue as the initial selection. A response without a "data" array
     * throws before the module is shown, so the module keeps its previous visibility.
     */
    private void loadModelNumbers() {
        Map<String, Object> map = new HashMap<>();
        map.put("key", "product_model_number_value");
        baseUrl = ApiUrls.dictApi;
        initHttp();
        httpClient.requestRaw("findDictionaryVoByKey", map, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.show(AddCommodityMaterialActivity.this, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNext(ResponseBody body) {
                super.onNext(body);
                LoadingDialogManager.dismiss();
                try {
                    String string = new String(body.bytes());
                    JSONObject jsonObject = new JSONObject(string);
                    modelNumberList = jsonObject.getJSONArray("data");
                    modelNumberFlowLayout.setTagCheckedMode(2);
                    modelNumberAdapter = new NamedTagAdapter<>(AddCommodityMaterialActivity.this, modelNumberList,modelNumberValue );
                    modelNumberFlowLayout.setAdapter(modelNumberAdapter);
                    modelNumberFlowLayout.setOnTagSelectListener(new OnTagSelectListener() {

                        @Override
                        public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                            // The value is rebuilt from the whole selection on every change.
                            // Deselecting everything leaves it empty, which collectModelNumber
                            // treats as missing. Example: selecting X and then Y gives "X,Y".
                            modelNumberValue = "";
                            if (selectedList != null && selectedList.size() > 0) {
                                for (int index : selectedList) {
                                    String tag = (String) parent.getAdapter().getItem(index).toString();
                                    if (GeneralUtils.isBlankString(modelNumberValue)) {
                                        modelNumberValue = tag;
                                    } else {
                                        modelNumberValue += "," + tag;
                                    }
                                }
                            }
                        }
                    });
                    refreshModelNumberChips();
                    modelNumberModuleLl.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * Finds the entry named categoryName in specificationList and builds its rows;
     * specificationList must already be loaded. With no match nothing is built, and
     * currentSpecification is left at the last entry examined.
     */
    private void findCategorySpecifications() {
        for (int i = 0; i < specificationList.length(); i++) {
            try {
                currentSpecification = specificationList.getJSONObject(i);
                if (currentSpecification.getString("name").equals(categoryName)) {
                    addChildMaterials(currentSpecification);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Maps categoryName to its code, for example "面料" to "4". A name outside the switch, blank
     * included, leaves specificationType unchanged.
     */
    private void updateSpecificationType() {
        switch (categoryName) {
            case "辅料":
                specificationType = "1";
                break;
            case "水台":
                specificationType = "2";
                break;
            case "鞋底":
                specificationType = "3";
                break;
            case "面料":
                specificationType = "4";
                break;
            case "饰扣":
                specificationType = "5";
                break;
            case "鞋跟":
                specificationType = "6";
                break;
            case "其他":
                specificationType = "7";
                break;
        }
    }

    /**
     * Applies the result of UpdateMaterialActivity: the returned productSpecifications replace the
     * field, the code and model modules are switched for the returned category, and the display
     * rows are redrawn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == specificationRequestCode) {
            if (data == null) {
                return;
            }
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StringTypeAdapterFactory<>()).create();
            String productSpecifications = data.getStringExtra("productSpecifications");
            try {
                // If the extra does not parse, the previous array stays, and that is what the rows
                // below display.
                this.productSpecifications = new JSONArray(productSpecifications);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The array is wrapped as {"specifications": [...]}, the shape that Gson maps onto
            // SpecificationModel.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("specifications", this.productSpecifications);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Colours and unit are reset only when the category changes. The "specificationsName"
            // extra must be non-null for this comparison.
            if (!data.getStringExtra("specificationsName").equals(categoryName)) {
                resetColorTagState();
            }
            categoryName = data.getStringExtra("specificationsName");
            updateSpecificationType();
            if (!categoryName.equals("鞋底")) {
                codeSegmentModuleLl.setVisibility(View.GONE);
            } else {
                codeSegmentModuleLl.setVisibility(View.VISIBLE);
                codeSpecificationId = data.getStringExtra("codeId");
                loadCodeSegments();
            }
            if (!categoryName.equals("鞋跟")) {
                modelNumberModuleLl.setVisibility(View.GONE);
            } else {
                modelNumberSpecificationId = data.getStringExtra("modelNumber");
                modelNumberModuleLl.setVisibility(View.VISIBLE);
                loadModelNumbers();
            }
            colorSpecificationId = data.getStringExtra("colorId");
            // The returned "orderType" overrides the code that updateSpecificationType derived
            // above.
            specificationType = data.getStringExtra("orderType");
            SpecificationModel specificationModel = gson.fromJson(jsonObject.toString(), SpecificationModel.class);
            showSpecificationModel(specificationModel);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_code_type_ll:
                // Needs codeSegmentList from loadCodeSegments. Picking a code type clears the
                // previous segment choice and remembers the group index for the segment popup.
                String[] values = new String[codeSegmentList.length()];
                for (int i = 0; i < codeSegmentList.length(); i++) {
                    try {
                        values[i] = codeSegmentList.getJSONObject(i).getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SingleOptionPicker picker = new SingleOptionPicker(this, values);
                picker.setAnimationStyle(R.style.MaterialDialogSheetAnimation);
                picker.setOffset(2);
                picker.setSelectedIndex(0);
                picker.setTextSize(14);
                picker.setLineColor(getResources().getColor(R.color.line_vertical_gray));
                picker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
                picker.setSubmitTextColor(getResources().getColor(R.color.button_text_color));
                picker.setOnOptionSelectedListener(new SingleOptionPicker.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position, String item) {
                        chooseCodeTypeTv.setText(item);
                        chooseCodeSegmentLl.setVisibility(View.VISIBLE);
                        chooseCodeSegmentLl.setVisibility(View.VISIBLE);
                        chooseCodeSegmentTv.setText("");
                        selectedTagNames = new ArrayList<>();
                        selectedTags = new ArrayList<>();
                        picker.dismiss();
                        selectedCodeSegmentPosition = position;
                    }
                });
                picker.show();
                break;
            case R.id.choose_code_segment_ll:
                String[] codeSegmentArray = new String[]{};
                try {
                    // If the JSON cannot be read, the popup opens with an empty option list.
                    codeSegmentArray = GeneralUtils.splitByComma(codeSegmentList.getJSONObject(selectedCodeSegmentPosition).getString("value"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Passing selectedTagNames lets the popup show the last confirmed choice, while
                // the two listeners update selectedTags and confirm it.
                codeSegmentPopup = new MultiSelectPopup(AddCommodityMaterialActivity.this, codeSegmentArray, tagItemClickListener, tagConfirmListener, selectedTagNames);
                ViewKtKt.setLayoutInScreen(codeSegmentPopup, true);
                codeSegmentPopup.showAtLocation(chooseCodeSegmentLl, Gravity.BOTTOM, 0, 0);
                codeSegmentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.choose_color_ll:
                openColorTagPage();
                break;
            case R.id.choose_commodity_category_ll:
                SingleOptionPicker picker1 = new SingleOptionPicker(this, categoryNames);
                picker1.setAnimationStyle(R.style.MaterialDialogSheetAnimation);
                picker1.setOffset(2);
                picker1.setSelectedIndex(0);
                picker1.setTextSize(14);
                picker1.setLineColor(getResources().getColor(R.color.line_vertical_gray));
                picker1.setCancelTextColor(getResources().getColor(R.color.gray_normal));
                picker1.setSubmitTextColor(getResources().getColor(R.color.button_text_color));
                picker1.setOnOptionSelectedListener(new SingleOptionPicker.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int positon, String item) {
                        picker1.dismiss();
                        colorTagModuleLl.setVisibility(View.VISIBLE);
                        // Picking the current category again changes nothing beyond showing the
                        // colour tag module.
                        if (!categoryName.equals(item)) {
                            commodityCategoryTv.setText(item);
                            categoryName = item;
                            colorPriceModuleLl.setVisibility(View.VISIBLE);
                            colorTagModuleLl.setVisibility(View.VISIBLE);
                            chooseUnitRl.setVisibility(View.VISIBLE);
                            updateSpecificationType();
                            chooseUnitRl.setVisibility(View.VISIBLE);
                            // The rows and their parallel list are cleared together before the new
                            // category's rows are built.
                            materialTypeLinearlayout.removeAllViews();
                            materialSpecifications = new ArrayList<>();
                            if (!categoryName.equals("鞋底")) {
                                codeSegmentModuleLl.setVisibility(View.GONE);
                            }
                            if (!categoryName.equals("鞋跟")) {
                                modelNumberModuleLl.setVisibility(View.GONE);
                            }
                            // The rows are built synchronously here, so the listener loop below
                            // sees them. resetColorTagState runs afterwards and clears the colours
                            // and unit chosen under the previous category.
                            findCategorySpecifications();
                            resetColorTagState();
                            // Each listener captures its row index, which matches that row's
                            // materialSpecifications entry.
                            for (int i = 0; i < materialTypeLinearlayout.getChildCount(); i++) {
                                int position = i;
                                materialTypeLinearlayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        JSONObject currentJsonObject = (JSONObject) materialSpecifications.get(position);
                                        clickedMaterialPosition = position;
                                        try {
                                            JSONArray jsonArray = currentJsonObject.getJSONArray("childs");
                                            if (jsonArray.length() > 0) {
                                                childSpecifications = currentJsonObject.getJSONArray("childs");
                                                showChildPicker(childSpecifications);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                picker1.show();
                break;
            case R.id.choose_unit_rl:
                showUnitPicker(chooseUnitTv);
                break;
            case R.id.next_btn:
                // The next button has three save paths. A non-blank commodityId validates and
                // moves on to AddCommodityDetailInfoActivity. A passed commodityDetail saves in
                // place through one of the update requests. Otherwise a new item's specifications
                // are rebuilt from the rows and passed on. Each path checks the has* flags right
                // after the collect call that sets them.
                if (!GeneralUtils.isBlankString(specificationType)) {
                    try {
                        commitJson.put("specificationsId", specificationType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!GeneralUtils.isBlankString(commodityId)) {
                    // Here productSpecifications holds the stored entries from
                    // showExistingSpecifications; only the collected ones are dropped and then
                    // rebuilt.
                    removeCollectedSpecifications();
                    try {
                        if (modelNumberModuleLl.getVisibility() == View.VISIBLE) {
                            collectModelNumber();
                            if (!hasModelNumberValue) {
                                showShortToast("请选择型号");
                                return;
                            }
                        }
                        // This path never stores productSpecifications itself. A true
                        // hasColorPriceValue means collectColorAndCodeValues has already put the
                        // array, including the model entry appended just before, into commitJson.
                        collectColorAndCodeValues();
                        if (!hasCodeSegmentValue) {
                            showShortToast("请选择配码");
                            return;
                        }
                        if (!hasColorPriceValue) {
                            showShortToast("请填写完整颜色价格数据");
                            return;
                        }
                        if (GeneralUtils.isBlankString(chooseUnitTv.getText().toString())) {
                            showShortToast("请选择单位");
                            return;
                        }
                        // commodityType must be non-null here. Any value other than "普通商品" sends
                        // dictProductTypeId "3".
                        if (commodityType.equals("普通商品")) {
                            dictProductType = "1";
                        } else {
                            dictProductType = "3";
                        }
                        try {
                            commitJson.put("classifyTags", classifyTags);
                            commitJson.put("dictProductTypeId", dictProductType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        commitJson.put("unit", chooseUnitTv.getText().toString());
                        commitJson.put("templateName", templateName);
                        // The stored item, its id and the media URLs are passed on together with
                        // the collected data.
                        launchIntent.setClass(this, AddCommodityDetailInfoActivity.class);
                        launchIntent.putExtra("commitData", commitJson.toString());
                        launchIntent.putExtra("stylePhotoUrl", stylePhotoUrl);
                        launchIntent.putExtra("videoDisplayUrl", videoDisplayUrl);
                        launchIntent.putExtra("videoDisplayCoverImg", videoCoverUrl);
                        launchIntent.putExtra("id", commodityId);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("commodityDetailModel", commodityDetail);
                        launchIntent.putExtras(bundle);
                        startActivity(launchIntent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (commodityDetail != null) {
                        // A template being edited with no stored category had its category chosen
                        // on this screen, so productSpecifications is rebuilt from the rows the
                        // same way as for a new item.
                        if (!GeneralUtils.isBlankString(editTemplateFlag)) {
                            if (GeneralUtils.isBlankString(commodityDetail.getSpecificationsName())) {
                                productSpecifications = new JSONArray();
                                if (!GeneralUtils.isBlankString(categoryName)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("specificationName", categoryName);
                                        jsonObject.put("specificationId", specificationType);
                                        jsonObject.put("specificationNameId", specificationType);
                                        productSpecifications.put(jsonObject);
                                        for (int i = 0; i < materialTypeLinearlayout.getChildCount(); i++) {
                                            View itemView = materialTypeLinearlayout.getChildAt(i);
                                            TextView nameTv = itemView.findViewById(R.id.name_tv);
                                            TextView valueTv = itemView.findViewById(R.id.value_tv);
                                            TextView valueEt = itemView.findViewById(R.id.value_et);
                                            TextView isMustInfoTv = itemView.findViewById(R.id.is_must_info_tv);
                                            if (isMustInfoTv.getVisibility() == View.VISIBLE) {
                                                if (valueTv.getVisibility() == View.VISIBLE) {
                                                    if (GeneralUtils.isBlankString(valueTv.getText().toString())) {
                                                        showShortToast("带星号为必填选项，请完善");
                                                        return;
                                                    }
                                                } else if (valueEt.getVisibility() == View.VISIBLE) {
                                                    if (GeneralUtils.isBlankString(valueEt.getText().toString())) {
                                                        showShortToast("带星号为必填选项，请完善");
                                                        return;
                                                    }
                                                }
                                            }
                                            JSONObject object = (JSONObject) materialSpecifications.get(i);
                                            JSONObject object1 = new JSONObject();
                                            object1.put("specificationId", object.getString("id"));
                                            object1.put("specificationLabel", nameTv.getText().toString());
                                            if (valueTv.getVisibility() == View.VISIBLE) {
                                                object1.put("specificationName", valueTv.getText().toString());
                                                object1.put("specificationNameId", object.getString("specificationNameId"));
                                            } else {
                                                object1.put("specificationName", valueEt.getText().toString());
                                            }
                                            productSpecifications.put(object1);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // In edit mode the model, code, colour and unit checks apply only outside
                        // template editing, so a template can be saved incomplete.
                        removeCollectedSpecifications();
                        try {
                            if (modelNumberModuleLl.getVisibility() == View.VISIBLE) {
                                collectModelNumber();
                                if (GeneralUtils.isBlankString(editTemplateFlag)) {
                                    if (!hasModelNumberValue) {
                                        showShortToast("请选择型号");
                                        return;
                                    }
                                }
                            }
                            collectColorAndCodeValues();
                            if (GeneralUtils.isBlankString(editTemplateFlag)) {
                                if (!hasCodeSegmentValue) {
                                    showShortToast("请选择配码");
                                    return;
                                }
                                if (!hasColorPriceValue) {
                                    showShortToast("请填写完整颜色价格数据");
                                    return;
                                }
                            }
                            commitJson.put("unit", chooseUnitTv.getText().toString());
                            commitJson.put("templateName", templateName);
                            commitJson.put("productSpecifications", productSpecifications);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (GeneralUtils.isBlankString(editTemplateFlag)) {
                            if (GeneralUtils.isBlankString(chooseUnitTv.getText().toString())) {
                                showShortToast("请选择单位");
                                return;
                            }
                        }
                        // Templates are posted to updateTemplate.action and items to
                        // update.action.
                        if (!GeneralUtils.isBlankString(editTemplateFlag)) {
                            submitTemplateUpdate();
                        } else {
                            submitCommodityUpdate();
                        }
                    } else {
                        // New item: the category entry followed by one entry per row, with the
                        // same required-field check as collectSpecifications.
                        productSpecifications = new JSONArray();
                        if (!GeneralUtils.isBlankString(categoryName)) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("specificationName", categoryName);
                                jsonObject.put("specificationId", specificationType);
                                jsonObject.put("specificationNameId", specificationType);
                                productSpecifications.put(jsonObject);
                                for (int i = 0; i < materialTypeLinearlayout.getChildCount(); i++) {
                                    View itemView = materialTypeLinearlayout.getChildAt(i);
                                    TextView nameTv = itemView.findViewById(R.id.name_tv);
                                    TextView valueTv = itemView.findViewById(R.id.value_tv);
                                    TextView valueEt = itemView.findViewById(R.id.value_et);
                                    TextView isMustInfoTv = itemView.findViewById(R.id.is_must_info_tv);
                                    if (isMustInfoTv.getVisibility() == View.VISIBLE) {
                                        if (valueTv.getVisibility() == View.VISIBLE) {
                                            if (GeneralUtils.isBlankString(valueTv.getText().toString())) {
                                                showShortToast("带星号为必填选项，请完善");
                                                return;
                                            }
                                        } else if (valueEt.getVisibility() == View.VISIBLE) {
                                            if (GeneralUtils.isBlankString(valueEt.getText().toString())) {
                                                showShortToast("带星号为必填选项，请完善");
                                                return;
                                            }
                                        }
                                    }
                                    JSONObject object = (JSONObject) materialSpecifications.get(i);
                                    JSONObject object1 = new JSONObject();
                                    object1.put("specificationId", object.getString("id"));
                                    object1.put("specificationLabel", nameTv.getText().toString());
                                    if (valueTv.getVisibility() == View.VISIBLE) {
                                        object1.put("specificationName", valueTv.getText().toString());
                                        object1.put("specificationNameId", object.getString("specificationNameId"));
                                    } else {
                                        object1.put("specificationName", valueEt.getText().toString());
                                    }
                                    productSpecifications.put(object1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Adding a template skips the model, code, colour and unit checks, and
                        // skips the collect calls too, so no model, code or colour entries are
                        // added.
                        if (GeneralUtils.isBlankString(addTemplateFlag)) {
                            if (modelNumberModuleLl.getVisibility() == View.VISIBLE) {
                                collectModelNumber();
                                if (!hasModelNumberValue) {
                                    showShortToast("请选择型号");
                                    return;
                                }
                            }
                            collectColorAndCodeValues();
                            if (!hasCodeSegmentValue) {
                                showShortToast("请选择配码");
                                return;
                            }
                            if (!hasColorPriceValue) {
                                showShortToast("请填写完整颜色价格数据");
                                return;
                            }
                            if (GeneralUtils.isBlankString(chooseUnitTv.getText().toString())) {
                                showShortToast("请选择单位");
                                return;
                            }
                        }
                        // With a blank commodityType, dictProductType keeps its previous value,
                        // which is null unless an earlier press set it.
                        if (!GeneralUtils.isBlankString(commodityType)) {
                            if (commodityType.equals("普通商品")) {
                                dictProductType = "1";
                            } else {
                                dictProductType = "3";
                            }
                        }
                        try {
                            commitJson.put("classifyTags", classifyTags);
                            commitJson.put("dictProductTypeId", dictProductType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            commitJson.put("unit", chooseUnitTv.getText().toString());
                            commitJson.put("productSpecifications", productSpecifications);
                            commitJson.put("templateName", templateName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        launchIntent.setClass(this, AddCommodityDetailInfoActivity.class);
                        launchIntent.putExtra("commitData", commitJson.toString());
                        // The template flag and the media URLs are passed on as they came from the
                        // launch extras.
                        launchIntent.putExtra("isAddTemplate", addTemplateFlag);
                        launchIntent.putExtra("stylePhotoUrl", stylePhotoUrl);
                        launchIntent.putExtra("videoDisplayUrl", videoDisplayUrl);
                        launchIntent.putExtra("videoDisplayCoverImg", videoCoverUrl);
                        startActivity(launchIntent);
                    }
                }
                break;
            case R.id.update_material_ll:
                // commodityDetail must be non-null here. UpdateMaterialActivity's answer comes
                // back through onActivityResult under specificationRequestCode.
                launchIntent.setClass(this, UpdateMaterialActivity.class);
                launchIntent.putExtra("specificationsName", commodityDetail.getSpecificationsName());
                launchIntent.putExtra("orderType", specificationType);
                startActivityForResult(launchIntent, specificationRequestCode);
                break;
        }
    }

    /**
     * Binding must come before initData, which already touches bound views such as the module
     * layouts and flowLayout. initView then registers for EventBus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_commodity_material);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * Opens a picker over the children of the clicked row. A new choice stores the child's id on
     * the row's entry, sets the row text, removes the rows chained below from earlier picks and,
     * if the chosen child has its own children, inserts a row for it. Picking the value already
     * shown stops once the id and text are set.
     */
    public void showChildPicker(final JSONArray jsonArray) throws JSONException {
        final String[] options = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            options[i] = jsonArray.getJSONObject(i).getString("name");
        }
        SingleOptionPicker picker = new SingleOptionPicker(this, options);
        picker.setAnimationStyle(R.style.MaterialDialogSheetAnimation);
        picker.setOffset(2);
        picker.setSelectedIndex(0);
        picker.setTextSize(14);
        picker.setTextColor(-16611122);
        picker.setLineColor(getResources().getColor(R.color.line_vertical_gray));
        picker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
        picker.setSubmitTextColor(getResources().getColor(R.color.button_text_color));
        picker.setOnOptionSelectedListener(new SingleOptionPicker.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, String item) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(position);
                    JSONObject currentObject = (JSONObject) materialSpecifications.get(clickedMaterialPosition);
                    // getInt stores the id as a number; the save loops read it back with getString
                    // as specificationNameId.
                    currentObject.put("specificationNameId", jsonObject.getInt("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TextView valueTv = materialTypeLinearlayout.getChildAt(clickedMaterialPosition).findViewById(R.id.value_tv);
                String oldValue = valueTv.getText().toString();
                valueTv.setText(item);
                picker.dismiss();
                if (item.equals(oldValue)) {
                    return;
                }
                // The rows dropped start at clickedMaterialPosition + 1 and number rowCount −
                // lastMaterialIndex − 1 − clickedMaterialPosition. Example: with one base row
                // (lastMaterialIndex 0), rows 0 to 2, and row 0 picked again, i runs 0 and 1,
                // giving positions 1 and 2. With exactly two rows the range is skipped.
                int lastPosition1 = materialTypeLinearlayout.getChildCount();
                removedPositions = new ArrayList<>();
                if (lastPosition1 != 2) {
                    for (int i = clickedMaterialPosition; i < lastPosition1 - lastMaterialIndex - 1; i++) {
                        removedPositions.add(i + 1);
                    }
                }
                // Each removal shifts the next row down into the first position, so removing at
                // removedPositions.get(0) repeatedly clears the whole range. In the example,
                // removing at 1 twice drops the old rows 1 and 2.
                for (int j = 0; j < removedPositions.size(); j++) {
                    materialTypeLinearlayout.removeViewAt(removedPositions.get(0));
                    // Integer.parseInt yields an int, so List.remove(int) removes by index.
                    // Passing the Integer itself would call remove(Object) and search for an
                    // equal element instead. The entry is removed at the same index as the row.
                    materialSpecifications.remove(Integer.parseInt(removedPositions.get(0).toString()));
                }
                // The listeners are recreated because the removals shifted the indices the old
                // ones captured.
                for (int i = 0; i < materialTypeLinearlayout.getChildCount(); i++) {
                    int position1 = i;
                    materialTypeLinearlayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JSONObject currentJsonObject = (JSONObject) materialSpecifications.get(position1);
                            clickedMaterialPosition = position1;
                            try {
                                JSONArray jsonArray = currentJsonObject.getJSONArray("childs");
                                if (jsonArray.length() > 0) {
                                    childSpecifications = currentJsonObject.getJSONArray("childs");
                                    showChildPicker(childSpecifications);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // The chosen child is found by name in childSpecifications, which the row click
                // set to this same array. A child without a "childs" key throws, and the search
                // moves on to the next child.
                for (int i = 0; i < childSpecifications.length(); i++) {
                    try {
                        JSONObject jsonObject = childSpecifications.getJSONObject(i);
                        if (jsonObject.getString("name").equals(item)) {
                            if (jsonObject.getJSONArray("childs").length() > 0) {
                                addChildMaterialRow(jsonObject);
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        picker.show();
    }

    /**
     * Reads the launch extras and sets up one of three flows. A non-blank "id" adds from an
     * existing item, restoring its specifications, colours, unit, codes and model numbers.
     * Otherwise a passed commodityDetail means editing an item or template in place, and with
     * neither a new item starts from the category list.
     */
    @Override
    public void initData() {
        launchIntent = new Intent();
        codeSegmentValues = new JSONArray();
        commodityDetail = (CommodityDetailModel) getIntent().getSerializableExtra("commodityDetailModel");
        templateName = getIntent().getStringExtra("templateName");
        materialSpecifications = new ArrayList<>();
        selectedTags = new ArrayList<>();
        selectedTagNames = new ArrayList<>();
        colorTags = new JSONArray();
        modelNumberList = new JSONArray();
        codeSegmentOptions = new JSONArray();
        colorPrices = new JSONArray();
        productSpecifications = new JSONArray();
        commitJson = new JSONObject();
        addTemplateFlag = getIntent().getStringExtra("isAddTemplate");
        editTemplateFlag = getIntent().getStringExtra("editTemplate");
        commodityId = getIntent().getStringExtra("id");
        loadProductUnitMap();
        // This flow also expects commodityDetail, whose specifications name and unit it reads
        // directly.
        if (!GeneralUtils.isBlankString(commodityId)) {
            commodityType = getIntent().getStringExtra("commodityType");
            stylePhotoUrl = getIntent().getStringExtra("stylePhotoUrl");
            videoDisplayUrl = getIntent().getStringExtra("videoDisplayUrl");
            videoCoverUrl = getIntent().getStringExtra("videoDisplayCoverImg");
            try {
                classifyTags = new JSONArray(getIntent().getStringExtra("classifyTagIdsArray"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            colorTagModuleLl.setVisibility(View.VISIBLE);
            colorPriceModuleLl.setVisibility(View.VISIBLE);
            chooseUnitRl.setVisibility(View.VISIBLE);
            topLl.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            nextBtn.setText("下一步");
            setTitleText("添加商品");
            // productSpecifications is still empty at this point, so afterwards it holds only the
            // stored entries.
            showExistingSpecifications();
            if (commodityDetail.getSpecificationsName().equals("鞋跟")) {
                loadModelNumbers();
            }
            newMaterialLl.setVisibility(View.GONE);
            categoryName = commodityDetail.getSpecificationsName();
            oldMaterialLl.setVisibility(View.VISIBLE);
            chooseUnitTv.setText(commodityDetail.getUnit());
            // categoryName is assigned above before updateSpecificationType runs, since the code
            // is derived from it.
            updateSpecificationType();
            loadCodeSegmentsIfSole();
            restoreColorPrices();
        } else {
            if (commodityDetail != null) {
                if (!GeneralUtils.isBlankString(editTemplateFlag)) {
                    setTitleText("编辑模板");
                } else {
                    setTitleText("编辑商品");
                }
                topLl.setVisibility(View.GONE);
                nextBtn.setText("保存");
                categoryName = commodityDetail.getSpecificationsName();
                if (categoryName.equals("鞋跟")) {
                    loadModelNumbers();
                }
                // A stored item without a category shows the category chooser and hides the colour
                // and unit parts until a category is picked.
                if (GeneralUtils.isBlankString(commodityDetail.getSpecificationsName())) {
                    newMaterialLl.setVisibility(View.VISIBLE);
                    oldMaterialLl.setVisibility(View.GONE);
                    colorPriceModuleLl.setVisibility(View.GONE);
                    colorTagModuleLl.setVisibility(View.GONE);
                    chooseUnitRl.setVisibility(View.GONE);
                    loadMaterialCategories();
                } else {
                    newMaterialLl.setVisibility(View.GONE);
                    chooseUnitRl.setVisibility(View.VISIBLE);
                    oldMaterialLl.setVisibility(View.VISIBLE);
                    colorPriceModuleLl.setVisibility(View.VISIBLE);
                    colorTagModuleLl.setVisibility(View.VISIBLE);
                    showExistingSpecifications();
                    scroll.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                }
                chooseUnitTv.setText(commodityDetail.getUnit());
                updateSpecificationType();
                loadCodeSegmentsIfSole();
                restoreColorPrices();
            } else {
                commodityType = getIntent().getStringExtra("commodityType");
                stylePhotoUrl = getIntent().getStringExtra("stylePhotoUrl");
                videoDisplayUrl = getIntent().getStringExtra("videoDisplayUrl");
                videoCoverUrl = getIntent().getStringExtra("videoDisplayCoverImg");
                try {
                    classifyTags = new JSONArray(getIntent().getStringExtra("classifyTagIdsArray"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!GeneralUtils.isBlankString(addTemplateFlag)) {
                    setTitleText("添加模板");
                } else {
                    setTitleText("添加商品");
                }
                loadMaterialCategories();
            }
        }
    }

    @Override
    public void initView() {
        showBackButton();
        initListener();
        // This replaces the Intent that initData created; nothing had been put on it yet.
        launchIntent = new Intent();
        scroll.setFocusable(true);
        scroll.setFocusableInTouchMode(true);
        scroll.requestFocus();
        // Registered here and unregistered in onDestroy; in between, the Event subscriber receives
        // colour lists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        chooseCodeTypeLl.setOnClickListener(this);
        chooseCodeSegmentLl.setOnClickListener(this);
        addPriceSpecificationLl.setOnClickListener(this);
        chooseUnitRl.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        chooseColorLl.setOnClickListener(this);
        updateMaterialLl.setOnClickListener(this);
        chooseCommodityCategoryLl.setOnClickListener(this);
    }

    /**
     * Receives, on the main thread, any JSONArray posted on the default EventBus while this screen
     * is registered, and treats it as the new colour list; a null array is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(JSONArray jsonArray) {
        if (jsonArray != null) {
            colorTags = jsonArray;
            showColorPriceRows();
        }
    }

    /**
     * Replaces the chip adapter with a fresh one and refills it from colorTags. The chip listener
     * rebuilds colorTags from the selected chip names only, so entries made there carry no colorId
     * or prices.
     */
    public void initColorTagFlow() {
        flowLayout.setTagCheckedMode(0);
        colorTagAdapter = new ColorTagAdapter<>(this);
        flowLayout.setAdapter(colorTagAdapter);
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // colorPrices is not reassigned here, so it keeps referring to the array colorTags
                // named before this selection.
                colorTags = new JSONArray();
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name", parent.getAdapter().getItem(index));
                            colorTags.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        refreshColorTagChips();
    }

    /**
     * Unregistering pairs with the registration in initView, so events stop arriving once the
     * screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
