/*
 * Binds each row of a canteen goods list with image, name, price, monthly sales, likes and a
 * plus/minus quantity stepper, and keeps that stepper in step with the shared ShoppingCartMo
 * singleton. The cart holds Canteen groups, each keyed by canteen id and supply type, plus meal
 * type id and date for supply type 1 or the chosen cook time for supply type 2. Inside a group,
 * goods are matched by goods id and per-varietie tallies by varietie id. The host must call the
 * key setters before rows are bound or clicked, because every cart lookup compares against those
 * fields. Each click changes the cart and then posts a CanteenMenuLeft and the formatted cart
 * total over EventBus, and an add click also posts the add view itself.
 */
package com.hd.kzs.order.internalcanteenmenu.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenu;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuLeft;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.customview.CornerImageView;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;
import com.hd.kzs.util.toast.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter whose cart-key fields are written only through the public setters and read by every add,
 * reduce and count lookup, so all rows share one group key at a time.
 */
public class RightRecyclerAdapter extends BaseRecyclerAdapter<CanteenMenu.GoodsInfoADTOsBean> {

    /**
     * Cached handles that are read again from ShoppingCartMo.getInstance() at the start of each
     * cart method, so they only hold what the last such call loaded.
     */
    private ShoppingCartMo mShoppingCartMo;
    private List<ShoppingCartMo.Canteen> mCanteens;
    /**
     * Fixed at construction; the cart code treats 1 as grouping by meal type id plus date and 2 as
     * grouping by cook time, and an add with 2 is refused while no cook time is set.
     */
    private int supplyType;
    Context context;
    /**
     * One counter shared by all rows, so each click reloads it from the clicked row's bean before
     * changing it, and showOrHideReduce writes it back to that bean.
     */
    int mCounts = 0;
    private String mCanteenName;
    TextView mAmountMoney;
    RelativeLayout parent;
    View cartView;
    /**
     * Stays -1 until setCanteenId is called, so lookups before then can only match groups stored
     * with id -1.
     */
    private long mCanteenId = -1;
    private int mMealTypeId = -1;
    private String mDate;
    private String mMealType;
    private int mCanteenType;
    private String mLogo;
    private String mCanteenAddress;
    private int signingAuthorization;
    /**
     * For supply type 2 this is part of the group key and is compared with equals against each
     * group's stored time, so it must be non-null before a reduce or count lookup.
     */
    private String str_sel_time;//选择的现炒时间

    public RightRecyclerAdapter(Context context, int layoutId, List<CanteenMenu.GoodsInfoADTOsBean> data,int supplyType) {
        super(context, layoutId, data);
        this.context = context;
        this.supplyType =supplyType;
    }

