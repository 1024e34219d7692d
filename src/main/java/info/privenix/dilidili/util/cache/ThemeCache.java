/*
 * Maps a stored theme index from 0 to 9 onto three parallel lookups: a style resource, a display
 * name and a toolbar color resource. The index is kept under "THEME" in the default preferences.
 * All three getters read it again on each call, so a change made by setTheme shows up on the next
 * call. Adding or removing a theme means updating all three switches together so they stay
 * aligned.
 */
package info.privenix.dilidili.util.cache;

import android.support.annotation.ColorRes;
import android.support.annotation.IntRange;

import info.privenix.dilidili.R;
import info.privenix.dilidili.util.SPUtils;

/**
 * App主题配置
 */
public class ThemeCache {

    /**
     * 保存指定位置的主题
     */
    public static void setTheme(@IntRange(from = 0, to = 9) int theme) {
        // IntRange is only a lint hint; an out-of-range value is still stored and later falls back
        // to the defaults below.
        SPUtils.getInstance().put("THEME", theme);
    }

    /**
     * 获取主题
     */
    public static int getTheme() {
        // Reads as 0, the default theme, when nothing is saved.
        return SPUtils.getInstance().getInt("THEME", 0);
    }

    /**
     * 获取主题样式
     */
    public static int getThemeStyle() {
        // Starts as the default style and has no case 0, so 0 and any index outside 1 to 9 fall
        // through to it. For example, a stored 12 gives AppTheme_Default and a stored 3 gives
        // AppTheme_Red.
        int style = R.style.AppTheme_Default;
        switch (getTheme()) {
            case 1:
                style = R.style.AppTheme_Pink;
                break;
            case 2:
                style = R.style.AppTheme_Green;
                break;
            case 3:
                style = R.style.AppTheme_Red;
                break;
            case 4:
                style = R.style.AppTheme_Cyan;
                break;
            case 5:
                style = R.style.AppTheme_Orange;
                break;
            case 6:
                style = R.style.AppTheme_Purple;
                break;
            case 7:
                style = R.style.AppTheme_Brown;
                break;
            case 8:
                style = R.style.AppTheme_Gray;
                break;
            case 9:
                style = R.style.AppTheme_Black;
                break;
        }
        return style;
    }

    /**
     * 获取主题名字
     */
    public static String getThemeName() {
        // The starting value equals the case-0 name, so an unknown index also gets that name.
        String name = "默认蓝";
        switch (getTheme()) {
            case 0:
                name = "默认蓝";
                break;
            case 1:
                name = "哔哩粉";
                break;
            case 2:
                name = "酷安绿";
                break;
            case 3:
                name = "姨妈红";
                break;
            case 4:
                name = "水鸭青";
                break;
            case 5:
                name = "伊藤诚";
                break;
            case 6:
                name = "基佬紫";
                break;
            case 7:
                name = "古铜棕";
                break;
            case 8:
                name = "低调灰";
                break;
            case 9:
                name = "炫酷黑";
                break;

        }
        return name;
    }

    /**
     * 获取主题颜色
     */
    @ColorRes
    public static int getThemeColor() {
        // Same fallback as the other two getters: an index outside 0 to 9 keeps colorToolbar,
        // while for example 4 gives colorToolbar_cyan.
        int color = R.color.colorToolbar;
        switch (getTheme()) {
            case 0:
                color = R.color.colorToolbar;
                break;
            case 1:
                color = R.color.colorToolbar_pink;
                break;
            case 2:
                color = R.color.colorToolbar_green;
                break;
            case 3:
                color = R.color.colorToolbar_red;
                break;
            case 4:
                color = R.color.colorToolbar_cyan;
                break;
            case 5:
                color = R.color.colorToolbar_orange;
                break;
            case 6:
                color = R.color.colorToolbar_purple;
                break;
            case 7:
                color = R.color.colorToolbar_brown;
                break;
            case 8:
                color = R.color.colorToolbar_gray;
                break;
            case 9:
                color = R.color.colorToolbar_black;
                break;
        }
        return color;
    }
}
