/*
 * Seeds two comments: a reply to a new user from another uid, and a comment by that user. It then
 * opens CommentManageActivity and checks its ALL, REPLY and SELF tabs, each found through its
 * fragment's "type" argument. Finally it deletes the user's own comment by long press and dialog
 * confirmation. tab selects a pager page and polls the fragment manager until the matching
 * fragment's list has items.
 */
package info.privenix.dilidili.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.CommentManageActivity;
import info.privenix.dilidili.mvp.ui.adapter.CommentManageAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Comment management tabs (all, mine, replies) and deleting an own comment by long press. */
public class CommentManageTest extends AccountTestSupport {
    private ActivityController<CommentManageActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Selects the tab and returns its list once it shows comments. */
    private static RecyclerView tab(CommentManageActivity activity, int index, String type) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index);
        // A one-element array lets the lambda store the found list, since captured locals must be
        // effectively final.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment without arguments or a view yet is skipped, and the wait keeps
                // polling until the matching one has both.
                if (f.getArguments() != null && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    private static CommentManageAdapter adapter(RecyclerView list) {
        return (CommentManageAdapter) list.getAdapter();
    }

    @Test
    public void tabsListCommentsAndOwnCommentDeletes() throws Exception {
        UserInfo user = signUp("评论者");
        String uid = String.valueOf(user.getUid());
        // Posted under uid 2 with replyUid set to the new user, so it appears under REPLY but not
        // under SELF.
        call("POST", "comment", "uid", "2", "link", "/mine/1/", "content", "回复你一下", "replyUid", uid, "isDetail", "true", "title", "番");
        call("POST", "comment", "uid", uid, "link", "/mine/1/", "content", "我的评论", "isDetail", "true", "title", "番");
        controller = Robolectric.buildActivity(CommentManageActivity.class).setup();
        CommentManageActivity activity = controller.get();

        // ALL lists the later of the two posts, the user's own comment, first.
        assertEquals("我的评论", adapter(tab(activity, 0, "ALL")).getData().get(0).getContent());
        assertEquals("回复你一下", adapter(tab(activity, 2, "REPLY")).getData().get(0).getContent());
        RecyclerView list = tab(activity, 1, "SELF");
        CommentManageAdapter mine = adapter(list);
        // SELF holds exactly one item, because the reply posted under uid 2 is excluded.
        assertEquals(1, mine.getData().size());
        Comment own = mine.getData().get(0);
        assertEquals(user.getUid(), (int) own.getUid());

        // The long press opens a confirm dialog, and its positive button carries out the delete.
        row(list, 0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> mine.getData().isEmpty());
        // Matching "id":N followed by a comma keeps id 1 from matching inside id 12.
        assertFalse(call("GET", "comment/manage", "type", "ALL").contains("\"id\":" + own.getId() + ","));
    }
}
