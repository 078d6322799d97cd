/*
 * Supplies small-size tag views for a tag widget from an in-memory list, with no selection
 * support. setData clears the list and hands off to addData, which appends and calls
 * notifyDataSetChanged. So setData replaces the contents and addData extends them.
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

/**
 * 小号标签项适配器
 */
public class SmallTagAdapter<T> extends BaseAdapter implements TagChooser {
    private final List<T> items;
    private final Context context;

    public SmallTagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public boolean isChosen(int position) {
        // Constant false, so no tag from this adapter is shown as chosen.
        return false;
    }

    /**
     * 更新数据集
     * @param list 新的数据
     */
    public void setData(List<T> list){
        items.clear();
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
        // Inflates a new tag_item_small row per call. Only String items set the label; other types
        // keep the layout's text.
        convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_small, null);
        final TextView label = convertView.findViewById(R.id.tag_item_label);
        final T item = items.get(position);
        if(item instanceof String){
            label.setText((String)item);
        }
        return convertView;
    }
}
