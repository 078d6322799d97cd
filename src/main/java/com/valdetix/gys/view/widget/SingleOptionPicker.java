/*
 * Shows a single wheel of string options with an optional label on its right and reports the
 * chosen index and text on submit. The class keeps its own copy of the items and its own selected
 * index. makeCenterView fills the wheel from them and updates the index as the wheel moves, and
 * onSubmit passes that index and its item to the registered listener.
 */
package com.valdetix.gys.view.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 单级选择器
 *
 */
public class SingleOptionPicker extends OptionPicker {
    public SingleOptionPicker(Activity activity, String[] items) {
        super(activity, items);
        // Field initializers run after the superclass constructor returns, so this list exists
        // here and is filled with the same items given to the parent.
        this.items.addAll(Arrays.asList(items));
    }

    /**
     * 选项列表
     */
    protected ArrayList<String> items = new ArrayList<>();

    /**
     * 选中的下标
     */
    private int selectedIndex = 0;

    /**
     * 右侧label
     */
    private String label = "";

    /**
     * 获取选中项数据
     *
     * @return 选中项数据String
     */
    public String getSelectedItem() {
        // Reads this class's list at the tracked index, which starts at 0 and changes only through
        // setSelectedIndex, setSelectedItem or the wheel.
        return items.get(selectedIndex);
    }

    /**
     * 获取选中项下标
     *
     * @return 选中项下标
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置默认选择项
     *
     * @param position 下标
     */
    @Override
    public void setSelectedIndex(int position) {
        // Out-of-range positions are ignored and the previous selection stays.
        if (position >= 0 && position < items.size()) {
            this.selectedIndex = position;
        }
    }

    /**
     * 选择回调
     */
    public interface OnOptionSelectedListener {
        /**
         * 选项被选择时回调函数
         *
         * @param index 所选选项的下标
         * @param item  所选选项的数据
         */
        void onOptionSelected(int index, String item);
    }

    /**
     * 单级监听器
     */
    private OnOptionSelectedListener listener;

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelectedItem(String item) {
        // An item not in the list gives indexOf -1, which setSelectedIndex rejects, so an unknown
        // value leaves the selection unchanged.
        setSelectedIndex(items.indexOf(item));
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        // Building the view needs at least one option.
        if (items.size() == 0) {
            throw new IllegalArgumentException("please initial options at first, can't be empty");
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final WheelView optionView = new WheelView(activity);
        // Width 0 with weight 1 lets the wheel take all the width left after the label's
        // wrap-content width.
        optionView.setLayoutParams(new LinearLayout.LayoutParams(
                0, LinearLayout.
                LayoutParams.WRAP_CONTENT, 1.0f));
        optionView.setTextSize(textSize);
        optionView.setTextColor(textColorNormal, textColorFocus);
        optionView.setLineVisible(lineVisible);
        optionView.setLineColor(lineColor);
        optionView.setOffset(offset);
        layout.addView(optionView);

        TextView labelView = new TextView(activity);
        labelView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.
                LayoutParams.WRAP_CONTENT));
        labelView.setTextSize(textSize);
        layout.addView(labelView);

        // The label view is added in every case but gets text only if a non-empty label was set
        // before the view is built.
        if (!TextUtils.isEmpty(label)) {
            labelView.setText(label);
        }

        optionView.setItems(items, selectedIndex);
        optionView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                SingleOptionPicker.this.selectedIndex = index;
            }
        });
        return layout;
    }

    @Override
    public void onSubmit() {
        if (listener != null) {
            // Reports the index from the last wheel position or preset, together with its item.
            listener.onOptionSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * 为右侧添加提示标签
     */
    @Override
    public void setLabel(String label) {
        this.label = label;
    }
}
