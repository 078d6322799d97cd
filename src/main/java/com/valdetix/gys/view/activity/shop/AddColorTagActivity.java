/*
 * Lets the user pick color tags for a product from a server-supplied list, add new colors and
 * delete existing ones, then hands the chosen set back over EventBus. initData parses the intent
 * extras. setupFlowLayout maps the previously chosen tags onto list indices and wires the
 * FlowTagLayout. loadTagsFromConfig then fills the parallel colorIds and colorNames lists that
 * every later step indexes into. Adding and deleting call the color API, then rebuild those lists
 * and the choosePosition fields of the saved selection so the indices still match. The title-bar
 * button toggles an edit mode in which the llBottom bar is swapped for the delete button.
 */
package com.valdetix.gys.view.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.valdetix.gys.R;
import com.valdetix.gys.adapter.comment.ChoosePositionTagAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.MessageDialog;
import com.valdetix.gys.dialog.CustomInputDialog;
import com.valdetix.gys.dialog.LoadingDialog;
import com.valdetix.gys.model.commont.ColorTagConfig;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.util.StringTypeAdapterFactory;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;
import com.valdetix.gys.view.widget.tag.OnTagSelectListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:  选择颜色标签
 */
public class AddColorTagActivity extends BaseActivity {
    @BindView(R.id.flow_layout)
    FlowTagLayout flowLayout;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    private ChoosePositionTagAdapter tagAdapter;
    /**
     * colorIds runs parallel to colorNames: index i in both lists is the same tag. That index is
     * what FlowTagLayout reports and what choosePosition stores, so every insert or removal must
     * touch both lists together.
     */
    private List<String> colorIds;
    private List<String> colorNames;

    /**
     * Saved selection as a JSON array string, first taken from the colorTags extra and rewritten
     * after setup, add and delete. Each entry carries a name and a choosePosition index into
     * colorNames, and leaving edit mode restores selectedTags from it.
     */
    private String colorTagsJson;
    /**
     * Sent as specificationId when a new color is saved.
     */
    private String orderType;
    /**
     * Parsed tag list from the tagConfig extra; the order of its data defines the initial indices
     * of both lists.
     */
    private ColorTagConfig colorTagConfig;
    /**
     * Current selection as objects with name, colorId and choosePosition. The select listener
     * replaces it on every change, and the edit toggle resets it.
     */
    private JSONArray selectedTags;

