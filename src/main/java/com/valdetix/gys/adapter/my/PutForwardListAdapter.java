/*
 * Binds withdrawal records from a JSONArray to RecyclerView rows built from item_put_forward_list,
 * reusing the frozen-amount view holder. Each row shows the record code, the amount with a leading
 * minus, the status text and the creation time. Listeners set through setSelector and setChecker
 * are passed to holders only when they are created.
 */
package com.valdetix.gys.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;
import com.valdetix.gys.model.my.PutForwardListModel;
import com.valdetix.gys.viewholder.my.FreezingAmountListViewHolder;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

/**
 * 描述：提现列表的适配器
 */
public class PutForwardListAdapter extends RecyclerView.Adapter<FreezingAmountListViewHolder> {


    private Context context;
    private JSONArray dataArray;
    private OnItemClickListener selector;
    private OnItemLongClickListener checker;

    /**
     * 通过上下文和一组数据对适配器进行初始化操作
     *
     * @param context  上下文实例
     * @param dataArray 对应的数据
     */
    public PutForwardListAdapter(final Context context, final JSONArray dataArray) {
        this.context = context;
        this.dataArray = dataArray;
    }

    @Override
    public void onBindViewHolder(final FreezingAmountListViewHolder holder, int position) {
        try {
            // Elements must already be PutForwardListModel.DataBean instances for the cast. A
            // JSONException from get is printed, and the row keeps whatever text it had.
            PutForwardListModel.DataBean dataBean = (PutForwardListModel.DataBean) dataArray.get(position);
            holder.freezeNumberTv.setText(dataBean.getCode());
            // The minus is prepended as text to the amount as given; for example, 50 shows as -50.
            holder.freezeTimeTv.setText("-" + dataBean.getAmount());
            holder.orderStatusTv.setText(dataBean.getStatusValue());
            // The creation time goes into the holder's freezeMoneyTv, because this adapter reuses
            // the frozen-amount holder's views.
            holder.freezeMoneyTv.setText(dataBean.getCreated());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public FreezingAmountListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_put_forward_list, parent, false);
        return new FreezingAmountListViewHolder(view, selector, checker);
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
