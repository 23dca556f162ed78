/*
 * Presenter behind an orders-list fragment. It loads orders page by page from one of two
 * endpoints, chosen by http_state, and runs order actions: cancel, delete, commit-and-pay by
 * balance, signing, Alipay or WeChat, plus polling an order's status after payment. Each request
 * is built from the UserInfoMo kept in SharedInfo and the app version name. It runs on the io
 * scheduler, delivers on the Android main thread, and sends its result to IOrdersView. Most
 * subscriptions are registered by string key with RxApiManager, and their keys are collected so
 * cancelRequests can cancel them. startGetList first asks whether food can be taken, and only
 * loads the list when it cannot.
 */
package com.hd.kzs.orders.allorderlist.presenter;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;
import com.hd.kzs.check.confirmorder.model.BalancePayMo;
import com.hd.kzs.check.confirmorder.model.BalancePayParms;
import com.hd.kzs.check.confirmorder.model.CommitOrderMo;
import com.hd.kzs.check.confirmorder.model.CommitOrderParms;
import com.hd.kzs.check.confirmorder.model.CommitSignParms;
import com.hd.kzs.check.confirmorder.model.OrderStatusMo;
import com.hd.kzs.check.confirmorder.model.OrderStatusParms;
import com.hd.kzs.check.confirmorder.model.StatusManagerParms;
import com.hd.kzs.common.BasePtrPresenter;
import com.hd.kzs.common.model.AddExcepInfoParams;
import com.hd.kzs.common.model.CanTakeFoodMo;
import com.hd.kzs.common.model.CanTakeFoodParams;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.orders.allorderlist.OrdersContract;
import com.hd.kzs.orders.allorderlist.model.DeleteOrdersParams;
import com.hd.kzs.orders.allorderlist.model.OrderParams;
import com.hd.kzs.orders.allorderlist.model.OrdersDueMo;
import com.hd.kzs.orders.hasordernow.model.ConfirmOrderParams;
import com.hd.kzs.orders.hasordernow.view.CurrentOrderActivity;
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describe 全部订单的逻辑处理
 */

public class OrdersDuePresenter extends BasePtrPresenter implements OrdersContract.IOrdersPresenter {
    /**
     * Receives every result, loading state and navigation request this presenter produces.
     */
    private OrdersContract.IOrdersView ordersView;
    /**
     * Used only to get the hosting Activity that the Alipay and WeChat pay tools are built with.
     */
    private Fragment mFragment;
    /**
     * Page counter sent as the request offset. getDueOrders increments it before sending and
     * decrements it on failure, so a retry asks for the same page; initRefresh sets it back to 0.
     */
    public int page;
    /**
     * Names under which subscriptions were registered. Each request appends its key on every call,
     * so the same name can appear many times, and cancelRequests cancels once per entry.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * Pages gathered so far. The same list object is passed to updateDueRecycler after each
     * change, and a successful load of page 1 empties it first.
     */
    private List<OrdersDueMo.ResultBean> mResults = new ArrayList<>();//列表数据

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * presenter, so the poll ticks run on that thread.
     */
    private Handler mHandler = new Handler();//轮询用到的handler
    /**
     * Non-null while a poll loop is scheduled. getOrderStatusHttp checks it so that a status reply
     * starts a loop only when none is running.
     */
    private Runnable runnable;
    private boolean isRound = true;
    /**
     * Milliseconds between poll ticks. It starts at 500, and alipaySuccess raises it to 1000 for
     * the rest of this presenter's life.
     */
    private int delay = 500;
    /**
     * Order whose status is polled; only alipaySuccess sets it.
     */
    private String orderNo;
    /**
     * Last status the server reported, starting at 0. The poll loop keeps running until it becomes
     * 2 or 3.
     */
    private int status;
    private String flag;

    /**
     * 1 是现炒  0 是预点
     */
    public int http_state = 0;

    /**
     * The pull-to-refresh frame goes to the base class, whose ptrFrame field the list callbacks
     * later call refreshComplete on.
     */
    public OrdersDuePresenter(PtrClassicFrameLayout ptrFrame, OrdersContract.IOrdersView ordersView,
                              Fragment fragment) {
        super(ptrFrame);
        this.ordersView = ordersView;
        mFragment = fragment;
    }

