package listener;

/**
 * Check box of a row flipped; isChecked is the new state.
 */
public interface OnItemCheckListener {
    void onItemCheck(int position, boolean isChecked);
}
