/*
 * Lets a seller enter a commodity's or template's base info: type, one style image, a video and
 * style tags picked from a category tree loaded from the server. initData picks the mode from the
 * launch extras: an "id" loads the detail and then the tree; a passed detail model means editing,
 * where the button saves; neither means adding. Each category shows stacked tag rows. selectedIds,
 * selectedNames and styleOptionsJson are indexed by category position and row level, and the tag
 * listener and refreshChildStyles keep them in step. Saving chains video upload, image upload and
 * an update post through requestParams; the other modes hand the values to
 * AddCommodityMaterialActivity.
 */
package com.valdetix.gys.view.activity.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.comment.SmallTagAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.shop.CommodityDetailModel;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.imagepicker.ImageItem;
import com.valdetix.gys.util.imagepicker.ImagePickerHelper;
import com.valdetix.gys.util.imagepicker.ImagePickerView;
import com.valdetix.gys.view.widget.SingleOptionPicker;
import com.valdetix.gys.view.widget.UploadVideoView;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;
import com.valdetix.gys.view.widget.tag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.valdetix.gys.util.GeneralUtils.isBlankString;
import static com.valdetix.gys.util.GeneralUtils.isEmptyList;
import static org.apache.commons.collections4.CollectionUtils.isNotEmpty;

/**
 * 添加基础信息
 */
