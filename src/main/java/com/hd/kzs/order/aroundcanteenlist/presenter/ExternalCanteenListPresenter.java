/*
 * Loads nearby canteens from the server in pages of 10 and hands them to the list view. It gathers
 * results across pages and clears them when page 1 comes back. The page counter is shared by
 * start, doRequest, initRefresh, setPage and setSortField, and each request advances it by one.
 * Each request is registered with RxApiManager under one key, so cancelRequests can stop it.
 */
package com.hd.kzs.order.aroundcanteenlist.presenter;

import com.google.gson.Gson;
import com.hd.kzs.common.BasePtrPresenter;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.order.aroundcanteenlist.ExternalCanteenListContract;
import com.hd.kzs.order.aroundcanteenlist.model.ExternalCanteenList;
import com.hd.kzs.order.aroundcanteenlist.model.ExternalCanteenListParms;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExternalCanteenListPresenter extends BasePtrPresenter implements ExternalCanteenListContract.IExternalCanteenListPresenter {
    /**
     * The page most recently requested; it is 0 before the first load and after a reset.
     */
    private int page;
    /**
     * Gets the same key added once per request, so cancelRequests cancels that key once for each
     * request made.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * Every canteen loaded since the last page-1 response.
     */
    private List<ExternalCanteenList.CanteenBaseInfoDTOsBean.ResultBean> mResults = new ArrayList<>();
    private ExternalCanteenListContract.IExternalCanteenListView mIExternalCanteenListView;

    private int mSortField = 1; // 默认排序
    public ExternalCanteenListPresenter(PtrClassicFrameLayout mPtrFrame, ExternalCanteenListContract.IExternalCanteenListView iExternalCanteenListView) {
        super(mPtrFrame);
        mIExternalCanteenListView = iExternalCanteenListView;
    }

    @Override
    public void showList(List<ExternalCanteenList.CanteenBaseInfoDTOsBean.ResultBean> results) {
        // A null or empty list leaves the view's current data untouched.
        if (results == null || results.size() <= 0) {
            return;
        }
        mIExternalCanteenListView.notifyDataSetChanged(results);
    }

    @Override
    public void start() {
        showLoading();
        // Always uses sort type 1 and does not reset page, so the request asks for page + 1.
        getExternalCanteenListHttp(1);
    }

    /**
     * Does not store sortType; later doRequest calls still use mSortField.
     */
    public void getExternalCanteenListHttpBySort(int sortType){
        showLoading();
        getExternalCanteenListHttp(sortType);
    }
    @Override
    public void showLoading() {
        mIExternalCanteenListView.showLoading();
    }

    @Override
    public void hideLoading() {
        mIExternalCanteenListView.hideLoading();
    }

    private void getExternalCanteenListHttp(int sortType) {
        // page goes up before sending, so after a reset to 0 the request asks for page 1. A failed
        // request undoes the increment, so the next load asks for the same page again.
        page++;

        // The user id, token and phone all come from the stored user info.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        ExternalCanteenListParms parms = new ExternalCanteenListParms();
        parms.setUserId(userInfoMo.getId());
        parms.setUserToken(userInfoMo.getUserToken());
        // Coordinates are sent longitude first, then latitude.
        List<Double> positionAxis = new ArrayList<>();
        positionAxis.add(SampleTinkerApplicationLike.lng);
        positionAxis.add(SampleTinkerApplicationLike.lat);
        parms.setPositionAxis(positionAxis);
        // Offset carries the page number, not an item index: page 3 sends offset 3 with limit 10.
        parms.setOffset(page);
        parms.setLimit(10);
        parms.setVersion(TelephoneUtil.getVersionName());
        parms.setMobilephone(userInfoMo.getMobilephone());
        parms.setSortField(sortType); // 排序类型

        // The call runs on the IO scheduler, and the callbacks run on the main thread, where the
        // views are touched.
        Subscription subscription = NetWork.getApi().getExternalCanteenList(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<ExternalCanteenList>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<ExternalCanteenList>() {
                    @Override
                    public void onSuccess(ExternalCanteenList externalCanteenList) {
                        hideLoading();
                        mIExternalCanteenListView.showLoading(300);
                        ptrFrame.refreshComplete();
                        // A page-1 response replaces the list, so a refresh or a new sort does not
                        // append to the old results.
                        if (page == 1) {
                            mResults.clear();
                        }
                        // An empty first page switches the view to the no-canteen state; an
                        // empty later page keeps the canteens already shown.
                        if (externalCanteenList !=null && externalCanteenList.getCanteenBaseInfoDTOs()!=null
                                && externalCanteenList.getCanteenBaseInfoDTOs().getResult()!=null && externalCanteenList.getCanteenBaseInfoDTOs().getResult().size()>0) {
                            mResults.addAll(externalCanteenList.getCanteenBaseInfoDTOs().getResult());
                            mIExternalCanteenListView.showList();
                            // The view receives the gathered list, so after two full pages it gets
                            // 20 items.
                            showList(mResults);
                        } else if (page == 1) {
                            mIExternalCanteenListView.showNoCanteen();
                        }
                        // Paging data is updated only when the server reports at least one page.
                        // isOver then runs with the refresh frame after every successful response.
                        if (externalCanteenList !=null
                                && externalCanteenList.getCanteenBaseInfoDTOs()!=null && externalCanteenList.getCanteenBaseInfoDTOs().getTotalPage() > 0){
                            setPageData(externalCanteenList.getCanteenBaseInfoDTOs().getTotalPage(),externalCanteenList.getCanteenBaseInfoDTOs().getCurrentPage());
                        }
                        ExternalCanteenListPresenter.this.isOver(ptrFrame);

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        mIExternalCanteenListView.hideLoading(300);
                        ptrFrame.refreshComplete();
                        page--;
                    }
                }, new Gson().toJson(parms)));
        // Each new subscription is filed under the same fixed key.
        RxApiManager.get().add("getExternalCanteenList", subscription);
        keys.add("getExternalCanteenList");
    }

    @Override
    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    public void initRefresh() {
        // After this reset the next request asks for page 1, which clears the old results.
        page = 0;
        mIExternalCanteenListView.showList();
    }

    @Override
    public void doRequest() {
        // Uses the last sort chosen through setSortField, which is 1 until then.
        getExternalCanteenListHttp(mSortField);
    }


    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setSortField(int sortField) {
        // Storing the sort first keeps later page loads on the same order. The page reset makes
        // the immediate request fetch page 1.
        mSortField = sortField;
        page = 0;
        getExternalCanteenListHttpBySort(sortField);

    }
}
