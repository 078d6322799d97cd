/*
 * Feeds a grid of images whose URLs come from a JSONArray, one cell per array element. getView
 * inflates a cell only when no recycled view is offered. It caches the cell's ImageView in an
 * ImageHolder stored as the view's tag. It then asks the shared ImageLoader to load the element's
 * string form into that view with the placeholder options.
 */
package com.valdetix.gys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdetix.gys.R;
import com.valdetix.gys.util.ImageOptions;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageGridAdapter extends BaseAdapter {
    public Context context;
    public JSONArray imageUrls;
    public LayoutInflater inflater = null;


    public ImageGridAdapter(JSONArray imageUrls, Context context) {
        super();
        this.imageUrls = imageUrls;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array yields zero cells instead of failing.
        if (imageUrls != null) {
            return imageUrls.length();
        }
        return 0;
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder imageHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_img_grid, parent, false);
            imageHolder = new ImageHolder();
            imageHolder.imageView = convertView.findViewById(R.id.photo_iv);
            convertView.setTag(imageHolder);
        } else {
            imageHolder = (ImageHolder) convertView.getTag();
        }
        // If reading the element throws JSONException, it is logged and the cell is returned still
        // showing whatever image it held before.
        try {
            ImageLoader.getInstance().displayImage(imageUrls.get(position).toString(),imageHolder.imageView,ImageOptions.displayOptionsWithPlaceholder);
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        return convertView;
    }


    class ImageHolder {
        ImageView imageView;
    }
}
