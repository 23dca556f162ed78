/*
 * Covers the dining-habit screen opened from the Mine tab. Three groups load; each is a
 * StretchPanel whose content view expands into three rows, and the group's chosen names show as
 * TextViews in its ll_tags row. One test picks in two groups, saves with tv_ok and reopens the
 * screen to see the choices kept. The other leaves the screen while the list loads and comes back,
 * then checks that the list still appears and the loading dialog is closed.
 */
package com.hd.kzs.mine;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.mine.interest.view.HabitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Dining habits from the Mine tab: groups, at most two picks a group, saved to the user. */
@RunWith(RobolectricTestRunner.class)
public class HabitTest extends MineFlowSupport {

    private static List<String> tags(View group) {
        // Names are collected in child order, so a group's picks compare as a list string such as
        // "[清淡, 酸甜]".
        LinearLayout tags = group.findViewById(R.id.ll_tags);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            names.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static void pick(View group, int row) throws Exception {
        RecyclerView rows = group.findViewById(R.id.mRecyclerView);
        // Rows appear only after the panel has expanded and bound, so each pick waits for all
        // three.
        waitFor(() -> rows.getChildCount() == 3, 8000);
        click(rows.getChildAt(row).findViewById(R.id.rl_item));
    }

    @Test
    public void habitsKeepAtMostTwoAGroupAndAreSaved() throws Exception {
        MainActivity main = openMine("13800000001");
        assertEquals("已设置", text(main, R.id.tv_status));
        click(main, R.id.rl_habit);
        HabitActivity habits = open(HabitActivity.class);
        RecyclerView groups = habits.findViewById(R.id.habitRecycler);
        waitFor(() -> groups.getChildCount() == 3, 8000);
        View meal = groups.getChildAt(0);
        View taste = groups.getChildAt(1);
        assertEquals("[早餐必吃]", tags(meal).toString());
        assertEquals("[香辣]", tags(taste).toString());

        // Tapping the panel's content view expands the taste group so its rows can be tapped.
        click(((com.hd.kzs.util.customview.StretchPanel) taste.findViewById(R.id.stretchPanel)).getContentView());
        pick(taste, 0);
        pick(taste, 2);
        // The preset 香辣 is gone after rows 0 and 2 are picked, leaving just the two chosen names.
        assertEquals("[清淡, 酸甜]", tags(taste).toString());
        click(((com.hd.kzs.util.customview.StretchPanel) meal.findViewById(R.id.stretchPanel)).getContentView());
        pick(meal, 0);
        // Tapping the meal group's first row clears its one preset pick, leaving an empty list.
        assertEquals("[]", tags(meal).toString());

        click(habits, R.id.tv_ok);
        waitFor(habits::isFinishing, 8000);
        // isHabit becomes 1 on the server once the habits are saved.
        assertEquals(1, BackendServer.user("13800000001").get("isHabit").getAsInt());
        habits = reopen(main);
        RecyclerView again = habits.findViewById(R.id.habitRecycler);
        waitFor(() -> again.getChildCount() == 3, 8000);
        // The reopened screen shows what was saved, including the group left empty.
        assertEquals("[]", tags(again.getChildAt(0)).toString());
        assertEquals("[清淡, 酸甜]", tags(again.getChildAt(1)).toString());
    }

    /** Habits: left (home button) while the list loads and returned to, the screen shows the list and closes the loading. */
    @Test
    public void listLoadsAfterLeavingAndReturningDuringTheLoad() throws Exception {
        MainActivity main = openMine("13800000001");
        click(main, R.id.rl_habit);
        // Not setup(): its visible() runs the main looper, which could take the answer before the user leaves.
        ActivityController<HabitActivity> habits = Robolectric.buildActivity(HabitActivity.class, awaitStart(8000))
                .create().start().postCreate(null).resume();
        // The loading dialog shows while the request is out, so it is taken before the activity is
        // paused.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        habits.pause().stop();
        // Only this return runs visible(), so the pending answer is handled after the user has
        // come back.
        habits.restart().start().resume().visible();
        RecyclerView groups = habits.get().findViewById(R.id.habitRecycler);
        waitFor(() -> groups.getChildCount() == 3, 8000);
        // The same dialog object that showed during the load has to be closed once the list is
        // back.
        assertFalse(loading.isShowing());
    }

    private static HabitActivity reopen(MainActivity main) throws Exception {
        click(main, R.id.rl_habit);
        return open(HabitActivity.class);
    }
}
