// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): written from this app's callers; an
// item that tells a BaseMultiItemQuickAdapter which layout it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
