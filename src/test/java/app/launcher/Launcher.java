/*
 * main runs the start test through JUnitCore, prints each failure's trace to stderr and exits 0 or
 * 1, so the class can serve as a command. The helpers are static and take the application as an
 * argument, so other code can reuse them. startApp repeatedly advances the looper and drains
 * started intents until one names MainActivity. run pairs a short real sleep with each 100 ms step
 * of looper time. Drawing for the screenshot yields real pixels because of the NATIVE graphics
 * mode set on the class.
 */
package app.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The start command's host: starts the replacement server, points the app at it, launches the
 * launcher activity as a user would, and once MainActivity shows prints its view tree and saves a
 * screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Lets the main looper's clock run for the given time, in real time steps so io threads finish. */
    public static void run(long millis) throws InterruptedException {
        // Each 100 ms of looper time costs 20 ms of real sleep, so run(2000) takes about 400 ms of
        // wall time; a millis that is not a multiple of 100 rounds up, e.g. 250 runs three steps.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the app at its launcher activity and returns MainActivity once the splash hands over. */
    public static MainActivity startApp(Application app) throws InterruptedException {
        // Storage read and write are granted before the splash is set up, so it starts with them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Up to 200 rounds of 100 ms, about 20 seconds of app time, before giving up with an
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            run(100);
            Intent next;
            // Every started intent is drained each round; ones for other activities are dropped,
            // and only a MainActivity intent ends the wait.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                    // the splash has finished itself; the system destroys it
                    splash.pause().stop().destroy();
                    // MainActivity is built from the splash's own intent, so any extras it set
                    // reach it; it then gets 2 seconds to load.
                    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                    run(2000);
                    return main;
                }
            }
        }
        throw new AssertionError("MainActivity never started");
    }

    /**
     * Appends one line per visible view, indented two spaces per depth, with its class, id name
     * and text; an invisible or gone view is skipped together with all its children.
     */
    public static void printTree(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for an id with no resource entry, such as a generated
            // one, so the raw number is printed instead.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view's current layout, so the activity must already
        // be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name);
        // Creates target if it does not exist; the path is relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = new BackendServer();
        server.start();
        server.pointApp(app);
        try {
            MainActivity main = startApp(app);
            StringBuilder tree = new StringBuilder();
            printTree(main.getWindow().getDecorView(), "", tree);
            System.out.println(tree);
            System.out.println("screenshot: " + screenshot(main, "main.png").getAbsolutePath());
        } finally {
            server.shutdown();
        }
    }
}
