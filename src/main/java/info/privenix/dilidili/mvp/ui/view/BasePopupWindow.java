/*
 * Base for a full-screen popup whose subclass supplies the content view and the show and dismiss
 * animators. This class adds a translucent mask behind that content and fades the mask in step
 * with those animators. showAt and hideWithAnimation each build their AnimatorSet on first use and
 * reuse it afterwards. The window is dismissed only when the dismiss animation ends, and the
 * dismissing flag blocks repeated hides until then. A touch interceptor turns short taps into
 * clicks on registered views or into a hide, and an OnShowListener is told of each visibility
 * change.
 */
package info.privenix.dilidili.mvp.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import info.privenix.dilidili.R;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class BasePopupWindow extends PopupWindow {


    protected Context context;
    private AnimatorSet showAnimator;
    private AnimatorSet dismissAnimator;
    /**
     * True from the start of the dismiss animation until it ends or is cancelled;
     * hideWithAnimation ignores calls while it is set.
     */
    private boolean dismissing = false;
    private View maskView;
    private OnShowListener showListener;
    /**
     * Paired by index with clickableRects: the rect at position i, in raw screen coordinates, is
     * the hit area of the view at position i. Both lists must therefore keep the same length and
     * order.
     */
    private List<View> clickableViews = null;
    private List<RectF> clickableRects = new ArrayList<>();

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        // createContentView must return a ViewGroup, or this cast throws ClassCastException,
        // because the mask is added into it.
        ViewGroup root = (ViewGroup) createContentView(LayoutInflater.from(this.context));
        maskView = new View(this.context);
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(ResUtil.getColor(R.color.mask_translucent_color));
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideWithAnimation();
            }
        });
        // Index 0 makes the mask the first child, so it is drawn beneath the subclass views and
        // gets only the taps that miss them, which hide the popup.
        root.addView(maskView, 0);
        this.setContentView(root);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setAnimationStyle(R.style.anim_null);
        this.setTouchInterceptor(new View.OnTouchListener() {
            float downX = 0;
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Timber.d("x:" + event.getX() + "; y:" + event.getY());
                // Events whose x and y are both positive go on to normal dispatch, as do all
                // events when there are no clickable views. Only the remaining events are handled
                // below, and they are consumed.
                if (event.getX() > 0 && event.getY() > 0 || EmptyUtil.isEmpty(clickableViews)) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP://抬起
                        // A tap counts only if the finger moved less than 20 pixels on each axis
                        // since ACTION_DOWN. For example, a down at (100, 200) and an up at (110,
                        // 215) differ by 10 and 15, so the first view whose rect contains the up
                        // point is clicked and the loop stops.
                        for (int i = 0; i < clickableViews.size(); i++) {
                            if (clickableRects.get(i).contains(event.getRawX(), event.getRawY()) &&
                                    Math.abs(event.getRawX() - downX) < 20 &&
                                    Math.abs(event.getRawY() - downY) < 20) {
                                clickableViews.get(i).performClick();
                                return true;
                            }
                        }
                        // A tap that hit no registered rect hides the popup. An up 30 pixels from
                        // its down does neither, and it becomes the new reference point.
                        if (Math.abs(event.getRawX() - downX) < 20 &&
                                Math.abs(event.getRawY() - downY) < 20) {
                            hideWithAnimation();
                        }
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                }
                return true;
            }
        });
    }


    /**
     * 设置内容View
     *
     * @param layoutInflater layoutInflater
     * @return View
     */
    public abstract View createContentView(LayoutInflater layoutInflater);

    public abstract List<Animator> createShowAnimators();

    public abstract List<Animator> createDismissAnimators();

    /**
     * 显示
     *
     * @param parent View
     */
    public void showAt(View parent, int xOff, int yOff) {
        // Calling this while the popup is already showing hides it with the dismiss animation
        // instead.
        if (!isShowing()) {
            if (showListener != null) {
                showListener.onVisibilityChanged(true);
            }
            this.showAtLocation(parent, Gravity.RIGHT, xOff, yOff);
            if (showAnimator == null) {
                showAnimator = new AnimatorSet();
                // Subclasses must return a mutable list, because the mask fade-in is appended to
                // it; a fixed-size list such as Arrays.asList would throw
                // UnsupportedOperationException.
                List<Animator> animators = createShowAnimators();
                if (EmptyUtil.isEmpty(animators)) {
                    // With no subclass animators, the window is shown without any animation, mask
                    // fade included; the mask, faded out by an earlier dismiss, is shown again, and
                    // the next show comes back here.
                    showAnimator = null;
                    maskView.setAlpha(1);
                    return;
                }
                animators.add(ObjectAnimator.ofFloat(maskView, "alpha", 0, 1));
                showAnimator.playTogether(animators);
                showAnimator.setInterpolator(new FastOutSlowInInterpolator());
                showAnimator.setDuration(300);
            }
            showAnimator.start();
        } else {
            hideWithAnimation();
        }
    }

    public void show(View parent) {
        showAt(parent, 0, 0);
    }

    public void hideWithAnimation() {
        if (!dismissing) {
            if (dismissAnimator == null) {
                dismissAnimator = new AnimatorSet();
                // Must be a non-null, mutable list, because the mask fade-out is appended to it.
                List<Animator> animators = createDismissAnimators();
                animators.add(ObjectAnimator.ofFloat(maskView, "alpha", 1, 0));
                dismissAnimator.playTogether(animators);
                dismissAnimator.setInterpolator(new FastOutSlowInInterpolator());
                dismissAnimator.setDuration(300);
                dismissAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        dismissing = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        dismissing = false;
                        // The window is dismissed only after the 300 ms animation finishes, and
                        // the listener hears false after that; a cancelled animation leaves the
                        // popup showing.
                        BasePopupWindow.this.dismiss();
                        if (showListener != null) {
                            showListener.onVisibilityChanged(false);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        dismissing = true;
                    }
                });
            }
            dismissAnimator.start();
        }
    }

    /**
     * Told true just before the window is shown and false once the dismiss animation has ended.
     */
    public interface OnShowListener {

        void onVisibilityChanged(boolean show);
    }
}
