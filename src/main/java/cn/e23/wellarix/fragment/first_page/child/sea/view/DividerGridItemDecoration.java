/*
 * Sets the spacing and draws the separators for a RecyclerView grid laid out by GridLayoutManager.
 * getItemOffsets reserves space only to the right of and below each item. onDraw paints drawables
 * into exactly those strips through drawVerticalLine and drawHorizontalLine. isLastRow picks the
 * items of the final row, which use lastDivider and lastDividerSize instead of the normal divider;
 * both getItemOffsets and the drawing passes call it, so spacing and drawing agree. The layout
 * manager is cast to GridLayoutManager throughout, so any other manager type throws
 * ClassCastException.
 */
package cn.e23.wellarix.fragment.first_page.child.sea.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 描绘分割线所使用的
     */
    private Drawable                                       divider;
    /**
     * 分割线的宽度
     */
    private int                                            dividerWidth;
    /**
     * 分割线的高度
     */
    private int                                            dividerHeight;
    /**
     * 最后一排的分割线的宽度/高度。
     * 最后一排对应的是GridLayoutManager的SpanCount以内。
     */
    private int                                            lastDividerSize;
    /**
     * 最后一排的分割线
     */
    private Drawable                                       lastDivider;

    /**
     * The int fields still hold their default of 0 when they are read here. So this sets both
     * drawables to transparent and all three sizes to 0, and with sizes of 0 getItemOffsets
     * reserves no space and onDraw skips every pass.
     */
    public DividerGridItemDecoration() {
        setDividers(new ColorDrawable(Color.TRANSPARENT), dividerWidth, dividerHeight, new ColorDrawable(Color.TRANSPARENT), lastDividerSize);
    }

    private void drawVerticalLine(Canvas c, View child, Drawable divider, int dividerWidth) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The strip starts just past the child's right margin, in the space that getItemOffsets
        // reserves on the right. It runs the full height of the child, top and bottom margins
        // included.
        final int left = child.getRight() + params.rightMargin;
        final int right = left + dividerWidth;
        final int top = child.getTop() - params.topMargin;
        final int bottom = child.getBottom() + params.bottomMargin;
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // A child is skipped only when all three tests fail: it is among the last spanCount
            // attached children, the grid scrolls horizontally, and isLastRow says it ends the
            // grid. In that case drawLastDividers paints its strip instead. The cheap index test
            // comes first, so isLastRow's loop over every adapter item runs only for trailing
            // children.
            if (i < childCount - ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() || parent.getLayoutManager().canScrollVertically() || isLastRow(parent, child) == false) {
                drawVerticalLine(c, child, divider, dividerWidth);
            }
        }
    }

    private void drawLastDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        // Only the last spanCount attached children can belong to the final row, so the scan
        // starts there. Horizontal grids get the last strip on the right of the item, vertical
        // grids get it below.
        for (int i = childCount - ((GridLayoutManager) parent.getLayoutManager()).getSpanCount(); i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isLastRow(parent, child) == true) {
                if (parent.getLayoutManager().canScrollHorizontally()) {
                    drawVerticalLine(c, child, lastDivider, lastDividerSize);
                } else if (parent.getLayoutManager().canScrollVertically()) {
                    drawHorizontalLine(c, child, lastDivider, lastDividerSize);
                }
            }
        }
    }

    private void drawHorizontalLine(Canvas c, View child, Drawable divider, int dividerHeight) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int left = child.getLeft() - params.leftMargin;
        final int right = child.getRight() + params.rightMargin;
        // Mirrors drawVerticalLine: the strip starts under the child's bottom margin and spans its
        // width plus the left and right margins.
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + dividerHeight;
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Same skip rule as drawVerticalDividers with the scroll direction swapped, so bottom
            // strips are left out for final-row items only in a vertical grid.
            if (i < childCount - ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() || parent.getLayoutManager().canScrollHorizontally() || isLastRow(parent, child) == false) {
                drawHorizontalLine(c, child, divider, dividerHeight);
            }
        }
    }

    /**
     * 设置分割线
     * @param divider 分割线样式
     * @param dividerWidth 分割线宽度
     * @param dividerHeight 分割线高度
     * @param lastDivider 最后一行的分割线样式
     * @param lastDividerSize 最后一行的分割线宽度（高度）
     */
    private void setDividers(Drawable divider, int dividerWidth, int dividerHeight, Drawable lastDivider, int lastDividerSize) {
        this.divider = divider;
        this.dividerWidth = dividerWidth;
        this.dividerHeight = dividerHeight;
        this.lastDivider = lastDivider;
        this.lastDividerSize = lastDividerSize;
    }

    /**
     * 判断当前item是否是最后一行（GridLayoutManager，考虑跨列）
     * @param parent RecyclerView
     * @param child item的View
     * @return 是否是最后一行
     */
    public boolean isLastRow(RecyclerView parent, View child) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup sizeLookup = glm.getSpanSizeLookup();
            // The totals below add span sizes rather than counting items, so items that cover
            // several columns are placed correctly.
            int lastChildPos = parent.getChildAdapterPosition(child);
            int count = glm.getItemCount();
            //下面的算法是可以保证计算的是绝对是否是最后一行
            if (lastChildPos >= count - glm.getSpanCount()) {
                int spanSum = 0;
                int currSpanSum = 0;
                for (int i = 0; i < count; i++) {
                    spanSum += sizeLookup.getSpanSize(i);
                    if (i <= lastChildPos) {
                        currSpanSum += sizeLookup.getSpanSize(i);
                    }
                }
                // The last row is spanSum % spanCount wide, or a full spanCount when that
                // remainder is 0. Example: spanCount 3 and seven items of span 1 give spanSum 7, a
                // last row 1 wide and a bound of 6. Position 6 has currSpanSum 7 and returns true;
                // position 5 has 6 and returns false.
                if (currSpanSum > spanSum - ((spanSum % glm.getSpanCount()) == 0 ? glm.getSpanCount() : spanSum % glm.getSpanCount())) {
                    return true;
                }
            }
        } else if (lm instanceof StaggeredGridLayoutManager) {
            // StaggeredGridLayoutManager 不判断最后一行
        }
        // StaggeredGridLayoutManager and every other manager fall through to false.
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        if (manager.canScrollHorizontally()) {
            if (isLastRow(parent, view)) {
                // In a horizontal grid, final-row items take lastDividerSize on the right. The
                // very last adapter item also gets no bottom offset, while the other final-row
                // items keep dividerHeight below them.
                if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                    outRect.set(0, 0, lastDividerSize, 0);
                } else {
                    outRect.set(0, 0, lastDividerSize, dividerHeight);
                }
            } else {
                outRect.set(0, 0, dividerWidth, dividerHeight);
            }
        } else if (manager.canScrollVertically()) {
            if (isLastRow(parent, view)) {
                // In a vertical grid the roles swap: final-row items take lastDividerSize below,
                // and the very last item gets no right offset.
                if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                    outRect.set(0, 0, 0, lastDividerSize);
                } else {
                    outRect.set(0, 0, dividerWidth, lastDividerSize);
                }
            } else {
                outRect.set(0, 0, dividerWidth, dividerHeight);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (divider == null) {
            return;
        }
        // Each pass runs only for a positive size, matching getItemOffsets, where a size of 0
        // reserves no space.
        if (dividerWidth > 0) {
            drawVerticalDividers(c, parent);
        }
        if (dividerHeight > 0) {
            drawHorizontalDividers(c, parent);
        }
        if (lastDividerSize > 0) {
            drawLastDividers(c, parent);
        }
    }
}
