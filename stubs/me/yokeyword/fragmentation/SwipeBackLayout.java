// Stand-in for Fragmentation's swipe-back part (me.yokeyword.fragmentation): a layout whose content can be
// dragged sideways from the screen edge; let go past a third of the width, it goes back (onSwipedBack).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    /** Bit 1: the left edge, bit 2: the right edge. */
    private int edgeOrientation = 1;
    private boolean enableGesture = true;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    /** The edge the current touch began at (1 left, 2 right), 0 for none. */
    private int dragEdge;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEdgeOrientation(int orientation) {
        edgeOrientation = orientation;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    protected boolean canSwipe() {
        return enableGesture;
    }

    protected void onSwipedBack() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return dragEdge != 0;
    }

    private void track(MotionEvent ev) {
        View content = getChildAt(0);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                dragEdge = 0;
                if (canSwipe() && content != null) {
                    if ((edgeOrientation & 1) != 0 && downX < edgeSize) {
                        dragEdge = 1;
                    } else if ((edgeOrientation & 2) != 0 && downX > getWidth() - edgeSize) {
                        dragEdge = 2;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEdge == 1 && dx > touchSlop || dragEdge == 2 && -dx > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    content.setTranslationX(dragEdge == 1 ? Math.max(0, dx) : Math.min(0, dx));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean back = dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(content.getTranslationX()) > getWidth() / 3f;
                // The content snaps straight back into place here, even when going back; the
                // library's layout instead slides it off screen or back with an animation.
                if (content != null) {
                    content.setTranslationX(0);
                }
                dragging = false;
                dragEdge = 0;
                if (back) {
                    onSwipedBack();
                }
                break;
        }
    }
}
