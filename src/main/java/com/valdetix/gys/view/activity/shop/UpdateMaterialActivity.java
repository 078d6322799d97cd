/*
 * Lets the user pick a commodity category, fill in a tree of specification fields fetched from the
 * server, and return the values to the calling activity. loadMaterials fetches all specifications
 * into materialList. Choosing a category finds the matching entry, and addChildMaterialViews adds
 * one row per child, except three children whose ids are kept aside. Tapping a row that has
 * children opens showChildPicker; picking a new value there removes following rows, and
 * addSpecificationItem may insert a nested row beneath it. Row views in materialTypeLinearlayout
 * and entries in specificationList are kept at matching indexes, which the click handlers and the
 * save step rely on.
 */
package com.valdetix.gys.view.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.widget.SingleOptionPicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the save button and the category row both arrive in the onClick override, registered
 * in setListeners.
 */
public class UpdateMaterialActivity extends BaseActivity {
    /**
     * Holds one row view per specification field; child index i corresponds to specificationList
     * index i.
     */
    @BindView(R.id.material_type_linearlayout)
    LinearLayout materialTypeLinearlayout;

    /**
     * Made visible only when loadMaterials gets status 200.
     */
    @BindView(R.id.show_material_ll)
    LinearLayout showMaterialLL;

    @BindView(R.id.choose_commodity_category_ll)
    RelativeLayout chooseCommodityCategoryLL;

    @BindView(R.id.commodity_category_tv)
    TextView commodityCategoryTv;

    /**
     * Made visible together with showMaterialLL on a status 200 response.
     */
    @BindView(R.id.save_tv)
    TextView saveTv;

    /**
     * Options in the category picker; the chosen label becomes both category and
     * specificationName, and mapCategoryToOrderType turns it into orderType.
     */
    private String [] categories = {
            "鞋底", "辅料", "鞋跟", "饰扣", "面料","其他"
    };

    /**
     * Child index of the row last tapped; showChildPicker writes its result into this row, and
     * addSpecificationItem inserts below it.
     */
    private int selectedIndex = 0;

    /**
     * JSON objects backing each row, in the same order as materialTypeLinearlayout's children;
     * save reads id and specificationId from entry i for row i.
     */
    private List<Object> specificationList;
    /**
     * The childs array of the row last tapped, read again in the picker callback to find the
     * chosen child.
     */
    private JSONArray childArray;
    /**
     * Starts from the intent extra and is replaced by the category label once a category is
     * picked.
     */
    private String specificationName;
    /**
     * The data array from the findAll response; stays null until that request returns status 200.
     */
    private JSONArray materialList;
    /**
     * Result array sent back to the caller, rebuilt on each save.
     */
    private JSONArray specifications;
    /**
     * 用于存放标志位置
     */
    private List<Integer> removeIndexes;
    /**
     * Set to the last index of specificationList after a category's rows are added;
     * showChildPicker uses it to bound which rows to remove.
     */
    private int lastIndex;

