/*
 * Drives the order confirmation screen. It turns the selected canteens of the shared shopping cart
 * into display rows, fetches discount and signing-quota data, and submits the order. goCheck and
 * goSignCheck both lead into commitOrderHttp, which builds the request with createParms. After the
 * server returns order numbers, it removes the ordered canteens from the cart and hands off to a
 * payment route: the password prompt, Alipay, WeChat, or signPay for signed-bill orders. The cart
 * object is changed in place, so its selected flags must still line up with the per-row arrays and
 * maps the view passes in when an order is built.
 */
package com.hd.kzs.check.confirmorder.presenter;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hd.kzs.check.confirmorder.ConfirmOrderContract;
import com.hd.kzs.check.confirmorder.model.BalancePayMo;
import com.hd.kzs.check.confirmorder.model.BalancePayParms;
import com.hd.kzs.check.confirmorder.model.CommitOrderMo;
import com.hd.kzs.check.confirmorder.model.CommitOrderParms;
import com.hd.kzs.check.confirmorder.model.CommitSignParms;
import com.hd.kzs.check.confirmorder.model.ConfirmOrder;
import com.hd.kzs.check.confirmorder.model.DerateTypeMo;
import com.hd.kzs.check.confirmorder.model.DerateTypeParmars;
import com.hd.kzs.check.confirmorder.model.StatusManagerParms;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.common.model.AddExcepInfoParams;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.mine.model.UserSignParams;
import com.hd.kzs.orders.comment.model.ShopCommentParams;
import com.hd.kzs.util.alipay.AlipayListener;
import com.hd.kzs.util.alipay.AlipayTool;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.ExcepUploadUtil;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.sputils.encryption.MD5Util;
import com.hd.kzs.util.toast.Toast;
import com.hd.kzs.util.wxpay.Constants;
import com.hd.kzs.util.wxpay.WechatPayTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the confirm-order contract. Network work runs on the io scheduler, and every
 * callback runs on the Android main thread, so view calls here need no extra thread switching.
 */
public class ConfirmOrderPresenter implements ConfirmOrderContract.IConfirmOrderPresenter {
    /**
     * Snapshot of the logged-in user taken once in the constructor. It supplies the token and
     * phone for the quota and commit requests, while other methods read a fresh copy from
     * SharedInfo.
     */
    private UserInfoMo mUserInfo;
    private ShoppingCartMo mShoppingCartMo;
    private ConfirmOrderContract.IConfirmOrderView mIConfirmOrderView;
    /**
     * Last commit request built. createParms reassigns it, and commitOrderHttp serializes it for
     * the subscriber's log payload.
     */
    private CommitOrderParms parms;
    /**
     * Every key passed to RxApiManager is appended here, and repeat calls append it again.
     * cancelRequests walks this whole list.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * Payment channel of the latest commit, written by createParms and read in the commit success
     * callback to pick the payment route.
     */
    private int mPayChannel;
    /**
     * Display rows, one per selected canteen. It stays null until start finds a non-null canteen
     * list, and the quota callback checks for that before refreshing.
     */
    private List<ConfirmOrder> mData;
    private Activity mActivity;

    /**
     * Keeps the view, the shared cart object and the activity. The activity is later handed to the
     * Alipay and WeChat tools.
     */
    public ConfirmOrderPresenter(ConfirmOrderContract.IConfirmOrderView mIConfirmOrderView, ShoppingCartMo mShoppingCartMo, Activity activity) {
        this.mIConfirmOrderView = mIConfirmOrderView;
        this.mShoppingCartMo = mShoppingCartMo;
        mActivity = activity;
        mUserInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
    }


