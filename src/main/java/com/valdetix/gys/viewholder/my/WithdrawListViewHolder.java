/*
 * Holds one withdrawal row of a multi-select RecyclerView list, with text views for its details
 * and a check box toggled from a separate check area. Taps on that area go to the check listener
 * with the new state; other row taps go to the click listener, and long presses are not handled.
 */
package com.valdetix.gys.viewholder.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;

import listener.OnItemCheckListener;
import listener.OnItemClickListener;

public class WithdrawListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView withdrawNumberTv;//提现单号
    public TextView withdrawTimeTv;//提现时间
    public TextView withdrawPayTv;//付款方式
    public TextView withdrawMoneyTv;//提现金额
    public CheckBox orderCheckBox; //多选选框

    private OnItemClickListener clickListener;//点击
    public WithdrawListViewHolder(View itemView, final OnItemClickListener clickListener, final OnItemCheckListener checkListener) {
        super(itemView);
        this.clickListener = clickListener;

        withdrawNumberTv = itemView.findViewById(R.id.withdraw_number_tv);
        withdrawTimeTv = itemView.findViewById(R.id.withdraw_time_tv);
        withdrawPayTv = itemView.findViewById(R.id.withdraw_pay_tv);
        withdrawMoneyTv = itemView.findViewById(R.id.withdraw_money_tv);
        orderCheckBox = itemView.findViewById(R.id.order_cb);

        // The layout must contain check_ll, else findViewById returns null and this call throws.
        itemView.findViewById(R.id.check_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkListener!=null) {
                    if(checkListener!=null){
                        // The new state is the inverse of what the box shows, e.g. unchecked
                        // becomes true; with no check listener the box is never toggled.
                        boolean isChecked=!orderCheckBox.isChecked();
                        orderCheckBox.setChecked(isChecked);
                        checkListener.onItemCheck(getLayoutPosition(),isChecked);
                    }
                }}
        });

        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if(clickListener!=null){
            clickListener.onItemClick(view,getLayoutPosition());
        }    }

}
