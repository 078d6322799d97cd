/*
 * Wraps any adapter set on the list in FooterAdapter, which reports one extra row at the end for a
 * TextView footer. Binding that footer while end is false asks the OnLoadMoreListener for more
 * once, and loadRequested then blocks repeats until setLoading clears it. setEnd switches the
 * footer to fixed text and stops the requests. Changes in the inner adapter are forwarded as full
 * refreshes, so the footer position stays right.
 */
package com.valdetix.gys.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list that appends one footer row to its adapter: "loading" while more pages may come
 * (asking the listener for the next page once when the footer shows), or the end text.
 */
public class RecyclerViewWithFooter extends RecyclerView {
    /**
     * Footer view type; the wrapped adapter must not use -1000 for its own rows, or they would be
     * built as footers.
     */
    private static final int TYPE_FOOTER = -1000;

    private OnLoadMoreListener onLoadMoreListener;
    private FooterAdapter footerAdapter;
    /**
     * True after setEnd and false after setLoading; it picks the footer text and blocks load
     * requests.
     */
    private boolean end;
    /**
     * Set when the footer asks for a page and cleared only by setLoading, so callers call
     * setLoading after each page arrives to allow the next request.
     */
    private boolean loadRequested;
    private String endText = "";

    public RecyclerViewWithFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always vertical; this constructor serves inflation from XML.
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Null removes the adapter with no footer; any other adapter is wrapped, with a new
        // wrapper on each call.
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Shows the loading footer and lets it ask for the next page again.
     */
    public void setLoading() {
        end = false;
        loadRequested = false;
        refreshFooter();
    }

    /**
     * Shows text in the footer; no more pages are asked for until setLoading.
     */
    public void setEnd(String text) {
        end = true;
        endText = text;
        refreshFooter();
    }

    private void refreshFooter() {
        if (footerAdapter != null) {
            // The footer is the last row, at the inner item count, e.g. 20 items put it at
            // position 20.
            footerAdapter.notifyItemChanged(footerAdapter.getItemCount() - 1);
        }
    }

    private class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            // Every kind of inner change becomes notifyDataSetChanged, so all rows are rebound and
            // no shifted range has to be mapped around the footer.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // One more than the inner list, so an empty list still shows the footer at position 0,
            // and binding it can ask for the first page.
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the inner count pass through unchanged, since the footer sits after
            // them.
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new ViewHolder(footer) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (getItemViewType(position) != TYPE_FOOTER) {
                // Inner rows are bound by the wrapped adapter at the same position, since the
                // footer only follows them.
                inner.onBindViewHolder(holder, position);
                return;
            }
            ((TextView) holder.itemView).setText(end ? endText : "正在加载...");
            // The footer came into view while more pages may come: ask once, after this layout.
            if (!end && !loadRequested && onLoadMoreListener != null) {
                loadRequested = true;
                // Posting matters because RecyclerView rejects adapter changes while it is
                // computing a layout, and the listener may add items.
                post(() -> onLoadMoreListener.onLoadMore());
            }
        }
    }
}
