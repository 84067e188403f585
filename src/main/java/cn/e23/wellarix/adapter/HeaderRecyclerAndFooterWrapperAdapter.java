/*
 * Wraps another RecyclerView adapter and places header rows before its items and footer rows after
 * them. Positions run headers first, then inner items, then footers. Each header and footer is
 * identified by a view-type key, and inner positions are shifted by the header count before being
 * passed on. Subclasses bind header rows through onBindHeaderHolder, and footers are never bound.
 * In grid and staggered layouts, headers and footers take the full row width.
 */
package cn.e23.wellarix.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by header view type. Each inner array maps a layout id (its first key is the one used)
     * to the data handed to onBindHeaderHolder.
     */
    private SparseArrayCompat<SparseArrayCompat> headerViews = new SparseArrayCompat<SparseArrayCompat>();
    /**
     * Keyed by footer view type. Each value is a ready-made view that becomes the footer's holder
     * as-is.
     */
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<View>();
    protected RecyclerView.Adapter innerAdapter;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    private int getInnerItemCount() {
        // A null inner adapter counts as zero items.
        return innerAdapter != null ? innerAdapter.getItemCount() : 0;
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * 是否为footer位置
     */
    public boolean isFooterPosition(int position) {
        // Example: with 2 headers and 5 inner items, positions 7 and above are footers.
        return position >= getHeaderCount() + getInnerItemCount();
    }

    /**
     * 是否为header位置
     */
    public boolean isHeaderPosition(int position) {
        return getHeaderCount() > position;
    }


    @Override
    public int getItemCount() {
        return getInnerItemCount() + getHeaderCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // The i-th header position takes the i-th key, and SparseArrayCompat keeps keys in
            // ascending order, so headers appear sorted by key. Header and footer keys must not
            // clash with the inner adapter's view types, because onCreateViewHolder checks those
            // keys first.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Example: with 2 headers and 5 inner items, position 7 maps to footer index 0.
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        } else {
            // Example: with 2 headers, position 4 is inner item 2.
            return innerAdapter.getItemViewType(position - getHeaderCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The inner adapter is told about the attach before the span lookup is replaced.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {

            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            // Headers and footers take every span in the row. Other rows keep the span the
            // previous lookup gave, or 1 if there was no previous lookup.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    int viewType = getItemViewType(pos);
                    if (headerViews.get(viewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    } else if (footerViews.get(viewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    }
                    if (originalLookup != null) {
                        return originalLookup.getSpanSize(pos);
                    }
                    return 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // The header's layout id is the first key of its inner array, and the value stored
            // under that key is passed on as the header's data.
            int layoutId = headerViews.get(getItemViewType(position)).keyAt(0);
            onBindHeaderHolder((ViewHolder) holder, position, layoutId, headerViews.get(getItemViewType(position)).get(layoutId));
            return;
        }
        if (isFooterPosition(position)) {
            // Footers are prebuilt views, so there is nothing to bind.
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object data);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            // The header holder is obtained for the layout id stored as the first key of that
            // header's array.
            return ViewHolder.obtain(parent.getContext(), null, parent,
                    headerViews.get(viewType).keyAt(0), -1);

        } else if (footerViews.get(viewType) != null) {
            return new ViewHolder(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // StaggeredGridLayoutManager has no span lookup, so headers and footers are made
        // full-width one item at a time as each attaches.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }

    }
}
