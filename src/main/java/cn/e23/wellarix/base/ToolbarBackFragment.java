/*
 * Adds nothing to BaseSupportFragment; it is that base under another name.
 */
package cn.e23.wellarix.base;

public class ToolbarBackFragment extends BaseSupportFragment {}
