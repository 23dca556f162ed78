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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

    /** Posts JSON to the server the app talks to, as the app's Api would; answers the envelope. */
    protected static JsonObject post(String path, JsonObject body) throws Exception {
        UserInfoMo user = SharedInfo.getInstance().getValue(UserInfoMo.class);
        body.addProperty("userId", user.getId());
        body.addProperty("id", user.getId());
        body.addProperty("userToken", user.getUserToken());
        body.addProperty("mobilephone", user.getMobilephone());
        Request request = new Request.Builder().url(NetWork.BASE_URL + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        JsonObject answer = new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
        if (answer.get("statusCode").getAsInt() != 200) {
            throw new AssertionError(path + ": " + answer);
        }
        return answer;
    }

    /**
     * The stored user orders 鲜肉包子 at canteen 1 for today's breakfast, pays with the meal card, takes it after
     * breakfast and comments on the canteen and the goods. The server's clock stays after breakfast.
     */
    protected static void commentedOrder(String remark) throws Exception {
        JsonObject order = new JsonParser().parse("{orderType:1,payModel:1,orderParams:[{canteenId:1,canteenName:'西湖科技一号食堂',"
                + "supplyType:1,orderTime:'" + new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())
                + "',supplyCategoryId:1,tablewareNum:1,remark:'',signingAuthorization:0,orderGoodsItemParams:"
                + "[{goodsId:1001,goodsName:'鲜肉包子',goodsNum:1,goodsPrice:3.0}]}]}").getAsJsonObject();
        String orderNo = post("userCtrl/addOrders", order).getAsJsonObject("rows").getAsJsonArray("orderNos").get(0).getAsString();
        JsonObject pay = new JsonParser().parse("{orderNos:['" + orderNo + "'],payPassword:'" + MD5Util.getMD5Str("123456") + "'}").getAsJsonObject();
        post("userCtrl/balancePay", pay);
        Calendar afterBreakfast = Calendar.getInstance();
        afterBreakfast.set(Calendar.HOUR_OF_DAY, 10);
        BackendServer.setNow(afterBreakfast.getTime());
        post("orderCtrl/updateOrderStatus", new JsonParser().parse("{orderNo:'" + orderNo + "',status:8}").getAsJsonObject());
        long orderId = BackendServer.order(orderNo).get("id").getAsLong();
        post("canteenMonthCommentsCtrl/addComments", new JsonParser().parse("{orderId:" + orderId
                + ",canteenInfoId:1,anonymity:2,remark:'" + remark + "',commentsLabelIds:['11','12'],environmentalStar:5,serviceStar:4}").getAsJsonObject());
        post("orderGoodsCommentsCtrl/addGoodsComments", new JsonParser().parse("{orderId:" + orderId
                + ",goodsId:1001,isAnonymity:2,remark:'" + remark + "',commentsLabelIds:['1'],sanitationStar:5,tasteStar:5,volumeStar:4}").getAsJsonObject());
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
        try { waitFor(() -> right.getChildCount() > 0, 10000); } catch (AssertionError e) {
            System.out.println("DEBUG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " net=" + main.findViewById(R.id.linearlayout_network_unavailable).getVisibility()
                + " txt=" + text(main, "mTotalMoneyText") + " name=" + text(menu, "mCanteenNameText") + " lat=" + com.hd.kzs.common.SampleTinkerApplicationLike.lat + " url=" + NetWork.BASE_URL);
            throw e; }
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
