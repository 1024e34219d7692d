/*
 * Bundles a color resource id, a color string and a theme resource id into one Serializable value,
 * so it can be written through Java serialization.
 */
package info.privenix.dilidili.mvp.model.entity;

import android.support.annotation.ColorRes;

import java.io.Serializable;

public class Theme implements Serializable {
    private int colorRes;
    private String color;
    private int themeRes;

    /**
     * All three values are stored unchecked, so a color string that doesn't match colorRes goes
     * undetected.
     */
    public Theme(int colorRes, String color, int themeRes) {
        this.colorRes = colorRes;
        this.color = color;
        this.themeRes = themeRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(@ColorRes int colorRes) {
        this.colorRes = colorRes;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getThemeRes() {
        return themeRes;
    }

    public void setThemeRes(int themeRes) {
        this.themeRes = themeRes;
    }
}
