/*
 * Supplies tag views for a tag widget from an in-memory list, and reports a position as chosen by
 * scanning a JSON array of objects whose integer "choosePosition" names a selected index. The
 * items and the chosen array are kept apart. setData replaces both, addData appends items only,
 * and setChooseArray swaps only the selection. Each of these ends in notifyDataSetChanged so the
 * widget redraws. The addMode flag is fixed at construction and picks one of two row layouts for
 * every view.
 */
package com.valdetix.gys.adapter.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdetix.gys.R;
import com.valdetix.gys.view.widget.tag.TagChooser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可着色的标签项适配器，通过JSON数组管理
 */
public class ChoosePositionTagAdapter<T> extends BaseAdapter implements TagChooser {
    /**
     * Final, so setData clears and refills this same list rather than replacing it.
     */
    private final List<T> items;
    private final Context context;
    private JSONArray chooseArray;
    /**
     * When true, getView inflates tag_add_color for every row; the two-argument constructor leaves
     * it false.
     */
    private boolean addMode;

    public ChoosePositionTagAdapter(Context context, JSONArray chooseArray) {
        this.context = context;
        this.chooseArray = chooseArray;
        items = new ArrayList<>();
        addMode = false;
    }

    @Override
    public boolean isChosen(int position) {
        // Linear scan: with [{"choosePosition":0},{"choosePosition":2}], position 2 is chosen and
        // 1 is not. A JSONException from an entry that is not an object or lacks an integer
        // choosePosition ends the scan and returns false, even if a later entry would match.
        // chooseArray must be non-null here.
        try {
            for (int i = 0; i < chooseArray.length(); i++) {
                JSONObject object = chooseArray.getJSONObject(i);
                if (object.getInt("choosePosition") == position) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新数据集
     * @param list 新的数据
     */
    public void setData(List<T> list, JSONArray chooseArray){
        // The selection is swapped before addData so its single notify covers both the new items
        // and the new selection.
        items.clear();
        this.chooseArray = chooseArray;
        addData(list);
    }

    /**
     * 添加数据
     * @param list 新的数据
     */
    public void addData(List<T> list){
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 更新选中的数据
     * @param chooseArray 新的数据
     */
    public void setChooseArray(JSONArray chooseArray) {
        this.chooseArray = chooseArray;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, with no parent; the layout depends on addMode.
        convertView = LayoutInflater.from(context).inflate(addMode ? R.layout.tag_add_color : R.layout.tag_item_color, null);
        final TextView label = convertView.findViewById(R.id.tag_item_label);
        final T item = items.get(position);
        // Only String items set the label text; other types keep the text from the layout.
        if(item instanceof String){
            label.setText((String)item);
        }
        return convertView;
    }

    public ChoosePositionTagAdapter(Context context, JSONArray chooseArray, boolean addMode) {
        this.context = context;
        this.chooseArray = chooseArray;
        items = new ArrayList<>();
        this.addMode = addMode;
    }
}
