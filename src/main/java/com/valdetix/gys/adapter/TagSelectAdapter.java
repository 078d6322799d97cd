/*
 * Shows a fixed array of tag labels and highlights each one that also appears in the selectedTags
 * list. When a cell is first inflated, its holder records the label's original text colours and
 * the cell's original background. getView restores both before applying the highlight, so a
 * recycled cell never keeps another tag's selected look. The adapter keeps the caller's list
 * reference, so changes to that list appear once the list is redrawn.
 */
package com.valdetix.gys.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdetix.gys.R;

import java.util.List;

public class TagSelectAdapter extends BaseAdapter {
    private Context context;
    private String[] tags;
    private LayoutInflater inflater;
    private List<String> selectedTags;

    public TagSelectAdapter(Context context, String[] tags, List<String> selectedTags) {
        this.context = context;
        this.tags = tags;
        this.selectedTags = selectedTags;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public String getItem(int position) {
        return tags[position];
    }

    @Override
    public int getCount() {
        return tags.length;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TagHolder tagHolder = null;
        if (convertView == null) {
            tagHolder = new TagHolder();
            convertView = inflater.inflate(R.layout.item_tags_select, null);
            tagHolder.tagText = convertView.findViewById(R.id.tag_tv);
            tagHolder.defaultColors = tagHolder.tagText.getTextColors();
            tagHolder.defaultBackground = convertView.getBackground();

            convertView.setTag(tagHolder);
        } else {
            tagHolder = (TagHolder) convertView.getTag();
        }
        tagHolder.tagText.setTextColor(tagHolder.defaultColors);
        convertView.setBackground(tagHolder.defaultBackground);
        // Compares by string equality against every selected entry. A match gives yellow text and
        // the tag_select background, and duplicates in the list only repeat the same change.
        for (int i=0; i<selectedTags.size(); i++){
            if (tags[position].equals(selectedTags.get(i))){
                tagHolder.tagText.setTextColor(Color.parseColor("#ffd200"));
                convertView.setBackground(context.getResources().getDrawable(R.drawable.tag_select));
            }
        }

        tagHolder.tagText.setText(tags[position]);
        return convertView;
    }


    /**
     * Per-cell cache of the label view and the styling it had when inflated.
     */
    private class TagHolder {
        TextView tagText;
        ColorStateList defaultColors;
        Drawable defaultBackground;
    }
}
