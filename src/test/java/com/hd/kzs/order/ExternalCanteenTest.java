/*
 * Drives the own canteen's menu through its out-to-eat entry to the list of nearby canteens and
 * reads each visible row as its name plus its distance. It then taps the first row to open that
 * canteen's menu, checks the name and the now-cook dishes, and goes back to the list. Each step
 * waits on the fragment shown in the main container, because the list and the menu fill from
 * server answers.
 */
package com.hd.kzs.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hd.kzs.R;
import com.hd.kzs.order.aroundcanteenlist.view.ExternalCanteenListFragment;
import com.hd.kzs.order.internalcanteenmenu.view.InternalCanteenMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Nearby canteens from the menu's "外出就餐", nearest first from the location fix, and one's own menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ExternalCanteenTest extends MenuTestBase {

    @Test
    public void nearbyCanteensAndTheirMenu() throws Exception {
        openMenu();
        click(menu.getView().findViewById(R.id.text_out_meal));
        waitFor(() -> top() instanceof ExternalCanteenListFragment, 8000);
        View page = top().getView();
        RecyclerView list = page.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() > 0, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.text_canteen_name) + " " + text(row, R.id.text_distance));
        }
        // Rows are read in on-screen order, so this string fixes both what the rows hold and the
        // nearest-first order: 1.8km must come before 5.5km.
        assertEquals("[湖滨小厨 1.8km, 钱江快餐 5.5km]", rows.toString());

        tapRow(list, 0);
        // The other canteen's menu uses the same fragment class as the own menu, so the check
        // against menu keeps the wait from passing on the menu that was already shown.
        waitFor(() -> top() instanceof InternalCanteenMenuFragment && top() != menu, 8000);
        InternalCanteenMenuFragment external = (InternalCanteenMenuFragment) top();
        RecyclerView cook = (RecyclerView) field(external, "mNowCookRightRecycler");
        waitFor(() -> cook.getChildCount() == 2, 8000);
        assertEquals("湖滨小厨", text(external, "mCanteenNameTopText"));
        assertEquals("[西湖醋鱼, 龙井虾仁]", CanteenMenuTest.names(cook, R.id.text_goods_name).toString());

        click(external.getView().findViewById(R.id.framelayout_back));
        waitFor(() -> top() instanceof ExternalCanteenListFragment, 8000);
    }
}
