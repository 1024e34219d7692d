package info.privenix.dilidili.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.privenix.dilidili.AppTestBase;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.util.cache.UserCache;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/** Calls to the stub server and view finders shared by the account-area tests. */
abstract class AccountTestSupport extends AppTestBase {

    /** Sends a request to the stub server; params are form fields of a POST, else the query. */
    static String call(String method, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        boolean post = method.equals("POST");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + (post || form.length() == 0 ? "" : "?" + form)).openConnection();
        c.setRequestMethod(method);
        if (post) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString("UTF-8");
        }
    }

    /** Registers a new user on the stub server and caches it as the logged-in user. */
    static UserInfo signUp(String nickname) throws Exception {
        String json = call("POST", "account/register", "nickname", nickname,
                "email", nickname + System.nanoTime() + "@example.com", "password", "secret123");
        UserInfo user = new Gson().fromJson(json, UserInfo.class);
        UserCache.saveUser(user);
        return user;
    }

    /** Taps the view, then runs the main looper (ButterKnife ignores a second tap in the same frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to the adapter position and returns the row's view once it is bound. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a shown TextView under root has exactly this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
