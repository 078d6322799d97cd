/*
 * Gives radio-button behaviour to views found by id under a root. A tap on any of them calls check
 * with its id. check marks that view selected and all others unselected, stores the id, and passes
 * the selected view to the listener.
 */
package com.valdetix.gys.view.widget;

import android.view.View;

/**
 * Radio-group behaviour over arbitrary views: one of them is selected, and the listener hears of
 * each choice.
 */
public class SingleCheckGroup {
    private final View[] views;
    private final View.OnClickListener listener;
    /**
     * Stays NO_ID until the first check, whether from a tap or a direct call.
     */
    private int checkedId = View.NO_ID;

    public SingleCheckGroup(View root, View.OnClickListener listener, int[] ids) {
        this.listener = listener;
        views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            // Every id must resolve under root, or setOnClickListener throws on null.
            views[i].setOnClickListener(v -> check(v.getId()));
        }
    }

    public void check(int id) {
        checkedId = id;
        View checked = null;
        for (View view : views) {
            view.setSelected(view.getId() == id);
            if (view.getId() == id) {
                checked = view;
            }
        }
        // If id matches no view, all views end up deselected and the listener receives null.
        listener.onClick(checked);
    }

    public int getCheckedId() {
        return checkedId;
    }
}
