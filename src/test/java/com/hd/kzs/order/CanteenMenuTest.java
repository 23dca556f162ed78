package com.hd.kzs.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hd.kzs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The own canteen's menu: default canteen, date and meal, then switching meal, date, canteen; the now-cook time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CanteenMenuTest extends MenuTestBase {

    static List<String> names(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), id));
        }
        return out;
    }

    static RecyclerView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 720, content.getMeasuredHeight());
        return (RecyclerView) content.findViewById(R.id.recycler);
    }

    static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void browseAndSwitchMenu() throws Exception {
        openMenu();
        RecyclerView left = (RecyclerView) field(menu, "mPreLeftRecycler");
        RecyclerView right = (RecyclerView) field(menu, "mPreRightRecycler");
        assertEquals("西湖科技一号食堂", text(menu, "mCanteenNameText"));
        assertEquals("早餐", text(menu, "mMealTypeText"));
        assertEquals("今天\t\t" + day(0), text(menu, "mDateText"));
        assertEquals("[主食, 汤品]", names(left, R.id.text).toString());
        assertEquals("[鲜肉包子, 小米粥]", names(right, R.id.text_goods_name).toString());

        click((View) field(menu, "mMealTypeText"));
        tapRow(popupList(), 1);
        waitFor(() -> right.getChildCount() == 4, 8000);
        assertEquals("午餐", text(menu, "mMealTypeText"));
        assertEquals("[主食, 热菜, 汤品]", names(left, R.id.text).toString());
        assertEquals("[米饭, 红烧肉, 番茄炒蛋, 紫菜蛋花汤]", names(right, R.id.text_goods_name).toString());

        click((View) field(menu, "rl_date"));
        tapRow(popupList(), 2);
        waitFor(() -> text(menu, "mDateText").endsWith(day(2)), 8000);
        waitFor(() -> right.getChildCount() == 4, 8000);
        assertEquals("午餐", text(menu, "mMealTypeText"));

        click((View) field(menu, "mCanteenNameText"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 8000);
        tapRow(popupList(), 1);
        waitFor(() -> names(right, R.id.text_goods_name).contains("葱油拌面"), 8000);
        assertEquals("西湖科技二号食堂", text(menu, "mCanteenNameText"));
    }

    @Test
    public void nowCookTimeIsPickedBeforeAdding() throws Exception {
        openMenu();
        RecyclerView cook = (RecyclerView) field(menu, "mNowCookRightRecycler");
        waitFor(() -> cook.getChildCount() == 2, 8000);
        assertEquals("[宫保鸡丁, 清炒时蔬]", names(cook, R.id.text_goods_name).toString());
        System.out.println("cook time: " + text(menu, "tv_cook_time"));
        click((View) field(menu, "rl_cook_time"));
        View submit = main.findViewById(R.id.btnSubmit);
        waitFor(() -> main.findViewById(R.id.btnSubmit) != null, 8000);
        click(main.findViewById(R.id.btnSubmit));
        System.out.println("cook time: " + text(menu, "tv_cook_time"));
    }
}
