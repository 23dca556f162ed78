/*
 * Tests the menu fragment that MenuTestBase opens: its default canteen, date and meal, the popups
 * that switch them, the now-cook page with its time picker, and how added or removed goods change
 * the cart, the badges and the total. Private views of the fragment and of MainActivity are
 * reached by field name. Popup lists are fetched by the adapter class of their window. The tall
 * screen qualifier lets every menu row be laid out, so child indexes follow the item list.
 */
package com.hd.kzs.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hd.kzs.R;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.order.aroundcanteenlist.view.ExternalCanteenListFragment;
import com.hd.kzs.order.internalcanteenmenu.presenter.SpinnerPopupAdapter;
import com.hd.kzs.util.customview.SpinnerPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own canteen's menu (canteen, date, meal, goods; switching them; now-cook time) and adding goods to the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CanteenMenuTest extends MenuTestBase {

    /**
     * Reads one text view from each laid-out child in order, so the list holds only rows on
     * screen, which the tall screen makes equal to the whole menu.
     */
    static List<String> names(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), id));
        }
        return out;
    }

    /**
     * Returns the recycler inside the popup that window finds for this view id and adapter class.
     */
    static RecyclerView popupList(Class<?> adapter) throws Exception {
        return window(R.id.recycler, adapter).findViewById(R.id.recycler);
    }

    /**
     * Today plus the given number of days, as yyyy-MM-dd in the default time zone; day(2), for
     * example, is two days ahead, which is row 2 of the date popup.
     */
    static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void browseAndSwitchMenu() throws Exception {
        openMenu();
        RecyclerView left = (RecyclerView) field(menu, "mPreLeftRecycler");
        RecyclerView right = (RecyclerView) field(menu, "mPreRightRecycler");
        assertEquals("西湖科技一号食堂", text(menu, "mCanteenNameText"));
        assertEquals("早餐", text(menu, "mMealTypeText"));
        assertEquals("今天\t\t" + day(0), text(menu, "mDateText"));
        assertEquals("[主食, 汤品]", names(left, R.id.text).toString());
        assertEquals("[鲜肉包子, 小米粥]", names(right, R.id.text_goods_name).toString());

        // The canteen picker closed without a choice leaves the canteen on screen as it is.
        click((View) field(menu, "mCanteenNameText"));
        // Fetching the list proves the canteen popup opened before it is dismissed without a pick.
        popupList(SpinnerPopupAdapter.class);
        ((SpinnerPopup) field(menu, "spinnerPopup")).dismiss();
        click((View) field(menu, "mMealTypeText"));
        // Row 1 of the meal popup is lunch, whose menu has four goods, so the wait is on four
        // children.
        tapRow(popupList(RecyclerView.Adapter.class), 1);
        waitFor(() -> right.getChildCount() == 4, 8000);
        assertEquals("西湖科技一号食堂", text(menu, "mCanteenNameText"));
        assertEquals("午餐", text(menu, "mMealTypeText"));
        assertEquals("[主食, 热菜, 汤品]", names(left, R.id.text).toString());
        assertEquals("[米饭, 红烧肉, 番茄炒蛋, 紫菜蛋花汤]", names(right, R.id.text_goods_name).toString());

        click((View) field(menu, "rl_date"));
        tapRow(popupList(RecyclerView.Adapter.class), 2);
        // Row 2 of the date popup is two days ahead; the lunch picked before is kept across the
        // date change.
        waitFor(() -> text(menu, "mDateText").endsWith(day(2)), 8000);
        waitFor(() -> right.getChildCount() == 4, 8000);
        assertEquals("午餐", text(menu, "mMealTypeText"));

        click((View) field(menu, "mCanteenNameText"));
        tapRow(popupList(SpinnerPopupAdapter.class), 1);
        waitFor(() -> names(right, R.id.text_goods_name).contains("葱油拌面"), 8000);
        assertEquals("西湖科技二号食堂", text(menu, "mCanteenNameText"));

        // The second canteen serves Monday to Friday only: a weekend day is refused.
        Calendar c = Calendar.getInstance();
        // Days from today to the next Saturday, or 0 if today is one: on a Wednesday (4) it is (7
        // - 4 + 7) % 7 = 3, the date popup's row for that Saturday.
        int weekend = (Calendar.SATURDAY - c.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        click((View) field(menu, "rl_date"));
        tapRow(popupList(RecyclerView.Adapter.class), weekend);
        assertEquals("此日期暂不供餐", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nowCookGoodsGoToTheCartUnderThePickedTime() throws Exception {
        openMenu();
        ((ViewPager) field(menu, "vp_canteen")).setCurrentItem(1);
        RecyclerView cook = (RecyclerView) field(menu, "mNowCookRightRecycler");
        waitFor(() -> cook.getChildCount() == 2, 8000);
        assertEquals("[宫保鸡丁, 清炒时蔬]", names(cook, R.id.text_goods_name).toString());
        // The cook time starts on today's date; only its first ten characters, the date, are
        // compared.
        assertEquals(day(0), text(menu, "tv_cook_time").substring(0, 10));

        click((View) field(menu, "rl_cook_time"));
        waitFor(() -> main.findViewById(R.id.btnSubmit) != null, 8000);
        // Confirming the picker at its preset choice rewrites the label as the date, hours and
        // minutes, with the seconds always 00.
        click(main.findViewById(R.id.btnSubmit));
        String picked = text(menu, "tv_cook_time");
        assertTrue(picked, picked.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));

        click(cook.getChildAt(0).findViewById(R.id.fl_add));
        ShoppingCartMo.Canteen group = ShoppingCartMo.getInstance().getCanteens().get(0);
        // Now-cook goods form a cart group of supply type 2 that keeps the picked time.
        assertEquals(2, group.getSupplyType());
        assertEquals(picked, group.getStr_cool_seltime());
        assertEquals("宫保鸡丁", group.getGoodses().get(0).getGoodsName());
        assertEquals("¥ 22.00", text(main, "mTotalMoneyText"));
    }

    /** Now-cook cart: after a meal-type switch (cook time kept), minus on the added dish takes it out of the cart. */
    @Test
    public void nowCookGoodsLeaveTheCartOnMinusAfterAMealSwitch() throws Exception {
        openMenu();
        ((ViewPager) field(menu, "vp_canteen")).setCurrentItem(1);
        RecyclerView cook = (RecyclerView) field(menu, "mNowCookRightRecycler");
        waitFor(() -> cook.getChildCount() == 2, 8000);
        click(cook.getChildAt(0).findViewById(R.id.fl_add));
        assertEquals("¥ 22.00", text(main, "mTotalMoneyText"));
        String time = text(menu, "tv_cook_time");

        click((View) field(menu, "mMealTypeText"));
        tapRow(popupList(RecyclerView.Adapter.class), 1);
        RecyclerView lunch = (RecyclerView) field(menu, "mPreRightRecycler");
        // Both lists are awaited, because the meal switch reloads the lunch menu while the
        // now-cook list must still show its two dishes.
        waitFor(() -> lunch.getChildCount() == 4 && cook.getChildCount() == 2, 8000);
        assertEquals("午餐", text(menu, "mMealTypeText"));
        assertEquals(time, text(menu, "tv_cook_time"));
        assertEquals("1", text(cook.getChildAt(0), R.id.tv_counts));
        click(cook.getChildAt(0).findViewById(R.id.fl_reduce));
        // With the only dish back at 0, the total is hidden and the cart keeps no group.
        assertEquals("total still shown: " + text(main, "mTotalMoneyText"), View.INVISIBLE,
                ((View) field(main, "mTotalMoneyText")).getVisibility());
        assertEquals(0, ShoppingCartMo.getInstance().getCanteens().size());
    }

    @Test
    public void addAndRemoveGoodsUpdateBadgesAndTotal() throws Exception {
        openMenu();
        RecyclerView left = (RecyclerView) field(menu, "mPreLeftRecycler");
        RecyclerView right = (RecyclerView) field(menu, "mPreRightRecycler");
        ViewGroup parent = main.findViewById(R.id.rl_parent);
        int before = parent.getChildCount();
        // Called directly, without idling, so the flying badge view is still in rl_parent when
        // counted; two seconds of looper time let it finish and be removed.
        right.getChildAt(0).findViewById(R.id.fl_add).performClick();
        assertEquals("fly-to-cart badge", before + 1, parent.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(before, parent.getChildCount());
        click(right.getChildAt(0).findViewById(R.id.fl_add));
        click(right.getChildAt(1).findViewById(R.id.fl_add));
        assertEquals("2", text(right.getChildAt(0), R.id.tv_counts));
        assertEquals("2", text(left.getChildAt(0), R.id.text_right_top_amount));
        assertEquals("1", text(left.getChildAt(1), R.id.text_right_top_amount));
        // Two of the first dish and one of the second make 8.00; taking one of each off leaves
        // 3.00, so the first dish costs 3.00 and the second 2.00.
        assertEquals("¥ 8.00", text(main, "mTotalMoneyText"));

        click(right.getChildAt(0).findViewById(R.id.fl_reduce));
        click(right.getChildAt(1).findViewById(R.id.fl_reduce));
        assertEquals("1", text(left.getChildAt(0), R.id.text_right_top_amount));
        // A category whose count drops to 0 hides its badge instead of showing 0.
        assertEquals(View.INVISIBLE, left.getChildAt(1).findViewById(R.id.text_right_top_amount).getVisibility());
        assertEquals("¥ 3.00", text(main, "mTotalMoneyText"));
        assertEquals(1, ShoppingCartMo.getInstance().getCanteens().get(0).getGoodses().get(0).getAmount());

        // The count starts at 1, so 98 more taps reach the limit of 99; the next tap is refused
        // with a toast and the count stays at 99.
        for (int i = 1; i < 99; i++) {
            click(right.getChildAt(0).findViewById(R.id.fl_add));
        }
        assertEquals("99", text(right.getChildAt(0), R.id.tv_counts));
        click(right.getChildAt(0).findViewById(R.id.fl_add));
        assertEquals("你点得太多了", ShadowToast.getTextOfLatestToast());
        assertEquals("99", text(right.getChildAt(0), R.id.tv_counts));
    }

    @Test
    public void uncertifiedUserIsSentToNearbyCanteens() throws Exception {
        serverAt(5, true);
        login("13800000003");
        // The uncertified user is logged in and MainActivity is built directly, with the flag
        // extra set to go.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", "go")).setup().get();
        View notNormal = main.findViewById(R.id.linearlayout_not_normal);
        // Instead of the canteen menu, the tab shows a notice whose link opens the list of nearby
        // canteens.
        waitFor(() -> notNormal.getVisibility() == View.VISIBLE, 8000);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.linearlayout_canteen).getVisibility());
        click(main.findViewById(R.id.text_not_normal));
        waitFor(() -> top() instanceof ExternalCanteenListFragment, 8000);
    }
}
