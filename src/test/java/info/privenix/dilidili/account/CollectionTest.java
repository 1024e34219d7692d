/*
 * Drives CollectionActivity against the stub server. The default type lists collections ten at a
 * time, loads the next page when scrolled to the last row, and deletes a row on the server. The
 * history type shows play time and update count, opens the player with the play URL, and deletes
 * as well. Each test signs up a fresh user, seeds data through the stub API, then opens the
 * screen, keeping its controller for tearDown.
 */
package info.privenix.dilidili.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.CollectionActivity;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity2;
import info.privenix.dilidili.mvp.ui.adapter.CollectionAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Collections and history list, page by time cursor, delete; a history row opens the player. */
public class CollectionTest extends AccountTestSupport {
    private ActivityController<CollectionActivity> controller;

    @After
    public void tearDown() {
        // Relies on each test having called open; otherwise controller is null and this throws.
        controller.pause().stop().destroy();
    }

    private CollectionActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("type", type);
        controller = Robolectric.buildActivity(CollectionActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void collectionsPageAndDelete() throws Exception {
        UserInfo user = signUp("收藏家");
        String uid = String.valueOf(user.getUid());
        // Eleven items are one more than the first page of ten, so the second load must bring
        // exactly one.
        for (int i = 1; i <= 11; i++) {
            call("POST", "account/collect", "uid", uid, "title", "收藏" + i, "cover", server.url() + "img/c.png", "url", "/collected/" + i + "/");
        }
        // A null type opens the collections list; HISTORY_TYPE opens play history instead.
        CollectionActivity activity = open(null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        CollectionAdapter adapter = (CollectionAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        // Newest first: item 11, collected last, heads the list, and item 1 ends it once the
        // second page is in.
        assertEquals("收藏11", adapter.getData().get(0).getTitle());
        // Scrolling to the last row is what prompts the next page; the wait then expects all 11.
        row(list, adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 11);
        assertEquals("收藏1", adapter.getData().get(10).getTitle());

        // Deletes the top row, 收藏11. The server query below confirms it is gone there, not just
        // from the adapter.
        row(list, 0).findViewById(R.id.btn_del).performClick();
        waitFor(() -> adapter.getData().size() == 10);
        assertFalse(call("GET", "account/collect", "uid", uid).contains("收藏11"));
    }

    @Test
    public void historyRowOpensPlayerAndDeletes() throws Exception {
        UserInfo user = signUp("看客");
        String uid = String.valueOf(user.getUid());
        String playUrl = server.url() + "x4jdm/play/1-1.html";
        call("POST", "account/history", "uid", uid, "title", "看过的番", "cover", server.url() + "img/c.png",
                "url", server.url() + "dilidili/anime/1/", "playTitle", "第1话", "playUrl", playUrl);
        CollectionActivity activity = open(CollectionActivity.HISTORY_TYPE);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        CollectionAdapter adapter = (CollectionAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        // The expected time is read from the loaded item itself, so the check does not depend on
        // the clock.
        assertTrue(shows(list, "播放时间: " + adapter.getData().get(0).getCreateTime()));
        assertTrue(shows(list, "更新到「8」话"));
        assertTrue(shows(activity, "播放记录"));

        row(list, 0).findViewById(R.id.content).performClick();
        // Read straight from the activity's shadow without running the looper, because the click
        // starts the player directly.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayDetailActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals(playUrl, started.getStringExtra("link"));

        row(list, 0).findViewById(R.id.btn_del).performClick();
        waitFor(() -> adapter.getData().isEmpty());
        assertFalse(call("GET", "account/history", "uid", uid).contains("看过的番"));
    }
}
