/*
 * Runs the check-update row against a second StubServer whose catalog reports versionCode 55
 * instead of 54. The @Config application subclass points Api.apiUrl at that server before
 * DiApplication.onCreate runs, so the app talks to it from the start. The server is started once
 * per class by @BeforeClass from a temporary copy of the catalog and stopped by @AfterClass, which
 * also points apiUrl back at the shared server.
 */
package info.privenix.dilidili.settings;

import static org.junit.Assert.assertEquals;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.DiApplication;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.ui.activity.SettingActivity;
import info.privenix.dilidili.stubserver.StubServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Check for update: a stub answering a higher versionCode than the app's 54 gets the update dialog. */
@Config(application = UpdateDialogTest.NewerVersionApp.class)
public class UpdateDialogTest extends SettingsSupport {
    static StubServer newer;

    /** The app, its backend pointed at the stub that serves the newer version. */
    public static class NewerVersionApp extends DiApplication {
        @Override
        public void onCreate() {
            // apiUrl is set before super.onCreate, so anything onCreate builds from it uses the
            // newer stub.
            Api.apiUrl = newer.url();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startNewerServer() throws Exception {
        // The catalog is edited in a temporary folder so the shared stub catalog stays unchanged.
        Path dir = Files.createTempDirectory("catalog");
        String catalog = new String(Files.readAllBytes(Paths.get("stubs/server/catalog.json")), StandardCharsets.UTF_8);
        // The replace matches only the exact text "versionCode": 54 with one space, turning it
        // into 55.
        Files.write(dir.resolve("catalog.json"), catalog.replace("\"versionCode\": 54", "\"versionCode\": 55").getBytes(StandardCharsets.UTF_8));
        Files.copy(Paths.get("stubs/server/placeholder.png"), dir.resolve("placeholder.png"));
        // The system property has to be set before StubServer.start reads it. It is cleared in
        // finally so servers started later fall back to their default catalog. Port 0 lets the
        // system pick a free port.
        System.setProperty("stubserver.catalog", dir.resolve("catalog.json").toString());
        try {
            newer = StubServer.start(0);
        } finally {
            System.clearProperty("stubserver.catalog");
        }
    }

    @AfterClass
    public static void stopNewerServer() {
        newer.stop();
        // apiUrl is pointed back at the shared server so later classes reach it again.
        Api.apiUrl = server.url();
    }

    @Test
    public void newerVersionOpensUpdateDialogThatOpensTheDownload() {
        SettingActivity activity = start(SettingActivity.class);
        tap(activity, R.id.fl_check_update);
        // Each dialog() call runs the main looper first, so the dialog is polled until the update
        // answer has opened it.
        waitFor(() -> dialog() != null && dialog().isShowing());
        assertEquals("有更新 v1.8.6", dialog().getTitleView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button opens the download page, which is the stub's URL followed by
        // ad/app.html.
        assertEquals(newer.url() + "ad/app.html", download.getDataString());
    }
}
