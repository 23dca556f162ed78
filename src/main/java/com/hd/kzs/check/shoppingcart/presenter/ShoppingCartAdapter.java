/*
 * Renders the shopping cart as a flat list of canteen header rows, each followed by its goods
 * rows, and keeps the shared ShoppingCartMo singleton in step with what the user taps. Plus and
 * minus taps on a goods row change the row's amount, then the matching goods and variety counts in
 * the cart, then post EventBus events. Tapping a header toggles that canteen's selected flag in
 * the cart. After each change the total of the selected canteens is recalculated and passed to the
 * OnTotalMoneyListener. Removing the last unit of a goods rebuilds the whole row list from the
 * cart.
 */
package com.hd.kzs.check.shoppingcart.presenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.check.shoppingcart.model.CanteenMo;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.common.MyApplication;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuLeft;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuList;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeSupport;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;
import com.hd.kzs.util.toast.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车适配器
 */

public class ShoppingCartAdapter extends MultiItemTypeRecyclerAdapter<CanteenMo> {
    /**
     * Cached singleton, reassigned at the start of each cart helper, so it never carries state
     * from one call to the next.
     */
    private ShoppingCartMo mShoppingCartMo;
    /**
     * The singleton's canteen list, also re-read at the start of each helper; removals made
     * through it change the cart itself.
     */
    private List<ShoppingCartMo.Canteen> mCanteens;
    /**
     * Optional; every total update is skipped while it is null.
     */
    private OnTotalMoneyListener mOnTotalMoneyListener;
    /**
     * Item count of the selected canteens, written only by getTotalMoney as a side result; callers
     * read it right after that call.
     */
    private int totalAmount;
    /**
     * The same list object that was passed to the base adapter; it is used to look at neighbouring
     * rows and is cleared and refilled in place when the list is rebuilt.
     */
    private List<CanteenMo> mData;
    /**
     * Scratch amount shared by all rows; each click handler re-reads the row's own amount first,
     * so a value left by another row or by binding is never used.
     */
    private int count;
    private boolean isFirst = true;


    public ShoppingCartAdapter(Context context, int layoutId, List<CanteenMo> data, MultiItemTypeSupport<CanteenMo> multiItemTypeSupport) {
        super(context, layoutId, data, multiItemTypeSupport);
        mData = data;
    }

    /**
     * Picks the row layout by content: a non-empty goods name means a goods row, anything else a
     * canteen header, matching the rows processData builds.
     */
    @Override
    public void bindData(ViewHolder holder, final CanteenMo data) {
        if (data.getGoodsName() != null && !TextUtils.isEmpty(data.getGoodsName())) { // 商品
            TextView goodsNameText = holder.getView(R.id.text_goods_name);
            goodsNameText.setText(data.getGoodsName());
            TextView goodsPriceText = holder.getView(R.id.text_goods_price);
            goodsPriceText.setText(DoubleFormatter.format(data.getPrice()));
            final TextView amountText = holder.getView(R.id.text_amount);
            amountText.setText(data.getAmount() + "");
            // Overwritten on every bind; the handlers below refresh it from data before use.
            count = data.getAmount();

            int position = holder.getAdapterPosition();
            View view = holder.getView(R.id.view);
            // Parsed as (not last AND next row is a header) OR last row, so the divider under the
            // last goods of a canteen runs full width. For example, with rows header, goods,
            // goods, header: position 2 gets margin 0 and position 1 is indented by x26.
            if (position < mData.size() - 1 && TextUtils.isEmpty(mData.get(position + 1).getGoodsName()) || position == mData.size() - 1) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = 0;
                view.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x26);
                view.setLayoutParams(params);
            }

