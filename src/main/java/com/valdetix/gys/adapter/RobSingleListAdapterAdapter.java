/*
 * Binds grab-order rows held in a JSONArray to a RecyclerView, with an optional header view and
 * footer view around them. getItemCount adds one slot for each of the header and footer.
 * getItemViewType maps slot 0 to the header and the last slot to the footer. onBindViewHolder
 * shifts positions back by one when a header exists before reading the array. Each element must
 * already be a RobSingleOrderListModel.DataBean, since it is cast directly. matchMode picks one of
 * two status displays: the match flag, or the advance-order match status with a dial button for
 * reaching the customer.
 */
package com.valdetix.gys.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdetix.gys.R;
import com.valdetix.gys.model.RobSingleOrderListModel;
import com.valdetix.gys.model.commont.ShopInfoModel;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.ImageOptions;
import com.valdetix.gys.util.ResourceUtil;
import com.valdetix.gys.util.ktx.GlobalData;
import com.valdetix.gys.viewholder.RobSingleListViewHolder;

import org.json.JSONArray;
import org.json.JSONException;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class RobSingleListAdapterAdapter extends RecyclerView.Adapter<RobSingleListViewHolder> {

    private View headerView;  //头
    private View footerView;  //脚
    private Context context;   //current context
    private JSONArray dataArray;
    private OnItemClickListener clickListener;  //点击事件
    private OnItemLongClickListener longClickListener;  //长按事件
    public static final int TYPE_HEADER = 0;  //头布局
    public static final int TYPE_FOOTER = 1;   //脚布局
    public static final int TYPE_ITEM = 2;    //item布局
    /**
     * Fixed at construction; true shows the in-progress or already-grabbed flag, false shows the
     * advance-order match status and may offer the contact button.
     */
    public boolean matchMode;
    public RobSingleListAdapterAdapter(Context context,JSONArray jsonArray,boolean matchMode) {
        this.context = context;
        this.dataArray = jsonArray;
        this.matchMode = matchMode;
    }
    public View getFooterView() {
        return footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void onBindViewHolder(final RobSingleListViewHolder holder, final int position) {
        try {
            if (getItemViewType(position) == TYPE_ITEM) {
                int dataIndex;
                // With a header present, adapter slot 1 holds array element 0; e.g. with 5
                // elements plus header and footer, slots 1 to 5 read elements 0 to 4.
                if (this.headerView != null) {
                    dataIndex = position - 1;
                }
                else {
                    dataIndex = position;
                }
                // The cast requires every element to be a DataBean, so setData and the constructor
                // must be given such an array.
                RobSingleOrderListModel.DataBean dataBean = (RobSingleOrderListModel.DataBean)this.dataArray.get(dataIndex);
                holder.orderCodeText.setText(dataBean.getCode()); //order code
                String memberLevelName = dataBean.getMemberLevelName();  //会员等级
                String specificationsName = dataBean.getSpecificationsName();   //规格名称
                // Stays empty unless the IOU flag is exactly "1", in which case its label is
                // appended after the spacing.
                String ious = "";
                if (dataBean.getIsIous().equals("1")) {
                    ious = "白条用户";
                }
                if (!GeneralUtils.isBlankString(memberLevelName)) {
                    // A level name that trims to "金牌" gets black, any other level gets gray.
                    int levelColor = "金牌".equals(memberLevelName.trim())?R.color.black:R.color.gray_text_color;
                    String content = specificationsName + "    " + memberLevelName + "用户    " + ious;
                    // The span call gets the specification name's length and the whole content
                    // length; e.g. spec "10kg", level "金牌" and no IOU label give a 16-character
                    // content and the values 4 and 16.
                    holder.specText.setText(ResourceUtil.getColorSpan(content,levelColor,new int[]{specificationsName.length()},new int[]{content.length()}));
                }
                else{
                    String content = specificationsName + "    " + ious;
                    holder.specText.setText(content);
                }
                if (dataBean.getSimilar().equals("1")) {
                    holder.similarText.setText("接受类似品");
                }
                else{
                    holder.similarText.setText("不接受类似品");
                }
                // Reset before deciding because holders are recycled; without it a row could keep
                // the tag from an earlier first-time order.
                holder.firstOrderTag.setVisibility(View.GONE);//首次抢单标签
                String isFirst = dataBean.getIsFirst();
                if (!GeneralUtils.isBlankString(isFirst)){
                    if (isFirst.trim().equals("1")){
                        holder.firstOrderTag.setVisibility(View.VISIBLE);
                    }
                }
                String advanceOrderMatchStatus = dataBean.getAdvanceOrderMatchStatus();  //匹配状态
                // Hidden up front for the same recycling reason; only status "3" or "4" with a
                // non-blank mobile turns it back on below.
                holder.contactButton.setVisibility(View.GONE);
                if(matchMode) {
                    // "1" shows an orange in-progress label, and "0" shows a gray already-grabbed
                    // label.
                    if (dataBean.getMatch().equals("1")) {
                        holder.matchStatusText.setVisibility(View.VISIBLE);
                        holder.matchStatusText.setText("匹配中");
                        holder.matchStatusText.setTextColor(Color.parseColor("#FF9000"));
                    }
                    else if (dataBean.getMatch().equals("0")) {
                        holder.matchStatusText.setVisibility(View.VISIBLE);
                        holder.matchStatusText.setText("已被抢单");
                        holder.matchStatusText.setTextColor(Color.parseColor("#666666"));
                    }
                }
                else{
                    // An empty status hides the label. A non-empty status shows it, first with the
                    // status text in gray when that text exists, and the cases below may replace
                    // that text.
                    if (!TextUtils.isEmpty(advanceOrderMatchStatus)){
                        boolean showStatusDesc = !TextUtils.isEmpty(dataBean.getAdvanceOrderMatchStatusValue());
                        holder.matchStatusText.setVisibility(View.VISIBLE);
                        holder.contactButton.setVisibility(View.GONE);
                        if(showStatusDesc) {
                            holder.matchStatusText.setTextColor(context.getResources().getColor(R.color.gray_normal_text_color));
                            holder.matchStatusText.setText(dataBean.getAdvanceOrderMatchStatusValue());
                        }
                        // Case "3" has no break, so after setting its own text it also runs case
                        // "4" and gets the yellow colour and the dial button when a mobile number
                        // exists. Case "4" keeps the status text set above. Case "2" is last, so
                        // it stops after its text.
                        switch (advanceOrderMatchStatus) {
                            case "3": { // 客户选择服务商
                                holder.matchStatusText.setText("已被客户选择，联系用户促进成单");
                            }
                            case "4": {
                                String mobile = dataBean.getUserMobile();
                                if (!GeneralUtils.isBlankString(mobile)) {
                                    holder.contactButton.setVisibility(View.VISIBLE);
                                    holder.matchStatusText.setTextColor(context.getResources().getColor(R.color.text_yellow_small));
                                    holder.contactButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in; the user still places the call.
                                            Uri uri = Uri.parse("tel:" + mobile);
                                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                            context.startActivity(intent);
                                        }
                                    });
                                }
                                break;
                            }
                            case "6": { //信息违规
                                holder.matchStatusText.setTextColor(context.getResources().getColor(R.color.red_text_color));
                                holder.matchStatusText.setText("信息违规，需重匹配");
                                break;
                            }
                            case "2": {
                                holder.matchStatusText.setTextColor(context.getResources().getColor(R.color.red_text_color));
                                holder.matchStatusText.setText("客户未选择，需重匹配");
                            }
                        }
                    }
                    else{
                        holder.matchStatusText.setVisibility(View.GONE);
                    }
                }

                // This runs after the match-status branch, so when order shielding is on it hides
                // the contact button for every row and overrides what the switch set.
                ShopInfoModel shopInfoModel = (ShopInfoModel) GlobalData.getShopInfo().getValue();
                if (shopInfoModel != null && "1".equals(shopInfoModel.isOrderShield())) {
                    holder.contactButton.setVisibility(View.GONE);
                }

                // Unread orders (isRead "0") get a bold code; the else branch returns recycled
                // rows to normal weight.
                if (dataBean.getIsRead().equals("0")) {
                    holder.orderCodeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                else{
                    holder.orderCodeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                ImageLoader.getInstance().displayImage(dataBean.getUserPic(),holder.userAvatar,ImageOptions.displayOptionsWithPlaceholder);
            }
            else {
                // Header and footer rows carry their own views and need no binding.
                if (getItemViewType(position) == TYPE_FOOTER) {
                    return;
                } else {
                    return;
                }
            }
        }
        catch (JSONException e){
            // Only the array read can throw this, so the row keeps its recycled contents.
            e.printStackTrace();
        }
    }

    @Override
    public RobSingleListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the views given to addHeaderView and addFooterView rather
        // than inflating a layout.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new RobSingleListViewHolder(headerView);
        }
        if (footerView != null && viewType == TYPE_FOOTER) {
            return new RobSingleListViewHolder(footerView);
        }
        View layout;
        layout = LayoutInflater.from(context).inflate(R.layout.item_rob_single_list, parent, false);
        // The listeners are handed over when the holder is built, so they must be set before the
        // list first creates rows; later setter calls don't reach holders that already exist.
        RobSingleListViewHolder holder = new RobSingleListViewHolder(layout, clickListener,longClickListener);

        return holder;
    }

    /**
     * Replaces the whole array and redraws every row; the header and footer are kept.
     */
    public void setData(JSONArray data) {
        this.dataArray = data;
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {  //添加脚布局
        this.footerView = footerView;
        // Runs after the footer is stored, so getItemCount already includes it and getItemCount()
        // - 1 is the footer's own slot.
        notifyItemInserted(getItemCount() - 1);
    }


    @Override
    public int getItemCount() {
        // A null array counts as zero rows, leaving only the header and footer slots.
        int count = (dataArray == null ? 0 : dataArray.length());
        if (headerView == null && footerView == null) {
            return count;
        } else if (headerView == null && footerView != null) {
            return count + 1;
        } else if (headerView != null && footerView == null) {
            return count + 1;
        } else {
            // With both extras present, e.g. 5 orders give 7 slots.
            return count + 2;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null && footerView == null) {
            return TYPE_ITEM;
        }
        if (position == 0 && headerView != null) {  //如果index为0 那么显示头
            return TYPE_HEADER;
        }
        // Checked after the header test, so with no data and both extras, slot 0 is the header and
        // slot 1 is the footer.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * 添加头部
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;

        // Slot 0 is the header's position, and the existing rows shift down by one.
        notifyItemInserted(0);  //刷新头
    }


    /**
     * 设置点击事件
     */

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }


    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }
}
