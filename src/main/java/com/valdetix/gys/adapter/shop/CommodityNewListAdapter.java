/*
 * Binds commodity entries from a JSONArray to RecyclerView rows and wires per-row buttons for
 * copying, previewing and sharing. The mode string picks the row's second role: "0" hides both
 * share buttons and shows a review-state label, while any other value, null included, shows the
 * commodity code and attaches a popup share and a dialog share. A single SharePopupWindow is
 * created on first use and reused for every row, retargeted with setCommodity on each tap;
 * dismissSharePopup lets the host close it. Dialog sharing casts the host Activity to
 * FragmentActivity, so the adapter must be built with one.
 */
package com.valdetix.gys.adapter.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valdetix.gys.R;
import com.valdetix.gys.dialog.ShareDialog;
import com.valdetix.gys.model.shop.CommodityListModel;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.ImageOptions;
import com.valdetix.gys.util.ktx.ViewKtKt;
import com.valdetix.gys.view.activity.impl.CopyNewShopActivity;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;
import com.valdetix.gys.view.widget.SharePopupWindow;
import com.valdetix.gys.viewholder.CommodityNewListViewHolder;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class CommodityNewListAdapter extends RecyclerView.Adapter<CommodityNewListViewHolder> {
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private Activity activity;
    private JSONArray data;
    /**
     * View the share popup is anchored to, shown at the bottom with zero offset.
     */
    private View anchorView;
    private String mode;
    /**
     * Shared by all rows and null until the first popup-share tap.
     */
    private SharePopupWindow sharePopup;
    public CommodityNewListAdapter(Activity activity, JSONArray data,String mode,View anchorView){
        this.activity=activity;
        this.data=data;
        this.mode=mode;
        this.anchorView=anchorView;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommodityNewListViewHolder holder, int position) {
        try {
            // Declared final so the click listeners below capture the commodity of this exact
            // bind.
            final CommodityListModel.DataBean item= (CommodityListModel.DataBean) data.get(position);
            String shopName;
            final String code=item.getCode();
            // Unlike CommodityListAdapter, the fallback uses the name alone without the code; the
            // chosen name is also passed to the copy screen.
            if(GeneralUtils.isBlankString(item.getTemplateName())){
                shopName=item.getName();
            }else{
                shopName=item.getTemplateName();
            }
            holder.nameText.setText(shopName);

            holder.sheetPriceText.setText("打版 "+"¥"+item.getSheetPrice()+ "/"+ item.getUnit());
            holder.batchPriceText.setText("批量 "+"¥"+item.getBatchPrice()+ "/"+ item.getUnit());
            String created=item.getCreated();
            // Reset first because holders are recycled, so a blank creation time cannot leave an
            // older row's text in place.
            holder.createdText.setText("");
            if(!GeneralUtils.isBlankString(created)){
                holder.createdText.setText("添加："+created);
            }

            // Comparing from the literal keeps a null mode from throwing; it simply takes the
            // share branch.
            if("0".equals(mode)){
                holder.shareButton.setVisibility(View.GONE);
                holder.sharePopupButton.setVisibility(View.GONE);

                /**
                 * 	0:未审核
                 1:已审核
                 2:审核中
                 3:审核驳回
                 4:审核后自动化上架
                 */
                String state=item.getCheckState();
                // A blank state or a value outside 0 to 4 leaves statusText empty.
                holder.statusText.setText("");
                if(!GeneralUtils.isBlankString(state)){
                    switch (state){
                        case "0":
                            holder.statusText.setText("审核：未审核");
                            break;
                        case "1":
                            holder.statusText.setText("审核：已审核");
                            break;
                        case "2":
                            holder.statusText.setText("审核：审核中");
                            break;
                        case "3":
                            holder.statusText.setText("审核：审核驳回");
                            break;
                        case "4":
                            holder.statusText.setText("审核：审核后自动化上架");
                            break;
                    }
                }
            }else{
                holder.shareButton.setVisibility(View.VISIBLE);
                holder.sharePopupButton.setVisibility(View.VISIBLE);

                // An empty code leaves statusText empty.
                holder.statusText.setText("");
                if(!TextUtils.isEmpty(code)){
                    holder.statusText.setText(code);
                }

                // Listeners are replaced on every bind so a recycled holder acts on its current
                // item, not the one it showed before.
                holder.sharePopupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item==null){
                            return;
                        }
                        // The popup is built once with this adapter's shareListener; later taps
                        // only swap the commodity it shows.
                        if(sharePopup==null){
                            sharePopup=new SharePopupWindow(activity,item,shareListener);
                        }else{
                            sharePopup.setCommodity(item);
                        }
                        // The popup is shown right away below, and its content is refreshed one
                        // second later on a Handler bound to the UI thread's looper, where the
                        // click runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sharePopup.refreshContent();
                            }
                        },1000);
                        ViewKtKt.setLayoutInScreen(sharePopup, true);
                        sharePopup.showAtLocation(anchorView, Gravity.BOTTOM,0,0);
                    }
                });
                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item==null){
                            return;
                        }
                        // Without a product image the share button does nothing.
                        if(GeneralUtils.isBlankString(item.getProductImg())){
                            return;
                        }
                        ShareDialog dialogShare = new ShareDialog();
                        dialogShare.setArguments(ShareDialog.ArgumentBuilder.createArguments(
                                item.getShareUrl(), item.getName(),
                                "这里是优材汇，我们有最新的鞋材商品介绍，请你查收", item.getProductImg()));
                        dialogShare.setUmShareListener(shareListener);
                        // This cast requires the adapter's Activity to be a FragmentActivity.
                        dialogShare.show(((FragmentActivity) activity).getSupportFragmentManager(), "ShareDialog");
                    }
                });
            }

            // The copy button works in both modes and passes id, display name and code as the
            // extras shop_id, shop_name and shop_code.
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity,CopyNewShopActivity.class);
                    intent.putExtra("shop_id",item.getId());
                    intent.putExtra("shop_name",shopName);
                    intent.putExtra("shop_code",code);
                    activity.startActivity(intent);
                }
            });
            holder.previewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url=item.getShareUrl();
                    // A blank share URL makes the preview tap do nothing.
                    if(!GeneralUtils.isBlankString(url)){
                        Intent intent = new Intent(activity, NormalWebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "商品预览");
                        activity.startActivity(intent);
                    }
                }
            });

            ImageLoader.getInstance().displayImage(item.getProductImg(),holder.productImage, ImageOptions.displayOptionsWithPlaceholder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CommodityNewListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(activity).inflate(R.layout.item_commodity_new_list,parent,false);
        return new CommodityNewListViewHolder(view,clickListener,longClickListener);
    }


    @Override
    public int getItemCount() {
        return data==null ? 0 : data.length();
    }

    /**
     * Does nothing if no popup share has been opened yet.
     */
    public void dismissSharePopup(){
        if(sharePopup!=null){
            sharePopup.dismissPopup();
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Passed to both the popup and the dialog; each callback is empty, so share start, result,
     * error and cancel have no effect here.
     */
    private UMShareListener shareListener=new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

}
