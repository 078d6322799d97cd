package com.valdetix.gys.refresh;

/**
 * Asks for the next page when the footer of a RecyclerViewWithFooter comes into view.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
