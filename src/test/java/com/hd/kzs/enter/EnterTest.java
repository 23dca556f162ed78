/*
 * Exercises the two cooperation forms opened from CooperateActivity. A logged-in user fills either
 * the unit recommendation or the canteen application; the form's checks refuse missing or
 * malformed fields with a toast, and a valid submit finishes the activity and leaves one
 * application in BackendServer. The @Before step resets the server, logs in through
 * LoginTest.loginAs and builds CooperateActivity. open turns a button click into the started form,
 * and pick taps a row of the type popup by synthetic touch. The type, click and awaitToast helpers
 * come from LoginTest.
 */
package com.hd.kzs.enter;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.enter.canteen.IntroduceCanteenActivity;
import com.hd.kzs.enter.unit.IntroduceUnitActivity;
import com.hd.kzs.login.LoginTest;
import com.hd.kzs.mine.cooperate.CooperateActivity;
import com.hd.kzs.util.common.ActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.hd.kzs.login.LoginTest.awaitToast;
import static com.hd.kzs.login.LoginTest.click;
import static com.hd.kzs.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settling in from Mine → 合作: recommend a unit (with its type) and apply a canteen. */
@RunWith(RobolectricTestRunner.class)
public class EnterTest extends AppTestSupport {

    /**
     * Built fresh for each test by openCooperate; open clicks its buttons.
     */
    private CooperateActivity cooperate;

    @Before
    public void openCooperate() {
        // Reset before login so that the only application read back later is the one this test
        // submits, which lets get(0) stand for it.
        BackendServer.reset();
        ActivityUtils.onExit();
        LoginTest.loginAs("13800000001");
        cooperate = Robolectric.buildActivity(CooperateActivity.class).setup().get();
    }

    /**
     * Clicks the button, idles the main looper, then builds the activity from the intent the click
     * started, so the form runs with whatever extras the app put there.
     */
    private <T extends Activity> T open(int button, Class<T> cls) throws Exception {
        cooperate.findViewById(button).performClick();
        waitFor(() -> true, 0);
        return Robolectric.buildActivity(cls, awaitStart(2000)).setup().get();
    }

    /** Taps the row at this position of the open spinner popup, as a finger would. */
    private static void pick(int position) throws Exception {
        // The latest popup of the application is the spinner list opened by the click made just
        // before pick.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recycler);
        // The list is measured and laid out at a fixed 600 by 1200 so that its rows exist and have
        // bounds to aim a touch at.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        View row = list.getChildAt(position);
        // Aims at the centre of the row; for example, a row with top 120 and height 120 is hit at
        // y = 180.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down followed by an up 50 ms later at the same point forms a tap, and the popup
        // closing shows that the row took it.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> !popup.isShowing(), 2000);
    }

    @Test
    public void recommendsUnitOfPickedType() throws Exception {
        IntroduceUnitActivity unit = open(R.id.layout_introduce_unit, IntroduceUnitActivity.class);
        assertEquals("推荐单位", ((TextView) unit.findViewById(R.id.text_title)).getText().toString());
        // With only the unit name filled, the contact name is refused first; then a five-digit
        // phone fails the phone check.
        type(unit, R.id.edt_enterprises, "钱塘第二中学");
        click(unit, R.id.tv_sure);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(unit, R.id.edt_name, "王老师");
        type(unit, R.id.edt_phone, "12345");
        click(unit, R.id.tv_sure);
        assertEquals("请输入正确的联系人手机号", ShadowToast.getTextOfLatestToast());
        type(unit, R.id.edt_phone, "13912345678");

        click(unit, R.id.rl_companyType);
        // Picking row 1 shows its type in tv_companyType, and the application recorded below
        // carries eStyle 1.
        pick(1);
        assertEquals("学校", ((TextView) unit.findViewById(R.id.tv_companyType)).getText().toString());
        click(unit, R.id.tv_sure);
        awaitToast("申请入驻成功");
        assertTrue(unit.isFinishing());
        // applications(false) holds the unit recommendations and applications(true) the canteen
        // ones; the three fields are joined so that a single assert shows them all.
        JsonObject app = BackendServer.applications(false).get(0);
        assertEquals("钱塘第二中学/1/13912345678", app.get("eName").getAsString() + "/" + app.get("eStyle").getAsInt()
                + "/" + app.get("contactMobilephone").getAsString());
    }

    @Test
    public void appliesCanteen() throws Exception {
        IntroduceCanteenActivity canteen = open(R.id.layout_cooperate, IntroduceCanteenActivity.class);
        assertEquals("食堂入驻", ((TextView) canteen.findViewById(R.id.text_title)).getText().toString());
        // Submitting with every field empty fails on the canteen name first.
        click(canteen, R.id.tv_sure);
        assertEquals("请输入食堂名称", ShadowToast.getTextOfLatestToast());
        type(canteen, R.id.edt_enterprises, "城东美食餐厅");
        type(canteen, R.id.edt_name, "赵经理");
        type(canteen, R.id.edt_phone, "13912345678");
        click(canteen, R.id.tv_sure);
        awaitToast("申请入驻成功");
        assertTrue(canteen.isFinishing());
        JsonObject app = BackendServer.applications(true).get(0);
        assertEquals("城东美食餐厅/赵经理/13912345678", app.get("name").getAsString() + "/"
                + app.get("contactRealname").getAsString() + "/" + app.get("contactPhone").getAsString());
    }
}
