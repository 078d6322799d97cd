/*
 * Shows a multi-select tag picker in an inner untitled Dialog whose width is the screen width
 * minus 50 px. The constructor must call initViews before setupTags, because setupTags uses the
 * tag layout that initViews finds. Within setupTags, the adapter must be built before
 * populateSelectedTags fills it with the preset tag strings. selectedTags starts as a copy of
 * every name in allTags and is rebuilt from the adapter each time the tag layout reports a
 * selection change; callers read it through the public field.
 */
package com.valdetix.gys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.comment.ChoosePositionTagAdapter;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;
import com.valdetix.gys.view.widget.tag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresetTagDialog extends Dialog {
    public TextView cancelTv;
    public TextView confirmTv;
    public TextView titleTv;
    public FlowTagLayout tagLayout;
    /**
     * Holds objects with a name key. Before any selection event it lists all tags, and afterwards
     * only the selected ones.
     */
    public JSONArray selectedTags;
    Context context;
    Dialog windowDialog;
    public JSONArray presetTags;
    public JSONArray allTags;
    private ChoosePositionTagAdapter tagAdapter;

    public PresetTagDialog(Context context, JSONArray presetTags, JSONArray allTags) {
        super(context);
        this.context = context;
        this.presetTags = presetTags;
        this.allTags = allTags;
        selectedTags = new JSONArray();

        windowDialog = new Dialog(context);
        windowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = windowDialog.getWindow();
        window.setContentView(R.layout.dialog_search_tags);
        initViews(window);
        setupTags();
    }

    private void initViews(Window window) {
        cancelTv = window.findViewById(R.id.cancel_tv);
        confirmTv = window.findViewById(R.id.confirm_tv);
        titleTv = window.findViewById(R.id.title_tv);
        tagLayout = window.findViewById(R.id.flow_layout);

        windowDialog.show();

        // The screen size is read through the outer dialog's window, which is never shown itself.
        // A 1080 px wide display gives a 1030 px wide dialog.
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = windowDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth() - 50; // 宽度为屏幕宽度减50
        windowDialog.getWindow().setAttributes(p); // 设置生效
    }

    private void populateSelectedTags() {
        List<String> list = new ArrayList<String>();
        // An empty preset array still reaches addData, with an empty list. Entries that cannot be
        // read as strings are logged and skipped.
        if (presetTags.length() > 0) {
            for (int i = 0; i < presetTags.length(); i++) {
                try {
                    String lang = presetTags.getString(i);
                    list.add(lang);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        tagAdapter.addData(list);
    }

    public void setCancelListener(String text, View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }

    public void setConfirmListener(String text, View.OnClickListener listener) {
        confirmTv.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        windowDialog.dismiss();
    }

    public void setupTags() {
        JSONObject object;
        for (int k = 0; k < allTags.length(); k++) {
            object = new JSONObject();
            try {
                // If an entry has no readable name, an object without a name is still appended, so
                // there is one entry per allTags element.
                object.put("name", allTags.getJSONObject(k).getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            selectedTags.put(object);
        }
        // 多选模式
        tagLayout.setTagCheckedMode(2);
        // 记录已选中标签在预设列表中的位置
        JSONArray jsonArray = new JSONArray();
        // For each preset tag, one choosePosition entry holding the preset index is added for each
        // matching name in allTags. For example, presets [a, b] and allTags names [b, c] give a
        // single entry with choosePosition 1. A name that appears twice in allTags adds two
        // entries.
        for (int i = 0; i < presetTags.length(); i++) {
            for (int j = 0; j < allTags.length(); j++) {
                try {
                    if (presetTags.getString(i).equals(allTags.getJSONObject(j).getString("name"))) {
                        JSONObject obj = new JSONObject();
                        obj.put("choosePosition", i);
                        jsonArray.put(obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        tagAdapter = new ChoosePositionTagAdapter<>(context, jsonArray);
        tagLayout.setAdapter(tagAdapter);

        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Starts from an empty array on each callback, so a null or empty selection clears
                // all earlier choices. Each name is the adapter item at the selected position.
                selectedTags = new JSONArray();
                if (selectedList != null && selectedList.size() > 0) {
                    for (int i : selectedList) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("name", parent.getAdapter().getItem(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        selectedTags.put(object);
                    }
                }

            }
        });
        populateSelectedTags();
    }

    public void setTitleText(String titleText) {
        titleTv.setText(titleText);
    }
}
