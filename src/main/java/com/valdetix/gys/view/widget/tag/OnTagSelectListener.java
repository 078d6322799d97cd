package com.valdetix.gys.view.widget.tag;

import java.util.List;

/**
 * Selection change of a FlowTagLayout: the positions now selected.
 */
public interface OnTagSelectListener {
    void onTagSelect(FlowTagLayout parent, List<Integer> selectedList);
}
