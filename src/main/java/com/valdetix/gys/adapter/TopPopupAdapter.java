/*
 * Fills a popup list with strings, colouring the row at selectedIndex yellow and the rest dark
 * gray. The gravity code is fixed at construction and aligns the text when a row is first
 * inflated: 0 centres, 1 aligns left, 2 aligns right, and any other value keeps the layout's own
 * alignment. Recycled rows need no realignment because every row of one adapter shares the same
 * code.
 */
package com.valdetix.gys.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdetix.gys.R;

import java.util.ArrayList;

public class TopPopupAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;
    private LayoutInflater inflater;
    /**
     * Fixed at construction with no setter; -1 or any out-of-range value highlights no row.
     */
    private int selectedIndex;
    private int gravity;  //对齐方式

    public TopPopupAdapter(Context context, ArrayList<String> items, int gravity, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.gravity = gravity;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PopupHolder popupHolder = null;
        if (convertView == null) {
            popupHolder = new PopupHolder();
            // Inflating with no parent drops the layout parameters declared on the row's XML root.
            convertView = inflater.inflate(R.layout.top_popup_item, null);
            popupHolder.textView = convertView.findViewById(R.id.popup_tv);
            if (gravity == 0) {
                popupHolder.textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else if (gravity == 1) {
                popupHolder.textView.setGravity(Gravity.LEFT);
            } else if (gravity == 2) {
                popupHolder.textView.setGravity(Gravity.RIGHT);
            }
            convertView.setTag(popupHolder);
        } else {
            popupHolder = (PopupHolder) convertView.getTag();
        }

        String postString = getItem(position);
        // Both branches set a colour, so a recycled row never keeps the highlight from another
        // position.
        if (position == selectedIndex) {
            popupHolder.textView.setTextColor(Color.parseColor("#ffd200"));
        }
        else{
            popupHolder.textView.setTextColor(Color.parseColor("#222222"));
        }


        popupHolder.textView.setText(postString);
        return convertView;
    }

    private class PopupHolder {
        TextView textView;
    }
}
