/*
 * Lists past matches from a JSONArray of model objects. Each row shows the match image and two
 * price lines built from the bean's prices, unit and minimum order. Clicks are wired once per
 * holder in onCreateViewHolder and report the holder's layout position.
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
import com.valdetix.gys.model.RobMatchHistoryListModel;
import com.valdetix.gys.util.ImageOptions;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;

/**
 * Past matches ("上传记录"); the JSONArray holds RobMatchHistoryListModel.DataBean objects.
 */
public class RobMatchHistoryAdapter extends RecyclerView.Adapter<RobMatchHistoryAdapter.HistoryHolder> {
    private final Context context;
    private final JSONArray historyArray;
    private OnItemClickListener clickListener;

    public RobMatchHistoryAdapter(Context context, JSONArray historyArray) {
        this.context = context;
        this.historyArray = historyArray;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rob_match_history, parent, false);
        HistoryHolder holder = new HistoryHolder(view);
        // The listener field is read on each click, so it may be set after the rows are created.
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        try {
            // JSONArray.get throws JSONException for an index with no value. The catch only logs
            // and leaves the views as they were.
            RobMatchHistoryListModel.DataBean history = (RobMatchHistoryListModel.DataBean) historyArray.get(position);
            // With sheet price 12 and unit 米 this reads "打版 ¥12/米".
            holder.sheetPriceText.setText("打版 ¥" + history.getSheetPrice() + "/" + history.getUnit());
            // With batch price 8, unit 件 and batch number 100 this reads "批量 ¥8/件  起订量 100", with
            // two spaces before the minimum order.
            holder.batchPriceText.setText("批量 ¥" + history.getBatchPrice() + "/" + history.getUnit() + "  起订量 " + history.getBatchNum());
            // The URL goes to the shared ImageLoader instance, which loads it into matchImage
            // asynchronously.
            ImageLoader.getInstance().displayImage(history.getMatchImg(), holder.matchImage, ImageOptions.displayOptionsWithPlaceholder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as no rows.
        return historyArray == null ? 0 : historyArray.length();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final ImageView matchImage;
        final TextView sheetPriceText, batchPriceText;

        HistoryHolder(View itemView) {
            super(itemView);
            matchImage = itemView.findViewById(R.id.match_img_iv);
            sheetPriceText = itemView.findViewById(R.id.sheet_price_tv);
            batchPriceText = itemView.findViewById(R.id.batch_price_tv);
        }
    }
}
