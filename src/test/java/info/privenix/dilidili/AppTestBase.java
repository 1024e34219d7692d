package info.privenix.dilidili;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.entity.AppConfig;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.stubserver.StubServer;
import info.privenix.dilidili.util.cache.AppConfigCache;
import info.privenix.dilidili.util.cache.UserCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stub server once and points the app's backend setting at it, and has Robolectric bind
 * the app's own declared services for real. The app's requests run on Rx io threads, so waitFor
 * runs the main looper until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startStubServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("dilidili.api", server.url());
        System.setProperty("robolectric.bindRealServices", "true");
        Api.apiUrl = server.url();
    }

    /**
     * Runs what is left on the main looper (ButterKnife re-enables clicks there) and drops Glide's
     * singleton, whose disk cache lives in this test's app folder, before the next test.
     */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    /** Applies the site hosts of the stub's mobile/config, as start-up does, for screens started on their own. */
    protected static void useServerHosts() throws Exception {
        AppConfigCache.applyHosts(new Gson().fromJson(call("GET", "mobile/config"), AppConfig.class));
    }

    /**
     * Runs the main looper (advancing its clock) until the condition holds, for at most 15 s.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends a request to the stub server; params are form fields of a POST, else the query. */
    protected static String call(String method, String path, String... params) throws Exception {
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

    /** Registers a new (non-VIP) user on the stub server and caches it as the logged-in user. */
    protected static UserInfo signUp(String nickname) throws Exception {
        String json = call("POST", "account/register", "nickname", nickname,
                "email", nickname + System.nanoTime() + "@example.com", "password", "secret123");
        UserInfo user = new Gson().fromJson(json, UserInfo.class);
        UserCache.saveUser(user);
        return user;
    }

    /** Whether a shown TextView under root has exactly this text. */
    protected static boolean shows(View root, String text) {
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

    /** Whether a shown TextView in the activity's window has exactly this text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The next activity started from the application. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity started from this one (or from the application), after the looper ran. */
    protected static Intent started(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : nextStarted();
    }

    /** The class name of started(activity), or its action when it names no class. */
    protected static String startedClass(Activity activity) {
        Intent intent = started(activity);
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** Scrolls the list to the adapter position and returns the row's view once it is bound. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls to refresh: runs the listener the screen gave its SwipeRefreshLayout. */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text on the clipboard. */
    protected static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
