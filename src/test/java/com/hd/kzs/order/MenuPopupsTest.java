/*
 * Creates a new user by SMS login, certifies it at enterprise 1, has the server approve it and
 * logs in again, so the stored user reflects the approval. It then opens the main screen with a
 * newer version published. The pop-ups are answered in the order the menu shows them: update
 * dialog, guide, certification intro, red packet. Each later window is looked up only after the
 * one before it has been clicked away.
 */
package com.hd.kzs.order;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.login.login.model.LoginParms;
import com.hd.kzs.login.login.model.SmsCodeParms;
import com.hd.kzs.mine.duty.model.CertificateMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SharedInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;

/** The pop-ups the own canteen's menu opens in turn: update offer, guide, certification intro, red packet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MenuPopupsTest extends MenuTestBase {

    /**
     * Asks for an SMS code of type 1, reads the code the server recorded for that phone and type,
     * and logs in with it using login type 1. It stores the returned user in SharedInfo, so later
     * requests and the app run as that user. The calls block, which keeps the steps in order.
     */
    private static UserInfoMo smsLogin(String phone) {
        SmsCodeParms code = new SmsCodeParms();
        code.setMobilephone(phone);
        code.setSmsType(1);
        NetWork.getApi().getSmsCode(code).toBlocking().first();
        LoginParms parms = new LoginParms();
        parms.setMobilephone(phone);
        parms.setLoginType(1);
        parms.setSmsCode(BackendServer.lastSmsCode(phone, 1));
        UserInfoMo user = NetWork.getApi().login(parms).map(new HttpFunc<UserInfoMo>()).toBlocking().first();
        SharedInfo.getInstance().setValue(UserInfoMo.class, user);
        return user;
    }

    @Test
    public void updateGuideCertificationAndRedPacket() throws Exception {
        serverAt(5, true);
        BackendServer.publishVersion(25, 0, "apk/app-25.apk", null);
        // A new user (registered by SMS login, with a red packet waiting), certified at enterprise 1.
        UserInfoMo user = smsLogin("13900000009");
        CertificateMo cert = new CertificateMo();
        cert.setUserId(user.getId());
        cert.setUserToken(user.getUserToken());
        cert.setMobilephone(user.getMobilephone());
        cert.setEnterpriseId(1);
        cert.setDepartmentId(11);
        cert.setPositionId(101);
        cert.setRealName("李四");
        NetWork.getApi().certficate(cert).map(new HttpFunc<CertificateMo>()).toBlocking().first();
        BackendServer.approveCertification("13900000009");
        // Logging in again after the approval replaces the stored user, so the app starts as a
        // certified user.
        smsLogin("13900000009");
        openMain();

        waitFor(() -> ShadowDialog.getLatestDialog() != null, 8000);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否更新？", ((TextView) update.findViewById(R.id.dialog_message)).getText().toString());
        // Accepting the update offer moves on to the guide pop-up, which is found next by its
        // tv_know button.
        click(update.findViewById(R.id.dialog_positive));

        click(window(R.id.tv_know, null).findViewById(R.id.tv_know));
        click(window(R.id.framelayout_cancel, null).findViewById(R.id.framelayout_cancel));
        View packet = window(R.id.tv_getPackage, null);
        click(packet.findViewById(R.id.tv_getPackage));
        // The amount is filled in after the tap, so the test waits for non-empty text before
        // checking it.
        waitFor(() -> text(packet, R.id.tv_money).length() > 0, 8000);
        assertEquals("5", text(packet, R.id.tv_money));
        assertEquals(0, BackendServer.user("13900000009").get("isReceive").getAsInt());
    }
}
