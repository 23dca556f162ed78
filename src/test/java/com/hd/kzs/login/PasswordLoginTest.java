/*
 * Covers password login and SettingPasswordActivity, which sets a login password.
 * openPasswordLogin reaches the password screen the way a user does, through the login screen's
 * button and the intent it starts. One test tries a wrong password and then the right one. Another
 * sets a new password through the forgot link, with the phone field shown, and logs in with it.
 * The last opens the form from Mine, where the phone field is hidden, and walks its local checks
 * and a wrong code.
 */
package com.hd.kzs.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.login.passwordlogin.view.PasswordLoginActivity;
import com.hd.kzs.login.settingpassword.view.SettingPasswordActivity;
import com.hd.kzs.login.welcomelogin.WelcomeLoginActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.sputils.SharedInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.hd.kzs.login.LoginTest.awaitToast;
import static com.hd.kzs.login.LoginTest.click;
import static com.hd.kzs.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in with a password, and set or reset the login password (from the password screen and from Mine). */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends AppTestSupport {

    /**
     * Resets the server and activities before each test; only the last test logs in first.
     */
    @Before
    public void reset() {
        BackendServer.reset();
        ActivityUtils.onExit();
    }

    /** The login screen's "密码登录" opens the password screen. */
    private static PasswordLoginActivity openPasswordLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_password_login);
        // Building the screen from the started intent gives it the extras that LoginActivity set.
        Intent next = awaitStart(2000);
        return Robolectric.buildActivity(PasswordLoginActivity.class, next).setup().get();
    }

    @Test
    public void passwordLogsInCertifiedUserAndWrongOneIsRefused() throws Exception {
        PasswordLoginActivity screen = openPasswordLogin();
        type(screen, R.id.edittext_phone, "13800000001");
        click(screen, R.id.text_confirm);
        // With only the phone typed, the empty password is refused locally before any request is
        // made.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edittext_pwd, "654321");
        click(screen, R.id.text_confirm);
        // A wrong password comes back from the server as an error toast and stores no user, and
        // the right password below still logs in afterwards.
        awaitToast("账号或密码错误");
        assertNull(SharedInfo.getInstance().getValue(UserInfoMo.class));

        type(screen, R.id.edittext_pwd, "123456");
        click(screen, R.id.text_confirm);
        Intent next = awaitStart(8000);
        assertEquals(MainActivity.class.getName() + "/go", next.getComponent().getClassName() + "/" + next.getStringExtra("flag"));
        assertEquals(1, SharedInfo.getInstance().getValue(UserInfoMo.class).getAuthenticationStatus());
    }

    @Test
    public void passwordSetOnForgotScreenLogsIn() throws Exception {
        PasswordLoginActivity screen = openPasswordLogin();
        click(screen, R.id.tv_change_password);
        Intent next = awaitStart(2000);
        SettingPasswordActivity setting = Robolectric.buildActivity(SettingPasswordActivity.class, next).setup().get();
        // Opened from the password screen, the form shows its phone field; opened from Mine it is
        // GONE.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.edt_phone).getVisibility());
        type(setting, R.id.edt_phone, "13800000003");
        click(setting, R.id.tv_code);
        awaitToast("验证码已发送");
        // Codes for this form are read back under type 3, not the login type 1.
        type(setting, R.id.edt_code, BackendServer.lastSmsCode("13800000003", 3));
        type(setting, R.id.edt_password_first, "654321");
        type(setting, R.id.edt_password_second, "654321");
        click(setting, R.id.tv_sure);
        awaitToast("设置登录密码成功");
        // On success the form finishes and starts PasswordLoginActivity, which is built from that
        // intent for the login with the new password.
        next = awaitStart(2000);
        assertEquals(PasswordLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());

        screen = Robolectric.buildActivity(PasswordLoginActivity.class, next).setup().get();
        type(screen, R.id.edittext_phone, "13800000003");
        type(screen, R.id.edittext_pwd, "654321");
        click(screen, R.id.text_confirm);
        next = awaitStart(8000);
        // This user goes to WelcomeLoginActivity rather than MainActivity, as in GuideTest's skip
        // for the same number.
        assertEquals(WelcomeLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void settingPasswordRefusesBadInput() throws Exception {
        LoginTest.loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", "go")).setup().get();
        click(main, R.id.relativelayout_mine);
        click(main, R.id.rl_login_password);
        Intent fromMine = awaitStart(2000);
        // Mine passes from = 1; the form then hides its phone field, and the code is issued for
        // the stored user's number.
        assertEquals(1, fromMine.getIntExtra("from", 0));
        SettingPasswordActivity setting = Robolectric.buildActivity(SettingPasswordActivity.class, fromMine).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.edt_phone).getVisibility());
        click(setting, R.id.tv_code);
        awaitToast("验证码已发送");
        String code = BackendServer.lastSmsCode("13800000001", 3);
        type(setting, R.id.edt_code, code);
        // Checks run in order: length first, where four digits fail the six-digit rule, then the
        // two entries must match, and only then is the code sent to the server.
        type(setting, R.id.edt_password_first, "1234");
        type(setting, R.id.edt_password_second, "1234");
        click(setting, R.id.tv_sure);
        assertEquals("请输入6位数字登录密码", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.edt_password_first, "654321");
        type(setting, R.id.edt_password_second, "654322");
        click(setting, R.id.tv_sure);
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // A code sure to be wrong, with matching passwords, reaches the server; the refusal keeps
        // the form open and, with a user stored, is reported with request parameters that include
        // smsCode.
        type(setting, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        type(setting, R.id.edt_password_second, "654321");
        click(setting, R.id.tv_sure);
        awaitToast("验证码错误");
        assertFalse(setting.isFinishing());
        waitFor(() -> BackendServer.excepReports().size() == 1, 8000);
        assertTrue(BackendServer.excepReports().get(0).get("inputParam").getAsString().contains("smsCode"));
    }
}
