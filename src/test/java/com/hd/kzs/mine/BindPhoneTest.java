/*
 * Checks that BindPhoneActivity and GetCashActivity are both declared, then opens the bind screen,
 * reads its title and taps back to see it finish.
 */
package com.hd.kzs.mine;

import android.content.ComponentName;

import com.hd.kzs.R;
import com.hd.kzs.mine.bindphone.BindPhoneActivity;
import com.hd.kzs.mine.mine.view.GetCashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bind-phone screen shows its title and closes on back; it and the cash-out screen are declared. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends MineFlowSupport {

    @Test
    public void bindPhoneOpensAndCloses() throws Exception {
        for (Class<?> cls : new Class<?>[]{BindPhoneActivity.class, GetCashActivity.class}) {
            // getActivityInfo throws NameNotFoundException for a component that is not declared,
            // so this loop fails the test without any assertion.
            RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), cls), 0);
        }
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        assertEquals("绑定手机", text(bind, R.id.text_title));
        click(bind, R.id.framelayout_back);
        // isFinishing turns true once finish() has been called, so the back tap closed the screen.
        assertTrue(bind.isFinishing());
    }
}