    /**
     * 删除选中标签
     */
    private void deleteSelectedTags() {
        baseUrl = ApiUrls.colorApi;
        initHttp();
        Map<String, String> map = new HashMap<>();
        // Joins the selected colorIds with commas: ids a and b give "a,b," and the substring drops
        // the trailing comma to leave "a,b". With nothing selected, the substring end is -1, which
        // throws, so the method returns without posting.
        StringBuilder ids = new StringBuilder();
        String p = "";
        try {
            for (int j = 0; j < selectedTags.length(); j++) {
                String colorId = selectedTags.getJSONObject(j).getString("colorId");
                ids.append(colorId).append(",");
            }
            p = ids.substring(0, ids.length() - 1);
        } catch (Exception e) {
            return;
        }
        map.put("ids", p);
        httpClient.post("deleteBatch.action", map, new BaseObserver<ResponseBody>(AddColorTagActivity.this) {
            @Override
            public void onStart2() {

            }

            @Override
            public void onFinish() {
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody result) {
                try {
                    String s = new String(result.bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("status") == 200) {
                            // allTags is built from the saved selection, not from the full list.
                            // It is read before selectedTags is reset so the rebuild below can map
                            // it onto the shortened lists.
                            JSONArray allTags = new JSONArray(colorTagsJson);
                            //执行删除
                            for (int j = 0; j < selectedTags.length(); j++) {
                                JSONObject selectedTag = selectedTags.getJSONObject(j);
                                String colorId = selectedTag.getString("colorId");
                                String name = selectedTag.getString("name");
                                // Removal is by value, so the first matching name and id go, and
                                // the indices of later tags drop by one for each tag removed
                                // before them.
                                colorNames.remove(name);
                                colorIds.remove(colorId);
                            }
                            selectedTags = new JSONArray();
                            //给剩余的所有标签都加上索引和对应的name，id
                            if (allTags.length() > 0) {
                                // Each saved tag gets choosePosition set to its new index in
                                // colorNames. Saved tags whose name was deleted match nothing and
                                // drop out, and a name listed twice in colorNames is added once
                                // per match. Example: names Red, Blue, Green with Green saved at
                                // 2; deleting Blue leaves Red, Green, and Green is saved at 1.
                                for (int j = 0; j < allTags.length(); j++) {
                                    String name;
                                    for (int i = 0; i < colorNames.size(); i++) {
                                        JSONObject tag = allTags.getJSONObject(j);
                                        name = tag.getString("name");
                                        if (name.equals(colorNames.get(i))) {
                                            tag.put("choosePosition", i);
                                            selectedTags.put(tag);
                                        }
                                    }
                                }
                            }

                            // The rebuilt array becomes the saved selection, while the live
                            // selection is emptied so the adapter shows nothing chosen after a
                            // delete.
                            colorTagsJson = selectedTags.toString();
                            selectedTags = new JSONArray();
                            tagAdapter.setData(colorNames, selectedTags);
                            showShortToast("删除成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 给所有的索引+1
     */
    private void incrementChoosePositions(JSONArray tags) {
        // Shifts every entry's choosePosition up by one in place, to follow a tag inserted at
        // index 0; for example 0 and 2 become 1 and 3. Null or empty input does nothing. The first
        // entry without an int choosePosition stops the loop, leaving earlier entries already
        // shifted.
        if (tags != null && tags.length() > 0) {
            try {
                for (int j = 0; j < tags.length(); j++) {
                    JSONObject selectedTag = tags.getJSONObject(j);
                    int choosePosition = selectedTag.getInt("choosePosition");
                    selectedTag.put("choosePosition", choosePosition + 1);
                }
            } catch (Exception e) {

            }
        }
    }
    //从配置加载标签
    private void loadTagsFromConfig() {
        // Both lists are rebuilt from colorTagConfig data in its order, so index i matches data
        // item i and the choosePosition values set in setupFlowLayout.
        if (colorIds == null) {
            colorIds = new ArrayList<>();
        } else {
            colorIds.clear();
        }
        if (colorNames == null) {
            colorNames = new ArrayList<>();
        } else {
            colorNames.clear();
        }

        if (colorTagConfig.getData() != null && CollectionUtils.isNotEmpty(colorTagConfig.getData())) {
            for (int i = 0; i < colorTagConfig.getData().size(); i++) {
                colorNames.add(colorTagConfig.getData().get(i).getName());
                colorIds.add(colorTagConfig.getData().get(i).getId());
            }
        }
        // Needs tagAdapter to exist, which is why setupFlowLayout calls this only after creating
        // the adapter.
        tagAdapter.addData(colorNames);
    }

    /**
     * Only closes the dialog; the View parameter lets the method fit the button listener lambda.
     */
    private static void dismissDialog(MessageDialog dialog, View view) {
        dialog.dismiss();
    }
    /**
     * Closes the confirmation first, then issues the batch delete for the current selectedTags.
     */
    private void confirmDelete(MessageDialog dialog, View view) {
        dialog.dismiss();
        deleteSelectedTags();
    }

    /**
     * 添加颜色标签
     */
    private void saveTag(String name) {
        baseUrl = ApiUrls.colorApi;
        initHttp();
        Map<String, String> map = new HashMap<>();
        // On status 200 the response's data field holds the new id; an empty id leaves the lists
        // and selection unchanged.
        map.put("specificationId", orderType);
        map.put("name", name);
        httpClient.post("save.action", map, new BaseObserver<ResponseBody>(AddColorTagActivity.this) {
            @Override
            public void onStart2() {

            }

            @Override
            public void onFinish() {
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onNext(ResponseBody result) {
                try {
                    String s = new String(result.bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("status") == 200) {
                            String id = jsonObject.optString("data");

                            if (!GeneralUtils.isEmpty(id)) {
                                colorIds.add(0, id);//将当前添加的放在第一位
                                colorNames.add(0, name);
                                // The new tag takes index 0, so every selected position shifts by
                                // one to keep pointing at the same names; Blue selected at 1 moves
                                // to 2.
                                incrementChoosePositions(selectedTags);
                                tagAdapter.setData(colorNames, selectedTags);
                                showShortToast("添加成功");
                                // The saved selection is shifted the same way, so restoring it
                                // still points at the same tags.
                                if (!GeneralUtils.isEmpty(colorTagsJson)) {
                                    JSONArray savedTags = new JSONArray(colorTagsJson);
                                    incrementChoosePositions(savedTags);
                                    colorTagsJson = savedTags.toString();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupFlowLayout() {
        try {
            flowLayout.setTagCheckedMode(2);
            //处理原有的颜色
            if (selectedTags != null && selectedTags.length() > 0) {
                // Sets each saved tag's choosePosition to the index of the config item with the
                // same name: with config Red, Blue, Green, a saved Blue gets 1. Names absent from
                // the config keep the position they arrived with.
                for (int j = 0; j < selectedTags.length(); j++) {//原有
                    for (int i = 0; i < colorTagConfig.getData().size(); i++) {//现在
                        String string = selectedTags.getJSONObject(j).getString("name");
                        if (string.equals(colorTagConfig.getData().get(i).getName())) {
                            selectedTags.getJSONObject(j).put("choosePosition", i);
                        }
                    }
                }
                // The remapped array also becomes colorTagsJson. A JSONException in the loop skips
                // this step, leaving the extra's string as it was.
                colorTagsJson = selectedTags.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter starts with the saved selection as its chosen set; the names arrive later
        // through loadTagsFromConfig.
        tagAdapter = new ChoosePositionTagAdapter<>(this,selectedTags,true);
        // 绑定Adapter
        flowLayout.setAdapter(tagAdapter);
        // 监听：选中的标签
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // The selection is rebuilt from scratch on each change from the indices the layout
                // reports, so colorIds must stay aligned with the adapter's items at each index.
                selectedTags = new JSONArray();
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("name", parent.getAdapter().getItem(index));
                            object.put("colorId", colorIds.get(index));
                            object.put("choosePosition", index);
                            selectedTags.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
        // Must run after tagAdapter is assigned above, since it pushes the names into the adapter.
        loadTagsFromConfig();
    }

    private void setBottomVisible(boolean visable) {
        // The bottom bar and the delete button are always shown opposite each other: true shows
        // the bar and hides delete, false does the reverse.
        llBottom.setVisibility(visable? View.VISIBLE : View.GONE);
        deleteTv.setVisibility(visable? View.GONE :View.VISIBLE);

    }

    private void showDeleteConfirm() {
        MessageDialog dialog = new MessageDialog(this, "");
        dialog.setMessageWithPadding("确认删除颜色？", 50, 50);
        // Cancel only closes the dialog; confirm closes it and runs deleteSelectedTags.
        dialog.setCancelButton("取消", view -> dismissDialog(dialog, view));
        dialog.setConfirmButton("确认", view -> confirmDelete(dialog, view));
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("选择颜色");
        // "编辑" set here is the exact text onClick compares against to decide which way the edit
        // toggle goes.
        setRightText("编辑");
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tv:
                // Add flow: an empty name shows a toast and keeps the dialog open; otherwise the
                // dialog closes and saveTag sends the name.
                CustomInputDialog inputDialog = new CustomInputDialog(this);
                inputDialog.setTitleText("添加颜色");
                inputDialog.setInputHint("请输入颜色（不超过10个字）");
                inputDialog.setInputMaxEms(10);
                inputDialog.setConfirmText("确认");
                inputDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = inputDialog.getInputText();
                        if (GeneralUtils.isEmpty(text)) {
                            showShortToast("请输入颜色名称");
                        } else {
                            inputDialog.dismiss();
                            saveTag(text);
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
            case R.id.right_textview:
                String s = rightTextView.getText().toString();
                // The selection is cleared before either branch, so entering edit mode starts with
                // nothing chosen, and a failed parse on exit also leaves it empty.
                selectedTags = new JSONArray();
                // The button's own text holds the mode: "编辑" means not editing, so pressing it
                // enters edit mode and relabels the button; otherwise edit mode ends and the saved
                // selection comes back.
                if (s.equals("编辑")) {
                    setBottomVisible(false);
                    s = "退出编辑";
                } else {
                    setBottomVisible(true);
                    s = "编辑";
                    if (!GeneralUtils.isEmpty(colorTagsJson)) {
                        try {
                            selectedTags = new JSONArray(colorTagsJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (tagAdapter != null) {
                    tagAdapter.setChooseArray(selectedTags);
                }
                rightTextView.setText(s);
                break;
            case R.id.delete_tv:
                // Delete acts on the selection made in edit mode and needs at least one tag.
                if (selectedTags.length() > 0) {
                    showDeleteConfirm();
                } else {
                    showShortToast("你未选中任何颜色，请重新操作");
                }
                break;
            case R.id.confirm_tv:
                if (selectedTags.length() == 0) {
                    showShortToast("至少选择一个颜色标签");
                    return;
                }
                // The selectedTags JSONArray itself is posted as the event, then the screen
                // closes.
                EventBus.getDefault().post(selectedTags);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_color_tag);
        ButterKnife.bind(this);
        // initData runs first and may already call finish() on bad extras; initView still runs
        // afterwards.
        initData();
        initView();
    }

    @Override
    public void initData() {
        boolean isError = false;
        if (getIntent() != null) {
            try {
                // The config is parsed with Gson plus StringTypeAdapterFactory, and the saved
                // selection with org.json. A null config, a missing intent or any exception during
                // parsing or setup ends in finish().
                String tagConfigJson = getIntent().getStringExtra("tagConfig");
                colorTagsJson = getIntent().getStringExtra("colorTags");
                orderType = getIntent().getStringExtra("orderType");
                colorTagConfig = new GsonBuilder().registerTypeAdapterFactory(new StringTypeAdapterFactory<ColorTagConfig>()).create().fromJson(tagConfigJson, ColorTagConfig.class);
                selectedTags = new JSONArray(colorTagsJson);

                if (colorTagConfig != null) {
                    colorIds = new ArrayList<>();
                    setupFlowLayout();
                } else {
                    isError = true;
                }
            }catch (Exception e) {
                isError = true;
            }
        } else {
            isError = true;
        }
        if (isError) {
            finish();
        }
    }

    @Override
    public void initListener() {
        // The activity handles all four clicks itself, through onClick's switch on the view id.
        addTv.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
    }
}
