// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): a list row that says which item
// layout type it is shown with.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