            final ImageView addImage = holder.getView(R.id.image_add);
            final ImageView view1 = holder.getView(R.id.image_minus);
            FrameLayout addFrameLayout = holder.getView(R.id.framelayout_add);
            FrameLayout minusFrameLayout = holder.getView(R.id.framelayout_minus);
            addFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count = data.getAmount();
                    // Caps a row at 99: an amount of 98 goes to 99, and a tap at 99 shows the
                    // toast instead.
                    if (count >= 0 && count < 99) {
                        ++count;
                        data.setAmount(count);
                        amountText.setText(count + "");
                        // Builds a one-goods canteen snapshot for addToShoppingCart; that helper
                        // uses it only to find a match and bumps the matching entry by one, so the
                        // amount set on this goods is never copied into the cart.
                        ShoppingCartMo.Canteen canteen = new ShoppingCartMo.Canteen();
                        ShoppingCartMo.Canteen.Goods goods = new ShoppingCartMo.Canteen.Goods();
                        List<ShoppingCartMo.Canteen.Goods> goodsList = new ArrayList<>();
                        canteen.setCanteenName(data.getCanteenName());
                        canteen.setCanteenId(data.getCanteenId());
                        canteen.setDate(data.getDate());
                        canteen.setMealTypeId(data.getMealTypeId());
                        // 商品
                        goods.setGoodsId(data.getGoodsId());
                        goods.setGoodsName(data.getGoodsName());
                        goods.setPrice(data.getPrice());
                        goods.setAmount(data.getAmount());
                        goodsList.add(goods);
                        canteen.setGoodses(goodsList);
                        canteen.setSupplyType(data.getSupplyType());
                        canteen.setSigningAuthorization(data.getSigningAuthorization());
                        canteen.setStr_cool_seltime(data.getSel_cook_seltime());
                        addToShoppingCart(canteen);
                        // The variety count is raised separately from the goods count so both stay
                        // in step.
                        addVarietieToShoppingCart(data);

                        EventBus.getDefault().post(addImage);
                        // 为左侧列表图标更新做准备
                        CanteenMenuLeft canteenMenuLeft = new CanteenMenuLeft();
                        EventBus.getDefault().post(canteenMenuLeft);

                        // The total must be computed before totalAmount is read for the listener,
                        // because getTotalMoney resets and refills that field.
                        String totalMoney = getTotalMoney(ShoppingCartMo.getInstance().getCanteens());
                        if (mOnTotalMoneyListener != null) {
                            mOnTotalMoneyListener.onTotalMoney(totalMoney, totalAmount);
                        }
                        EventBus.getDefault().post(new CanteenMenuList());
                    } else {
                        Toast.showToast("你点的太多了");
                    }

                }
            });

            minusFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count = data.getAmount();
                    // Above one unit the row stays and only counts drop; at exactly one the goods
                    // or its whole canteen leaves the cart and the list is rebuilt; at zero or
                    // below only the total is refreshed.
                    if (count > 1) {
                        --count;
                        data.setAmount(count);
                        amountText.setText(count + "");
                        // Varieties are reduced before goods because reduceFromShoppingCart may
                        // remove the whole canteen entry, after which the variety lookup would
                        // find no canteen.
                        reduceVarietieFromShoppingCart(data);
                        // 为左侧列表图标更新做准备
                        CanteenMenuLeft canteenMenuLeft = new CanteenMenuLeft();
                        EventBus.getDefault().post(canteenMenuLeft);
                        reduceFromShoppingCart(data);
                    } else if (count == 1) {

                        // Same order as above, for the same reason; the row's own amount is left
                        // at one because the row is about to be rebuilt away.
                        reduceVarietieFromShoppingCart(data);
                        // 为左侧列表图标更新做准备
                        CanteenMenuLeft canteenMenuLeft = new CanteenMenuLeft();
                        EventBus.getDefault().post(canteenMenuLeft);
                        reduceFromShoppingCart(data);

                        // 最后一件商品被删除后重建列表
                        mData.clear();
                        // Rebuilt from the cart held by SampleTinkerApplicationLike, so an emptied
                        // canteen also loses its header row. Changing mData in place keeps the
                        // list reference shared with the caller valid.
                        List<CanteenMo> canteenMos = processData(SampleTinkerApplicationLike.shoppingCartMo.getCanteens());
                        mData.addAll(canteenMos);
                        notifyDataSetChanged();

                        // Posts the rebuilt row list itself so subscribers can see the new
                        // contents, for example an empty cart.
                        EventBus.getDefault().post(mData);
                    }
                    // Runs for every minus tap, including one that changes nothing, so the
                    // listener always gets a fresh total.
                    String totalMoney = getTotalMoney(ShoppingCartMo.getInstance().getCanteens());
                    if (mOnTotalMoneyListener != null) {
                        mOnTotalMoneyListener.onTotalMoney(totalMoney, totalAmount);
                    }
                    EventBus.getDefault().post(new CanteenMenuList());
                }
            });

        } else { // 食堂
            View grayLine = holder.getView(R.id.gray_line); // 灰色分割线
            // The first header needs no separator above it; later headers show one between
            // canteens.
            if (holder.getAdapterPosition() == 0) {
                grayLine.setVisibility(View.GONE);
            } else {
                grayLine.setVisibility(View.VISIBLE);
            }

            final ImageView canteenSelectorImage = holder.getView(R.id.image_canteen_selector); // 食堂选择按钮
            canteenSelectorImage.setSelected(data.getSelected());
            ImageView canteenLogoImage = holder.getView(R.id.image_store); // 食堂logo
            ImageLoader.loadImageFromUrl(mContext, data.getCanteenLogo(), canteenLogoImage, R.drawable.place_holder);
            TextView canteenNameText = holder.getView(R.id.text_canteen_name); // 食堂名字
            canteenNameText.setText(data.getCanteenName());
            RelativeLayout canteenRelativeLayout = holder.getView(R.id.relativelayout_canteen); // 食堂GroupView
            LinearLayout signLinearLayout = holder.getView(R.id.linearlayout_sign); // 显示标示
            // Holders are recycled, so old tag views are cleared first; without this each rebind
            // would append two more tags.
            signLinearLayout.removeAllViews();
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView textView = new TextView(mContext);
            textView.setTextSize(10);
            textView.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.orders_red_bg);
            // Supply type 2 outranks canteen type for the first tag. A canteen type other than 1
            // or 2 leaves this tag with no text, but it is still added.
            if (data.getSupplyType() == 2) { // 现炒点菜
                textView.setText("现炒点菜");
            } else {
                if (data.getCanteenType() == 1) {
                    textView.setText("食堂用餐");
                } else if (data.getCanteenType() == 2) {
                    textView.setText("外出就餐");
                }
            }
            textView.setPadding(MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.x16), MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.y4), MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.x16), MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.y4));

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.leftMargin = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.x12);
            final TextView textView1 = new TextView(mContext);
            textView1.setTextSize(10);
            textView1.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
            textView1.setGravity(Gravity.CENTER);
            textView1.setBackgroundResource(R.drawable.orders_red_bg);
            // Drops the first five characters, e.g. the year and separator of a year-first date;
            // the date must be at least five characters long or substring throws.
            String date = data.getDate().substring(5);
            // For supply type 2 the second tag shows the cooking time, or stays blank when none is
            // set; other supply types show the shortened date followed by the meal type.
            if (data.getSupplyType() == 2) {
                if (!TextUtils.isEmpty(data.getSel_cook_seltime())) {
                    String cookData = data.getSel_cook_seltime();
                    textView1.setText(cookData);
                }
            } else {
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(date + data.getMealType());
            }
            textView1.setPadding(MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.x16), MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.y4), MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.x16), MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.y4));
            // Second tag is spaced x12 from the first by params2; the first has no margin.
            signLinearLayout.addView(textView, params1);
            signLinearLayout.addView(textView1, params2);

            // 食堂选择
            canteenRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image's selected state is the source of truth for the toggle; the row
                    // data and the cart are both set to match it before the total is recomputed.
                    if (canteenSelectorImage.isSelected()) {
                        canteenSelectorImage.setSelected(false);
                        data.setSelected(false);
                        markSelectedShoppingCart(false, data);

                        String totalMoney = getTotalMoney(ShoppingCartMo.getInstance().getCanteens());
                        if (mOnTotalMoneyListener != null) {
                            mOnTotalMoneyListener.onTotalMoney(totalMoney, totalAmount);
                        }
                    } else {
                        canteenSelectorImage.setSelected(true);
                        data.setSelected(true);
                        markSelectedShoppingCart(true, data);

                        String totalMoney = getTotalMoney(ShoppingCartMo.getInstance().getCanteens());
                        if (mOnTotalMoneyListener != null) {
                            mOnTotalMoneyListener.onTotalMoney(totalMoney, totalAmount);
                        }
                    }

                }
            });
        }

    }

    /**
     * 加入购物车
     *
     * @param canteen 加入购物车的商品信息
     */
    private void addToShoppingCart(ShoppingCartMo.Canteen canteen) {
        // Only increments an existing goods entry: if no canteen or goods matches, the cart is
        // left unchanged.
        mShoppingCartMo = ShoppingCartMo.getInstance();
        mCanteens = mShoppingCartMo.getCanteens();

        if (mCanteens != null && mCanteens.size() > 0) { // 购物车不为空
            int size = mCanteens.size();
            // A cart canteen matches when id, meal type id and date are equal and either the new
            // item has supply type 1, where the cart's own supply type is not compared, or both
            // have supply type 2 and equal cooking times.
            for (int i = 0; i < size; i++) {
                // 此处尝试加同一食堂相同物品
                if (canteen.getCanteenId() == mCanteens.get(i).getCanteenId() &&
                        canteen.getMealTypeId() == mCanteens.get(i).getMealTypeId() &&
                        canteen.getDate().equals(mCanteens.get(i).getDate()) &&
                        (canteen.getSupplyType() == 1 ||
                                (canteen.getSupplyType() == mCanteens.get(i).getSupplyType()) && canteen.getSupplyType() == 2 && canteen.getStr_cool_seltime().equals(mCanteens.get(i).getStr_cool_seltime()))) {
                    List<ShoppingCartMo.Canteen.Goods> goodses = mCanteens.get(i).getGoodses();
                    for (int k = 0; k < goodses.size(); k++) { // 遍历购物车内这家食堂所有已存在商品
                        // Goods are matched by id against the single goods in the snapshot; the
                        // first match gets plus one and the search stops.
                        if (goodses.get(k).getGoodsId() == canteen.getGoodses().get(0).getGoodsId()) { // 相同商品
                            Log.e("5", "购物车不为空，商品一样加数字");
                            goodses.get(k).setAmount(goodses.get(k).getAmount() + 1); // 增加数量
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * 从购物车清除
     *
     * @param reduceData 要减少的商品信息
     */
    private void reduceFromShoppingCart(CanteenMo reduceData) {
        // Finds the first matching goods with the same canteen rule as addToShoppingCart and makes
        // at most one change before returning.
        mShoppingCartMo = ShoppingCartMo.getInstance();
        mCanteens = mShoppingCartMo.getCanteens();

        if (mCanteens != null && mCanteens.size() > 0) { // 购物车不为空
            int size = mCanteens.size();
            for (int i = 0; i < size; i++) {
                if (reduceData.getCanteenId() == mCanteens.get(i).getCanteenId() &&
                        reduceData.getMealTypeId() == mCanteens.get(i).getMealTypeId() &&
                        reduceData.getDate().equals(mCanteens.get(i).getDate()) &&
                        (reduceData.getSupplyType() == 1 ||
                                (reduceData.getSupplyType() == mCanteens.get(i).getSupplyType()) && reduceData.getSupplyType() == 2 && reduceData.getSel_cook_seltime().equals(mCanteens.get(i).getStr_cool_seltime()))) {
                    List<ShoppingCartMo.Canteen.Goods> goodses = mCanteens.get(i).getGoodses();
                    for (int k = 0; k < goodses.size(); k++) { // 遍历购物车内这家食堂所有已存在商品
                        ShoppingCartMo.Canteen.Goods goods = goodses.get(k);
                        if (goods.getGoodsId() == reduceData.getGoodsId()) { // 相同商品
                            int amount = goods.getAmount();
                            // The last unit of a goods removes its entry, or the whole canteen
                            // when that goods was its only one, so the cart never keeps a canteen
                            // with no goods.
                            if (amount == 1) {
                                if (goodses.size() > 1) { // 删除购物车这家食堂这一种商品
                                    goodses.remove(k);
                                    Log.e("购物车删除1", "删除商品");
                                    return;
                                } else if (goodses.size() == 1) { // 删除这家食堂
                                    mCanteens.remove(i);
                                    Log.e("购物车删除2", "删除食堂");
                                    return;
                                }
                            } else if (amount > 1) {
                                // More than one unit: the entry stays and its amount drops by one;
                                // the Gson log dumps the whole singleton after the change.
                                goods.setAmount(amount - 1);
                                Log.e("购物车删除3", "减少数字");
                                Log.e("减少数字", new Gson().toJson(ShoppingCartMo.getInstance()));
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 加入购物车 品类
     *
     * @param canteenMo 加入购物车的商品信息
     */
    private void addVarietieToShoppingCart(CanteenMo canteenMo) {
        // Raises by one the first variety whose id matches the row's variety id, within the first
        // canteen that matches; with no match, nothing changes.
        mShoppingCartMo = ShoppingCartMo.getInstance();
        mCanteens = mShoppingCartMo.getCanteens();
        if (mCanteens != null && mCanteens.size() > 0) { // 购物车不为空
            int size = mCanteens.size();
            for (int i = 0; i < size; i++) {
                if (canteenMo.getCanteenId() == mCanteens.get(i).getCanteenId() &&
                        canteenMo.getMealTypeId() == mCanteens.get(i).getMealTypeId() &&
                        canteenMo.getDate().equals(mCanteens.get(i).getDate()) &&
                        (canteenMo.getSupplyType() == 1 ||
                                (canteenMo.getSupplyType() == mCanteens.get(i).getSupplyType()) && canteenMo.getSupplyType() == 2 && canteenMo.getSel_cook_seltime().equals(mCanteens.get(i).getStr_cool_seltime()))) {
                    List<ShoppingCartMo.Canteen.Varietie> varieties = mCanteens.get(i).getVarieties(); // 这家食堂
                    for (int j = 0; j < varieties.size(); j++) {
                        ShoppingCartMo.Canteen.Varietie varietie = mCanteens.get(i).getVarieties().get(j);
                        if (varietie.getVarietieId() == canteenMo.getVarietieId()) { // 此类别相同
                            varietie.setAmount(varietie.getAmount() + 1);
                            Log.e("加品类数量", new Gson().toJson(mCanteens));
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * 减去购物车 品类
     *
     * @param canteenMo 要减少的商品信息
     */
    private void reduceVarietieFromShoppingCart(CanteenMo canteenMo) {
        // Unlike the goods helpers, this one does not return after a match, so it keeps scanning
        // and adjusts every matching canteen and variety entry.
        mShoppingCartMo = ShoppingCartMo.getInstance();
        mCanteens = mShoppingCartMo.getCanteens();
        if (mCanteens != null && mCanteens.size() > 0) { // 购物车不为空
            int size = mCanteens.size();
            for (int i = 0; i < size; i++) {
                if (canteenMo.getCanteenId() == mCanteens.get(i).getCanteenId() &&
                        canteenMo.getMealTypeId() == mCanteens.get(i).getMealTypeId() &&
                        canteenMo.getDate().equals(mCanteens.get(i).getDate()) &&
                        (canteenMo.getSupplyType() == 1 ||
                                (canteenMo.getSupplyType() == mCanteens.get(i).getSupplyType()) && canteenMo.getSupplyType() == 2 && canteenMo.getSel_cook_seltime().equals(mCanteens.get(i).getStr_cool_seltime()))) {
                    List<ShoppingCartMo.Canteen.Varietie> varieties = mCanteens.get(i).getVarieties(); // 这家食堂
                    for (int j = 0; j < varieties.size(); j++) {
                        ShoppingCartMo.Canteen.Varietie varietie = varieties.get(j);
                        if (varietie.getVarietieId() == canteenMo.getVarietieId()) { // 此类别相同
                            int amount = varietie.getAmount();
                            // Above one the count drops by one; at one or less the variety entry
                            // is removed.
                            if (amount > 1) {
                                varietie.setAmount(amount - 1);
                            } else {
                                varieties.remove(j);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理数据
     * 将购物车数据转化为无层次的List
     *
     * @param canteens 原始数据
     * @return List<CanteenMo>
     */
    private List<CanteenMo> processData(List<ShoppingCartMo.Canteen> canteens) {
        // Flattens the cart into the row order bindData expects. For example, two canteens with
        // two goods and one goods give five rows: header, goods, goods, header, goods.
        List<CanteenMo> canteenMos = new ArrayList<>();
        if (canteens != null) {
            for (int i = 0; i < canteens.size(); i++) {
                ShoppingCartMo.Canteen canteen = canteens.get(i); // 食堂
                // Header rows carry the canteen type, selection and logo but no goods name, which
                // is what makes bindData render them as headers.
                CanteenMo canteenMo = new CanteenMo();
                canteenMo.setCanteenId(canteen.getCanteenId());
                canteenMo.setCanteenName(canteen.getCanteenName());
                canteenMo.setCanteenType(canteen.getCanteenType());
                canteenMo.setMealTypeId(canteen.getMealTypeId());
                canteenMo.setMealType(canteen.getMealType());
                canteenMo.setDate(canteen.getDate());
                canteenMo.setSelected(canteen.getSelected());
                canteenMo.setCanteenLogo(canteen.getLogo());
                canteenMo.setSel_cook_seltime(canteen.getStr_cool_seltime());
                canteenMo.setSupplyType(canteen.getSupplyType());
                canteenMos.add(canteenMo);
                // Goods rows copy the canteen keys needed by the cart matching rules, plus the
                // goods' variety id, so later taps can find both entries again.
                for (int k = 0; k < canteens.get(i).getGoodses().size(); k++) {
                    ShoppingCartMo.Canteen.Goods goods = canteens.get(i).getGoodses().get(k); // 商品
                    CanteenMo canteenMo1 = new CanteenMo();
                    canteenMo1.setCanteenId(canteen.getCanteenId());
                    canteenMo1.setCanteenName(canteen.getCanteenName());
                    canteenMo1.setMealTypeId(canteen.getMealTypeId());
                    canteenMo1.setMealType(canteen.getMealType());
                    canteenMo1.setDate(canteen.getDate());
                    canteenMo1.setGoodsId(goods.getGoodsId());
                    canteenMo1.setGoodsName(goods.getGoodsName());
                    canteenMo1.setPrice(goods.getPrice());
                    canteenMo1.setAmount(goods.getAmount());
                    canteenMo1.setVarietieId(goods.getVarietieId()); // 类别
                    canteenMo1.setSupplyType(canteen.getSupplyType());
                    canteenMo1.setSel_cook_seltime(canteen.getStr_cool_seltime());
                    canteenMos.add(canteenMo1);
                }

            }
        }
        // A null cart yields an empty list, not null.
        return canteenMos;
    }

    /**
     * 获取总金额
     *
     * @param canteens 购物车数据
     */
    private String getTotalMoney(List<ShoppingCartMo.Canteen> canteens) {
        // Sums price times amount with Arith over the goods of selected canteens only. For
        // example, one selected canteen with 12.5 × 2 and 3.0 × 1 gives 28.0 and a totalAmount of
        // 3; unselected canteens add nothing.
        double totalMoney = 0;
        // Reset on every call, including the empty branch, so an empty cart reports zero items.
        totalAmount = 0;
        String s;
        if (canteens == null || canteens.size() <= 0) {
            s = "¥ " + DoubleFormatter.format(totalMoney);
            return s;
        } else for (int i = 0; i < canteens.size(); i++) {
            // Only canteens whose selected flag is set count toward either total.
            if (canteens.get(i).getSelected()) {
                for (int k = 0; k < canteens.get(i).getGoodses().size(); k++) {
                    double price = canteens.get(i).getGoodses().get(k).getPrice();
                    int amount = canteens.get(i).getGoodses().get(k).getAmount();
                    double money = Arith.mul(price, amount);
                    totalMoney = Arith.add(totalMoney, money);
                    totalAmount += amount;
                }
            }
        }
        // Both branches return the same "¥ " prefix followed by the DoubleFormatter text.
        String formatTotalMoney = DoubleFormatter.format(totalMoney);
        return "¥ " + formatTotalMoney;
    }

    /**
     * 标记加入购物车商品的选中状态
     *
     * @param isSelected 是否选中（true--选中，false--反选）
     * @param data       商品
     */
    private void markSelectedShoppingCart(boolean isSelected, CanteenMo data) {
        // Sets the flag on every cart canteen that matches, not just the first one found.
        mShoppingCartMo = ShoppingCartMo.getInstance();
        mCanteens = mShoppingCartMo.getCanteens();
        for (int i = 0; i < mCanteens.size(); i++) {
            ShoppingCartMo.Canteen canteen = mCanteens.get(i);
            // Canteen id and supply type must both be equal before the supply-specific checks run.
            if (canteen.getCanteenId() == data.getCanteenId() && canteen.getSupplyType() == data.getSupplyType()) {
                // Supply type 1 entries are told apart by meal type id and date.
                if (canteen.getSupplyType() == 1) {
                    if (canteen.getMealTypeId() == data.getMealTypeId() && canteen.getDate().equals(data.getDate())) {
                        canteen.setSelected(isSelected);
                    }
                } else { // 现炒点菜
                    // Any other supply type is matched by cooking time alone, without comparing
                    // date or meal type.
                    if (canteen.getStr_cool_seltime().equals(data.getSel_cook_seltime())) {
                        canteen.setSelected(isSelected);
                    }
                }

            }
        }
    }

    /**
     * Passing null turns off total updates; the adapter never checks for a listener before this is
     * called.
     */
    public void setOnTotalMoneyListener(OnTotalMoneyListener onTotalMoneyListener) {
        mOnTotalMoneyListener = onTotalMoneyListener;
    }

    /**
     * Receives the formatted total with its "¥ " prefix and the item count of selected canteens
     * after every quantity or selection change.
     */
    public interface OnTotalMoneyListener {
        void onTotalMoney(String totalMoney, int totalAmount);
    }

}
