/*
 * Binds a JSONArray of commodity entries to RecyclerView rows that show a name, sheet and batch
 * prices, a creation time and a product image. Each holder is inflated from item_commodity_list in
 * onCreateViewHolder, which reads the click and long-click listener fields at that moment.
 * Listeners set afterwards therefore reach only holders created later.
 */
package com.valdetix.gys.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdetix.gys.R;
import com.valdetix.gys.model.shop.CommodityListModel;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.ImageOptions;
import com.valdetix.gys.viewholder.CommodityListViewHolder;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class CommodityListAdapter extends RecyclerView.Adapter<CommodityListViewHolder> {
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private Context context;
    /**
     * Each element must be a CommodityListModel.DataBean, because onBindViewHolder casts it
     * directly. The array may be null, which gives an empty list.
     */
    private JSONArray data;
    public CommodityListAdapter(Context context, JSONArray data){
        this.context=context;
        this.data=data;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommodityListViewHolder holder, int position) {
        try {
            // JSONArray.get throws JSONException for a missing or null slot; the catch below then
            // leaves the recycled holder showing its previous row's content.
            CommodityListModel.DataBean commodity= (CommodityListModel.DataBean) data.get(position);

            // With no template name the row falls back to name and code joined by a space, so name
            // "Mesh" and code "A01" show "Mesh A01".
            if(GeneralUtils.isBlankString(commodity.getTemplateName())){
                holder.nameText.setText(commodity.getName()+" "+commodity.getCode());
            }else{
                holder.nameText.setText(commodity.getTemplateName());
            }
            // Price and unit are concatenated as they are, with no number formatting, so sheet
            // price 12.5 and unit "m" become the label, then "¥12.5/m".
            holder.sheetPriceText.setText("打版 "+"¥"+commodity.getSheetPrice()+ "/"+ commodity.getUnit());
            holder.batchPriceText.setText("批量 "+"¥"+commodity.getBatchPrice()+ "/"+ commodity.getUnit());
            String created=commodity.getCreated();
            if(!GeneralUtils.isBlankString(created)){
                holder.createdText.setText("添加："+created);
            }else{
                // Cleared explicitly because holders are recycled; without this a row with no
                // creation time would keep the earlier row's text.
                holder.createdText.setText("");
            }
            ImageLoader.getInstance().displayImage(commodity.getProductImg(),holder.productImage, ImageOptions.displayOptionsWithPlaceholder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CommodityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_commodity_list,parent,false);
        return new CommodityListViewHolder(view,clickListener,longClickListener);
    }


    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    @Override
    public int getItemCount() {
        // A null array yields zero rows instead of a NullPointerException.
        return data==null ? 0 : data.length();
    }
}
