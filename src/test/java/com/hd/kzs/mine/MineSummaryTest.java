/*
 * Checks the Mine tab's summary for two seeded users. The certified user has a signing quota and a
 * QR code row. The uncertified user is offered certification and is shown neither the quota list
 * nor the QR code row.
 */
package com.hd.kzs.mine;

import android.view.View;

import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J1: the Mine tab's account summary from userCtrl/myInfo and userCtrl/userSigningMoney. */
@RunWith(RobolectricTestRunner.class)
public class MineSummaryTest extends MineTestSupport {

    @Test
    public void certifiedUserSeesAccountAndSigningQuota() throws Exception {
        MainActivity main = openMine("13800000001");
        // The quota comes from a second request after the user record that openMine waits for, so
        // it is awaited on its own before any assert.
        waitFor(() -> text(main, R.id.tv_sign_allmoney).length() > 0, 8000);
        assertEquals("张三", text(main, R.id.text_name));
        assertEquals("138****0001", text(main, R.id.tv_phone));
        assertEquals("2026-01-05", text(main, R.id.tv_time));
        assertEquals("200.00", text(main, R.id.tv_balance));
        assertEquals("0", text(main, R.id.tv_totalOrders));
        assertEquals("已设置", text(main, R.id.tv_passwordstatus));
        assertEquals("去修改", text(main, R.id.tv_login_psw_status));
        assertEquals("已设置", text(main, R.id.tv_status));
        assertEquals("查看", text(main, R.id.tv_showAuthentication));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_qrcode).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_sign).getVisibility());
        assertEquals("300", text(main, R.id.tv_sign_allmoney));
        // The message icon is compared by the resource it was created from, since two drawables
        // cannot be compared by content.
        assertEquals(R.drawable.message_noread,
                shadowOf(((android.widget.ImageView) main.findViewById(R.id.image_message)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void uncertifiedUserIsAskedToApplyAndHasNoQuota() throws Exception {
        MainActivity main = openMine("13800000003");
        // For this user the wait is on the quota list turning GONE, instead of on the quota amount
        // text.
        waitFor(() -> main.findViewById(R.id.rv_sign).getVisibility() == View.GONE, 8000);
        assertEquals("申请认证", text(main, R.id.tv_showAuthentication));
        assertEquals("未设置", text(main, R.id.tv_passwordstatus));
        assertEquals("未设置", text(main, R.id.tv_status));
        assertEquals(View.GONE, main.findViewById(R.id.ll_qrcode).getVisibility());
    }
}
