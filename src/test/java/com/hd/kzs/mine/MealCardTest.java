/*
 * Tests the meal-card screens from the Mine tab: BalanceActivity's balance, year list and paged
 * records, the cash-out screen, and RechargeActivity paying through Alipay or WeChat. A recharge
 * runs in a fixed order. An amount is picked or typed and 充值 tapped, then the channel popup pays.
 * BackendServer confirms the pending recharge, and the recharge activity's result intent is handed
 * back to the balance screen, which then shows the new balance and records. The bad-amount tests
 * prove nothing left the client: the latest popup stays the same and the server holds no pending
 * recharge.
 */
package com.hd.kzs.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.mine.mealcard.recharge.RechargeActivity;
import com.hd.kzs.mine.mealcard.view.BalanceActivity;
import com.hd.kzs.mine.mine.view.GetCashActivity;
import com.hd.kzs.util.wxpay.Constants;
import com.hd.kzs.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meal card: balance with its records, cash-out screen, recharge through Alipay. */
@RunWith(RobolectricTestRunner.class)
public class MealCardTest extends MineFlowSupport {

    /**
     * This user starts with a balance of 200 and one company recharge, the base every balance
     * assertion adds to.
     */
    private static final String PHONE = "13800000001";

    private static BalanceActivity openBalance() throws Exception {
        return openBalance(PHONE);
    }

