/*
 * Caches the four text views of one refund row in a RecyclerView list and relays row clicks and
 * long presses, with the row's position, to listeners the adapter passes in. Either listener may
 * be null, in which case that gesture produces no callback.
 */
package com.valdetix.gys.viewholder.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class RefundListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView refundNumberTv;//退款单号
    public TextView refundReasonTv;//退款原因
    public TextView refundTimeTv;//退款时间
    public TextView refundMoneyTv;//退款金额

    private OnItemClickListener clickListener;//点击
    private OnItemLongClickListener longClickListener;//长按
    public RefundListViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        refundNumberTv = itemView.findViewById(R.id.refund_number_tv);
        refundReasonTv = itemView.findViewById(R.id.refund_reason_tv);
        refundTimeTv = itemView.findViewById(R.id.refund_time_tv);
        refundMoneyTv = itemView.findViewById(R.id.refund_money_tv);

    }

    @Override
    public void onClick(View view) {
        if(clickListener!=null){
            // Forwards the clicked view and getPosition so the listener can look up the refund
            // item.
            clickListener.onItemClick(view,getPosition());
        }    }

    @Override
    public boolean onLongClick(View view) {
        if(longClickListener!=null){
            longClickListener.onItemLongClick(view,getPosition());
        }
        // The long press is consumed regardless of the listener, keeping a click from firing
        // afterwards.
        return true;
    }
}
