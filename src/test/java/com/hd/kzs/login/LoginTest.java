/*
 * Tests the SMS-code login screen against BackendServer and supplies helpers that other tests
 * import. loginAs makes a real code request and login through NetWork.getApi, reads the issued
 * code back from BackendServer, and stores the returned user in SharedInfo; type, click and
 * awaitToast are the shared form helpers. The tests cover a certified login with its resend
 * countdown, the local length checks, a wrong code, a number that logs in without an SMS, and a
 * token the server rejects, which sends the user back to login and then on to MainActivity.
 */
package com.hd.kzs.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.enter.canteen.IntroduceCanteenActivity;
import com.hd.kzs.login.login.model.LoginParms;
import com.hd.kzs.login.login.model.SmsCodeParms;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SharedInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with an SMS code on the login screen, through LoginPresenter and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /**
     * Rebuilt before each test by openLogin; expiredTokenLogsInAgainToMine swaps it for a login
     * screen built from the app's own intent.
     */
    private LoginActivity activity;

    /** Logs this phone in through the app's Api and the stand-in (SMS code), and stores the user as a login does. */
    public static UserInfoMo loginAs(String phone) {
        // The same smsType 1 is used to read the code back, since BackendServer keys the codes it
        // issued by phone and type.
        SmsCodeParms sms = new SmsCodeParms();
        sms.setMobilephone(phone);
        sms.setSmsType(1);
        // toBlocking().first() waits for the RxJava response, so the code exists on the server
        // before it is read.
        NetWork.getApi().getSmsCode(sms).toBlocking().first();
        LoginParms parms = new LoginParms(phone, BackendServer.lastSmsCode(phone, 1));
        parms.setLoginType(1);
        UserInfoMo user = NetWork.getApi().login(parms).toBlocking().first().getData();
        // Stored in SharedInfo under UserInfoMo.class, where the tests here read the current user.
        SharedInfo.getInstance().setValue(UserInfoMo.class, user);
        return user;
    }

    @Before
    public void openLogin() {
        BackendServer.reset();
        ActivityUtils.onExit();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Shared with EnterTest and PasswordLoginTest through static import.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then idles the main looper (so the next click is not debounced). */
    public static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        waitFor(() -> true, 0);
    }

    /**
     * Polls for up to 8000, because these toasts come after a network round trip.
     */
    public static void awaitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    /**
     * These shorthands use the activity field, which the expired-token test reassigns.
     */
    private void type(int id, String text) {
        type(activity, id, text);
    }

    private void click(int id) throws Exception {
        click(activity, id);
    }

    @Test
    public void certifiedUserGetsCodeAndLogsIn() throws Exception {
        type(R.id.edittext_phone, "13800000001");
        // After a successful request the button shows a countdown ending in 秒后重试, and idling the
        // main looper for 61 seconds lets it run out and restore the label.
        click(R.id.text_achieve_authcode);
        awaitToast("验证码已发送");
        TextView getCode = activity.findViewById(R.id.text_achieve_authcode);
        assertTrue(getCode.getText().toString().endsWith("秒后重试"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());

        // The code is read back from BackendServer, which issued it, not typed as a constant.
        type(R.id.edittext_pwd, BackendServer.lastSmsCode("13800000001", 1));
        click(R.id.text_confirm);
        Intent next = awaitStart(8000);
        // Class and flag are joined in one string: a certified user goes to MainActivity with flag
        // go.
        assertEquals(MainActivity.class.getName() + "/go", next.getComponent().getClassName() + "/" + next.getStringExtra("flag"));
        assertTrue(activity.isFinishing());
        UserInfoMo user = SharedInfo.getInstance().getValue(UserInfoMo.class);
        assertEquals(1, user.getAuthenticationStatus());
        assertEquals(BackendServer.user("13800000001").get("userToken").getAsString(), user.getUserToken());
    }

    @Test
    public void wrongOrMissingInputIsRefused() throws Exception {
        // Seven digits fail the 11-digit check before any request is made, and a three-character
        // code fails the 6-digit check.
        type(R.id.edittext_phone, "1380000");
        click(R.id.text_achieve_authcode);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.edittext_phone, "13800000001");
        type(R.id.edittext_pwd, "123");
        click(R.id.text_confirm);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());

        click(R.id.text_achieve_authcode);
        awaitToast("验证码已发送");
        String code = BackendServer.lastSmsCode("13800000001", 1);
        // Picks a six-digit code that is sure to differ from the issued one, whatever that is.
        type(R.id.edittext_pwd, code.equals("000000") ? "111111" : "000000");
        click(R.id.text_confirm);
        awaitToast("验证码错误");
        // A refused login stores no user.
        assertNull(SharedInfo.getInstance().getValue(UserInfoMo.class));
    }

    @Test
    public void reviewAccountNeedsNoSms() throws Exception {
        // This number gets no SMS code on request, yet logs in with the fixed code typed below.
        type(R.id.edittext_phone, "15000000000");
        click(R.id.text_achieve_authcode);
        assertNull(BackendServer.lastSmsCode("15000000000", 1));
        type(R.id.edittext_pwd, "246810");
        click(R.id.text_confirm);
        Intent next = awaitStart(8000);
        NetWork.updateRetrofit(false);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expiredTokenLogsInAgainToMine() throws Exception {
        // Two logins for the same phone: the first user is kept, the second login replaces its
        // token on the server, and the old user is stored back so that the next request carries
        // the stale token.
        UserInfoMo stale = loginAs("13800000003");
        loginAs("13800000003");
        SharedInfo.getInstance().setValue(UserInfoMo.class, stale);
        IntroduceCanteenActivity canteen = Robolectric.buildActivity(IntroduceCanteenActivity.class).setup().get();
        type(canteen, R.id.edt_enterprises, "城东餐厅");
        type(canteen, R.id.edt_name, "赵经理");
        type(canteen, R.id.edt_phone, "13912345678");
        canteen.findViewById(R.id.tv_sure).performClick();
        // The rejected request clears the stored user, shows the expired toast and starts
        // LoginActivity.
        Intent next = awaitStart(8000);
        assertEquals("账号过期或异地登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(SharedInfo.getInstance().getValue(UserInfoMo.class));

        // The new login screen is built from that intent, so its extras decide where the login
        // leads: MainActivity with token 1001, with Constants.isOnRestart set.
        activity = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(R.id.edittext_phone, "13800000003");
        click(R.id.text_achieve_authcode);
        awaitToast("验证码已发送");
        type(R.id.edittext_pwd, BackendServer.lastSmsCode("13800000003", 1));
        click(R.id.text_confirm);
        next = awaitStart(8000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("token", 0));
        assertTrue(Constants.isOnRestart);
    }
}
