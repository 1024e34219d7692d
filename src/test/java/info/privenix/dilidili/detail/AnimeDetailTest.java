/*
 * Tests the anime detail screen against the stub server: loading from each site's link shape,
 * episode paging, season switching, comments and replies, collecting, and the menu's search
 * actions. open() starts an activity with a title and link and blocks until the episode list has
 * children, so each test starts from a loaded screen. Every controller is kept in started so
 * tearDown can destroy them all after idling the main looper. The cached user is cleared before
 * and after each test, so only tests that call signUp run logged in.
 */
package info.privenix.dilidili.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import info.privenix.dilidili.AppTestBase;
import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.api.service.UserService;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.AnimeDetailActivity;
import info.privenix.dilidili.mvp.ui.activity.LoginActivity;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity2;
import info.privenix.dilidili.mvp.ui.activity.SearchActivity;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.UserCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The detail screen against the stub's backend and its four site shapes. */
public class AnimeDetailTest extends AppTestBase {
    /**
     * A test may open more than one screen, so all controllers are kept for tearDown.
     */
    private final List<ActivityController<AnimeDetailActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        useServerHosts();
        // The returned source is subscribed so the clear runs, and each test starts with no cached
        // user.
        UserCache.clearUser().subscribe();
    }

    @After
    public void tearDown() {
        // runs ButterKnife's posted re-enable of its debounced clicks before the views go
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<AnimeDetailActivity> c : started) {
            c.pause().stop().destroy();
        }
        UserCache.clearUser().subscribe();
    }

    private AnimeDetailActivity open(String link) {
        // The screen reads the show from the "link" extra; the title extra is only a placeholder
        // until the real title loads.
        Intent intent = new Intent().putExtra("title", "t").putExtra("link", link);
        ActivityController<AnimeDetailActivity> c = Robolectric.buildActivity(AnimeDetailActivity.class, intent).setup();
        started.add(c);
        AnimeDetailActivity a = c.get();
        // The episode view may not exist before the layout is set up, so it is null-checked before
        // its children are counted.
        waitFor(() -> episodes(a) != null && episodes(a).getChildCount() > 0);
        return a;
    }

    private static ViewGroup episodes(AnimeDetailActivity a) {
        return a.findViewById(R.id.qfl_episode);
    }

    private static String text(AnimeDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<Comment> serverComments(String link) {
        // Reads the comments straight from the server through the app's own Retrofit service,
        // blocking on the first emission. In the tests below the newest comment comes first.
        return Utils.getRepositoryManager().obtainRetrofitService(UserService.class).getComments(link, null).blockingFirst();
    }

    @Test
    public void detailShowsFromBackendAndEachSiteShape() {
        String base = server.url();
        // One backend link and four scraped site shapes, all of which the stub serves as the same
        // show, so every one must yield the same title, area, year, tags and episode count.
        String[] links = {base + "dilidili/anime/1/", base + "imomoe/view/1.html", base + "fcdm/show/1.html",
                base + "x4jdm/vod/1.html", base + "bimibimi/bangumi/bi/1/"};
        for (String link : links) {
            AnimeDetailActivity a = open(link);
            assertEquals(link, "星屑回廊", text(a, R.id.tv_title));
            assertTrue(link, text(a, R.id.tv_area).contains("日本"));
            assertTrue(link, text(a, R.id.tv_years).contains("2020"));
            assertTrue(link, text(a, R.id.tv_tags).contains("科幻"));
            assertEquals(link, 8, episodes(a).getChildCount());
            // Images load asynchronously, so the test waits for both cover views to receive a
            // drawable.
            waitFor(() -> ((ImageView) a.findViewById(R.id.iv_cover)).getDrawable() != null
                    && ((ImageView) a.findViewById(R.id.iv_cover_bg)).getDrawable() != null);
        }
    }

    @Test
    public void episodesShowFiftyThenExpand() {
        // Show 4 has 56 episodes: at first 50 are shown plus one expand item (51 children).
        // Clicking the expand item replaces it with the rest, giving 56 episode children, the last
        // labelled 第56集.
        AnimeDetailActivity a = open(server.url() + "dilidili/anime/4/");
        ViewGroup list = episodes(a);
        assertEquals(51, list.getChildCount());
        list.getChildAt(50).performClick();
        assertEquals(56, list.getChildCount());
        assertEquals("第56集", ((TextView) list.getChildAt(55)).getText().toString());
    }

    @Test
    public void seasonOpensItsDetailAndEpisodesUseTheNewLink() {
        String second = server.url() + "dilidili/anime/3/";
        AnimeDetailActivity a = open(server.url() + "dilidili/anime/2/");
        ViewGroup seasons = a.findViewById(R.id.qfl_season);
        // Show 2 lists two seasons; the second one links to show 3.
        assertEquals(2, seasons.getChildCount());
        seasons.getChildAt(1).performClick();
        Intent season = shadowOf(a).getNextStartedActivity();
        assertEquals(AnimeDetailActivity.class.getName(), season.getComponent().getClassName());
        assertEquals(second, season.getStringExtra("link"));

        // Delivering the season intent to the same activity reloads it in place, so the title,
        // episodes and play links must all switch to the second season's link.
        started.get(0).newIntent(season);
        waitFor(() -> "风之旅团 第二季".equals(text(a, R.id.tv_title)));
        assertEquals(10, episodes(a).getChildCount());
        episodes(a).getChildAt(0).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayDetailActivity2.class.getName(), play.getComponent().getClassName());
        assertEquals(second, play.getStringExtra("animeLink"));
        // An episode's link is the show link plus the episode number and a slash, here second +
        // "1/".
        assertEquals(second + "1/", play.getStringExtra("link"));
        assertEquals("风之旅团 第二季", play.getStringExtra("title"));
    }

    @Test
    public void commentsListAndLoggedInCommentAndReply() throws Exception {
        UserInfo me = signUp("detail");
        String link = server.url() + "dilidili/anime/1/";
        AnimeDetailActivity a = open(link);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Three rows at first: the header plus the stub's two comments.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        waitFor(() -> menu.findItem(R.id.action_un_collect).isVisible()); // the user has been read

        a.findViewById(R.id.fab_comment).performClick();
        submit("好看");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The server's newest comment must be the one just posted, by the signed-up user and with
        // no reply target.
        Comment posted = serverComments(link).get(0);
        assertEquals("好看", posted.getContent());
        assertEquals(Integer.valueOf(me.getUid()), posted.getUid());
        assertNull(posted.getReplyUid());

        // header at 0, then the new comment, then the stub's newest (uid 2, a reply to uid 1)
        row(list, 2).performClick();
        assertEquals("回复: 追番少年", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        submit("同感");
        // Four on the server: the stub's two plus the comment and the reply posted here.
        waitFor(() -> serverComments(link).size() == 4);
        // The reply is stored with the replied-to commenter's uid, 2.
        assertEquals(Integer.valueOf(2), serverComments(link).get(0).getReplyUid());
    }

    private static void submit(String content) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog must already be open; a click that led elsewhere, such as to login, fails
        // here.
        assertTrue(dialog.isShowing());
        dialog.getInputEditText().setText(content);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void loggedOutCommentGoesToLogin() {
        // No user is signed up, so the comment button must send the user to the login screen
        // instead of opening a dialog.
        AnimeDetailActivity a = open(server.url() + "dilidili/anime/1/");
        a.findViewById(R.id.fab_comment).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void collectStateAndToggle() throws Exception {
        UserInfo me = signUp("detail");
        String link = server.url() + "dilidili/anime/5/";
        AnimeDetailActivity a = open(link);
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        UserService users = Utils.getRepositoryManager().obtainRetrofitService(UserService.class);
        // Show 5 is not yet collected by the new user, so only the un_collect item, titled 收藏,
        // becomes visible once the user has been read.
        waitFor(() -> menu.findItem(R.id.action_un_collect).isVisible());
        assertFalse(menu.findItem(R.id.action_collect).isVisible());
        assertEquals("收藏", String.valueOf(menu.findItem(R.id.action_un_collect).getTitle()));

        // Triggering it collects the show: the two items swap, and the server is asked directly to
        // confirm the collect flag.
        menu.performIdentifierAction(R.id.action_un_collect, 0);
        waitFor(() -> menu.findItem(R.id.action_collect).isVisible());
        assertEquals("取消收藏", String.valueOf(menu.findItem(R.id.action_collect).getTitle()));
        assertTrue(users.isCollected(me.getUid(), link).blockingFirst().getCollect());

        // Triggering the other item uncollects, and the server flag goes back to false.
        menu.performIdentifierAction(R.id.action_collect, 0);
        waitFor(() -> menu.findItem(R.id.action_un_collect).isVisible());
        assertFalse(users.isCollected(me.getUid(), link).blockingFirst().getCollect());
    }

    @Test
    public void menuSearchAndDownloadOpenSearch() {
        AnimeDetailActivity a = open(server.url() + "dilidili/anime/1/");
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        // Download and search both open SearchActivity with the show's title as the key; only
        // download adds isDownload=true, and plain search has no such extra at all.
        menu.performIdentifierAction(R.id.action_download, 0);
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("星屑回廊", download.getStringExtra("searchKey"));
        assertTrue(download.getBooleanExtra("isDownload", false));

        menu.performIdentifierAction(R.id.action_search, 0);
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("星屑回廊", search.getStringExtra("searchKey"));
        assertFalse(search.hasExtra("isDownload"));
    }
}
