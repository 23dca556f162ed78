/*
 * Turns the cart singleton into the fragment's flat list and totals, and asks the server whether a
 * discount applies. showShoppingCart fixes the order: the view first rebuilds its list through
 * processData, then the totals are computed from the raw canteens, and then http_getDerateType
 * reads back the view's list, so it sees the rows that were just built. This class keeps only the
 * view and the keys of requests registered with RxApiManager, which cancelRequests cancels. The
 * cart itself lives in ShoppingCartMo and is read fresh on every call.
 */
package com.hd.kzs.check.shoppingcart.presenter;

import com.google.gson.Gson;
import com.hd.kzs.check.confirmorder.model.DerateRowMo;
import com.hd.kzs.check.confirmorder.model.DerateTypeMo;
import com.hd.kzs.check.confirmorder.model.DerateTypeParmars;
import com.hd.kzs.check.shoppingcart.ShoppingCartContract;
import com.hd.kzs.check.shoppingcart.model.CanteenMo;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 购物车 Presenter: 读取购物车单例, 转成列表数据, 计算总价, 清空购物车, 查询满减
 */
public class ShoppingCartPresenter implements ShoppingCartContract.IShoppingCartPresenter {

    /**
     * Keys of requests handed to RxApiManager. One entry is appended for each discount query, so
     * the same key can appear several times.
     */
    private List<String> keys = new ArrayList<>();
    private ShoppingCartContract.IShoppingCartView mIShoppingCartView;

    public ShoppingCartPresenter(ShoppingCartContract.IShoppingCartView iShoppingCartView) {
        mIShoppingCartView = iShoppingCartView;
    }

    @Override
    public void start() {
        showShoppingCart();
    }

    @Override
    public void showShoppingCart() {
        // Read from the singleton on every call, so changes made on other screens appear when the
        // cart is shown again.
        List<ShoppingCartMo.Canteen> canteens = ShoppingCartMo.getInstance().getCanteens();
        // This must run before http_getDerateType: the list returned by getListData is refilled
        // here, and the query reads selection from it.
        mIShoppingCartView.notifyDataSetChanged(canteens);
        // Totals come from the canteens themselves, not the flat rows, so selection is judged per
        // canteen.
        showTotalMoney(canteens);
        http_getDerateType(mIShoppingCartView.getListData());
    }

    /**
     * 将购物车数据转化为无层次的List: 每家食堂一行(商品名为空), 后面跟着它的商品行
     */
    @Override
    public List<CanteenMo> processData(List<ShoppingCartMo.Canteen> canteens) {
        List<CanteenMo> canteenMos = new ArrayList<>();
        // A null cart, as left by clearShoppingCart, gives an empty list, which the fragment shows
        // as the empty state.
        if (canteens != null) {
            for (int i = 0; i < canteens.size(); i++) {
                ShoppingCartMo.Canteen canteen = canteens.get(i); // 食堂
                // Header row for the canteen. Only this row carries the selection, logo and
                // canteen type; goods rows leave them unset.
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
                canteenMo.setSigningAuthorization(canteen.getSigningAuthorization());
                canteenMos.add(canteenMo);
                // Goods rows copy the canteen's id, date, meal type and supply fields, so a goods
                // row holds its canteen data without the header. Example: two canteens with 2 and
                // 1 goods give 5 rows: header, goods, goods, header, goods.
                for (int k = 0; k < canteen.getGoodses().size(); k++) {
                    ShoppingCartMo.Canteen.Goods goods = canteen.getGoodses().get(k); // 商品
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
                    canteenMo1.setSigningAuthorization(canteen.getSigningAuthorization());
                    canteenMo1.setSel_cook_seltime(canteen.getStr_cool_seltime());
                    canteenMos.add(canteenMo1);
                }
            }
        }
        return canteenMos;
    }

