/*
 * Holds the views of one frozen-amount row in a RecyclerView list, including a SuperTextView for
 * the CFCA signing status, and sends row taps and long presses to listeners passed in by the
 * adapter. Views are found once in the constructor so binding only sets their content; a null
 * listener simply disables the matching callback.
 */
package com.valdetix.gys.viewholder.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.valdetix.gys.R;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class FreezingAmountListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView freezeNumberTv;//冻结单号
    public TextView orderStatusTv;//冻结状态
    public TextView freezeTimeTv;//冻结时间
    public TextView freezeMoneyTv;//冻结金额
    public TextView orderPayTv;//付款方式
    public SuperTextView cfcaStatusTv;//CFCA签章状态

    private OnItemClickListener clickListener;//点击
    private OnItemLongClickListener longClickListener;//长按
    public FreezingAmountListViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        freezeNumberTv = itemView.findViewById(R.id.freeze_number_tv);
        orderStatusTv = itemView.findViewById(R.id.order_status_tv);
        freezeTimeTv = itemView.findViewById(R.id.freeze_time_tv);
        freezeMoneyTv = itemView.findViewById(R.id.freeze_money_tv);
        orderPayTv = itemView.findViewById(R.id.order_pay_tv);
        // This field is bound to the id is_cfca_tv, whose name differs from the field's, so the
        // layout must keep that id.
        cfcaStatusTv = itemView.findViewById(R.id.is_cfca_tv);

    }

    @Override
    public void onClick(View view) {
        if(clickListener!=null){
            // Reports the row view and its position from getPosition to the click listener.
            clickListener.onItemClick(view,getPosition());
        }    }

    @Override
    public boolean onLongClick(View view) {
        if(longClickListener!=null){
            longClickListener.onItemLongClick(view,getPosition());
        }
        // Always consumes the long press, so a click does not follow it even without a listener.
        return true;
    }
}
