/*
 * Binds bank card entries held in a JSONArray to RecyclerView rows, copying the holder name,
 * account type, bank, branch and card number into the row's text views. Each row's withdraw button
 * opens PutForwardOperationPageActivity with the whole model given to the constructor and the
 * row's position as an index into it. The click and long-click listeners are handed to each view
 * holder when it is created, so setSelector and setChecker reach only holders created after the
 * call.
 */
package com.valdetix.gys.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;
import com.valdetix.gys.model.my.BankCardListModel;
import com.valdetix.gys.view.activity.my.PutForwardOperationPageActivity;
import com.valdetix.gys.viewholder.my.BankCardListViewHolder;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

/**
 * 描述：银行卡的适配器
 */
public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListViewHolder> {


    private Context context;
    private JSONArray dataArray;
    private OnItemClickListener selector;
    private OnItemLongClickListener checker;
    /**
     * Serialized into every withdraw Intent; binding rows does not read it.
     */
    private BankCardListModel model;

    /**
     * 通过上下文和一组数据对适配器进行初始化操作
     *
     * @param context
     * @param dataArray
     * @param model
     */
    public BankCardListAdapter(final Context context, final JSONArray dataArray, BankCardListModel model) {
        this.context = context;
        this.dataArray = dataArray;
        this.model = model;
    }

    @Override
    public void onBindViewHolder(final BankCardListViewHolder holder, int position) {
        try {
            // Each array element must already be a BankCardListModel.DataBean object for this
            // cast. A JSONException from get, such as for an out-of-range index, is printed and
            // leaves the row unbound.
            BankCardListModel.DataBean dataBean = (BankCardListModel.DataBean) dataArray.get(position);
            holder.accountNameTv.setText(dataBean.getBankCardHolder());
            holder.accountTypeTv.setText(dataBean.getTypeValue());
            holder.bankNameTv.setText(dataBean.getBankCardType());
            holder.bankBranchTv.setText(dataBean.getBankCardAddress());
            holder.putForwardTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(context, PutForwardOperationPageActivity.class);
                    //用Bundle携带数据
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankCardListModel", model);

                    mIntent.putExtras(bundle);
                    // getLayoutPosition is read when the click happens rather than at bind time,
                    // so the index matches where the row sits now.
                    mIntent.putExtra("chooseBankCardPosition", holder.getLayoutPosition());
                    context.startActivity(mIntent);
                }
            });
            holder.bankNumberTv.setText(dataBean.getBankCardNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public BankCardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the RecyclerView supplies the row's
        // layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_bank_card, parent, false);
        return new BankCardListViewHolder(view, selector, checker);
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
