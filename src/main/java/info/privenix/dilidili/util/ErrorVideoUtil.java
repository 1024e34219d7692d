/*
 * Flags video URLs found in a fixed static list, matching whole strings rather than substrings,
 * and logs each match.
 */
package info.privenix.dilidili.util;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ErrorVideoUtil {

    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass that holds the single
     * entry.
     */
    private static List<String> errorUrls = new ArrayList<String>() {
        {
            add("https://data.video.iqiyi.com/v.mp4");
        }
    };

    public static boolean isErrorVideo(String videoUrl) {
        if (errorUrls.contains(videoUrl)) {
            Timber.d("error video url: " + videoUrl);
            return true;
        }
        return false;
    }
}
