/*
 * Tells, for one play page, which of the resources the page loads is the video itself: a URL other
 * than the page whose path is a video file or playlist.
 */
package info.privenix.dilidili.util.video;

import info.privenix.dilidili.util.EmptyUtil;

import java.util.Locale;

public class VideoParse {
    private final String pageLink;

    private VideoParse(String pageLink) {
        this.pageLink = pageLink;
    }

    public static VideoParse create(String pageLink) {
        return new VideoParse(pageLink);
    }

    public boolean isVideoUrl(String url) {
        if (EmptyUtil.isEmpty(url) || url.equals(pageLink)) {
            return false;
        }
        String path = url.split("[?#]")[0].toLowerCase(Locale.US);
        return path.endsWith(".mp4") || path.endsWith(".m3u8") || path.endsWith(".flv");
    }
}
