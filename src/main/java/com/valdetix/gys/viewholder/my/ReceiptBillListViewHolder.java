/*
 * Binds one receipt row of a RecyclerView list: the constructor caches its four text views for the
 * adapter to fill and registers the row for taps and long presses, which are relayed with the
 * row's position to optional listeners.
 */
package com.valdetix.gys.viewholder.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class ReceiptBillListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView receiptNumberTv;
    public TextView receiptTimeTv;//收款时间
    public TextView receiptSourceTv;//账单来源
    public TextView receiptMoneyTv;//收款金额

    private OnItemClickListener clickListener;//点击
    private OnItemLongClickListener longClickListener;//长按
    public ReceiptBillListViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        receiptNumberTv = itemView.findViewById(R.id.receipt_number_tv);
        receiptTimeTv = itemView.findViewById(R.id.receipt_time_tv);
        receiptSourceTv = itemView.findViewById(R.id.receipt_source_tv);
        receiptMoneyTv = itemView.findViewById(R.id.receipt_money_tv);

    }

    @Override
    public void onClick(View view) {
        if(clickListener!=null){
            // Runs only when a listener exists; the position is read from getPosition at tap time,
            // not stored when the row was bound.
            clickListener.onItemClick(view,getPosition());
        }    }

    @Override
    public boolean onLongClick(View view) {
        if(longClickListener!=null){
            longClickListener.onItemLongClick(view,getPosition());
        }
        // True marks the long press as handled, suppressing the click that would otherwise follow
        // on release.
        return true;
    }
}
