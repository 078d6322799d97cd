/*
 * Holds the views of one advance-order row for RecyclerView. There are two ways to build it: the
 * one-argument constructor only wraps a view, for the list's header or footer, while the
 * three-argument one wires click and long press and looks up the row views.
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
 * Holds one advance-order row, or wraps the header/footer view of the list.
 */
public class RobSingleListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView orderCodeText;
    public TextView specText;//规格、会员等级
    public TextView similarText;//是否接受类似品
    public View firstOrderTag;//首次抢单
    public TextView matchStatusText;
    public View contactButton;
    public ImageView userAvatar;

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    /**
     * Every field stays null and no listeners are set, so adapter code must not bind row data to a
     * holder built this way.
     */
    public RobSingleListViewHolder(View itemView) {
        super(itemView);
    }

    public RobSingleListViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // Either listener may be null; each handler checks before calling it.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        orderCodeText = itemView.findViewById(R.id.order_code_text);
        specText = itemView.findViewById(R.id.spec_text);
        similarText = itemView.findViewById(R.id.similar_text);
        // The first-order mark is held as a plain View, so only its visibility or background can
        // be changed through this field.
        firstOrderTag = itemView.findViewById(R.id.first_order_tag);
        matchStatusText = itemView.findViewById(R.id.match_status_text);
        contactButton = itemView.findViewById(R.id.contact_button);
        userAvatar = itemView.findViewById(R.id.user_avatar);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The view is always itemView, and the position is the holder's current position in
            // the list.
            clickListener.onItemClick(view, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(view, getPosition());
        }
        // Returning true consumes the long press, so releasing the finger does not also fire
        // onClick, even when no listener is set.
        return true;
    }
}
