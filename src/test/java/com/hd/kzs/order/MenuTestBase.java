/*
 * Shared setup for menu tests. It resets the server and its clock, logs a seeded user in through
 * the app's own API client so the user and token are stored, then launches MainActivity straight
 * onto the own canteen's menu and waits for its rows. Helpers read and drive the UI: texts by view
 * id or by private field name, clicks, row taps sent as touch events, pop-up windows found through
 * the window manager, and the fragment shown in the container. post() bypasses the app to set up
 * server data as the stored user. controller, main and menu are filled only by openMain or
 * openMenu, so those must run first.
 */
package com.hd.kzs.order;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.BackendServer;

/** A seeded user logged in through the server, the main screen opened the way Splash does, and view helpers. */
public abstract class MenuTestBase extends AppTestSupport {
    /**
     * Filled by openMain and null until it runs, so top() and anything that uses main or menu must
     * come after it.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected InternalCanteenMenuFragment menu;

    /**
     * Answers to a test's requests land on the shared main looper of the next test, where a token the server no longer
     * knows forces a logout: requests still running are dropped before and after each test.
     */
    @Before
    @After
    public void dropRunningRequests() {
        RxApiManager.get().cancelAll();
    }

    /**
     * Logs in with a password (login type 2) using the MD5 of the shared test password. The
     * returned user goes into SharedInfo, which both the app and post() read.
     */
    protected static void login(String phone) {
        LoginParms parms = new LoginParms();
        parms.setMobilephone(phone);
        parms.setLoginType(2);
        parms.setPassword(MD5Util.getMD5Str("123456"));
        SharedInfo.getInstance().setValue(UserInfoMo.class,
                NetWork.getApi().login(parms).map(new HttpFunc<UserInfoMo>()).toBlocking().first());
    }

