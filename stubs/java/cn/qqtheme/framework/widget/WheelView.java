// Stand-in for AndroidPicker 1.x (not served by the registry): only the members this app calls.
package cn.qqtheme.framework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list that shows offset rows above and below the selected one and snaps to a row when
 * a scroll ends; a tap on a row selects it too.
 */
public class WheelView extends ScrollView {
    private final LinearLayout rows;
    private final Paint linePaint = new Paint();
    private List<String> items = new ArrayList<>();
    private int textSize = 16;
    private int colorNormal = 0xFF999999;
    private int colorFocus = 0xFF000000;
    private boolean lineVisible = true;
    private int offset = 1;
    private int selectedIndex;
    private int lastScrollY = -1;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int normal, int focus) {
        colorNormal = normal;
        colorFocus = focus;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        setItems(items, 0);
    }

    public void setItems(List<String> items, int index) {
        this.items = items;
        rows.removeAllViews();
        for (int i = -offset; i < items.size() + offset; i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine();
            row.setTextSize(textSize);
            row.setText(i >= 0 && i < items.size() ? items.get(i) : "");
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight()));
            if (i >= 0 && i < items.size()) {
                row.setOnClickListener(v -> select(position, true));
            }
            rows.addView(row);
        }
        if (!items.isEmpty()) {
            select(index, false);
        }
    }

    private int rowHeight() {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()) * 2.5f);
    }

    private void select(int index, boolean isUserScroll) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        for (int i = 0; i < items.size(); i++) {
            ((TextView) rows.getChildAt(i + offset)).setTextColor(i == selectedIndex ? colorFocus : colorNormal);
        }
        post(() -> smoothScrollTo(0, selectedIndex * rowHeight()));
        if (listener != null) {
            listener.onSelected(isUserScroll, selectedIndex, items.get(selectedIndex));
        }
    }

    /** Waits until a fling has stopped, then snaps to the row nearest the middle. */
    private void settle() {
        if (getScrollY() != lastScrollY) {
            lastScrollY = getScrollY();
            postDelayed(this::settle, 100);
            return;
        }
        lastScrollY = -1;
        if (!items.isEmpty() && getScrollY() != selectedIndex * rowHeight()) {
            select(Math.round((float) getScrollY() / rowHeight()), true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight() * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            postDelayed(this::settle, 100);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineVisible) {
            float top = getScrollY() + offset * rowHeight();
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + rowHeight(), getWidth(), top + rowHeight(), linePaint);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }
}
