/*
 * Shows a multi-select picker over a caller-supplied list of tag name strings in an inner untitled
 * Dialog sized to the screen width minus 50 px. The constructor shows the window through
 * initViews. Then setupTags attaches a ColorTagAdapter and a selection listener before
 * populateTags loads the names, so the adapter exists when addData runs. Each selection change
 * replaces selectedTags with objects naming the chosen tags, which callers read through the public
 * field.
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
import com.valdetix.gys.adapter.comment.ColorTagAdapter;
import com.valdetix.gys.model.commont.ColorTagConfig;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;
import com.valdetix.gys.view.widget.tag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTagDialog extends Dialog {
    /**
     * Null until the tag layout reports its first selection. Afterwards it holds one object with a
     * name key for each chosen tag.
     */
    public JSONArray selectedTags;
    public TextView cancelTv;
    public TextView confirmTv;
    public TextView titleTv;
    public FlowTagLayout tagLayout;
    private ColorTagAdapter searchAdapter;
    public JSONArray tagNames;
    public JSONArray pendingTags;
    Context context;
    public ColorTagConfig tagColorConfig;
    Dialog windowDialog;

    public SearchTagDialog(Context context, JSONArray tagNames) {
        super(context);
        this.context = context;
        this.tagNames = tagNames;
        pendingTags = new JSONArray();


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

        // The display is reached through the outer dialog's window, which is never shown. On a
        // 1080 px wide screen the dialog gets 1030 px.
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = windowDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth() - 50; // 宽度为屏幕宽度减50
        windowDialog.getWindow().setAttributes(p); // 设置生效
    }

    private void populateTags() {

        List<String> list = new ArrayList<String>();
        // Entries that cannot be read as strings are logged and left out, so adapter positions
        // follow only the readable names.
        if (tagNames.length() > 0) {
            for (int i = 0; i < tagNames.length(); i++) {
                try {
                    String lang = tagNames.getString(i);
                    list.add(lang);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        searchAdapter.addData(list);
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

        // 多选模式
        tagLayout.setTagCheckedMode(2);
        //与FlowTagLayout结合
        searchAdapter = new ColorTagAdapter<>(context);
        // The adapter is attached while still empty; populateTags fills it at the end of this
        // method.
        tagLayout.setAdapter(searchAdapter);
        //点击监听
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Rebuilt from scratch on every callback, so a null or empty selection leaves an
                // empty array. Otherwise each selected position maps back to its adapter item; for
                // example, positions [0, 2] give two objects naming the first and third tags.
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
        populateTags();
    }

    public void setTitleText(String titleText) {
        titleTv.setText(titleText);
    }
}