    /**
     * Builds rows only from canteens whose selected flag is set, keeping cart order. Row k is
     * therefore the k-th selected canteen, which is the same position createParms uses for the
     * view's arrays and maps. The discount and quota requests are sent whether or not any rows
     * were built.
     */
    @Override
    public void start() {
        if (mShoppingCartMo.getCanteens() != null) {

            mData = new ArrayList<>();

            for (int i = 0; i < mShoppingCartMo.getCanteens().size(); i++) {
                boolean isSelected = mShoppingCartMo.getCanteens().get(i).getSelected();
                ShoppingCartMo.Canteen canteen = mShoppingCartMo.getCanteens().get(i);
                if (isSelected) {
                    ConfirmOrder confirmOrder = new ConfirmOrder();
                    confirmOrder.setCanteenName(canteen.getCanteenName());
                    // Every row gets the same fixed sign label, whatever the canteen's supply
                    // type.
                    confirmOrder.setCanteenSign("食堂用餐");
                    confirmOrder.setDate(canteen.getDate());
                    confirmOrder.setAddress(canteen.getCanteenAddress());
                    confirmOrder.setCanteenType(canteen.getCanteenType());
                    confirmOrder.setMealType(canteen.getMealType());
                    confirmOrder.setLogo(canteen.getLogo());
                    confirmOrder.setSupplyType(canteen.getSupplyType());
                    confirmOrder.setSigningAuthorization(canteen.getSigningAuthorization());
                    // The cart's str_cool_seltime value is copied into the row's str_cook_seltime
                    // field.
                    confirmOrder.setStr_cook_seltime(canteen.getStr_cool_seltime());
                    List<ConfirmOrder.Goods> goodses = new ArrayList<>();

                    List<ShoppingCartMo.Canteen.Goods> cartGoodsList = mShoppingCartMo.getCanteens().get(i).getGoodses();
                    // Only name, amount, price and image are copied for display. Goods ids are not
                    // needed until createParms builds the request.
                    for (int k = 0; k < cartGoodsList.size(); k++) {
                        ShoppingCartMo.Canteen.Goods cartGoods = mShoppingCartMo.getCanteens().get(i).getGoodses().get(k);
                        ConfirmOrder.Goods goods = new ConfirmOrder.Goods();
                        goods.setGoodsName(cartGoods.getGoodsName());
                        goods.setGoodsAmount(cartGoods.getAmount());
                        goods.setPrice(cartGoods.getPrice());
                        goods.setGoodsImg(cartGoods.getLogo());
                        goodses.add(goods);
                    }
                    confirmOrder.setGoodses(goodses);
                    mData.add(confirmOrder);
                }
            }

            // The view is refreshed once with the full list. If nothing is selected, it receives
            // an empty list rather than null.
            mIConfirmOrderView.notifyDataSetChanged(mData);
        }

        getDerateType();
        getSigningQuota();
    }

    /**
     * 签单额度(本月剩余), 签单选择按它计算; 取回后刷新列表
     */
    private void getSigningQuota() {
        // The quota request uses the constructor's user snapshot rather than rereading SharedInfo.
        UserSignParams signParams = new UserSignParams();
        signParams.setUserToken(mUserInfo.getUserToken());
        signParams.setUserId(mUserInfo.getId());
        signParams.setMobilephone(mUserInfo.getMobilephone());
        signParams.setVersion(TelephoneUtil.getVersionName());
        Subscription subscription = NetWork.getApi().getSigningQuota(signParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<SigningMo>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<SigningMo>() {
                    @Override
                    public void onSuccess(SigningMo signingMo) {
                        // The quota is stored in SharedInfo instead of being handed to the view.
                        // Redrawing the existing rows is the only signal that it changed, and that
                        // happens only when start has built them.
                        SharedInfo.getInstance().setValue(SigningMo.class, signingMo);
                        if (mData != null) {
                            mIConfirmOrderView.notifyDataSetChanged(mData);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }, new Gson().toJson(signParams)));
        RxApiManager.get().add("getSigningQuota", subscription);
        keys.add("getSigningQuota");
    }

    /**
     * Requests discount information for the selected canteens and passes it to showBalance. The
     * user is reread from SharedInfo here rather than taken from mUserInfo.
     */
    private void getDerateType() {

        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        DerateTypeParmars derateTypeParmars = new DerateTypeParmars();
        derateTypeParmars.setMobilephone(userInfoMo.getMobilephone());
        derateTypeParmars.setUserId(userInfoMo.getId());
        derateTypeParmars.setUserToken(userInfoMo.getUserToken());
        derateTypeParmars.setVersion(TelephoneUtil.getVersionName());

        List<Long> canteenIds = new ArrayList<>();
        // The same selected-flag filter as start, so the ids match the displayed rows.
        for (int i = 0; i < mShoppingCartMo.getCanteens().size(); i++) {
            boolean isSelected = mShoppingCartMo.getCanteens().get(i).getSelected();
            ShoppingCartMo.Canteen canteen = mShoppingCartMo.getCanteens().get(i);
            if (isSelected) {
                canteenIds.add(canteen.getCanteenId());
            }
        }
        // Each canteen id is sent only once
        List<Long> newList = new ArrayList<>();
        // Keeps first-seen order. Example: selected canteens with ids 5, 7 and 5 produce [5, 7].
        // contains is a linear scan, which is fine for a cart-sized list.
        for (Long cd : canteenIds) {
            if (!newList.contains(cd)) {
                newList.add(cd);
            }
        }

        derateTypeParmars.setCanteenIds(newList);
        Subscription subscription = NetWork.getApi().getDerateType(derateTypeParmars)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<DerateTypeMo>() {
                                                    @Override
                                                    public void onSuccess(DerateTypeMo responseBean) {
                                                        // Only a 200 status updates the view. Any other
                                                        // status leaves the screen as it was, with no
                                                        // message.
                                                        if (responseBean.getStatusCode() == 200) {

                                                            mIConfirmOrderView.showBalance(responseBean);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable e) {

                                                    }
                                                },
                        new Gson().toJson(derateTypeParmars)));

        RxApiManager.get().add("getDerateType", subscription);
        keys.add("getDerateType");

    }


