/*
 * Base for Robolectric tests that drive the whole app against a local backend. Before each test,
 * setup starts the backend and clears its data, the database and two singletons. After each test,
 * teardown waits for the backend to go quiet and then drops the EventBus default instance.
 * Subclasses chain launch, openFirstUse, loginFromStart or composeFromEmptyHistory, each handing
 * one Activity to the next through the intent the previous one started. click and type act on
 * views by id, await polls a condition while the looper and background threads run, and call talks
 * to the backend directly with the session token.
 */
package com.renvivex.easicare;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.network.NetConfig;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.guide.GuidePreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.Backend;
import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does: the backend stand-in on loopback (its URL handed to the app through
 * NetConfig.configuredUrl), the Application from the manifest, and the manifest's launcher activity.
 * Each test starts from an empty backend and app singletons without the previous test's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    @Before
    public void startBackend() {
        // Set before any activity is launched, since the app takes its server URL from
        // NetConfig.configuredUrl.
        NetConfig.configuredUrl = Backend.start();
        Backend.reset();
        // Keeps rows saved by the previous test out of this one.
        DbManager.getInstance().reset();
        clearStatic(PassSession.class, "instance");
        clearStatic(GuidePreferences.class, "instance");
    }

    /** Tests only: the singletons below outlive one test's Application and have no reset of their own. */
    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            // Lets the private static field be written; a missing field becomes an
            // IllegalStateException that fails the setup.
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The Application of the test before registered itself on the default bus. Its requests still under way
     * are let finish first: answered after the next test's reset, their old token would get 401 there.
     */
    @After
    public void dropEventBus() throws InterruptedException {
        // Waits up to 5 s, checking every 50 ms, for 300 ms without backend traffic.
        long end = System.currentTimeMillis() + 5000;
        while (Backend.quietFor() < 300 && System.currentTimeMillis() < end) Thread.sleep(50);
        // With the static nulled, getDefault builds a new bus for the next test's Application.
        clearStatic(EventBus.class, "defaultInstance");
    }

    /**
     * Goes the way a new user does: launcher guide -> start on its last page -> first-use screen -> login ->
     * phone and password typed and sent; returns the screen the login opens (the main screen).
     */
    protected Activity loginFromStart(String phone, String password) throws Exception {
        final Activity login = openFirstUse(R.id.guide_login_button);
        type(login, R.id.pass_login_username_editText, phone);
        type(login, R.id.pass_login_password_editText, password);
        click(login, R.id.pass_login_button);
        try {
            // peekNextStartedActivity only looks, so next() below can still take the same intent.
            await(() -> shadowOf(login).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            // The latest toast text goes into the failure message to show what the screen
            // reported.
            throw new AssertionError("login stayed on its screen; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        Activity opened = next(login);
        // The main screen caches friends, groups and classrooms in the background; screens opened next read them.
        await(() -> Backend.quietFor() >= 300);
        return opened;
    }

    /**
     * Logs the teacher of a class with one parent in, opens a sent list from the me tab's row and taps the
     * button on its empty page; returns the intent of the screen that button starts.
     */
    protected Intent composeFromEmptyHistory(int meRowId) throws Exception {
        // Test data goes straight to the backend; the returned ids link teacher, class, student
        // and parent.
        String teacher = Backend.createAccount(null, "13800000001", "pass01", "teacher", "Ms Li", "Mathematics");
        String cls = Backend.createClass(teacher, "Class 1");
        String parent = Backend.createAccount(null, "13800000002", "pass02", "parent", "Mum", null);
        Backend.join(parent, cls, Backend.addStudent(cls, "Tom"));
        Activity main = loginFromStart("13800000001", "pass01");
        click(main, R.id.main_tab_me);
        click(main, meRowId);
        Activity history = next(main);
        // The list loads over HTTP, so the test waits for its page view to show before tapping the
        // empty-page button.
        await(() -> history.findViewById(R.id.post_pageView).isShown());
        click(history, R.id.empty_view_post_button);
        // get rather than peek: the intent is consumed and handed to the test to inspect.
        return shadowOf(history).getNextStartedActivity();
    }

    /** Launcher guide -> start on its last page -> first-use screen -> its login or register button. */
    protected Activity openFirstUse(int buttonId) throws Exception {
        Activity guide = launch();
        ((ViewPager) guide.findViewById(R.id.care_guide_viewPager)).setCurrentItem(2);
        idle();
        click(guide, R.id.care_guide_start_button);
        Activity firstUse = next(guide);
        click(firstUse, buttonId);
        return next(firstUse);
    }

    /** Launches the manifest's launcher activity. */
    protected Activity launch() throws Exception {
        // Resolves the launcher activity from the manifest, as a home screen would.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws Exception {
        // Loaded by name from the intent's component; if T is wrong, the caller's assignment
        // throws ClassCastException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the activity started last. */
    protected static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so each started screen is opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        return start(intent);
    }

    protected static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    protected static void click(Activity activity, int viewId) {
        // performClick runs the listener at once; idle then runs what it posted to the main
        // looper.
        activity.findViewById(viewId).performClick();
        idle();
    }

    protected static void idle() {
        // Runs only the main-looper tasks that are already due; background work and later posts
        // need await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (background work such as HTTP calls included); the
     * looper's clock moves on with real time, so delayed posts come due too.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each turn moves the looper clock 10 ms and then sleeps 10 ms for background threads,
            // giving up after about 10 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            Thread.sleep(10);
        }
    }

    /** GET (form null) or form POST on the backend stand-in with the logged-in user's token. */
    protected static JSONObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(NetConfig.configuredUrl + path).openConnection();
        // The session must already hold a token, so this is meant to run after loginFromStart.
        c.setRequestProperty("accessToken", PassSession.getInstance().getTokenId());
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Writing a body with setDoOutput turns the request into a POST.
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter reads the whole body as one token; an error status makes
            // getInputStream throw and fail the test.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
