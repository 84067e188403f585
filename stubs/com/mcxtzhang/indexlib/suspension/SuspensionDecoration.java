// Stand-in for IndexBar (com.mcxtzhang.indexlib): a list decoration that puts a letter bar above
// the first item of each letter, and keeps the current letter's bar pinned at the top.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barHeight;
    private final int textLeft;
    private List<? extends BaseIndexPinyinBean> data;
    private int headerCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> data) {
        // The bar height, colours and text size are fixed in this stub, whereas the library's
        // decoration has setters for the title height, background colour, font colour and font
        // size.
        float density = context.getResources().getDisplayMetrics().density;
        this.data = data;
        barHeight = (int) (30 * density);
        textLeft = (int) (16 * density);
        barPaint.setColor(0xFFEEEEEE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Rows above the data in the list; they get no letter bar. */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
        return this;
    }

    /** The letter of data row at list position, or null outside the data. */
    private String tagAt(int position) {
        int index = position - headerCount;
        if (data == null || index < 0 || index >= data.size()) {
            return null;
        }
        return data.get(index).getIndexTag();
    }

    private boolean startsGroup(int position) {
        String tag = tagAt(position);
        return tag != null && (position - headerCount == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsGroup(position) ? barHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - lp.topMargin;
                drawBar(c, parent, bottom - barHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The pinned bar is pushed up by the next letter's bar as it arrives.
        String next = tagAt(position + 1);
        if (next != null && !next.equals(tag) && first.getBottom() < top + barHeight) {
            top = first.getBottom() - barHeight;
        }
        drawBar(c, parent, top, tag);
    }

    private void drawBar(Canvas c, RecyclerView parent, int top, String tag) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + barHeight, barPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        c.drawText(tag, parent.getPaddingLeft() + textLeft,
                top + barHeight / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
