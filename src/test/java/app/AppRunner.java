/*
 * Base for the Robolectric job tests. Before each test it clears static state left by the previous
 * test, starts a fresh BackendServer and points the app at it; after the test the server is shut
 * down. Subclasses then drive real screens: login stores a server-issued auth code, startApp and
 * next bring up activities, and tap, click, pull and frames act on views. Every action helper ends
 * by running the clock, so posted work and server replies land before the test asserts.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.UserBean;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.MemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import app.common.ui.AppConfig;
import app.listener2.VideoDownloadManager;
import download.DownloadControl;
import app.launcher.Launcher;
import app.state.AppState;
import backend.BackendServer;

/**
 * Base of the job tests: a fresh replacement server per test, the app pointed at it, and the
 * steps a user takes (start the app, log in, tap, type, wait).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {
    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppState's caches are static and outlive the previous test's application
        for (Field field : AppState.class.getFields()) {
            // Class.getFields sees only public fields, and finals are skipped because Field.set
            // cannot change a static final.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                // Lists are emptied in place, so the field keeps the same non-null instance that
                // other code may already hold.
                if (List.class.isAssignableFrom(field.getType())) {
                    ((List<?>) field.get(null)).clear();
                } else if (!field.getType().isPrimitive() && field.getType() != Application.class) {
                    // Other reference fields go back to null; primitive fields keep their last
                    // value, and an Application-typed field is left as it is.
                    field.set(null, null);
                }
            }
        }
        // the download hub and the engine's running requests are process-wide
        VideoDownloadManager.instance = null;
        DownloadControl.requests.clear();
        // the download folder is fixed when AppConfig loads, under an earlier test's application
        AppConfig.downloadDir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        server = new BackendServer();
        server.start();
        server.pointApp(app);
    }

    @After
    public void stopServer() throws Exception {
        // JUnit runs @After methods even when the test failed, so the server is always shut down.
        server.shutdown();
    }

    /** Lets the main looper's clock run, in real-time steps so network work on io threads lands. */
    protected void run(long millis) throws InterruptedException {
        Launcher.run(millis);
    }

    /** Starts the app from its launcher activity and returns MainActivity. */
    protected MainActivity startApp() throws InterruptedException {
        return Launcher.startApp(app);
    }

    /** Logs the user in as the app stores a login, with an auth code from the server. */
    protected UserBean login(String mobile) {
        // The stored login is built from JSON rather than through the login screen: uid from the
        // server's user record and auth_code from server.login(mobile), giving
        // {"uid":"<uid>","auth_code":"<code>"}.
        UserBean user = new com.google.gson.Gson().fromJson(
                "{\"uid\":\"" + server.user(mobile).get("uid").getAsString()
                        + "\",\"auth_code\":\"" + server.login(mobile) + "\"}", UserBean.class);
        AppState.setUser(app, user);
        return user;
    }

    /**
     * Gives a user what only a payment gives (membership, coins, a balance): the test's own call on the server.
     * After a membership gate, the gate's button opens the member centre, which fetches the user's state again.
     */
    protected void grant(Dialog gate, String mobile, String... fieldsAndValues) throws InterruptedException {
        // Arguments are key, value pairs: ("money", "128.50") sets money to the string "128.50";
        // an odd count makes the last key throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            server.user(mobile).addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        if (gate != null) {
            click(gate.findViewById(R.id.ok));
            // The member centre is built so its fetch runs, then finished at once so it does not
            // stay above the screen under test.
            next(MemberActivity.class).finish();
        }
    }

    /** The next activity the app started, of the given type, built and shown. */
    protected <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent intent;
        // Each call removes an intent from Robolectric's queue, so intents for other activity
        // types met on the way are dropped and cannot be fetched later.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                T activity = Robolectric.buildActivity(type, intent).setup().get();
                run(1500);
                return activity;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Opens a screen by its intent, as the manifest allows. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        run(1500);
        return activity;
    }

    /** Draws the screen frame by frame while the clock runs, so scroller-driven animations settle. */
    protected void frames(Activity activity, long millis) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        // A decor that is not laid out yet has zero size, and createBitmap rejects a zero width or
        // height, hence the floor of one pixel.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        // One draw per 16 ms of looper time: 1000 ms gives 63 frames, at t = 0, 16, …, 992.
        for (long t = 0; t < millis; t += 16) {
            decor.draw(new android.graphics.Canvas(bitmap));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    protected void click(View view) throws InterruptedException {
        // performClick calls the listener directly, without touch events, and the 800 ms run lets
        // any request it starts come back.
        view.performClick();
        run(800);
    }

    protected void click(Activity activity, int id) throws InterruptedException {
        click((View) activity.findViewById(id));
    }

    /** The shown view whose text is exactly the given text, or null. */
    protected static TextView find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text inside a gone or invisible
        // parent is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text; the search is depth-first in child order and returns the
        // first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the app asked for, without starting it. */
    protected Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps the shown text: its nearest clickable parent, or its row in a list or grid. */
    protected void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        // Climbs until a clickable view or the top of the view tree; if nothing clickable is met,
        // the topmost View is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            // List and grid rows take taps through the AdapterView rather than a click listener,
            // so the row's item click is fired with its position and id.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                run(800);
                return;
            }
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Drags a finger down across the view, as a pull to refresh. */
    protected void pull(View view) throws InterruptedException {
        pull(view, 50);
    }

    /** Drags a finger down from the given height in the view, as a pull to refresh. */
    protected void pull(View view, int from) throws InterruptedException {
        // All events share the down time t: twenty moves, 60 px apart, put the finger from from+10
        // to from+1150, then it lifts there at t+1300; with from = 50 it travels from y 50 to
        // 1200.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int y = 60; y <= 1200; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, from - 50 + y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, from + 1150, 0));
        run(1500);
    }

    /** All visible texts under a view, one string. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Every visible TextView, buttons and edit fields included, adds its text and a newline in
     * depth-first order, so a row "10004" then "美食家老王" reads "10004\n美食家老王\n".
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
