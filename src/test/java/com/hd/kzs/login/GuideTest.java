/*
 * Checks GuideActivity. Building it clears the is_first_in preference. The pager has four pages,
 * and the last one reveals the go button and turns the fourth dot yellow. Both go and the skip
 * button finish the guide and start the next screen. next() reduces the started intent to its
 * class name plus an optional /flag, so each case is a single string compare. The stored user
 * decides where skip leads.
 */
package com.hd.kzs.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hd.kzs.AppTestSupport;
import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.login.guide.GuideActivity;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.login.welcomelogin.WelcomeLoginActivity;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.sputils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide: four pages with dots, then on as the stored user decides. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends AppTestSupport {

    @Before
    public void reset() {
        // Both resets run before each test; the first test expects go to lead to LoginActivity.
        BackendServer.reset();
        ActivityUtils.onExit();
    }

    private static String next(GuideActivity guide, int button) throws Exception {
        guide.findViewById(button).performClick();
        assertTrue(guide.isFinishing());
        Intent next = awaitStart(2000);
        // /flag is appended only when the extra is present, so LoginActivity compares as the bare
        // class name.
        return next.getComponent().getClassName() + (next.hasExtra("flag") ? "/" + next.getStringExtra("flag") : "");
    }

    @Test
    public void pagesThroughToLastPageThenLogin() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Read with a default of true, so a false here shows the guide wrote the preference
        // itself.
        assertFalse(SPUtil.getBoolean("is_first_in", true));
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        View go = guide.findViewById(R.id.text_go);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, go.getVisibility());
        // Jumping straight to the last page, index 3 of 4, is enough to reveal go.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals(R.drawable.shape_guide_dot_yellow,
                shadowOf(guide.findViewById(R.id.image_dot_four).getBackground()).getCreatedFromResId());
        assertEquals(LoginActivity.class.getName(), next(guide, R.id.text_go));
    }

    @Test
    public void skipGoesOnByCertification() throws Exception {
        LoginTest.loginAs("13800000003");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The user stored by loginAs picks the target, and the second login replaces it before the
        // second guide is built.
        assertEquals(WelcomeLoginActivity.class.getName(), next(guide, R.id.guide_tv_close));
        LoginTest.loginAs("13800000001");
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName() + "/go", next(guide, R.id.guide_tv_close));
    }
}
