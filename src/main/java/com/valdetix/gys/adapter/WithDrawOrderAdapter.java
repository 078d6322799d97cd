/*
 * Binds frozen-amount orders for withdrawal to RecyclerView rows, each with a checkbox. Checked
 * state lives in each DataBean, so it survives row recycling, and selectAll sets every bean at
 * once before redrawing. Binding formats the amount with a yuan sign and the unfreeze time through
 * DateUtils2. It shows the payment method with any non-zero service fee appended. Click and check
 * listeners reach only holders created after they are set.
 */
package com.valdetix.gys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;
import com.valdetix.gys.model.my.ThawAmountModel;
import com.valdetix.gys.util.DateUtils2;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.viewholder.my.WithdrawListViewHolder;

import java.util.List;

import listener.OnItemCheckListener;
import listener.OnItemClickListener;

public class WithDrawOrderAdapter extends RecyclerView.Adapter<WithdrawListViewHolder> {


    private Context context;  //上下文
    private List<ThawAmountModel.DataBean> dataList;
    private OnItemClickListener clickListener;
    private OnItemCheckListener checkListener;

    public WithDrawOrderAdapter(Context context, List<ThawAmountModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public void onBindViewHolder(WithdrawListViewHolder holder, final int position) {
        // Any exception during binding, such as from date parsing, is logged, and the row keeps
        // the fields set before it.
        try {
            ThawAmountModel.DataBean dataBean = dataList.get(position);
            if (dataBean != null) {
                holder.orderCheckBox.setChecked(dataBean.isChecked());
                holder.withdrawNumberTv.setText(dataBean.getCode());
                holder.withdrawMoneyTv.setText( "¥" + dataBean.getFreeze());
                String dateBefore = dataBean.getUnfreezeDate();
                // The parsed date is turned into a string by concatenation and then formatted with
                // the "yyyy-MM-dd HH:mm" pattern; the row reads that time followed by "解冻".
                String formatTimestampString = DateUtils2.formatTimestampString("yyyy-MM-dd HH:mm", "" + DateUtils2.parseDateTime(dateBefore));
                holder.withdrawTimeTv.setText(formatTimestampString + "解冻");

                String paymentMethod = dataBean.getPaymentMethod();
                if (!GeneralUtils.isBlankString(paymentMethod)){
                    String serviceTariffing = dataBean.getServiceTariffing();
                    // E.g. method "银行卡" with fee "2.00" shows "银行卡  服务费¥2.00"; a zero fee leaves
                    // just the method.
                    if (!GeneralUtils.isZeroNumber(serviceTariffing)){
                        paymentMethod = paymentMethod + "  服务费¥"+serviceTariffing;
                    }
                    holder.withdrawPayTv.setText(paymentMethod);
                } else {
                    holder.withdrawPayTv.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WithdrawListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout;
        layout = LayoutInflater.from(context).inflate(R.layout.item_withdraw_order, parent, false);  // 提现
        WithdrawListViewHolder holder = new WithdrawListViewHolder(layout, clickListener,checkListener);
        return holder;
    }

    public void selectAll(int isAll){
        // 1 checks every order and -1 unchecks every order; any other value changes nothing and
        // skips the redraw.
        if (isAll == 1 || isAll == -1) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setChecked(isAll == 1);
            }
            notifyDataSetChanged();
        }
    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
