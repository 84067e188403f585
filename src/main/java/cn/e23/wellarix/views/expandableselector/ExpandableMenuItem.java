/*
 * Holds one drawable resource id, fixed at construction; ExpandableSelector reads it to set each
 * button's image.
 */
package cn.e23.wellarix.views.expandableselector;

/**
 * One entry of an expandable menu: the drawable it shows.
 */
public class ExpandableMenuItem {
    private final int resourceId;

    public ExpandableMenuItem(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
