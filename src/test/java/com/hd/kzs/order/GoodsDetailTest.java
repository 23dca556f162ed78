/*
 * Opens a goods' detail by clicking the first pre-order row of the own canteen's menu and checks
 * the detail's texts. It then fills the shared cart singleton with one group before pressing the
 * detail's cart button, to see which group the goods lands in. mMealTypeId and mDate are read from
 * the detail by reflection, so the prepared group shares the detail's day and meal. The second
 * test first places, pays for and comments on an order through the server, so the detail shows
 * that comment and its score.
 */
package com.hd.kzs.order;

import android.support.v7.widget.RecyclerView;

import com.hd.kzs.R;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.order.goodsdetail.view.GoodsDetailFragment;
import com.hd.kzs.order.internalcanteenmenu.view.InternalCanteenMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** A goods' detail opened from the menu row, and adding it to the cart from there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class GoodsDetailTest extends MenuTestBase {

    @Test
    public void detailShowsGoodsAndAddsIt() throws Exception {
        openMenu();
        RecyclerView right = (RecyclerView) field(menu, "mPreRightRecycler");
        // rl_root is the row's clickable container. Clicking it opens the detail for the first
        // pre-order goods, which the later asserts expect to be 鲜肉包子.
        click(right.getChildAt(0).findViewById(R.id.rl_root));
        waitFor(() -> top() instanceof GoodsDetailFragment, 8000);
        GoodsDetailFragment detail = (GoodsDetailFragment) top();
        RecyclerView rows = (RecyclerView) field(detail, "mRecycler");
        waitFor(() -> rows.findViewById(R.id.text_goods_name) != null, 8000);
        assertEquals("鲜肉包子", text(rows, R.id.text_goods_name));
        assertEquals("月售320份", text(rows, R.id.text_month_amount));
        assertEquals("赞40  踩2", text(rows, R.id.text_up_or_down));
        assertEquals("3.00", text(rows, R.id.text_price));
        assertEquals("猪肉30克、面粉50克", text(rows, R.id.text_material));
        assertEquals("80克", text(rows, R.id.text_weight));

        // Only a now-cook group of this canteen, day and meal is in the cart: the pre-order dish gets a group of its own.
        ShoppingCartMo.Canteen cook = new ShoppingCartMo.Canteen();
        cook.setCanteenId(1);
        cook.setSupplyType(2);
        // Meal type and date come from the detail itself, so this group matches the detail's
        // canteen, day and meal in everything except supply type. The test therefore shows that
        // supply type alone keeps the two groups apart.
        cook.setMealTypeId((Integer) field(detail, "mMealTypeId"));
        cook.setDate((String) field(detail, "mDate"));
        cook.setStr_cool_seltime(cook.getDate() + " 12:00:00");
        ShoppingCartMo.Canteen.Goods dish = new ShoppingCartMo.Canteen.Goods();
        dish.setGoodsId(1007);
        dish.setPrice(22.0);
        dish.setAmount(1);
        dish.setVarietieId(4);
        cook.setGoodses(new ArrayList<>(Collections.singletonList(dish)));
        ShoppingCartMo.Canteen.Varietie variety = new ShoppingCartMo.Canteen.Varietie();
        variety.setVarietieId(4);
        variety.setAmount(1);
        cook.setVarieties(new ArrayList<>(Collections.singletonList(variety)));
        ShoppingCartMo.getInstance().setCanteens(new ArrayList<>(Collections.singletonList(cook)));

        // The click must leave the prepared group as it was, still with one goods, and append a
        // second group at index 1 with supply type 1.
        click(detail.getView().findViewById(R.id.fab_shoppingCart));
        assertEquals(1, cook.getGoodses().size());
        ShoppingCartMo.Canteen group = ShoppingCartMo.getInstance().getCanteens().get(1);
        assertEquals(1, group.getSupplyType());
        assertEquals("鲜肉包子", group.getGoodses().get(0).getGoodsName());
        assertEquals(1, group.getVarieties().get(0).getVarietieId());
        // The total covers both groups: 22.00 for the now-cook dish plus 3.00 for the added goods
        // gives ¥ 25.00.
        assertEquals("¥ 25.00", text(main, "mTotalMoneyText"));

        click(rows.findViewById(R.id.image_close));
        waitFor(() -> top() instanceof InternalCanteenMenuFragment, 8000);
        // Closing the detail returns to the menu, whose first row now counts the one goods that
        // was added.
        assertEquals("1", text(right.getChildAt(0), R.id.tv_counts));
    }

    @Test
    public void detailShowsItsComments() throws Exception {
        openMenu();
        // This must follow openMenu, because its posts run as the user openMenu stored. It also
        // moves the server clock to 10:00 after the menu has loaded.
        commentedOrder("皮薄馅大");
        RecyclerView right = (RecyclerView) field(menu, "mPreRightRecycler");
        click(right.getChildAt(0).findViewById(R.id.rl_root));
        waitFor(() -> top() instanceof GoodsDetailFragment, 8000);
        RecyclerView rows = (RecyclerView) field(top(), "mRecycler");
        waitFor(() -> rows.findViewById(R.id.text_recommend_content) != null, 8000);
        assertEquals("皮薄馅大", text(rows, R.id.text_recommend_content));
        assertEquals("138****0001", text(rows, R.id.text_phone));
        assertEquals("4.6分(共1人评价)", text(rows, R.id.text_recommend));
        assertEquals("好吃  ", text(rows, R.id.text_sign));
    }
}