    /**
     * 计算选中食堂的总金额("¥ x.xx")和总份数
     */
    @Override
    public void showTotalMoney(List<ShoppingCartMo.Canteen> canteens) {
        // Example: a selected canteen holding 2 × 12.5 and 1 × 3 gives totalMoney 28 and
        // totalAmount 3. An unselected canteen adds nothing, and null or empty input gives 0 and
        // 0.
        double totalMoney = 0;
        int totalAmount = 0;
        if (canteens != null) {
            for (int i = 0; i < canteens.size(); i++) {
                if (canteens.get(i).getSelected()) {
                    for (int k = 0; k < canteens.get(i).getGoodses().size(); k++) {
                        double price = canteens.get(i).getGoodses().get(k).getPrice();
                        int amount = canteens.get(i).getGoodses().get(k).getAmount();
                        // Price times amount, added up through Arith's mul and add instead of the
                        // plain double operators.
                        totalMoney = Arith.add(totalMoney, Arith.mul(price, amount));
                        totalAmount += amount;
                    }
                }
            }
        }
        // The fragment stores both strings. goCheck compares the amount with "0" to block
        // checkout, so it must stay a plain integer string.
        mIShoppingCartView.showTotalMoney("¥ " + DoubleFormatter.format(totalMoney));
        mIShoppingCartView.showAmount(String.valueOf(totalAmount));
    }

    @Override
    public void clearShoppingCart() {
        // The singleton is emptied first, so the next showShoppingCart or processData call finds
        // no canteens.
        ShoppingCartMo.getInstance().setCanteens(null);
        mIShoppingCartView.clearShoppingCart();
    }

    /**
     * 查询所选食堂的满减类型, 成功后交给View显示满减提示
     */
    @Override
    public void http_getDerateType(List<CanteenMo> listData) {
        // Example: two selected header rows of canteen 7 (say for different meals) and an
        // unselected canteen 9 give [7]. Goods rows are skipped because their goods name is set.
        List<Long> canteenIds = new ArrayList<>();
        if (listData != null) {
            for (CanteenMo canteenMo : listData) {
                // 只看食堂行(商品名为空)且选中的, 每个食堂id只发一次
                if (canteenMo.getGoodsName().isEmpty() && canteenMo.getSelected()
                        && !canteenIds.contains(canteenMo.getCanteenId())) {
                    canteenIds.add(canteenMo.getCanteenId());
                }
            }
        }
        if (canteenIds.isEmpty()) {
            // 没有选中的食堂: 没有满减, 还没回来的查询也不再显示
            RxApiManager.get().cancel("shoppingCartDerateType");
            // rows is filled so that showBalance can call getRows() on this locally built answer
            // just as it does on a server answer.
            DerateTypeMo none = new DerateTypeMo();
            none.setRows(new DerateRowMo());
            mIShoppingCartView.showBalance(none);
            return;
        }
        // Precondition: a UserInfoMo has been stored, because its fields are read here without a
        // null check.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        DerateTypeParmars derateTypeParmars = new DerateTypeParmars();
        derateTypeParmars.setMobilephone(userInfoMo.getMobilephone());
        derateTypeParmars.setUserId(userInfoMo.getId());
        derateTypeParmars.setUserToken(userInfoMo.getUserToken());
        derateTypeParmars.setVersion(TelephoneUtil.getVersionName());
        derateTypeParmars.setCanteenIds(canteenIds);
        // The request runs on the io scheduler and onSuccess is delivered on the Android main
        // thread, where the view may be touched. The subscriber is also given the request as Gson
        // JSON.
        Subscription subscription = NetWork.getApi().getDerateType(derateTypeParmars)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<DerateTypeMo>() {
                    @Override
                    public void onSuccess(DerateTypeMo derateTypeMo) {
                        // Any other status, or a missing rows object, leaves the discount bar as
                        // it was, since the view is not called.
                        if (derateTypeMo.getStatusCode() == 200 && derateTypeMo.getRows() != null) {
                            mIShoppingCartView.showBalance(derateTypeMo);
                        }
                    }

                    // This listener does nothing on failure, so the discount bar keeps its last
                    // state.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                }, new Gson().toJson(derateTypeParmars)));
        // The fixed key lets the empty-selection branch and cancelRequests cancel this query by
        // name.
        RxApiManager.get().add("shoppingCartDerateType", subscription);
        keys.add("shoppingCartDerateType");
    }

    @Override
    public void cancelRequests() {
        // Called from the fragment's onStop, it cancels every key collected so far.
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    public void showLoading() {
        mIShoppingCartView.showLoading();
    }

    @Override
    public void hideLoading() {
        mIShoppingCartView.hideLoading();
    }
}
