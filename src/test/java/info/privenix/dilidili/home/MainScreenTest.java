/*
 * Drives MainActivity under Robolectric against the test server. Each test opens it through
 * launch(), which waits until the home tab's adapter holds data, and tearDown() then pauses, stops
 * and destroys that same controller. The tests find the home list through the HomeTestSupport
 * finders and tap rows, the title and menu items. They then check the views and the caches the
 * screen writes: SearchRuleCache, HbCache, SourceCache and ThemeCache. Posts on the default
 * EventBus with string tags drive the subscribers that update the account menu item and the
 * toolbar colour.
 */
package info.privenix.dilidili.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.HomeModuleTitle;
import info.privenix.dilidili.mvp.model.entity.Theme;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.CollectionActivity;
import info.privenix.dilidili.mvp.ui.activity.CommentManageActivity;
import info.privenix.dilidili.mvp.ui.activity.LoginActivity;
import info.privenix.dilidili.mvp.ui.activity.MainActivity;
import info.privenix.dilidili.mvp.ui.activity.SearchActivity;
import info.privenix.dilidili.mvp.ui.activity.SettingActivity;
import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.cache.HbCache;
import info.privenix.dilidili.util.cache.SearchRuleCache;
import info.privenix.dilidili.util.cache.SourceCache;
import info.privenix.dilidili.util.cache.ThemeCache;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

/** The launcher, its two tabs, the title's data-source choice, the menu and the EventBus tags. */
public class MainScreenTest extends HomeTestSupport {
    /**
     * Set by launch() and read by tearDown(), so every test here must call launch() before it
     * ends.
     */
    private ActivityController<MainActivity> controller;

