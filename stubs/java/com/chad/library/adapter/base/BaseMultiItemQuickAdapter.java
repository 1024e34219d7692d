// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): written from this app's callers; an
// adapter whose items pick their layout by MultiItemEntity.getItemType().
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int itemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K createItemHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            // An unregistered type throws IllegalStateException here; the library instead inflates
            // its not-found sentinel layout id, which fails inside the inflater.
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return createHolder(parent, layoutResId);
    }
}
