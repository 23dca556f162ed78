/*
 * Runs one order's detail screen: it loads the order, lets the user cancel, confirm or delete it
 * or withdraw a complaint, and drives payment by balance, signing, Alipay or WeChat. Each action
 * reads the stored UserInfoMo and builds a params object with the user id, token, phone number and
 * app version. It sends the request on an IO thread and handles the result on the Android main
 * thread, where it calls the view. start() must run first, because it fills mUserInfoMo, whose
 * phone number several requests read. Most requests are registered in RxApiManager under a name
 * that is also kept in keys so cancelRequests can drop them. commitOrderHttp chains into signPay,
 * the view, Alipay or WeChat depending on payModel, and the Alipay result ends in setOrderState.
 */
package com.hd.kzs.orders.orderdetail.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.hd.kzs.check.confirmorder.model.BalancePayMo;
import com.hd.kzs.check.confirmorder.model.BalancePayParms;
import com.hd.kzs.check.confirmorder.model.CommitOrderMo;
import com.hd.kzs.check.confirmorder.model.CommitOrderParms;
import com.hd.kzs.check.confirmorder.model.CommitSignParms;
import com.hd.kzs.check.confirmorder.model.StatusManagerParms;
import com.hd.kzs.common.model.AddExcepInfoParams;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.mine.model.UserSignParams;
import com.hd.kzs.orders.allorderlist.model.DeleteOrdersParams;
import com.hd.kzs.orders.complain.model.CancelComplainParams;
import com.hd.kzs.orders.hasordernow.model.ConfirmOrderParams;
import com.hd.kzs.orders.orderdetail.OrderDetailContract;
import com.hd.kzs.orders.orderdetail.model.OrderDetailMo;
import com.hd.kzs.orders.orderdetail.model.OrderDetailParms;
import com.hd.kzs.util.alipay.AlipayListener;
import com.hd.kzs.util.alipay.AlipayTool;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.ExcepUploadUtil;
import com.hd.kzs.util.common.TelephoneUtil;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailPresenter implements OrderDetailContract.IOrderDetailPresenter{
    /**
     * Receives every outcome; each success and failure callback below calls into it on the main
     * thread.
     */
    OrderDetailContract.IOrderDetailView iOrderDetailView;
    private String orderNo;
    /**
     * Names under which subscriptions were registered with RxApiManager, replayed by
     * cancelRequests. Each call appends its name again, so repeated actions leave duplicates and
     * the same name is then cancelled more than once.
     */
    private  List<String> keys = new ArrayList<>();
    /**
     * Filled by start(). cancelComplain and deleteOrder send nothing when it is null, while
     * getOrderDetailHttp, cancelOrderHttp and confirmOrderHttp read its phone number directly and
     * so need a stored user.
     */
    private UserInfoMo mUserInfoMo;
    /**
     * Only the view and the order number are kept; the flag argument is not stored.
     */
    public OrderDetailPresenter(OrderDetailContract.IOrderDetailView iOrderDetailView, String orderNo, String flag) {
        this.iOrderDetailView=iOrderDetailView;
        this.orderNo=orderNo;
    }

    @Override
    public void start() {
        showLoading();
        // The user must be loaded before the detail request, because getOrderDetailHttp reads this
        // field for the phone number.
        mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        getOrderDetailHttp();
    }


    /**
     * 查询电子签授权金额
     */
    private void getSginInfo() {
        // Reads the user again into a local that shadows the field, so this works whether or not
        // start() has run; with no stored user nothing is sent.
        UserInfoMo mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (mUserInfoMo != null){
            UserSignParams userInfoParams = new UserSignParams();
            userInfoParams.setUserToken(mUserInfoMo.getUserToken());
            userInfoParams.setUserId(mUserInfoMo.getId());
            userInfoParams.setMobilephone(mUserInfoMo.getMobilephone());
            userInfoParams.setVersion(TelephoneUtil.getVersionName());
            // The pattern used by most requests here: subscribe on an IO thread, observe on the
            // main thread, pass the response through HttpFunc, then hand the listener and the
            // request serialized by Gson to BaseSubscriber.
            Subscription subscription = NetWork.getApi().getSigningQuota(userInfoParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<>())
                    .subscribe(new BaseSubscriber<SigningMo>(new BaseSubscriber.SubscriberSuccessListener<SigningMo>() {
                        @Override
                        public void onSuccess(SigningMo signingMo) {
                            if (signingMo != null){
                                // A returned quota is cached back into SharedInfo before the view
                                // gets it; a null result or a failure changes nothing.
                                SharedInfo.getInstance().setValue(SigningMo.class,signingMo);
                                iOrderDetailView.setSingData(signingMo);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                        }
                    },new Gson().toJson(userInfoParams)));
            // Registered under "getSigning" but not added to keys, so cancelRequests does not
            // reach it.
            RxApiManager.get().add("getSigning",subscription);
        }
    }

    private void getOrderDetailHttp(){
       UserInfoMo userInfoMo= SharedInfo.getInstance().getValue(UserInfoMo.class);
       // Uses the order number given to the constructor, together with the id and token from a
       // fresh SharedInfo read.
       OrderDetailParms orderDetailParms=new OrderDetailParms(userInfoMo.getId(),userInfoMo.getUserToken(),orderNo);
        orderDetailParms.setVersion(TelephoneUtil.getVersionName());
        orderDetailParms.setMobilephone(mUserInfoMo.getMobilephone());
        Subscription subscription =  NetWork.getApi().getOrderDetail(orderDetailParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<OrderDetailMo>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<OrderDetailMo>() {
                    @Override
                    public void onSuccess(OrderDetailMo orderDetailMo) {
                        // Hides the plain loader, then calls the view's showLoading with 300
                        // before deciding whether to render.
                        hideLoading();
                        iOrderDetailView.showLoading(300);
                        // The view is updated only when the order has at least one goods item, so
                        // a null result, a missing ADTO or an empty goods list leaves the screen
                        // as it was.
                        if (orderDetailMo != null && orderDetailMo.getOrderADTO() != null &&
                                orderDetailMo.getOrderADTO().getOrderGoodsItemADTOs() !=null &&
                                orderDetailMo.getOrderADTO().getOrderGoodsItemADTOs().size()>0) {
                            iOrderDetailView.updateView(orderDetailMo);
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        // On failure both the plain loader and the view's timed variant are
                        // hidden, and nothing is rendered.
                        iOrderDetailView.hideLoading(300);
                    }
                },new Gson().toJson(orderDetailParms)));
        RxApiManager.get().add("getOrderDetail",subscription);
        keys.add("getOrderDetail");
    }

    @Override
    public void cancelComplain(long id,String orderNo) {
        showLoading();
        if (mUserInfoMo != null){
            CancelComplainParams orderDetailParms=new CancelComplainParams();
            orderDetailParms.setUserId(mUserInfoMo.getId());
            orderDetailParms.setUserToken(mUserInfoMo.getUserToken());
            // The id argument is sent as the canteen id, and the orderNo parameter here shadows
            // the field.
            orderDetailParms.setCanteenId(id);
            orderDetailParms.setOrderNo(orderNo);
            orderDetailParms.setVersion(TelephoneUtil.getVersionName());
            orderDetailParms.setMobilephone(mUserInfoMo.getMobilephone());
            Subscription subscription =  NetWork.getApi().cancelComplain(orderDetailParms)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<CancelComplainParams>())
                    .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<CancelComplainParams>() {
                        @Override
                        public void onSuccess(CancelComplainParams cancelComplainParams) {
                            hideLoading();
                            iOrderDetailView.toOrdersActivity();
                            // An empty OrderDetailMo goes to every EventBus subscriber after the
                            // view has navigated away, as a signal that order data changed.
                            EventBus.getDefault().post(new OrderDetailMo());
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            hideLoading();
                        }
                    },new Gson().toJson(orderDetailParms)));
            RxApiManager.get().add("cancelComplain",subscription);
            keys.add("cancelComplain");
        }
    }

    @Override
    public void deleteOrder(List<String> orderNos) {
        showLoading();
        if (mUserInfoMo != null){
            DeleteOrdersParams orderDetailParms=new DeleteOrdersParams();
            orderDetailParms.setUserId(mUserInfoMo.getId());
            orderDetailParms.setUserToken(mUserInfoMo.getUserToken());
            // The whole list is sent in one request, so several orders can be deleted at once.
            orderDetailParms.setOrderNos(orderNos);
            orderDetailParms.setVersion(TelephoneUtil.getVersionName());
            orderDetailParms.setMobilephone(mUserInfoMo.getMobilephone());
            Subscription subscription =  NetWork.getApi().deleteOrders(orderDetailParms)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<DeleteOrdersParams>())
                    .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<DeleteOrdersParams>() {
                        @Override
                        public void onSuccess(DeleteOrdersParams deleteOrdersParams) {
                            Toast.showToast("删除订单成功");
                            hideLoading();
                            // Unlike the other actions, success closes the detail screen instead
                            // of moving to the orders screen.
                            iOrderDetailView.finishOrderDetailActivity();
                            EventBus.getDefault().post(new OrderDetailMo());
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            hideLoading();
                        }
                    },new Gson().toJson(orderDetailParms)));
            RxApiManager.get().add("deleteOrders",subscription);
            keys.add("deleteOrders");
        }
    }

    @Override
    public void cancelOrderHttp(String orderNo) {
        showLoading();
        ConfirmOrderParams confirmOrderParams=new ConfirmOrderParams();
        // The id and token come from a fresh SharedInfo read, but the phone number comes from the
        // field set in start().
        UserInfoMo userInfoMo= SharedInfo.getInstance().getValue(UserInfoMo.class);
        confirmOrderParams.setUserId(userInfoMo.getId());
        confirmOrderParams.setUserToken(userInfoMo.getUserToken());
        confirmOrderParams.setOrderNo(orderNo);
        // Sends status 7 to the same confirmOrders endpoint that confirmOrderHttp uses with status
        // 8; only this value and the registry name differ.
        confirmOrderParams.setStatus(7);
        confirmOrderParams.setVersion(TelephoneUtil.getVersionName());
        confirmOrderParams.setMobilephone(mUserInfoMo.getMobilephone());
        Subscription subscription =  NetWork.getApi().confirmOrders(confirmOrderParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<ConfirmOrderParams>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<ConfirmOrderParams>() {
                    @Override
                    public void onSuccess(ConfirmOrderParams confirmOrderParams) {
                        hideLoading();
                        iOrderDetailView.toOrdersActivity();
                        EventBus.getDefault().post(new OrderDetailMo());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                },new Gson().toJson(confirmOrderParams)));
        // Registered as "cancelOrders", distinct from confirmOrderHttp's "getOrders", so each can
        // be cancelled separately.
        RxApiManager.get().add("cancelOrders",subscription);
        keys.add("cancelOrders");
    }

    @Override
    public void confirmOrderHttp(String orderNo) {
        showLoading();
        ConfirmOrderParams confirmOrderParams=new ConfirmOrderParams();
        UserInfoMo userInfoMo= SharedInfo.getInstance().getValue(UserInfoMo.class);
        confirmOrderParams.setUserId(userInfoMo.getId());
        confirmOrderParams.setUserToken(userInfoMo.getUserToken());
        confirmOrderParams.setOrderNo(orderNo);
        // Status 8 on the shared confirmOrders endpoint; otherwise this mirrors cancelOrderHttp.
        confirmOrderParams.setStatus(8);
        confirmOrderParams.setVersion(TelephoneUtil.getVersionName());
        confirmOrderParams.setMobilephone(mUserInfoMo.getMobilephone());
        Subscription subscription =  NetWork.getApi().confirmOrders(confirmOrderParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<ConfirmOrderParams>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<ConfirmOrderParams>() {
                    @Override
                    public void onSuccess(ConfirmOrderParams confirmOrderParams) {
                        hideLoading();
                        iOrderDetailView.toOrdersActivity();
                        EventBus.getDefault().post(new OrderDetailMo());

                    }
                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                },new Gson().toJson(confirmOrderParams)));
        // Registered as "getOrders" although it sends the status update.
        RxApiManager.get().add("getOrders",subscription);
        keys.add("getOrders");
    }

    @Override
    public void cancelRequests() {
        // Cancels by name only; requests that never registered a name, such as balancePay, signPay
        // and getSginInfo, keep running.
        for (String key:keys
                ) {
            RxApiManager.get().cancel(key);
        }
    }

    /**
     * 余额支付
     */
    @Override
    public void balancePay(final String orderNo, String paswWord) {
        showLoading();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        // The single order is wrapped in a list because BalancePayParms takes a list of order
        // numbers.
        List<String> orderNos = new ArrayList<>();
        orderNos.add(orderNo);
        // The password is sent as its MD5 string from MD5Util, never as typed.
        final BalancePayParms payParms = new BalancePayParms(
                userInfoMo.getMobilephone(), orderNos, userInfoMo.getId(), userInfoMo.getUserToken(),
                MD5Util.getMD5Str(paswWord));
        payParms.setVersion(TelephoneUtil.getVersionName());
        // A copy with the same fields but a null password; only this copy is serialized into the
        // exception upload in onError.
        final BalancePayParms logParms = new BalancePayParms(
                userInfoMo.getMobilephone(), orderNos, userInfoMo.getId(), userInfoMo.getUserToken(),
                null);
        logParms.setVersion(TelephoneUtil.getVersionName());
        // Uses a raw Subscriber without HttpFunc, so the status code is read here, and the call is
        // not registered with RxApiManager or keys.
        Observable<BalancePayMo> observable = NetWork.getApi().balancePay(payParms);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BalancePayMo>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse error shows a toast, moves to the orders screen and
                        // uploads the dumped throwable together with the JSON of logParms.
                        hideLoading();
                        Toast.showToast("余额支付失败");
                        iOrderDetailView.toOrdersActivity();
                        AddExcepInfoParams<BalancePayParms> addExcepInfoParams =  new AddExcepInfoParams<BalancePayParms>();
                        addExcepInfoParams.setInputParam(new Gson().toJson(logParms));
                        addExcepInfoParams.setExcepInfoText(ExcepUploadUtil.newInstance().dumpThrowable(e));
                        ExcepUploadUtil.newInstance().uploadInterfaceExcep(addExcepInfoParams);

                    }

                    @Override
                    public void onNext(BalancePayMo balancePayMo) {
                        hideLoading();
                        // Only 200 counts as paid: it moves to the orders screen and posts the
                        // change event. 701 shows the server's desc and opens recharge. 705 and
                        // every other code only show desc and stay on this screen.
                        if (balancePayMo.getStatusCode() == 200){
                            Toast.showToast("支付成功");
                            iOrderDetailView.toOrdersActivity();
                            EventBus.getDefault().post(new OrderDetailMo());
                        }else if (balancePayMo.getStatusCode() == 701){
                            Toast.showToast(balancePayMo.getDesc());
                            iOrderDetailView.toRechargeActivity();
                        }else if (balancePayMo.getStatusCode() == 705){
                            Toast.showToast(balancePayMo.getDesc());
                        }else {
                            Toast.showToast(balancePayMo.getDesc());
                        }
                    }
                });
    }
    /**
     * 电子签
     */
    @Override
    public void signPay(final String orderNo, String pwd) {
        showLoading();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        List<String> orderNos = new ArrayList<>();
        orderNos.add(orderNo);
        // Built through setters with the same data as balancePay. The user id goes through setId,
        // and the result comes from the setPaySigning endpoint as a BalancePayMo.
        final CommitSignParms payParms = new CommitSignParms();
        payParms.setVersion(TelephoneUtil.getVersionName());
        payParms.setId(userInfoMo.getId());
        payParms.setMobilephone(userInfoMo.getMobilephone());
        payParms.setOrderNos(orderNos);
        payParms.setPayPassword(MD5Util.getMD5Str(pwd));
        payParms.setUserToken(userInfoMo.getUserToken());
        // Same fields as payParms but with no password set; only this copy is uploaded on error.
        final CommitSignParms logParms = new CommitSignParms();
        logParms.setVersion(TelephoneUtil.getVersionName());
        logParms.setId(userInfoMo.getId());
        logParms.setMobilephone(userInfoMo.getMobilephone());
        logParms.setOrderNos(orderNos);
        logParms.setUserToken(userInfoMo.getUserToken());
        // Like balancePay, this is neither mapped through HttpFunc nor tracked for cancellation.
        Observable<BalancePayMo> observable = NetWork.getApi().setPaySigning(payParms);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BalancePayMo>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Same error path as balancePay apart from the toast text.
                        Toast.showToast("签单支付失败");
                        iOrderDetailView.toOrdersActivity();
                        AddExcepInfoParams<BalancePayParms> addExcepInfoParams =  new AddExcepInfoParams<BalancePayParms>();
                        addExcepInfoParams.setInputParam(new Gson().toJson(logParms));
                        addExcepInfoParams.setExcepInfoText(ExcepUploadUtil.newInstance().dumpThrowable(e));
                        ExcepUploadUtil.newInstance().uploadInterfaceExcep(addExcepInfoParams);

                    }

                    @Override
                    public void onNext(BalancePayMo balancePayMo) {
                        hideLoading();
                        // Same status handling as balancePay: 200 completes the payment, 701 opens
                        // recharge, anything else only shows desc.
                        if (balancePayMo.getStatusCode() == 200){
                            Toast.showToast("支付成功");
                            iOrderDetailView.toOrdersActivity();
                            EventBus.getDefault().post(new OrderDetailMo());
                        }else if (balancePayMo.getStatusCode() == 701){
                            Toast.showToast(balancePayMo.getDesc());
                            iOrderDetailView.toRechargeActivity();
                        }else if (balancePayMo.getStatusCode() == 705){
                            Toast.showToast(balancePayMo.getDesc());
                        }else {
                            Toast.showToast(balancePayMo.getDesc());
                        }
                    }
                });
    }
    /**
     *结算提交订单
     */
    @Override
    public void commitOrderHttp(final String orderNo, final int payModel, final String pasWord, final double signMoney) {
        showLoading();
        UserInfoMo userInfoMo= SharedInfo.getInstance().getValue(UserInfoMo.class);
        CommitOrderParms commitOrderParms=new CommitOrderParms();
        // Order type 2 is always sent from this screen.
        commitOrderParms.setOrderType(2);
        commitOrderParms.setId(userInfoMo.getId());
        List<String> orderNos=new ArrayList<>();
        orderNos.add(orderNo);
        commitOrderParms.setOrderNos(orderNos);
        commitOrderParms.setPayModel(payModel);
        commitOrderParms.setVersion(TelephoneUtil.getVersionName());
        commitOrderParms.setMobilephone(userInfoMo.getMobilephone());
        commitOrderParms.setUserToken(userInfoMo.getUserToken());
        // The signing amount is sent only for payModel 9, as String.valueOf of the double; for
        // example 12.5 becomes "12.5" and 10 becomes "10.0". For every other mode it is null.
        if (payModel == 9) {
            commitOrderParms.setSigningMoney(String.valueOf(signMoney));
        }else {
            commitOrderParms.setSigningMoney(null);
        }
        Subscription subscription =  NetWork.getApi().commitOrder(commitOrderParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CommitOrderMo>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<CommitOrderMo>() {
                    @Override
                    public void onSuccess(CommitOrderMo commitOrderMo) {
                        // After success, payModel picks the next step: 9 chains into signPay with
                        // the same unhashed password, 1 returns the order number to the view's
                        // mBalancePay, and 2 and 3 start Alipay or WeChat with the server's
                        // orderInfo. Any other value stops here with only the loader hidden.
                        hideLoading();

                        // The discount toast shows the raw double; a derate of 3.0 reads
                        // "该订单已优惠3.0元". Zero or negative values show nothing.
                        if (commitOrderMo.getTotalDerateMoney() > 0) {
                            Toast.showToast("该订单已优惠" + commitOrderMo.getTotalDerateMoney() + "元");
                        }

                        // 按支付方式继续支付
                        if (payModel == 9) {
                            //签单
                            signPay(orderNo,pasWord);
                        }else if (payModel == 1) {
                            //余额
                            iOrderDetailView.mBalancePay(orderNo);
                        }else if (payModel == 2) {
                            //支付宝
                            String orderInfo = commitOrderMo.getOrderInfo();
                            // The Alipay tool is bound to the activity on top of ActivityUtils'
                            // stack, and orderInfo is passed to it unchanged.
                            final AlipayTool alipayTool = new AlipayTool(ActivityUtils.peek());
                            alipayTool.alipay(orderInfo);
                            // The listener is attached after alipay() has been called.
                            alipayTool.setAlipayListener(new AlipayListener() {
                                @Override
                                public void payFinish(String resultStatus, String resulttext) {
                                    // Every finished Alipay result goes to setOrderState, whatever
                                    // resultStatus says; unPay does nothing.
                                    setOrderState(orderNo);
                                }
                                @Override
                                public void unPay() {
                                }
                            });
                        }else if (payModel == 3) {
                            //微信
                            Constants.From = 2;
                            // The WeChat payment data is passed through static fields of the wxpay
                            // Constants class rather than as arguments, so it is shared by the
                            // whole process.
                            Constants.ORDERNO = orderNo;
                            String orderInfo = commitOrderMo.getOrderInfo();
                            try {
                                // orderInfo must parse as a JSON object. optString returns an
                                // empty string for a missing key instead of throwing, so only
                                // unparseable text reaches the catch.
                                JSONObject wechatJson = new JSONObject(orderInfo);
                                Constants.APPID = (wechatJson.optString("appid"));
                                Constants.PARTNERID = (wechatJson.optString("partnerid"));
                                Constants.SIGN = (wechatJson.optString("sign"));
                                Constants.TIMESTAMP = (wechatJson.optString("timestamp"));
                                Constants.NONCESTR = (wechatJson.optString("noncestr"));
                                Constants.PREPAYID = (wechatJson.optString("prepayid"));
                                // Order kept here: statics assigned, then the tool initialised
                                // with the top activity, then pay(). The common Constants.orderNo
                                // is set only after pay() returns.
                                WechatPayTool.getInstance().init(ActivityUtils.peek());
                                WechatPayTool.getInstance().pay();
                                com.hd.kzs.common.Constants.orderNo = orderNo;
                            }catch (JSONException e) {
                                // On a parse failure no payment starts, and the loader is already
                                // hidden, so the stack trace is the only trace.
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed commit only hides the loader; no payment step runs.
                        hideLoading();
                    }
                },new Gson().toJson(commitOrderParms)));
        RxApiManager.get().add("commitOrder",subscription);
        keys.add("commitOrder");
    }

    @Override
    public void cancelRound() {

    }
    /**
     * 第三方回调用后服务
     */
    @Override
    public void setOrderState(String orderNo) {
        // Called from the Alipay listener after a third-party payment; the order number comes from
        // the caller, not the field.
        showLoading();
        UserInfoMo userInfoMo= SharedInfo.getInstance().getValue(UserInfoMo.class);
        StatusManagerParms payParms = new StatusManagerParms();
        payParms.setUserToken(userInfoMo.getUserToken());
        payParms.setOrderNo(orderNo);
        payParms.setVersion(TelephoneUtil.getVersionName());
        payParms.setUserId(userInfoMo.getId());
        payParms.setMobilephone(userInfoMo.getMobilephone());
        payParms.setVersion(TelephoneUtil.getVersionName());
        // No HttpFunc map here, so BaseSubscriber receives the raw BalancePayMo.
        Subscription subscription = NetWork.getApi().setStatusManager(payParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<BalancePayMo>() {
                    @Override
                    public void onSuccess(BalancePayMo signingMo) {
                        Log.i("dev","信息更改成功");
                        // Success and failure end the same way: move to the orders screen and post
                        // an OrderDetailMo carrying the order number. This is the only event here
                        // with a number set.
                        iOrderDetailView.toOrdersActivity();
                        OrderDetailMo orderDetailMo = new OrderDetailMo();
                        orderDetailMo.setOrderNo(orderNo);
                        EventBus.getDefault().post(orderDetailMo);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.i("dev","信息更改失败");
                        // A failed status update is only logged, and the user sees the same result
                        // as on success.
                        iOrderDetailView.toOrdersActivity();
                        OrderDetailMo orderDetailMo = new OrderDetailMo();
                        orderDetailMo.setOrderNo(orderNo);
                        EventBus.getDefault().post(orderDetailMo);
                    }
                },new Gson().toJson(payParms)));
        // Registered and tracked, so cancelRequests can drop it if the screen goes away before it
        // returns.
        RxApiManager.get().add("stateOrder",subscription);
        keys.add("stateOrder");
    }

    @Override
    public void showLoading() {
        // Every action calls this before its request; the view owns the loader.
        iOrderDetailView.showLoading();

    }

    @Override
    public void hideLoading() {
        // Called by the callbacks in this class; setOrderState's callbacks do not call it.
        iOrderDetailView.hideLoading();
    }
}
