package com.hd.kzs.order;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.login.login.model.LoginParms;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.order.internalcanteenmenu.view.InternalCanteenMenuFragment;
import com.hd.kzs.util.md5util.MD5Util;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SharedInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import standin.BackendServer;

/** Logs a seeded user in through the server and opens the main screen the way Splash does. */
public abstract class MenuTestBase extends AppTestSupport {
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected InternalCanteenMenuFragment menu;

    protected static void login(String phone) {
        LoginParms parms = new LoginParms();
        parms.setMobilephone(phone);
        parms.setLoginType(2);
        parms.setPassword(MD5Util.getMD5Str("123456"));
        SharedInfo.getInstance().setValue(UserInfoMo.class,
                NetWork.getApi().login(parms).map(new HttpFunc<UserInfoMo>()).toBlocking().first());
    }

    /** Server state anew, its clock today at the given hour. */
    protected static void serverAt(int hour) {
        BackendServer.reset();
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, hour);
        BackendServer.setNow(now.getTime());
    }

    /** Server at 05:00; logs in 13800000001, opens MainActivity with flag "go", waits for its own canteen's menu. */
    protected void openMenu() throws Exception {
        serverAt(5);
        login("13800000001");
        openMain();
    }

    /** Opens MainActivity with flag "go" for the stored user and waits for its own canteen's menu. */
    protected void openMain() throws Exception {
        ShoppingCartMo.getInstance().setCanteens(null);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", "go")).setup();
        main = controller.get();
        menu = (InternalCanteenMenuFragment) main.getSupportFragmentManager()
                .findFragmentByTag(InternalCanteenMenuFragment.class.getName());
        RecyclerView right = (RecyclerView) field(menu, "mPreRightRecycler");
        waitFor(() -> right.getChildCount() > 0, 10000);
    }

    public static String text(Object owner, String name) throws Exception {
        return ((TextView) field(owner, name)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View view) throws Exception {
        view.performClick();
        waitFor(() -> true, 0);
    }

    /** Taps a row the way OnRecyclerItemClickListener's gesture detector sees it. */
    public static void tapRowPublic(RecyclerView list, int position) throws Exception {
        tapRow(list, position);
    }

    protected static void tapRow(RecyclerView list, int position) throws Exception {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true, 0);
    }

    /** The fragment now shown on top of the main screen's container. */
    protected Fragment top() {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.container) {
                shown = f;
            }
        }
        return shown;
    }
}
