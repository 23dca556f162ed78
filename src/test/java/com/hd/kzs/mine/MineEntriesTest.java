/*
 * Walks one signed-in user through four entries of the Mine tab in a single test. Each entry is
 * opened by tapping a row of MainActivity and building the activity it starts from the captured
 * intent. Every start has to be taken off the queue in order, by clickAndOpen or awaitStart,
 * because the next clickAndOpen checks the class of whichever intent comes next.
 */
package com.hd.kzs.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.WebViewActivity;
import com.hd.kzs.enter.canteen.IntroduceCanteenActivity;
import com.hd.kzs.enter.unit.IntroduceUnitActivity;
import com.hd.kzs.mine.cooperate.CooperateActivity;
import com.hd.kzs.mine.getmealcode.GetMealCodeActivity;
import com.hd.kzs.mine.servicecenter.ServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: meal QR code, customer service call, cooperation and FAQ from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest extends MineTestSupport {

    @Test
    public void qrCodeServiceCooperationAndFaq() throws Exception {
        MainActivity main = openMine("13800000001");
        // The status mark on the QR code row shows until the code page has been opened; the
        // asserts after the image loads check that opening it cleared both marks.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_qrcodeStatus).getVisibility());
        GetMealCodeActivity code = clickAndOpen(main, R.id.rl_qrcode, GetMealCodeActivity.class);
        assertEquals("张三", text(code, R.id.tv_name));
        ImageView qr = code.findViewById(R.id.iv_code);
        // Glide's own drawable (or its fade-in) once the server's image has loaded over the placeholder.
        waitFor(() -> qr.getDrawable() instanceof GlideBitmapDrawable || qr.getDrawable() instanceof TransitionDrawable, 8000);
        assertEquals(View.GONE, main.findViewById(R.id.iv_qrcodeStatus).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_qrcode_status).getVisibility());

        ServiceActivity service = clickAndOpen(main, R.id.rl_service, ServiceActivity.class);
        click(service, R.id.frameLayout_phone);
        // The phone tap starts no screen of the app but an ACTION_CALL intent, which awaitStart
        // returns like any other start; its data must be the service number resource with the tel:
        // scheme in front.
        Intent call = awaitStart(8000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + service.getString(R.string.mine_service_phone), call.getDataString());

        CooperateActivity cooperate = clickAndOpen(main, R.id.rl_cooperate, CooperateActivity.class);
        click(cooperate, R.id.email);
        awaitToast("复制成功！");
        // The system clipboard is read back, so the test checks what the tap copied and not only
        // the toast.
        ClipboardManager clip = (ClipboardManager) cooperate.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("cooperate@mail.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Both introduction pages open from the cooperation screen rather than from main; the
        // returned activities are not kept, since the class check inside clickAndOpen is the test.
        clickAndOpen(cooperate, R.id.layout_cooperate, IntroduceCanteenActivity.class);
        clickAndOpen(cooperate, R.id.layout_introduce_unit, IntroduceUnitActivity.class);

        WebViewActivity faq = clickAndOpen(main, R.id.rl_commonProblem, WebViewActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) faq.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("/cms/FAQList?queryType=user"));
    }
}
