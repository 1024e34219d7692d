/*
 * Robolectric tests that start SearchActivity, wait for the lists in its tabs to fill, and then
 * check titles, paging, refresh, taps, torrent handling and the search history. The helpers reach
 * each tab's SearchFragment through the pager's ContentPagerAdapter and read its results from the
 * SearchAdapter of the fragment's RecyclerView. Before clicking, they run a measure and layout
 * pass so that view holders exist. Every activity controller is recorded in `started`, and
 * tearDown destroys each one. The static Api.useDmhyMirror flag is reset before and after every
 * test because one test turns it on.
 */
package info.privenix.dilidili.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import info.privenix.dilidili.AppTestBase;
import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.entity.SearchItem;
import info.privenix.dilidili.mvp.ui.activity.ActorListActivity;
import info.privenix.dilidili.mvp.ui.activity.AnimeDetailActivity;
import info.privenix.dilidili.mvp.ui.activity.SearchActivity;
import info.privenix.dilidili.mvp.ui.adapter.ContentPagerAdapter;
import info.privenix.dilidili.mvp.ui.adapter.SearchAdapter;
import info.privenix.dilidili.mvp.ui.fragment.SearchFragment;
import info.privenix.dilidili.util.cache.SearchCache;
import info.privenix.dilidili.util.cache.SearchRuleCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppTestBase {
    /**
     * Holds the controllers built by search() and by the actor-list test, in start order, so
     * tearDown can pause, stop and destroy every activity a test opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // This runs before any activity is built, so whatever AppTestBase.useServerHosts sets is
        // already in place when the first search starts.
        useServerHosts();
        // The flag is static and torrentSiteFailureSwitchesToMirrorOnce leaves it true, so each
        // test starts with it off.
        Api.useDmhyMirror = false;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        // The flag is reset again here so that a value set by the app during the test does not
        // carry into later test classes that share Api's statics.
        Api.useDmhyMirror = false;
    }

    /** The extras keyword searches every rule from search/rule; the box searches again; both land in the history. */
    @Test
    public void searchKeyAndBoxSearchEveryRule() {
        // Passing the searchKey extra makes the activity search at start, and search() waits until
        // the pager has an adapter.
        SearchActivity a = search(new Intent().putExtra("searchKey", "星屑"));
        ViewPager vp = a.findViewById(R.id.viewPager);
        // The labels are read left to right, so the index of a label here is its ViewPager page.
        // Later tests use page 0 for the first label and page 5 for the last, the torrent tab.
        assertEquals(Arrays.asList("站内", "樱花", "风车", "新世界", "哔咪", "花园"), tabNames(a));
        // The check uses contains rather than equals because the first page may also hold other
        // matches for the keyword.
        waitFor(() -> titles(page(vp, 0)).contains("星屑回廊"));

        ((EditText) a.findViewById(R.id.et_search)).setText("青竹");
        a.findViewById(R.id.tv_search).performClick();
        // The result must equal a one-item list, which shows that a search from the box replaces
        // the earlier results instead of appending to them.
        waitFor(() -> titles(page(vp, 0)).equals(Collections.singletonList("青竹剑侠传")));
        // History is newest first: the box keyword, searched second, comes before the extras
        // keyword.
        assertEquals(Arrays.asList("青竹", "星屑"), SearchCache.getHistory());
    }

    /** The isDownload extra opens on the torrent tab; excludeLink leaves out the origin the link is on. */
    @Test
    public void downloadOpensTorrentsAndExcludeLinkDropsItsOrigin() {
        // excludeLink is a page on the imomoe origin, so that origin's tab must be left out.
        SearchActivity a = search(new Intent().putExtra("searchKey", "夏日回声").putExtra("isDownload", true)
                .putExtra("excludeLink", Api.imomoeUrl + "/view/8.html"));
        ViewPager vp = a.findViewById(R.id.viewPager);
        // Only five tabs remain, because the second label of the full six-tab list is gone and the
        // later tabs shift down by one.
        assertEquals(Arrays.asList("站内", "风车", "新世界", "哔咪", "花园"), tabNames(a));
        // With isDownload set, the pager opens on index 4, which after the removal is the last
        // tab, the torrent one.
        assertEquals(4, vp.getCurrentItem());
        waitFor(() -> !items(page(vp, 4)).isEmpty());
        assertNotNull(items(page(vp, 4)).get(0).getMagneticInfo());
    }

    /** Every origin gives its results, the paged ones page by page; refresh starts over. */
    @Test
    public void everyOriginPagesAndRefreshes() throws Exception {
        SearchActivity a = search(new Intent().putExtra("searchKey", "幻"));
        ViewPager vp = a.findViewById(R.id.viewPager);
        // 7 matches: one page from the backend and FENGCHE, two pages of 4 from the other sites
        for (int i = 0; i < 5; i++) {
            // items() returns an empty list while a fragment has no view, so the page is selected
            // first to let the pager create its view.
            vp.setCurrentItem(i);
            SearchFragment f = page(vp, i);
            // scrolledToEnd runs inside the wait condition, so every poll scrolls to the bottom
            // and triggers the next page load until all 7 items are there.
            waitFor(() -> scrolledToEnd(f) && items(f).size() == 7);
            // Seven distinct titles show that no page was appended twice while paging.
            assertEquals(7, new java.util.HashSet<>(titles(f)).size());
        }
        // a traditional keyword is searched in simplified form
        ((EditText) a.findViewById(R.id.et_search)).setText("風之旅團");
        a.findViewById(R.id.tv_search).performClick();
        // Index 5 is the torrent tab when no origin is excluded.
        vp.setCurrentItem(5);
        SearchFragment torrents = page(vp, 5);
        // 23 releases in pages of 10
        waitFor(() -> scrolledToEnd(torrents) && items(torrents).size() == 23);

        // refresh starts again from the first page (load-more may follow at once)
        pull(torrents.getView().findViewById(R.id.refreshLayout));
        // The test checks for fewer than 23 rather than exactly 10 because load-more may add a
        // second page before the wait looks.
        waitFor(() -> items(torrents).size() < 23);
    }

    /** An anime opens its detail, a cast link opens ActorListActivity, whose works open their detail. */
    @Test
    public void resultTapsOpenDetailAndActorList() {
        SearchActivity a = search(new Intent().putExtra("searchKey", "花村"));
        ViewPager vp = a.findViewById(R.id.viewPager);
        SearchFragment f = page(vp, 0);
        // The cast entry comes first, followed by two works, and the clicks below rely on these
        // positions.
        waitFor(() -> titles(f).equals(Arrays.asList("花村遥", "星屑回廊", "夏日回声")));

        // Position 1 is a work, so it must open AnimeDetailActivity with that item's title and
        // link.
        click(f, 1);
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // intent started by the cast click.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(AnimeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("星屑回廊", detail.getStringExtra("title"));
        assertEquals(items(f).get(1).getLink(), detail.getStringExtra("link"));

        // Position 0 is the cast entry, which opens ActorListActivity with its link.
        click(f, 0);
        Intent actor = shadowOf(a).getNextStartedActivity();
        assertEquals(ActorListActivity.class.getName(), actor.getComponent().getClassName());
        assertEquals(items(f).get(0).getLink(), actor.getStringExtra("link"));

        // The actor screen is built from the captured intent and added to `started` so that
        // tearDown destroys it as well.
        ActivityController<ActorListActivity> c = Robolectric.buildActivity(ActorListActivity.class, actor).setup();
        started.add(c);
        RecyclerView works = c.get().findViewById(R.id.recyclerView);
        SearchAdapter adapter = (SearchAdapter) works.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("星屑回廊", adapter.getData().get(0).getTitle());
        // Without this layout pass, findViewHolderForAdapterPosition on the next line would find
        // no holder.
        layout(works);
        works.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent work = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(AnimeDetailActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(adapter.getData().get(0).getLink(), work.getStringExtra("link"));
    }

    /** A torrent opens the dialog: copy the magnet link, or open it outside. */
    @Test
    public void torrentTapOffersOutsideAppOrCopy() {
        // No excludeLink is given, so all six tabs are present and the torrent tab is page 5.
        SearchActivity a = search(new Intent().putExtra("searchKey", "夏日回声").putExtra("isDownload", true));
        SearchFragment f = page(a.findViewById(R.id.viewPager), 5);
        waitFor(() -> !items(f).isEmpty());
        String magnet = items(f).get(0).getLink();
        assertTrue(magnet.startsWith("magnet:"));

        click(f, 0);
        // Dialog row 1 copies the magnet link to the clipboard.
        chooseDialogItem(1);
        assertEquals(magnet, clipboard());

        click(f, 0);
        // Dialog row 0 hands the magnet link to an outside app as an ACTION_VIEW intent with the
        // link as its data.
        chooseDialogItem(0);
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(magnet, outside.getDataString());
    }

    /** HUAYUAN falls back to the mirror when the site fails, and only once: a failing mirror ends in a message. */
    @Test
    public void torrentSiteFailureSwitchesToMirrorOnce() {
        // Nothing normally listens on port 1 of the loopback address, so the request to the
        // primary torrent site fails.
        Api.dmhyUrl = "http://127.0.0.1:1";
        SearchActivity a = search(new Intent().putExtra("searchKey", "夏日回声").putExtra("isDownload", true));
        SearchFragment f = page(a.findViewById(R.id.viewPager), 5);
        waitFor(() -> !items(f).isEmpty());
        // The app sets this static flag when it falls back to the mirror, and the results it then
        // shows come from the mirror.
        assertTrue(Api.useDmhyMirror);
        assertTrue(items(f).get(0).getLink().startsWith("magnet:"));

        // The flag is cleared so the second activity again tries the failing site first. The
        // mirror is then pointed at a path this test expects to fail.
        Api.useDmhyMirror = false;
        Api.dmhyMirrorUrl = server.url() + "no-mirror";
        SearchActivity b = search(new Intent().putExtra("searchKey", "夏日回声").putExtra("isDownload", true));
        // Once both the site and the mirror have failed, there is no further attempt, and the
        // error shows as a snackbar.
        waitFor(() -> "搜索失败，请稍后重试!".equals(snackbarText(b)));
    }

    /** Clearing the history leaves the search filters kept in the same preferences. */
    @Test
    public void clearHistoryKeepsFilters() {
        // Filters and history are stored in the same preferences, which is why clearing one could
        // touch the other.
        SearchRuleCache.saveFilters(Collections.singletonList("福利"));
        SearchCache.saveHistory("星屑");
        // An intent with no searchKey does not search, so the screen shows the history list, and
        // search() does not wait for a pager adapter.
        SearchActivity a = search(new Intent());
        // Each saved keyword is one child row, so one saved keyword gives one row.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ll_history_items)).getChildCount());
        a.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.ll_history_items)).getChildCount());
        assertTrue(SearchCache.getHistory().isEmpty());
        assertEquals(Collections.singletonList("福利"), SearchRuleCache.getFilters());
    }

    // ---- helpers ----

    private SearchActivity search(Intent intent) {
        // Setting the class targets the caller's intent at SearchActivity, so callers pass only
        // extras.
        intent.setClass(RuntimeEnvironment.getApplication(), SearchActivity.class);
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        started.add(c);
        // The wait happens only when there is a keyword, because a plain start is used to test the
        // history views without the pager.
        if (intent.hasExtra("searchKey")) {
            ViewPager vp = c.get().findViewById(R.id.viewPager);
            waitFor(() -> vp.getAdapter() != null);
        }
        return c.get();
    }

    private static List<String> tabNames(Activity a) {
        // The first child of the tab strip holds one TextView per tab, and the casts rely on that
        // structure.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabSegment)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(String.valueOf(((TextView) tabs.getChildAt(i)).getText()));
        }
        return names;
    }

    private static SearchFragment page(ViewPager vp, int i) {
        // getItem on the adapter returns the fragment for that index. It may not have a view yet,
        // and list() allows for that.
        return (SearchFragment) ((ContentPagerAdapter<?>) vp.getAdapter()).getItem(i);
    }

    private static RecyclerView list(SearchFragment f) {
        // The result is null while the fragment has no view, so callers must not assume that a
        // list exists yet.
        return f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
    }

    private static List<SearchItem> items(SearchFragment f) {
        RecyclerView rv = list(f);
        // With no view the method returns an empty list, so wait conditions that check items stay
        // false instead of throwing.
        return rv == null ? Collections.emptyList() : ((SearchAdapter) rv.getAdapter()).getData();
    }

    private static List<String> titles(SearchFragment f) {
        List<String> titles = new ArrayList<>();
        for (SearchItem item : items(f)) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static void layout(RecyclerView rv) {
        // The RecyclerView is measured at an exact 480 by 800 and laid out so that it binds
        // holders for the positions on screen. Until then, findViewHolderForAdapterPosition
        // returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    /** Scrolls the list to its end, as a user does to load more; always true, for use in waitFor. */
    private static boolean scrolledToEnd(SearchFragment f) {
        RecyclerView rv = list(f);
        if (rv != null && rv.getAdapter().getItemCount() > 0) {
            // Scrolling to the last position puts the end of the list on screen, which is how the
            // list starts loading the next page.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            layout(rv);
        }
        return true;
    }

    private static void click(SearchFragment f, int position) {
        RecyclerView rv = list(f);
        // The target position is scrolled onto the 800-pixel window before layout, so it gets a
        // bound holder.
        rv.scrollToPosition(position);
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void chooseDialogItem(int which) {
        // The latest dialog is the one the preceding item click opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.getRecyclerView();
        layout(rv);
        rv.findViewHolderForAdapterPosition(which).itemView.performClick();
        waitFor(() -> true);
    }

    private static String snackbarText(Activity a) {
        // This looks up the design library's snackbar text view and returns null while no snackbar
        // has been shown.
        TextView text = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
