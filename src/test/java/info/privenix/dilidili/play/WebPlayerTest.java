/*
 * Tests the two web players the play screen's menu opens and the default play mode of
 * PlayerActivity. Each test opens PlayDetailActivity2 through openPlay, selects a menu item with a
 * RoboMenuItem, and starts the player from the intent that selection sent. The web view's client
 * and the JavaScript interface registered as didi_control are called directly through
 * Robolectric's shadows, as a loading page would call them. The backend's view count for anime 1,
 * read through views(), shows whether a caught play link was posted.
 */
package info.privenix.dilidili.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.ui.activity.NativePlayerActivity;
import info.privenix.dilidili.mvp.service.PlayProcessService;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity2;
import info.privenix.dilidili.mvp.ui.activity.web.PlayerActivity;
import info.privenix.dilidili.mvp.ui.activity.web.X5PlayerActivity;
import info.privenix.dilidili.util.JsInterface;
import info.privenix.dilidili.util.cache.PlayerCache;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

public class WebPlayerTest extends PlayTestSupport {

    static int views(int anime) throws Exception {
        // Reads the views field from the backend's anime detail for that anime's link.
        return new Gson().fromJson(call("GET", "mobile/animeDetail", "link", anime(anime)), JsonObject.class).get("views").getAsInt();
    }