    @Override
    public void bindData(final ViewHolder holder, final CanteenMenu.GoodsInfoADTOsBean data) {

        CornerImageView imageView = (CornerImageView) holder.getView(R.id.image_goods_img);
        ImageLoader.loadImageFromUrl(mContext, data.getLogo(), imageView, R.drawable.place_holder);
        ImageView imageSpecialPrice = (ImageView) holder.getView(R.id.image_special_price);
        // Flag values other than 0 and 1 leave the visibility that the recycled view already had.
        if (data.getAgreementSpecialPriceFlag() == 0) {
            imageSpecialPrice.setVisibility(View.INVISIBLE);
        } else if (data.getAgreementSpecialPriceFlag() == 1) {
            imageSpecialPrice.setVisibility(View.VISIBLE);
        }

        final RelativeLayout rootView = holder.getView(R.id.rl_root);

        TextView goodsName = holder.getView(R.id.text_goods_name);
        // A null name keeps whatever text the recycled holder showed before.
        if (data.getName() != null) {
            goodsName.setText(data.getName());
        }

        TextView discountStateTV = holder.getView(R.id.text_discount_state);
        if (data.getDiscountState() == 0) {
            discountStateTV.setVisibility(View.GONE);
        } else {
            discountStateTV.setVisibility(View.VISIBLE);
            discountStateTV.setText("特价");
            discountStateTV.setBackgroundResource(R.drawable.orders_green_stroke_bg);
        }

        TextView monthAmount = holder.getView(R.id.text_month_amount);
        monthAmount.setText("月售" + data.getMonthAmount() + "份");

        TextView goodRecomment = holder.getView(R.id.text_good_recommend);
        goodRecomment.setText("赞" + data.getGood());

        TextView goodsPriceTV = holder.getView(R.id.text_goods_price);
        goodsPriceTV.setText(DoubleFormatter.format(data.getPrice()));

        final FrameLayout reduce = holder.getView(R.id.fl_reduce);
        final FrameLayout add = holder.getView(R.id.fl_add);
        final TextView counts = holder.getView(R.id.tv_counts);

        // Shows the bean's stored count first; setGoodsCount then replaces that count with the
        // amount found in the cart.
        counts.setText(String.valueOf(data.getGoodsCounts()));

        setGoodsCount(data);//根据已有购物车情况确定数量

        // INVISIBLE keeps the stepper's space here, while showOrHideReduce hides with GONE after a
        // click.
        if (data.getGoodsCounts() > 0) {
            reduce.setVisibility(View.VISIBLE);
            counts.setVisibility(View.VISIBLE);
            counts.setText("" + data.getGoodsCounts());

            mCounts = data.getGoodsCounts();
        } else {
            reduce.setVisibility(View.INVISIBLE);
            counts.setVisibility(View.INVISIBLE);
        }

        mCounts = data.getGoodsCounts();

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives this adapter's supplyType along with the current adapter
                // position.
                if (onItemPressListenerState != null)
                    onItemPressListenerState.onItemPress(holder.getAdapterPosition(), supplyType);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloaded from this row's bean because mCounts may still hold another row's
                // value.
                mCounts = data.getGoodsCounts();
                // Supply type 2 needs a cook time before anything is added, because that time is
                // the group key.
                if(TextUtils.isEmpty(str_sel_time)&&supplyType ==2){
                    Toast.showToast("请选择现炒下单时间");
                    return;
                }
                // Caps one goods at 99: a count of 98 becomes 99, and a click at 99 falls through
                // to the toast.
                if (mCounts >= 0 && mCounts < 99) {
                    mCounts++;
                    // Subscribers receive the add FrameLayout itself as the event object.
                    EventBus.getDefault().post(add);
                    // Builds a one-goods group carrying the adapter's current key and display
                    // fields; addToShoppingCart either merges its single goods into a matching
                    // group or stores it as a new group.
                    ShoppingCartMo.Canteen shoppingCartMoCanteen = new ShoppingCartMo.Canteen();
                    ShoppingCartMo.Canteen.Goods goods = new ShoppingCartMo.Canteen.Goods();
                    List<ShoppingCartMo.Canteen.Goods> listGoods = new ArrayList<>();

                    if (data != null) {
                        shoppingCartMoCanteen.setCanteenName(mCanteenName);
                        shoppingCartMoCanteen.setCanteenId(mCanteenId);
                        shoppingCartMoCanteen.setCanteenType(mCanteenType);
                        shoppingCartMoCanteen.setDate(mDate);
                        shoppingCartMoCanteen.setMealTypeId(mMealTypeId);
                        shoppingCartMoCanteen.setMealType(mMealType);
                        shoppingCartMoCanteen.setCanteenAddress(mCanteenAddress);
                        shoppingCartMoCanteen.setLogo(mLogo);
                        shoppingCartMoCanteen.setSupplyType(supplyType);
                        shoppingCartMoCanteen.setSigningAuthorization(signingAuthorization);

                        goods.setGoodsId(data.getId());
                        goods.setGoodsName(data.getName());
                        goods.setPrice(data.getPrice());
                        // Each click carries exactly one unit, whatever the row's current count.
                        goods.setAmount(1);
                        goods.setVarietieId(data.getVarietieId());
                        goods.setLogo(data.getLogo());
                        listGoods.add(goods);
                        shoppingCartMoCanteen.setGoodses(listGoods);
                        shoppingCartMoCanteen.setStr_cool_seltime(str_sel_time);

                        // Goods must go in first: addVarietieToShoppingCart only updates a group
                        // that already matches the key and does nothing when none does, so on the
                        // very first add the group must exist before the varietie tally is made.
                        addToShoppingCart(shoppingCartMoCanteen);//将商品包装
                        addVarietieToShoppingCart(data);//记录商品品类与对应数量
                    }

                    // On add the event carries no varietie id or amount, unlike the reduce event,
                    // which carries the varietie id and -1.
                    CanteenMenuLeft canteenMenuLeft = new CanteenMenuLeft();
                    EventBus.getDefault().post(canteenMenuLeft);

                    // The total covers every group in the cart whose selected flag is set, not
                    // only this canteen's group.
                    String totalMoney = getTotalMoney(ShoppingCartMo.getInstance().getCanteens());
                    EventBus.getDefault().post(totalMoney);
                    // Stores the new mCounts in the bean and shows the stepper with the new
                    // number.
                    showOrHideReduce(reduce, counts, data);
                } else {
                    Toast.showToast("你点得太多了");
                }
            }
        });

        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCounts = data.getGoodsCounts();
                // Clamped at zero; the event and the cart reductions below still run when the
                // count was already 0.
                if (mCounts > 0) {
                    mCounts--;
                }
                CanteenMenuLeft canteenMenuLeft = new CanteenMenuLeft();
                canteenMenuLeft.setVarietieId(data.getVarietieId());
                canteenMenuLeft.setAmount(-1);
                EventBus.getDefault().post(canteenMenuLeft);

                // The bean and the views are updated before the cart, so the row shows the new
                // count even if no cart entry matches.
                showOrHideReduce(reduce, counts, data);
                // Runs before reduceFromShoppingCart because removing the last unit of the last
                // goods deletes the whole group, after which the varietie lookup would find no
                // matching group.
                reduceVarietieFromShoppingCart(data);//记录商品品类与对应数量
                reduceFromShoppingCart(data);
                String totalMoney = getTotalMoney(ShoppingCartMo.getInstance().getCanteens());
                EventBus.getDefault().post(totalMoney);
            }
        });
    }

    /**
     * Merges one goods unit into the cart in up to three passes. Example: a matching group holding
     * goods A x2 gives A x3 on another A; adding B finds no A-style match, so the second pass
     * appends B x1; a key with no matching group adds a new group.
     */
    private void addToShoppingCart(ShoppingCartMo.Canteen canteenO) {
        mShoppingCartMo = ShoppingCartMo.getInstance();//初始化购物车列表
        mCanteens = mShoppingCartMo.getCanteens();

        //如果购物车列表不为空
        if (mCanteens != null && mCanteens.size() > 0) {
            // Taken once before the loops; the list only grows in the final step, after both loops
            // are done.
            int length = mCanteens.size();
            //遍历购物车列表，看是否有餐盒食堂和点的添加的相同
            for (int i = 0; i < length; i++) {
                ShoppingCartMo.Canteen canteen = mCanteens.get(i);
                // Group key check; for supply type 1 the group's date must be non-null to call
                // equals, and for type 2 the group's cook time must be non-null.
                if (canteenO.getCanteenId() == canteen.getCanteenId() && //同一类食堂
                        supplyType == canteen.getSupplyType() &&
                        ((supplyType == 1 && canteenO.getMealTypeId() == canteen.getMealTypeId() && canteenO.getDate().equals(canteen.getDate())) ||
                                ((supplyType == 2 && canteenO.getStr_cool_seltime().equals(canteen.getStr_cool_seltime())))
                        )
                ) {
                    //如果列表中的已经有了，则所有当前商家和当前食品包装的都一致了，而且是同一个购物车，只需要加对应的食品
                    //数量就行
                    for (int k = 0; k < canteen.getGoodses().size(); k++) {

                        ShoppingCartMo.Canteen.Goods canteenGoods = mCanteens.get(i).getGoodses().get(k);
                        // Matching goods id: one unit is added to the existing entry and the
                        // method ends.
                        if (canteenGoods.getGoodsId() == canteenO.getGoodses().get(0).getGoodsId()) {
                            Log.e("5", "购物车不为空，商品一样加数字");
                            canteenGoods.setAmount(canteenGoods.getAmount() + 1);
                            return;
                        }
                    }
                }
            }
            //经过上面也没有返回成功，则可能吃的是当前商家，但点的不是同一种食品想要添加
            //遍历购物车列表，看没有相同商家的
            for (int i = 0; i < length; i++) {
                // Second pass runs only when no group with this key already held the goods; the
                // same key test finds the group to which the new goods is appended.
                if ((canteenO.getCanteenId() == mCanteens.get(i).getCanteenId() && supplyType == mCanteens.get(i).getSupplyType())) {
                    Log.e("6", "购物车不为空，商品不一样加商品");
                    if ((supplyType == 1 && canteenO.getMealTypeId() == mCanteens.get(i).getMealTypeId() && canteenO.getDate().equals(mCanteens.get(i).getDate())) ||
                            (supplyType == 2 && canteenO.getStr_cool_seltime().equals(mCanteens.get(i).getStr_cool_seltime()))) {
                        //添加新商品到原有商家，时间，早中晚餐的购物车中
                        ShoppingCartMo.Canteen.Goods goodsO = canteenO.getGoodses().get(0);
                        ShoppingCartMo.Canteen.Goods goods = new ShoppingCartMo.Canteen.Goods();
                        goods.setAmount(1);
                        goods.setGoodsId(goodsO.getGoodsId());
                        goods.setGoodsName(goodsO.getGoodsName());
                        goods.setPrice(goodsO.getPrice());
                        goods.setVarietieId(goodsO.getVarietieId());
                        goods.setLogo(goodsO.getLogo());
                        // The goods is copied into a new Goods object with amount 1 rather than
                        // sharing the object from the passed group.
                        mCanteens.get(i).getGoodses().add(goods);//在原有时间餐盒购物车中的商家中添加新食品
                        return;
                    }
                }
            }
            Log.e("7", "购物车不为空，食堂不一样");
            //经过上面也没有返回成功，则是购物车列表中的商家没有当前餐盒的商家
            mCanteens.add(canteenO);//在原有的购物车列表中添加一个新的商家
        } else {
            Log.e("8", "购物车为空");
            // Empty cart: a fresh list is built from copies of the passed group's fields, and the
            // cook time comes from the adapter's field.
            mCanteens = new ArrayList<>();
            ShoppingCartMo.Canteen shoppingCartMoCanteen = new ShoppingCartMo.Canteen();
            List<ShoppingCartMo.Canteen.Goods> listGoods = new ArrayList<>();

            ShoppingCartMo.Canteen.Goods goods = new ShoppingCartMo.Canteen.Goods();
            ShoppingCartMo.Canteen.Goods goodsO = canteenO.getGoodses().get(0);
            goods.setGoodsName(goodsO.getGoodsName());
            goods.setGoodsId(goodsO.getGoodsId());
            goods.setPrice(goodsO.getPrice());
            goods.setAmount(1);
            goods.setVarietieId(goodsO.getVarietieId());
            goods.setLogo(goodsO.getLogo());

            listGoods.add(goods);
            shoppingCartMoCanteen.setGoodses(listGoods);

            shoppingCartMoCanteen.setCanteenName(canteenO.getCanteenName());
            shoppingCartMoCanteen.setCanteenId(canteenO.getCanteenId());
            shoppingCartMoCanteen.setCanteenType(canteenO.getCanteenType());
            shoppingCartMoCanteen.setCanteenAddress(canteenO.getCanteenAddress());
            shoppingCartMoCanteen.setDate(canteenO.getDate());
            shoppingCartMoCanteen.setMealTypeId(canteenO.getMealTypeId());
            shoppingCartMoCanteen.setMealType(canteenO.getMealType());
            shoppingCartMoCanteen.setLogo(canteenO.getLogo());
            shoppingCartMoCanteen.setSupplyType(supplyType);
            shoppingCartMoCanteen.setSigningAuthorization(canteenO.getSigningAuthorization());
            shoppingCartMoCanteen.setStr_cool_seltime(str_sel_time);
            mCanteens.add(shoppingCartMoCanteen);

            // Needed because getCanteens may have returned null; the non-empty branches change the
            // singleton's own list in place and need no set.
            mShoppingCartMo.setCanteens(mCanteens);
        }
    }
    /**
     * Matches groups with the same key as addToShoppingCart, so for type 1 mDate must be set before
     * any reduce click. Each call removes at most one unit, then returns.
     */
    private void reduceFromShoppingCart(CanteenMenu.GoodsInfoADTOsBean canteenO) {
        mShoppingCartMo = ShoppingCartMo.getInstance();//初始化购物车列表
        mCanteens = mShoppingCartMo.getCanteens();

        //如果购物车列表不为空
        if (mCanteens != null && mCanteens.size() > 0) {
            int length = mCanteens.size();
            //遍历购物车列表，看是否有餐盒对象和点的添加的相同
            for (int i = 0; i < length; i++) {
                ShoppingCartMo.Canteen canteen = mCanteens.get(i);
                //遍历到第i个购物车
                if (mCanteenId == canteen.getCanteenId() && //同一类食堂
                        supplyType == canteen.getSupplyType() &&
                        ((supplyType == 1 && mMealTypeId == canteen.getMealTypeId() && mDate.equals(canteen.getDate())) ||
                                ((supplyType == 2 && canteen.getStr_cool_seltime().equals(str_sel_time)))
                        )
                ){
                    //遍历第i个购物车的商品
                    for (int k = 0; k < canteen.getGoodses().size(); k++) {
                        ShoppingCartMo.Canteen.Goods canteenGoods = canteen.getGoodses().get(k);
                        //获得第k个商品
                        List<ShoppingCartMo.Canteen.Goods> canteenGoodsesLisT = mCanteens.get(i).getGoodses();

                        // Only the first goods with this id in the first matching group is
                        // handled, because each case below returns.
                        if (canteenGoods.getGoodsId() == canteenO.getId()) {
                            int goodscount = canteenGoods.getAmount();

                            // Last unit: if other goods remain, only this goods is removed; if it
                            // was the group's only goods, the whole group is removed along with
                            // its varieties. Example: a group with A x1 and B x2 loses A; a group
                            // with only A x1 disappears.
                            if(goodscount == 1){
                                if (canteenGoodsesLisT.size() > 1){
                                    canteenGoodsesLisT.remove(k);
                                    Log.e("购物车删除1","删除商品");
                                    return;
                                }else if (canteenGoodsesLisT.size() == 1){
                                    mCanteens.remove(i);
                                    Log.e("购物车删除2","删除食堂");
                                    return;
                                }
                            }else if (goodscount > 1){
                                canteenGoods.setAmount(goodscount-1);
                                Log.e("购物车删除3","减少数字");
                                Log.e("减少数字", new Gson().toJson(ShoppingCartMo.getInstance()));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no matching goods was changed, since every removal or decrement
        // returns earlier.
        Log.e("内部食堂减购物车", new Gson().toJson(ShoppingCartMo.getInstance()));
    }

    /**
     * Keeps a per-varietie unit count inside the group matching the current key. Example:
     * varieties [id 3 with amount 2]; adding a goods of varietie 3 gives amount 3, and a goods of
     * varietie 5 appends id 5 with amount 1. With no matching group nothing is recorded.
     */
    private void addVarietieToShoppingCart(CanteenMenu.GoodsInfoADTOsBean canteenO) {
        mShoppingCartMo = ShoppingCartMo.getInstance();//初始化购物车列表
        mCanteens = mShoppingCartMo.getCanteens();

        //如果购物车列表不为空
        if (mCanteens != null && mCanteens.size() > 0) {
            int length = mCanteens.size();
            //遍历购物车列表，看是否有餐盒商家和点的添加的相同
            for (int i = 0; i < length; i++) {
                ShoppingCartMo.Canteen canteen = mCanteens.get(i);
                if (mCanteenId == canteen.getCanteenId() && //同一类食堂
                        supplyType == canteen.getSupplyType() &&
                        ((supplyType == 1 && mMealTypeId == canteen.getMealTypeId() && mDate.equals(canteen.getDate())) ||
                                ((supplyType == 2 && canteen.getStr_cool_seltime().equals(str_sel_time)))
                        )) {
                    // A null or empty varieties list takes the else branch and is replaced by a
                    // new one-entry list.
                    if (canteen.getVarieties() != null && canteen.getVarieties().size() > 0) {
                        ShoppingCartMo.Canteen.Varietie varietie;
                        for (int j = 0; j < mCanteens.get(i).getVarieties().size(); j++) {
                            varietie = mCanteens.get(i).getVarieties().get(j);
                            if (varietie.getVarietieId() == canteenO.getVarietieId()) {
                                varietie.setAmount(varietie.getAmount() + 1);
                                Log.e("加品类数量", new Gson().toJson(mCanteens));
                                return;
                            }
                        }
                        //遍历之后发现没有相同的品类
                        varietie = new ShoppingCartMo.Canteen.Varietie();
                        varietie.setVarietieId(canteenO.getVarietieId());
                        varietie.setAmount(1);
                        mCanteens.get(i).getVarieties().add(varietie);
                        Log.e("新的品类对象", new Gson().toJson(mCanteens));
                        return;
                    } else {//没有品类对象列表，需要新建一个列表
                        List<ShoppingCartMo.Canteen.Varietie> varieties = new ArrayList<>();
                        ShoppingCartMo.Canteen.Varietie varietie = new ShoppingCartMo.Canteen.Varietie();
                        varietie.setVarietieId(canteenO.getVarietieId());
                        varietie.setAmount(1);
                        varieties.add(varietie);
                        (mCanteens.get(i)).setVarieties(varieties);
                        Log.e("新的品类数组", new Gson().toJson(mCanteens));
                    }
                    return;
                }
            }
        }
    }
    /**
     * Undoes one addVarietieToShoppingCart step in the group matching the current key: an amount
     * above 1 is decremented, and an amount of 1 or less removes the entry. The matching group
     * must have a non-null varieties list, which addVarietieToShoppingCart creates on the first
     * add.
     */
    private void reduceVarietieFromShoppingCart(CanteenMenu.GoodsInfoADTOsBean canteenO) {
        mShoppingCartMo = ShoppingCartMo.getInstance();//初始化购物车列表
        mCanteens = mShoppingCartMo.getCanteens();
        //如果购物车列表不为空
        if (mCanteens != null && mCanteens.size() > 0) {
            int length = mCanteens.size();
            //遍历购物车列表，看是否有餐盒商家和点的添加的相同
            for (int i = 0; i < length; i++) {
                ShoppingCartMo.Canteen canteen = mCanteens.get(i);
                if (mCanteenId == canteen.getCanteenId() && //同一类食堂
                        supplyType == canteen.getSupplyType() &&
                        ((supplyType == 1 && mMealTypeId == canteen.getMealTypeId() && mDate.equals(canteen.getDate())) ||
                                ((supplyType == 2 && canteen.getStr_cool_seltime().equals(str_sel_time)))
                        )
                ) {
                    // The loop keeps scanning after a removal, so the size and index shift seen
                    // later in the scan follow from that removal.
                    for (int k = 0; k < mCanteens.get(i).getVarieties().size(); k++) {
                        ShoppingCartMo.Canteen.Varietie varietie = mCanteens.get(i).getVarieties().get(k);
                            if (varietie.getVarietieId() == canteenO.getVarietieId()) {
                                int varietieamount = varietie.getAmount();
                                if (varietieamount > 1) {
                                    varietie.setAmount(varietieamount - 1);
                            }else {
                                mCanteens.get(i).getVarieties().remove(k);
                            }
                        }
                    }
                }
            }
            return;
        }
    }



    /**
     * Reads the shared mCounts, so callers set it from this row's bean just before calling; a
     * count of 0 hides the stepper with GONE.
     */
    private void showOrHideReduce(final FrameLayout reduce, final TextView counts, final CanteenMenu.GoodsInfoADTOsBean bean) {
        if (mCounts > 0) {
            reduce.setVisibility(View.VISIBLE);
            counts.setVisibility(View.VISIBLE);
            counts.setText(String.valueOf(mCounts));
        } else {
            reduce.setVisibility(View.GONE);
            counts.setVisibility(View.GONE);
        }
        // The bean keeps this count so the next click on the row starts from it; the next bind
        // replaces it with the amount in the cart.
        bean.setGoodsCounts(mCounts);
    }

    /**
     * 设置父布局和购物车
     *
     * @param parent   父容器
     * @param cartView 购物车
     */
    public void setParentAndCartView(RelativeLayout parent, View cartView) {
        // cartView must be non-null and contain a tv_amount view, because the lookup below reads
        // from it right away.
        this.parent = parent;
        this.cartView = cartView;
        mAmountMoney = (TextView) cartView.findViewById(R.id.tv_amount);
    }

    /**
     * Writes to the bean the amount of the first goods with the bean's id in the first group
     * matching the current key; any other outcome, including a null or empty cart, sets 0.
     */
    private void setGoodsCount(CanteenMenu.GoodsInfoADTOsBean bean) {
        mShoppingCartMo = ShoppingCartMo.getInstance();//初始化购物车列表
        mCanteens = mShoppingCartMo.getCanteens();

        //如果购物车列表不为空
        if (mCanteens != null && mCanteens.size() > 0) {
            int length = mCanteens.size();
            //遍历购物车列表，看是否有餐盒食堂和点的添加的相同
            for (int i = 0; i < length; i++) {
                ShoppingCartMo.Canteen canteen = mCanteens.get(i);
                // Same group key as the add and reduce paths, so after a key setter changes, rows
                // show only counts from the group for the new key.
                if (mCanteenId == canteen.getCanteenId() && //同一类食堂
                        canteen.getSupplyType() == supplyType &&
                        ((supplyType == 1 && mMealTypeId == canteen.getMealTypeId() && mDate.equals(canteen.getDate())) ||
                                ((supplyType == 2 && canteen.getStr_cool_seltime().equals(str_sel_time)))
                        )) {
                    for (int k = 0; k < mCanteens.get(i).getGoodses().size(); k++) {

                        ShoppingCartMo.Canteen.Goods canteenGoods = mCanteens.get(i).getGoodses().get(k);
                        if (canteenGoods.getGoodsId() == bean.getId()) {
                            bean.setGoodsCounts(canteenGoods.getAmount());
                            return;
                        }
                    }
                }
            }
            bean.setGoodsCounts(0);
        } else if (mCanteens != null && mCanteens.size() == 0) {
            bean.setGoodsCounts(0);
        } else {
            bean.setGoodsCounts(0);
        }
    }


    /**
     * 获取所有选中的总数
     *
     * @param canteens 需要计算的选中的总数的商品
     * @return 总数
     */
    private String getTotalMoney(List<ShoppingCartMo.Canteen> canteens) {
        // Sums price times amount for each goods in each selected group, using Arith for the
        // multiply and add, then formats the sum with DoubleFormatter and puts "¥ " in front.
        // Example: selected goods at 12.5 x2 and 3.0 x1 give 28.0 before formatting; a null or
        // empty list formats 0.0.
        String sTotalMoney;
        double dTotalMoney = 0.0;
        if (canteens != null && canteens.size() > 0) {
            int len = canteens.size();
            for (int i = 0; i < len; i++) {
                // Groups whose selected flag is false add nothing to the total.
                if (canteens.get(i).getSelected()) {
                    for (int j = 0; j < canteens.get(i).getGoodses().size(); j++) {
                        double price = canteens.get(i).getGoodses().get(j).getPrice();
                        int amount = canteens.get(i).getGoodses().get(j).getAmount();
                        double subTotalMoney = Arith.mul(price, amount);
                        dTotalMoney = Arith.add(dTotalMoney, subTotalMoney);
                    }
                }
            }
            String temp = DoubleFormatter.format(dTotalMoney);
            sTotalMoney = "¥ " + temp;
        } else {
            sTotalMoney = "¥ " + DoubleFormatter.format(dTotalMoney);
        }
        return sTotalMoney;
    }

    /**
     * Part of the group key; set before binding so rows read counts from the right group.
     */
    public void setCanteenId(long canteenId) {
        mCanteenId = canteenId;
    }

    public void setMealTypeId(int mealTypeId) {
        mMealTypeId = mealTypeId;
    }

    /**
     * Part of the key for supply type 1 and compared with equals, so it must be non-null before a
     * click or bind when supplyType is 1.
     */
    public void setDate(String date) {
        mDate = date;
    }

    /**
     * 设置食堂名字
     *
     * @param canteenName
     */
    public void setCanteenName(String canteenName) {
        // Copied only into a group that is newly created on add; existing groups keep their stored
        // name.
        mCanteenName = canteenName;
    }

    /**
     * 设置食堂地址
     *
     * @param canteenAddress
     */
    public void setCanteenAddress(String canteenAddress) {
        mCanteenAddress = canteenAddress;
    }

    /**
     * 设置餐盒所属早中晚餐
     *
     * @param mealType 早中晚餐
     */
    public void setMealType(String mealType) {
        mMealType = mealType;
    }

    /**
     * 设置食堂类型
     *
     * @param canteenType
     */
    public void setCanteenType(int canteenType) {
        mCanteenType = canteenType;
    }

    /**
     * 设置商家logo
     *
     * @param logo
     */
    public void setLogo(String logo) {
        mLogo = logo;
    }

    /**
     * Like the other display fields, copied only into groups created on add.
     */
    public void setSigningAuthorization(int signingAuthorization) {
        this.signingAuthorization = signingAuthorization;
    }

    /**
     * Sets the supply type 2 group key; a null or empty value blocks adds for that type.
     */
    public void setCookTime(String str_sel_time){
        this.str_sel_time = str_sel_time;
    }
    public String getCookTime() {
        // Returns an empty string instead of null when no time has been set.
        return str_sel_time==null? "":str_sel_time;
    }
}
