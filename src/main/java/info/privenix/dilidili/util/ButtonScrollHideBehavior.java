/*
 * Slides a FloatingActionButton off the bottom edge of its CoordinatorLayout when nested content
 * scrolls one way and back when it scrolls the other. Only vertical nested scrolls are accepted.
 * Each consumed scroll step starts a new linear translation animation toward the same target, so
 * repeated steps do not add up.
 */
package info.privenix.dilidili.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ButtonScrollHideBehavior extends FloatingActionButton.Behavior {

    /**
     * The two-argument constructor lets CoordinatorLayout create this behavior from a
     * layout_behavior attribute in XML.
     */
    @SuppressWarnings("unused")
    public ButtonScrollHideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Exact equality, so a scroll that reports both axes at once is rejected.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        // Positive dyConsumed (scrolling toward later content) hides, negative shows, and zero
        // changes nothing.
        if (dyConsumed > 0) hideButton(child);
        else if (dyConsumed < 0) showButton(child);
    }

    private void hideButton(FloatingActionButton button) {
        // The offset is height plus bottom margin so the button clears the edge fully; e.g. 56px
        // tall with a 16px margin moves down 72px. The cast needs the button's params to be
        // CoordinatorLayout params.
        int layoutMargin = ((CoordinatorLayout.LayoutParams) button.getLayoutParams()).bottomMargin;
        button.animate()
                .translationY(button.getHeight() + layoutMargin)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    private void showButton(FloatingActionButton button) {
        button.animate()
                .translationY(0)
                .setInterpolator(new LinearInterpolator())
                .start();
    }
}
