/*
 * Covers PlayDetailActivity2 opened through openPlay: episode and line buttons, comments and
 * collecting against the backend, each site's page shape, watch history and resume, and switching
 * lines and episodes. The episode buttons sit in a layout inside the private headerView, reached
 * by reflection. The current episode is the button whose tag is null. Progress is stored as a
 * PlayHistory row keyed by the episode link, with duration holding the position in milliseconds
 * and total the video's length. The video is handed in through onVideoCaught, and the lifecycle is
 * driven through the controller that start() recorded.
 */
package info.privenix.dilidili.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.PlayHistory;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity2;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.WifiWarnCache;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PlayDetailTest extends PlayTestSupport {

    static ViewGroup episodes(PlayDetailActivity2 a) throws Exception {
        // Throws if the activity has no headerView field anywhere in its class chain; field()
        // walks up to Object before giving up.
        return ((View) field(a, "headerView")).findViewById(R.id.qfl_episode);
    }

    static ViewGroup lines(PlayDetailActivity2 a) {
        return a.findViewById(R.id.qfl_lines);
    }

    static String progress(PlayDetailActivity2 a) {
        return ((TextView) a.findViewById(R.id.tv_progress)).getText().toString();
    }

    /** The backend's play detail: episodes with the current one marked, two lines, comments, collect. */
    @Test
    public void backendDetailShowsEpisodesLinesCommentsAndCollect() throws Exception {
        UserInfo user = signUp("p");
        // The comment is posted before the screen opens, so the screen's first comment load
        // already includes it.
        call("POST", "comment", "uid", String.valueOf(user.getUid()), "link", episode(1, 2), "content", "这一集真好看", "isDetail", "false");
        PlayDetailActivity2 a = openPlay("星屑回廊", anime(1), episode(1, 2));

        ViewGroup episodes = episodes(a);
        // Episode 2 of anime 1 was opened, so the button at index 1 carries its name and is the
        // one without a tag.
        assertEquals(8, episodes.getChildCount());
        assertEquals("第02集", ((TextView) episodes.getChildAt(1)).getText().toString());
        assertNull(episodes.getChildAt(1).getTag());
        assertEquals(Arrays.asList("线路1", "线路2"), texts(lines(a)));
        CommentAdapter comments = (CommentAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        waitFor(() -> !comments.getData().isEmpty());
        assertEquals("这一集真好看", comments.getData().get(0).getContent());

        View collect = a.findViewById(R.id.iv_collect);
        waitFor(() -> collect.getVisibility() == View.VISIBLE);
        // The collect button stays disabled while its request runs and turns enabled again when
        // the request ends; the backend must then report the anime as collected.
        collect.performClick();
        assertFalse(collect.isEnabled());
        waitFor(collect::isEnabled);
        assertTrue(new Gson().fromJson(call("GET", "account/isCollect", "uid", String.valueOf(user.getUid()), "url", anime(1)), JsonObject.class).get("collect").getAsBoolean());

        // A posted comment shows at the top, stamped on the 24-hour clock: in a zone where it is afternoon now.
        TimeZone zone = TimeZone.getDefault();
        // The offset is 14 minus the current UTC hour, which puts local time at 14:xx. At 03:xx
        // UTC the offset is +11, and at 20:xx UTC it is -6. Across all hours the offset runs from
        // -9 to +14, inside ZoneOffset's range. An afternoon hour reads 14 on the 24-hour clock
        // and 02 on the 12-hour one, so the stamp's format is told apart.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(14 - Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneOffset.UTC).getHour())));
        try {
            a.findViewById(R.id.fab_comment).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.getInputEditText().setText("好看");
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            waitFor(() -> "好看".equals(comments.getData().get(0).getContent()));
            // The expected hour is formatted in the temporary zone. The first 13 characters of the
            // stamp, as in 2000-01-01 14, cover the date and the hour.
            String hour = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(System.currentTimeMillis()));
            assertEquals(hour, comments.getData().get(0).getCreateTime().substring(0, 13));
        } finally {
            // The default time zone is process-wide, so it is restored even when an assert fails.
            TimeZone.setDefault(zone);
        }
    }

    /** Each site shape gives the episodes (current one marked) and its lines. */
    @Test
    public void eachSiteShapeShowsEpisodesAndLines() throws Exception {
        // Each row holds a page URL for episode 3 of anime 2 in one site's link shape and the
        // number of line buttons expected; the fcdm shape gives none.
        String[][] shapes = {
                {base() + "imomoe/player/2-0-3.html", "2"},
                {base() + "fcdm/play/2-3.html", "0"},
                {base() + "x4jdm/play/2-0-3.html", "2"},
                {base() + "bimibimi/bangumi/2/play/1/3/", "2"},
        };
        for (String[] shape : shapes) {
            PlayDetailActivity2 a = openPlay("风之旅团", null, shape[0]);
            ViewGroup episodes = episodes(a);
            // Each shape must give 12 episode buttons. Index 2 is episode 3, the one opened, so it
            // must be untagged; shape[0] as the assert message names the failing site.
            waitFor(() -> episodes.getChildCount() == 12);
            assertEquals(shape[0], "第03集", ((TextView) episodes.getChildAt(2)).getText().toString());
            assertNull(shape[0], episodes.getChildAt(2).getTag());
            assertEquals(shape[0], Integer.parseInt(shape[1]), lines(a).getChildCount());
        }
    }

    /** A found video plays; the watch history reaches the stub; playback resumes at the saved position. */
    @Test
    public void playingPostsHistoryAndResumesAtTheSavedPosition() throws Exception {
        UserInfo user = signUp("p");
        WifiWarnCache.setWifiWarn(false);
        // A saved position of 90 s in a 24-minute video (1,440,000 ms) is stored before the screen
        // opens, so playback has to start at or past that point.
        Utils.getDaoSession().getPlayHistoryDao().insertOrReplace(new PlayHistory(episode(4, 31), 90_000, 1_440_000));

        // episode 31 sits behind the list's expand button; the history still gets its name
        PlayDetailActivity2 a = openPlay("青竹剑侠传", anime(4), episode(4, 31));
        a.onVideoCaught(base() + "video/4-31.mp4");
        waitFor(() -> GSYVideoManager.instance().getCurrentPosition() >= 90_000);
        // The lambda cannot throw checked exceptions, so a failing backend call is rethrown as
        // AssertionError and ends the wait.
        waitFor(() -> {
            try {
                String history = call("GET", "account/history", "uid", String.valueOf(user.getUid()));
                return history.contains(episode(4, 31)) && history.contains("第31集");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Pausing the screen saves the position and the video's length; within 10 s of the end it removes the record, and a later save stores it again. */
    @Test
    public void pausingSavesProgressAndNearTheEndRemovesIt() throws Exception {
        WifiWarnCache.setWifiWarn(false);
        PlayDetailActivity2 a = openPlay("星屑回廊", anime(1), episode(1, 4));
        a.onVideoCaught(base() + "video/1-4.mp4");
        // The video's length is known only once the player reports a duration; that length is
        // needed for the total saved on pause.
        waitFor(() -> GSYVideoManager.instance().getDuration() > 0);
        // Advances the main looper's clock by 90 s, so the position read on pause is at least
        // 90,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        controller(a).pause();
        PlayHistory saved = Utils.getDaoSession().getPlayHistoryDao().load(episode(1, 4));
        assertEquals(GSYVideoManager.instance().getCurrentPosition(), saved.getDuration());
        assertTrue(saved.getDuration() >= 90_000);
        // The video is 24 minutes long, so the saved total is 1,440,000 ms.
        assertEquals(24 * 60_000, saved.getTotal());

        controller(a).resume();
        // Five seconds before the end falls inside the last 10 seconds, so the pause must delete
        // the row instead of saving it.
        GSYVideoManager.instance().seekTo(24 * 60_000 - 5_000);
        controller(a).pause();
        assertNull(Utils.getDaoSession().getPlayHistoryDao().load(episode(1, 4)));

        // seeking back after that saves the progress again
        controller(a).resume();
        // At 60 s the position is far from the end again, so this pause must write a row once
        // more.
        GSYVideoManager.instance().seekTo(60_000);
        controller(a).pause();
        Utils.getDaoSession().getPlayHistoryDao().detachAll(); // read the table, not cached entities
        assertEquals(GSYVideoManager.instance().getCurrentPosition(), Utils.getDaoSession().getPlayHistoryDao().load(episode(1, 4)).getDuration());
    }

    /** A page without a video shows the hint; a line button loads that line; an episode button reloads the screen with it. */
    @Test
    public void linesAndEpisodesSwitch() throws Exception {
        PlayDetailActivity2 a = openPlay("星屑回廊", anime(1), episode(1, 1));
        WebView page = field(a, "webView");
        // Reporting 100 % progress with no video caught makes the screen show its failure hint.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        waitFor(() -> progress(a).contains("解析好像失败啦"));

        lines(a).getChildAt(1).performClick();
        // The second line button reloads the embed page with line=2 appended, and the progress
        // text names that line.
        assertEquals(base() + "embed/1-1.html?line=2", shadowOf(page).getLastLoadedUrl());
        assertTrue(progress(a).contains("线路2视频解析中"));

        // Button 4 is episode 5. The click starts a new intent, which is delivered back to this
        // same activity through newIntent, and the wait ends when button 4 becomes the untagged,
        // current one.
        episodes(a).getChildAt(4).performClick();
        controller(a).newIntent(nextStarted());
        waitFor(() -> {
            try {
                return episodes(a).getChildAt(4).getTag() == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(base() + "embed/1-5.html", shadowOf(page).getLastLoadedUrl());
        a.findViewById(R.id.tv_play_fail).performClick();
        // The play-fail button starts a screen whose intent carries the current episode's link as
        // excludeLink.
        assertEquals(episode(1, 5), nextStarted().getStringExtra("excludeLink"));
    }
}
