/*
 * Binds receipts from a JSONArray of model objects into item_receipt_bill_list rows held by
 * ReceiptBillListViewHolder. sourceList is set at construction and picks which number each row
 * shows. The other fields are copied as they are, with a ¥ prefix on the amount.
 */
package com.valdetix.gys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;
import com.valdetix.gys.model.my.ReceiptBillModel;
import com.valdetix.gys.viewholder.my.ReceiptBillListViewHolder;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;

/**
 * Receipts of one tab; the JSONArray holds ReceiptBillModel.DataBean objects. QR-code receipts
 * ("2") have no order, so they show their own code instead of the order code.
 */
public class ReceiptBillAdapter extends RecyclerView.Adapter<ReceiptBillListViewHolder> {
    private final Context context;
    private final JSONArray data;
    /**
     * Final, so one adapter serves a single tab for its whole life.
     */
    private final String sourceList;
    private OnItemClickListener clickListener;

    public ReceiptBillAdapter(Context context, JSONArray data, String sourceList) {
        this.context = context;
        this.data = data;
        this.sourceList = sourceList;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ReceiptBillListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receipt_bill_list, parent, false);
        // Passes the listener held at this moment. Setting one later does not reach holders
        // already created, so set it before the list is first laid out.
        return new ReceiptBillListViewHolder(view, clickListener, null);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiptBillListViewHolder holder, int position) {
        try {
            ReceiptBillModel.DataBean bill = (ReceiptBillModel.DataBean) data.get(position);
            // Because the call is "2".equals, a null sourceList goes to the order-code branch: "1"
            // or null shows getOrderCode, and "2" shows getCode.
            holder.receiptNumberTv.setText("2".equals(sourceList) ? bill.getCode() : bill.getOrderCode());
            holder.receiptTimeTv.setText(bill.getPayTime());
            holder.receiptSourceTv.setText(bill.getFundValue());
            holder.receiptMoneyTv.setText("¥" + bill.getAmount());
        } catch (JSONException e) {
            // Only logs, so the row keeps whatever texts the holder showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null array yields zero rows.
        return data == null ? 0 : data.length();
    }
}
