package com.hd.kzs.push;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.model.CanTakeFoodMo;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.mine.messagedetail.MessageDetailActivity;
import com.hd.kzs.orders.hasordernow.view.CurrentOrderActivity;
import com.hd.kzs.orders.orderdetail.view.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


import cn.jpush.android.api.JPushInterface;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;

/** Pushes arrive as JPush broadcasts to the receiver declared in the manifest; the login sets the push alias. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    private static void push(String action, String extra) throws Exception {
        // The extra carries the JSON string that the receiver parses, under JPush's EXTRA_EXTRA
        // key.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        waitFor(() -> true, 0);
    }

    /** Logs in with an SMS code through the login screen; returns the start of the next screen. */
    public static Intent login(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_phone)).setText(phone);
        login.findViewById(R.id.text_achieve_authcode).performClick();
        waitFor(() -> BackendServer.lastSmsCode(phone, 1) != null, 5000);
        ((EditText) login.findViewById(R.id.edittext_pwd)).setText(BackendServer.lastSmsCode(phone, 1));
        login.findViewById(R.id.text_confirm).performClick();
        return awaitStart(5000);
    }

    @Test
    public void pickupOrCancelMessageRemovesThatOrderFromCurrentOrders() throws Exception {
        // Two orders that can be collected give the current-order screen two pages.
        CanTakeFoodMo orders = new Gson().fromJson("{canTakeFood:true,canTakeFoodOrderDTOs:["
                + "{orderNo:'A1',canteenName:'西湖科技一号食堂',supplyType:1,eatTime:'2026-12-15 12:00:00',goodsInfoADTOs:[]},"
                + "{orderNo:'A2',canteenName:'西湖科技二号食堂',supplyType:1,eatTime:'2026-12-15 12:00:00',goodsInfoADTOs:[]}]}",
                CanTakeFoodMo.class);
        CurrentOrderActivity screen = Robolectric.buildActivity(CurrentOrderActivity.class,
                new Intent().putExtra("cantakefood", orders)).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);

        // A type 2 message for A1 removes that order's page and shows 取餐成功.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"2\",\"orderNo\":\"A1\"}");

        assertEquals("取餐成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getAdapter().getCount());
        // The test's own orders object shrinks too, so the screen works on this same instance.
        assertEquals(1, orders.getCanTakeFoodOrderDTOs().size());

        // An order number the screen does not hold gives the error toast, and no page is removed.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"1\",\"orderNo\":\"X9\"}");
        assertEquals("订单操作异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getAdapter().getCount());

        // Removing A2, the last order, leaves no page, and the screen starts MainActivity with
        // flag orders instead.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"1\",\"orderNo\":\"A2\"}");
        Intent started = awaitStart(2000);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("orders", started.getStringExtra("flag"));
    }

    @Test
    public void openedNotificationOpensOrderOrMessage() throws Exception {
        // The value under ORDER_NO_PAY is itself a JSON string holding the order number.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"ORDER_NO_PAY\":\"{\\\"orderNo\\\":\\\"N100\\\"}\"}");
        Intent started = awaitStart(2000);
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("N100", started.getStringExtra("orderNo"));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"SERVICE_INFO\":\"{\\\"id\\\":\\\"123\\\"}\"}");
        started = awaitStart(2000);
        assertEquals(MessageDetailActivity.class.getName(), started.getComponent().getClassName());
        // The message id arrives as the string 123 and is passed on as the long extra messageId.
        assertEquals(123L, started.getLongExtra("messageId", 0));
    }

    @Test
    public void loginSetsThePhoneAsPushAlias() throws Exception {
        // The reset happens here because this class has no setup of its own, so the server starts
        // fresh for this login.
        BackendServer.reset();
        login("13800000001");

        // alias is a private static field of the stub, so reading it through any instance gives
        // the value that the login set.
        waitFor(() -> "13800000001".equals(field(new JPushInterface(), "alias")), 5000);
        // LoginAct logs only from the alias callback, which the stub posts to the main thread.
        waitFor(() -> !ShadowLog.getLogsForTag("LoginAct").isEmpty(), 2000);
        assertEquals("Set tag and alias success", ShadowLog.getLogsForTag("LoginAct").get(ShadowLog.getLogsForTag("LoginAct").size() - 1).msg);
    }
}
