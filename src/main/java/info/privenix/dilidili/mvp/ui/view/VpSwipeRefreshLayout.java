/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it moves farther sideways than up or
 * down, so a horizontally scrolling child keeps that gesture while vertical pulls still reach the
 * refresh handling.
 */
package info.privenix.dilidili.mvp.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout{

    private final int touchSlop;

    private float downX;
    private float downY;
    /**
     * Set once a gesture is judged horizontal; every later move of that gesture is refused until
     * up, cancel or the next down.
     */
    private boolean horizontalDrag;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                final float y = ev.getY();
                final float x = ev.getX();
                final float yDiff = Math.abs(y - downY);
                final float xDiff = Math.abs(x - downX);
                // Leave mostly horizontal drags to the child (e.g. a ViewPager)
                if (xDiff > touchSlop && xDiff > yDiff) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                horizontalDrag = false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
