package listener;

import android.view.View;

/**
 * Row long-press of a hand-written RecyclerView adapter.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
