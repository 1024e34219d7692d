/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): written from this app's callers.
 * One banner page: the views are looked up once in initView, then updateUI fills them.
 */
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
