/*
 * Playback helpers: whether an anime link can be kept (collected) from the play screen, and handing
 * a video URL to another app on the device.
 */
package info.privenix.dilidili.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class PlayUtils {

    /**
     * 番剧链接是否可用(收藏等需要番剧详情链接)
     */
    public static boolean isPlayable(String animeLink) {
        return EmptyUtil.isNotEmpty(animeLink) && animeLink.startsWith("http");
    }

    /**
     * 用第三方播放器打开视频地址
     */
    public static void playExternally(String videoUrl) {
        if (EmptyUtil.isEmpty(videoUrl)) {
            SnackbarUtils.getInstance().setMessage("还没有获取到视频地址!").showWarning();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Utils.getApp().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SnackbarUtils.getInstance().setMessage("没有找到可用的播放器!").showError();
        }
    }
}
