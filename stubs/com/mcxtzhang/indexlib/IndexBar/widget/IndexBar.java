// Stand-in for IndexBar (com.mcxtzhang.indexlib): a column of index letters beside a list; touching
// a letter shows it in the hint view and scrolls the list to the first item filed under it.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexBar extends View {

    private static final String ALL_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexes = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> data;
    private TextView hintView;
    private boolean realIndex;
    private LinearLayoutManager layoutManager;
    private int headerCount;
    private int pressed = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Here the text size and colour are fixed and the XML attributes are ignored. The
        // library's IndexBar reads its text size and pressed background from attributes, and it
        // paints that background while pressed; this stub only bolds the touched letter.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        buildIndexes();
    }

    /** The view that shows the touched letter while a finger is down. */
    public IndexBar setmPressedShowTextView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    /** Shows only the letters the data uses, instead of A to Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.realIndex = needRealIndex;
        buildIndexes();
        return this;
    }

    /** The list's layout manager, scrolled when a letter is touched. */
    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Files each item under its letter and orders the list (in place) by letter and spelling. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
        if (data != null) {
            for (BaseIndexPinyinBean item : data) {
                item.index();
            }
            sort(data);
        }
        buildIndexes();
        return this;
    }

    /** Rows above the data in the list, skipped when scrolling to a letter. */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerCount = headerViewCount;
        return this;
    }

    private static <T extends BaseIndexPinyinBean> void sort(List<T> data) {
        Collections.sort(data, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                boolean other1 = "#".equals(o1.getIndexTag());
                boolean other2 = "#".equals(o2.getIndexTag());
                if (other1 != other2) {
                    return other1 ? 1 : -1;
                }
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        });
    }

    private void buildIndexes() {
        indexes.clear();
        if (realIndex) {
            if (data != null) {
                for (BaseIndexPinyinBean item : data) {
                    if (item.getIndexTag() != null && !indexes.contains(item.getIndexTag())) {
                        indexes.add(item.getIndexTag());
                    }
                }
            }
        } else {
            for (int i = 0; i < ALL_LETTERS.length(); i++) {
                indexes.add(String.valueOf(ALL_LETTERS.charAt(i)));
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) {
            return;
        }
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2;
            paint.setFakeBoldText(i == pressed);
            canvas.drawText(indexes.get(i), x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                if (index != pressed) {
                    pressed = index;
                    showIndex(indexes.get(index));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = -1;
                if (hintView != null) {
                    hintView.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showIndex(String letter) {
        if (hintView != null) {
            hintView.setVisibility(VISIBLE);
            hintView.setText(letter);
        }
        if (layoutManager == null || data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (letter.equals(data.get(i).getIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i + headerCount, 0);
                return;
            }
        }
    }
}