    /**
     * setup() takes the activity through create, start, resume and visible. The wait then polls
     * until the HomeFragment's list has an adapter holding at least one item, because the home
     * data arrives only after the server answers.
     */
    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> homeAdapter(controller.get()) != null && !homeAdapter(controller.get()).getData().isEmpty());
        return controller.get();
    }

    @After
    public void tearDown() {
        // Each step has to come after the previous one, so the controller tears the activity down
        // in lifecycle order.
        controller.pause().stop().destroy();
    }

    @Test
    public void launcherAppliesConfigHostsAndShowsHomeItems() {
        // A fresh install: the fetched config's hosts are not in force before start-up applies them.
        Api.x4jdmUrl = "http://127.0.0.1:9";
        MainActivity activity = launch();
        RecyclerView list = homeList(activity);
        HomeAnimeAdapter adapter = homeAdapter(activity);
        // Home data mixes section titles with Anime rows, so the scan skips ahead to the first
        // Anime. Adding getHeaderLayoutCount() turns that data index into the adapter position
        // row() needs: with one header and a title at index 0, first is 1 and the row is position
        // 2.
        int first = 0;
        while (!(adapter.getData().get(first) instanceof Anime)) first++;
        row(list, first + adapter.getHeaderLayoutCount());
        assertTrue(shows(activity, ((Anime) adapter.getData().get(first)).getTitle()));
        // The link starts with the server's URL and not with the unreachable port-9 host set
        // above, which shows that the fetched config's hosts were applied at launch.
        assertTrue(((Anime) adapter.getData().get(first)).getLink().startsWith(server.url()));
        // The filter list and the search code are values the fetched config carries; these asserts
        // show that start-up stored them in the caches.
        assertEquals(Arrays.asList("福利", "无修"), SearchRuleCache.getFilters());
        assertEquals("8206371", HbCache.getSearchCode());
    }

    @Test
    public void contributionTitleSwitchesToContributionsTab() {
        // Source 0 is chosen before launch, so the home data is expected to hold a title with type
        // 1. If no such title exists, the scan below ends in IndexOutOfBoundsException.
        SourceCache.setDataSource(0);
        MainActivity activity = launch();
        HomeAnimeAdapter adapter = homeAdapter(activity);
        int pos = 0;
        while (!(adapter.getData().get(pos) instanceof HomeModuleTitle) || ((HomeModuleTitle) adapter.getData().get(pos)).getType() != 1) pos++;
        // The position is the data index plus the header count, as in the first test. Tapping the
        // title's right-hand text view is what switches the tab.
        row(homeList(activity), pos + adapter.getHeaderLayoutCount()).findViewById(R.id.tv_right).performClick();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        waitFor(() -> pager.getCurrentItem() == 1);
        // The contributions tab is the pager's second child, and it reuses the id recyclerView.
        // More than one item means its data has loaded beyond a single row.
        RecyclerView contributions = pager.getChildAt(1).findViewById(R.id.recyclerView);
        waitFor(() -> contributions.getAdapter().getItemCount() > 1);
    }

    @Test
    public void titleTapChoosesDataSourceAndReloadsHome() {
        MainActivity activity = launch();
        activity.findViewById(R.id.tv_main_title).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the data-source dialog picks source 1, the same index the assert on SourceCache
        // checks below.
        row(dialog.getRecyclerView(), 1).performClick();
        // The home reload is asynchronous, so the test waits for an Anime whose link uses the
        // imomoe host before it checks the title and cache.
        waitFor(() -> homeAdapter(activity).getData().stream().anyMatch(e -> e instanceof Anime && ((Anime) e).getLink().startsWith(Api.imomoeUrl)));
        assertEquals(1, SourceCache.getDataSource());
        assertEquals(activity.getResources().getStringArray(R.array.dataSource)[1], ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        // Only the imomoe-shaped home has the recently-updated section without paging.
        MultiItemEntity head = homeAdapter(activity).getData().get(0);
        // The cast fails with ClassCastException if the first item is not a HomeModuleTitle.
        assertEquals(activity.getString(R.string.recently_update), ((HomeModuleTitle) head).getTitle());
    }

    @Test
    public void menuReachesTheOtherScreens() {
        MainActivity activity = launch();
        // The two arrays pair up by index. History and collection both open CollectionActivity.
        int[] items = {R.id.main_action_search, R.id.main_action_collection, R.id.main_action_history,
                R.id.main_action_comment, R.id.main_action_account, R.id.main_action_setting};
        Class<?>[] screens = {SearchActivity.class, CollectionActivity.class, CollectionActivity.class,
                CommentManageActivity.class, LoginActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns true only if the activity handled the item; startedClass then
            // names the activity that click started.
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), startedClass(activity));
        }
    }

    private static MenuItem accountItem(MainActivity activity) {
        // Reads the item afresh from the toolbar's menu on each call, so each assert sees the
        // current title.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.main_action_account);
    }

    @Test
    public void eventBusTagsReachTheMainScreen() {
        MainActivity activity = launch();
        UserInfo user = new UserInfo();
        user.setNickname("路过的猫");
        // The same UserInfo object is changed and posted again under USERINFO_UPDATE, so the
        // second assert shows that the title follows the update and not the login.
        EventBus.getDefault().post(user, "LOGIN");
        assertEquals("路过的猫", accountItem(activity).getTitle().toString());
        user.setNickname("改名的猫");
        EventBus.getDefault().post(user, "USERINFO_UPDATE");
        assertEquals("改名的猫", accountItem(activity).getTitle().toString());
        // LOGOUT carries an empty string as its payload; the title goes back to the main_login
        // string.
        EventBus.getDefault().post("", "LOGOUT");
        assertEquals(activity.getString(R.string.main_login), accountItem(activity).getTitle().toString());
        // The theme is set first so that getThemeColor() and getThemeStyle() return theme 1's
        // values for the posted Theme. The toolbar background must then be the pink toolbar
        // colour.
        ThemeCache.setTheme(1);
        EventBus.getDefault().post(new Theme(ThemeCache.getThemeColor(), "pink", ThemeCache.getThemeStyle()), "SWITCH_THEME");
        assertEquals(ResUtil.getColor(R.color.colorToolbar_pink), ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
    }
}
