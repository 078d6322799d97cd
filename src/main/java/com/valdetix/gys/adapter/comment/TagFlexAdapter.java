/*
 * Binds each tag string to the item_tag_flex TextView. A tag is coloured white on orange when its
 * index equals selectedPosition, and grey on light grey otherwise.
 */
package com.valdetix.gys.adapter.comment;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdetix.gys.R;

import java.util.List;

/**
 * Single-choice filter chips; the selected one is highlighted.
 */
public class TagFlexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no index, so no chip starts highlighted.
     */
    private int selectedPosition = -1;

    public TagFlexAdapter(List<String> tags) {
        super(R.layout.item_tag_flex, tags);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tag = (TextView) helper.itemView;
        // indexOf returns the first match. With repeated tags, every copy is highlighted when the
        // first copy's index is selected, and none when a later copy's index is.
        boolean selected = getData().indexOf(item) == selectedPosition;
        tag.setText(item);
        tag.setTextColor(selected ? Color.WHITE : Color.parseColor("#666666"));
        tag.setBackgroundColor(selected ? Color.parseColor("#FF9000") : Color.parseColor("#F2F2F2"));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every chip, so the chip selected before loses its highlight.
        notifyDataSetChanged();
    }
}
