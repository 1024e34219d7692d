/*
 * Stand-in for ENViews (moe.codeest.enviews): written from this app's callers. A loading mark:
 * a ring, with an arc that turns round it between start() and reset().
 */
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ENDownloadView extends View {
    private static final long TURN_MILLIS = 1000;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mTurning;
    private long mStartTime;

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(0x66FFFFFF);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.WHITE);
    }

    /**
     * ENViews' start() plays a download animation with an arrow; this stub only sets an arc
     * turning round the ring.
     */
    public void start() {
        mTurning = true;
        mStartTime = System.currentTimeMillis();
        invalidate();
    }

    public void reset() {
        mTurning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mBgPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        canvas.drawOval(mRect, mBgPaint);
        if (mTurning) {
            long elapsed = (System.currentTimeMillis() - mStartTime) % TURN_MILLIS;
            canvas.drawArc(mRect, 360f * elapsed / TURN_MILLIS - 90f, 90f, false, mArcPaint);
            if (isShown()) {
                postInvalidateOnAnimation();
            }
        }
    }
}
