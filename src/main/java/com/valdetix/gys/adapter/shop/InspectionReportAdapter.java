/*
 * Renders the elements of one InspectionReportModel as ListView rows. Each row is either an image
 * grid or a label with a value and an optional option value. getView reuses convertView through a
 * tagged ViewHolder and branches on the element type: "5" parses the value as a JSON array of
 * images for a grid whose taps open ViewPagerActivity at the tapped index, and any other type
 * shows text fields. getItem and getItemId return null and 0, so element data has to be read from
 * report.
 */
package com.valdetix.gys.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.ImageGridAdapter;
import com.valdetix.gys.model.shop.InspectionReportModel;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.activity.impl.ViewPagerActivity;
import com.valdetix.gys.view.widget.GridViewForScrollView;

import org.json.JSONArray;
import org.json.JSONException;

public class InspectionReportAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Must not be null, because getCount and getView dereference it without a check.
     */
    public InspectionReportModel report;
    /**
     * Replaced on every image-row bind, so it refers only to the most recently bound grid's
     * adapter.
     */
    private ImageGridAdapter imageAdapter;


    public InspectionReportAdapter(InspectionReportModel report, Context context) {    //构造
        this.report = report;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null element list gives zero rows.
        int count = 0;
        if (report.getInsEleVos() != null) {
            count = report.getInsEleVos().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once when a row is first inflated and cached in the tag; recycled
        // rows read them back from there.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_inspection_report_list, parent, false);
            holder = new ViewHolder();
            holder.labelImgText = (TextView) convertView.findViewById(R.id.label_img_tv);   //标签或图片
            holder.optValueText = (TextView) convertView.findViewById(R.id.opt_value_tv);
            holder.valueText = (TextView)convertView.findViewById(R.id.value_tv);   //结果
            holder.labelText = (TextView) convertView.findViewById(R.id.label_tv);   //参数

            holder.gridView = (GridViewForScrollView) convertView.findViewById(R.id.grid_view);  //显示图片
            holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.label_ll);    //显示数据布局
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.img_ll);    //显示图片布局
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InspectionReportModel.InsEleVosBean item = report.getInsEleVos().get(position);


        // getType() must not be null, since equals is called on it.
        if (item.getType().equals("5")) {   //图片 type=5
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.labelLayout.setVisibility(View.GONE);

            JSONArray imgs = null;
            try {
                // A value that does not parse as a JSON array leaves imgs null, and the grid is
                // cleared below.
                imgs = new JSONArray(item.getValue());  //多张图片集合
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!GeneralUtils.isBlankString(item.getLable())) {
                holder.labelImgText.setText(item.getLable());   //标签
            } else {
                holder.labelImgText.setText("");
            }
            // Built for every image row, but attached only when there is at least one image;
            // otherwise the grid's adapter is set to null so a recycled row shows none of its old
            // images.
            imageAdapter = new ImageGridAdapter(imgs,context); //定义适配器
            if (null!=imgs && imgs.length() > 0) {
                holder.gridView.setAdapter(imageAdapter);
            } else {
                holder.gridView.setAdapter(null);
            }

            // Copied into a final variable so the item listener can capture it.
            final JSONArray finalImgs = imgs;
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  //点击查看大图
                    Intent intent=new Intent(context, ViewPagerActivity.class);
                    // Taps reach this listener only when the grid has an adapter, which requires a
                    // non-empty array, so finalImgs is set. The whole array travels as a JSON
                    // string, and the tapped index is sent with it.
                    intent.putExtra("imgs",finalImgs.toString());
                    intent.putExtra("position",position);
                    context.startActivity(intent);
                }
            });

        } else {
            holder.imageLayout.setVisibility(View.GONE);
            holder.labelLayout.setVisibility(View.VISIBLE);
            // Visibilities are restored first because an earlier bind of this recycled view may
            // have hidden them.
            holder.labelText.setVisibility(View.VISIBLE);  //参数
            holder.valueText.setVisibility(View.VISIBLE);  //结果
            holder.optValueText.setVisibility(View.VISIBLE);
            if (!GeneralUtils.isBlankString(item.getLable())) {
                holder.labelText.setText(item.getLable());
            } else {
                // Hiding the whole label layout hides the value and option views too, so a row
                // with a blank label shows nothing even when it has a value.
                holder.labelText.setVisibility(View.GONE);
                holder.labelLayout.setVisibility(View.GONE);
            }
            if (!GeneralUtils.isBlankString(item.getValue())) {
                holder.valueText.setText(item.getValue());
            } else {
                holder.valueText.setText("");
            }
            if (!GeneralUtils.isBlankString(item.getOptVal())) {
                holder.optValueText.setText(item.getOptVal());
            } else {
                // A blank option value hides its view rather than clearing it; the reset above
                // shows it again on the next bind.
                holder.optValueText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView labelImgText,labelText,valueText,optValueText;
        GridViewForScrollView gridView;
        LinearLayout labelLayout, imageLayout;
    }

}
