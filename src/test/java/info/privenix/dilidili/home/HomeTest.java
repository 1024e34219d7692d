/*
 * Tests the home tab of MainActivity under different data sources, chosen through SourceCache
 * before launch: grouped "recently updated" cards, a failing refresh, banner turning and taps,
 * shortcut rows and title-row actions. launch waits until the home adapter has data; tearDown
 * destroys the activity. find locates a module title by type in the adapter data, and clickRight
 * taps that title row's right-hand action, converting the data index to a list position.
 * currentPage advances the main looper and picks the banner page laid out at the current item's
 * offset.
 */
package info.privenix.dilidili.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.Banner;
import info.privenix.dilidili.mvp.model.entity.HomeModuleTitle;
import info.privenix.dilidili.mvp.ui.activity.AnimeCategoryActivity;
import info.privenix.dilidili.mvp.ui.activity.AnimeDetailActivity;
import info.privenix.dilidili.mvp.ui.activity.MainActivity;
import info.privenix.dilidili.mvp.ui.activity.RankingActivity;
import info.privenix.dilidili.mvp.ui.activity.RecommendActivity;
import info.privenix.dilidili.mvp.ui.activity.ScheduleActivity;
import info.privenix.dilidili.mvp.ui.activity.yinhua.AnimeMoreActivity;
import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;
import info.privenix.dilidili.util.cache.SourceCache;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home tab from each data source, its banner, cards and title-row actions. */
public class HomeTest extends HomeTestSupport {
    private ActivityController<MainActivity> controller;

    private MainActivity launch(int source) {
        // The source has to be stored before the activity is built, so the home tab loads from it.
        SourceCache.setDataSource(source);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The adapter does not exist until the home tab is set up, so it is null-checked before
        // its data is read.
        waitFor(() -> homeAdapter(controller.get()) != null && !homeAdapter(controller.get()).getData().isEmpty());
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static int find(HomeAnimeAdapter adapter, int titleType) {
        List<MultiItemEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Returns the first title of that type and fails the test if there is none.
            if (data.get(i) instanceof HomeModuleTitle && ((HomeModuleTitle) data.get(i)).getType() == titleType) {
                return i;
            }
        }
        throw new AssertionError("no title of type " + titleType);
    }

    private static View clickRight(MainActivity activity, int dataIndex) {
        RecyclerView list = homeList(activity);
        // List positions count header views and data indexes do not: with one header, data index 3
        // is row 4.
        View right = row(list, dataIndex + homeAdapter(activity).getHeaderLayoutCount()).findViewById(R.id.tv_right);
        right.performClick();
        return right;
    }

    private static List<String> recentTitles(HomeAnimeAdapter adapter) {
        // Recently updated cards are the Anime entries of item type 0; titles and other card types
        // are left out.
        return adapter.getData().stream().filter(e -> e instanceof Anime && e.getItemType() == 0)
                .map(e -> ((Anime) e).getTitle()).collect(Collectors.toList());
    }

