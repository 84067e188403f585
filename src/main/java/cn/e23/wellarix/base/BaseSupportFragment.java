/*
 * Keeps the host activity from onAttach so subclasses can use it as a FragmentActivity context in
 * every later callback.
 */
package cn.e23.wellarix.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * Base of the app's fragments. Swipe-back stays off until a subclass wraps its view with
 * attachToSwipeBack.
 */
public class BaseSupportFragment extends SwipeBackFragment {
    protected FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }
}
