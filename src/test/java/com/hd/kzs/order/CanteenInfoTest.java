/*
 * Follows the canteen info page reached by tapping the top bar of the menu that MenuTestBase
 * opens. openInfo waits first for the info fragment to be on top, then for its name to be filled
 * in, because the data arrives after the fragment is shown. The tall screen qualifier keeps every
 * row of the lists laid out, so child counts equal item counts. From the page, the tests open the
 * photo viewer inside MainActivity, the full comment list in its own activity, and MapActivity
 * with the walking route.
 */
package com.hd.kzs.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.hd.kzs.R;
import com.hd.kzs.order.CanteenRecommentList.CanteenRecommentListActivity;
import com.hd.kzs.order.canteeninfo.view.CanteenInfoFragment;
import com.hd.kzs.order.internalcanteenmenu.view.InternalCanteenMenuFragment;
import com.hd.kzs.order.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The canteen's info page from the menu's top bar, its photos in the zoom viewer, and the walking route to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CanteenInfoTest extends MenuTestBase {

    private View openInfo() throws Exception {
        openMenu();
        click(menu.getView().findViewById(R.id.relativelayout_top_bar));
        waitFor(() -> top() instanceof CanteenInfoFragment, 8000);
        View info = top().getView();
        waitFor(() -> text(info, R.id.text_canteen_name).length() > 0, 8000);
        return info;
    }

    @Test
    public void infoAndPhotos() throws Exception {
        View info = openInfo();
        // While the info page is on top, MainActivity hides its bottom tab bar; going back to the
        // menu shows it again.
        assertEquals(View.GONE, main.findViewById(R.id.linearlayout_bottom_tab).getVisibility());
        assertEquals("西湖科技一号食堂", text(info, R.id.text_canteen_name));
        assertEquals("4.2", text(info, R.id.text_score));
        assertEquals("月售2210单", text(info, R.id.text_amount));
        assertEquals("110m", text(info, R.id.text_distance));
        assertEquals("早餐 : 07:00-09:00", text(info, R.id.text_supply1));
        assertEquals("晚餐 : 17:30-19:00", text(info, R.id.text_supply3));
        assertEquals("0571-88000001", text(info, R.id.text_contact));

        RecyclerView photos = info.findViewById(R.id.recycler);
        // Two photos give two children; tapping the second opens the viewer at index 1 of 2.
        assertEquals(2, photos.getChildCount());
        click(photos.getChildAt(1).findViewById(R.id.image_environment));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fly_layout).getVisibility());
        ViewPager pager = main.findViewById(R.id.vp_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        main.onBackPressed();
        // Back closes the viewer, leaving it INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fly_layout).getVisibility());

        click(info.findViewById(R.id.text_back_map));
        waitFor(() -> top() instanceof InternalCanteenMenuFragment, 8000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearlayout_bottom_tab).getVisibility());
    }

    @Test
    public void monthCommentsAndAllComments() throws Exception {
        openMenu();
        // commentedOrder leaves one comment for this canteen before the page is opened, so the
        // page shows it on its first load.
        commentedOrder("包子很香");
        click(menu.getView().findViewById(R.id.relativelayout_top_bar));
        waitFor(() -> top() instanceof CanteenInfoFragment, 8000);
        View info = top().getView();
        waitFor(() -> text(info, R.id.text_recomment_content).length() > 0, 8000);
        assertEquals("包子很香", text(info, R.id.text_recomment_content));
        // The commenter's phone is shown masked, and the link text quotes the total number of
        // comments, here 1.
        assertEquals("138****0001", text(info, R.id.text_phone));
        assertEquals("查看全部1条评价", text(info, R.id.text_recomment_num));

        click(info.findViewById(R.id.text_more_recomment));
        Intent intent = awaitStart(8000);
        CanteenRecommentListActivity all = Robolectric.buildActivity(CanteenRecommentListActivity.class, intent).setup().get();
        assertEquals("商家评价", text(all, "mTitleText"));
        RecyclerView list = all.findViewById(R.id.recycler);
        assertEquals(1, list.getChildCount());
        assertEquals("包子很香", text(list.getChildAt(0), R.id.text_recomment_content));
        // The tags chosen with the comment are joined with a spaced slash.
        assertEquals("干净卫生 / 服务好", text(list.getChildAt(0), R.id.text_sign));
    }

    @Test
    public void walkingRouteToTheCanteen() throws Exception {
        View info = openInfo();
        click(info.findViewById(R.id.text_distance));
        Intent intent = awaitStart(8000);
        // The canteen's position travels as one string, longitude before latitude, as the route's
        // last point confirms.
        assertEquals("120.1510,30.2705", intent.getStringExtra("latLng"));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        BaiduMap baiduMap = (BaiduMap) field(map, "mBaiduMap");
        waitFor(() -> baiduMap.getOverlays().size() > 0, 8000);
        Polyline line = null;
        // Keeps the last Polyline among the overlays and passes over every other kind of overlay.
        for (Overlay o : baiduMap.getOverlays()) {
            line = o instanceof Polyline ? (Polyline) o : line;
        }
        List<com.baidu.mapapi.model.LatLng> points = line.getPoints();
        // The route starts at the app's location fix and ends at the canteen position from the
        // intent, each point within 1e-6 degrees.
        assertEquals("from the location fix", 30.27, points.get(0).latitude, 1e-6);
        assertEquals(120.15, points.get(0).longitude, 1e-6);
        assertEquals(30.2705, points.get(points.size() - 1).latitude, 1e-6);
        assertEquals(120.1510, points.get(points.size() - 1).longitude, 1e-6);
    }
}
