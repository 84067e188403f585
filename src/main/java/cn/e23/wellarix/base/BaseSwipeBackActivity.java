package cn.e23.wellarix.base;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

/**
 * Adds nothing to SwipeBackActivity; only the type name differs.
 */
public class BaseSwipeBackActivity extends SwipeBackActivity {
}
