package com.hd.kzs.orders;

import android.view.View;

import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.orders.allorderlist.view.OrdersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class OrdersListTest extends OrderTestBase {

    /** Job 2: the due page lists today's unpaid lunch, the past page is empty until lunch time comes. */
    @Test
    public void duePageThenPastPageAfterMealTime() throws Exception {
        String no = lunch(1004, 2);
        OrdersFragment f = ordersFragment(openOrdersTab());
        List<?> due = (List<?>) field(f, "mData1");
        List<?> past = (List<?>) field(f, "mData2");
        waitFor(() -> due.size() == 1, 8000);
        View page = f.getView();
        assertNotNull(withText(page, "红烧肉等2件"));
        assertNotNull(withText(page, "¥ 25.00"));
        assertNotNull(withText(page, "去支付"));
        assertEquals(0, past.size());

        payByBalance(no);
        at(12);
        click(f.getView().findViewById(R.id.text_tab_right));
        click(f.getView().findViewById(R.id.text_tab_left));
        waitFor(() -> due.isEmpty() && past.size() == 1, 8000);
        clickText(page, "我已取餐");
        confirm();
        waitFor(() -> status(no) == 8, 8000);
    }
}
