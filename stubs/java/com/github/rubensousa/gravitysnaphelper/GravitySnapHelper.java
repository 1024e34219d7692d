/*
 * Stand-in for GravitySnapHelper (com.github.rubensousa.gravitysnaphelper): written from this
 * app's callers. Snaps a linear RecyclerView so that the item nearest the START/END (or
 * TOP/BOTTOM) edge lines up with that edge (left-to-right layouts: START is the left edge);
 * other gravities snap to the centre. Without
 * enableSnapLastItem, no snap happens once the last item is fully shown. The SnapListener hears
 * the adapter position each time a scroll settles on a new item.
 */
package com.github.rubensousa.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;
    private final boolean enableSnapLastItem;
    private final SnapListener listener;
    private int lastSnappedPosition = RecyclerView.NO_POSITION;

    public GravitySnapHelper(int gravity) {
        this(gravity, false, null);
    }

    public GravitySnapHelper(int gravity, boolean enableSnapLastItem, @Nullable SnapListener snapListener) {
        this.gravity = gravity;
        this.enableSnapLastItem = enableSnapLastItem;
        this.listener = snapListener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null) {
            if (listener != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            View snapView = findEdgeView(rv.getLayoutManager());
                            int position = snapView == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(snapView);
                            if (position != RecyclerView.NO_POSITION && position != lastSnappedPosition) {
                                lastSnappedPosition = position;
                                listener.onSnap(position);
                            }
                        }
                    }
                });
            }
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!isEdgeGravity()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        int[] out = new int[2];
        OrientationHelper helper = helperFor(layoutManager);
        if (snapsToStart()) {
            out[layoutManager.canScrollHorizontally() ? 0 : 1] =
                    helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        } else {
            out[layoutManager.canScrollHorizontally() ? 0 : 1] =
                    helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!isEdgeGravity()) {
            return super.findSnapView(layoutManager);
        }
        return findEdgeView(layoutManager);
    }

    private View findEdgeView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return null;
        }
        if (!isEdgeGravity()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = helperFor(layoutManager);
        boolean toStart = snapsToStart();
        // With a reversed layout the item at the start edge is the last one in adapter order.
        boolean firstItem = toStart != llm.getReverseLayout();
        int lastPosition = llm.getItemCount() - 1;
        if (!enableSnapLastItem) {
            int edgeItem = firstItem ? llm.findLastCompletelyVisibleItemPosition() : llm.findFirstCompletelyVisibleItemPosition();
            if (edgeItem == (firstItem ? lastPosition : 0)) {
                return null;
            }
        }
        int position = firstItem ? llm.findFirstVisibleItemPosition() : llm.findLastVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        View child = llm.findViewByPosition(position);
        if (child == null) {
            return null;
        }
        int size = helper.getDecoratedMeasurement(child);
        int visible = toStart ? helper.getDecoratedEnd(child) - helper.getStartAfterPadding()
                : helper.getEndAfterPadding() - helper.getDecoratedStart(child);
        if (visible * 2 >= size) {
            return child;
        }
        // Less than half of the edge item shows: snap to its neighbour instead.
        int next = firstItem ? position + 1 : position - 1;
        return next < 0 || next > lastPosition ? child : llm.findViewByPosition(next);
    }

    private boolean isEdgeGravity() {
        return gravity == Gravity.START || gravity == Gravity.END || gravity == Gravity.TOP
                || gravity == Gravity.BOTTOM || gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    private boolean snapsToStart() {
        switch (gravity) {
            case Gravity.START:
            case Gravity.LEFT:
            case Gravity.TOP:
                return true;
            default:
                return false;
        }
    }

    private OrientationHelper helperFor(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(layoutManager)
                : OrientationHelper.createVerticalHelper(layoutManager);
    }

    public interface SnapListener {
        void onSnap(int position);
    }
}
