/*
 * Drives the launcher twice in one test. The first splash must start the guide, and only after all
 * four host probes have answered. A second splash, after that first run, must start the login
 * screen. Each screen reached is built from the intent that started it, and its name is printed.
 */
package com.hd.kzs;

import android.content.Intent;

import com.hd.kzs.login.guide.GuideActivity;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.login.splash.SplashActivity;

import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.testnet.NetParam;
import com.hd.kzs.util.testnet.TestZsHttpNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: the launcher activity, the guide on a first run, the login screen on the next. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void splashOpensGuideOnFirstRunThenLogin() throws Exception {
        System.out.println("Screen: " + Robolectric.buildActivity(SplashActivity.class).setup().get().getLocalClassName());
        Intent next = awaitStart(8000);
        // The probe list is read by reflection. The test waits until it has four entries, then
        // requires every measured time to be non-negative.
        List<?> probes = (List<?>) field(TestZsHttpNet.getInstance(), "paramList");
        waitFor(() -> probes.size() == 4, 8000);
        for (Object probe : probes) {
            assertTrue("host probe answered", ((NetParam) probe).getTimeInt() >= 0);
        }
        System.out.println("Host chosen by the probe: " + NetWork.BASE_URL);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("Screen: " + Robolectric.buildActivity(GuideActivity.class, next).setup().get().getLocalClassName());

        // awaitStart already took the guide start off the queue, so the next start waited for
        // belongs to this second splash.
        Robolectric.buildActivity(SplashActivity.class).setup();
        next = awaitStart(8000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("Screen: " + Robolectric.buildActivity(LoginActivity.class, next).setup().get().getLocalClassName());
    }
}
