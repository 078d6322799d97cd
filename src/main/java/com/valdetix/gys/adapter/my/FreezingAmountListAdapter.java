/*
 * Binds frozen-amount records from a list of FreezingAmountModel.DataBean to RecyclerView rows
 * that share one layout. The constructor's type picks the row style. Type 0 shows the unfreeze
 * date, or a delay explanation when the date is blank, and empties the status and payment lines.
 * Any other type shows the order status, a payment line and, for entries of type "2", an extra
 * status view. Listeners set through setSelector and setChecker reach only holders created after
 * the call.
 */
package com.valdetix.gys.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.gys.R;
import com.valdetix.gys.model.my.FreezingAmountModel;
import com.valdetix.gys.util.DateUtils2;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.viewholder.my.FreezingAmountListViewHolder;

import java.util.List;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

/**
 * 类描述：冻结金额列表
 */
public class FreezingAmountListAdapter extends RecyclerView.Adapter<FreezingAmountListViewHolder> {

    private Context context;
    private List<FreezingAmountModel.DataBean> items;
    private OnItemClickListener selector;
    private OnItemLongClickListener checker;
    /**
     * 0 selects the plain frozen-amount style; any other value selects the order style.
     */
    private int type;

    /**
     * 通过上下文和一组数据对适配器进行初始化操作
     * @param context 上下文实例
     * @param type
     * @param items 对应的数据
     */
    public FreezingAmountListAdapter(final Context context, int type, final List<FreezingAmountModel.DataBean> items) {
        this.context = context;
        this.type = type;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final FreezingAmountListViewHolder holder, int position) {
        try {
            FreezingAmountModel.DataBean entity = items.get(position);
            holder.freezeNumberTv.setText(entity.getCode());
            holder.freezeTimeTv.setText("\u00a5" + entity.getFreeze());

            // Checked against the pattern yyyy-MM-dd HH:mm:ss. The branches below handle a null or
            // blank result.
            String freezeDate = DateUtils2.validateDateFormat(entity.getUnfreezeDate(), "yyyy-MM-dd HH:mm:ss");
            if (type == 0) {

                // A blank date shows the delay explanation in place of an unfreeze line.
                if (GeneralUtils.isBlankString(freezeDate)) {
                    holder.freezeMoneyTv.setText(entity.getDelayExplain());
                } else {
                    holder.freezeMoneyTv.setText("解冻 " + (freezeDate == null ? "" : freezeDate));
                }

                // Emptied so type 0 rows show no status or payment text from the layout or from an
                // earlier bind of the holder.
                holder.orderStatusTv.setText("");
                holder.orderPayTv.setText("");
            } else {

                // Visibility is set in both branches, so a recycled holder does not carry the
                // extra view over from an earlier row.
                if ("2".equals(entity.getType())) {
                    holder.cfcaStatusTv.setVisibility(View.VISIBLE);
                } else {
                    holder.cfcaStatusTv.setVisibility(View.GONE);
                }

                // Unlike type 0, a null date here still shows the prefix with nothing after it.
                holder.freezeMoneyTv.setText("解冻 " + (freezeDate == null ? "" : freezeDate));

                holder.orderStatusTv.setText(entity.getStatus());
                // Joins the payment method and cost into one line. By Java string concatenation, a
                // null getter value appears as the text "null".
                holder.orderPayTv.setText(entity.getPaymentMethod() + " 服务费\uffe5" + entity.getCost());
            }

        } catch (Exception e) {
            // Any exception, not only parsing ones, is printed here and leaves the row partly
            // bound.
            e.printStackTrace();
        }

    }

    @Override
    public FreezingAmountListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.freezing_amount_item, parent, false);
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
        // A null list gives an empty list instead of throwing.
        return items == null ? 0 : items.size();
    }
}
