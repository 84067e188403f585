// Stand-in for Fragmentation's swipe-back part (me.yokeyword.fragmentation_swipeback): a fragment whose view,
// once wrapped by attachToSwipeBack, can be swiped away from the left edge, which pops it.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class SwipeBackFragment extends SupportFragment {

    private SwipeBackLayout swipeBackLayout;
    private boolean swipeBackEnabled = true;

    public View attachToSwipeBack(View view) {
        swipeBackLayout = new SwipeBackLayout(getContext()) {
            @Override
            protected void onSwipedBack() {
                getParentFragmentManager().popBackStack();
            }
        };
        swipeBackLayout.setEnableGesture(swipeBackEnabled);
        swipeBackLayout.addView(view);
        return swipeBackLayout;
    }

    public void setSwipeBackEnabled(boolean enable) {
        swipeBackEnabled = enable;
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(enable);
        }
    }
}
