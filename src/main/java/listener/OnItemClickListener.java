package listener;

import android.view.View;

/**
 * Row click of a hand-written RecyclerView adapter; position is the adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
