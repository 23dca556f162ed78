/*
 * Base class for Robolectric tests. It starts the test backend once per class, then before each
 * test remounts one fixed external-storage directory and grants the app's runtime permissions.
 * After each test it cancels requests, drains the main looper and empties the static Tinker
 * instance, the EventBus registry and the activity stack. Subclasses drive screens with waitFor,
 * which alternates idling the main looper with short sleeps, and with awaitStart, which takes
 * started-activity intents off the queue in order. field reads private state by reflection.
 */
package com.hd.kzs;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import standin.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the app's tests: the backend stand-in runs, the user has granted the permissions the app asks for,
 * and the process-wide state that a real process would start without is cleared after each test.
 */
public abstract class AppTestSupport {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
        mountStorage();
    }

    /** One SD card for the whole run, as a device has: the app keeps its first look at it (Constants.ROOT_PATH). */
    private static void mountStorage() {
        // The path is the same absolute one every time, so a root path the app captured in an
        // earlier test still points at this directory.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "sdcard").toAbsolutePath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Before
    public void grantPermissionsAndMountStorage() {
        // Robolectric resets shadow state between tests, so storage is mounted again here as well
        // as in the class set-up.
        mountStorage();
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * A new process would build Tinker anew and start with no screens; Robolectric keeps one class loader across
     * tests.
     */
    @After
    public void clearProcessState() throws Exception {
        // Requests still in flight would answer into the next test.
        RxApiManager.get().cancelAll();
        // Idling for half a second, every 20 ms, lets callbacks of the cancelled requests land now
        // instead of in the next test's looper.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Nulling the static instance makes the next test's application build Tinker again instead
        // of finding this test's one.
        Field instance = Class.forName("com.tencent.tinker.lib.tinker.Tinker").getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Screens of this test are never destroyed: drop their EventBus subscriptions too.
        for (String map : new String[]{"subscriptionsByEventType", "typesBySubscriber"}) {
            ((Map<?, ?>) field(EventBus.getDefault(), map)).clear();
        }
        Field screens = ActivityUtils.class.getDeclaredField("activityStack");
        screens.setAccessible(true);
        ((List<?>) screens.get(null)).clear();
    }

    /** Reads a field that the app keeps to itself. */
    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs the main looper until the condition holds, giving background requests real time to answer. */
    protected static void waitFor(Condition condition, long millis) throws Exception {
        // The condition is checked after each idle and before the deadline test, so it gets one
        // last look once the time is up; the 20 ms sleep gives server and network threads time
        // between passes.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + millis + " ms");
            }
            Thread.sleep(20);
        }
    }

    /** The next activity the app has started (from any of its activities or its context), or null. */
    protected static Intent nextStarted() {
        // Peeks without removing, so repeated calls see the same intent until awaitStart takes it.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Waits until the app starts an activity, takes that start off the queue and returns its Intent. */
    protected static Intent awaitStart(long millis) throws Exception {
        // Returns the oldest queued start, not necessarily one triggered after this call: a start
        // that nobody took earlier is returned at once.
        waitFor(() -> nextStarted() != null, millis);
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * holds may throw checked exceptions, so lambdas can call the reflection helpers directly.
     */
    protected interface Condition {
        boolean holds() throws Exception;
    }
}
