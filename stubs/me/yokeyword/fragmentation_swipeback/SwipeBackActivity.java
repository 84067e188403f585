// Stand-in for Fragmentation's swipe-back part (me.yokeyword.fragmentation_swipeback): an activity whose
// content can be swiped away from the screen edge, which finishes it.
package me.yokeyword.fragmentation_swipeback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class SwipeBackActivity extends SupportActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this) {
            @Override
            protected boolean canSwipe() {
                return super.canSwipe() && swipeBackPriority();
            }

            @Override
            protected void onSwipedBack() {
                finish();
            }
        };
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Moves the content set in onCreate into the swipe-back layout.
        ViewGroup content = findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            swipeBackLayout.addView(child);
        }
        content.addView(swipeBackLayout);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Whether the activity's own swipe-back is on: only while no fragment is started on top of its root, so
     * that a started fragment is swiped away first.
     */
    public boolean swipeBackPriority() {
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }
}
