// Stand-in for FlycoTabLayout: the listener told when a tab is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped and is now selected. */
    void onTabSelect(int position);

    /** The tab already selected was tapped again. */
    void onTabReselect(int position);
}
