/*
 * Tests the browsing screens reached from home: schedule, category grid, ranking tabs, recommend
 * plates and the paged "more" list on two site shapes. start() builds one activity and records its
 * controller for tearDown; the "more" test destroys the previous screen itself before starting the
 * next one. Grids are checked against what the backend returns for the same link through call, not
 * against fixed lists, so the stub's data can change without touching the expected values.
 */
package info.privenix.dilidili.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.Ranking;
import info.privenix.dilidili.mvp.model.entity.RecommendPlate;
import info.privenix.dilidili.mvp.ui.activity.AnimeCategoryActivity;
import info.privenix.dilidili.mvp.ui.activity.AnimeDetailActivity;
import info.privenix.dilidili.mvp.ui.activity.DonateActivity;
import info.privenix.dilidili.mvp.ui.activity.RankingActivity;
import info.privenix.dilidili.mvp.ui.activity.RecommendActivity;
import info.privenix.dilidili.mvp.ui.activity.ScheduleActivity;
import info.privenix.dilidili.mvp.ui.activity.yinhua.AnimeMoreActivity;
import info.privenix.dilidili.mvp.ui.adapter.ContentPagerAdapter;
import info.privenix.dilidili.util.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Schedule, category, ranking, recommend and the "more" list. */
public class BrowseTest extends HomeTestSupport {
    /**
     * Holds only the most recently started screen, of any activity type.
     */
    private ActivityController<? extends Activity> controller;

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        controller = c;
        return c.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The list a pager page shows. */
    private static RecyclerView pageList(ViewPager pager, int page) {
        // The adapter's item for a page is a fragment; its view holds that page's list.
        return ((ContentPagerAdapter<?>) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView);
    }

    private static List<String> titles(RecyclerView list) {
        // Every data item is cast to Anime, so the list must hold only Anime objects.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().map(o -> ((Anime) o).getTitle()).collect(Collectors.toList());
    }

