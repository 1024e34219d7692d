package info.privenix.dilidili.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import info.privenix.dilidili.AppTestBase;
import info.privenix.dilidili.mvp.model.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/** Taps and event records shared by the account-area tests. */
abstract class AccountTestSupport extends AppTestBase {

    /** Taps the view, then runs the main looper (ButterKnife ignores a second tap in the same frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records the account events the app posts. */
    public static class Events {
        final List<Object> login = new ArrayList<>();
        final List<Object> logout = new ArrayList<>();
        final List<Object> update = new ArrayList<>();

        @Subscriber(tag = "LOGIN")
        public void onLogin(UserInfo user) {
            login.add(user);
        }

        @Subscriber(tag = "LOGOUT")
        public void onLogout(String empty) {
            logout.add(empty);
        }

        @Subscriber(tag = "USERINFO_UPDATE")
        public void onUpdate(UserInfo user) {
            update.add(user);
        }
    }
}
