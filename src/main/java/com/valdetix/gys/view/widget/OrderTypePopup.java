package com.valdetix.gys.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valdetix.gys.adapter.TopPopupAdapter;

import java.util.ArrayList;

/**
 * Drop-down list of order types under the title; the dimmed area below the list closes it.
 */
public class OrderTypePopup extends PopupWindow {
    private final int screenHeight;

    /**
     * @param sel         text gravity of the rows (see TopPopupAdapter)
     * @param selectedTab index of the highlighted type
     */
    public OrderTypePopup(Activity activity, int screenWidth, int screenHeight,
                          AdapterView.OnItemClickListener itemClickListener,
                          ArrayList<String> typeNames, int sel, int selectedTab) {
        super(activity);
        this.screenHeight = screenHeight;
        FrameLayout content = new FrameLayout(activity);
        content.setBackgroundColor(0x80000000);
        content.setOnClickListener(v -> dismiss());
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new TopPopupAdapter(activity, typeNames, sel, selectedTab));
        listView.setOnItemClickListener(itemClickListener);
        content.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(screenWidth);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Opens the list right under the anchor, the dimmed area filling the screen below it.
     */
    public void showBelow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        setHeight(screenHeight - location[1] - anchor.getHeight());
        showAsDropDown(anchor);
    }
}
