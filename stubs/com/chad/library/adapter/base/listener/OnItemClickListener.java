// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a touch listener for a RecyclerView that reports
// a tap on an item row of its BaseQuickAdapter, with the item's position in the data; a tap on a
// view the row registered for its own click (BaseViewHolder.addOnClickListener) is not a row tap.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent up) {
                    tapped(recyclerView, up);
                    return false;
                }
            });
        }
        // Only taps are watched; the library's listener also sets the touched row's pressed state
        // and sends long presses to callbacks of their own.
        detector.onTouchEvent(e);
        return false;
    }

    private void tapped(RecyclerView recyclerView, MotionEvent e) {
        if (!(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        // A tap on a view that the row registered for its own click is that view's click only.
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        if (holder instanceof BaseViewHolder) {
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View view = child.findViewById(id);
                if (view != null && view.isShown()) {
                    Rect bounds = new Rect();
                    view.getDrawingRect(bounds);
                    recyclerView.offsetDescendantRectToMyCoords(view, bounds);
                    if (bounds.contains((int) e.getX(), (int) e.getY())) {
                        return;
                    }
                }
            }
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = recyclerView.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
        // Only item rows count: header, empty, footer and load-more rows lie outside the data.
        if (position >= 0 && position < adapter.getData().size()) {
            onSimpleItemClick(adapter, child, position);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
