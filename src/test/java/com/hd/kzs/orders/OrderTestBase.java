package com.hd.kzs.orders;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.orders.allorderlist.view.OrdersFragment;
import com.hd.kzs.orders.orderdetail.view.OrderDetailActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.login.login.model.LoginParms;
import com.hd.kzs.util.md5util.MD5Util;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SharedInfo;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.BackendServer;

/** Orders placed for user 13800000001 at canteen 1 through the stand-in, the server clock set to today's hours. */
abstract class OrderTestBase extends AppTestSupport {

    /**
     * Set by the login before each test. post needs it for the id, token and phone it adds to
     * every request.
     */
    UserInfoMo user;

    @Before
    public void loginAndResetServer() throws Exception {
        BackendServer.reset();
        // 08:00 is before lunch, so a new lunch order starts out due, not past.
        at(8);
        LoginParms p = new LoginParms("13800000001", null);
        // A password login (type 2) with the MD5 of 123456, the same hash that payByBalance sends
        // as the pay password.
        p.setLoginType(2);
        p.setPassword(MD5Util.getMD5Str("123456"));
        // Blocks on the app's own Retrofit login so the test has the user's id and token before
        // anything else runs.
        user = NetWork.getApi().login(p).toBlocking().first().getData();
        // Storing the user is what lets MainActivity and the other screens run as logged in.
        SharedInfo.getInstance().setValue(UserInfoMo.class, user);
    }

    /** Sets the server's clock to today at this hour. */
    static void at(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        // Seconds and milliseconds keep the current time's values. Only the hour and minute are
        // fixed, so at(11) means 11:00 plus the current seconds.
        c.set(Calendar.MINUTE, 0);
        BackendServer.setNow(c.getTime());
    }

    String lunch(long goodsId, int num) throws Exception {
        return lunch(goodsId, num, 1);
    }

    /** Places an unpaid lunch pre-order of today (payModel 9: sign-bill) and returns its order number. */
    String lunch(long goodsId, int num, int payModel) throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The payModel is sent twice: as a number at the top level and as a string inside the
        // order params. Only the first new order number is returned.
        return post("userCtrl/addOrders", "{\"orderType\":1,\"payModel\":" + payModel + ",\"orderParams\":[{\"canteenId\":1,\"supplyType\":1,"
                + "\"supplyCategoryId\":2,\"orderTime\":\"" + today + "\",\"payModel\":\"" + payModel + "\",\"orderGoodsItemParams\":[{\"goodsId\":" + goodsId
                + ",\"goodsNum\":" + num + "}]}]}").getAsJsonObject("rows").getAsJsonArray("orderNos").get(0).getAsString();
    }

    /** Pays an order by balance through the server. */
    void payByBalance(String orderNo) throws Exception {
        post("userCtrl/balancePay", "{\"orderNos\":[\"" + orderNo + "\"],\"payPassword\":\"" + MD5Util.getMD5Str("123456") + "\"}");
    }

    JsonObject post(String path, String json) throws Exception {
        // The user's fields are added after parsing, so they overwrite any id, userId, userToken
        // or mobilephone already in the json.
        JsonObject body = new JsonParser().parse(json).getAsJsonObject();
        body.addProperty("id", user.getId());
        body.addProperty("userId", user.getId());
        body.addProperty("userToken", user.getUserToken());
        body.addProperty("mobilephone", user.getMobilephone());
        // Only the app's BASE_URL is taken. The request goes through a new OkHttpClient rather
        // than the app's own client.
        Request request = new Request.Builder().url(NetWork.BASE_URL + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // The call is synchronous, and the reply is returned whole, including its statusCode, for
        // the caller to check.
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Opens MainActivity as the splash does for a logged-in user, and taps the orders tab. */
    MainActivity openOrdersTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", "go")).setup().get();
        waitFor(() -> true, 0);
        main.findViewById(R.id.relativelayout_orders).performClick();
        return main;
    }

    /** A lunch paid, served and collected (status 8). */
    String collectedLunch() throws Exception {
        String no = lunch(1004, 1);
        payByBalance(no);
        // The clock moves to noon before the order is marked collected with status 8. Tests that
        // use this order therefore run at meal time.
        at(12);
        post("orderCtrl/updateOrderStatus", "{\"orderNo\":\"" + no + "\",\"status\":8}");
        return no;
    }

    View firstDueRow() throws Exception {
        OrdersFragment f = ordersFragment(openOrdersTab());
        // The list is fetched once by reflection. The wait below works only as long as the
        // fragment fills this same list object rather than assigning a new one.
        List<?> due = (List<?>) field(f, "mData1");
        waitFor(() -> due.size() == 1, 8000);
        // findViewById returns the first linearlayout_main in the tree, which is the first row of
        // the due list.
        return f.getView().findViewById(R.id.linearlayout_main);
    }

    static OrdersFragment ordersFragment(MainActivity main) throws Exception {
        String tag = OrdersFragment.class.getName();
        // The fragment is looked up by its class name as tag, and may be added after the tab tap,
        // so the lookup waits for it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null, 8000);
        return (OrdersFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static int status(String orderNo) {
        return BackendServer.order(orderNo).get("status").getAsInt();
    }

    /** The first view under root whose text is this (its clickable ancestor is what the user taps). */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // The search is depth-first in child order. A group that is not visible searches none
            // of its children.
            for (int i = 0; i < g.getChildCount() && g.getVisibility() == View.VISIBLE; i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void clickText(View root, String text) throws Exception {
        View v = withText(root, text);
        // A match that has no click listener itself passes the tap to its nearest ancestor that
        // has one.
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** Taps "是" in the latest confirm dialog. */
    static void confirm() throws Exception {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
    }

    /** Opens the order detail from a list row and builds it as the app would. */
    static OrderDetailActivity openDetail(View row) throws Exception {
        click(row);
        // The detail screen is built from the Intent that the row tap started. It is ready once
        // the status text has been filled from the server.
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, awaitStart(8000)).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.text_order_status)).getText().length() > 0, 8000);
        return a;
    }

    static void click(View v) throws Exception {
        v.performClick();
        waitFor(() -> true, 0);
    }
}
