/*
 * Robolectric tests of the orders tab's lists. mData1 holds the due page and mData2 the past page,
 * both read by reflection, so tests wait on their sizes. The server clock decides which page an
 * order falls on. The tests cover the empty state's link to the menu tab, and paging and refresh
 * through simulated drags on the list's parent.
 */
package com.hd.kzs.orders;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrdersListTest extends OrderTestBase {

    /** The due page lists today's unpaid lunch, the cook-to-order toggle does not list it; at lunch time it moves to the past page and is collected. */
    @Test
    public void duePageThenPastPageAfterMealTime() throws Exception {
        String no = lunch(1004, 2);
        OrdersFragment f = ordersFragment(openOrdersTab());
        List<?> due = (List<?>) field(f, "mData1");
        List<?> past = (List<?>) field(f, "mData2");
        waitFor(() -> due.size() == 1, 8000);
        View page = f.getView();
        // The row names the first dish and the item count, so 2 of goods 1004 reads 红烧肉等2件.
        assertNotNull(withText(page, "红烧肉等2件"));
        assertNotNull(withText(page, "¥ 25.00"));
        assertNotNull(withText(page, "去支付"));
        assertEquals(0, past.size());
        // The right tab lists cook-to-order orders, and this pre-order is not among them, so the
        // due list empties.
        click(page.findViewById(R.id.text_tab_right));
        waitFor(() -> due.isEmpty(), 8000);
        assertNotNull(withText(page, "未接单"));

        // The order is paid, and the clock moves to noon. The next reload of the left tab lists it
        // on the past page instead.
        payByBalance(no);
        at(12);
        click(page.findViewById(R.id.text_tab_left));
        // Both sizes must hold at once, so the wait passes only after the reload has moved the
        // order.
        waitFor(() -> due.isEmpty() && past.size() == 1, 8000);
        clickText(page, "我已取餐");
        confirm();
        waitFor(() -> status(no) == 8, 8000);
    }

    /** With no orders the due page shows the empty state; its button takes a certified user to the menu tab. */
    @Test
    public void emptyListLeadsToMenu() throws Exception {
        MainActivity main = openOrdersTab();
        OrdersFragment f = ordersFragment(main);
        View empty = f.getView().findViewById(R.id.linearlayout_no_check);
        waitFor(() -> empty.getVisibility() == View.VISIBLE, 8000);
        click(empty.findViewById(R.id.text_check));
        assertEquals(1, main.getSelTab());
        assertTrue(f.isHidden());
    }

    /** Pulling up past the last row loads the next page; pulling down reloads the first page only. */
    @Test
    public void loadMoreAndPullToRefresh() throws Exception {
        // Eleven orders give one more than the ten the first load shows, so exactly one row comes
        // from the next page.
        for (int i = 0; i < 11; i++) {
            lunch(1003, 1);
        }
        OrdersFragment f = ordersFragment(openOrdersTab());
        List<?> due = (List<?>) field(f, "mData1");
        // The first page holds ten rows.
        waitFor(() -> due.size() == 10, 8000);
        RecyclerView list = (RecyclerView) field(f, "mDueRecycler");
        list.scrollToPosition(9);
        waitFor(() -> !list.canScrollVertically(1), 8000);
        // A negative dy drags upward on the list's parent, which is taken as pull-up for load
        // more.
        drag((View) list.getParent(), -600);
        waitFor(() -> due.size() == 11, 8000);
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1), 8000);
        // Pulling down replaces the list with the first page only, so the size falls back from 11
        // to 10.
        drag((View) list.getParent(), 600);
        waitFor(() -> due.size() == 10, 8000);
    }

    /**
     * Sends down, two moves and up, 10 ms apart, all at x = 100. With dy = -600 the finger goes
     * from y = 300 to 240, then to -300, and lifts there.
     */
    static void drag(View ptr, int dy) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300 + dy / 10, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        waitFor(() -> true, 0);
    }
}
