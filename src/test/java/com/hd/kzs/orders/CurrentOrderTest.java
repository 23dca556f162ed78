/*
 * Checks that opening the orders tab at meal time, with a paid order for today, starts
 * CurrentOrderActivity instead of showing the list. The first test pays for a lunch by balance,
 * moves the server clock to 12:00, and checks the goods and the pickup QR pop-up. Confirming
 * pickup then returns to MainActivity with the "orders" flag, and the server holds status 8. The
 * second test places a now-cook order for 12:00 today directly through the server and checks its
 * dish and its tag.
 */
package com.hd.kzs.orders;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.orders.hasordernow.view.CurrentOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CurrentOrderTest extends OrderTestBase {

    /**
     * With a paid lunch ready at meal time the orders tab opens the current order (not the list): its goods,
     * the pickup QR code; confirming pickup ends it and returns to the orders.
     */
    @Test
    public void currentOrderQrCodeAndPickup() throws Exception {
        // The returned order number is later matched against the QR pop-up and the server's
        // record.
        String no = lunch(1004, 2);
        payByBalance(no);
        // Payment comes before the clock moves, so the order is already paid when the tab looks
        // for a current order at 12:00.
        at(12);
        openOrdersTab();
        Intent start = awaitStart(8000);
        assertEquals(CurrentOrderActivity.class.getName(), start.getComponent().getClassName());
        CurrentOrderActivity a = Robolectric.buildActivity(CurrentOrderActivity.class, start).setup().get();
        waitFor(() -> true, 0);
        assertEquals("西湖科技一号食堂", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
        View page = a.findViewById(R.id.viewpager);
        assertNotNull(withText(page, "红烧肉"));
        click(page.findViewById(R.id.iv_qrcode));
        // The QR code sits in a PopupWindow, not a Dialog, so it is taken from the application's
        // latest pop-up window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(no, ((TextView) popup.findViewById(R.id.tv_orderNum)).getText().toString());
        // The image view must hold a BitmapDrawable with a bitmap; any other drawable makes the
        // cast throw instead of failing the assert.
        assertNotNull(((BitmapDrawable) ((ImageView) popup.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());
        click(popup.findViewById(R.id.tv_getFood));
        confirm();
        Intent next = awaitStart(8000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("orders", next.getStringExtra("flag"));
        assertEquals(8, status(no));
        assertEquals("确认取餐成功", ShadowToast.getTextOfLatestToast());
    }

    /** A paid now-cook order about to be served opens the current order tagged 现炒点菜 (its only tag). */
    @Test
    public void currentNowCookOrderShowsItsTag() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Here the order number is read under rows in the answer. The order uses supply type 2
        // with an eatTime of 12:00 today, and lists no goods price or name.
        String no = post("userCtrl/addOrders", "{\"orderType\":1,\"payModel\":1,\"orderParams\":[{\"canteenId\":1,\"supplyType\":2,"
                + "\"eatTime\":\"" + today + " 12:00\",\"tablewareNum\":1,\"orderGoodsItemParams\":[{\"goodsId\":1007,\"goodsNum\":1}]}]}")
                .getAsJsonObject("rows").getAsJsonArray("orderNos").get(0).getAsString();
        payByBalance(no);
        at(12);
        openOrdersTab();
        Intent start = awaitStart(8000);
        assertEquals(CurrentOrderActivity.class.getName(), start.getComponent().getClassName());
        CurrentOrderActivity a = Robolectric.buildActivity(CurrentOrderActivity.class, start).setup().get();
        waitFor(() -> true, 0);
        View page = a.findViewById(R.id.viewpager);
        assertNotNull(withText(page, "宫保鸡丁"));
        assertNotNull(withText(page, "现炒点菜"));
    }
}
