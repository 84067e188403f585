// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a RecyclerView adapter over a list of items
// with header, footer and empty rows, a load-more row, item and item-child clicks and span sizes.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    // View types of the rows around the items; item types given by callers are not negative.
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;
    private static final int TYPE_EMPTY = -1003;
    private static final int TYPE_LOAD_MORE = -1004;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_RUNNING = 1;
    private static final int LOAD_FAILED = 2;
    private static final int LOAD_ENDED = 3;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    protected LayoutInflater mLayoutInflater;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;

    private RecyclerView recyclerView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private int loadMoreState = LOAD_IDLE;
    private boolean loadMoreEndGone;
    private boolean upFetchEnable;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private SpanSizeLookup spanSizeLookup;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        // The adapter shows and keeps the list it is handed; a caller changing that list changes the rows.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Only the load state is reset here, so a load more turned off with setEnableLoadMore
        // stays off; the library's setNewData turns load more back on whenever a load-more
        // listener is set.
        loadMoreState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int oldSize = mData.size();
        mData.addAll(newData);
        if (oldSize == 0) {
            // The empty row and the load-more row come and go with the first items.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + oldSize, newData.size());
        }
    }

    // ---- headers, footers, empty view ----

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isEmptyShown() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    public void addHeaderView(View header, int index) {
        if (headerLayout == null) {
            headerLayout = newStrip(header.getContext());
        }
        boolean wasEmpty = headerLayout.getChildCount() == 0;
        addToStrip(headerLayout, header, index);
        if (wasEmpty) {
            notifyItemInserted(0);
        }
    }

    public void removeHeaderView(View header) {
        if (headerLayout == null || header.getParent() != headerLayout) {
            return;
        }
        headerLayout.removeView(header);
        if (headerLayout.getChildCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newStrip(footer.getContext());
        }
        boolean wasEmpty = footerLayout.getChildCount() == 0;
        addToStrip(footerLayout, footer, -1);
        if (wasEmpty) {
            notifyItemInserted(getHeaderLayoutCount() + (isEmptyShown() ? 1 : mData.size()));
        }
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private static LinearLayout newStrip(Context context) {
        LinearLayout strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.VERTICAL);
        strip.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return strip;
    }

    private static void addToStrip(LinearLayout strip, View view, int index) {
        detach(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (index < 0 || index > strip.getChildCount()) {
            index = strip.getChildCount();
        }
        strip.addView(view, index);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- load more ----

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreEnabled = true;
        this.loadMoreState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        if (loadMoreListener == null || !loadMoreEnabled || mData.isEmpty()) {
            return 0;
        }
        return loadMoreState == LOAD_ENDED && loadMoreEndGone ? 0 : 1;
    }

    /** Tells the list about the load-more row after its state changed; before = its count then. */
    private void loadMoreRowChanged(int before) {
        int after = getLoadMoreViewCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(getItemCount());
        } else if (before == 0 && after == 1) {
            notifyItemInserted(getItemCount() - 1);
        } else if (after == 1) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        loadMoreEnabled = enable;
        loadMoreRowChanged(before);
    }

    public void loadMoreComplete() {
        int before = getLoadMoreViewCount();
        loadMoreState = LOAD_IDLE;
        loadMoreRowChanged(before);
    }

    public void loadMoreEnd(boolean gone) {
        int before = getLoadMoreViewCount();
        loadMoreState = LOAD_ENDED;
        loadMoreEndGone = gone;
        loadMoreRowChanged(before);
    }

    public void loadMoreFail() {
        int before = getLoadMoreViewCount();
        loadMoreState = LOAD_FAILED;
        loadMoreRowChanged(before);
    }

    /**
     * Only stores the flag, which nothing here reads; the library's adapter uses it to ask for
     * earlier items when the list nears its top.
     */
    public void setUpFetchEnable(boolean upFetchEnable) {
        this.upFetchEnable = upFetchEnable;
    }

    private void bindLoadMoreRow(K holder) {
        TextView text = (TextView) holder.itemView;
        if (loadMoreState == LOAD_FAILED) {
            text.setText("Loading failed, tap to retry");
        } else if (loadMoreState == LOAD_ENDED) {
            text.setText("No more");
        } else {
            text.setText("Loading...");
        }
        if (loadMoreState == LOAD_IDLE) {
            // The row is being shown, so the next page is asked for once the layout pass is over.
            loadMoreState = LOAD_RUNNING;
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    if (loadMoreState == LOAD_RUNNING && loadMoreListener != null) {
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            };
            recyclerView.post(request);
        }
    }

    /**
     * A plain TextView with fixed English text stands for the row; the library inflates its own
     * load-more layout with a progress bar and separate loading, failed and end views.
     */
    private View newLoadMoreRow(Context context) {
        TextView text = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreState == LOAD_FAILED) {
                    // Rebinding the row in the idle state asks for the page again.
                    loadMoreState = LOAD_IDLE;
                    notifyItemChanged(getItemCount() - 1);
                }
            }
        });
        return text;
    }

    // ---- clicks ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    // ---- grid spans ----

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_HEADER || type == TYPE_FOOTER || type == TYPE_EMPTY || type == TYPE_LOAD_MORE) {
                        return grid.getSpanCount();
                    }
                    return spanSizeLookup == null ? 1
                            : spanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount());
                }
            });
        }
    }

    // ---- rows ----

    @Override
    public int getItemCount() {
        // Headers and footers stay around the empty row here; the library by default shows the
        // empty row alone unless setHeaderAndEmpty is turned on.
        int body = isEmptyShown() ? 1 : mData.size();
        return getHeaderLayoutCount() + body + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int rest = position - getHeaderLayoutCount();
        if (rest < 0) {
            return TYPE_HEADER;
        }
        if (isEmptyShown()) {
            if (rest == 0) {
                return TYPE_EMPTY;
            }
            rest -= 1;
        } else {
            if (rest < mData.size()) {
                return getDefItemViewType(rest);
            }
            rest -= mData.size();
        }
        return rest < getFooterLayoutCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    /** View type of the item at a position in the data. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case TYPE_HEADER:
                detach(headerLayout);
                holder = createBaseViewHolder(headerLayout);
                break;
            case TYPE_FOOTER:
                detach(footerLayout);
                holder = createBaseViewHolder(footerLayout);
                break;
            case TYPE_EMPTY:
                detach(emptyLayout);
                holder = createBaseViewHolder(emptyLayout);
                break;
            case TYPE_LOAD_MORE:
                holder = createBaseViewHolder(newLoadMoreRow(mContext));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.adapter = this;
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
            case TYPE_FOOTER:
            case TYPE_EMPTY:
                return;
            case TYPE_LOAD_MORE:
                bindLoadMoreRow(holder);
                return;
            default:
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = holder.getAdapterPosition();
                            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                                onItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                                        position - getHeaderLayoutCount());
                            }
                        }
                    });
                }
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }
}
