/*
 * Robolectric tests of rating a collected order. Each test makes a lunch that is already paid and
 * collected through the base class. It then opens the rating screen from the orders list's 去评价
 * button and drives the stars, tags and dish rows. It checks the toast, the result code and the
 * order status the server keeps.
 */
package com.hd.kzs.orders;

import android.view.ViewGroup;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.orders.allorderlist.view.OrdersFragment;
import com.hd.kzs.orders.comment.view.OrderCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest extends OrderTestBase {

    /** Rate a collected order from the past list: stars, a tag, a thumb per dish; the order is then done. */
    @Test
    public void rateCanteenAndDishes() throws Exception {
        // The order is at status 8 here, the state in which the list offers 去评价.
        String no = collectedLunch();
        OrderCommentActivity a = openComment();
        // The stars are assumed to be the children of each rating row, so indexes 3 and 4 pick the
        // fourth and fifth star.
        rate(a);
        click(withText(a.findViewById(R.id.wwvg_tags), "干净卫生"));
        // In the first dish row, child 0 is the dish name that openComment checks, and child 1 is
        // the control tapped to rate that dish.
        click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.linearlayout_goods)).getChildAt(0)).getChildAt(1));
        click(a.findViewById(R.id.tv_ok));
        waitFor(a::isFinishing, 8000);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        // The screen finishes with result code 200 after a successful submit.
        assertEquals(200, shadowOf(a).getResultCode());
        // A rated order moves from status 8 to 5 on the server.
        assertEquals(5, status(no));
    }

    /** Stars, a tag and every dish are required, in that order. */
    @Test
    public void commentNeedsStarsTagAndDishes() throws Exception {
        String no = collectedLunch();
        OrderCommentActivity a = openComment();
        click(a.findViewById(R.id.tv_ok));
        assertEquals("请选择评价星级", ShadowToast.getTextOfLatestToast());
        rate(a);
        click(a.findViewById(R.id.tv_ok));
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        click(withText(a.findViewById(R.id.wwvg_tags), "服务好"));
        click(a.findViewById(R.id.tv_ok));
        assertEquals("请评价菜品", ShadowToast.getTextOfLatestToast());
        // Each submit was refused on the client, so the status stays at the collected value 8.
        assertEquals(8, status(no));
    }

    OrderCommentActivity openComment() throws Exception {
        OrdersFragment f = ordersFragment(openOrdersTab());
        waitFor(() -> withText(f.getView(), "去评价") != null, 8000);
        clickText(f.getView(), "去评价");
        // Robolectric does not launch the started activity, so the test builds it itself from the
        // Intent that awaitStart returns.
        OrderCommentActivity a = Robolectric.buildActivity(OrderCommentActivity.class, awaitStart(8000)).setup().get();
        // The tags come from the server. Tapping before all four have arrived would miss the tag.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.wwvg_tags)).getChildCount() == 4, 8000);
        assertEquals("红烧肉", ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.linearlayout_goods)).getChildAt(0)).getChildAt(0)).getText());
        return a;
    }

    /**
     * Used by both tests, so it must run before the tag and dish taps, because submit checks stars
     * first.
     */
    static void rate(OrderCommentActivity a) throws Exception {
        click(((ViewGroup) a.findViewById(R.id.rt_clean)).getChildAt(3));
        click(((ViewGroup) a.findViewById(R.id.rt_taste)).getChildAt(4));
    }
}