    /**
     * Builds a row for a nested child chosen in showChildPicker and inserts it just below the
     * selected row, at the same index in the layout and in specificationList. For example, with
     * selectedIndex 1 the new row goes to index 2 and later rows shift down by one. It then
     * reattaches every row's click listener, because the positions captured by the old listeners
     * no longer match.
     */
    private void addSpecificationItem(JSONObject object) {
        try {
            String name = object.getString("childName");

            // A child with a blank childName adds no row, leaving views and list unchanged.
            if(GeneralUtils.isBlankString(name)){
                return;
            }

            /**
             * 将自身ID设置为规格ID
             */
            object.put("specificationId", object.getInt("id"));

            // A missing property object or key throws JSONException before any insert, so nothing
            // is added and the exception is only printed.
            JSONObject property = object.getJSONObject("property");

            String mustInfo = property.getString("mustInfo");
            String type = property.getString("type");
            String maxLength = property.getString("maxLength");

            View view = LayoutInflater.from(this).inflate(R.layout.item_material_list, null);

            TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
            TextView valueTv = (TextView)view.findViewById(R.id.value_tv);
            EditText valueEt = (EditText) view.findViewById(R.id.value_et);
            TextView isMustInfoTv = (TextView) view.findViewById(R.id.is_must_info_tv);

            // Select rows show a TextView that the picker fills; text rows show an EditText
            // instead.
            if(type.equals("select")) {
                valueTv.setVisibility(View.VISIBLE);
                valueEt.setVisibility(View.GONE);
                nameTv.setText(name);
                valueTv.setHint("请选择" + name);
            }else if(type.equals("text")) {
                valueTv.setVisibility(View.GONE);
                valueEt.setVisibility(View.VISIBLE);
                nameTv.setText(name);
                valueEt.setHint("请输入" + name);
                if(!GeneralUtils.isBlankString(maxLength))
                    valueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
            }
            // The save step checks this marker's visibility to decide whether the row must have a
            // non-blank value.
            if(mustInfo.equals("true")){
                isMustInfoTv.setVisibility(View.VISIBLE);
            }else{
                isMustInfoTv.setVisibility(View.GONE);
            }
            // Both inserts use the same index so row i keeps matching specificationList entry i.
            this.materialTypeLinearlayout.addView(view, selectedIndex + 1);
            specificationList.add(selectedIndex + 1, object);
            for (int i = 0; i < this.materialTypeLinearlayout.getChildCount(); i++) {
                View view1 = this.materialTypeLinearlayout.getChildAt(i);
                final TextView nameTv1 = (TextView) view.findViewById(R.id.name_tv);
                final int position = i;
                // Each listener captures its index i and opens the picker only when that entry's
                // childs array is non-empty; an entry without childs throws JSONException, which
                // is only printed.
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject jsonObject = (JSONObject) specificationList.get(position);
                        selectedIndex = position;
                        try {
                            if (jsonObject.getJSONArray("childs").length() > 0) {
                                childArray = jsonObject.getJSONArray("childs");
                                showChildPicker(childArray);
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
     * Result code handed to setResult on save.
     */
    private int resultCode = 10;
    /**
     * Ids of the children named 颜色, 码类 and 型号, captured in addChildMaterialViews instead of
     * getting rows, and returned as extras on save.
     */
    private String colorId;
    private String codeId;
    /**
     * Comes from the intent, then from mapCategoryToOrderType; sent as both id fields of the first
     * saved entry.
     */
    private String orderType;
    private String category;
    private String modelNumber;

    /**
     * Posts an empty parameter map to findAll.action and, on status 200, reveals the form and
     * stores the data array in materialList. Any other status or a parse failure leaves
     * materialList unchanged.
     */
    private void loadMaterials() {
        baseUrl = ApiUrls.specificationsApi;
        initHttp();
        HashMap<String, String> map = new HashMap<>();
        httpClient.post("findAll.action", map, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                LoadingDialogManager.showLoading(UpdateMaterialActivity.this, "正在加载...");
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // The whole body is read at once and decoded with the platform default
                    // charset.
                    String result = new String(value.bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("status") == 200) {
                            saveTv.setVisibility(View.VISIBLE);
                            showMaterialLL.setVisibility(View.VISIBLE);
                            materialList = jsonObject.getJSONArray("data");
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
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * Last entry examined by findSpecificationByName; after a match it holds the chosen
     * specification.
     */
    private JSONObject currentObject;

    /**
     * 根据规格名称查找规格
     */
    private void findSpecificationByName() {
        for (int i = 0; i < materialList.length(); i++) {
            try {
                currentObject = materialList.getJSONObject(i);
                if (currentObject.getString("name").equals(specificationName)) {
                    addChildMaterialViews(currentObject);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 映射商品分类对应的类型
     */
    private void mapCategoryToOrderType() {
        // For example, category 鞋底 yields orderType 3; a label with no case leaves orderType at
        // its previous value.
        switch (category) {
            case "辅料":
                orderType = "1";
                break;
            case "水台":
                orderType = "2";
                break;
            case "鞋底":
                orderType = "3";
                break;
            case "面料":
                orderType = "4";
                break;
            case "饰扣":
                orderType = "5";
                break;
            case "鞋跟":
                orderType = "6";
                break;
            case "其他":
                orderType = "7";
                break;
        }
    }

    /**
     * Walks the specification's childs. The ids of children named 码类, 颜色 and 型号 go into codeId,
     * colorId and modelNumber. Every other child becomes a row appended to both
     * materialTypeLinearlayout and specificationList. For example, starting from an empty list,
     * childs [颜色, A, B] set colorId, add rows A and B at indexes 0 and 1, and set lastIndex to 1.
     * A JSONException on any child stops the loop and skips the lastIndex update, leaving rows
     * already added in place.
     */
    private void addChildMaterialViews(JSONObject object) {
        try {
            if (object.getJSONArray("childs").length() > 0) {
                try {
                    for (int i = 0; i < object.getJSONArray("childs").length(); i++) {
                        JSONObject o = object.getJSONArray("childs").getJSONObject(i);
                        if(o.getString("name").equals("码类")){
                            codeId = o.getString("id");
                        }
                        if (o.getString("name").equals("颜色")) {
                            colorId = o.getString("id");
                        }
                        if (o.getString("name").equals("型号")) {
                            modelNumber = o.getString("id");
                        }
                        if (!o.getString("name").equals("码类") && !o.getString("name").equals("颜色") && !o.getString("name").equals("型号")) {
                            /**
                             * 先将规格id存进去 到获取数据时获取规格单独的id
                             */
                            o.put("specificationId", object.getInt("id"));
                            specificationList.add(o);
                            JSONObject property = o.getJSONObject("property");
                            String name = o.getString("name");
                            String mustInfo = property.getString("mustInfo");
                            String type = property.getString("type");
                            String maxLength = property.getString("maxLength");

                            View view = LayoutInflater.from(this).inflate(R.layout.item_material_list, null);
                            TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
                            TextView valueTv = (TextView) view.findViewById(R.id.value_tv);
                            EditText valueEt = (EditText) view.findViewById(R.id.value_et);
                            ImageView dropIv = (ImageView) view.findViewById(R.id.drop_iv);
                            TextView isMustInfoTv = (TextView) view.findViewById(R.id.is_must_info_tv);

                            if (type.equals("select")) {
                                valueTv.setVisibility(View.VISIBLE);
                                valueEt.setVisibility(View.GONE);
                                nameTv.setText(name);
                                valueTv.setHint("请选择" + name);
                            } else if (type.equals("text")) {
                                valueTv.setVisibility(View.GONE);
                                valueEt.setVisibility(View.VISIBLE);
                                nameTv.setText(name);
                                valueEt.setHint("请输入" + name);
                                // Text rows hide the drop arrow, while select rows keep it.
                                dropIv.setVisibility(View.GONE);
                                // As in addSpecificationItem, a blank maxLength means no length limit.
                                if(!GeneralUtils.isBlankString(maxLength))
                                    valueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
                            }
                            if (mustInfo.equals("true")) {
                                isMustInfoTv.setVisibility(View.VISIBLE);
                            } else {
                                isMustInfoTv.setVisibility(View.GONE);
                            }
                            // Appended at the end, so row order follows the order of childs.
                            materialTypeLinearlayout.addView(view);
                        }
                    }
                    lastIndex = specificationList.size() - 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_material);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // Starts empty; rows are only added once a category is chosen.
        specificationList = new ArrayList<>();
        // Both extras may be overwritten once a category is picked.
        specificationName = getIntent().getStringExtra("specificationsName");
        orderType = getIntent().getStringExtra("orderType");
        specifications = new JSONArray();
        loadMaterials();
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("修改规格");
        setListeners();
    }

    @Override
    public void setListeners() {
        saveTv.setOnClickListener(this);
        chooseCommodityCategoryLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_commodity_category_ll:
                // Opens the category picker with index 0 preselected.
                final SingleOptionPicker picker = new SingleOptionPicker(this, categories);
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
                        // Choosing a category discards all current rows and their backing list
                        // before building the rows for that category, so both start aligned from
                        // index zero.
                        picker.dismiss();
                        commodityCategoryTv.setText(item);
                        category = item;
                        mapCategoryToOrderType();
                        materialTypeLinearlayout.removeAllViews();
                        specificationList = new ArrayList<>();
                        specificationName = category;
                        findSpecificationByName();
                        // Listeners are attached after the rows exist, each capturing its own
                        // index; a row whose childs array is empty does nothing on tap.
                        for (int i = 0; i < materialTypeLinearlayout.getChildCount(); i++) {
                            View view = materialTypeLinearlayout.getChildAt(i);
                            final int index = i;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JSONObject jsonObject = (JSONObject) specificationList.get(index);
                                    selectedIndex = index;
                                    try {
                                        if (jsonObject.getJSONArray("childs").length() > 0) {
                                            childArray = jsonObject.getJSONArray("childs");
                                            showChildPicker(childArray);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
                picker.show();
                break;
            case R.id.save_tv:
                // 每次保存重新组装，避免重复提交时条目累加
                specifications = new JSONArray();
                try {
                    // The first entry describes the specification itself, with orderType used for
                    // both id fields.
                    JSONObject hh = new JSONObject();
                    hh.put("specificationName", specificationName);
                    hh.put("specificationId", orderType);
                    hh.put("specificationNameId", orderType);
                    specifications.put(hh);


                    // Row i is paired with specificationList entry i, so the two must stay
                    // aligned.
                    for (int i = 0; i < materialTypeLinearlayout.getChildCount(); i++) {
                        View view = materialTypeLinearlayout.getChildAt(i);
                        TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
                        TextView valueTv = (TextView) view.findViewById(R.id.value_tv);
                        TextView valueEt = (TextView) view.findViewById(R.id.value_et);
                        TextView isMustInfoTv = (TextView) view.findViewById(R.id.is_must_info_tv);
                        // Only rows showing the required marker are checked; the first blank one
                        // shows a toast and returns, so no result is set and the activity stays
                        // open.
                        if (isMustInfoTv.getVisibility() == View.VISIBLE) {
                            /**
                             * 如果是下拉选择
                             */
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
                        JSONObject jsonObject = (JSONObject) specificationList.get(i);
                        hh = new JSONObject();
                        hh.put("specificationLabel", nameTv.getText().toString());
                        hh.put("specificationNameId", jsonObject.getString("id"));
                        hh.put("specificationId", jsonObject.getString("specificationId"));
                        // The value is taken from whichever of the two widgets is visible.
                        if (valueTv.getVisibility() == View.VISIBLE)
                            hh.put("specificationName", valueTv.getText().toString());
                        else
                            hh.put("specificationName", valueEt.getText().toString());
                        specifications.put(hh);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent i = new Intent();
                JSONObject object = new JSONObject();
                try {
                    object.put("specifications", specifications);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The caller receives the array as a string plus the captured ids; an id keeps its
                // last value, or null if it was never found.
                i.putExtra("productSpecifications", specifications.toString());
                i.putExtra("specificationsName", specificationName);
                i.putExtra("colorId", colorId);
                i.putExtra("codeId", codeId);
                i.putExtra("modelNumber", modelNumber);
                i.putExtra("orderType", orderType);
                setResult(resultCode, i);
                finish();
                break;
        }
    }

    /**
     * Fills a bottom picker with the names of the given children; a missing name throws
     * JSONException to the caller. On a new selection, the row at selectedIndex shows the chosen
     * name, rows after it are removed, and listeners are rebuilt. If the chosen child has its own
     * non-empty childs, addSpecificationItem inserts a row below.
     */
    public void showChildPicker(JSONArray array) throws JSONException {
        String[] materials = new String[array.length()];
        for (int i = 0; i < array.length(); i++)
            materials[i] = array.getJSONObject(i).getString("name");
        final SingleOptionPicker picker = new SingleOptionPicker(this, materials);
        picker.setAnimationStyle(R.style.MaterialDialogSheetAnimation);
        picker.setOffset(2);
        picker.setSelectedIndex(0);
        picker.setTextSize(14);
        picker.setTextColor(0xFF0288CE);
        picker.setLineColor(getResources().getColor(R.color.line_vertical_gray));
        picker.setCancelTextColor(getResources().getColor(R.color.gray_normal));
        picker.setSubmitTextColor(getResources().getColor(R.color.button_text_color));
        picker.setOnOptionSelectedListener(new SingleOptionPicker.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, String item) {
                TextView valueTv = (TextView) materialTypeLinearlayout.getChildAt(selectedIndex).findViewById(R.id.value_tv);
                String lastCheckName = valueTv.getText().toString();
                valueTv.setText(item);
                picker.dismiss();
                // Picking the same value again keeps the following rows as they are.
                if (item.equals(lastCheckName)) {
                    return;
                }
                int length = materialTypeLinearlayout.getChildCount();
                removeIndexes = new ArrayList<>();
                // The indexes to drop run from selectedIndex+1 up to length-lastIndex-1. For
                // example, with 5 rows, lastIndex 2 and selectedIndex 0, removeIndexes is [1, 2];
                // with exactly 2 rows nothing is removed.
                if (length != 2) {
                    for (int i = selectedIndex; i < length - lastIndex - 1; i++) {
                        removeIndexes.add(i + 1);
                    }
                }
                // Each pass removes at the first listed index, because every removal shifts later
                // rows up; removing index 1 twice drops the rows that were at 1 and 2.
                for (int i = 0; i < removeIndexes.size(); i++) {
                    materialTypeLinearlayout.removeViewAt(removeIndexes.get(0));
                    // The list entry at the same index is removed so view and list stay aligned.
                    specificationList.remove(removeIndexes.get(0).intValue());
                }

                // Positions have changed, so every listener is replaced with one capturing the
                // current index.
                for (int i = 0; i < materialTypeLinearlayout.getChildCount(); i++) {
                    View view1 = materialTypeLinearlayout.getChildAt(i);
                    final TextView nameTv1 = (TextView) view1.findViewById(R.id.name_tv);
                    final int position1 = i;
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject jsonObject = (JSONObject) specificationList.get(position1);
                            selectedIndex = position1;
                            try {
                                if (jsonObject.getJSONArray("childs").length() > 0) {
                                    childArray = jsonObject.getJSONArray("childs");
                                    showChildPicker(childArray);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // childArray still holds the tapped row's childs; only a name match that has its
                // own non-empty childs adds a row, and the first such match ends the search.
                for (int i1 = 0; i1 < childArray.length(); i1++) {
                    try {
                        JSONObject jsonObject = childArray.getJSONObject(i1);
                        if (jsonObject.getString("name").equals(item)) {
                            if (jsonObject.getJSONArray("childs").length() > 0) {
                                addSpecificationItem(jsonObject);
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
}
