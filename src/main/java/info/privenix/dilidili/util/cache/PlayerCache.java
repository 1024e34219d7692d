/*
 * Stores player settings in their own "player" preferences file: auto-play, the default player as
 * an int (0 if unset) and whether the bottom progress bar shows. Both boolean settings read as
 * true until set.
 */
package info.privenix.dilidili.util.cache;

import info.privenix.dilidili.util.SPUtils;

/**
 * 播放器配置
 */
public class PlayerCache {

    /**
     * Every accessor goes through here, so all player keys stay in the one file.
     */
    private static SPUtils getPreferences() {
        return SPUtils.getInstance("player");
    }

    /**
     * 是否自动播放
     */
    public static void setAutoPlay(boolean autoPlay) {
        getPreferences().put("AUTO_PLAY", autoPlay);
    }

    public static boolean isAutoPlay() {
        return getPreferences().getBoolean("AUTO_PLAY", true);
    }

    /**
     * 默认播放器
     */
    public static void setPlayDefault(int player) {
        getPreferences().put("PLAY_DEFAULT", player);

    }

    public static int getPlayDefault() {
        return getPreferences().getInt("PLAY_DEFAULT", 0);
    }

    /**
     * 是否显示进度条bottom progress
     */
    public static void setBottomProgress(boolean bottomProgress) {
        getPreferences().put("BOTTOM_PROGRESS", bottomProgress);
    }

    public static boolean isBottomProgress() {
        return getPreferences().getBoolean("BOTTOM_PROGRESS", true);
    }
}
