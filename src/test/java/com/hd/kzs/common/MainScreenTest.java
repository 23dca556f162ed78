/*
 * Drives MainActivity under Robolectric, using the shared state and helpers of MenuTestBase
 * (openMenu, controller, main, top, click, waitFor), and checks which fragment is on top and which
 * bottom tab image is selected after tab clicks, EventBus total posts, back presses and new
 * intents. assertTab is the common check behind every step. Two tests start from openMenu. The
 * other two log a user in against the backend and build MainActivity themselves with a chosen
 * flag, replacing controller and main.
 */
package com.hd.kzs.common;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hd.kzs.R;
import com.hd.kzs.check.shoppingcart.view.ShoppingCartFragment;
import com.hd.kzs.mine.mine.view.MineFragment;
import com.hd.kzs.order.MenuTestBase;
import com.hd.kzs.order.aroundcanteenlist.view.ExternalCanteenListFragment;
import com.hd.kzs.order.canteeninfo.view.CanteenInfoFragment;
import com.hd.kzs.order.goodsdetail.view.GoodsDetailFragment;
import com.hd.kzs.order.internalcanteenmenu.view.InternalCanteenMenuFragment;
import com.hd.kzs.orders.allorderlist.view.OrdersFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen: its four tabs, the total badge over EventBus, back through pages, and the routes of onNewIntent. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MenuTestBase {

    /**
     * Waits up to 8000 for the top fragment to be an instance of page, then checks all four tab
     * images so that exactly selectedImage is selected; the resource entry name in the failure
     * message tells which image disagreed.
     */
    private void assertTab(Class<? extends Fragment> page, int selectedImage) throws Exception {
        waitFor(() -> page.isInstance(top()), 8000);
        for (int id : new int[]{R.id.image_tab_order, R.id.image_tab_check, R.id.image_tab_orders, R.id.image_tab_mine}) {
            assertEquals(main.getResources().getResourceEntryName(id), id == selectedImage, main.findViewById(id).isSelected());
        }
    }

    @Test
    public void tabsBadgeAndBack() throws Exception {
        openMenu();
        // The menu page belongs to the order tab, and the four clicks below go round every tab and
        // end back where they started.
        assertTab(InternalCanteenMenuFragment.class, R.id.image_tab_order);
        click(main.findViewById(R.id.relativelayout_check));
        assertTab(ShoppingCartFragment.class, R.id.image_tab_check);
        click(main.findViewById(R.id.relativelayout_orders));
        assertTab(OrdersFragment.class, R.id.image_tab_orders);
        click(main.findViewById(R.id.relativelayout_mine));
        assertTab(MineFragment.class, R.id.image_tab_mine);
        click(main.findViewById(R.id.relativelayout_order));
        assertTab(InternalCanteenMenuFragment.class, R.id.image_tab_order);

        // A String posted on the default EventBus is taken as the total; a non-zero amount shows
        // in mTotalMoneyText, which text() reads by field name after the zero wait lets queued
        // main-looper work run.
        EventBus.getDefault().post("¥ 12.50");
        waitFor(() -> true, 0);
        assertEquals("¥ 12.50", text(main, "mTotalMoneyText"));
        // A zero total hides the amount badge as INVISIBLE, not GONE, so the badge still keeps its
        // space in the layout.
        EventBus.getDefault().post("¥ 0.00");
        waitFor(() -> true, 0);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_amount).getVisibility());

        // text_out_meal opens the external canteen list over the menu; the first back pops it with
        // the order tab still selected, and the second back, with no page left to pop, finishes
        // the activity.
        click(main.findViewById(R.id.text_out_meal));
        waitFor(() -> top() instanceof ExternalCanteenListFragment, 8000);
        main.onBackPressed();
        assertTab(InternalCanteenMenuFragment.class, R.id.image_tab_order);
        main.onBackPressed();
        assertTrue("back on the first page leaves", main.isFinishing());
    }

    @Test
    public void newIntentRoutes() throws Exception {
        openMenu();
        // The shopdetail flag with a canteenId opens the canteen info page under the order tab and
        // hides the whole bottom tab bar.
        controller.newIntent(new Intent().putExtra("flag", "shopdetail").putExtra("canteenId", 1L));
        assertTab(CanteenInfoFragment.class, R.id.image_tab_order);
        assertEquals(View.GONE, main.findViewById(R.id.linearlayout_bottom_tab).getVisibility());
        // Back from a page opened by intent lands on the orders tab, not on the menu that showed
        // before the intent.
        main.onBackPressed();
        assertTab(OrdersFragment.class, R.id.image_tab_orders);

        controller.newIntent(new Intent().putExtra("flag", "goodsdetail").putExtra("goodsId", 1001L));
        assertTab(GoodsDetailFragment.class, R.id.image_tab_order);
        main.onBackPressed();
        assertTab(OrdersFragment.class, R.id.image_tab_orders);

        // The flag main returns to the menu, while confirmOrder and orders both select the orders
        // page.
        controller.newIntent(new Intent().putExtra("flag", "main"));
        assertTab(InternalCanteenMenuFragment.class, R.id.image_tab_order);
        controller.newIntent(new Intent().putExtra("flag", "confirmOrder"));
        assertTab(OrdersFragment.class, R.id.image_tab_orders);
        controller.newIntent(new Intent().putExtra("flag", "orders"));
        assertTab(OrdersFragment.class, R.id.image_tab_orders);
        // An intent with the token extra and no flag selects Mine, and none of these routes
        // finishes the activity.
        controller.newIntent(new Intent().putExtra("token", 1001));
        assertTab(MineFragment.class, R.id.image_tab_mine);
        assertFalse(main.isFinishing());
    }

    @Test
    public void backThroughTabHistory() throws Exception {
        serverAt(5, true);
        login("13800000003");
        // Built with flag go after the login, so this test owns controller and main instead of
        // taking them from openMenu.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", "go")).setup();
        main = controller.get();
        click(main.findViewById(R.id.relativelayout_orders));
        assertTab(OrdersFragment.class, R.id.image_tab_orders);
        // mDueGoCheck is read by reflection from the orders page; clicking it switches to the
        // order tab and shows the external canteen list.
        click((View) field(top(), "mDueGoCheck"));
        assertTab(ExternalCanteenListFragment.class, R.id.image_tab_order);
        RecyclerView list = top().getView().findViewById(R.id.recycler);
        // The rows fill from the backend asynchronously, so they are awaited before the first one
        // is tapped.
        waitFor(() -> list.getChildCount() > 0, 8000);
        tapRow(list, 0);
        assertTab(InternalCanteenMenuFragment.class, R.id.image_tab_order);
        // Back retraces tab history from menu to external list to orders, and each step restores
        // the tab image that was selected at that point.
        main.onBackPressed();
        assertTab(ExternalCanteenListFragment.class, R.id.image_tab_order);
        main.onBackPressed();
        assertTab(OrdersFragment.class, R.id.image_tab_orders);
    }

    /** Opened on the orders (flag "orders", as after a pickup), another tab shows its page and hides the orders. */
    @Test
    public void tabSwitchAfterOpeningOnOrders() throws Exception {
        serverAt(5, true);
        login("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", "orders")).setup();
        main = controller.get();
        assertTab(OrdersFragment.class, R.id.image_tab_orders);
        // Kept so it can be checked after the switch: changing tab hides the previous page rather
        // than leaving it shown under Mine.
        Fragment orders = top();
        click(main.findViewById(R.id.relativelayout_mine));
        assertTab(MineFragment.class, R.id.image_tab_mine);
        assertTrue("the orders page is hidden", orders.isHidden());
    }
}
