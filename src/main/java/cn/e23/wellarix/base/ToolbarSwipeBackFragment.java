/*
 * Adds nothing to BaseSwipeBackFragment; it is that base under another name.
 */
package cn.e23.wellarix.base;

public class ToolbarSwipeBackFragment extends BaseSwipeBackFragment {
}
