/*
 * Holds the views of one commodity row for RecyclerView: the name, two price texts, the creation
 * time and the image. It forwards row clicks and long presses to the listeners the adapter passes
 * in, together with the holder's position.
 */
package com.valdetix.gys.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

/**
 * Holds the views of one commodity row.
 */
public class CommodityListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView nameText;
    public TextView sheetPriceText;//打版价
    public TextView batchPriceText;//批量价
    public TextView createdText;//添加时间
    public ImageView productImage;

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public CommodityListViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // Either listener may be null; the handlers check before calling.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        nameText = itemView.findViewById(R.id.name_text);
        sheetPriceText = itemView.findViewById(R.id.sheet_price_text);
        batchPriceText = itemView.findViewById(R.id.batch_price_text);
        createdText = itemView.findViewById(R.id.created_text);
        productImage = itemView.findViewById(R.id.product_image);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The view passed is the row itself, since only itemView has this holder as its
            // listener.
            clickListener.onItemClick(view, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(view, getPosition());
        }
        // Returning true consumes the long press even with no listener, so releasing the finger
        // does not also fire onClick.
        return true;
    }
}
