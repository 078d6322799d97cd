/*
 * Holds the views of one bank-card row in a RecyclerView list and forwards taps on the whole row
 * to listeners supplied by the caller. The constructor looks up each text view once so an adapter
 * can fill them on bind, and makes the row itself the click and long-click target; either listener
 * may be null.
 */
package com.valdetix.gys.viewholder.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class BankCardListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView accountNameTv;//账户名称
    public TextView accountTypeTv;//账户类型
    public TextView bankNameTv;//开户银行
    public TextView bankBranchTv;//开户支行
    public TextView bankNumberTv;//银行卡号
    public TextView putForwardTv;

    private OnItemClickListener clickListener;//点击
    private OnItemLongClickListener longClickListener;//长按
    public BankCardListViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        accountNameTv = itemView.findViewById(R.id.account_name_tv);
        accountTypeTv = itemView.findViewById(R.id.account_type_tv);
        bankNameTv = itemView.findViewById(R.id.bank_name_tv);
        bankBranchTv = itemView.findViewById(R.id.bank_branch_tv);
        bankNumberTv = itemView.findViewById(R.id.bank_number_tv);
        putForwardTv = itemView.findViewById(R.id.put_forward_tv);

    }

    @Override
    public void onClick(View view) {
        if(clickListener!=null){
            // Passes the tapped view and the holder's position from getPosition; with no listener
            // the tap is ignored.
            clickListener.onItemClick(view,getPosition());
        }    }

    @Override
    public boolean onLongClick(View view) {
        if(longClickListener!=null){
            longClickListener.onItemLongClick(view,getPosition());
        }
        // Returning true consumes the long press even when no listener is set, so lifting the
        // finger does not also fire onClick.
        return true;
    }
}
