/*
 * Binds refund records from a JSONArray to RecyclerView rows built from item_refund_list. Each row
 * shows the order code, completion time, refund type text and the amount with a leading minus.
 * Click and long-click listeners are passed to each view holder as it is created, so they take
 * effect only for holders created after setSelector or setChecker.
 */
package com.valdetix.gys.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;
import com.valdetix.gys.model.my.RefundlistModel;
import com.valdetix.gys.viewholder.my.RefundListViewHolder;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

/**
 * 描述：退款列表的适配器
 */
public class RefundListAdapter extends RecyclerView.Adapter<RefundListViewHolder> {


    private Context context;
    private JSONArray dataArray;
    private OnItemClickListener selector;
    private OnItemLongClickListener checker;

    /**
     * 通过上下文和一组数据对适配器进行初始化操作
     *
     * @param context   上下文实例
     * @param dataArray 对应的数据
     */
    public RefundListAdapter(final Context context, final JSONArray dataArray) {
        this.context = context;
        this.dataArray = dataArray;
    }

    @Override
    public void onBindViewHolder(final RefundListViewHolder holder, int position) {
        try {
            // Elements must already be RefundlistModel.DataBean instances for the cast. A
            // JSONException from get is printed and leaves the row unbound.
            RefundlistModel.DataBean dataBean = (RefundlistModel.DataBean) dataArray.get(position);
            holder.refundNumberTv.setText(dataBean.getOrderCode());
            holder.refundTimeTv.setText(dataBean.getCompletionTime());
            holder.refundReasonTv.setText(dataBean.getTypeValue());
            // The minus is prepended as text; for example, an amount of 12.5 shows as -12.5.
            holder.refundMoneyTv.setText("-" + dataBean.getAmount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RefundListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_refund_list, parent, false);
        return new RefundListViewHolder(view, selector, checker);
    }

    public void setSelector(final OnItemClickListener selector) {
        this.selector = selector;
    }

    public void setChecker(final OnItemLongClickListener checker) {
        this.checker = checker;
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of throwing.
        return dataArray == null ? 0 : dataArray.length();
    }
}
