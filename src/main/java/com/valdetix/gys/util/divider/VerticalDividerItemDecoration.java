/*
 * Works out where vertical divider lines sit between the items of a RecyclerView, and how much
 * room each item must leave for them. getSize picks the divider thickness from whichever provider
 * the base class holds. setItemOffsets reserves that thickness beside each item, on the left when
 * the layout is reversed and on the right otherwise. getDividerBounds places a rectangle in that
 * gap. Its height is the parent's height less padding and the start and end insets from the
 * SizeProvider. The nested Builder sets these insets, and they default to zero.
 */
package com.valdetix.gys.util.divider;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 用来绘制 RecyclerView ItemDecoration 之间的分隔线
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    /**
     * Gives the top (start) and bottom (end) insets for each position, taken from the Builder when
     * the decoration is built.
     */
    private SizeProvider dividerSize;

    /**
     * 根据分隔类型，分别计算分隔的大小
     */
    private int getSize(int position, RecyclerView parent) {
        // The providers are checked in a fixed order: paint first, then thickness, then drawable,
        // and the first non-null one wins. A paint's float stroke width is cut to an int, so 2.7
        // becomes 2.
        if (paintProvider != null) {
            Paint paint = paintProvider.getPaint(position, parent);
            return (int) paint.getStrokeWidth();
        } else if (thicknessProvider != null) {
            return thicknessProvider.getThickness(position, parent);
        } else if (drawableProvider != null) {
            Drawable drawable = drawableProvider.getDrawable(position, parent);
            return drawable.getIntrinsicWidth();
        } else {
            // Reached only when the base class has none of the three providers.
            throw new RuntimeException("failed to get size");
        }
    }


    private VerticalDividerItemDecoration(Builder builder) {
        super(builder);
        this.dividerSize = builder.sizeProvider;
    }

    /**
     * 计算分隔线的绘制区域
     */
    @Override
    protected Rect getDividerBounds(int position, RecyclerView parent, View child) {
        // The item's translation is added to every edge so the divider follows an item that is
        // animating or being swiped.
        Rect bounds = new Rect(0, 0, 0, 0);
        final int transitionX = (int) ViewCompat.getTranslationX(child);
        final int transitionY = (int) ViewCompat.getTranslationY(child);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // For example, paddingTop 10, a start inset of 4 and translationY 0 give top = 14.
        bounds.top = parent.getPaddingTop() +
                dividerSize.getStart(position, parent) +
                transitionY;
        bounds.bottom = parent.getHeight() - parent.getPaddingBottom() -
                dividerSize.getEnd(position, parent) +
                transitionY;
        int size = getSize(position, parent);
        boolean isReversed = isReverseLayout(parent);

        // A drawable fills the whole gap, size pixels wide, flush against the item's outer margin.
        // For a paint or thickness divider the rectangle has zero width (left == right) at the
        // middle of the gap. For example, right 100, margin 0 and size 6 give left = right = 103.
        if (dividerType == DividerType.DRAWABLE) {
            if (isReversed) {
                bounds.right = child.getLeft() - params.leftMargin + transitionX;
                bounds.left = bounds.right - size;
            } else {
                bounds.left = child.getRight() + params.rightMargin + transitionX;
                bounds.right = bounds.left + size;
            }
        } else {
            int halfSize = size / 2;
            if (isReversed) {
                bounds.left = child.getLeft() - params.leftMargin - halfSize + transitionX;
            } else {
                bounds.left = child.getRight() + params.rightMargin + halfSize + transitionX;
            }
            bounds.right = bounds.left;
        }

        // When the divider sits inside the item, setItemOffsets reserves no gap, so the bounds
        // move back by size to overlap the item's own edge: left in normal order, right when
        // reversed.
        if (drawInsideItem) {
            if (isReversed) {
                bounds.left += size;
                bounds.right += size;
            } else {
                bounds.left -= size;
                bounds.right -= size;
            }
        }

        return bounds;
    }

    /**
     * 测量偏移，确定分隔线所占的位置
     */
    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // No room is reserved, because getDividerBounds moves the divider onto the item itself.
        if (drawInsideItem) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        boolean isReversed = isReverseLayout(parent);
        // A reversed layout puts the gap on the item's left side, which matches the side
        // getDividerBounds uses.
        if (isReversed) {
            // set margin left
            outRect.set(getSize(position, parent), 0, 0, 0);
        } else {
            // set margin right
            outRect.set(0, 0, getSize(position, parent), 0);
        }
    }

    /**
     * 垂直的分割线
     */
    public static class Builder extends FlexibleDividerDecoration.BaseBuilder<Builder> {
        /**
         * The default zero insets make the divider span the full padded height of the parent.
         */
        private SizeProvider sizeProvider = new SizeProvider() {
            @Override
            public int getStart(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getEnd(int position, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            // validate, from the base builder, runs before construction so the decoration is never
            // built from a builder that fails it.
            validate();
            return new VerticalDividerItemDecoration(this);
        }

        public Builder size(int size) {
            return setSizeRange(size, size);
        }

        /**
         * Captures fixed start and end insets that are the same for every position.
         */
        Builder setSizeRange(final int start, final int end) {
            return setSizeProvider(new SizeProvider() {
                @Override
                public int getStart(int position, RecyclerView parent) {
                    return start;
                }

                @Override
                public int getEnd(int position, RecyclerView parent) {
                    return end;
                }
            });
        }

        Builder setSizeProvider(SizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }

        public Builder sizeRes(@DimenRes int id) {
            return setSizeResRange(id, id);
        }

        Builder setSizeResRange(@DimenRes int startId, @DimenRes int endId) {
            // getDimensionPixelSize turns each dimension resource into whole pixels before it is
            // stored as a fixed range.
            return setSizeRange(resources.getDimensionPixelSize(startId),
                    resources.getDimensionPixelSize(endId));
        }
    }

    /**
     * 获取垂直滑动方向下的尺寸大小
     */
    public interface SizeProvider {
        /**
         * Returns the inset in pixels from the parent's top padding edge; getEnd is the matching
         * inset from the bottom padding edge.
         */
        int getStart(int position, RecyclerView parent);

        int getEnd(int position, RecyclerView parent);
    }
}
