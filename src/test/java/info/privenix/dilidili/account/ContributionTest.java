/*
 * Opens MainActivity on its second page and waits for the contributions list. It finds the second
 * module title and taps its "more" button. It then starts ContributionMoreActivity from the
 * resulting intent and checks two things: the pager opens at index 1, and the fragment for that
 * module's link shows its first anime. tearDown destroys the more screen only if the test got that
 * far.
 */
package info.privenix.dilidili.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.ContributionModuleTitle;
import info.privenix.dilidili.mvp.ui.activity.ContributionMoreActivity;
import info.privenix.dilidili.mvp.ui.activity.MainActivity;
import info.privenix.dilidili.mvp.ui.fragment.ContributionMoreFragment;
import info.privenix.dilidili.mvp.ui.fragment.UserContributionFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The contributions tab lists modules; a module's "more" opens its tab on the more screen. */
public class ContributionTest extends AccountTestSupport {
    private ActivityController<MainActivity> main;
    private ActivityController<ContributionMoreActivity> more;

    @After
    public void tearDown() {
        // more stays null if the test fails before the tap, so only main is sure to exist here.
        if (more != null) {
            more.pause().stop().destroy();
        }
        main.pause().stop().destroy();
    }

    @Test
    public void moduleMoreOpensItsTabWithItsAnime() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof UserContributionFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            // Checked again each pass, because the fragment's view and its list appear only after
            // the pager creates the page.
            return list[0] != null && list[0].getAdapter().getItemCount() > 1;
        });
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list[0].getAdapter();
        int second = -1;
        // titles++ == 1 compares before incrementing: the first title sees 0 and the second sees
        // 1. Setting second then ends the loop at that data index.
        for (int i = 0, titles = 0; second < 0 && i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i) instanceof ContributionModuleTitle && titles++ == 1) {
                second = i;
            }
        }
        // The row after the title must be an anime, so the chosen module is not empty.
        assertTrue(adapter.getData().get(second + 1) instanceof Anime);
        // Data indices do not count header views, so the header count is added to get the adapter
        // position the list uses.
        row(list[0], second + adapter.getHeaderLayoutCount()).findViewById(R.id.tv_right).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContributionMoreActivity.class.getName(), intent.getComponent().getClassName());

        more = Robolectric.buildActivity(ContributionMoreActivity.class, intent).setup();
        ViewPager pager = more.get().findViewById(R.id.viewPager);
        // Index 1 matches the tapped module's place among the titles, the second.
        assertEquals(1, pager.getCurrentItem());
        String link = ((ContributionModuleTitle) adapter.getData().get(second)).getLink();
        RecyclerView[] page = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : more.get().getSupportFragmentManager().getFragments()) {
                // Pages are told apart by their "link" argument, the same link the tapped title
                // carries.
                if (f instanceof ContributionMoreFragment && link.equals(f.getArguments().getString("link"))) {
                    page[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return page[0] != null && page[0].getAdapter().getItemCount() > 0;
        });
        Anime first = (Anime) ((BaseQuickAdapter<?, ?>) page[0].getAdapter()).getData().get(0);
        // Passes only if the first anime's title is visible on that page, not just loaded into the
        // adapter.
        assertTrue(shows(page[0], first.getTitle()));
    }
}
