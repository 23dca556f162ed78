/*
 * Shows a paged list of expired orders on a pull-to-refresh screen and runs the actions offered
 * from it: withdrawing a complaint, deleting orders and confirming pickup. Each request builds a
 * parameter object from the stored UserInfoMo and the app version. It sends that object through
 * NetWork.getApi() on the io scheduler and delivers the result to the view on the Android main
 * thread. The paging state in page and mResults is shared by every call of getExpiredOrders, so
 * initRefresh must reset page before a fresh load. Every subscription is registered with
 * RxApiManager under a fixed key and recorded in keys, so cancelRequests can cancel them together.
 */
package com.hd.kzs.orders.allorderlist.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.hd.kzs.common.BasePtrPresenter;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.orders.allorderlist.OrdersContract;
import com.hd.kzs.orders.allorderlist.model.DeleteOrdersParams;
import com.hd.kzs.orders.allorderlist.model.OrderParams;
import com.hd.kzs.orders.allorderlist.model.OrdersDueMo;
import com.hd.kzs.orders.complain.model.CancelComplainParams;
import com.hd.kzs.orders.hasordernow.model.ConfirmOrderParams;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrdersExpiredPresenter extends BasePtrPresenter implements OrdersContract.IOrdersPresenter {
    /**
     * Receives loading, refresh and list updates; every listener below calls it on the main
     * thread.
     */
    private OrdersContract.IOrdersView ordersView;
    /**
     * Keys of the requests this presenter registered with RxApiManager; each request call appends
     * its key again, so the list can hold the same key several times.
     */
    private List<String> keys = new ArrayList<>();

    /**
     * Rows gathered across pages, cleared only when a page-1 response arrives; the same list
     * instance is handed to the view on every update.
     */
    private List<OrdersDueMo.ResultBean> mResults = new ArrayList<>();
    /**
     * Last page number requested; getExpiredOrders raises it before sending and a failure lowers
     * it again, so after initRefresh sets 0 the first request asks for page 1.
     */
    public int page;
    /**
     * Chooses the endpoint in getExpiredOrders: 0 uses getExpiredOrders, and any other value uses
     * getExpiredFried with status 2.
     */
    public int http_state = 0;//记录http状态，0为预定订单，其他为现炒订单

    public OrdersExpiredPresenter(PtrClassicFrameLayout mPtrFrame, OrdersContract.IOrdersView ordersView) {
        super(mPtrFrame);
        this.ordersView = ordersView;
    }

    @Override
    public void start() {

    }

    @Override
    public void startGetList() {
        showLoading();
        // Passes the current http_state field, so set that field before calling.
        getExpiredOrders(http_state);
    }

    @Override
    public void initRefresh() {
        // Only resets the counter; mResults keeps its old rows until the next page-1 response
        // clears them.
        page = 0;
    }

    @Override
    public void downRefresh() {

    }

    @Override
    public void updownload() {

    }

    @Override
    public void doRequest() {
        // Loads the next page, so repeated calls walk offsets 1, 2, 3 and so on unless a failure
        // rolls page back.
        getExpiredOrders(http_state);
    }

    @Override
    public void onItemClick(String orderNo, int selType) {
        // Forwards straight to the view without any network call.
        ordersView.onItemClick(orderNo, selType);
    }

    @Override
    public void cancelOrderHttp(String orderNo) {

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
    public void alipaySuccess(String orderNo) {

    }

    @Override
    public void cancelRequests() {
        // Goes over the recorded keys only, so only requests started through this presenter are
        // cancelled; keys is not cleared afterwards.
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    public void cancelComplain(long canteenId, String orderNo) {
        // Requires a UserInfoMo saved in SharedInfo, because its id, token and phone are read with
        // no null check.
        UserInfoMo userInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        CancelComplainParams complainParams = new CancelComplainParams();
        complainParams.setUserId(userInfo.getId());
        complainParams.setUserToken(userInfo.getUserToken());
        complainParams.setCanteenId(canteenId);
        complainParams.setOrderNo(orderNo);
        complainParams.setVersion(TelephoneUtil.getVersionName());
        complainParams.setMobilephone(userInfo.getMobilephone());

        // subscribeOn moves the network call to the io pool, while observeOn runs HttpFunc and the
        // listener on the main thread, which lets the callbacks touch the view directly.
        Subscription rxSubscription = NetWork.getApi()
                .cancelComplain(complainParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CancelComplainParams>())
                .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<CancelComplainParams>() {
                    @Override
                    public void onSuccess(CancelComplainParams cancelComplainParams) {
                        hideLoading();
                        Toast.showToast("撤诉成功！");
                        // Asks the view to reload, so the list shows the withdrawn complaint.
                        ordersView.refresh();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                }, new Gson().toJson(complainParams)));
        // Uses a fixed key, so every withdraw request is registered as "cancelComplain".
        RxApiManager.get().add("cancelComplain", rxSubscription);
        keys.add("cancelComplain");
    }

    @Override
    public void deleteOrder(List<String> orderNos) {
        showLoading();
        UserInfoMo userInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        DeleteOrdersParams deleteOrdersParams = new DeleteOrdersParams();
        deleteOrdersParams.setUserId(userInfo.getId());
        deleteOrdersParams.setUserToken(userInfo.getUserToken());
        // Sends all the given order numbers in one request, passing the list as received.
        deleteOrdersParams.setOrderNos(orderNos);
        deleteOrdersParams.setVersion(TelephoneUtil.getVersionName());
        deleteOrdersParams.setMobilephone(userInfo.getMobilephone());

        Subscription rxSubscription = NetWork.getApi()
                .deleteOrders(deleteOrdersParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<DeleteOrdersParams>())
                .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<DeleteOrdersParams>() {
                    @Override
                    public void onSuccess(DeleteOrdersParams deleteOrdersParams) {
                        hideLoading();
                        Toast.showToast("删除订单成功");
                        // The view reloads so the deleted orders leave the list.
                        ordersView.refresh();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                }, new Gson().toJson(deleteOrdersParams)));
        RxApiManager.get().add("deleteOrders", rxSubscription);
        keys.add("deleteOrders");
    }

    @Override
    public void getDueOrders(int http_state) {

    }

    @Override
    public void setOrderState(String orderNo) {

    }

    @Override
    public void getExpiredOrders(int http_state) {
        // Raises page before building the request so the request carries the new value; for
        // example, page 0 after initRefresh becomes 1, and offset 1 with limit 10 asks for the
        // first ten rows.
        page++;
        final UserInfoMo userInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        final OrderParams orderParams = new OrderParams();
        orderParams.setUserId(userInfo.getId());
        orderParams.setUserToken(userInfo.getUserToken());
        orderParams.setOffset(page);
        // Fixes the page size at 10 for both kinds of order.
        orderParams.setLimit(10);
        orderParams.setVersion(TelephoneUtil.getVersionName());
        orderParams.setMobilephone(userInfo.getMobilephone());
        Subscription rxSubscription;
        Log.d("ysh", "获取到已接单列表");
        if (http_state == 0) {
            Log.d("ysh", "预定定单");
            rxSubscription = NetWork.getApi().getExpiredOrders(orderParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<OrdersDueMo>())
                    .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<OrdersDueMo>() {
                        @Override
                        public void onSuccess(OrdersDueMo ordersDueMo) {
                            hideLoading();
                            ordersView.showLoading(300, 2);
                            ptrFrame.refreshComplete();
                            // A page-1 response replaces the earlier rows, and later pages are
                            // appended to them.
                            if (page == 1) {
                                mResults.clear();
                            }
                            // A null or empty result still pushes the current mResults to the
                            // view, so a reload that returns nothing shows an empty list after the
                            // clear above.
                            if (ordersDueMo != null && ordersDueMo.getResult() != null
                                    && ordersDueMo.getResult().size() > 0) {
                                mResults.addAll(ordersDueMo.getResult());
                                if (mResults.size() > 0) {//更新已接单数据
                                    ordersView.updateExpiredRecycler(mResults);
                                }
                            } else {
                                ordersView.updateExpiredRecycler(mResults);
                            }
                            // Hands page totals to the base class only when the server reports at
                            // least one page, while isOver runs on every success.
                            if (ordersDueMo != null && ordersDueMo.getTotalPage() > 0)
                                setPageData(ordersDueMo.getTotalPage(), ordersDueMo.getCurrentPage());
                            isOver(ptrFrame);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            hideLoading();
                            ordersView.hideLoading(300, 2);
                            ptrFrame.refreshComplete();
                            // Undoes the increment so the next doRequest asks for the same page
                            // again; for example, if page 2 fails, page returns to 1 and the retry
                            // requests 2.
                            page--;
                        }
                    }, new Gson().toJson(orderParams)));
        } else {
            Log.d("ysh", "现炒订单");
            // Adds status 2 to the same parameters; the callbacks below repeat the ones in the
            // branch above, so a change to one should be made in both.
            orderParams.setStatus(2);
            rxSubscription = NetWork.getApi().getExpiredFried(orderParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<OrdersDueMo>())
                    .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<OrdersDueMo>() {
                        @Override
                        public void onSuccess(OrdersDueMo ordersDueMo) {
                            hideLoading();
                            ordersView.showLoading(300, 2);
                            ptrFrame.refreshComplete();
                            if (page == 1) {
                                mResults.clear();
                            }
                            if (ordersDueMo != null && ordersDueMo.getResult() != null
                                    && ordersDueMo.getResult().size() > 0) {
                                mResults.addAll(ordersDueMo.getResult());
                                if (mResults.size() > 0) {//更新已接单数据
                                    ordersView.updateExpiredRecycler(mResults);
                                }
                            } else {
                                ordersView.updateExpiredRecycler(mResults);
                            }
                            if (ordersDueMo != null && ordersDueMo.getTotalPage() > 0)
                                setPageData(ordersDueMo.getTotalPage(), ordersDueMo.getCurrentPage());
                            isOver(ptrFrame);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            hideLoading();
                            ordersView.hideLoading(300, 2);
                            ptrFrame.refreshComplete();
                            page--;
                        }
                    }, new Gson().toJson(orderParams)));
        }

        // Both branches register under the key "getExpiredOrders", and each branch assigns
        // rxSubscription, so it is always set here.
        RxApiManager.get().add("getExpiredOrders", rxSubscription);
        keys.add("getExpiredOrders");
    }

    @Override
    public void commitOrderHttp(String orderNo, int payModel, String pasWord, double signMoney) {

    }

    @Override
    public void signPay(String orderNo, String password) {

    }

    @Override
    public void balancePay(String orderNo, String password) {

    }

    @Override
    public void cancelRound() {

    }

    @Override
    public void getFoods() {

    }

    @Override
    public void confirmOrderHttp(String orderNo) {
        // Shows loading first, and both callbacks hide it again.
        showLoading();
        ConfirmOrderParams orderParams = new ConfirmOrderParams();
        UserInfoMo userInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        orderParams.setUserId(userInfo.getId());
        orderParams.setUserToken(userInfo.getUserToken());
        orderParams.setOrderNo(orderNo);
        // Sends the same status value, 8, on every confirm.
        orderParams.setStatus(8);
        orderParams.setVersion(TelephoneUtil.getVersionName());
        orderParams.setMobilephone(userInfo.getMobilephone());
        Subscription rxSubscription = NetWork.getApi().confirmOrders(orderParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<ConfirmOrderParams>())
                .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<ConfirmOrderParams>() {
                    @Override
                    public void onSuccess(ConfirmOrderParams confirmOrderParams) {
                        hideLoading();
                        Toast.showToast("取餐成功");
                        // After a successful pickup the view reloads its list.
                        ordersView.refresh();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                }, new Gson().toJson(orderParams)));
        // Registers under the key "getOrders", and cancelRequests cancels the confirm through that
        // key.
        RxApiManager.get().add("getOrders", rxSubscription);
        keys.add("getOrders");
    }

    /**
     * Sets the counter directly; the next getExpiredOrders sends this value plus one, and a value
     * of 0 makes that response replace mResults.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