    private static BalanceActivity openBalance(String phone) throws Exception {
        MainActivity main = openMine(phone);
        click(main, R.id.linearlayout_balance);
        BalanceActivity balance = open(BalanceActivity.class);
        RecyclerView records = balance.findViewById(R.id.recordRecycler);
        // Records load asynchronously, so the screen is returned only once at least one row is
        // laid out.
        waitFor(() -> records.getChildCount() > 0, 8000);
        return balance;
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void balanceListsRecordsByYearAndOpensCashOut() throws Exception {
        BalanceActivity balance = openBalance();
        assertEquals("200.00", text(balance, R.id.tv_balance));
        RecyclerView records = balance.findViewById(R.id.recordRecycler);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("充值金额：200.0元", row(records, 0, R.id.tv_money));
        assertEquals("充值方式：企业", row(records, 0, R.id.tv_type));
        assertEquals("2026年", row((RecyclerView) balance.findViewById(R.id.yearRecycler), 0, R.id.tv_year));

        click(balance, R.id.tv_get_cash);
        GetCashActivity cash = open(GetCashActivity.class);
        // The cash-out screen shows the same 200 with one decimal, while the balance screen shows
        // two.
        assertEquals("可提现余额：200.0元", text(cash, R.id.tv_balance));
    }

    /** A finger drag over the list frame: negative dy pulls up (load more), positive pulls down (refresh). */
    private static void drag(PtrFrameLayout frame, float dy) throws Exception {
        // The gesture starts at the frame's centre so every event lands inside it.
        float x = frame.getWidth() / 2f;
        float y = frame.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves, each a fifth of dy further and 20 later, reach the full dy; with dy =
            // -2h the last move is at y - 2h.
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        waitFor(() -> true, 0);
    }

    @Test
    public void recordsComeTenAPageAndRefreshStartsAgain() throws Exception {
        // This user has 13 records over two years, so the first page holds 10 and a second page
        // the other 3.
        BalanceActivity balance = openBalance("13800000003");
        RecyclerView records = balance.findViewById(R.id.recordRecycler);
        PtrFrameLayout frame = balance.findViewById(R.id.ptrFrameLayout);
        waitFor(() -> records.getAdapter().getItemCount() == 10, 8000);
        assertEquals(2, ((RecyclerView) balance.findViewById(R.id.yearRecycler)).getAdapter().getItemCount());
        // BOTH means pull-down refresh and pull-up load-more are both on while more records
        // remain.
        assertEquals(PtrFrameLayout.Mode.BOTH, frame.getMode());

        records.scrollToPosition(9);
        waitFor(() -> true, 0);
        // A drag twice the frame's height upward, with the last row in view, asks for the next
        // page.
        drag(frame, -frame.getHeight() * 2f);
        waitFor(() -> records.getAdapter().getItemCount() == 13, 8000);
        // After the short last page the mode drops to REFRESH, so no further load-more is offered.
        assertEquals(PtrFrameLayout.Mode.REFRESH, frame.getMode());

        records.scrollToPosition(0);
        waitFor(() -> true, 0);
        drag(frame, frame.getHeight() * 2f);
        // Refresh starts again from page one: the list is back to 10 and load-more is on again.
        waitFor(() -> records.getAdapter().getItemCount() == 10, 8000);
        assertEquals(PtrFrameLayout.Mode.BOTH, frame.getMode());
    }

    private static RechargeActivity openRecharge(BalanceActivity balance) throws Exception {
        click(balance, R.id.tv_recharge);
        return open(RechargeActivity.class);
    }

    /** Taps "充值" and pays in the channel popup (Alipay is preselected). */
    private static void payAlipay(RechargeActivity recharge) throws Exception {
        click(recharge, R.id.text_recharge);
        // The channel popup is found as the application's latest popup window, not among the
        // activity's views.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.text_pay));
    }

    @Test
    public void paidRechargeRaisesBalanceAndAddsRecord() throws Exception {
        BalanceActivity balance = openBalance();
        RechargeActivity recharge = openRecharge(balance);
        // text_money2 is the 50 option, as the record below shows, so the balance goes 200 + 50 =
        // 250.
        click(recharge, R.id.text_money2);
        // The next Alipay call returns this result string, which the app takes as paid, as the
        // finishing recharge below shows.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        payAlipay(recharge);
        waitFor(recharge::isFinishing, 8000);
        // Alipay's notification reaches the server before the app returns to the balance screen.
        assertTrue(BackendServer.confirmThirdPartyPay(BackendServer.pendingRecharge(PHONE)));
        // The balance screen gets the recharge's own result intent, as it would on return from
        // that activity.
        shadowOf(balance).receiveResult(new Intent(balance, RechargeActivity.class), Activity.RESULT_OK,
                shadowOf(recharge).getResultIntent());
        assertEquals("250.00", text(balance, R.id.tv_balance));
        RecyclerView records = balance.findViewById(R.id.recordRecycler);
        waitFor(() -> records.getAdapter().getItemCount() == 2 && records.getChildCount() == 2, 8000);
        // The new record is listed first, ahead of the company recharge.
        assertEquals("充值金额：50.0元", row(records, 0, R.id.tv_money));
        assertEquals("充值方式：支付宝", row(records, 0, R.id.tv_type));
        assertEquals(250.0, BackendServer.user(PHONE).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void paidWeChatRechargeReturnsTheNewBalance() throws Exception {
        BalanceActivity balance = openBalance();
        RechargeActivity recharge = openRecharge(balance);
        // PREPAYID is cleared so the wait below sees the id of this order, not a value left by an
        // earlier test.
        Constants.PREPAYID = null;
        // text_money4 gives 200 here, so the balance goes 200 + 200 = 400.
        click(recharge, R.id.text_money4);
        click(recharge, R.id.text_recharge);
        View popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Switches the channel from the preselected Alipay to WeChat.
        click(popup.findViewById(R.id.relativelayout_mm));
        click(popup.findViewById(R.id.text_pay));
        waitFor(() -> Constants.PREPAYID != null, 8000);
        assertTrue(BackendServer.confirmThirdPartyPay(BackendServer.pendingRecharge(PHONE)));
        // WeChat answers the payment to its entry activity.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A default PayResp is delivered; the recharge finishing below shows the app accepts it as
        // the payment's answer.
        entry.onResp(new PayResp());
        waitFor(recharge::isFinishing, 8000);
        shadowOf(balance).receiveResult(new Intent(balance, RechargeActivity.class), Activity.RESULT_OK,
                shadowOf(recharge).getResultIntent());
        assertEquals("400.00", text(balance, R.id.tv_balance));
    }

    /** Recharge: a lone "." typed as the amount is no amount; the prompt shows and nothing else happens. */
    @Test
    public void aLoneDotIsNoRechargeAmount() throws Exception {
        RechargeActivity recharge = openRecharge(openBalance());
        click(recharge, R.id.edittext_money);
        ((EditText) recharge.findViewById(R.id.edittext_money)).setText(".");
        PopupWindow before = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(recharge, R.id.text_recharge);
        awaitToast("请选择充值金额");
        // The same popup object means no channel popup was created, so the amount check stopped
        // before any payment step.
        assertSame("no channel popup", before, shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(recharge.isFinishing());
        // No pending recharge means no order reached the server.
        assertNull(BackendServer.pendingRecharge(PHONE));
    }

    @Test
    public void rechargeAmountRulesAndUnpaidAlipayCancelsTheRecharge() throws Exception {
        RechargeActivity recharge = openRecharge(openBalance());
        // Nothing has been picked or typed yet.
        click(recharge, R.id.text_recharge);
        awaitToast("请选择充值金额");
        click(recharge, R.id.edittext_money);
        ((EditText) recharge.findViewById(R.id.edittext_money)).setText("0");
        click(recharge, R.id.text_recharge);
        // "0" is read as an amount, but the amount has to be above 0.
        awaitToast("充值额度需要大于0");

        ((EditText) recharge.findViewById(R.id.edittext_money)).setText("20");
        payAlipay(recharge);
        // This Alipay payment ends as a user cancel, and the pending recharge is then removed on
        // the server.
        awaitToast("用户取消支付");
        waitFor(() -> BackendServer.pendingRecharge(PHONE) == null, 8000);
        assertTrue(!recharge.isFinishing());
        // The balance is still 200, since the cancelled recharge credited nothing.
        assertEquals(200.0, BackendServer.user(PHONE).get("balance").getAsDouble(), 0.001);
    }
}
