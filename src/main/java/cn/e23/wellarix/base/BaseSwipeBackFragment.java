package cn.e23.wellarix.base;

/**
 * Adds nothing to BaseSupportFragment; subclasses wrap their view with attachToSwipeBack.
 */
public class BaseSwipeBackFragment extends BaseSupportFragment {
}
