/*
 * Launches the app's launcher activity under Robolectric against the stub server and waits until a
 * shown list holds more than one item. It then prints every shown non-empty text and saves a PNG
 * of the window. findList and printTexts walk the view tree depth first. The looper-driving wait
 * comes from AppTestBase.
 */
package info.privenix.dilidili;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the stub server, launches the app
 * from its launcher intent, waits for the home tab's data, prints the texts on screen and writes
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> {
            RecyclerView list = findList(root);
            // Re-checked on every wait pass, since the list or its adapter may not exist yet on
            // early passes; either being null counts as not ready.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        // An always-true condition runs exactly one more 20 ms looper pass, so work posted after
        // the data arrived is done before texts are read.
        waitFor(() -> true);
        System.out.println("== texts on screen ==");
        printTexts(root);
        // Uses the decor view's current size after setup and the looper passes; a zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a missing target folder
        // makes this stream fail.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png ==");
    }

    private static RecyclerView findList(View view) {
        // Returns the first shown RecyclerView in depth-first order, skipping hidden ones.
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // Stops here, so a hidden view's whole subtree is left out of the output.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
