package com.valdetix.gys.view.widget.tag;

import java.util.List;

/**
 * Selection change of a FlowTagLayout. The callers override the one event under one of three
 * names, so each is a default and FlowTagLayout calls all three.
 */
public interface OnTagSelectListener {
    default void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
    }

    default void onTagSelected(FlowTagLayout parent, List<Integer> selectedList) {
    }

    default void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
    }
}
