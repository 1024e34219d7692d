package info.privenix.dilidili;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.entity.AppConfig;
import info.privenix.dilidili.stubserver.StubServer;
import info.privenix.dilidili.util.cache.AppConfigCache;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the stub server once and points the app's backend setting at it. The app's requests run
 * on Rx io threads, so waitFor runs the main looper until a condition holds.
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
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "mobile/config").openStream(), StandardCharsets.UTF_8)) {
            AppConfigCache.applyHosts(new Gson().fromJson(in, AppConfig.class));
        }
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for at most 15 s. */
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
}
