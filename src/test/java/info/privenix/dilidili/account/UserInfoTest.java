/*
 * Drives the user info screen end to end against the test server: it signs up a user, opens the
 * activity, edits nickname and signature through input dialogs, feeds a generated image through
 * the picker and the crop screen so an avatar is uploaded, and then logs out. Each change is
 * checked in the views, in the server's account/vip reply and in UserCache. Events registered on
 * the default EventBus before the test collects the update and logout posts so they can be counted
 * at the end. tearDown unregisters the listener and destroys the activity that the test built.
 */
package info.privenix.dilidili.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yalantis.ucrop.UCropActivity;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.UserInfoActivity;
import info.privenix.dilidili.util.cache.UserCache;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

/** The user info screen edits nickname, signature and avatar, and logs out. */
public class UserInfoTest extends AccountTestSupport {
    /**
     * Receives the bus posts; its update and logout lists are counted to prove how many of each
     * the screen sent.
     */
    private final Events events = new Events();
    private ActivityController<UserInfoActivity> controller;

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        controller.pause().stop().destroy();
    }

    /**
     * Clicking a row opens an input MaterialDialog, which is then taken as the latest dialog, so
     * the click has to show it before this method returns. Filling the input and pressing the
     * positive button submits the edit.
     */
    private static void edit(UserInfoActivity activity, int row, String text) {
        click(activity.findViewById(row));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void editNicknameSignatureAvatarThenLogOut() throws Exception {
        UserInfo user = signUp("编辑者");
        controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.tv_name);
        TextView sign = activity.findViewById(R.id.tv_sign);
        // The sign-up nickname appearing shows the user has been loaded, so the edits below start
        // from a filled screen.
        waitFor(() -> "编辑者".equals(name.getText().toString()));

        edit(activity, R.id.ll_name, "改过的名字");
        edit(activity, R.id.ll_sign, "新的个签");
        // Both edits finish asynchronously, so the test waits until both views show the new text
        // rather than checking straight away.
        waitFor(() -> "改过的名字".equals(name.getText().toString()) && "新的个签".equals(sign.getText().toString()));
        // The server reply must hold both new values, so the edits were sent and not only shown
        // locally.
        String onServer = call("GET", "account/vip", "uid", String.valueOf(user.getUid()));
        assertTrue(onServer, onServer.contains("\"nickname\":\"改过的名字\"") && onServer.contains("\"sign\":\"新的个签\""));
        assertEquals("新的个签", UserCache.getUser().getSign());

        // Avatar: the picker answers with an image, the crop screen crops it, the result is uploaded.
        click(activity.findViewById(R.id.fl_avatar));
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The avatar row has to start the picker with request code 1001; the result is delivered
        // back with the same intent.
        assertEquals(1001, pick.requestCode);
        // A real 400x300 PNG in the cache directory gives the crop screen an image it can decode.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the picker with the file's URI makes the activity start the crop screen, which
        // is read next.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop screen is built from the intent the activity started; after create() alone it
        // is expected to have set RESULT_OK and a result intent.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Handing the crop result back is what starts the upload.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The cached avatar switches to a URL under the server's uploads path once the upload is
        // done.
        waitFor(() -> UserCache.getUser().getAvatar().startsWith(server.url() + "uploads/"));
        String avatar = UserCache.getUser().getAvatar();
        // The server must store the same URL. Exceptions from call are rethrown as AssertionError
        // because the lambda passed to waitFor cannot throw checked exceptions.
        waitFor(() -> {
            try {
                return call("GET", "account/vip", "uid", String.valueOf(user.getUid())).contains(avatar);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The avatar's USERINFO_UPDATE is posted from the upload's io thread.
        waitFor(() -> events.update.size() == 3);

        // Logging out needs the confirmation dialog's positive button; the activity then finishes
        // and the cached user is cleared.
        click(activity.findViewById(R.id.tv_logout));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertNull(UserCache.getUser());
        waitFor(() -> events.logout.size() == 1);
        // Logout adds exactly one logout event and no further update event, so the update count
        // stays at three.
        assertEquals(3, events.update.size());
    }
}