    /**
     * Ordinary checkout. isSign is false, so payment goes by channel, while hasSign from the view
     * is forwarded only to createParms.
     */
    @Override
    public void goCheck(int payChannel, String payPassword, HashMap<Integer, String> remarks, HashMap<Integer, Integer> eatNumbers, boolean[] isSingingList, boolean hasSign, String[] price) {
        commitOrderHttp(payChannel, payPassword, remarks, eatNumbers, isSingingList, false, hasSign, price);

    }

    /**
     * Signed-bill checkout. Both isSign and hasSign are true, so after the commit the order
     * numbers and this password go to signPay instead of a payment channel.
     */
    @Override
    public void goSignCheck(int payChannel, String payPassword, HashMap<Integer, String> remarks, HashMap<Integer, Integer> eatNumbers, boolean[] isSingingList, String[] price) {
        commitOrderHttp(payChannel, payPassword, remarks, eatNumbers, isSingingList, true, true, price);

    }


    /**
     * Reached after the Alipay listener reports a finished payment. Whether the status request
     * succeeds or fails, the view moves to the order screen, with true only on success.
     */
    @Override
    public void setOrderState(final String orderNo) {
        showLoading();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        StatusManagerParms statusManagerParms = new StatusManagerParms();
        statusManagerParms.setUserToken(userInfoMo.getUserToken());
        statusManagerParms.setOrderNo(orderNo);
        statusManagerParms.setVersion(TelephoneUtil.getVersionName());
        statusManagerParms.setUserId(userInfoMo.getId());
        statusManagerParms.setMobilephone(userInfoMo.getMobilephone());
        // Version is assigned a second time with the same value, so the request content does not
        // change.
        statusManagerParms.setVersion(TelephoneUtil.getVersionName());
        Subscription subscription = NetWork.getApi().setStatusManager(statusManagerParms).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<BalancePayMo>() {
                                                  @Override
                                                  public void onSuccess(BalancePayMo signingMo) {
                                                      Log.i("ysh", "信息更改成功");
                                                      mIConfirmOrderView.toOrdersActivity(orderNo, true);
                                                  }

                                                  @Override
                                                  public void onFailure(Throwable e) {
                                                      Log.i("ysh", "信息更改失败");
                                                      mIConfirmOrderView.toOrdersActivity(orderNo, false);
                                                  }
                                              },
                        new Gson().toJson(statusManagerParms)));

        // Registered under its own key so cancelRequests can stop it along with the other tracked
        // calls.
        RxApiManager.get().add("stateOrder", subscription);
        keys.add("stateOrder");

    }


    @Override
    public void http_getTime(TextView floatCoolTime, ImageView mSelSignBillIv, ViewHolder viewHolder, ConfirmOrder confirmOrder, TextView totalMoneyTv, TextView signMoneyTv) {


    }


    /**
     * Shows loading, builds and completes the request, then submits it. On success it removes the
     * ordered canteens from the cart, clears the cart tab and starts the payment route. payChannel
     * chooses the route unless isSign is true.
     */
    private void commitOrderHttp(int payChannel, String paypass, HashMap<Integer, String> remarks, HashMap<Integer, Integer> eatNumbers, boolean[] isSingingList, final boolean isSign, boolean hasSign, String[] price) {
        showLoading();
        // createParms also stores payChannel in mPayChannel, which the success callback below
        // reads.
        parms = createParms(payChannel, remarks, eatNumbers, isSingingList, hasSign, price);
        // These top-level fields are set after createParms, so they overwrite any values it set.
        // payModel here is the channel as an int, while each order's own payModel is set only for
        // channel 9.
        parms.setVersion(TelephoneUtil.getVersionName());
        parms.setMobilephone(mUserInfo.getMobilephone());
        parms.setUserToken(mUserInfo.getUserToken());
        parms.setPayModel(payChannel);

        Subscription subscription = NetWork.getApi().commitOrder(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CommitOrderMo>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<CommitOrderMo>() {
                                                    @Override
                                                    public void onSuccess(final CommitOrderMo commitOrderMo) {
                                                        // Loading is hidden before any payment starts, so
                                                        // each payment route shows its own progress.
                                                        hideLoading();
                                                        // The derate total is shown as received, with no
                                                        // rounding, and only when it is positive.
                                                        if (commitOrderMo.getTotalDerateMoney() > 0) {
                                                            Toast.showToast("该订单已优惠" + commitOrderMo.getTotalDerateMoney() + "元");
                                                        }
                                                        // Ordered canteens leave the shopping cart
                                                        for (int i = mShoppingCartMo.getCanteens().size() - 1; i >= 0; i--) {
                                                            // Walking from the end keeps removals from shifting
                                                            // indexes not yet visited. With selected canteens at
                                                            // 0 and 1, a forward loop would remove 0, move the
                                                            // old 1 into slot 0 and skip it.
                                                            if (mShoppingCartMo.getCanteens().get(i).getSelected()) {
                                                                mShoppingCartMo.getCanteens().remove(i);
                                                            }
                                                        }

                                                        mIConfirmOrderView.clearTabShoppingCart();
                                                        // Signed-bill orders skip the channel branches. Any
                                                        // channel other than 1, 2 or 3, including 9, starts
                                                        // no payment here.
                                                        if (!isSign) {
                                                            if (mPayChannel == 1) {


                                                                // Balance payment continues through the view's
                                                                // password prompt, which receives the whole commit
                                                                // result.
                                                                mIConfirmOrderView.showPayPass(commitOrderMo);
                                                            } else if (mPayChannel == 2) {
                                                                // The server's orderInfo string is passed unchanged
                                                                // to the Alipay tool.
                                                                String orderInfo = commitOrderMo.getOrderInfo();
                                                                AlipayTool alipayTool = new AlipayTool(mActivity);
                                                                alipayTool.alipay(orderInfo);
                                                                alipayTool.setAlipayListener(new AlipayListener() {

                                                                    @Override
                                                                    public void payFinish(String resultCode, String resultMessge) {
                                                                        // The event is posted on every finish, whatever
                                                                        // resultCode holds, and the order state update
                                                                        // follows.
                                                                        EventBus.getDefault().post(new ShopCommentParams());
                                                                        Log.i("ysh", "resultMessge" + resultMessge);
                                                                        Log.i("resultCode", "resultCode" + resultCode);
                                                                        // Only the last order number is used. With orderNos
                                                                        // [A, B, C], setOrderState receives C.
                                                                        setOrderState(commitOrderMo.getOrderNos().get((commitOrderMo.getOrderNos().size() - 1)));


                                                                    }

                                                                    @Override
                                                                    public void unPay() {
                                                                        // When payment is abandoned, the view still moves to
                                                                        // the order screen for the last order, with false.
                                                                        mIConfirmOrderView.toOrdersActivity(commitOrderMo.getOrderNos().get((commitOrderMo.getOrderNos().size() - 1)), false);
                                                                    }
                                                                });

                                                            } else if (mPayChannel == 3) {
                                                                // A process-wide static flag is reset before WeChat
                                                                // pay starts.
                                                                com.hd.kzs.util.wxpay.Constants.From = 0;
                                                                String orderInfo = commitOrderMo.getOrderInfo();
                                                                try {
                                                                    // orderInfo is parsed as JSON. optString returns an
                                                                    // empty string for any missing key instead of
                                                                    // throwing.
                                                                    JSONObject jsonObject = new JSONObject(orderInfo);
                                                                    // The WeChat pay fields are written into static
                                                                    // Constants fields. WechatPayTool is initialized and
                                                                    // called only after all six are set.
                                                                    Constants.APPID = jsonObject.optString("appid");
                                                                    Constants.PARTNERID = jsonObject.optString("partnerid");
                                                                    Constants.SIGN = jsonObject.optString("sign");
                                                                    Constants.TIMESTAMP = jsonObject.optString("timestamp");
                                                                    Constants.NONCESTR = jsonObject.optString("noncestr");
                                                                    Constants.PREPAYID = jsonObject.optString("prepayid");


                                                                    WechatPayTool.getInstance().init(mActivity);
                                                                    WechatPayTool.getInstance().pay();
                                                                    // The last order number is kept in a static field,
                                                                    // because the WeChat result does not come back
                                                                    // through this callback.
                                                                    com.hd.kzs.common.Constants.orderNo = commitOrderMo.getOrderNos().get((commitOrderMo.getOrderNos().size() - 1));

                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }
                                                        } else {
                                                            // The password given to goSignCheck is passed
                                                            // through unhashed, and signPay hashes it.
                                                            List<String> orderNos = commitOrderMo.getOrderNos();
                                                            signPay(orderNos, paypass);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable e) {
                                                        // On failure the cart is left as it was, because
                                                        // canteens are removed only in onSuccess.
                                                        hideLoading();
                                                    }
                                                },
                        new Gson().toJson(parms)));

        RxApiManager.get().add("commitOrder", subscription);
        keys.add("commitOrder");

    }


    /**
     * Builds one order entry per selected canteen, in cart order, each with its goods list. If the
     * canteen list is null, it returns the parms field unchanged.
     */
    private CommitOrderParms createParms(int payChannel, HashMap<Integer, String> remarks, HashMap<Integer, Integer> eatNumbers, boolean[] isSingingList, boolean hasSign, String[] price) {
        mPayChannel = payChannel;
        if (mShoppingCartMo.getCanteens() != null) {
            parms = new CommitOrderParms();
            UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
            // Order type is always 1 for requests built here.
            parms.setOrderType(1);
            parms.setId(userInfoMo.getId());
            parms.setUserToken(userInfoMo.getUserToken());
            List<CommitOrderParms.OrderParamsBean> orderList = new ArrayList<>();
            for (int i = 0; i < mShoppingCartMo.getCanteens().size(); i++) {
                boolean isSelected = mShoppingCartMo.getCanteens().get(i).getSelected();
                ShoppingCartMo.Canteen canteen = mShoppingCartMo.getCanteens().get(i);
                // Worked position example: with canteens [A unselected, B selected, C selected], B
                // uses position 0 and C uses position 1, so C reads isSingingList[1], price[1],
                // remarks.get(1) and eatNumbers.get(1). Arrays shorter than the number of selected
                // canteens would throw.
                if (isSelected) {
                    int selectedPosition = orderList.size(); // 确认页的数组和Map按选中食堂的位置存放
                    CommitOrderParms.OrderParamsBean order = new CommitOrderParms.OrderParamsBean();
                    order.setSupplyType(canteen.getSupplyType());
                    // Signing is sent as 1 or 0. A signing amount is added only for signing
                    // canteens, parsed from the view's price string by DoubleFormatter.forDouble.
                    order.setSigningAuthorization(isSingingList[selectedPosition] ? 1 : 0);
                    if (isSingingList[selectedPosition]) {
                        order.setSigningMoney(DoubleFormatter.forDouble(price[selectedPosition]));
                    }
                    // Supply type 2 sends the chosen eat time and any tableware count, including
                    // 0. Other types send the canteen date and only a positive count, so
                    // eatNumbers {0: 0} sets nothing for them.
                    if (canteen.getSupplyType() == 2) {
                        order.setEatTime(mShoppingCartMo.getCanteens().get(i).getStr_cool_seltime());
                        if (eatNumbers.containsKey(selectedPosition)) {
                            order.setTablewareNum(eatNumbers.get(selectedPosition));
                        }
                    } else {
                        order.setOrderTime(canteen.getDate());
                        if ((eatNumbers.containsKey(selectedPosition)) && (eatNumbers.get(selectedPosition) > 0))
                            order.setTablewareNum(eatNumbers.get(selectedPosition));

                    }

                    // The per-order pay model is the string "9" only for channel 9. Every other
                    // channel sends null.
                    if (payChannel == 9) {
                        order.setPayModel("9");
                    } else {
                        order.setPayModel(null);
                    }


                    order.setCanteenId(canteen.getCanteenId());
                    order.setCanteenName(canteen.getCanteenName());
                    // Only supply type 1 sends the meal type id as the supply category.
                    if (canteen.getSupplyType() == 1) {
                        order.setSupplyCategoryId(canteen.getMealTypeId());
                    }
                    // A remark is sent only when the view stored one for this position.
                    if (remarks.containsKey(selectedPosition)) {
                        order.setRemark(remarks.get(selectedPosition));
                    }
                    List<CommitOrderParms.OrderParamsBean.OrderGoodsItemParamsBean> goodsList = new ArrayList<>();
                    // Goods are copied with their id, which the display rows in start do not
                    // carry.
                    for (int k = 0; k < canteen.getGoodses().size(); k++) {

                        ShoppingCartMo.Canteen.Goods cartGoods = mShoppingCartMo.getCanteens().get(i).getGoodses().get(k);
                        CommitOrderParms.OrderParamsBean.OrderGoodsItemParamsBean goods = new CommitOrderParms.OrderParamsBean.OrderGoodsItemParamsBean();
                        goods.setGoodsId(cartGoods.getGoodsId());
                        goods.setGoodsName(cartGoods.getGoodsName());
                        goods.setGoodsNum(cartGoods.getAmount());
                        goods.setGoodsPrice(cartGoods.getPrice());
                        goodsList.add(goods);
                    }
                    order.setOrderGoodsItemParams(goodsList);
                    orderList.add(order);
                }
            }
            parms.setOrderParams(orderList);

        }
        return parms;
    }

    /**
     * Pays signed-bill orders with the hashed password. It uses a plain Subscriber without
     * HttpFunc, so status codes arrive in onNext, and this request is not added to keys.
     */
    private void signPay(final List<String> orderNos, String payPassword) {
        showLoading();

        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        final CommitSignParms balancePayParms = new CommitSignParms();
        balancePayParms.setVersion(TelephoneUtil.getVersionName());
        balancePayParms.setId(userInfoMo.getId());
        balancePayParms.setMobilephone(userInfoMo.getMobilephone());
        balancePayParms.setOrderNos(orderNos);
        // The password is MD5-hashed before it is placed in the request.
        balancePayParms.setPayPassword(MD5Util.getMD5Str(payPassword));
        balancePayParms.setUserToken(userInfoMo.getUserToken());

        NetWork.getApi().setPaySigning(balancePayParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BalancePayMo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On error the user still lands on the order screen for the last order number,
                    // and the request JSON plus the dumped throwable are uploaded as an exception
                    // report.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Toast.showToast("签单支付失败");
                        mIConfirmOrderView.toOrdersActivity(orderNos.get(orderNos.size() - 1), false);
                        AddExcepInfoParams<BalancePayParms> addExcepInfoParams = new AddExcepInfoParams<>();
                        addExcepInfoParams.setInputParam(new Gson().toJson(balancePayParms));
                        addExcepInfoParams.setExcepInfoText(ExcepUploadUtil.newInstance().dumpThrowable(e));
                        ExcepUploadUtil.newInstance().uploadInterfaceExcep(addExcepInfoParams);
                    }

                    @Override
                    public void onNext(BalancePayMo balancePayMo) {
                        hideLoading();
                        // 200 shows success, moves to orders and posts the event. 701 is the only
                        // code that opens the recharge screen. 705 and every other code show the
                        // server's desc and move to orders.
                        if (balancePayMo.getStatusCode() == 200) {
                            Toast.showToast("支付成功");
                            mIConfirmOrderView.toOrdersActivity(orderNos.get(orderNos.size() - 1), false);
                            EventBus.getDefault().post(new ShopCommentParams());
                        } else if (balancePayMo.getStatusCode() == 701) {
                            Toast.showToast(balancePayMo.getDesc());
                            mIConfirmOrderView.toRechargeActivity();
                        } else if (balancePayMo.getStatusCode() == 705) {
                            Toast.showToast(balancePayMo.getDesc());
                            mIConfirmOrderView.toOrdersActivity(orderNos.get(orderNos.size() - 1), false);
                        } else {
                            Toast.showToast(balancePayMo.getDesc());
                            mIConfirmOrderView.toOrdersActivity(orderNos.get(orderNos.size() - 1), false);
                        }
                    }
                });
    }

    /**
     * Same flow as signPay, but it uses the balance-pay endpoint and builds BalancePayParms
     * through its constructor. It is also not registered in keys.
     */
    @Override
    public void balancePay(final List<String> orderNos, String payPassword) {
        showLoading();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        // The password is hashed with MD5 before being sent, as in signPay.
        final BalancePayParms balancePayParms = new BalancePayParms(userInfoMo.getMobilephone(), orderNos, userInfoMo.getId(), userInfoMo.getUserToken(), MD5Util.getMD5Str(payPassword));
        balancePayParms.setVersion(TelephoneUtil.getVersionName());
        NetWork.getApi().balancePay(balancePayParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BalancePayMo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path mirrors signPay: it shows a message, moves to orders for
                        // the last order number and uploads an exception report.
                        hideLoading();
                        Toast.showToast("余额支付失败");
                        mIConfirmOrderView.toOrdersActivity(orderNos.get(orderNos.size() - 1), false);
                        AddExcepInfoParams<BalancePayParms> addExcepInfoParams = new AddExcepInfoParams<>();
                        addExcepInfoParams.setInputParam(new Gson().toJson(balancePayParms));
                        addExcepInfoParams.setExcepInfoText(ExcepUploadUtil.newInstance().dumpThrowable(e));
                        ExcepUploadUtil.newInstance().uploadInterfaceExcep(addExcepInfoParams);
                    }

                    @Override
                    public void onNext(BalancePayMo balancePayMo) {
                        hideLoading();
                        // Status handling is identical to signPay: 701 leads to recharge, and
                        // every other non-200 code shows desc and goes to orders.
                        if (balancePayMo.getStatusCode() == 200) {
                            Toast.showToast("支付成功");
                            mIConfirmOrderView.toOrdersActivity(orderNos.get(orderNos.size() - 1), false);
                            EventBus.getDefault().post(new ShopCommentParams());
                        } else if (balancePayMo.getStatusCode() == 701) {
                            Toast.showToast(balancePayMo.getDesc());
                            mIConfirmOrderView.toRechargeActivity();
                        } else if (balancePayMo.getStatusCode() == 705) {
                            Toast.showToast(balancePayMo.getDesc());
                            mIConfirmOrderView.toOrdersActivity(orderNos.get(orderNos.size() - 1), false);
                        } else {
                            Toast.showToast(balancePayMo.getDesc());
                            mIConfirmOrderView.toOrdersActivity(orderNos.get(orderNos.size() - 1), false);
                        }
                    }
                });
    }

    /**
     * Cancels every key recorded in keys. Keys added more than once are cancelled more than once,
     * and the signPay and balancePay calls are not among them.
     */
    @Override
    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    /**
     * Delegates to the view, which owns the loading indicator.
     */
    @Override
    public void showLoading() {
        mIConfirmOrderView.showLoading();
    }

    @Override
    public void hideLoading() {
        mIConfirmOrderView.hideLoading();
    }
}
