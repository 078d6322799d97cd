/*
 * Puts every item of a ListAdapter in one LinearLayout inside a HorizontalScrollView and rebuilds
 * that row whenever the adapter reports a change. Item taps go to the OnItemClickListener with a
 * null parent view. When a ViewPager is set, touches stop it from intercepting until the gesture
 * ends.
 */
package com.valdetix.gys.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

/**
 * One scrolling row of adapter views. While it is touched, the surrounding ViewPager does not take
 * the horizontal drag.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private ViewPager viewPager;

    /**
     * Lets notifyDataSetChanged on the adapter rebuild the whole row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first keeps an old adapter from rebuilding the row after it is replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillRow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private void fillRow() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A new view is made for every item with no recycling, so all items exist at once.
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                }
            });
            row.addView(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewPager != null) {
            int action = ev.getAction();
            // Down and move events keep the pager from intercepting; up and cancel release it, so
            // the pager can handle later gestures.
            viewPager.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
