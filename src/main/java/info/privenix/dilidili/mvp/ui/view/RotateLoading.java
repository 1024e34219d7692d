/*
 * A loading spinner: two opposite arcs turning around the centre while started. setStart only
 * records whether it should turn (and draws it still); start makes it turn, stop halts it and
 * then runs the given action, if any.
 */
package info.privenix.dilidili.mvp.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import info.privenix.dilidili.util.SizeUtils;

public class RotateLoading extends View {
    /**
     * Each of the two arcs spans 90 degrees, so together they cover half of the circle.
     */
    private static final int ARC_SWEEP = 90;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Current rotation in degrees, from 0 to 360, written by the animator and read by onDraw.
     */
    private float angle;
    /**
     * Decides only whether onDraw paints the arcs; turning depends on the animator.
     */
    private boolean isStart;
    private ValueAnimator animator;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width is also the inset used in onSizeChanged, so the rounded ends stay
        // inside the view.
        paint.setStrokeWidth(SizeUtils.dp2px(4));
    }

    public void setStart(boolean start) {
        isStart = start;
        invalidate();
    }

    public void start() {
        isStart = true;
        // The animator is built on the first start and then reused; while it is running, further
        // start calls do not restart it.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                // Linear over 1000 ms, so after half a second the angle is 180; the arcs make one
                // full turn per second.
                angle = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
        invalidate();
    }

    /**
     * @param onStopped run once turning has stopped; may be null
     */
    public void stop(@Nullable Runnable onStopped) {
        isStart = false;
        if (animator != null) {
            // cancel leaves angle where it stopped, so a later setStart(true) draws the arcs still
            // at that angle.
            animator.cancel();
        }
        invalidate();
        // The action runs right away on the calling thread, after the redraw has been requested.
        if (onStopped != null) {
            onStopped.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animation when the view leaves the window; isStart keeps its value.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = paint.getStrokeWidth();
        // Example: a 100x100 view with an 8px stroke draws its arcs in the box from 8 to 92.
        arcBounds.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStart) {
            return;
        }
        // The second arc starts 180 degrees after the first, so the two stay opposite while they
        // turn.
        canvas.drawArc(arcBounds, angle, ARC_SWEEP, false, paint);
        canvas.drawArc(arcBounds, angle + 180, ARC_SWEEP, false, paint);
    }
}
