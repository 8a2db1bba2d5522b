/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in a fitting form): a row that
 * names its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