    /** Posts JSON for the stored user to the server the app talks to; answers the envelope's rows. */
    protected static JsonObject post(String path, String json) throws Exception {
        UserInfoMo user = SharedInfo.getInstance().getValue(UserInfoMo.class);
        JsonObject body = new JsonParser().parse(json).getAsJsonObject();
        // The user's id is written under both userId and id, together with the token and phone.
        // Any field with these names already in the caller's JSON is overwritten.
        body.addProperty("userId", user.getId());
        body.addProperty("id", user.getId());
        body.addProperty("userToken", user.getUserToken());
        body.addProperty("mobilephone", user.getMobilephone());
        Request request = new Request.Builder().url(NetWork.BASE_URL + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        JsonObject answer = new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
        // Any status other than 200 fails the test with the path and the whole answer, so a
        // failing setup step shows which request broke.
        if (answer.get("statusCode").getAsInt() != 200) {
            throw new AssertionError(path + ": " + answer);
        }
        // Only a rows object is returned; an array or JSON null there gives null.
        return answer.get("rows").isJsonObject() ? answer.getAsJsonObject("rows") : null;
    }

    /** The stored user orders 鲜肉包子 for today's breakfast, pays, takes it after breakfast (server clock stays there) and comments. */
    protected static void commentedOrder(String remark) throws Exception {
        // The order date is today on the local clock, in yyyy-MM-dd form, which is the same day
        // serverAt uses. The first order number in the answer is kept for the steps that follow.
        String orderNo = post("userCtrl/addOrders", "{orderType:1,payModel:1,orderParams:[{canteenId:1,supplyType:1,orderTime:'"
                + new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "',supplyCategoryId:1,tablewareNum:1,"
                + "orderGoodsItemParams:[{goodsId:1001,goodsName:'鲜肉包子',goodsNum:1,goodsPrice:3.0}]}]}")
                .getAsJsonArray("orderNos").get(0).getAsString();
        post("userCtrl/balancePay", "{orderNos:['" + orderNo + "'],payPassword:'" + MD5Util.getMD5Str("123456") + "'}");
        // Moving the server clock to 10:00 without a reset keeps the order and its payment. Per
        // the method's doc this is after breakfast, when the order can be set to status 8.
        serverAt(10, false);
        post("orderCtrl/updateOrderStatus", "{orderNo:'" + orderNo + "',status:8}");
        // The comment requests need the numeric order id, so it is read from the server's record
        // of the order number.
        long orderId = BackendServer.order(orderNo).get("id").getAsLong();
        post("canteenMonthCommentsCtrl/addComments", "{orderId:" + orderId + ",canteenInfoId:1,anonymity:2,remark:'" + remark
                + "',commentsLabelIds:['11','12'],environmentalStar:5,serviceStar:4}");
        post("orderGoodsCommentsCtrl/addGoodsComments", "{orderId:" + orderId + ",goodsId:1001,isAnonymity:2,remark:'" + remark
                + "',commentsLabelIds:['1'],sanitationStar:5,tasteStar:5,volumeStar:4}");
    }

    /** The server's clock today at the given hour, its state anew if asked. */
    protected static void serverAt(int hour, boolean reset) {
        if (reset) {
            BackendServer.reset();
        }
        // Only the hour changes; the date, minutes and seconds stay those of the local clock. For
        // example, serverAt(5, …) called at 14:37:12 sets 05:37:12 today.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, hour);
        BackendServer.setNow(now.getTime());
    }

    /** Server anew at 05:00; logs in 13800000001 and opens the main screen on its own canteen's menu. */
    protected void openMenu() throws Exception {
        serverAt(5, true);
        login("13800000001");
        openMain();
    }

    /** Opens MainActivity with flag "go" for the stored user and waits for its own canteen's menu. */
    protected void openMain() throws Exception {
        // The cart is a singleton that outlives each test, so it is cleared before every launch to
        // keep an earlier test's goods out.
        ShoppingCartMo.getInstance().setCanteens(null);
        // The "go" flag opens MainActivity the way Splash does, and setup() runs the activity
        // through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", "go")).setup();
        main = controller.get();
        menu = (InternalCanteenMenuFragment) main.getSupportFragmentManager()
                .findFragmentByTag(InternalCanteenMenuFragment.class.getName());
        RecyclerView right = (RecyclerView) field(menu, "mPreRightRecycler");
        // The menu counts as ready only when its pre-order list has rows. These come from server
        // answers, so the wait allows up to 10 s.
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
    protected static void tapRow(RecyclerView list, int position) throws Exception {
        // The row must be on screen, because findViewByPosition gives null otherwise. The tap
        // point is the row's centre in the list's frame: a row at top 200 with height 100 gives y
        // 250. DOWN and then UP 10 ms later at the same point read as a single tap.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true, 0);
    }

    /** The last shown window (pop-up) holding a view with this id that passes the check, laid out. */
    protected static View window(int id, Class<?> adapter) throws Exception {
        // WindowManagerGlobal is a hidden framework class. It is reached by reflection to list
        // every attached window root, including dialogs and pop-ups.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        View[] found = new View[1];
        waitFor(() -> {
            for (View root : (List<View>) field(global, "mViews")) {
                View v = root.findViewById(id);
                // With an adapter class given, the found view is cast to RecyclerView, so the id
                // must name one. A later matching root overwrites an earlier one, so the last
                // shown window is returned.
                if (v != null && root.isShown() && (adapter == null || adapter.isInstance(((RecyclerView) v).getAdapter()))) {
                    found[0] = root;
                }
            }
            return found[0] != null;
        }, 8000);
        // The window is measured and laid out at 720 px wide and at most 2000 px tall, so its
        // children have sizes and positions before they are clicked or read.
        found[0].measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        found[0].layout(0, 0, 720, found[0].getMeasuredHeight());
        return found[0];
    }

    /** The fragment now shown in the main screen's container. */
    protected Fragment top() {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the container that are added and not hidden count. If several
            // match, the last in the manager's list is returned; if none match, null.
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.container) {
                shown = f;
            }
        }
        return shown;
    }
}
