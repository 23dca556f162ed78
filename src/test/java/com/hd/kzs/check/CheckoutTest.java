/*
 * Robolectric tests of checkout from the cart tab to a paid order. Each test logs in through the
 * password screen, puts groups straight into the ShoppingCartMo singleton, and opens confirm order
 * with the intent the cart sends. It then pays by balance, Alipay, WeChat or sign-bill. Results
 * are checked on the screens, in toasts, in the next started activity, and in the backend's user
 * and order records, which are reached by reflection into standin.Store. Popups are found by
 * walking the window manager's root views and skipping those that earlier tests left open.
 */
package com.hd.kzs.check;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.check.confirmorder.view.ConfirmOrderActivity;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.login.passwordlogin.view.PasswordLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart tab, confirm order and the four ways to pay, through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTestSupport {

    /**
     * Built from the intent the login screen starts; set by logIn, which every test calls first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Each test starts with no orders in the backend, so indexes 0, 1 and 2 in orders() count
        // from here. The cart starts empty too, because ShoppingCartMo outlives the test.
        BackendServer.reset();
        ShoppingCartMo.getInstance().setCanteens(null);
        // Windows already open belong to earlier tests whose activities are never destroyed;
        // window() ignores them.
        earlierWindows = windows();
    }

    private void logIn() throws Exception {
        // Uses the same phone number that balance() and the store lookups read, so records checked
        // later belong to this login.
        Activity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edittext_pwd)).setText("123456");
        login.findViewById(R.id.text_confirm).performClick();
        // The main screen is only built from the intent that login starts, so it gets whatever
        // extras login put there.
        Intent next = awaitStart(8000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
    }


    /** Tomorrow's now-cook group of canteen 1 at 12:00 with 1 x 宫保鸡丁 22.00. */
    private static void putCookInCart() {
        String day = tomorrow();
        ShoppingCartMo.Canteen c = group(1, 2, day);
        // The now-cook time is the group's date followed by 12:00:00, in yyyy-MM-dd HH:mm:ss form.
        c.setStr_cool_seltime(day + " 12:00:00");
        // 22.00 alone makes this group's total, so together with the lunch group the confirm
        // screen shows 60.00.
        c.getGoodses().add(goods(1007, "宫保鸡丁", 22.0, 1, 4));
        cart().add(c);
    }

    private static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    /** The stand-in's live records (the user's own record, the orders placed since reset). */
    private static Object store(String method, Object... args) throws Exception {
        // Calls a private method on the Store singleton returned by its static get(). For "orders"
        // it instead copies the values of the orders map into a new list. The JsonObjects returned
        // are live records, so addProperty or remove changes what the server answers next.
        Class<?> store = Class.forName("standin.Store");
        java.lang.reflect.Method get = store.getDeclaredMethod("get");
        get.setAccessible(true);
        Object s = get.invoke(null);
        if (method.equals("orders")) {
            java.lang.reflect.Field f = store.getDeclaredField("orders");
            f.setAccessible(true);
            return new ArrayList<>(((java.util.Map<?, ?>) f.get(s)).values());
        }
        // Only args[0] picks the parameter type: a Long chooses long and anything else String. For
        // example, store("canteen", 1L) calls canteen(long) and store("userByPhone", phone) calls
        // userByPhone(String).
        java.lang.reflect.Method m = store.getDeclaredMethod(method, args[0] instanceof Long ? long.class : String.class);
        m.setAccessible(true);
        return m.invoke(s, args);
    }

    @SuppressWarnings("unchecked")
    private static List<com.google.gson.JsonObject> orders() throws Exception {
        return (List<com.google.gson.JsonObject>) store("orders");
    }

    /**
     * measure and a 1080 x 4000 layout make the RecyclerView bind holders. Without a layout,
     * findViewHolderForAdapterPosition returns null and itemView throws.
     */
    private static View row(Activity confirm, int position) {
        RecyclerView list = confirm.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the menu's "+" puts in the cart: a lunch group of canteen 1 (tomorrow) with 2 x 红烧肉 15.00 and 1 x 番茄炒蛋 8.00. */
    private static void putLunchInCart() {
        // 2 x 15.00 + 1 x 8.00 gives 38.00 for 3 items, in a supply type 1 group with meal type 2,
        // 午餐.
        ShoppingCartMo.Canteen c = group(1, 1, tomorrow());
        c.setMealTypeId(2);
        c.setMealType("午餐");
        c.getGoodses().add(goods(1004, "红烧肉", 15.0, 2, 2));
        c.getGoodses().add(goods(1005, "番茄炒蛋", 8.0, 1, 2));
        cart().add(c);
    }

    /**
     * Defaults shared by every group: canteen type 1, signingAuthorization 3, and empty goods and
     * varieties lists. Callers override supply type, meal and authorization.
     */
    private static ShoppingCartMo.Canteen group(long canteenId, int supplyType, String date) {
        ShoppingCartMo.Canteen c = new ShoppingCartMo.Canteen();
        c.setCanteenId(canteenId);
        c.setCanteenName("西湖科技一号食堂");
        c.setCanteenType(1);
        c.setSupplyType(supplyType);
        c.setSigningAuthorization(3);
        c.setDate(date);
        c.setGoodses(new ArrayList<ShoppingCartMo.Canteen.Goods>());
        c.setVarieties(new ArrayList<ShoppingCartMo.Canteen.Varietie>());
        return c;
    }

    /**
     * varietie is stored as given; the tests use 2 for the lunch dishes and 4 for the now-cook
     * dish.
     */
    private static ShoppingCartMo.Canteen.Goods goods(long id, String name, double price, int amount, int varietie) {
        ShoppingCartMo.Canteen.Goods g = new ShoppingCartMo.Canteen.Goods();
        g.setGoodsId(id);
        g.setGoodsName(name);
        g.setPrice(price);
        g.setAmount(amount);
        g.setVarietieId(varietie);
        return g;
    }

    private static List<ShoppingCartMo.Canteen> cart() {
        // setUp and clearing the cart both leave canteens null, so the list is created on first
        // use.
        if (ShoppingCartMo.getInstance().getCanteens() == null) {
            ShoppingCartMo.getInstance().setCanteens(new ArrayList<ShoppingCartMo.Canteen>());
        }
        return ShoppingCartMo.getInstance().getCanteens();
    }

    /**
     * Switches to the cart tab and returns the first visible fragment's view, or null while the
     * container holds no fragment.
     */
    private View cartTab() {
        main.findViewById(R.id.relativelayout_check).performClick();
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container) == null ? null : visibleFragment().getView();
    }

    /**
     * Leaving for the order tab and coming back makes the cart redraw from ShoppingCartMo after a
     * test has edited amounts directly.
     */
    private void reopenCart() {
        main.findViewById(R.id.relativelayout_order).performClick();
        shadowOf(getMainLooper()).idle();
        cartTab();
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible.
     */
    private Fragment visibleFragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Checks out from the cart tab and opens the confirm screen with the Intent the cart sent. */
    private Activity confirmScreen() throws Exception {
        cartTab().findViewById(R.id.text_go_check).performClick();
        Intent intent = awaitStart(3000);
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return confirm;
    }

    /** Windows left open by earlier tests in this JVM. */
    private static List<View> earlierWindows = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // Reads WindowManagerGlobal's private mViews, the root view of each window added in this
        // process. It is copied so the snapshot is not changed by later additions.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
    }

    /** The topmost window (activity, popup or dialog) that holds a view with this id, or null. */
    private static View window(int id) throws Exception {
        List<View> roots = windows();
        // Searching from the end finds the most recently added window first, so a popup over the
        // confirm screen wins over the screen.
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (!earlierWindows.contains(roots.get(i)) && roots.get(i).findViewById(id) != null) {
                return roots.get(i);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static double balance() {
        // The balance as the backend holds it; the refused-payment test shows it at 200.00 before
        // any payment.
        return BackendServer.user("13800000001").get("balance").getAsDouble();
    }

    /** The pay popup has the user's balance (its pay button works from then on). */
    private static boolean balanceShown() throws Exception {
        return window(R.id.text_pay) != null && window(R.id.text_pay).findViewById(R.id.text_pay).hasOnClickListeners();
    }

    /** Opens the pay-password popup's grid and types the six digits. */
    private static void typePayPassword(String pwd) throws Exception {
        waitFor(() -> window(R.id.gridpassword) != null, 8000);
        // All six digits go into the grid's first child EditText in a single setText.
        ViewGroup grid = window(R.id.gridpassword).findViewById(R.id.gridpassword);
        ((EditText) grid.getChildAt(0)).setText(pwd);
    }

    /** Taps the confirm screen's pay button, picks the channel row in the pay popup (or none) and taps 支付. */
    private static void pay(Activity confirm, int channelRow) throws Exception {
        // Idling first runs work posted by the earlier steps, such as text typed into rows, before
        // the tap.
        shadowOf(getMainLooper()).idle();
        confirm.findViewById(R.id.text_go_check).performClick();
        waitFor(() -> balanceShown(), 8000);
        // The popup is found by its title view, and the channel row and pay button are looked up
        // inside it.
        View root = window(R.id.tv_balance_title);
        // 0 keeps the popup's default channel, which the balance tests rely on; otherwise pass
        // relativelayout_alipay or relativelayout_mm.
        if (channelRow != 0) {
            root.findViewById(channelRow).performClick();
        }
        root.findViewById(R.id.text_pay).performClick();
    }

    @Test
    public void cartShowsGroupsTotalsDerateAndChecksOut() throws Exception {
        logIn();
        putLunchInCart();
        View cart = cartTab();
        RecyclerView list = cart.findViewById(R.id.recycler);
        // One group header plus two dish rows gives 3 rows: 2 x 15.00 + 8.00 = 38.00 for 3 items.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("¥ 38.00", text(cart, R.id.text_total_money));
        assertEquals("3", text(cart, R.id.text_amount));
        // The derate line shows only after the server answers, so the test waits for it rather
        // than just idling.
        waitFor(() -> cart.findViewById(R.id.ll_title_reduce).getVisibility() == View.VISIBLE, 8000);

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 2 is 番茄炒蛋 at 8.00, and one more gives 2 x 15.00 + 2 x 8.00 = 46.00.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.framelayout_add).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("¥ 46.00", text(cart, R.id.text_total_money));
        assertEquals(2, cart().get(0).getGoodses().get(1).getAmount());

        // At 99, the next add is refused with the toast 你点的太多了 and the amount stays 99. It is then
        // set back to 2 so checkout below still sees 46.00.
        cart().get(0).getGoodses().get(0).setAmount(99);
        reopenCart();
        // The reopened tab needs a layout again before its holders can be looked up.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.framelayout_add).performClick();
        assertEquals("你点的太多了", ShadowToast.getTextOfLatestToast());
        assertEquals(99, cart().get(0).getGoodses().get(0).getAmount());
        cart().get(0).getGoodses().get(0).setAmount(2);
        reopenCart();
        list.layout(0, 0, 1080, 1920);

        // Tapping the canteen header deselects the whole group, giving a total of 0.00 and a
        // hidden derate line; the second tap selects it again.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativelayout_canteen).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("¥ 0.00", text(cart, R.id.text_total_money));
        assertEquals(View.GONE, cart.findViewById(R.id.ll_title_reduce).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativelayout_canteen).performClick();
        shadowOf(getMainLooper()).idle();

        // Confirm order receives only the selected items: 2 + 2 = 4 items at 46.00.
        Activity confirm = confirmScreen();
        assertEquals("¥ 46.00", text(confirm.getWindow().getDecorView(), R.id.text_total_money));
        assertEquals("4", text(confirm.getWindow().getDecorView(), R.id.text_amount));
    }

    @Test
    public void clearedCartGoesBackToTheMenu() throws Exception {
        logIn();
        putLunchInCart();
        View cart = cartTab();
        cart.findViewById(R.id.text_clear).performClick();
        shadowOf(getMainLooper()).idle();
        // Clearing sets the cart to null rather than an empty list, which is why cart() recreates
        // it.
        assertEquals(null, ShoppingCartMo.getInstance().getCanteens());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.linearlayout_empty).getVisibility());
        cart.findViewById(R.id.text_go_order).performClick();
        shadowOf(getMainLooper()).idle();
        // text_go_order switches to the canteen menu fragment, checked by its simple class name.
        assertEquals("InternalCanteenMenuFragment", visibleFragment().getClass().getSimpleName());
    }

    @Test
    public void confirmNeedsDinersForNowCookAndCommitsWithRemarks() throws Exception {
        logIn();
        putLunchInCart();
        putCookInCart();
        Activity confirm = confirmScreen();
        // 38.00 lunch + 22.00 now-cook = 60.00.
        assertEquals("¥ 60.00", text(confirm.getWindow().getDecorView(), R.id.text_total_money));
        waitFor(() -> confirm.findViewById(R.id.ll_title_reduce).getVisibility() == View.VISIBLE, 8000);
        // Paying while the now-cook diner count is empty only shows the toast; nothing is
        // committed.
        confirm.findViewById(R.id.text_go_check).performClick();
        assertEquals("现炒订单用餐人数不能为空和0", ShadowToast.getTextOfLatestToast());

        ((EditText) row(confirm, 0).findViewById(R.id.edt_remark)).setText("少放盐");
        ((EditText) row(confirm, 1).findViewById(R.id.edt_number)).setText("2");
        // Row 0 is the lunch order and row 1 the now-cook one, and the remark and diner count
        // typed there reach the committed orders.
        pay(confirm, 0);
        // The orders are committed and the cart emptied before any password is asked; the password
        // popup is left unanswered.
        waitFor(() -> ShoppingCartMo.getInstance().getCanteens().isEmpty(), 8000);
        // The 5.0 derate applies to the lunch order: 38.00 - 5.00 = 33.00 real money. The now-cook
        // order stays at status 1 because no password was typed.
        assertEquals("该订单已优惠5.0元", ShadowToast.getTextOfLatestToast());
        List<com.google.gson.JsonObject> orders = orders();
        assertEquals(2, orders.size());
        assertEquals("少放盐", orders.get(0).get("remark").getAsString());
        assertEquals(33.0, orders.get(0).get("orderRealMoney").getAsDouble(), 0.001);
        assertEquals(2, orders.get(1).get("tablewareNum").getAsInt());
        assertEquals(1, orders.get(1).get("status").getAsInt());
    }

    @Test
    public void balancePayWithPayPassword() throws Exception {
        logIn();
        putLunchInCart();
        // The default channel is balance. After the password, the app returns to MainActivity with
        // flag confirmOrder.
        pay(confirmScreen(), 0);
        typePayPassword("123456");
        Intent next = awaitStart(8000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("confirmOrder", next.getStringExtra("flag"));
        // Status 2 means paid, and 200.00 - 33.00 after the 5.00 derate leaves 167.00.
        assertEquals(2, orders().get(0).get("status").getAsInt());
        assertEquals(167.0, balance(), 0.001);
    }

    @Test
    public void balancePayRefusesWrongPasswordAndTooLittleBalance() throws Exception {
        logIn();
        putLunchInCart();
        pay(confirmScreen(), 0);
        typePayPassword("654321");
        // Takes the start that follows the refused password off the queue, so the later awaitStart
        // sees only new starts.
        awaitStart(8000);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // After the wrong password, the order stays at status 1 and the balance at 200.00.
        assertEquals(1, orders().get(0).get("status").getAsInt());
        assertEquals(200.0, balance(), 0.001);

        // The commit emptied the cart, so the lunch group is put back for a second order.
        putLunchInCart();
        Activity confirm = confirmScreen();
        confirm.findViewById(R.id.text_go_check).performClick();
        waitFor(() -> balanceShown(), 8000);
        ((com.google.gson.JsonObject) store("userByPhone", "13800000001")).addProperty("balance", 20.0); // spent at the counter meanwhile
        // The backend balance dropped to 20.00 after the popup showed the old one. The popup still
        // lets the tap through, and the shortage shows up on payment as a toast and a start of
        // RechargeActivity.
        window(R.id.text_pay).findViewById(R.id.text_pay).performClick();
        typePayPassword("123456");
        Intent next = awaitStart(8000);
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        // The regex keeps what follows the last dot, for example a.b.RechargeActivity gives
        // RechargeActivity, so a relative or full short name both match.
        assertEquals("RechargeActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));

        putLunchInCart();
        confirm = confirmScreen();
        confirm.findViewById(R.id.text_go_check).performClick();
        // With 20.00 against 33.00, the popup now opens titled 余额不足 and the balance row is
        // disabled.
        waitFor(() -> balanceShown() && "余额不足".equals(text(window(R.id.tv_balance_title), R.id.tv_balance_title)), 8000);
        assertTrue(!window(R.id.relativelayout_balance).findViewById(R.id.relativelayout_balance).isEnabled());
    }

    @Test
    public void noPayPasswordLeadsToSettingIt() throws Exception {
        ((com.google.gson.JsonObject) store("userByPhone", "13800000001")).remove("payPassword");
        // The user record lost its payPassword before login. Paying therefore opens a dialog whose
        // positive button leads to PayPasswordActivity, and no order is created.
        logIn();
        putLunchInCart();
        pay(confirmScreen(), 0);
        waitFor(() -> window(R.id.dialog_positive) != null, 3000);
        window(R.id.dialog_positive).findViewById(R.id.dialog_positive).performClick();
        assertEquals("com.hd.kzs.mine.password.view.PayPasswordActivity", awaitStart(3000).getComponent().getClassName());
        assertTrue(orders().isEmpty());
    }

    @Test
    public void alipayUnpaidLeavesOrderOpenAnd9000SettlesIt() throws Exception {
        logIn();
        putLunchInCart();
        // This first Alipay answer is a cancel: the app goes back to MainActivity with 用户取消支付 and
        // the order stays at status 1.
        pay(confirmScreen(), R.id.relativelayout_alipay);
        assertEquals(MainActivity.class.getName(), awaitStart(8000).getComponent().getClassName());
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders().get(0).get("status").getAsInt());

        // Lunch and dinner in one payment: the app reports the last order, the server settles both.
        putLunchInCart();
        // Two lunch groups, with the second turned into dinner (meal type 3), become two orders at
        // indexes 1 and 2, settled by one payment.
        putLunchInCart();
        cart().get(1).setMealTypeId(3);
        cart().get(1).setMealType("晚餐");
        // Queues the next PayTask answer; resultStatus 9000 is the case this test expects to
        // settle both orders.
        com.alipay.sdk.app.PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        pay(confirmScreen(), R.id.relativelayout_alipay);
        Intent next = awaitStart(8000);
        assertEquals("confirmOrder", next.getStringExtra("flag"));
        assertEquals(2, orders().get(1).get("status").getAsInt());
        // payModel 2 marks Alipay, and the balance stays untouched at 200.00.
        assertEquals(2, orders().get(1).get("payModel").getAsInt());
        assertEquals(2, orders().get(2).get("status").getAsInt());
        assertEquals(200.0, balance(), 0.001);
    }

    @Test
    public void wechatResultScreenReportsPaymentToConfirmOrder() throws Exception {
        logIn();
        putLunchInCart();
        pay(confirmScreen(), R.id.relativelayout_mm);
        // Waits until the single order exists and its orderNo equals the one the app keeps in
        // com.hd.kzs.common.Constants.
        waitFor(() -> orders().size() == 1
                && orders().get(0).get("orderNo").getAsString().equals(com.hd.kzs.common.Constants.orderNo), 8000);

        // WeChat answers the pay request by opening the app's result screen.
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        // errCode 0 is success, and the prepay id is the one the app stored in the wxpay Constants
        // before paying.
        resp.errCode = 0;
        resp.prepayId = com.hd.kzs.util.wxpay.Constants.PREPAYID;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        // The payment fields come from resp.toBundle. The extras add a token key, an SDK version,
        // the sender package, and a checksum that the SDK helper computes from that same version
        // and package.
        Intent intent = new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 0x27000d41).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0x27000d41, "com.tencent.mm"));
        // onCreate hands the intent to handleIntent, and onResp posts WeChatCallBackMo(0,
        // Constants.From) and closes. The test then expects the app to settle the order and start
        // MainActivity.
        Robolectric.buildActivity(com.hd.kzs.wxapi.WXPayEntryActivity.class, intent).setup();
        Intent next = awaitStart(8000);
        assertEquals("confirmOrder", next.getStringExtra("flag"));
        assertEquals(2, orders().get(0).get("status").getAsInt());
        // Status 2 with payModel 3 marks the order paid through WeChat.
        assertEquals(3, orders().get(0).get("payModel").getAsInt());
    }

    @Test
    public void signBillRefusedWhenTheMonthsQuotaIsUsedUp() throws Exception {
        ((com.google.gson.JsonObject) store("userByPhone", "13800000001")).addProperty("signingQuota", 0.0);
        // A signingQuota of 0.0, set before login, shows as 0.0 on the row. Ticking sign-bill then
        // gives the quota-used toast, and the total stays 38.00.
        logIn();
        putLunchInCart();
        Activity confirm = confirmScreen();
        waitFor(() -> "0.0".equals(text(row(confirm, 0), R.id.tv_sing_balance)), 8000);
        row(confirm, 0).findViewById(R.id.iv_selsignbill).performClick();
        assertEquals("您当月签单限额已经使用完", ShadowToast.getTextOfLatestToast());
        assertEquals("¥ 38.00", text(confirm.getWindow().getDecorView(), R.id.text_total_money));
    }

    @Test
    public void signBillPaysWithinTheMonthsQuota() throws Exception {
        // A canteen whose authorization 2 names now-cook: the app offers sign-bill on its pre-orders.
        ((com.google.gson.JsonObject) store("canteen", 1L)).addProperty("signingAuthorization", 2);
        logIn();
        putLunchInCart();
        // The cart group carries its own signingAuthorization, which group() sets to 3, so it is
        // changed to 2 as well.
        cart().get(0).setSigningAuthorization(2);
        Activity confirm = confirmScreen();
        // The row shows the month's quota as 300.0 before sign-bill is ticked.
        waitFor(() -> "300.0".equals(text(row(confirm, 0), R.id.tv_sing_balance)), 8000);
        View line = row(confirm, 0);
        assertEquals(View.VISIBLE, line.findViewById(R.id.ll_singbill).getVisibility());
        line.findViewById(R.id.iv_selsignbill).performClick();
        // Sign-bill takes the whole order, so nothing is left to pay.
        assertEquals("¥ 0.00", text(confirm.getWindow().getDecorView(), R.id.text_total_money));
        shadowOf(getMainLooper()).idle();
        confirm.findViewById(R.id.text_go_check).performClick();
        // With nothing left to pay, the pay button leads straight to the password popup, without
        // the channel popup that pay() waits for.
        typePayPassword("123456");
        Intent next = awaitStart(8000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("confirmOrder", next.getStringExtra("flag"));
        assertEquals(2, orders().get(0).get("status").getAsInt());
        // signingMoney is the order after the 5.00 derate, 38.00 - 5.00 = 33.00, and the balance
        // stays at 200.00.
        assertEquals(33.0, orders().get(0).get("signingMoney").getAsDouble(), 0.001);
        assertEquals(200.0, balance(), 0.001);
    }
}
