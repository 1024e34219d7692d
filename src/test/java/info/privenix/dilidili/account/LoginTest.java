/*
 * Exercises LoginActivity against the stub server. Register mode signs a user up and logs them in,
 * and a later login with the same credentials succeeds. The hint opens a password-retrieval
 * dialog, and a wrong password leaves the screen open. An Events recorder on the default EventBus
 * collects LOGIN posts. open destroys any previous screen before building the next, so each step
 * starts fresh.
 */
package info.privenix.dilidili.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.LoginActivity;
import info.privenix.dilidili.util.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

/** Register, log in and retrieve the password on the login screen. */
public class LoginTest extends AccountTestSupport {
    private final Events events = new Events();
    private ActivityController<LoginActivity> controller;

    @Before
    public void listen() {
        // Each test instance has its own Events, registered here and unregistered in tearDown, so
        // counts start at zero per test.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private LoginActivity open() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    private static void submit(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        click(activity.findViewById(R.id.tv_login));
    }

    @Test
    public void registerLogInAndRetrievePassword() {
        // nanoTime keeps the email unique on the stub server, which is started once and then
        // shared by the tests that follow.
        String email = "newcomer" + System.nanoTime() + "@example.com";
        LoginActivity activity = open();
        click(activity.findViewById(R.id.tv_switch));
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("新来的");
        submit(activity, email, "secret123");
        // Success is detected by the activity finishing; the cached user and the LOGIN event are
        // checked after that.
        waitFor(activity::isFinishing);
        assertEquals("新来的", UserCache.getUser().getNickname());
        assertEquals(email, ((UserInfo) events.login.get(0)).getEmail());

        // Clears the cached user, so the next check sees only what the plain login saved.
        UserCache.clearUser().subscribe();
        LoginActivity login = open();
        submit(login, email, "secret123");
        waitFor(login::isFinishing);
        assertEquals(email, UserCache.getUser().getEmail());
        // Two LOGIN events: one from registering, one from this login.
        assertEquals(2, events.login.size());

        LoginActivity retrieve = open();
        click(retrieve.findViewById(R.id.tv_hint));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(email);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> shows(retrieve, "密码已发到你邮箱, 请前往查看!"));
    }

    @Test
    public void wrongPasswordKeepsTheScreenAndCachesNobody() {
        LoginActivity activity = open();
        submit(activity, "cat@example.com", "wrong-password");
        // The failure text appearing is the signal that the request completed; the checks after it
        // then confirm nothing was saved or posted.
        waitFor(() -> shows(activity, "登录失败，请稍后重试！"));
        assertFalse(activity.isFinishing());
        assertNull(UserCache.getUser());
        assertEquals(0, events.login.size());
    }
}
