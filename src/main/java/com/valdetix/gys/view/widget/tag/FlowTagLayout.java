/*
 * Builds one child per adapter item and lays the children left to right, starting a new line when
 * the next child would pass the right padding edge. reload rebuilds the children and the checked
 * map whenever the adapter is set or reports a change, and seeds the selection from TagChooser
 * when the adapter implements it. Clicks change selection according to tagCheckedMode, and the
 * listener receives the selected positions in ascending order. onMeasure and onLayout apply the
 * same wrapping rule so their lines agree, and both need MarginLayoutParams, which the generate
 * methods supply.
 */
package com.valdetix.gys.view.widget.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapping layout of the adapter's tag views. Check mode 0 = no selection, 1 = single, 2 = multiple;
 * every selection change is reported with the selected positions in order.
 */
public class FlowTagLayout extends ViewGroup {
    private ListAdapter adapter;
    private int tagCheckedMode;
    private OnTagSelectListener onTagSelectListener;
    /**
     * Keys are adapter positions, which equal child indices because reload adds one child per
     * position in order.
     */
    private final SparseBooleanArray checked = new SparseBooleanArray();

    /**
     * A notifyDataSetChanged on the adapter rebuilds everything, replacing any user selection with
     * what TagChooser reports.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops changes in the old adapter from rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must not be null, since it is registered with directly.
        adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        removeAllViews();
        checked.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so every reload creates fresh views and no children are
            // recycled.
            View tag = adapter.getView(i, null, this);
            // Adapters that do not implement TagChooser start with nothing selected.
            boolean chosen = adapter instanceof TagChooser && ((TagChooser) adapter).isChosen(i);
            checked.put(i, chosen);
            tag.setSelected(chosen);
            tag.setOnClickListener(v -> onTagClick(position));
            addView(tag);
        }
    }

    /**
     * Single mode clears everything, then flips the tapped tag. With tags 0 to 3 and tag 2
     * selected, tapping 1 gives [1]. Tapping 2 again finds it was checked, so the result is [],
     * meaning a tap can deselect.
     */
    private void onTagClick(int position) {
        if (tagCheckedMode == 1) {
            boolean wasChecked = checked.get(position);
            for (int i = 0; i < getChildCount(); i++) {
                checked.put(i, false);
                getChildAt(i).setSelected(false);
            }
            checked.put(position, !wasChecked);
            getChildAt(position).setSelected(!wasChecked);
        } else if (tagCheckedMode == 2) {
            // Multiple mode flips only the tapped position and leaves the others as they were.
            checked.put(position, !checked.get(position));
            getChildAt(position).setSelected(checked.get(position));
        } else {
            // Mode 0, or any other value, ignores the tap and does not notify.
            return;
        }
        if (onTagSelectListener != null) {
            List<Integer> selectedList = new ArrayList<>();
            // Scanning indices upward makes the list ascending. Selecting 3 and then 0 reports [0,
            // 3].
            for (int i = 0; i < getChildCount(); i++) {
                if (checked.get(i)) {
                    selectedList.add(i);
                }
            }
            onTagSelectListener.onTagSelect(this, selectedList);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the width available to children inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured against the full parent spec with nothing counted as used, so
            // one child may claim the whole width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The line breaks only when it already holds a child, so a child wider than maxWidth
            // sits alone on its own line. With maxWidth 300 and widths 120, 120, 120, the third
            // gives 240+120 > 300 and starts line two; the width becomes 240 and the height is the
            // sum of both lines.
            if (lineWidth + childWidth > maxWidth && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is never closed inside the loop, so it is folded in here before the
        // padding is added.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY uses the given size. For AT_MOST and UNSPECIFIED the content size is used as
        // computed.
        setMeasuredDimension(
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : width,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge in local coordinates, taken from the bounds assigned by the
        // parent.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // This is the same wrap test as in onMeasure, with x measured from the left padding
            // instead of from 0.
            if (x + childWidth > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins are kept inside each child's slot, so the next x advances by the full width
            // including margins.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    /**
     * XML children get their margin attributes read into MarginLayoutParams, which onMeasure and
     * onLayout cast to.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false for plain LayoutParams makes addView convert them through
     * generateLayoutParams(LayoutParams), so the casts never fail.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
