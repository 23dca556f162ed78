/*
 * Sets the pay password and the login password from the Mine tab, checking both the form's own
 * checks and the server's answer. Each flow asks for an SMS code of its own type, 2 for pay and 3
 * for login, and reads that code from BackendServer. Each ends when the form closes and the Mine
 * row shows the password as set.
 */
package com.hd.kzs.mine;

import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.login.settingpassword.view.SettingPasswordActivity;
import com.hd.kzs.mine.password.view.PayPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J5/J6: setting the pay password (SMS type 2) and the login password from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends MineTestSupport {

    @Test
    public void setPayPasswordWithSmsCode() throws Exception {
        MainActivity main = openMine("13800000003");
        assertEquals("未设置", text(main, R.id.tv_passwordstatus));
        PayPasswordActivity pay = clickAndOpen(main, R.id.rl_paypassword, PayPasswordActivity.class);
        click(pay, R.id.tv_code);
        // the countdown starts once the app has the server's answer (and has shown "验证码已发送")
        waitFor(() -> text(pay, R.id.tv_code).endsWith("秒后重试"), 8000);
        String code = BackendServer.lastSmsCode("13800000003", 2);
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(pay, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        type(pay, R.id.edt_password_first, "654321");
        type(pay, R.id.edt_password_second, "654320");
        // With two unequal passwords the confirm button stays disabled until the second entry
        // matches.
        assertFalse(pay.findViewById(R.id.tv_sure).isEnabled());
        type(pay, R.id.edt_password_second, "654321");
        click(pay, R.id.tv_sure);
        awaitToast("验证码错误");
        // A wrong code leaves the form open, so the retry below reuses the passwords already
        // typed.
        assertFalse(pay.isFinishing());

        type(pay, R.id.edt_code, code);
        click(pay, R.id.tv_sure);
        awaitToast("设置支付密码成功");
        assertTrue(pay.isFinishing());
        assertEquals("已设置", text(main, R.id.tv_passwordstatus));
        // Checks the server's user record as well as the label.
        assertTrue(BackendServer.user("13800000003").get("payPassword").getAsBoolean());
    }

    @Test
    public void setLoginPasswordFromMine() throws Exception {
        // The review account logs in without an SMS, yet still receives a type 3 code here.
        MainActivity main = openMine("15000000000");
        assertEquals("未设置", text(main, R.id.tv_login_psw_status));
        SettingPasswordActivity set = clickAndOpen(main, R.id.rl_login_password, SettingPasswordActivity.class);
        click(set, R.id.tv_code);
        waitFor(() -> BackendServer.lastSmsCode("15000000000", 3) != null, 8000);
        type(set, R.id.edt_code, BackendServer.lastSmsCode("15000000000", 3));
        type(set, R.id.edt_password_first, "654321");
        type(set, R.id.edt_password_second, "654321");
        click(set, R.id.tv_sure);
        waitFor(set::isFinishing, 8000);
        assertEquals("去修改", text(main, R.id.tv_login_psw_status));

        // Shown again, the Mine tab reloads the user: the password stays set.
        ((TextView) main.findViewById(R.id.tv_login_psw_status)).setText("");
        // Switching to the order tab and back shows the Mine tab anew, which reloads the user.
        click(main, R.id.relativelayout_order);
        click(main, R.id.relativelayout_mine);
        waitFor(() -> text(main, R.id.tv_login_psw_status).length() > 0, 8000);
        assertEquals("去修改", text(main, R.id.tv_login_psw_status));
    }
}
