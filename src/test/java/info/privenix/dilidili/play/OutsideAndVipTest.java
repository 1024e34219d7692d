/*
 * Checks the play screen's more dialog and the VIP gate on the player's full-screen options and on
 * casting. playing() opens anime 1 episode 6 through openPlay, hands it a video URL and waits for
 * the embedded DiVideoPlayer to prepare. choose() then taps one row of the more dialog and returns
 * the intent that tap started. The casting part signs up a user, swaps in a VIP user through
 * UserCache and opens ScreeningActivity from the intent the cast button sent. It then adds a
 * device to ClingManager's registry, taps it and checks the actions recorded on the device.
 */
package info.privenix.dilidili.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.DonateActivity;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity2;
import info.privenix.dilidili.mvp.ui.view.DiVideoPlayer;
import info.privenix.dilidili.util.androidupnp.Config;
import info.privenix.dilidili.util.androidupnp.service.manager.ClingManager;
import info.privenix.dilidili.util.androidupnp.ui.ScreeningActivity;
import info.privenix.dilidili.util.cache.UserCache;
import info.privenix.dilidili.util.cache.WifiWarnCache;

import java.util.Arrays;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.types.UDAServiceType;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OutsideAndVipTest extends PlayTestSupport {

    /** Opens the play screen with its video found and prepared in the embedded player. */
    PlayDetailActivity2 playing(String video) {
        // The Wi-Fi warning is turned off before the screen opens; the wait for getPrepared below
        // relies on playback starting by itself.
        WifiWarnCache.setWifiWarn(false);
        PlayDetailActivity2 a = openPlay("星屑回廊", anime(1), episode(1, 6));
        // Calling onVideoCaught directly hands the screen its video without the web view having to
        // find it.
        a.onVideoCaught(video);
        DiVideoPlayer player = a.findViewById(R.id.video_player);
        waitFor(player::getPrepared);
        return a;
    }

    /**
     * Dialog rows are built when the list lays out, so the click waits until a view holder exists
     * at that adapter position.
     */
    static Intent choose(PlayDetailActivity2 a, int item) {
        a.findViewById(R.id.iv_more).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.getRecyclerView().findViewHolderForAdapterPosition(item) != null);
        dialog.getRecyclerView().findViewHolderForAdapterPosition(item).itemView.performClick();
        // An always-true wait still passes once through waitFor, which lets the click's follow-up
        // run before nextStarted() reads the intent.
        waitFor(() -> true);
        return nextStarted();
    }

    /** The player's more dialog hands the video to an outside app, opens the page in a browser and shares it. */
    @Test
    public void moreDialogPlaysOutsideOpensBrowserAndShares() {
        String video = base() + "video/1-6.mp4";
        PlayDetailActivity2 a = playing(video);

        // Row 0 plays the video in an outside app, row 2 opens the episode page in a browser and
        // row 3 shares it; row 1 is not used here.
        Intent outside = choose(a, 0);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(video, outside.getDataString());
        assertEquals("video/*", outside.getType());

        Intent browser = choose(a, 2);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser gets the episode's page link, not the video URL.
        assertEquals(episode(1, 6), browser.getDataString());

        Intent share = choose(a, 3);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the text is read from the
        // inner intent. The assert message is the text itself, so a failure prints what was
        // shared.
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(episode(1, 6)));
    }

    /**
     * A non-VIP user gets neither the full-screen options nor casting (sent to the member page);
     * casting opens for a VIP, lists a device the UPnP registry reports and sends it the video.
     */
    @Test
    public void fullScreenOptionsAndCastingAreForVipOnly() throws Exception {
        // signUp gives an ordinary user without the vip flag, which every check up to the Gson
        // line relies on.
        signUp("p");
        String video = base() + "video/1-6.mp4";
        PlayDetailActivity2 a = playing(video);
        DiVideoPlayer player = a.findViewById(R.id.video_player);

        player.findViewById(R.id.fullscreen).performClick();
        DiVideoPlayer full = (DiVideoPlayer) player.getFullWindowPlayer();
        full.findViewById(R.id.iv_more).performClick();
        // The field is read by reflection. Null means tapping more in the full window never built
        // the popup for a non-VIP user.
        assertNull(field(player, "playPopupWindow"));
        // The second fullscreen tap leaves the full window before the cast button is tapped on the
        // embedded player.
        full.findViewById(R.id.fullscreen).performClick();

        player.findViewById(R.id.iv_tv).performClick();
        assertEquals(DonateActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The user is built from JSON so that the vip flag is set without a setter; saveUser makes
        // this user the current one for the next tap.
        UserInfo vip = new Gson().fromJson("{\"uid\":1,\"nickname\":\"vip\",\"vip\":true}", UserInfo.class);
        UserCache.saveUser(vip);
        player.findViewById(R.id.iv_tv).performClick();
        Intent cast = nextStarted();
        assertEquals(ScreeningActivity.class.getName(), cast.getComponent().getClassName());
        // The cast button stores the video in the static Config.videoUrl before it starts
        // ScreeningActivity, so the screen has the video as well as the intent.
        assertEquals(video, Config.videoUrl);
        ScreeningActivity screen = start(ScreeningActivity.class, cast);
        assertTrue(showsContaining(screen.getWindow().getDecorView(), video));
        assertTrue(shows(screen, "投屏"));

        // The registry exists only once the screen's UPnP service has started, so the test waits
        // for it before adding the device.
        waitFor(() -> ClingManager.getInstance().getRegistry() != null);
        RemoteDevice tv = new RemoteDevice(new DeviceDetails("客厅电视"), new RemoteService(new UDAServiceType("AVTransport")));
        ClingManager.getInstance().getRegistry().addDevice(tv);
        waitFor(() -> shows(screen, "客厅电视"));
        ((ListView) screen.findViewById(R.id.lv_device)).performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("SetAVTransportURI " + video, "Play"), tv.received);
        assertEquals("投屏成功", ShadowToast.getTextOfLatestToast());

        // A reopened cast screen lists the device its new service reports once.
        controller(screen).pause().stop().destroy();
        // The first screen was destroyed just before this, so the device added to the new registry
        // has to show in exactly one row.
        ScreeningActivity again = start(ScreeningActivity.class, cast);
        waitFor(() -> ClingManager.getInstance().getRegistry() != null);
        ClingManager.getInstance().getRegistry().addDevice(tv);
        waitFor(() -> shows(again, "客厅电视"));
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_device)).getCount());
    }
}
