/*
 * Opens WebViewActivity with an intent carrying a flag and a url, checks the title it shows and
 * the url its WebView loaded, and fetches the same url over OkHttp to check the page that
 * NetWork.BASE_URL serves. The agreement case starts from LoginActivity so that the intent under
 * test is the one the app builds itself. The about page's tel: link is then followed through the
 * WebViewClient to a confirm dialog and an ACTION_CALL intent.
 */
package com.hd.kzs.common;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.retrofitnetwork.NetWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages: the agreement from the login screen, about and FAQ, and a tel: link that leads to the dialer. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends AppTestSupport {

    /**
     * A blocking GET that asserts HTTP 200 and returns the body; try-with-resources closes the
     * response after the body is read.
     */
    private static String fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /**
     * The title is chosen by the activity from the intent, and the WebView shadow records the last
     * loadUrl, which must equal the url extra exactly.
     */
    private static WebViewActivity open(Intent intent, String title) throws Exception {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        return page;
    }

    @Test
    public void agreementFromLoginAndAboutPageCallsService() throws Exception {
        ActivityUtils.onExit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_note).performClick();
        // The intent started by the note link is used to build the page, so the url that gets
        // fetched is the one the login screen chose.
        Intent next = awaitStart(2000);
        WebViewActivity agreement = open(next, "用户协议");
        assertTrue(fetch(next.getStringExtra("url")).contains("快速注册协议"));
        agreement.findViewById(R.id.framelayout_back).performClick();
        assertTrue(agreement.isFinishing());

        Intent faq = new Intent().putExtra("flag", 404).putExtra("url", NetWork.BASE_URL + "cms/FAQList?queryType=user");
        open(faq, "常见问题");
        assertTrue(fetch(faq.getStringExtra("url")).contains("如何订餐"));

        Intent about = new Intent().putExtra("flag", 401).putExtra("url", NetWork.BASE_URL + "static/about.html");
        WebViewActivity page = open(about, "关于我们");
        // The tel: href is taken from the served HTML and compared with the app's service phone
        // string, so the page and the app must agree on the number.
        Matcher tel = Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(fetch(about.getStringExtra("url")));
        assertTrue(tel.find());
        assertEquals("tel:" + page.getString(R.string.mine_service_phone), tel.group(1));
        WebView web = page.findViewById(R.id.web_view);
        // Calls the page's WebViewClient directly, as the WebView would when the link is tapped;
        // the dialog it shows is titled with the number without the four-character tel: prefix.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tel.group(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(tel.group(1).substring(4), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Confirming starts ACTION_CALL with the full tel: uri as its data.
        dialog.findViewById(R.id.dialog_positive).performClick();
        Intent call = awaitStart(2000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(tel.group(1), call.getDataString());
    }
}
