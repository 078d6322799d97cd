/*
 * Lists BaseModel names as single text rows and marks one row as selected. getView hides the text
 * for null items or blank names. It drives the TextView's selected state from selectedPosition,
 * clearing it first because rows are reused.
 */
package com.valdetix.gys.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdetix.gys.R;
import com.valdetix.gys.model.BaseModel;

import java.util.List;

public class TextListAdapter extends BaseAdapter {

    public List<BaseModel> items;
    public Context context;
    /**
     * -1 means no row is selected; any position outside the list has the same effect.
     */
    private int selectedPosition;

    public TextListAdapter(List<BaseModel> items, Context context) {
        this.items = items;
        this.context = context;
        selectedPosition = -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the rows to repaint.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {

        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
            holder = new TextHolder();
            holder.textView = convertView.findViewById(R.id.item_txt);

            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        BaseModel itemModel = items.get(position);

        if (itemModel != null && !TextUtils.isEmpty(itemModel.getName())) {

            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(itemModel.getName());
        } else {
            holder.textView.setVisibility(View.GONE);
        }
        // Cleared on every bind so a recycled row that was selected doesn't stay highlighted.
        holder.textView.setSelected(false);
        if (position == selectedPosition) {
            holder.textView.setSelected(true);
        }
        return convertView;
    }

    class TextHolder {
        TextView textView;
    }
}
