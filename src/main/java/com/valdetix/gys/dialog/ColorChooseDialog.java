/*
 * Shows a multi-select color picker in an inner Dialog. The constructor binds the views and shows
 * the dialog, then initTags marks earlier choices with their config position, attaches the adapter
 * and selection listener, and fills the tag names. Each selection change rebuilds the public
 * selectedTags array for callers to read.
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
import com.valdetix.gys.model.commont.ColorTagConfig;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;
import com.valdetix.gys.view.widget.tag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorChooseDialog extends Dialog {
    Dialog dialog;
    Context context;
    public JSONArray selectedTags;
    public ColorTagConfig colorTagConfig;
    /**
     * Filled in the same order as the adapter's names, so index i in a selection gives the id of
     * tag i.
     */
    private List<String> colorIds;
    private ChoosePositionTagAdapter adapter;

    public ColorChooseDialog(Context context, ColorTagConfig config, JSONArray selects) {
        super(context);
        this.context =context;
        this.colorTagConfig=config;
        this.selectedTags=selects;
        colorIds=new ArrayList<>();
        dialog =  new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choose_color);
        bindViews(window);
        initTags();
    }
    public TextView cancelTv;
    public TextView confirmTv;
    public TextView titleTv;
    public FlowTagLayout flowLayout;
    private void bindViews(Window window) {
        cancelTv = (TextView) window.findViewById(R.id.cancel_tv);
        confirmTv = (TextView) window.findViewById(R.id.confirm_tv);
        titleTv = (TextView) window.findViewById(R.id.title_tv);
        flowLayout = (FlowTagLayout) window.findViewById(R.id.flow_layout);
        // The dialog is shown as soon as the views are bound, before initTags runs, and is then
        // widened to display width minus 50 pixels.
        dialog.show();
        // 获取屏幕的宽度并设置对话框的宽度
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = display.getWidth();
        lp.width = width - 50;
        dialog.getWindow().setAttributes(lp);
    }

    private  void fillColorTags(ColorTagConfig config){
        List<String> data=new ArrayList<>();
        // With no color data the adapter still receives an empty list, and colorIds stays empty.
        if (config.getData() != null && CollectionUtils.isNotEmpty(config.getData())) {
            for(int i=0;i<config.getData().size();i++){
                data.add(config.getData().get(i).getName());
                colorIds.add(config.getData().get(i).getId());
            }
        }
        adapter.addData(data);
    }

    /**
     * Nothing here dismisses the dialog on click; the listener decides.
     */
    public void setCancelListener(String text,View.OnClickListener listener){
        cancelTv.setOnClickListener(listener);
    }
    public void setConfirmListener(String text,View.OnClickListener listener){
        confirmTv.setOnClickListener(listener);
    }

    @Override
    public void dismiss(){
        dialog.dismiss();
    }

    public void initTags(){
        //设置可多选
        try {
            flowLayout.setTagCheckedMode(2);
            // 增加判断，记录上一次选中标识
            if (selectedTags != null && selectedTags.length() > 0) {
                for (int i = 0; i < selectedTags.length(); i++) {
                    // Marks each earlier selection with the index of the config entry whose name
                    // matches; with duplicate names the last match wins, e.g. names Red, Blue, Red
                    // give a selected Red choosePosition 2. The objects belong to the caller's
                    // array and are changed in place.
                    for (int j = 0; j < colorTagConfig.getData().size(); j++) {
                        if (selectedTags.getJSONObject(i).getString("name").equals(colorTagConfig.getData().get(j).getName())) {
                            selectedTags.getJSONObject(i).put("choosePosition", j);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter must exist before fillColorTags, which adds the names to it.
        adapter = new ChoosePositionTagAdapter<>(context,selectedTags);
        flowLayout.setAdapter(adapter);
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // A fresh array each time, so selectedTags holds just the current selection, with
                // name, colorId and choosePosition per checked tag; an empty selection leaves it
                // empty.
                selectedTags=new JSONArray();
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name",parent.getAdapter().getItem(index));
                            jsonObject.put("colorId",colorIds.get(index));
                            jsonObject.put("choosePosition",index);
                            selectedTags.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        fillColorTags(colorTagConfig);
    }

    public void setTitleText(String text){
        titleTv.setText(text);
    }
}
