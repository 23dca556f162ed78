/*
 * Exercises the settings screen opened from the Mine tab's settings icon. answerDialog is the
 * shared way to act on a confirmation: it runs the looper so that the dialog is shown, then clicks
 * one of its buttons by id. In these dialogs the negative-id button goes ahead, as the cache and
 * log-out cases show, while the positive-id button declines. The version check reads what
 * BackendServer has published. Logging out is followed through to the login screen's intent and to
 * the cleared local user.
 */
package com.hd.kzs.mine;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.WebViewActivity;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.systemsettings.view.SystemSettingsActivity;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.sputils.SharedInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 settings: push switch, cache, agreement and about pages, version update, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MineTestSupport {

    private static void answerDialog(int button) {
        // Idles first so that a dialog posted by the last tap is already showing when it is
        // fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
    }

    @Test
    public void pushSwitchCacheAndPages() throws Exception {
        MainActivity main = openMine("13800000001");
        SystemSettingsActivity settings = clickAndOpen(main, R.id.image_settings, SystemSettingsActivity.class);
        // Push starts enabled after login; each tap on the row flips both the icon's selected
        // state and JPush's stopped state.
        assertTrue(settings.findViewById(R.id.iv_nitification).isSelected());
        click(settings, R.id.relativelayout_message_notify);
        assertFalse(settings.findViewById(R.id.iv_nitification).isSelected());
        assertTrue(JPushInterface.isPushStopped(settings));
        click(settings, R.id.relativelayout_message_notify);
        assertFalse(JPushInterface.isPushStopped(settings));

        click(settings, R.id.relativelayout_clear_cache);
        answerDialog(R.id.dialog_negative);
        assertEquals("0KB", text(settings, R.id.text_cache_size));

        WebViewActivity about = clickAndOpen(settings, R.id.relativelayout_about_us, WebViewActivity.class);
        assertTrue(shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/static/about.html"));
        WebViewActivity agreement = clickAndOpen(settings, R.id.relativelayout_agreement, WebViewActivity.class);
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/static/service.html"));
    }

    @Test
    public void versionCheckOffersAPublishedRelease() throws Exception {
        MainActivity main = openMine("13800000001");
        SystemSettingsActivity settings = clickAndOpen(main, R.id.image_settings, SystemSettingsActivity.class);
        click(settings, R.id.relativelayout_version_name);
        awaitToast("当前是最新版");

        // Publishing a version code one above the installed one makes the next check offer an
        // update; before that, the same check reported the app as current.
        BackendServer.publishVersion(TelephoneUtil.getVersionCode() + 1, 0, "apk/kzs.apk", null);
        click(settings, R.id.relativelayout_version_name);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 8000);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否更新？", ((TextView) update.findViewById(R.id.dialog_message)).getText().toString());
        answerDialog(R.id.dialog_positive);          // 否
        assertFalse(update.isShowing());
        // Declining leaves no started activity behind.
        assertNull(nextStarted());
    }

    @Test
    public void logOutReturnsToLogin() throws Exception {
        MainActivity main = openMine("13800000001");
        // Waits until login has set the push alias to the phone, so that clearing it on log out is
        // a real change.
        waitFor(() -> "13800000001".equals(field(new JPushInterface(), "alias")), 5000);
        SystemSettingsActivity settings = clickAndOpen(main, R.id.image_settings, SystemSettingsActivity.class);
        click(settings, R.id.text_exit);
        answerDialog(R.id.dialog_negative);
        Intent login = awaitStart(8000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries reLogin 1000, and by the time it starts, the stored UserInfoMo
        // and the push alias are already cleared.
        assertEquals(1000, login.getIntExtra("reLogin", 0));
        assertNull(SharedInfo.getInstance().getValue(UserInfoMo.class));
        assertNull(field(new JPushInterface(), "alias"));
        // Builds the login screen with that intent to check that it starts from the logged-out
        // state.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
    }
}
