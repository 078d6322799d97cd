/*
 * Draws a horizontal colored line between rows of a vertical list, below each row, or above it
 * when the layout is reversed. The reserved space and the line width both come from the builder's
 * size, which is 1 px if unset.
 */
package com.valdetix.gys.util.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表行与行之间的横向分隔线
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    /**
     * 分隔线为行下方（倒序时为上方）的一条横线，线宽即分隔线粗细
     */
    @Override
    protected Rect getDividerBounds(int position, RecyclerView parent, View child) {
        int size = thicknessProvider.getThickness(position, parent);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int translationY = (int) child.getTranslationY();
        // Offsetting y by half the thickness past the margin centers the stroke in the gap. With
        // size 4, no margin and a row bottom of 100, y is 102, and the stroke covers 100 to 104.
        int y = isReverseLayout(parent)
                ? child.getTop() - params.topMargin - size / 2 + translationY
                : child.getBottom() + params.bottomMargin + size / 2 + translationY;
        int translationX = (int) child.getTranslationX();
        // Adding the child's translations makes the line follow a row while it animates, and the
        // line spans the parent's padded width.
        return new Rect(parent.getPaddingLeft() + translationX, y,
                parent.getWidth() - parent.getPaddingRight() + translationX, y);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int size = thicknessProvider.getThickness(position, parent);
        if (isReverseLayout(parent)) {
            outRect.set(0, size, 0, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    public static class Builder extends FlexibleDividerDecoration.BaseBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        /** 分隔线粗细（px） */
        public Builder size(final int size) {
            thicknessProvider = (position, parent) -> size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            validate();
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
