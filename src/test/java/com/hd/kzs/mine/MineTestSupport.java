/*
 * Provides the SMS-code login path to the Mine tab and the small view helpers that the mine tests
 * share. openMine resets BackendServer and asks for a login code. It reads the code back from the
 * server's record of sent codes, types it, and builds MainActivity from the intent the confirm tap
 * starts. It returns once the Mine tab shows a name. clickAndOpen pairs each tap with the start it
 * must cause, so starts are consumed in the order the taps made them.
 */
package com.hd.kzs.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.login.login.view.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Logs a seeded user in through the login screen and opens the Mine tab the way the user does. */
public abstract class MineTestSupport extends AppTestSupport {

    protected static MainActivity openMine(String phone) throws Exception {
        BackendServer.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edittext_phone, phone);
        click(login, R.id.text_achieve_authcode);
        // the review account gets no SMS and logs in with any 6 digits
        waitFor(() -> phone.equals("15000000000") || BackendServer.lastSmsCode(phone, 1) != null, 8000);
        type(login, R.id.edittext_pwd, phone.equals("15000000000") ? "123456" : BackendServer.lastSmsCode(phone, 1));
        click(login, R.id.text_confirm);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitStart(8000)).setup().get();
        click(main, R.id.relativelayout_mine);
        // A non-empty name shows that the user record has reached the tab.
        waitFor(() -> text(main, R.id.text_name).length() > 0, 8000);
        return main;
    }

    /** Clicks a view of the top screen and builds the activity it starts, with the intent the app gave it. */
    protected static <T extends Activity> T clickAndOpen(Activity from, int id, Class<T> cls) throws Exception {
        click(from, id);
        Intent intent = awaitStart(8000);
        // Fails at once if the tap started a different screen, or if an earlier start was left
        // unconsumed and comes first.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A tap on a view; idles first, as ButterKnife drops a click that comes before the looper ran. */
    protected static void click(Activity a, int id) {
        shadowOf(getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    protected static void awaitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    /** A finger tap on the row at this position (the app listens to touches, not clicks). */
    protected static void tapRow(RecyclerView rv, int position) {
        // position is an adapter position resolved by the layout manager, so the row must already
        // be laid out; findViewByPosition gives null otherwise, and nothing here waits for it.
        View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the row's centre, which a touch listener reads as a tap;
        // the looper is not idled afterwards, so callers wait for the effects themselves.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
