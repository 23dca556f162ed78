/*
 * Robolectric tests of the order detail screen, opened by tapping the first row of the due list.
 * They check what the screen shows for an unpaid order. They also check its countdown, which moves
 * the order to cancelled once the server clock passes the meal start, and the cancel and delete
 * actions. Server state is set up and read back through the helpers of OrderTestBase.
 */
package com.hd.kzs.orders;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.orders.orderdetail.view.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrderTestBase {

    /** A row opens the detail: status, goods, derate and total, the countdown before the meal, the canteen's phone. */
    @Test
    public void detailOfUnpaidOrderWithCountdown() throws Exception {
        // Two of goods 1004 at 15 each, less the 5 derate, gives the ¥25.00 total checked below.
        String no = lunch(1004, 2);
        at(11);
        OrderDetailActivity a = openDetail(firstDueRow());
        assertEquals("未支付", text(a, R.id.text_order_status));
        View page = a.findViewById(R.id.recycler);
        assertNotNull(withText(page, "红烧肉"));
        assertNotNull(withText(page, "-¥5.00"));
        assertNotNull(withText(page, "¥ 25.00"));
        assertNotNull(withText(page, "订  单  号 : " + no));
        String left = ((TextView) ((LinearLayout) a.findViewById(R.id.linearlayout_window)).getChildAt(0)).getText().toString();
        // Both 29 and 30 minutes are accepted, because a few seconds can pass between the server's
        // answer and this read.
        assertTrue(left, left.matches("\\(还剩(29|30)分\\d+秒\\)"));
        click(page.findViewById(R.id.tv_phone));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88000001", call.getDataString());

        // The countdown runs out at the meal's start: the order reloads as cancelled, the countdown gone.
        at(12);
        // Idling the main looper for 31 minutes lets a countdown of up to 30 minutes run out. The
        // clock was moved to noon first so the reload finds the order cancelled.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(31));
        waitFor(() -> "已取消".equals(text(a, R.id.text_order_status)), 8000);
        // When the countdown text is gone, the window row has no children left.
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.linearlayout_window)).getChildCount());
    }

    /** Cancel an unpaid order from its detail, then delete the cancelled order. */
    @Test
    public void cancelThenDeleteFromDetail() throws Exception {
        String no = lunch(1004, 1);
        OrderDetailActivity a = openDetail(firstDueRow());
        clickText(a.findViewById(R.id.linearlayout_bottom), "取消订单");
        confirm();
        waitFor(a::isFinishing, 8000);
        // Status 7 is the cancelled state that the detail then shows as 已取消.
        assertEquals(7, status(no));

        // The cancelled order still sits in the due list, so firstDueRow's wait for one row still
        // holds.
        a = openDetail(firstDueRow());
        assertEquals("已取消", text(a, R.id.text_order_status));
        click(a.findViewById(R.id.text_operate1));
        confirm();
        waitFor(a::isFinishing, 8000);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        // Once the order is deleted, the server answers 300 for a detail request on that order
        // number.
        assertEquals(300, post("orderCtrl/orderDetail", "{\"orderNo\":\"" + no + "\"}").get("statusCode").getAsInt());
    }

    /** A sign-bill order's detail hides 去支付; when its countdown runs out it reloads as cancelled and offers 删除订单. */
    @Test
    public void signBillOrderCancelledByCountdownOffersDelete() throws Exception {
        lunch(1005, 1, 9);
        at(11);
        OrderDetailActivity a = openDetail(firstDueRow());
        // For payModel 9 the first operation button is hidden, not relabelled.
        assertEquals(View.GONE, a.findViewById(R.id.text_operate1).getVisibility());
        at(12);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(31));
        waitFor(() -> "已取消".equals(text(a, R.id.text_order_status)), 8000);
        // The same button comes back as 删除订单 once the reload shows the order as cancelled.
        assertEquals("删除订单", text(a, R.id.text_operate1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_operate1).getVisibility());
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