    static WebResourceRequest request(String url) {
        // A minimal request for shouldInterceptRequest: only the URL varies. It is never a main
        // frame, a redirect or a gesture, the method is GET and there are no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The menu opens both web players; each loads the play page, filters ads, and posts the caught play link before loading it. */
    @Test
    public void menuOpensWebPlayersThatPostThePlayLink() throws Exception {
        // The imomoe page is opened without an anime link, and the same URL is kept as pageLink to
        // check what the players load.
        PlayDetailActivity2 detail = openPlay("星屑回廊", null, base() + "imomoe/player/1-0-4.html");
        String pageLink = base() + "imomoe/player/1-0-4.html";

        // Calling onOptionsItemSelected with a RoboMenuItem runs the handler without a rendered
        // menu; the intent it starts is taken next.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.item_play));
        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity player = start(PlayerActivity.class, intent);
        WebView page = player.findViewById(R.id.webview);
        assertEquals(pageLink, shadowOf(page).getLastLoadedUrl());
        // A non-null response for the ad host means the player answered that request itself. A
        // null response for the play page lets the web view load it as usual.
        assertNotNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request("http://pos.baidu.com/s.js")));
        assertNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request(pageLink)));
        // The count is read before any link is caught, so the waits can look for +1 and then +2 in
        // total.
        int before = views(1);
        ((JsInterface) shadowOf(page).getJavascriptInterface("didi_control")).catchIframe(base() + "video/1-4.mp4?from=iframe");
        // The caught link is loaded in the same web view, and the view count then has to go up by
        // one.
        waitFor(() -> base().concat("video/1-4.mp4?from=iframe").equals(shadowOf(page).getLastLoadedUrl()));
        waitFor(() -> {
            try {
                return views(1) == before + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.item_x5play));
        intent = nextStarted();
        assertEquals(X5PlayerActivity.class.getName(), intent.getComponent().getClassName());
        X5PlayerActivity x5 = start(X5PlayerActivity.class, intent);
        PackageManager pm = x5.getPackageManager();
        // The manifest must put both web players and PlayProcessService in the same :player
        // process.
        String process = x5.getPackageName() + ":player";
        assertEquals(process, pm.getActivityInfo(x5.getComponentName(), 0).processName);
        assertEquals(process, pm.getActivityInfo(player.getComponentName(), 0).processName);
        assertEquals(process, pm.getServiceInfo(new ComponentName(x5, PlayProcessService.class), 0).processName);
        // The X5 player's webview id is a container; its first child is the WebView that loads the
        // page.
        WebView x5Page = (WebView) ((ViewGroup) x5.findViewById(R.id.webview)).getChildAt(0);
        assertEquals(pageLink, shadowOf(x5Page).getLastLoadedUrl());
        ((JsInterface) shadowOf(x5Page).getJavascriptInterface("didi_control")).catchIframe(base() + "video/1-4.mp4?from=x5");
        waitFor(() -> base().concat("video/1-4.mp4?from=x5").equals(shadowOf(x5Page).getLastLoadedUrl()));
        waitFor(() -> {
            try {
                // The second caught link brings the total to two more than the count read before.
                return views(1) == before + 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The web player's menu switches the line, and an episode keeps the chosen line. */
    @Test
    public void webPlayerMenuSwitchesLineAndEpisode() throws Exception {
        PlayDetailActivity2 detail = openPlay("星屑回廊", anime(1), episode(1, 1));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.item_x5play));
        X5PlayerActivity x5 = start(X5PlayerActivity.class, nextStarted());
        WebView page = (WebView) ((ViewGroup) x5.findViewById(R.id.webview)).getChildAt(0);

        x5.findViewById(R.id.iv_menu).performClick();
        // The web player's menu is a popup window, so its content is read from the latest popup
        // the application shadow saw.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup lines = menu.findViewById(R.id.qfl_line);
        assertEquals(Arrays.asList("源1", "源2"), texts(lines));
        lines.getChildAt(1).performClick();
        assertEquals(base() + "embed/1-1.html?line=2", shadowOf(page).getLastLoadedUrl());

        ((ViewGroup) menu.findViewById(R.id.qfl_episode)).getChildAt(2).performClick();
        // Episode button 2 is episode 3, and its link keeps the line=2 chosen before.
        waitFor(() -> (base() + "embed/1-3.html?line=2").equals(shadowOf(page).getLastLoadedUrl()));
    }

    /** The default play mode decides what PlayerActivity does with a found video: native player, outside app, or ask. */
    @Test
    public void defaultPlayModeDecidesWhatHappensWithTheVideo() throws Exception {
        PlayDetailActivity2 detail = openPlay("星屑回廊", anime(1), episode(1, 2));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.item_play));
        // The same intent is used below to start three separate PlayerActivity instances, one for
        // each play mode.
        Intent playerIntent = nextStarted();
        String video = base() + "video/1-2.mp4";

        // Mode 2 sends a video the page loads to NativePlayerActivity, with the URL and title as
        // extras.
        PlayerCache.setPlayDefault(2);
        PlayerActivity player = start(PlayerActivity.class, playerIntent);
        WebView page = player.findViewById(R.id.webview);
        // Reporting the video URL as a loaded resource is how the player is given the video here.
        shadowOf(page).getWebViewClient().onLoadResource(page, video);
        waitFor(() -> true);
        Intent intent = nextStarted();
        assertEquals(NativePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video, intent.getStringExtra("url"));
        assertEquals("星屑回廊", intent.getStringExtra("title"));
        start(NativePlayerActivity.class, intent);

        PlayerCache.setPlayDefault(3);
        PlayerActivity outside = start(PlayerActivity.class, playerIntent);
        WebView outsidePage = outside.findViewById(R.id.webview);
        shadowOf(outsidePage).getWebViewClient().onLoadResource(outsidePage, video);
        waitFor(() -> true);
        intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(video, intent.getDataString());
        assertEquals("video/*", intent.getType());

        // Mode 0 asks first: a MaterialDialog shows and no activity is started. The screen is
        // given window focus before the video arrives, as a visible screen would have.
        PlayerCache.setPlayDefault(0);
        PlayerActivity ask = start(PlayerActivity.class, playerIntent);
        controller(ask).windowFocusChanged(true);
        WebView askPage = ask.findViewById(R.id.webview);
        shadowOf(askPage).getWebViewClient().onLoadResource(askPage, video);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
    }
}
