/*
 * Supplies tag views from an in-memory list, and decides selection from a JSON array of named
 * groups, each with a "name" and a comma-separated "choosePosition" string of indices. Only the
 * first group whose name equals nameFilter is consulted; its index list is parsed and compared
 * with the requested position. setData clears and calls addData, which appends and notifies the
 * widget. The public nameFilter and chooseArray fields can be reassigned directly, and doing so
 * triggers no notify.
 */
package com.valdetix.gys.adapter.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdetix.gys.R;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.widget.tag.TagChooser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可着色的标签项适配器，通过JSON数组管理
 */
public class NamedChoosePositionTagAdapter<T> extends BaseAdapter implements TagChooser {
    private final List<T> items;
    private final Context context;
    /**
     * Compared with String.equals against each group name, so a null filter matches no group and
     * the match is case-sensitive.
     */
    public String nameFilter;
    public JSONArray chooseArray;

    public NamedChoosePositionTagAdapter(Context context, JSONArray chooseArray, String nameFilter) {
        this.context = context;
        this.chooseArray = chooseArray;
        this.nameFilter = nameFilter;
        items = new ArrayList<>();
    }

    @Override
    public boolean isChosen(int position) {
        // Example: with nameFilter "size" and chooseArray
        // [{"name":"size","choosePosition":"0,3"}], position 3 is chosen and position 1 is not. A
        // missing name or choosePosition key throws JSONException, which is caught and yields
        // false.
        try {
            for (int i = 0; i < chooseArray.length(); i++) {
                JSONObject object = chooseArray.getJSONObject(i);
                if (object.getString("name").equals(nameFilter)) {
                    String choosePosition = object.getString("choosePosition");
                    String[] chosenArr = GeneralUtils.splitByComma(choosePosition);
                    for (int i1 = 0; i1 < chosenArr.length; i1++) {
                        String elem = chosenArr[i1];
                        // Integer.parseInt throws NumberFormatException for a non-numeric element;
                        // that is not a JSONException, so the catch below does not handle it.
                        if (Integer.parseInt(elem) == position)
                            return true;
                    }
                    // Returns once the first group with the matching name has been checked, so a
                    // later group with the same name is never looked at.
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新数据集
     * @param list 新的数据
     */
    public void setData(List<T> list){
        items.clear();;
        addData(list);
    }

    /**
     * 添加数据
     * @param list 新的数据
     */
    public void addData(List<T> list){
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_color, null);
        final TextView label = convertView.findViewById(R.id.tag_item_label);
        final T item = items.get(position);
        if(item instanceof String){
            label.setText((String)item);

            // Walks chooseArray comparing each group name with the item's text. A JSONException on
            // one entry is printed and the walk goes on to the next.
            for (int i = 0; i < chooseArray.length(); i++) {
                try {
                    JSONObject object = chooseArray.getJSONObject(i);
                    if (item.toString().equals(object.getString("name"))) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return convertView;
    }
}
