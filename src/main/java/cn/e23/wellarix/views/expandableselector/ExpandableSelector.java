/*
 * Builds a vertical column of image buttons from a list of ExpandableMenuItem and lets the bottom
 * button show or hide the rest. showExpandableItems rebuilds both the child views and the buttons
 * list, wires each button's click by its captured index, then collapses. setExpanded changes
 * visibility for every button except the first. The expanded flag is shared between setExpanded
 * and the click handlers so that the first button toggles it. With an empty list there are no
 * buttons and nothing to toggle.
 */
package cn.e23.wellarix.views.expandableselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.e23.wellarix.databinding.ExpandableItemImageButtonBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of image buttons (layout expandable_item_image_button), one per ExpandableMenuItem. The first item
 * sits at the bottom and opens and closes the others above it; a tap on any other item goes to the listener
 * with that item's index.
 */
public class ExpandableSelector extends LinearLayout {

    public interface OnExpandableItemClickListener {
        void onExpandableItemClick(int index, View view);
    }

    private final List<ImageButton> buttons = new ArrayList<>();
    private OnExpandableItemClickListener listener;
    private boolean expanded;

    public ExpandableSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void showExpandableItems(List<ExpandableMenuItem> items) {
        removeAllViews();
        buttons.clear();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            ImageButton button = ExpandableItemImageButtonBinding.inflate(LayoutInflater.from(getContext()), this, false).getRoot();
            button.setImageResource(items.get(i).getResourceId());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 0) {
                        setExpanded(!expanded);
                    } else if (listener != null) {
                        listener.onExpandableItemClick(index, v);
                    }
                }
            });
            buttons.add(button);
            // Inserting at position 0 reverses the on-screen order. With three items, item 2 is on
            // top and item 0 at the bottom, while buttons keeps list order so its indices still
            // match the items.
            addView(button, 0);
        }
        setExpanded(false);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Starting at 1 keeps the toggle button visible at all times; GONE also frees the hidden
        // buttons' space, so the column shrinks to one button.
        for (int i = 1; i < buttons.size(); i++) {
            buttons.get(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public void setOnExpandableItemClickListener(OnExpandableItemClickListener listener) {
        this.listener = listener;
    }
}
