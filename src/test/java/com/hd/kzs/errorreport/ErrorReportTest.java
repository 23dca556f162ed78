/*
 * Checks that a failed API call is sent to BackendServer as an exception report only when a user
 * is stored. A wrong SMS code on the login screen, with no user stored, shows its toast and leaves
 * no report. After PushTest.login, a push-opened message detail for an unknown id produces exactly
 * one report, carrying the user, the request parameters and the server's message. The push is
 * simulated by broadcasting JPush's notification-opened action.
 */
package com.hd.kzs.errorreport;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.mine.messagedetail.MessageDetailActivity;
import com.hd.kzs.push.PushTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A request that fails is reported to the server with its parameters, once a user is stored. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest extends AppTestSupport {

    @Test
    public void failedRequestIsReportedWithItsParametersOnlyForAStoredUser() throws Exception {
        BackendServer.reset();
        // No user stored yet: a wrong login code is shown, not reported.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edittext_pwd)).setText("000000");
        // Waiting for the toast first means the failed call has finished, so the zero count is not
        // read too early.
        login.findViewById(R.id.text_confirm).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(0, BackendServer.excepReports().size());

        PushTest.login("13800000001");
        // SERVICE_INFO is a JSON string nested inside the JSON extra and holds id 999; the intent
        // the receiver starts opens the detail page for it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"SERVICE_INFO\":\"{\\\"id\\\":\\\"999\\\"}\"}"));
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, awaitStart(2000)).setup().get();

        // The report is awaited before anything else, so the toast and the unavailable panel are
        // read after the failed call has run.
        waitFor(() -> BackendServer.excepReports().size() == 1, 5000);
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearlayout_network_unavailable).getVisibility());
        JsonObject report = BackendServer.excepReports().get(0);
        assertEquals("13800000001", report.get("mobilephone").getAsString());
        assertEquals(1, report.get("userId").getAsLong());
        assertEquals(1, report.get("type").getAsInt());
        // inputParam is the request serialised as a string with escaped quotes, and the id appears
        // in it as the number 999 even though the push sent it as a string.
        assertTrue(report.get("inputParam").getAsString().contains("\\\"id\\\":999"));
        assertTrue(report.get("excepInfoText").getAsString().contains("消息不存在"));
    }
}
