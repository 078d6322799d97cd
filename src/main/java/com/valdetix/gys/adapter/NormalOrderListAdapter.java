/*
 * Shows the shop's orders in a RecyclerView, one item_normal_order_list row per element of the
 * JSONArray. The elements are model objects rather than JSON, and each is cast back when its row
 * is bound. Each row's click runs through a lambda made in onCreateViewHolder, which reports the
 * holder's layout position to the listener. getItemCount follows the array's current length.
 */
package com.valdetix.gys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdetix.gys.R;
import com.valdetix.gys.model.NormalOrderListModel;
import com.valdetix.gys.util.ImageOptions;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;

/**
 * Orders of the shop; the JSONArray holds NormalOrderListModel.DataBean objects and is shared with
 * the caller, which appends pages to it.
 */
public class NormalOrderListAdapter extends RecyclerView.Adapter<NormalOrderListAdapter.OrderHolder> {
    private final Context context;
    /**
     * getItemCount reads this again on every call, so elements added later show up once the
     * adapter is notified.
     */
    private final JSONArray data;
    private OnItemClickListener clickListener;

    public NormalOrderListAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_normal_order_list, parent, false);
        OrderHolder holder = new OrderHolder(view);
        // The field is read at click time, so a listener set after rows exist still gets clicks.
        // The position is where the holder stood at the last layout.
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        try {
            // JSONArray.get throws JSONException when the index holds no value. The catch only
            // logs, so a recycled holder keeps the texts of the row it showed before.
            NormalOrderListModel.DataBean order = (NormalOrderListModel.DataBean) data.get(position);
            holder.codeText.setText(order.getCode());
            holder.statusText.setText(order.getStatusValue());
            holder.factoryText.setText(order.getFactoryName());
            holder.specText.setText(order.getSpecificationsName());
            // For example, a total amount of 120 is shown as ¥120.
            holder.amountText.setText("¥" + order.getTotalAmount());
            holder.createdText.setText(order.getCreated());
            // The URL goes to the shared ImageLoader instance, which loads the picture into
            // userPic asynchronously.
            ImageLoader.getInstance().displayImage(order.getUserPic(), holder.userPic, ImageOptions.displayOptionsWithPlaceholder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        return data == null ? 0 : data.length();
    }

    /**
     * Looks up each view once per holder, so binding a row needs no findViewById calls.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        final ImageView userPic;
        final TextView codeText, statusText, factoryText, specText, amountText, createdText;

        OrderHolder(View itemView) {
            super(itemView);
            userPic = itemView.findViewById(R.id.user_pic_iv);
            codeText = itemView.findViewById(R.id.order_code_tv);
            statusText = itemView.findViewById(R.id.order_status_tv);
            factoryText = itemView.findViewById(R.id.factory_name_tv);
            specText = itemView.findViewById(R.id.specifications_tv);
            amountText = itemView.findViewById(R.id.total_amount_tv);
            createdText = itemView.findViewById(R.id.created_tv);
        }
    }
}
