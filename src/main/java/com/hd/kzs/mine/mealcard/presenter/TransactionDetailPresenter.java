/*
 * Loads the transaction record list page by page and passes the accumulated rows to the view. Each
 * getRecord call advances page and sends it as the request offset, with a limit of 10. On success
 * it either starts the list over (page 1) or appends to it. On failure page is rolled back, so the
 * next call asks for the same page again. initRefresh resets page to 0, so a refresh followed by
 * doRequest reloads from page 1. The user info is read once at construction, and every request
 * depends on it.
 */
package com.hd.kzs.mine.mealcard.presenter;

import com.google.gson.Gson;
import com.hd.kzs.common.BasePtrPresenter;
import com.hd.kzs.mine.mealcard.TransactionDetailContract;
import com.hd.kzs.mine.mealcard.model.TransactionRecordMo;
import com.hd.kzs.mine.mealcard.model.TransactionRecordParams;
import com.hd.kzs.mine.mine.model.UserInfoMo;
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

public class TransactionDetailPresenter extends BasePtrPresenter implements TransactionDetailContract.ITransactionDetailPresenter {
    UserInfoMo mUserInfoMo;
    TransactionDetailContract.ITransactionDetailView iTransactionDetailView;
    /**
     * Keys of the requests registered with RxApiManager; cancelRequests cancels each one.
     */
    List<String> keys = new ArrayList<>();
    /**
     * Number of the last page requested; 0 means nothing has been loaded yet.
     */
    private int page;
    /**
     * All rows loaded so far; the view always receives this whole list.
     */
    List<TransactionRecordMo.ResultBean> datas = new ArrayList<>();

    public TransactionDetailPresenter(TransactionDetailContract.ITransactionDetailView iTransactionDetailView, PtrClassicFrameLayout mPtrFrame) {
        super(mPtrFrame);
        this.iTransactionDetailView = iTransactionDetailView;
        mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
    }

    @Override
    public void start() {
        getRecord();
    }

    @Override
    public void showLoading() {
        iTransactionDetailView.showLoading();
    }

    @Override
    public void hideLoading() {
        iTransactionDetailView.hideLoading();
    }

    @Override
    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    public void getRecord() {
        // Without stored user info no request is made, no loading is shown and page stays as it
        // was.
        if (mUserInfoMo != null) {
            showLoading();
            page++;
            TransactionRecordParams transactionRecordParams = new TransactionRecordParams();
            transactionRecordParams.setUserToken(mUserInfoMo.getUserToken());
            transactionRecordParams.setUserId(mUserInfoMo.getId());
            transactionRecordParams.setMobilephone(mUserInfoMo.getMobilephone());
            transactionRecordParams.setLimit(10);
            // The offset carries the page number, not a row index: the first load sends 1 and the
            // next sends 2.
            transactionRecordParams.setOffset(page);
            transactionRecordParams.setVersion(TelephoneUtil.getVersionName());
            Subscription subscription = NetWork.getApi().getTransactionRecord(transactionRecordParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<TransactionRecordMo>())
                    .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<TransactionRecordMo>() {
                        @Override
                        public void onSuccess(TransactionRecordMo transactionRecordMo) {
                            hideLoading();
                            ptrFrame.refreshComplete();
                            // For example, after initRefresh page is 0 and getRecord makes it 1,
                            // so this branch drops the earlier rows before adding the new ones.
                            if (page == 1) {
                                datas.clear();
                            }
                            datas.addAll(transactionRecordMo.getResult());
                            iTransactionDetailView.notifyDatas(datas);
                            if (transactionRecordMo.getTotalResult() > 0) {
                                setPageData(transactionRecordMo.getTotalPage(), transactionRecordMo.getCurrentPage());
                            }
                            isOver(ptrFrame);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Undoes the increment made before the request. If loading page 3
                            // fails, page goes back to 2, so a retry requests 3 again.
                            page--;
                            ptrFrame.refreshComplete();
                            hideLoading();
                        }
                    }, new Gson().toJson(transactionRecordParams)));
            RxApiManager.get().add("getTransactionRecord", subscription);
            keys.add("getTransactionRecord");
        }
    }

    @Override
    public void initRefresh() {
        page = 0;
    }

    @Override
    public void doRequest() {
        getRecord();
    }
}