    /** The page of the banner's current item (laid out at item x width; Robolectric draws no scroll). */
    private static View currentPage(ConvenientBanner banner) {
        // A second of looper time lets a pending turn and layout settle before pages are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side at item x width, so with item 2 and a 1080-pixel pager the
            // shown page is the one whose left is 2160.
            if (pager.getChildAt(i).getLeft() == banner.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i).findViewById(R.id.fl_banner);
            }
        }
        throw new AssertionError("no page for item " + banner.getCurrentItem());
    }

    @Test
    public void backendHomeTurnsRecentlyUpdatedGroups() {
        MainActivity activity = launch(0);
        HomeAnimeAdapter adapter = homeAdapter(activity);
        List<String> first = recentTitles(adapter);
        // The first group shows 6 of the stub's 7 airing shows.
        assertEquals(6, first.size());
        // The stub has 7 shows airing: the next group holds the 7th alone, then it wraps around.
        clickRight(activity, find(adapter, 0));
        List<String> second = recentTitles(adapter);
        assertEquals(1, second.size());
        // The second group's single show must not be one of the first six.
        assertTrue(!first.contains(second.get(0)));
        clickRight(activity, find(adapter, 0));
        assertEquals(first, recentTitles(adapter));
    }

    @Test
    public void pullToRefreshFailureShowsSnackbar() {
        MainActivity activity = launch(2);
        String host = Api.x4jdmUrl;
        // Api.x4jdmUrl is static and shared, so it points at a missing path only for the refresh
        // and is restored in finally even if the wait fails.
        Api.x4jdmUrl = server.url() + "missing";
        try {
            pull(homeView(activity).findViewById(R.id.refreshLayout));
            waitFor(() -> shows(activity, "加载失败, 点击标题切换其他源看看吧!"));
        } finally {
            Api.x4jdmUrl = host;
        }
    }

    @Test
    public void scrapedBannerTurnsAndOpensDetail() {
        MainActivity activity = launch(2);
        ConvenientBanner banner = homeView(activity).findViewById(R.id.convenientBanner);
        int first = banner.getCurrentItem();
        // Five seconds of looper time is one banner turn, so the current item must change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(first, banner.getCurrentItem());
        // Scraped banners carry no type: the tap must still open the detail screen.
        View page = currentPage(banner);
        Banner shown = (Banner) page.getTag();
        page.performClick();
        Intent intent = started(activity);
        assertEquals(AnimeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(shown.getLink(), intent.getStringExtra("link"));
        assertTrue(shown.getLink().startsWith(Api.x4jdmUrl));
    }

    @Test
    public void adBannerOpensOutside() {
        MainActivity activity = launch(0);
        ConvenientBanner banner = homeView(activity).findViewById(R.id.convenientBanner);
        View page = currentPage(banner);
        // Checks at most 10 pages, 50 seconds of banner time, and stops as soon as the shown
        // page's Banner is of type "AD".
        for (int i = 0; i < 10 && !"AD".equals(((Banner) page.getTag()).getType()); i++) {
            // Together with currentPage's settling second, one turn (5 s) per look.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            page = currentPage(banner);
        }
        Banner ad = (Banner) page.getTag();
        page.performClick();
        Intent intent = started(activity);
        // An ad banner opens outside the app as an ACTION_VIEW intent whose data is the banner
        // link.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ad.getLink(), intent.getDataString());
    }

    @Test
    public void shortcutRowsOpenTheBrowsingScreens() {
        MainActivity activity = launch(2);
        // Rows and screens are paired by index: each row must start the screen at the same
        // position.
        int[] rows = {R.id.ll_schedule, R.id.ll_category, R.id.ll_ranking, R.id.ll_recommend};
        Class<?>[] screens = {ScheduleActivity.class, AnimeCategoryActivity.class, RankingActivity.class, RecommendActivity.class};
        for (int i = 0; i < rows.length; i++) {
            homeView(activity).findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(activity));
        }
    }

    @Test
    public void cardOpensDetailAndMoreOpensList() {
        MainActivity activity = launch(2);
        HomeAnimeAdapter adapter = homeAdapter(activity);
        // The first card of the type-4 module sits at data index more + 1, right after its title.
        int more = find(adapter, 4);
        Anime card = (Anime) adapter.getData().get(more + 1);
        row(homeList(activity), more + 1 + adapter.getHeaderLayoutCount()).performClick();
        Intent detail = started(activity);
        assertEquals(AnimeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(card.getLink(), detail.getStringExtra("link"));
        // The same title's right-hand action opens the "more" list with the title's text and more
        // link.
        clickRight(activity, more);
        Intent list = started(activity);
        HomeModuleTitle title = (HomeModuleTitle) adapter.getData().get(more);
        assertEquals(AnimeMoreActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(title.getTitle(), list.getStringExtra("title"));
        assertEquals(title.getMoreLink(), list.getStringExtra("link"));
    }
}
