package com.hd.kzs.orders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.hd.kzs.R;
import com.hd.kzs.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.hd.kzs.orders.allorderlist.view.OrdersFragment;
import com.hd.kzs.orders.orderdetail.view.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayTest extends OrderTestBase {

    /** Pay an unpaid order from the list with the meal-card balance and the pay password. */
    @Test
    public void payFromListWithBalance() throws Exception {
        String no = lunch(1004, 2);
        OrdersFragment f = payByBalanceFromList("123456");
        waitFor(() -> status(no) == 2, 8000);
        // The balance starts at 200, and the order costs 2 × 15 − 5 = 25, leaving 175.
        assertEquals(175.0, BackendServer.user("13800000001").get("balance").getAsDouble(), 0.001);
        waitFor(() -> withText(f.getView(), "已支付") != null, 8000);
    }

    /** A wrong pay password and a balance too small are refused: the desc is shown, or the recharge screen opens. */
    @Test
    public void balancePayRefusals() throws Exception {
        String no = lunch(1004, 2);
        payByBalanceFromList("654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // A refused password leaves the order unpaid at status 1.
        assertEquals(1, status(no));
        // Cancelling this order removes its 去支付, so the next tapInList lands on the order placed
        // below.
        post("orderCtrl/updateOrderStatus", "{\"orderNo\":\"" + no + "\",\"status\":7}");

        // 14 x 15 less the 5 derate is 205, over the balance of 200: the popup offers no balance pay.
        lunch(1004, 14);
        tapInList("去支付");
        View popup = latestPopup();
        waitFor(() -> withText(popup, "余额不足") != null, 8000);
        // The balance row is disabled rather than hidden, so tapping it would not select balance
        // pay.
        assertFalse(popup.findViewById(R.id.relativelayout_balance).isEnabled());
    }

    /** Pay from the detail with Alipay; after the pay app answers 9000 the order is settled. */
    @Test
    public void payFromDetailWithAlipay() throws Exception {
        String no = lunch(1004, 1);
        OrderDetailActivity a = openDetail(firstDueRow());
        click(a.findViewById(R.id.text_operate1));
        // Without this, the stub answers 6001 and the order would stay unpaid.
        PayTask.setNextResult("resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}}");
        choose(R.id.relativelayout_alipay);
        waitFor(() -> status(no) == 2, 8000);
        waitFor(a::isFinishing, 8000);
    }

    /** Pay from the list with WeChat; WeChat's answer (errCode 0) reaches the list, which settles the order. */
    @Test
    public void payFromListWithWeChat() throws Exception {
        String no = lunch(1004, 1);
        OrdersFragment f = tapInList("去支付");
        choose(R.id.relativelayout_mm);
        // The app records the order being paid in Constants.orderNo. onResp is only called after
        // that, so the answer has an order to settle.
        waitFor(() -> no.equals(com.hd.kzs.common.Constants.orderNo), 8000);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // The activity is only constructed, not set up. onResp is called directly, as WeChat's
        // callback would do.
        Robolectric.buildActivity(WXPayEntryActivity.class).get().onResp(resp);
        waitFor(() -> status(no) == 2, 8000);
        waitFor(() -> withText(f.getView(), "已支付") != null, 8000);
    }

    /** When the pay popup cannot load the balance, balance pay is off but the order is still paid with Alipay. */
    @Test
    public void payFromListWhenTheBalanceCannotLoad() throws Exception {
        String no = lunch(1004, 1);
        OrdersFragment f = ordersFragment(openOrdersTab());
        waitFor(() -> withText(f.getView(), "去支付") != null, 8000);
        // With the server stopped, the popup's balance request fails. The pay button gets its
        // listener only after that request ends.
        BackendServer.stop();
        try {
            clickText(f.getView(), "去支付");
            waitFor(() -> latestPopup().findViewById(R.id.text_pay).hasOnClickListeners(), 8000);
        } finally {
            // The server restarts even if the wait fails, so the rest of this test and later tests
            // can reach it.
            BackendServer.start();
        }
        assertFalse(latestPopup().findViewById(R.id.relativelayout_balance).isEnabled());
        PayTask.setNextResult("resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}}");
        choose(R.id.relativelayout_alipay);
        waitFor(() -> status(no) == 2, 8000);
    }

    /** A sign-bill order is paid by signing from the list with the pay password. */
    @Test
    public void signPayFromList() throws Exception {
        String no = lunch(1005, 1, 9);
        tapInList("签单支付");
        password("123456");
        waitFor(() -> status(no) == 2, 8000);
        // Signing records payModel 9 on the order.
        assertEquals(9, BackendServer.order(no).get("payModel").getAsInt());
        // A signed order is paid without taking anything from the balance, which stays at 200.
        assertEquals(200.0, BackendServer.user("13800000001").get("balance").getAsDouble(), 0.001);
    }

    OrdersFragment payByBalanceFromList(String pwd) throws Exception {
        OrdersFragment f = tapInList("去支付");
        choose(R.id.relativelayout_balance);
        password(pwd);
        return f;
    }

    OrdersFragment tapInList(String action) throws Exception {
        OrdersFragment f = ordersFragment(openOrdersTab());
        waitFor(() -> withText(f.getView(), action) != null, 8000);
        clickText(f.getView(), action);
        return f;
    }

    /** Picks a channel in the pay popup (once the balance has loaded) and taps pay. */
    static void choose(int channel) throws Exception {
        View popup = latestPopup();
        waitFor(() -> popup.findViewById(R.id.text_pay).hasOnClickListeners(), 8000);
        click(popup.findViewById(channel));
        click(popup.findViewById(R.id.text_pay));
    }

    static void password(String pwd) throws Exception {
        // The password popup replaces the pay popup. Filling its first field with the whole
        // password submits it, with no further tap.
        waitFor(() -> latestPopup().findViewById(R.id.gridpassword) != null, 8000);
        ((EditText) ((ViewGroup) latestPopup().findViewById(R.id.gridpassword)).getChildAt(0)).setText(pwd);
    }

    static View latestPopup() {
        // Robolectric keeps the last popup window shown by the app. Each read fetches it again, so
        // a newer popup is picked up.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
