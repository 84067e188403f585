/*
 * A horizontal LinearLayout of TabItemView children of equal width. addItem gives each tab its
 * index and a click handler that calls setCurrentItem. setCurrentItem moves the selected state
 * from the old tab to the new one and reports both indices to the listener.
 */
package cn.e23.wellarix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's row of tabs. Tapping a tab, or setCurrentItem, selects it and tells the
 * listener the new and the previous position.
 */
public class BottomBar extends LinearLayout {
    private final List<TabItemView> tabs = new ArrayList<>();
    /**
     * Starts at 0 without marking tab 0 selected, and setCurrentItem(0) then returns early, so it
     * cannot be used to select tab 0 at the start.
     */
    private int currentPosition = 0;
    private OnTabSelectedListener listener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final TabItemView tab) {
        // The index is the count before adding, so tabs are numbered 0, 1, 2 in the order they are
        // added.
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(tab.getTabPosition());
            }
        });
        tabs.add(tab);
        // Width 0 with weight 1 shares the row equally among the tabs.
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public TabItemView getTab(int position) {
        // List.get throws for a position that has not been added.
        return tabs.get(position);
    }

    /**
     * Selecting the tab already selected does nothing.
     */
    public void setCurrentItem(int position) {
        // This also means a tap on the current tab reaches no listener.
        if (position == currentPosition) {
            return;
        }
        int prePosition = currentPosition;
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
        if (listener != null) {
            listener.onTabSelected(position, prePosition);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);
    }
}
