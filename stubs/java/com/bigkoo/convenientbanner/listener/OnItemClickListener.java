/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): written from this app's callers.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
