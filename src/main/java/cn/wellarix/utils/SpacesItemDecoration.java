/*
 * Adds uniform spacing around RecyclerView items.
 */
package cn.wellarix.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemDecoration
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;//间距

    public SpacesItemDecoration(int spacing){

        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //设定下方和右侧的间距
        outRect.top = 0;
        // Every item gets spacing below and to its right, and only the item at layout position 0
        // also gets spacing on its left. For example, with spacing 8 in a horizontal row, both
        // outer edges and every gap are 8, not 16.
        outRect.bottom = spacing;
        outRect.right = spacing;

        //只有第一个Item左边留出间距
        if (parent.getChildLayoutPosition(view) == 0)
            outRect.left = spacing;
        else
            outRect.left = 0;
    }

}
