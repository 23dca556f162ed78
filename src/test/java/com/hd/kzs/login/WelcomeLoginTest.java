/*
 * Drives the SMS login of a new number through LoginActivity, then checks the welcome screen it
 * lands on. That screen must show the user's receiveMsg text from BackendServer, and its two
 * buttons must lead to MainActivity and AuthenticateActivity. BackendServer.reset and
 * ActivityUtils.onExit are called before any screen is built. Each later screen is built by hand
 * from the intent the previous one started, as awaitStart hands it back.
 */
package com.hd.kzs.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.login.welcomelogin.WelcomeLoginActivity;
import com.hd.kzs.mine.authentication.view.AuthenticateActivity;
import com.hd.kzs.util.common.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A new number logs in by SMS and is welcomed: the red-packet text, "进入首页" and "去认证". */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest extends AppTestSupport {

    @Test
    public void newUserIsWelcomedAndGoesOn() throws Exception {
        BackendServer.reset();
        ActivityUtils.onExit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginTest.type(login, R.id.edittext_phone, "13900000007");
        LoginTest.click(login, R.id.text_achieve_authcode);
        LoginTest.awaitToast("验证码已发送");
        // The code typed is the one BackendServer recorded for this number after the request
        // above, so the toast wait has to come first.
        LoginTest.type(login, R.id.edittext_pwd, BackendServer.lastSmsCode("13900000007", 1));
        LoginTest.click(login, R.id.text_confirm);
        // awaitStart returns the next intent the app started, giving up after the 8000 limit; a
        // new number has to reach the welcome screen, not the main one.
        Intent next = awaitStart(8000);
        assertEquals(WelcomeLoginActivity.class.getName(), next.getComponent().getClassName());

        // The welcome activity is built from that very intent, so any extras the login put on it
        // reach the screen.
        WelcomeLoginActivity welcome = Robolectric.buildActivity(WelcomeLoginActivity.class, next).setup().get();
        TextView packageText = welcome.findViewById(R.id.tv_package);
        assertEquals(View.VISIBLE, packageText.getVisibility());
        assertEquals(BackendServer.user("13900000007").get("receiveMsg").getAsString(), packageText.getText().toString());

        LoginTest.click(welcome, R.id.btn_go);
        next = awaitStart(2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("go", next.getStringExtra("flag"));
        // Going on to the main screen leaves the welcome activity open, which is what lets the
        // certificate tap below still act on it.
        assertFalse(welcome.isFinishing());
        LoginTest.click(welcome, R.id.tv_certificate);
        assertEquals(AuthenticateActivity.class.getName(), awaitStart(2000).getComponent().getClassName());
    }
}