    /** What the backend lists for a category or year link. */
    private static List<String> serverTitles(String link) {
        try {
            // Gson needs a TypeToken to build a List<Anime> from the JSON array. Checked
            // exceptions are wrapped so that waitFor lambdas can call this.
            List<Anime> list = new Gson().fromJson(call("GET", "mobile/animeList", "link", link), new TypeToken<List<Anime>>() {}.getType());
            return list.stream().map(Anime::getTitle).collect(Collectors.toList());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void scheduleOpensOnTodayAndItemOpensDetail() {
        ScheduleActivity activity = start(ScheduleActivity.class, new Intent());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager adapter and the current page's rows load asynchronously; both must be present
        // before checking.
        waitFor(() -> pager.getAdapter() != null && pageList(pager, pager.getCurrentItem()).getAdapter().getItemCount() > 0);
        assertEquals(7, pager.getAdapter().getCount());
        // The pager has seven pages, and the current one is TimeUtils.getDayOfWeek(today) minus
        // one, so the screen opens on today's page.
        assertEquals(TimeUtils.getDayOfWeek(new Date()) - 1, pager.getCurrentItem());
        row(pageList(pager, pager.getCurrentItem()), 0).performClick();
        Intent intent = started(activity);
        assertEquals(AnimeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("link").startsWith(server.url()));
    }

    @Test
    public void categoryYearAndMonthTabsFilterTheGrid() {
        AnimeCategoryActivity activity = start(AnimeCategoryActivity.class, new Intent());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        LinearLayout categories = activity.findViewById(R.id.ll_categry);
        LinearLayout years = activity.findViewById(R.id.ll_years);
        LinearLayout months = activity.findViewById(R.id.ll_month);
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && years.getChildCount() > 0);
        // Before any tab is tapped, the grid must match the server's list for the initial category
        // link.
        assertEquals(serverTitles("/category/rexue/"), titles(grid));
        years.getChildAt(0).performClick();
        List<String> year = serverTitles("/anime/2020");
        waitFor(() -> titles(grid).equals(year));
        // Once a year is chosen, five month tabs are listed; the tab at index 3 must filter the
        // grid to the server's list for /anime/202004.
        assertEquals(5, months.getChildCount());
        months.getChildAt(3).performClick();
        List<String> april = serverTitles("/anime/202004");
        waitFor(() -> titles(grid).equals(april));
        // The layout switch moves the category tabs into the wrapping layout.
        int count = categories.getChildCount();
        shadowOf(activity).clickMenuItem(R.id.action_switch);
        ViewGroup wrapping = activity.findViewById(R.id.qfl_category);
        assertEquals(View.VISIBLE, wrapping.getVisibility());
        assertEquals(count, wrapping.getChildCount());
        assertEquals(0, categories.getChildCount());
    }

    @Test
    public void rankingTabsLoadAndMemberFooterOpensDonate() {
        RankingActivity activity = start(RankingActivity.class, new Intent());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // each row shows its count as sent: plays on the first tab, collections on the second
        String[] units = {" 次播放", " 人收藏"};
        for (int i = 0; i < 2; i++) {
            pager.setCurrentItem(i);
            RecyclerView tab = pageList(pager, i);
            waitFor(() -> tab.getAdapter() != null && tab.getAdapter().getItemCount() > 0);
            Ranking top = (Ranking) ((BaseQuickAdapter<?, ?>) tab.getAdapter()).getData().get(0);
            // The row must show the count exactly as sent followed by that tab's unit, for example
            // 123 plus " 次播放" on tab 0.
            assertTrue(shows(row(tab, 0), top.getCount() + units[i]));
        }
        pager.setCurrentItem(4);
        RecyclerView list = pageList(pager, 4);
        // Page 4's adapter gets one footer once loaded; the last adapter row is that footer.
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayoutCount() == 1);
        // The footer row holds the member hint.
        ((ViewGroup) row(list, list.getAdapter().getItemCount() - 1)).getChildAt(0).performClick();
        assertEquals("抱歉, 该功能暂为会员功能, 请激活后使用!", ShadowToast.getTextOfLatestToast());
        // Tapping the hint shows the member toast and also starts DonateActivity.
        assertEquals(DonateActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void recommendPlatesOpenTheirAnime() {
        RecommendActivity activity = start(RecommendActivity.class, new Intent());
        RecyclerView plates = activity.findViewById(R.id.recyclerView);
        waitFor(() -> plates.getAdapter().getItemCount() > 0);
        // The plate's first anime is what the first inner row must open.
        RecommendPlate plate = (RecommendPlate) ((BaseQuickAdapter<?, ?>) plates.getAdapter()).getData().get(0);
        RecyclerView items = row(plates, 0).findViewById(R.id.rv_items);
        row(items, 0).performClick();
        Intent intent = started(activity);
        assertEquals(AnimeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(plate.getAnimes().get(0).getLink(), intent.getStringExtra("link"));
    }

    @Test
    public void moreListPagesToTheEndAndRefreshesOnBothSiteShapes() throws Exception {
        useServerHosts();
        // Each link is one site's list shape. The previous screen is destroyed first so only one
        // is alive, and start() then replaces the controller.
        for (String link : new String[]{Api.x4jdmUrl + "/list/new/", Api.imomoeUrl + "/list/new.html"}) {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            AnimeMoreActivity activity = start(AnimeMoreActivity.class, new Intent().putExtra("title", "最近更新").putExtra("link", link));
            assertTrue(shows(activity, "最近更新"));
            RecyclerView grid = activity.findViewById(R.id.recyclerView);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            // The first page holds 4 of the 7 airing shows; reaching the end loads the rest, then the list ends.
            waitFor(() -> adapter.getData().size() >= 4);
            // Only reaching the last row, with no click, is what asks for the next page.
            row(grid, adapter.getItemCount() - 1);
            waitFor(() -> adapter.getData().size() == 7);
            // The last row turns into the 没有更多了 footer once the server has nothing left.
            waitFor(() -> shows(row(grid, adapter.getItemCount() - 1), "没有更多了"));
            assertEquals(7, adapter.getData().size());
            // The seventh show's update text must be displayed somewhere on the screen.
            assertTrue(shows(activity, ((Anime) adapter.getData().get(6)).getUpdate()));
            Object first = adapter.getData().get(0);
            pull(activity.findViewById(R.id.refreshLayout));
            // A refresh reloads the same seven shows as new objects, so an identity check on the
            // first item shows the data was replaced.
            waitFor(() -> adapter.getData().get(0) != first && adapter.getData().size() == 7);
        }
    }
}