    @Override
    public void start() {

    }

    /**
     * Keys are not removed after cancelling, so calling this again cancels the same names again,
     * including any newer subscription registered under a reused key.
     */
    @Override
    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    public void showLoading() {
        ordersView.showLoading();
    }

    @Override
    public void hideLoading() {
        ordersView.hideLoading();
    }

    @Override
    public void updownload() {

    }

    @Override
    public void confirmOrderHttp(String orderNo) {

    }

    /**
     * Sends the confirmOrders request with status 7, which this presenter treats as a cancel: on
     * success it shows the cancel toast and asks the view to refresh. On failure only the loading
     * indicator is hidden.
     */
    @Override
    public void cancelOrderHttp(String orderNo) {
        showLoading();
        ConfirmOrderParams params = new ConfirmOrderParams();
        // The stored UserInfoMo is dereferenced at once, so a logged-in user must be present in
        // SharedInfo before any request method here is called.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        params.setUserId(userInfoMo.getId());
        params.setUserToken(userInfoMo.getUserToken());
        params.setOrderNo(orderNo);
        params.setStatus(7);
        params.setVersion(TelephoneUtil.getVersionName());
        params.setMobilephone(userInfoMo.getMobilephone());

        // The reply passes through HttpFunc before BaseSubscriber dispatches it to onSuccess or
        // onFailure. The request serialized by Gson is given to BaseSubscriber as its second
        // argument.
        Subscription subscription = NetWork.getApi()
                .confirmOrders(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<ConfirmOrderParams>())
                .subscribe(new BaseSubscriber<ConfirmOrderParams>(new BaseSubscriber.SubscriberSuccessListener<ConfirmOrderParams>() {
                    @Override
                    public void onSuccess(ConfirmOrderParams confirmOrderParams) {
                        hideLoading();
                        Toast.showToast("取消订单成功");
                        ordersView.refresh();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                }, new Gson().toJson(params)));
        // Stored under a fixed key, so each cancel call appends another "cancelOrders" entry to
        // keys.
        RxApiManager.get().add("cancelOrders", subscription);
        keys.add("cancelOrders");
    }

    /**
     * 跳转到订单页面
     */
    @Override
    public void setOrderState(final String orderNo) {
        // Reports the order's state after Alipay finishes. The view is told to open the order with
        // true on both success and failure, so navigation never depends on this call's outcome.
        showLoading();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        StatusManagerParms payParms = new StatusManagerParms();
        payParms.setUserToken(userInfoMo.getUserToken());
        payParms.setOrderNo(orderNo);
        payParms.setVersion(TelephoneUtil.getVersionName());
        payParms.setUserId(userInfoMo.getId());
        payParms.setMobilephone(userInfoMo.getMobilephone());
        payParms.setVersion(TelephoneUtil.getVersionName());
        // This chain has no HttpFunc step, so the listener receives the raw BalancePayMo reply.
        Subscription subscription = NetWork.getApi()
                .setStatusManager(payParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BalancePayMo>(new BaseSubscriber.SubscriberSuccessListener<BalancePayMo>() {
                    @Override
                    public void onSuccess(BalancePayMo signingMo) {
                        Log.i("ysh", "信息更改成功");
                        ordersView.toOrdersActivity(orderNo, true);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.i("ysh", "信息更改失败");
                        ordersView.toOrdersActivity(orderNo, true);
                        hideLoading();
                    }
                }, new Gson().toJson(payParms)));
        RxApiManager.get().add("stateOrder", subscription);
        keys.add("stateOrder");
    }

    /**
     * 点击跳转
     *
     * @param orderNo
     * @param selType
     */
    @Override
    public void onItemClick(String orderNo, int selType) {
        ordersView.onItemClick(orderNo, selType);
    }

    /**
     * 获取订单状态
     */
    private void getOrderStatusHttp() {
        // Reads the orderNo field rather than taking a parameter, so only the order set by
        // alipaySuccess is ever queried.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        OrderStatusParms orderStatusParms = new OrderStatusParms();
        orderStatusParms.setUserId(userInfoMo.getId());
        orderStatusParms.setUserToken(userInfoMo.getUserToken());
        orderStatusParms.setOrderNo(orderNo);
        orderStatusParms.setVersion(TelephoneUtil.getVersionName());
        orderStatusParms.setMobilephone(userInfoMo.getMobilephone());
        Subscription subscription = NetWork.getApi()
                .getOrderStatus(orderStatusParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<OrderStatusMo>())
                .subscribe(new BaseSubscriber<OrderStatusMo>(new BaseSubscriber.SubscriberSuccessListener<OrderStatusMo>() {
                    @Override
                    public void onSuccess(OrderStatusMo orderStatusMo) {
                        Log.i("ysh", "查询订单状态成功");
                        if (orderStatusMo != null) {
                            status = orderStatusMo.getStatus();
                            // The poll loop starts only when the answer is non-null and no loop is
                            // running yet; a running loop reads the new status on its next tick.
                            if (runnable == null) round();
                        }
                    }

                    // A failed query hides loading but leaves status unchanged, so a running loop
                    // keeps firing new queries on later ticks.
                    @Override
                    public void onFailure(Throwable e) {
                        Log.i("ysh", "查询订单状态失败");
                        hideLoading();
                    }
                }, new Gson().toJson(orderStatusParms)));
        RxApiManager.get().add("getOrderStatus", subscription);
        keys.add("getOrderStatus");
    }

    /**
     * 订单状态轮询
     */
    private void round() {
        // Each tick whose status is neither 2 nor 3 sends a status query and reposts itself after
        // delay. It does not wait for the reply, so queries can overlap when the server answers
        // slower than delay. For example, with delay 1000 and status 1, queries go out at 0, 1000
        // and 2000 ms until a reply sets status to 3; the next tick then refreshes the view and
        // ends.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (status != 2 && status != 3) {
                    Log.i("ysh", "round()");
                    getOrderStatusHttp();
                    mHandler.postDelayed(this, delay);
                } else {
                    ordersView.refresh();
                    // Removing any pending post and clearing the field lets a later status reply
                    // start a fresh loop through getOrderStatusHttp.
                    mHandler.removeCallbacks(this);
                    runnable = null;
                }
            }
        };
        // The first tick is posted without delay, so a second status query goes out right after
        // the reply that started the loop.
        mHandler.post(runnable);
    }

    @Override
    public void cancelRound() {
        mHandler.removeCallbacks(runnable);
        runnable = null;
    }

    @Override
    public void startGetList() {
        // Loading stays visible past isCanTakeFood when it falls through to the list load, and
        // getDueOrders's callbacks hide it.
        showLoading();
        isCanTakeFood();
    }

    /**
     * 支付成功
     *
     * @param orderNo
     */
    @Override
    public void alipaySuccess(String orderNo) {
        // One status query is sent here, and its non-null reply starts the poll loop through
        // round.
        this.orderNo = orderNo;
        delay=1000;
        Log.i("ysh", "alipaySuccess");
        getOrderStatusHttp();
    }

    @Override
    public void initRefresh() {
        // With page 0, the next getDueOrders sends offset 1, and its success empties mResults
        // before adding the new page.
        page = 0;
    }

    @Override
    public void getFoods() {

    }

    /**
     * 跳转接单页面
     */
    private void isCanTakeFood() {
        // If the reply says food can be taken, CurrentOrderActivity is pushed over the top
        // Activity with the reply as the "cantakefood" extra, and the list is not loaded. For a
        // false or null reply, the first list load uses the http_state field. CanTakeFoodMo must
        // be Serializable or Parcelable for this putExtra to compile.
        Log.e("是否可取餐", "是否可取餐");
        CanTakeFoodParams canTakeFoodParams = new CanTakeFoodParams();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        canTakeFoodParams.setUserId(userInfoMo.getId());
        canTakeFoodParams.setUserToken(userInfoMo.getUserToken());
        canTakeFoodParams.setVersion(TelephoneUtil.getVersionName());
        canTakeFoodParams.setMobilephone(userInfoMo.getMobilephone());
        Subscription subscription = NetWork.getApi()
                .isCanTakeFood(canTakeFoodParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CanTakeFoodMo>())
                .subscribe(new BaseSubscriber<CanTakeFoodMo>(new BaseSubscriber.SubscriberSuccessListener<CanTakeFoodMo>() {
                    @Override
                    public void onSuccess(CanTakeFoodMo canTakeFoodMo) {
                        if (canTakeFoodMo != null) {
                            if (canTakeFoodMo.isCanTakeFood()) {
                                hideLoading();
                                ordersView.hideMainActivityLoading();
                                Intent intent = new Intent();
                                intent.putExtra("cantakefood", canTakeFoodMo);
                                ActivityUtils.push(ActivityUtils.peek(), CurrentOrderActivity.class, intent);
                            } else {
                                getDueOrders(http_state);
                            }
                        } else {
                            getDueOrders(http_state);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure no list is requested, so the list keeps whatever it showed
                        // before.
                        hideLoading();
                        ordersView.hideMainActivityLoading();
                    }
                }, new Gson().toJson(canTakeFoodParams)));
        RxApiManager.get().add("isCanTakeFood", subscription);
    }

    /**
     * 获取未接订单
     *
     * @param http_state 0 预点订单, 1 现炒订单
     */
    @Override
    public void getDueOrders(int http_state) {
        // Increment first, then send the counter as the offset with a limit of 10. From page 0 the
        // first call sends offset 1 and the next sends offset 2. On failure the decrement undoes
        // the step, so the same offset is retried.
        page++;
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        OrderParams orderParams = new OrderParams();
        orderParams.setUserId(userInfoMo.getId());
        orderParams.setUserToken(userInfoMo.getUserToken());
        orderParams.setOffset(page);
        orderParams.setLimit(10);
        orderParams.setVersion(TelephoneUtil.getVersionName());
        orderParams.setMobilephone(userInfoMo.getMobilephone());
        final Subscription subscription;
        Log.d("ysh", "获取未接单列表");
        // The parameter shadows the field. 0 selects getDueOrders; any other value selects
        // getExpiredFried with status 1.
        if (http_state == 0) {
            Log.d("ysh", "预点订单");
            subscription = NetWork.getApi()
                    .getDueOrders(orderParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<OrdersDueMo>())
                    .subscribe(new BaseSubscriber<OrdersDueMo>(new BaseSubscriber.SubscriberSuccessListener<OrdersDueMo>() {
                        @Override
                        public void onSuccess(OrdersDueMo ordersDueMo) {
                            hideLoading();
                            ordersView.showLoading(300, 1);
                            ordersView.hideMainActivityLoading();
                            ptrFrame.refreshComplete();
                            // Page 1 means a fresh load, so earlier pages are dropped before the
                            // reply is merged.
                            if (page == 1) {
                                mResults.clear();
                            }
                            // A non-empty page is appended and the full list pushed to the view.
                            // An empty or missing page 1 pushes an empty list. An empty later page
                            // leaves the list and view unchanged.
                            if (ordersDueMo != null && ordersDueMo.getResult() != null && ordersDueMo.getResult().size() > 0) {
                                mResults.addAll(ordersDueMo.getResult());
                                if (mResults.size() > 0) {
                                    ordersView.updateDueRecycler(mResults);
                                }
                            } else if (page == 1) {
                                mResults.clear();
                                ordersView.updateDueRecycler(mResults);
                            }
                            // Paging totals go to the base class's setPageData only when totalPage
                            // is above 0. isOver then runs after every successful load.
                            if (ordersDueMo != null && ordersDueMo.getTotalPage() > 0) {
                                setPageData(ordersDueMo.getTotalPage(), ordersDueMo.getCurrentPage());
                            }
                            isOver(ptrFrame);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            hideLoading();
                            ordersView.hideLoading(300, 1);
                            ordersView.hideMainActivityLoading();
                            ptrFrame.refreshComplete();
                            page--;
                        }
                    }, new Gson().toJson(orderParams)));
        } else {
            // This branch matches the first except for the endpoint and the status 1 added to the
            // params.
            orderParams.setStatus(1);
            Log.d("ysh", "现炒订单");
            subscription = NetWork.getApi()
                    .getExpiredFried(orderParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<OrdersDueMo>())
                    .subscribe(new BaseSubscriber<OrdersDueMo>(new BaseSubscriber.SubscriberSuccessListener<OrdersDueMo>() {
                        @Override
                        public void onSuccess(OrdersDueMo ordersDueMo) {
                            hideLoading();
                            ordersView.showLoading(300, 1);
                            ordersView.hideMainActivityLoading();
                            ptrFrame.refreshComplete();
                            if (page == 1) {
                                mResults.clear();
                            }
                            if (ordersDueMo != null && ordersDueMo.getResult() != null && ordersDueMo.getResult().size() > 0) {
                                mResults.addAll(ordersDueMo.getResult());
                                if (mResults.size() > 0) {
                                    ordersView.updateDueRecycler(mResults);
                                }
                            } else if (page == 1) {
                                mResults.clear();
                                ordersView.updateDueRecycler(mResults);
                            }
                            if (ordersDueMo != null && ordersDueMo.getTotalPage() > 0) {
                                setPageData(ordersDueMo.getTotalPage(), ordersDueMo.getCurrentPage());
                            }
                            isOver(ptrFrame);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            hideLoading();
                            ordersView.hideLoading(300, 1);
                            ordersView.hideMainActivityLoading();
                            ptrFrame.refreshComplete();
                            page--;
                        }
                    }, new Gson().toJson(orderParams)));
        }
        // Both branches register under the same key, so a later load replaces the earlier entry's
        // name but not its list entry.
        RxApiManager.get().add("getDueOrders", subscription);
        keys.add("getDueOrders");
    }

    @Override
    public void getExpiredOrders(final int http_state) {

    }

    @Override
    public void downRefresh() {

    }

    /**
     * Loads the next page with the http_state field, unlike getDueOrders callers that pass a
     * value.
     */
    @Override
    public void doRequest() {
        getDueOrders(http_state);
    }

    @Override
    public void balancePay(final String orderNo, String password) {
        showLoading();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        final List<String> orderNos = new ArrayList<>();
        orderNos.add(orderNo);
        final BalancePayParms payParms = new BalancePayParms(userInfoMo.getMobilephone(), orderNos, userInfoMo.getId(), userInfoMo.getUserToken(), MD5Util.getMD5Str(password));
        payParms.setVersion(TelephoneUtil.getVersionName());

        // This call uses a plain Subscriber and is never registered with RxApiManager, so
        // cancelRequests does not stop it. Status codes are read straight from the reply.
        NetWork.getApi().balancePay(payParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BalancePayMo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On a transport or parse error, the view goes back to the order, and the
                    // request JSON plus the dumped throwable are uploaded through ExcepUploadUtil.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Toast.showToast("余额支付失败");
                        ordersView.toOrdersActivity(orderNo, false);
                        AddExcepInfoParams<BalancePayParms> addExcepInfoParams = new AddExcepInfoParams<>();
                        addExcepInfoParams.setInputParam(new Gson().toJson(payParms));
                        addExcepInfoParams.setExcepInfoText(ExcepUploadUtil.newInstance().dumpThrowable(e));
                        ExcepUploadUtil.newInstance().uploadInterfaceExcep(addExcepInfoParams);
                    }

                    @Override
                    public void onNext(BalancePayMo balancePayMo) {
                        hideLoading();
                        // 200 shows success, and 701 shows the server's desc and opens recharge.
                        // Every other code, 705 included, shows desc and returns to the order with
                        // false.
                        if (balancePayMo.getStatusCode() == 200) {
                            Toast.showToast("支付成功");
                            ordersView.toOrdersActivity(orderNo, false);
                        } else if (balancePayMo.getStatusCode() == 701) {
                            Toast.showToast(balancePayMo.getDesc());
                            ordersView.toRechargeActivity();
                        } else if (balancePayMo.getStatusCode() == 705) {
                            Toast.showToast(balancePayMo.getDesc());
                            ordersView.toOrdersActivity(orderNo, false);
                        } else {
                            Toast.showToast(balancePayMo.getDesc());
                            ordersView.toOrdersActivity(orderNo, false);
                        }
                    }
                });
    }

    @Override
    public void cancelComplain(long canteenId, String orderNo) {

    }

    @Override
    public void deleteOrder(List<String> orderNos) {
        // On success the view refreshes so removed orders drop out. On failure only loading is
        // hidden.
        showLoading();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        DeleteOrdersParams deleteOrdersParams = new DeleteOrdersParams();
        deleteOrdersParams.setUserId(userInfoMo.getId());
        deleteOrdersParams.setUserToken(userInfoMo.getUserToken());
        deleteOrdersParams.setOrderNos(orderNos);
        deleteOrdersParams.setVersion(TelephoneUtil.getVersionName());
        deleteOrdersParams.setMobilephone(userInfoMo.getMobilephone());
        Subscription subscription = NetWork.getApi()
                .deleteOrders(deleteOrdersParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<DeleteOrdersParams>())
                .subscribe(new BaseSubscriber<DeleteOrdersParams>(new BaseSubscriber.SubscriberSuccessListener<DeleteOrdersParams>() {
                    @Override
                    public void onSuccess(DeleteOrdersParams deleteOrdersParams) {
                        hideLoading();
                        Toast.showToast("删除订单成功");
                        ordersView.refresh();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                }, new Gson().toJson(deleteOrdersParams)));
        // Like the other keyed requests, each call appends "deleteOrders" to keys again.
        RxApiManager.get().add("deleteOrders", subscription);
        keys.add("deleteOrders");
    }

    @Override
    public void signPay(final String orderNo, String password) {
        // Same flow as balancePay, but through setPaySigning with CommitSignParms, whose user id
        // goes into setId.
        showLoading();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        final List<String> orderNos = new ArrayList<>();
        orderNos.add(orderNo);
        final CommitSignParms payParms = new CommitSignParms();
        payParms.setVersion(TelephoneUtil.getVersionName());
        payParms.setId(userInfoMo.getId());
        payParms.setMobilephone(userInfoMo.getMobilephone());
        payParms.setOrderNos(orderNos);
        payParms.setPayPassword(MD5Util.getMD5Str(password));
        payParms.setUserToken(userInfoMo.getUserToken());

        // Not registered with RxApiManager, and it handles codes 200, 701 and the rest exactly as
        // balancePay does.
        NetWork.getApi().setPaySigning(payParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BalancePayMo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are reported and uploaded as in balancePay, with this request's JSON
                    // as the input.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Toast.showToast("签单支付失败");
                        ordersView.toOrdersActivity(orderNo, false);
                        AddExcepInfoParams<CommitSignParms> addExcepInfoParams = new AddExcepInfoParams<>();
                        addExcepInfoParams.setInputParam(new Gson().toJson(payParms));
                        addExcepInfoParams.setExcepInfoText(ExcepUploadUtil.newInstance().dumpThrowable(e));
                        ExcepUploadUtil.newInstance().uploadInterfaceExcep(addExcepInfoParams);
                    }

                    @Override
                    public void onNext(BalancePayMo balancePayMo) {
                        hideLoading();
                        if (balancePayMo.getStatusCode() == 200) {
                            Toast.showToast("支付成功");
                            ordersView.toOrdersActivity(orderNo, false);
                        } else if (balancePayMo.getStatusCode() == 701) {
                            Toast.showToast(balancePayMo.getDesc());
                            ordersView.toRechargeActivity();
                        } else if (balancePayMo.getStatusCode() == 705) {
                            Toast.showToast(balancePayMo.getDesc());
                            ordersView.toOrdersActivity(orderNo, false);
                        } else {
                            Toast.showToast(balancePayMo.getDesc());
                            ordersView.toOrdersActivity(orderNo, false);
                        }
                    }
                });
    }

    @Override
    public void commitOrderHttp(final String orderNo, final int payModel, final String password, final double signMoney) {
        showLoading();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        CommitOrderParms parms = new CommitOrderParms();
        parms.setOrderType(2);
        parms.setId(userInfoMo.getId());
        parms.setUserToken(userInfoMo.getUserToken());
        final List<String> list = new ArrayList<>();
        list.add(orderNo);
        parms.setOrderNos(list);
        parms.setPayModel(payModel);
        parms.setVersion(TelephoneUtil.getVersionName());
        parms.setMobilephone(userInfoMo.getMobilephone());
        // Signing money is sent only for payModel 9, as String.valueOf of the double, so 12.5
        // becomes "12.5". Every other model sends null.
        if (payModel == 9) {
            parms.setSigningMoney(String.valueOf(signMoney));
        } else {
            parms.setSigningMoney(null);
        }

        Subscription subscription = NetWork.getApi()
                .commitOrder(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CommitOrderMo>())
                .subscribe(new BaseSubscriber<CommitOrderMo>(new BaseSubscriber.SubscriberSuccessListener<CommitOrderMo>() {
                    @Override
                    public void onSuccess(CommitOrderMo commitOrderMo) {
                        hideLoading();
                        // A positive derate total is shown to the user before payment starts.
                        if (commitOrderMo.getTotalDerateMoney() > 0) {
                            Toast.showToast("该订单已优惠" + commitOrderMo.getTotalDerateMoney() + "元");
                        }
                        // Uses the last order number in the reply. A reply of ["A","B"] yields
                        // "B", and an empty list makes get throw an IndexOutOfBoundsException.
                        final String orderNos = commitOrderMo.getOrderNos().get(commitOrderMo.getOrderNos().size() - 1);
                        if (payModel == 9) {
                            // Signing pays with the order number passed in, not the one taken from
                            // the reply.
                            signPay(orderNo, password);
                        } else if (payModel == 1) {
                            // For balance payment the view gets the committed order number and
                            // drives the next step.
                            ordersView.mBalancePay(orderNos);
                        } else if (payModel == 2) {
                            String orderInfo = commitOrderMo.getOrderInfo();
                            // The pay tool is started before its listener is set. payFinish calls
                            // setOrderState whatever resultCode is, and unPay returns to the
                            // order.
                            AlipayTool alipayTool = new AlipayTool(mFragment.getActivity());
                            alipayTool.alipay(orderInfo);
                            alipayTool.setAlipayListener(new AlipayListener() {
                                @Override
                                public void payFinish(String resultCode, String resultMessge) {
                                    setOrderState(orderNos);
                                }

                                @Override
                                public void unPay() {
                                    ordersView.toOrdersActivity(orderNos, false);
                                }
                            });
                        } else if (payModel == 3) {
                            // Marks the payment as started from here, then copies six fields of
                            // orderInfo's JSON into the static pay Constants before init and pay.
                            // optString yields an empty string for a missing key.
                            Constants.From = 1;
                            String orderInfo = commitOrderMo.getOrderInfo();
                            try {
                                JSONObject jsonObject = new JSONObject(orderInfo);
                                Constants.APPID = jsonObject.optString("appid");
                                Constants.PARTNERID = jsonObject.optString("partnerid");
                                Constants.SIGN = jsonObject.optString("sign");
                                Constants.TIMESTAMP = jsonObject.optString("timestamp");
                                Constants.NONCESTR = jsonObject.optString("noncestr");
                                Constants.PREPAYID = jsonObject.optString("prepayid");
                                WechatPayTool.getInstance().init(mFragment.getActivity());
                                WechatPayTool.getInstance().pay();
                                // The committed order number is stored in a static field after
                                // pay() is called.
                                com.hd.kzs.common.Constants.orderNo=orderNos;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                }, new Gson().toJson(parms)));
        RxApiManager.get().add("commitOrder", subscription);
        keys.add("commitOrder");
    }

    /**
     * Lets the caller set the page counter directly; the next getDueOrders sends this value plus
     * one.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
