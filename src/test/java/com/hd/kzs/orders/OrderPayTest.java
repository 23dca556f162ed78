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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayTest extends OrderTestBase {

    /** Job 4: pay an unpaid order from the list with the meal-card balance and the pay password. */
    @Test
    public void payFromListWithBalance() throws Exception {
        String no = lunch(1004, 2);
        OrdersFragment f = payFromList("123456");
        waitFor(() -> status(no) == 2, 8000);
        assertEquals(175.0, BackendServer.user("13800000001").get("balance").getAsDouble(), 0.001);
        waitFor(() -> withText(f.getView(), "已支付") != null, 8000);
    }

    /** A wrong pay password and a balance too small are refused: the desc is shown, or the recharge screen opens. */
    @Test
    public void balancePayRefusals() throws Exception {
        String no = lunch(1004, 2);
        payFromList("654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(1, status(no));
        post("orderCtrl/updateOrderStatus", "{\"orderNo\":\"" + no + "\",\"status\":7}");

        String big = lunch(1004, 14);
        payFromList("123456");
        waitFor(() -> nextStarted() != null, 8000);
        assertEquals("com.hd.kzs.mine.mealcard.recharge.RechargeActivity", nextStarted().getComponent().getClassName());
        assertEquals(1, status(big));
    }

    /** Job 4: pay from the detail with Alipay; after the pay app answers 9000 the order is settled. */
    @Test
    public void payFromDetailWithAlipay() throws Exception {
        String no = lunch(1004, 1);
        OrderDetailActivity a = openDetail(firstDueRow());
        click(a.findViewById(R.id.text_operate1));
        View popup = latestPopup();
        waitFor(() -> popup.findViewById(R.id.text_pay).hasOnClickListeners(), 8000);
        click(popup.findViewById(R.id.relativelayout_alipay));
        PayTask.setNextResult("resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}}");
        click(popup.findViewById(R.id.text_pay));
        waitFor(() -> status(no) == 2, 8000);
        waitFor(a::isFinishing, 8000);
    }

    /** Job 4: pay from the list with WeChat; WeChat's answer (errCode 0) reaches the list, which settles the order. */
    @Test
    public void payFromListWithWeChat() throws Exception {
        String no = lunch(1004, 1);
        OrdersFragment f = ordersFragment(openOrdersTab());
        waitFor(() -> withText(f.getView(), "去支付") != null, 8000);
        clickText(f.getView(), "去支付");
        View popup = latestPopup();
        waitFor(() -> popup.findViewById(R.id.text_pay).hasOnClickListeners(), 8000);
        click(popup.findViewById(R.id.relativelayout_mm));
        click(popup.findViewById(R.id.text_pay));
        waitFor(() -> no.equals(com.hd.kzs.common.Constants.orderNo), 8000);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).get().onResp(resp);
        waitFor(() -> status(no) == 2, 8000);
        waitFor(() -> withText(f.getView(), "已支付") != null, 8000);
    }

    /** Job 4: a sign-bill order is paid by signing from the list with the pay password. */
    @Test
    public void signPayFromList() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String no = post("userCtrl/addOrders", "{\"orderType\":1,\"payModel\":9,\"orderParams\":[{\"canteenId\":1,\"supplyType\":1,"
                + "\"supplyCategoryId\":2,\"payModel\":\"9\",\"orderTime\":\"" + today + "\",\"orderGoodsItemParams\":[{\"goodsId\":1005,\"goodsNum\":1}]}]}")
                .getAsJsonObject("rows").getAsJsonArray("orderNos").get(0).getAsString();
        OrdersFragment f = ordersFragment(openOrdersTab());
        waitFor(() -> withText(f.getView(), "签单支付") != null, 8000);
        clickText(f.getView(), "签单支付");
        editText(latestPopup()).setText("123456");
        waitFor(() -> status(no) == 2, 8000);
        assertEquals(9, BackendServer.order(no).get("payModel").getAsInt());
        assertEquals(200.0, BackendServer.user("13800000001").get("balance").getAsDouble(), 0.001);
    }

    /** Taps 去支付 on the first due row, keeps the preselected balance channel and enters the password. */
    OrdersFragment payFromList(String password) throws Exception {
        OrdersFragment f = ordersFragment(openOrdersTab());
        waitFor(() -> withText(f.getView(), "去支付") != null, 8000);
        clickText(f.getView(), "去支付");
        View popup = latestPopup();
        waitFor(() -> popup.findViewById(R.id.text_pay).hasOnClickListeners(), 8000);
        click(popup.findViewById(R.id.text_pay));
        waitFor(() -> latestPopup() != popup, 8000);
        editText(latestPopup()).setText(password);
        return f;
    }

    static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
