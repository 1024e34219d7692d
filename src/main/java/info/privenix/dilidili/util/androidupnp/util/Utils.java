/*
 * Null checks, plus conversion between millisecond durations and the "hours:minutes:seconds" text
 * form.
 */
package info.privenix.dilidili.util.androidupnp.util;

import java.util.Formatter;
import java.util.Locale;

public class Utils {

    /**
     * 判断是否为空
     */
    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * 判断是否不为空
     */
    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    /**
     * 将毫秒时间转换成 00:00:00
     */
    public static String formatDuration(int duration) {
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder, Locale.getDefault());
        // Milliseconds are truncated to whole seconds first. For example, 3725999 ms becomes 3725
        // s, which gives 1 h, 2 min, 5 s and "01:02:05". Hours do not wrap, so 100 hours prints as
        // "100".
        duration = duration / 1000;
        int seconds = duration % 60;
        int minutes = (duration / 60) % 60;
        int hours = duration / 3600;
        builder.setLength(0);
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * 将 00:00:00 转换成毫秒
     */
    public static int parseDuration(String duration) {
        int millis = 0;
        if (!isNull(duration)) {
            String[] split = duration.split(":");
            // Input with fewer than three colon-separated parts yields 0. "01:02:05" gives
            // (3600+120+5)*1000 = 3725000. A non-numeric part makes Integer.valueOf throw
            // NumberFormatException, which is not caught here.
            if (split.length >= 3) {
                millis = (Integer.valueOf(split[0]) * 3600 + Integer.valueOf(split[1]) * 60
                        + Integer.valueOf(split[2])) * 1000;
            }
        }
        return millis;
    }


}