public class AddCommodityBaseInfoActivity extends BaseActivity {
    /**
     * Picker labels: index 0 is 私密商品 and index 1 is 普通商品. onClick later reads the picked text back
     * as the type.
     */
    private final String[] commodityTypeNames = {"私密商品", "普通商品"};
    /**
     * Holds the loaded detail in the "id" mode or the serialized model in edit mode. It stays null
     * when adding, which is how onClick tells adding from editing.
     */
    private CommodityDetailModel commodityDetail;
    private ImagePickerHelper imagePickerHelper;
    /**
     * Holds the data array from findAll.action. Positions here match the category rows in
     * goodsStyleCategoryLl and the first index of the selection tables.
     */
    private JSONArray categories; // 用来展示打标签
    /**
     * Value of the "id" extra. When it is not blank, the screen loads that commodity's detail and
     * the button leads to the material screen.
     */
    private String commodityId;
    /**
     * A non-blank "editTemplate" extra switches the title, the name check and the save endpoint to
     * the template variant.
     */
    private String editTemplate;
    /**
     * A single Intent built in initData and reused on every next click, so extras from an earlier
     * click stay on it unless they are overwritten or removed.
     */
    private Intent intent;
    /**
     * Type label, either 普通商品 or 私密商品. onClick refreshes it from commodityTypeTv before use.
     */
    private String commodityType;
    @BindView(R.id.template_name_et)
    EditText templateNameEt;
    @BindView(R.id.template_name_ll)
    LinearLayout templateNameLl;
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.choose_pic_moudle_ll)
    LinearLayout choosePicMoudleLl;
    @BindView(R.id.choose_commodity_type_ll)
    RelativeLayout chooseCommodityTypeLl;
    @BindView(R.id.goods_style_category_ll)
    LinearLayout goodsStyleCategoryLl;
    @BindView(R.id.next_btn)
    TextView nextBtn;
    @BindView(R.id.image_picker_view)
    ImagePickerView imagePickerView;
    @BindView(R.id.upload_video_view)
    UploadVideoView uploadVideoView;
    @BindView(R.id.commodity_type_tv)
    TextView commodityTypeTv;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.show_old_style_ll)
    LinearLayout showOldStyleLl;
    @BindView(R.id.show_old_style_data_tv)
    TextView showOldStyleDataTv;
    /**
     * Filled step by step in edit mode: id, type and tags in onClick, then video fields in
     * onVideoUploaded, then styleImg, then shopId and id again just before posting.
     */
    private JSONObject requestParams; // 构造请求参数
    /**
     * Type id sent as dictProductTypeId; onClick maps 普通商品 to "1" and 私密商品 to "3".
     */
    private String productTypeId;
    /**
     * Value of the "isAddTemplate" extra. A non-blank value means a new template, which only needs
     * a template name before moving on.
     */
    private String isAddTemplate;
    private int currentCategoryIndex; // 当前处理的分类的index
    // 分别用来保存选中的子分类的id和子分类的名称
    private String[][] selectedIds;
    /**
     * selectedIds and selectedNames are [category][level] tables with 20 levels each. Level 0 is
     * the top tag row, and level n is the row added below a pick at level n-1.
     */
    private String[][] selectedNames;
    /**
     * For each [category][level], holds the JSON array text of the tag names shown in that row, or
     * null once the row is removed. This lets a clicked name be mapped back to its level.
     */
    private String[][] styleOptionsJson; // 用来保存所有非空的可选样式模式的子分类的json
    /**
     * Level of the row holding the last picked tag. The listener and refreshChildStyles share it,
     * and each recomputes it from styleOptionsJson.
     */
    private int selectedChildIndex = 0; // 子分类选中的下标，默认是0
    /**
     * Child array of whichever category or tag was bound last; buildCategoryViews and
     * addChildStyleView both overwrite it.
     */
    private JSONArray currentChildren; //  当前没处理完成的分类的子标签

    /**
     * 当前的所选中的子标签有变化,需要刷新页面的子标签样式
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void refreshChildStyles(String s, int categoryIndex, JSONObject category, String categoryName) {
        // Trims the category's tag rows down to the level of the picked tag s and, if that tag has
        // children, appends one new row for them. Here category is the picked tag's own JSON, not
        // the top category.
        JSONArray keepChilds = new JSONArray();
        // 更新子分类的标签选中样式
        for (int index = 0; index < styleOptionsJson[categoryIndex].length; index++) {
            // Removed rows are null and skipped; each remaining row is parsed and searched for the
            // name s.
            if (styleOptionsJson[categoryIndex][index] != null) {
                try {
                    JSONArray childJsonArray = new JSONArray(styleOptionsJson[categoryIndex][index].toString());
                    for (int j = 0; j < childJsonArray.length(); j++) {
                        // break leaves only the inner loop, so later rows are still checked, and a
                        // name found in several rows resolves to the deepest one.
                        if (childJsonArray.get(j).toString().equals(s)) {
                            selectedChildIndex = index;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 找到对应的分类
        try {
            // Children of the picked tag; an empty array means no new row is added.
            JSONArray childs = category.getJSONArray("childs"); // 当前的子分类


            // The tag-row column of the same category, found by its position in
            // goodsStyleCategoryLl.
            LinearLayout rightLl = goodsStyleCategoryLl.getChildAt(categoryIndex).findViewById(R.id.style_right_ll);
            // 删掉之后的所有
            int childCount = rightLl.getChildCount();
            // Removes every row after selectedChildIndex. With 4 rows and a pick at level 1, i=3
            // removes view 2 and nulls level 3, then i=2 removes view 2 again and nulls level 2,
            // leaving rows 0 and 1.
            for (int i = childCount - 1; i > selectedChildIndex; i--) {
                rightLl.removeViewAt(selectedChildIndex + 1);
                styleOptionsJson[categoryIndex][i] = null;
            }

            // Runs before any row is added, so the row that is now last hides its bottom line.
            updateDividerLines(rightLl);

            // Only a tag with children gets a next row, stored at level selectedChildIndex + 1.
            if (childs.length() > 0) {
                // 需要添加新的子标签标签view
                addChildStyleView(category, categoryIndex, selectedChildIndex, categoryName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加子分类view并且绑定子标签
     */
    private void addChildStyleView(JSONObject category, int categoryIndex, int selectedIndex, String categoryName) {
        // Builds one tag row for the children of category and appends it to that category's right
        // column. If reading childs throws, currentChildren keeps the previously bound array.
        try {
            currentChildren = category.getJSONArray("childs"); // 当前的子分类
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is added for a tag without children.
        if (currentChildren.length() == 0) return;
        View childView = goodsStyleCategoryLl.getChildAt(categoryIndex); // 左边的分类标签
        TextView styleNameTv = childView.findViewById(R.id.style_name_tv); // 左侧的分类

        LinearLayout rightLl = childView.findViewById(R.id.style_right_ll);// 右侧的子标签集合布局
        // Inflated with no parent; addView below places it.
        View rightView = LayoutInflater.from(this).inflate(R.layout.item_goods_style_right_category, null);
        FlowTagLayout childFlowLayout = rightView.findViewById(R.id.flow_layout); // 右侧的流式布局

        /* 动态设置标签 */
        bindStyleTags(childFlowLayout, currentChildren, categoryName, categoryIndex, selectedIndex, false);

        // refreshChildStyles has already removed every row after selectedIndex, so the new row
        // lands at position selectedIndex + 1, the same level bindStyleTags stored its names
        // under.
        rightLl.addView(rightView);

        // Shows the line under the previous last row and hides it under the new one.
        updateDividerLines(rightLl);
    }

    /**
     * 加载标签
     */
    private void loadCategories() {
        // Fetches the whole tag tree with an empty parameter map. baseUrl is reassigned and
        // initHttp called before every post in this class, as each request uses a different API
        // base.
        baseUrl = ApiUrls.tagClassifyApi;
        initHttp();
        Map<String, String> params = new HashMap<>();
        httpClient.post("findAll.action", params, new BaseObserver<ResponseBody>(this) {

            @Override
            public void onStart2() {
                LoadingDialogManager.showLoading(AddCommodityBaseInfoActivity.this, "正在加载...");
            }

            @Override
            public void onNext(ResponseBody s) {
                try {
                    // The whole body is read into a string and parsed as one JSON object.
                    JSONObject jsonObject = new JSONObject(new String(s.bytes()));
                    // Only status 200 shows the form and builds the rows. Any other status or a
                    // parse error leaves categories unchanged and the form as it was.
                    if (jsonObject.getInt("status") == 200) {
                        scroll.setVisibility(View.VISIBLE);
                        nextBtn.setVisibility(View.VISIBLE);
                        categories = jsonObject.getJSONArray("data");
                        // 构造ui
                        buildCategoryViews(categories);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * 加载商品详情
     */
    private void loadCommodityDetail() {
        // Loads the commodity named by commodityId and fills the form from it, then loads the
        // categories. The tag tree is therefore only requested after the detail arrives.
        Map<String, String> params = new HashMap<>();
        baseUrl = ApiUrls.productApi;
        initHttp();
        params.put("id", commodityId);
        httpClient.post("getProductManageDetailById.action", params, new ResponseCallback<ShopResponse<CommodityDetailModel>>() {
            @Override
            public void onStart() {
                LoadingDialogManager.showLoading(AddCommodityBaseInfoActivity.this, "");
            }

            @Override
            public void onSuccess(ShopResponse<CommodityDetailModel> data) {
                commodityDetail = data.getData();
                topLl.setVisibility(View.VISIBLE);
                nextBtn.setText("下一步");
                setTitleText("添加商品");

                // Any value other than "1" is shown as 私密商品 here, while initData maps only "3" to
                // it.
                productTypeId = commodityDetail.getDictProductTypeId();
                if (productTypeId.equals("1")) {
                    commodityType = "普通商品";
                    commodityTypeTv.setText("普通商品");
                } else {
                    commodityType = "私密商品";
                    commodityTypeTv.setText("私密商品");
                }

                // A stored style image URL is added as a preset picker item, so it counts as
                // chosen when onClick checks the image list.
                if (!isBlankString(commodityDetail.getStyleImg())) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setPath(commodityDetail.getStyleImg());
                    imagePickerView.addImage(imageItem);
                }

                // Earlier tags are only listed as text; nothing here preselects them in the tag
                // rows or the selection tables.
                if (isNotEmpty(commodityDetail.getClassifyTags())) {
                    showOldClassifyTags();
                }

                uploadVideoView.setData(commodityDetail.getVideoDisplayUrl(), commodityDetail.getVideoDisplayCoverImg());

                // Chained here, so a failed detail load leaves the tag tree unloaded.
                loadCategories();
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * 给流式布局设置子标签
     */
    private void bindStyleTags(FlowTagLayout childFlowLayout, JSONArray childs, String categoryName,
                               int categoryPosition, int childPositin, boolean isSelectAll) {
        // Fills a FlowTagLayout with the names from childs, records those names under
        // [categoryPosition][level] in styleOptionsJson, and wires up the select listener.
        SmallTagAdapter<String> adapter = new SmallTagAdapter<>(this);
        childFlowLayout.setTagCheckedMode(1);
        childFlowLayout.setAdapter(adapter);

        List<String> list = new ArrayList<>();
        JSONArray childStyleNames = new JSONArray(); // 每个子分类的标签一个json
        // An entry that fails to parse is logged and left out of both the adapter list and the
        // stored names, so the two stay in step.
        for (int j = 0; j < childs.length(); j++) {
            try {
                JSONObject lableItem = childs.getJSONObject(j);
                list.add(lableItem.getString("name"));
                childStyleNames.put(lableItem.getString("name")); // 设置子分类的所有的标签
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 保存有内容的可选标签json
        if (isSelectAll) {
            // Top rows always go to level 0. A child row goes one level below the row that was
            // picked: a pick at level 1 stores the new row at level 2.
            styleOptionsJson[categoryPosition][0] = childStyleNames.toString();
        } else {
            styleOptionsJson[categoryPosition][childPositin + 1] = childStyleNames.toString();
        }

        adapter.addData(list);

        // The listener uses categoryName, not categoryPosition, to find its category row again.
        setTagSelectListener(childFlowLayout, childs, categoryName);
    }

    /**
     * 生成商品图片上传
     */
    private Unit onStyleImageUploaded(ArrayList<String> strings) {
        // Callback after the style image upload. Only the first returned URL is kept as styleImg,
        // and then the matching update post is sent.
        try {
            requestParams.put("styleImg", strings.get(0));
            if (!isBlankString(editTemplate)) { // 是编辑模板
                updateTemplate();
            } else {
                updateCommodity();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 视频上传
     */
    private Unit onVideoUploaded(HashMap<String, String> stringStringHashMap) {
        try {
            // Callback after the video upload. Every returned key/value pair is copied into
            // requestParams, and then the image step runs.
            for (Map.Entry<String, String> entry : stringStringHashMap.entrySet()) {
                requestParams.put(entry.getKey(), entry.getValue());
            }

            // 上传图片
            if (!isEmptyList(imagePickerView.getDataList())) {// 不为空
                // The chain continues in onStyleImageUploaded, which sends the update.
                imagePickerView.uploadImages("product/remote/uploadImg.action", this::onStyleImageUploaded);
            } else {
                // Without an image, styleImg is sent empty and the update is posted at once.
                requestParams.put("styleImg", "");
                if (!isBlankString(editTemplate)) { // 是编辑模板
                    updateTemplate();
                } else {
                    updateCommodity();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构建分类view
     */
    private void buildCategoryViews(JSONArray categories) {
        // Each category gets room for 20 levels of tag rows. The tables are created anew here, so
        // any earlier picks are dropped.
        this.styleOptionsJson = new String[categories.length()][20];
        this.selectedIds = new String[categories.length()][20];
        this.selectedNames = new String[categories.length()][20];

        for (int i = 0; i < categories.length(); i++) {
            // 构造左侧的标题
            View leftView = LayoutInflater.from(this).inflate(R.layout.item_goods_style_category, null);

            try {
                JSONObject category = categories.getJSONObject(i);
                TextView styleNameTv = leftView.findViewById(R.id.style_name_tv);
                styleNameTv.setText(category.getString("name"));
                // 构造右侧的子标签布局
                LinearLayout rightLl = leftView.findViewById(R.id.style_right_ll);
                View rightView = LayoutInflater.from(this).inflate(R.layout.item_goods_style_right_category, null);
                // The top row starts without a line under it, as it is the only row.
                rightView.findViewById(R.id.bottom_line).setVisibility(View.GONE);

                currentChildren = category.getJSONArray("childs"); // 当前的子分类

                // Also the index the row will have in goodsStyleCategoryLl, which the listener
                // relies on.
                currentCategoryIndex = i;
                FlowTagLayout childFlowLayout = rightView.findViewById(R.id.flow_layout); // 右侧的流式布局

                /* 动态设置标签 */
                bindStyleTags(childFlowLayout, currentChildren, category.getString("name"), currentCategoryIndex, 0, true);

                // The top tag row is the first child of rightLl, matching level 0 in
                // styleOptionsJson.
                rightLl.addView(rightView);

                // A category with no children is added hidden, so positions in
                // goodsStyleCategoryLl follow the order of categories.
                if (currentChildren.length() == 0) {
                    leftView.setVisibility(View.GONE);
                }
                goodsStyleCategoryLl.addView(leftView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        scroll.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 更新子标签线
     */

    private void updateDividerLines(LinearLayout linearLayout) {
        // Shows the bottom line under every row except the last. With 3 rows, rows 0 and 1 show it
        // and row 2 hides it; an empty layout is left untouched.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View lineView = linearLayout.getChildAt(i).findViewById(R.id.bottom_line);
            if (i != linearLayout.getChildCount() - 1) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * flowTagLayout的标签选中监听
     */
    private void setTagSelectListener(FlowTagLayout leftLayout, JSONArray childs, String categoryName) {
        // Handles a pick in any tag row. It finds the category row by name, records the pick at
        // the level whose stored names contain it, and then reshapes the rows below.
        leftLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // A null or empty selection changes nothing, so the last recorded pick stays.
                if (selectedList == null || selectedList.size() <= 0) return;

                // The matching branch returns, so only the first selected position is handled.
                for (int position : selectedList) {

                    for (int i = 0; i < goodsStyleCategoryLl.getChildCount(); i++) {
                        View categoryView = goodsStyleCategoryLl.getChildAt(i);
                        TextView styleNameTv = categoryView.findViewById(R.id.style_name_tv);

                        // Category rows are matched by their shown name with any "---" removed,
                        // compared against the name this row was bound with.
                        String categoryName2 = styleNameTv.getText().toString().replace("---", "");

                        if (categoryName2.equals(categoryName)) {
                            currentCategoryIndex = i;
                            try {
                                // Scans every level of the category for the picked name; the level
                                // found is where the pick is stored.
                                for (int index = 0; index < styleOptionsJson[currentCategoryIndex].length; index++) {
                                    if (styleOptionsJson[currentCategoryIndex][index] != null) {
                                        JSONArray childJsonArray = new JSONArray(styleOptionsJson[currentCategoryIndex][index].toString());
                                        for (int j = 0; j < childJsonArray.length(); j++) {
                                            if (childJsonArray.get(j).toString().equals(parent.getAdapter().getItem(position).toString())) {
                                                selectedChildIndex = index;
                                                // The id is stored as text; onClick parses it back
                                                // to an int.
                                                selectedIds[currentCategoryIndex][index] = "" + (childs.getJSONObject(position)).getInt("id");
                                                selectedNames[currentCategoryIndex][index] = childs.getJSONObject(position).getString("name");

                                                // Blanks every other level of the same category,
                                                // parents included, so each category keeps only its
                                                // latest pick.
                                                for (int k = 0; k < selectedIds[currentCategoryIndex].length; k++) { // 其它的id清空
                                                    if (k != index) {
                                                        selectedIds[currentCategoryIndex][k] = "";
                                                        selectedNames[currentCategoryIndex][k] = "";
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                // Passes the picked tag's own JSON so refreshChildStyles can add a
                                // row for its children.
                                refreshChildStyles(parent.getAdapter().getItem(position).toString(), currentCategoryIndex, (childs.getJSONObject(position)), categoryName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Stops after the first category whose name matches.
                            return;
                        }
                    }
                }
            }
        });

    }

    /**
     * 显示上次选中的标签
     */
    private void showOldClassifyTags() {
        // Joins the old tag names with commas: tags A and B give "上次选择款式标签为: A,B".
        if (isNotEmpty(commodityDetail.getClassifyTags())) {
            String names = "";
            for (int i = 0; i < commodityDetail.getClassifyTags().size(); i++) {
                if (isBlankString(names)) {
                    names = commodityDetail.getClassifyTags().get(i).getName();
                } else {
                    names = names + "," + commodityDetail.getClassifyTags().get(i).getName();
                }
            }
            showOldStyleDataTv.setText("上次选择款式标签为: " + names);
        }
        // The row is shown even when the list is empty, but both callers only call this when tags
        // are present.
        showOldStyleLl.setVisibility(View.VISIBLE);
    }

    /**
     * 修改商品信息
     */
    private void updateCommodity() {
        // Adds shopId and id from the detail and posts requestParams as JSON to update.action. On
        // status 200 it broadcasts refreshCommodityDetail and closes; otherwise it toasts the
        // server message.
        try {
            requestParams.put("shopId", commodityDetail.getShopId());
            requestParams.put("id", commodityDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), requestParams.toString());
        baseUrl = ApiUrls.productApi;
        initHttp();
        httpClient.post("update.action", requestBody, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(AddCommodityBaseInfoActivity.this.context, "");
            }

            @Override
            public void onNext(ResponseBody s) {
                LoadingDialogManager.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(new String(s.bytes()));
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
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    /**
     * 修改模板
     */
    private void updateTemplate() {
        // Follows the same flow as updateCommodity, but posts to updateTemplate.action on the
        // template API.
        try {
            requestParams.put("shopId", commodityDetail.getShopId());
            requestParams.put("id", commodityDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), requestParams.toString());
        baseUrl = ApiUrls.productTemplateApi;
        initHttp();
        httpClient.post("updateTemplate.action", requestBody, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(AddCommodityBaseInfoActivity.this.context, "");
            }

            @Override
            public void onNext(ResponseBody s) {
                LoadingDialogManager.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(new String(s.bytes()));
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
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    @Override
    public void setListeners() {
        // The activity is the click listener for both views; onClick tells them apart by view id.
        chooseCommodityTypeLl.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void initView() {
        showBackButton();
        // Runs after ButterKnife has bound the views in onCreate.
        setListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the image picker are handed to imagePickerHelper together with
        // imagePickerView.
        imagePickerHelper.handleActivityResult(imagePickerView, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_commodity_type_ll: // 选择商品类型
                // A new picker is built on each click and always opens at index 0.
                SingleOptionPicker picker = new SingleOptionPicker(this, commodityTypeNames);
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
                        // Only the label changes here; onClick reads the type from this TextView
                        // when next is pressed.
                        commodityTypeTv.setText(item);
                        picker.dismiss();
                    }
                });
                picker.show();
                break;
            case R.id.next_btn: // 下一步
                // Builds the tag list, validates it by mode, and then either opens
                // AddCommodityMaterialActivity or, when editing, starts the upload and save chain.
                String templateName = templateNameEt.getText().toString();
                commodityType = commodityTypeTv.getText().toString();
                // Gets two entries per picked tag: its top category with isVisible false, then the
                // tag itself with isVisible true.
                JSONArray classifyTagIdsArray = new JSONArray();
                intent.putExtra("templateName", templateName);
                // 获取所选中的所有标签
                for (int categoryIndex = 0; categoryIndex < categories.length(); categoryIndex++) {
                    // Walks all 20 levels. After the listener's clearing, only the latest pick per
                    // category is non-blank.
                    for (int styleIndex = 0; styleIndex < selectedIds[categoryIndex].length; styleIndex++) {
                        if (!isBlankString(selectedIds[categoryIndex][styleIndex])) {
                            // 标签的，标签名字、是否是分类id、选中
                            try {
                                JSONObject jsonObject = new JSONObject();

                                // The category id goes in as a string, so id 5 becomes "5".
                                jsonObject.put("name", categories.getJSONObject(categoryIndex).getString("name"));
                                jsonObject.put("classifyTagId", categories.getJSONObject(categoryIndex).getInt("id") + "");
                                jsonObject.put("isVisible", false);

                                classifyTagIdsArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                JSONObject jsonObject = new JSONObject();

                                // The tag id goes in as a number. Category 5 "颜色" with pick 12 "红"
                                // yields {name 颜色, classifyTagId "5", isVisible false} and then
                                // {classifyTagId 12, name 红, isVisible true}.
                                jsonObject.put("classifyTagId", Integer.parseInt(selectedIds[categoryIndex][styleIndex]));
                                jsonObject.put("name", selectedNames[categoryIndex][styleIndex]);
                                jsonObject.put("isVisible", true);

                                classifyTagIdsArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (!isBlankString(commodityId)) { // 从已有商品转过来
                    intent.setClass(AddCommodityBaseInfoActivity.this,
                            AddCommodityMaterialActivity.class);

                    intent.putExtra("commodityType", commodityType);
                    // An existing commodity needs a type, a style image and at least one tag.
                    if (isBlankString(commodityType)
                            || isEmptyList(imagePickerView.getDataList())
                            || classifyTagIdsArray.length() == 0) {
                        // 请完善信息
                        showShortToast("请完善信息");
                        return;
                    }
                    // A null video path ends the click without a message.
                    if (uploadVideoView.getPath() == null) return;

                    // getPath holds the video URL first and its cover image second.
                    intent.putExtra("videoDisplayUrl", uploadVideoView.getPath().getFirst()); // 视频播放地址

                    intent.putExtra("videoDisplayCoverImg", uploadVideoView.getPath().getSecond());// 视频封面

                    intent.putExtra("classifyTagIdsArray", classifyTagIdsArray.toString()); // 款式标签

                    // Only the first picked image is passed on.
                    intent.putExtra("stylePhotoUrl", imagePickerView.getDataList().get(0).getPath()); // 商品图片

                    intent.putExtra("id", commodityId);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("commodityDetailModel", commodityDetail);
                    intent.putExtras(bundle);

                    startActivity(intent);
                } else {
                    if (commodityDetail == null) { // 新增商品或模板
                        // A new commodity needs a type, an image and tags. A new template skips
                        // those checks and needs only its name.
                        if (isBlankString(isAddTemplate)) { // 不是添加模板
                            if (isBlankString(commodityType)
                                    || isEmptyList(imagePickerView.getDataList())
                                    || classifyTagIdsArray.length() == 0) {
                                // 请完善信息
                                showShortToast("请完善信息");
                                return;
                            }
                        } else {
                            if (isBlankString(templateName)) {
                                // 请填写模板名称
                                showShortToast("请填写模板名称");
                                return;
                            }
                        }

                        // As above, a missing video path ends the click silently.
                        if (uploadVideoView.getPath() == null) return;

                        intent.setClass(AddCommodityBaseInfoActivity.this,
                                AddCommodityMaterialActivity.class);

                        intent.putExtra("videoDisplayUrl", uploadVideoView.getPath().getFirst()); // 视频播放地址

                        intent.putExtra("videoDisplayCoverImg", uploadVideoView.getPath().getSecond()); // 视频封面

                        intent.putExtra("commodityType", commodityType); // 商品类型

                        intent.putExtra("templateName", templateName); // 模板名称

                        intent.putExtra("classifyTagIdsArray", classifyTagIdsArray.toString()); // 款式标签

                        if (!isEmptyList(imagePickerView.getDataList())) { // 有模板图
                            intent.putExtra("stylePhotoUrl", imagePickerView.getDataList().get(0).getPath()); // 模板图片
                        } else {
                            // Removes a photo path that an earlier click left on the reused
                            // intent.
                            intent.removeExtra("stylePhotoUrl");
                        }

                        intent.putExtra("isAddTemplate", isAddTemplate); // 是否是添加模板

                        startActivity(intent);
                    } else { // 模板或者商品的详情编辑
                        // Editing a template requires a name; editing a commodity does not.
                        if (!isBlankString(editTemplate) && // 是编辑模板
                                isBlankString(templateName)) {
                            // 请填写模板名称
                            showShortToast("请填写模板名称");
                            return;
                        }

                        try {
                            requestParams.put("id", commodityDetail.getId()); // 详情id
                            // Maps the label back to the type id; any other text keeps the current
                            // productTypeId.
                            if (commodityType.equals("普通商品")) {
                                productTypeId = "1";
                            } else if (commodityType.equals("私密商品")) {
                                productTypeId = "3";
                            }

                            requestParams.put("dictProductTypeId", productTypeId); // 商品类型

                            requestParams.put("classifyTags", classifyTagIdsArray); // 款式标签

                            // Returns before any request when there is no video path;
                            // requestParams keeps the values put so far.
                            if (uploadVideoView.getPath() == null) return;

                            // Starts the save chain: video upload, then onVideoUploaded, then the
                            // image upload, then the update post.
                            UploadVideoView.Companion.uploadVideo(this,
                                    uploadVideoView.getPath().getFirst(), uploadVideoView.getPath().getSecond(),
                                    this::onVideoUploaded);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_commodity_base_info);
        // Binding must come before initData, which reads and changes the bound views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // The helper is bound to the picker view here, and onActivityResult reuses it for picker
        // results.
        imagePickerHelper = new ImagePickerHelper(this);
        imagePickerView.bindHelper(imagePickerHelper);

        intent = new Intent();

        // Created once per screen, so a save sends only what this screen collected.
        requestParams = new JSONObject();

        isAddTemplate = getIntent().getStringExtra("isAddTemplate"); // 是否添加商品模板

        commodityId = getIntent().getStringExtra("id");

        editTemplate = getIntent().getStringExtra("editTemplate");

        // A non-blank id selects the detail mode, whose categories load inside
        // loadCommodityDetail.
        if (!isBlankString(commodityId)) {
            topLl.setVisibility(View.VISIBLE);
            loadCommodityDetail();
        } else {
            // Without an id, a passed detail model means edit mode; otherwise the screen is in add
            // mode.
            commodityDetail = (CommodityDetailModel) getIntent().getSerializableExtra("commodityDetailModel");
            if (commodityDetail != null) {
                if (!isBlankString(editTemplate)) {
                    setTitleText("编辑模板"); // 是编辑模板
                    templateNameLl.setVisibility(View.VISIBLE);
                    if (!isBlankString(commodityDetail.getTemplateName())) {
                        templateNameEt.setText(commodityDetail.getTemplateName());
                    }
                } else {
                    setTitleText("编辑商品");
                }
                topLl.setVisibility(View.GONE);
                nextBtn.setText("保存");

                productTypeId = commodityDetail.getDictProductTypeId();
                // Only "1" and "3" are mapped; any other value leaves commodityType unset and the
                // label as laid out.
                if (productTypeId.equals("1")) {
                    commodityType = "普通商品";
                    commodityTypeTv.setText("普通商品");
                } else if (productTypeId.equals("3")) {
                    commodityType = "私密商品";
                    commodityTypeTv.setText("私密商品");
                }

                if (!isBlankString(commodityDetail.getStyleImg())) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setPath(commodityDetail.getStyleImg());
                    imagePickerView.addImage(imageItem);
                }

                if (isNotEmpty(commodityDetail.getClassifyTags())) {
                    showOldClassifyTags();
                }

                uploadVideoView.setData(commodityDetail.getVideoDisplayUrl(), commodityDetail.getVideoDisplayCoverImg());
            } else {
                if (!isBlankString(isAddTemplate)) {
                    setTitleText("添加模板");
                    templateNameLl.setVisibility(View.VISIBLE);
                } else {
                    setTitleText("添加商品");
                }

                // Add mode sets the video view with no preset video or cover.
                uploadVideoView.setData(null, null);
            }

            // Edit and add modes both load the tag tree right away.
            loadCategories();
        }
    }
}
