/*
 * Stand-in for GravitySnapHelper (com.github.rubensousa.gravitysnaphelper): written from this
 * app's callers. Snaps a linear RecyclerView (not reversed) so that the item nearest the start
 * edge lines up with it: the app asks for Gravity.START only, without snapping the last item, and
 * its SnapListener does nothing, so gravity and listener are not kept. No snap happens once the
 * last item is fully shown.
 */
package com.github.rubensousa.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {

    public GravitySnapHelper(int gravity, boolean enableSnapLastItem, @Nullable SnapListener snapListener) {
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        OrientationHelper helper = helperFor(layoutManager);
        out[layoutManager.canScrollHorizontally() ? 0 : 1] =
                helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return null;
        }
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        if (llm.findLastCompletelyVisibleItemPosition() == llm.getItemCount() - 1) {
            return null;
        }
        View child = llm.findViewByPosition(llm.findFirstVisibleItemPosition());
        if (child == null) {
            return null;
        }
        OrientationHelper helper = helperFor(layoutManager);
        int visible = helper.getDecoratedEnd(child) - helper.getStartAfterPadding();
        if (visible * 2 >= helper.getDecoratedMeasurement(child)) {
            return child;
        }
        // Less than half of the first item shows: snap to the next one instead.
        return llm.findViewByPosition(llm.getPosition(child) + 1);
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
