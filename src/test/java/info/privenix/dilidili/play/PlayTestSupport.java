/*
 * Base for the play tests. Before each test, useHosts() points the app's hosts at the test server.
 * Every activity a test opens goes through start(), which records its controller, so
 * destroyActivities() can tear down what is still alive and controller() can find the record again
 * for lifecycle calls. openPlay() starts a bare Activity, lets UIHelper.showPlayer send its intent
 * from there, and starts PlayDetailActivity2 from nextStarted(). The static helpers build backend
 * links, read view texts and read private fields by reflection.
 */
package info.privenix.dilidili.play;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.privenix.dilidili.AppTestBase;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity2;
import info.privenix.dilidili.util.UIHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Stub links, the play screen opened as an anime's episode opens it, and view finders. */
abstract class PlayTestSupport extends AppTestBase {
    /**
     * Holds every controller start() made, in start order, for teardown and for controller().
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void useHosts() throws Exception {
        useServerHosts();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> c : started) {
            // Some tests destroy an activity themselves, so only those not yet destroyed are torn
            // down.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    static String base() {
        return server.url();
    }

    /** An episode of an anime on the backend: its play link and its anime link. */
    static String episode(int anime, int ep) {
        // For example, episode(1, 2) gives base() + "dilidili/anime/1/2/", which is anime(1) with
        // "2/" appended.
        return base() + "dilidili/anime/" + anime + "/" + ep + "/";
    }

    static String anime(int anime) {
        return base() + "dilidili/anime/" + anime + "/";
    }

    /** Opens the play screen through UIHelper.showPlayer, as an anime's episode button does. */
    PlayDetailActivity2 openPlay(String title, String animeLink, String link) {
        // A bare activity is started so that showPlayer has an activity to start the play screen
        // from.
        Activity from = start(Activity.class, null);
        UIHelper.showPlayer(from, title, base() + "img/cover.png", animeLink, link);
        PlayDetailActivity2 a = start(PlayDetailActivity2.class, nextStarted());
        // The screen counts as loaded once its recyclerView is visible.
        waitFor(() -> a.findViewById(info.privenix.dilidili.R.id.recyclerView).getVisibility() == View.VISIBLE);
        return a;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // Recorded before setup() so that the controller is on the list for teardown and for
        // controller().
        started.add(c);
        return c.setup().get();
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                return (ActivityController<T>) c;
            }
        }
        // Only activities opened through start() can be found; any other activity fails the test.
        throw new AssertionError("not started here");
    }

    static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child must be a TextView, or the cast throws ClassCastException.
            out.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /** Whether a shown TextView under root contains the text (base shows() wants it exact). */
    static boolean showsContaining(View root, String text) {
        // isShown() also needs every ancestor visible. The search is depth-first and returns at
        // the first match.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsContaining(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on one class, so the loop walks up the class
        // chain until getSuperclass() returns null after Object.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
