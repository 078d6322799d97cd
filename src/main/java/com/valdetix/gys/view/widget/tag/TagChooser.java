package com.valdetix.gys.view.widget.tag;

/**
 * Implemented by tag adapters that know which positions start selected in a FlowTagLayout.
 */
public interface TagChooser {
    boolean isChosen(int position);
}
