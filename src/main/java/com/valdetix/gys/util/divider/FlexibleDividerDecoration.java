/*
 * Base for RecyclerView dividers drawn as colored lines. For each child with a position before the
 * last one, getItemOffsets asks the subclass for the space to reserve. onDraw asks the subclass
 * for the line's end points and draws them with the builder's color and the provider's thickness.
 * A subclass builder must call validate before construction so that a thickness provider exists.
 */
package com.valdetix.gys.util.divider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 行间分隔线（颜色线）的基类：子类给出分隔线的位置（getDividerBounds）与所占空间
 * （setItemOffsets）；最后一行之后没有分隔线
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected enum DividerType {
        DRAWABLE, COLOR
    }

    protected DividerType dividerType = DividerType.COLOR;
    protected PaintProvider paintProvider;
    protected ThicknessProvider thicknessProvider;
    protected DrawableProvider drawableProvider;
    protected boolean drawInsideItem;
    /**
     * Set only from the builder, where it defaults to light gray.
     */
    private final int color;
    /**
     * One Paint is reused for every line, and its color and stroke width are set again before each
     * draw.
     */
    private final Paint paint = new Paint();

    protected FlexibleDividerDecoration(BaseBuilder builder) {
        thicknessProvider = builder.thicknessProvider;
        color = builder.color;
    }

    protected abstract Rect getDividerBounds(int position, RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    /**
     * Only a LinearLayoutManager, GridLayoutManager included, can report reverse layout; any other
     * manager counts as forward.
     */
    protected boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        // With 5 items, positions 0 to 3 get a divider and position 4 does not. NO_POSITION covers
        // children the adapter no longer tracks.
        return position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            Rect bounds = getDividerBounds(position, parent, child);
            paint.setColor(color);
            // The stroke width comes from the same provider as the reserved space, so the line
            // fills the gap the offsets made.
            paint.setStrokeWidth(thicknessProvider.getThickness(position, parent));
            c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setItemOffsets(outRect, position, parent);
        } else {
            // The last item and items with no position get no space, matching onDraw, which draws
            // no line for them.
            outRect.set(0, 0, 0, 0);
        }
    }

    public interface PaintProvider {
        Paint getPaint(int position, RecyclerView parent);
    }

    public interface ThicknessProvider {
        int getThickness(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    public static class BaseBuilder<T extends BaseBuilder> {
        protected Resources resources;
        protected ThicknessProvider thicknessProvider;
        private int color = Color.LTGRAY;

        protected BaseBuilder(Context context) {
            resources = context.getResources();
        }

        /**
         * The cast returns the subclass builder, so color can be chained before subclass methods
         * such as size.
         */
        @SuppressWarnings("unchecked")
        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        /** 未设粗细时为1px */
        protected void validate() {
            if (thicknessProvider == null) {
                thicknessProvider = (position, parent) -> 1;
            }
        }
    }
}
