/*
 * Drives a user to the Mine tab through the splash and the password login screen, against a
 * BackendServer reset on each call. login waits on three things in order: the splash's first
 * start, the location fix written into SampleTinkerApplicationLike, and at least four host probes.
 * Only then does it type the credentials and return the intent the confirm tap starts. openMine
 * builds whatever that intent names, passing through WelcomeLoginActivity when the app sends the
 * user there first. The helpers mirror those of MineTestSupport, but click here also lets the
 * looper run after the tap.
 */
package com.hd.kzs.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.login.passwordlogin.view.PasswordLoginActivity;
import com.hd.kzs.login.splash.SplashActivity;
import com.hd.kzs.login.welcomelogin.WelcomeLoginActivity;
import com.hd.kzs.util.testnet.TestZsHttpNet;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;

/** The user center as a user reaches it: password login through the server, then the Mine tab of MainActivity. */
public abstract class MineFlowSupport extends AppTestSupport {

    /** Starts the app (the splash locates the phone), logs in with password 123456 and returns the screen opened next. */
    protected static Intent login(String phone) throws Exception {
        BackendServer.reset();
        // Zeroed so that the wait below can tell the splash's fresh fix from coordinates left by
        // an earlier test.
        SampleTinkerApplicationLike.lat = 0d;
        SampleTinkerApplicationLike.lng = 0d;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Takes the splash's start off the queue without building it, so that the intent returned
        // at the end is the one the confirm tap starts.
        awaitStart(8000);
        waitFor(() -> SampleTinkerApplicationLike.lat != 0d, 8000);
        // The app's start probes the hosts; let that finish first, as a user's first tap comes later.
        java.util.List<?> probes = (java.util.List<?>) field(TestZsHttpNet.getInstance(), "paramList");
        waitFor(() -> probes.size() >= 4, 8000);
        Activity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edittext_pwd)).setText("123456");
        click(login, R.id.text_confirm);
        return awaitStart(8000);
    }

    /** Logs in, opens MainActivity as the login screen asks, taps the Mine tab and waits for the user's record. */
    protected static MainActivity openMine(String phone) throws Exception {
        Intent next = login(phone);
        // When the login screen sends the user to the welcome screen, its go button starts the
        // next screen, and that intent replaces next.
        if (WelcomeLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            click(Robolectric.buildActivity(WelcomeLoginActivity.class, next).setup().get(), R.id.btn_go);
            next = awaitStart(8000);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        click(main, R.id.relativelayout_mine);
        // A number masked with **** in tv_phone shows that the user's record has been applied to
        // the tab.
        waitFor(() -> text(main, R.id.tv_phone).contains("****"), 8000);
        // Drains any further starts the tab made while loading, so that a caller's first
        // clickAndOpen or open receives the start of its own tap.
        while (nextStarted() != null) {
            awaitStart(100);
        }
        return main;
    }

    /** Taps a view and lets the main looper run. */
    protected static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    protected static void click(View view) throws Exception {
        // Idles before the tap so pending work is done, and after it so whatever the click posts
        // has run before the caller asserts.
        waitFor(() -> true, 0);
        view.performClick();
        waitFor(() -> true, 0);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the next started activity, checks its class and builds it with that intent. */
    protected static <T extends Activity> T open(Class<T> cls) throws Exception {
        Intent intent = awaitStart(8000);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps a row of a list the way a finger does (for lists that watch touches, not clicks). */
    protected static void tapRow(android.support.v7.widget.RecyclerView list, int position) throws Exception {
        // getChildAt counts laid-out children, not adapter items, so position here is a child
        // index and the wait lasts until that child exists.
        waitFor(() -> list.getChildCount() > position, 8000);
        View row = list.getChildAt(position);
        // The row's centre in the list's own coordinates, because getLeft and getTop are relative
        // to the parent, which is the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true, 0);
    }

    protected static void awaitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }
}
