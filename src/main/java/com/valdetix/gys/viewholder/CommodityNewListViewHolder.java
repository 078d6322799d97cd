/*
 * Extends the commodity row holder with the status text and four action views of a richer row
 * layout. The superclass constructor has already wired the row click and long press and found the
 * shared views, so this one only looks up the extra ids.
 */
package com.valdetix.gys.viewholder;

import android.view.View;
import android.widget.TextView;

import com.valdetix.gys.R;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

/**
 * A commodity row with its review status and the share, poster, copy and preview buttons.
 */
public class CommodityNewListViewHolder extends CommodityListViewHolder {

    public TextView statusText;
    public View shareButton;
    public View sharePopupButton;
    public View copyButton;
    public View previewButton;

    public CommodityNewListViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView, clickListener, longClickListener);
        // These ids must exist in the row layout or the fields stay null. No listeners are set on
        // the buttons here, so the adapter has to attach them.
        statusText = itemView.findViewById(R.id.status_text);
        shareButton = itemView.findViewById(R.id.share_button);
        sharePopupButton = itemView.findViewById(R.id.share_popup_button);
        copyButton = itemView.findViewById(R.id.copy_button);
        previewButton = itemView.findViewById(R.id.preview_button);
    }
}
