/*
 * Builds a slide-in playback settings popup with a row of speed choices, a row of picture-size
 * choices and a bottom-progress switch, forwarding each choice to the OnPlayClickListener given at
 * construction. createContentView must run before populateOptions, because it assigns the layouts
 * that populateOptions fills, and it starts the switch from PlayerCache.isBottomProgress().
 * Choosing an option recolours labels, stores the new value and closes the popup.
 */
package info.privenix.dilidili.mvp.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import info.privenix.dilidili.R;
import info.privenix.dilidili.util.ScreenUtils;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.cache.PlayerCache;

import java.util.ArrayList;
import java.util.List;

public class PlayPopupWindow extends BasePopupWindow {
    ScrollView scrollView;
    SwitchCompat progressSwitch;
    QMUIFloatLayout speedLayout;
    QMUIFloatLayout ratioLayout;

    private int padding = SizeUtils.dp2px(5f);
    /**
     * Current speed; it must be one of the values in speeds, since the click handler finds the old
     * label with speeds.indexOf. It starts at 1.0, which is child index 1.
     */
    private float speed = 1.0f;
    /**
     * Current picture code, looked up in ratios the same way; it starts at 0, which is child index
     * 0.
     */
    private int selectedRatio = 0;
    List<Float> speeds = new ArrayList<Float>() {
        {
            add(0.5f);
            add(1.0f);
            add(1.5f);
            add(2.0f);
            add(2.5f);
            add(3.0f);
        }
    };
    /**
     * Codes passed unchanged to onRatioSelected; populateOptions turns them into label text.
     */
    List<Integer> ratios = new ArrayList<Integer>() {
        {
            add(0);
            add(1);
            add(2);
            add(4);
            add(-4);
        }
    };

    OnPlayClickListener clickListener;

    public PlayPopupWindow(Context context, OnPlayClickListener listener) {
        super(context);
        this.clickListener = listener;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View popupView = inflater.inflate(R.layout.popup_play, null);
        speedLayout = popupView.findViewById(R.id.qfl_speed);
        ratioLayout = popupView.findViewById(R.id.qfl_pic);
        scrollView = popupView.findViewById(R.id.sv_parent);
        progressSwitch = popupView.findViewById(R.id.sc_progress);
        progressSwitch.setChecked(PlayerCache.isBottomProgress());
        progressSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Only reports the new state; nothing here writes it back to PlayerCache.
            if (clickListener != null) {
                clickListener.onProgressToggled(isChecked);
            }
        });
        return popupView;
    }

    /**
     * Appends labels without clearing the layouts, and the click handlers find the old label by
     * list position, so both layouts are expected to start empty.
     */
    public void populateOptions() {
        //速度模块
        for (final Float speedOption : speeds) {
            final TextView textView = new TextView(context);
            // Labels read as the float'speedOption string form plus x, for example 0.5x or 1.0x.
            textView.setText(speedOption + "x");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTag(speedOption);
            textView.setPadding(padding, padding, padding, padding);
            // compareTo against the unboxed speed highlights the exact match, which is 1.0 on the
            // first build.
            if (speedOption.compareTo(speed) == 0) {
                textView.setTextColor(Color.GREEN);
            } else {
                textView.setTextColor(Color.WHITE);
            }
            textView.setOnClickListener(view -> {
                Float newSpeed = (Float) view.getTag();
                // With speed 1.0 and a tap on 2.0, the label at index 1 turns white, the 2.0 label
                // turns green, and then the listener gets 2.0.
                TextView oldSelectedTextView = (TextView) speedLayout.getChildAt(speeds.indexOf(speed));
                oldSelectedTextView.setTextColor(Color.WHITE);
                ((TextView) view).setTextColor(Color.GREEN);
                speed = newSpeed;
                clickListener.onSpeedSelected(newSpeed);
                hideWithAnimation();
            });
            speedLayout.addView(textView);
        }

        //图像
        for (final Integer ratio : ratios) {
            TextView textView = new TextView(context);
            String label = "";
            // Each code in ratios has a case; -4 stretches the picture to the screen.
            switch (ratio) {
                case 0:
                    label = "自适应";
                    break;
                case 1:
                    label = "16 : 9";
                    break;
                case 2:
                    label = "4 : 3";
                    break;
                case 4:
                    label = "铺满屏幕";
                    break;
                case -4:
                    label = "拉伸铺满";
                    break;
            }
            textView.setText(label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTag(ratio);
            textView.setPadding(padding, padding, padding, padding);
            if (ratio == selectedRatio) {
                textView.setTextColor(Color.GREEN);
            } else {
                textView.setTextColor(Color.WHITE);
            }
            textView.setOnClickListener(view -> {
                Integer newRatio = (Integer) view.getTag();
                // Tapping the selected label again turns it white and then green, so it stays
                // highlighted and the listener is still called.
                TextView oldSelectedTextView = (TextView) ratioLayout.getChildAt(ratios.indexOf(selectedRatio));
                oldSelectedTextView.setTextColor(Color.WHITE);
                ((TextView) view).setTextColor(Color.GREEN);
                selectedRatio = newRatio;
                clickListener.onRatioSelected(newRatio);
                hideWithAnimation();
            });
            ratioLayout.addView(textView);
        }

    }

    @Override
    public List<Animator> createShowAnimators() {
        return new ArrayList<Animator>() {
            {
                add(ObjectAnimator.ofFloat(scrollView, "translationX", ScreenUtils.getScreenWidth(), 0));
            }
        };
    }

    @Override
    public List<Animator> createDismissAnimators() {
        return new ArrayList<Animator>() {
            {
                add(ObjectAnimator.ofFloat(scrollView, "translationX", 0, ScreenUtils.getScreenWidth()));
            }
        };
    }

    public interface OnPlayClickListener {
        void onSpeedSelected(Float speed);

        void onRatioSelected(Integer ratio);

        void onProgressToggled(boolean isShow);
    }
}
