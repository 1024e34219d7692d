/*
 * Builds a snackbar step by step: getInstance() shows it on the activity in front (its content
 * view), with(view) on the given view's window (so a CoordinatorLayout around it moves its
 * children). show() keeps the default colours; showSuccess/showWarning/showError colour the
 * background. Duration follows Snackbar's constants (short by default). With the snackbar fix
 * from the settings on, the bar is lifted above the navigation bar.
 */
package info.privenix.dilidili.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;

import info.privenix.dilidili.app.DiApplication;
import info.privenix.dilidili.util.cache.SnackbarCache;

public class SnackbarUtils {
    private static final int COLOR_SUCCESS = Color.parseColor("#4CAF50");
    private static final int COLOR_WARNING = Color.parseColor("#FF9800");
    private static final int COLOR_ERROR = Color.parseColor("#F44336");

    private View view;
    private CharSequence message = "";
    private int duration = Snackbar.LENGTH_SHORT;
    private CharSequence actionText;
    private View.OnClickListener actionListener;

    private SnackbarUtils(View view) {
        this.view = view;
    }

    /**
     * 显示在当前页面
     */
    public static SnackbarUtils getInstance() {
        return new SnackbarUtils(null);
    }

    /**
     * 显示在指定View所在页面
     */
    public static SnackbarUtils with(View view) {
        return new SnackbarUtils(view);
    }

    public SnackbarUtils setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public SnackbarUtils setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public SnackbarUtils setAction(CharSequence text, View.OnClickListener listener) {
        this.actionText = text;
        this.actionListener = listener;
        return this;
    }

    public Snackbar show() {
        return show(0);
    }

    public Snackbar showSuccess() {
        return show(COLOR_SUCCESS);
    }

    public Snackbar showWarning() {
        return show(COLOR_WARNING);
    }

    public Snackbar showError() {
        return show(COLOR_ERROR);
    }

    /**
     * @param backgroundColor 0 keeps the default background
     */
    private Snackbar show(int backgroundColor) {
        View target = view;
        if (target == null) {
            Activity activity = DiApplication.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            target = activity.findViewById(android.R.id.content);
        }
        if (target == null) {
            return null;
        }
        Snackbar snackbar = Snackbar.make(target, message, duration);
        if (actionText != null) {
            snackbar.setAction(actionText, actionListener);
        }
        View snackbarView = snackbar.getView();
        if (backgroundColor != 0) {
            snackbarView.setBackgroundColor(backgroundColor);
            snackbar.setActionTextColor(Color.WHITE);
        }
        if (SnackbarCache.isSnackbarFix() && snackbarView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams()).bottomMargin += getNavigationBarHeight();
        }
        snackbar.show();
        return snackbar;
    }

    private static int getNavigationBarHeight() {
        Resources resources = Utils.getApp().getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
