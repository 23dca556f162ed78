/*
 * Loads the message list page by page under a pull-to-refresh frame. Each request first advances
 * the page counter. A successful page 1 replaces the kept list, and later pages are appended to
 * it. Each success passes the whole list to the view and hands the total and current page to
 * setPageData and isOver. Every subscription is registered under the key "getMessages" so
 * cancelRequests() can cancel it.
 */
package com.hd.kzs.mine.messageprompt.presenter;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.hd.kzs.common.BasePtrPresenter;
import com.hd.kzs.mine.messageprompt.MessagePromptContract;
import com.hd.kzs.mine.messageprompt.model.MessageMo;
import com.hd.kzs.mine.messageprompt.model.MessageParams;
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

/**
 * 消息提醒页面Presenter 实现
 */
public class MessagePresenter extends BasePtrPresenter implements MessagePromptContract.IMessagePresenter {

    MessagePromptContract.IMessageView mMessageView;
    /**
     * Read once at construction; when it is null, start() makes no request.
     */
    UserInfoMo mUserInfoMo;
    /**
     * Gets one "getMessages" entry per request; cancelRequests() cancels by each entry.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * Last page requested; it is 0 before the first load and after initRefresh() or a failure, so
     * the next request asks for page 1.
     */
    int page;
    /**
     * The accumulated rows, passed whole to the view after each successful page.
     */
    private List<MessageMo.ResultBean> messageADTOsBeen = new ArrayList<>();


    public MessagePresenter(MessagePromptContract.IMessageView messageView, PtrClassicFrameLayout ptrFrame) {
        super(ptrFrame);
        mMessageView = messageView;
        mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
    }

    @Override
    public void start() {
        if (mUserInfoMo != null) {
            showLoading();
            getMessagesFromHttp();
        }
    }

    @Override
    public void showLoading() {
        mMessageView.showLoading();
    }

    @Override
    public void hideLoading() {
        mMessageView.hideLoading();
    }

    /**
     * 消息提醒列表网络请求
     */
    private void getMessagesFromHttp() {
        // From 0, the first call requests page 1; a later doRequest() without a reset requests
        // page 2.
        page++;
        MessageParams params = new MessageParams();
        params.setReceiveUid(mUserInfoMo.getId());
        params.setUserToken(mUserInfoMo.getUserToken());
        params.setLimit(10);
        params.setOffset(page);
        params.setVersion(TelephoneUtil.getVersionName());
        params.setMobilephone(mUserInfoMo.getMobilephone());
        Subscription subscription = NetWork.getApi().getMessages(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<MessageMo>())
                .subscribe(new BaseSubscriber<MessageMo>(new BaseSubscriber.SubscriberSuccessListener<MessageMo>() {
                    @Override
                    public void onSuccess(MessageMo messageMos) {
                        ptrFrame.refreshComplete();
                        hideLoading();
                        // A null or empty result leaves the list and the view unchanged, though
                        // the page counter has already advanced.
                        if (messageMos != null && messageMos.getSysMessageADTOs() != null && messageMos.getSysMessageADTOs().size() > 0) {
                            // Only page 1 clears, so a refresh replaces the old rows instead of
                            // appending to them.
                            if (page == 1) {
                                messageADTOsBeen.clear();
                            }
                            messageADTOsBeen.addAll(messageMos.getSysMessageADTOs());
                            mMessageView.notifyData(messageADTOsBeen);
                            setPageData(messageMos.getTotalPage(), messageMos.getCurrentPage());
                            isOver(ptrFrame);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        // Resetting to 0 makes the next request ask for page 1; the kept rows stay
                        // until that page loads.
                        page = 0;
                        ptrFrame.refreshComplete();
                    }
                }, new Gson().toJson(params)));
        RxApiManager.get().add("getMessages", subscription);
        keys.add("getMessages");
    }

    @Override
    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    /**
     * recyclerView的Item点击回调
     */
    @Override
    public void recyclerItemClick(RecyclerView.ViewHolder itemView) {
        mMessageView.recyclerItemClick(itemView);
    }

    @Override
    public void initRefresh() {
        // Resetting to 0 makes the next request fetch page 1, whose success clears the kept list.
        page = 0;
    }

    @Override
    public void doRequest() {
        getMessagesFromHttp();
    }
}
