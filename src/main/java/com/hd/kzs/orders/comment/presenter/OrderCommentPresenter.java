/*
 * Presenter for the comment screen. It reads the cached user once, asks the view to set up the
 * goods info on start, and sends tag, goods-comment and shop-comment requests. Each request shows
 * loading, fills in user credentials and app version, runs on the io scheduler and delivers its
 * result on the main thread. Each subscription is registered under a key so that cancelRequests
 * can cancel it. A successful upload posts EventBus events and either moves the view on or resets
 * it.
 */
package com.hd.kzs.orders.comment.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.orders.allorderlist.model.OrdersMo;
import com.hd.kzs.orders.comment.OrderCommentContract;
import com.hd.kzs.orders.comment.model.CommentTagMo;
import com.hd.kzs.orders.comment.model.CommentTagParams;
import com.hd.kzs.orders.comment.model.GoodsCommentParams;
import com.hd.kzs.orders.comment.model.ShopCommentParams;
import com.hd.kzs.orders.complain.model.UriMo;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能:订单评论Presenter
 */

public class OrderCommentPresenter implements OrderCommentContract.IOrderCommentPresenter {


    OrderCommentContract.IOrderCommentView iOrderCommentView;

    /**
     * The picture list given to the view; every call to addDefaultBitmaps appends one more
     * placeholder.
     */
    List<UriMo> bitmaps = new ArrayList<>();
    int status = -1;
    /**
     * Read once in the constructor, so later changes to the stored user are not seen here; it may
     * be null.
     */
    UserInfoMo mUserInfoMo;

    public OrderCommentPresenter(OrderCommentContract.IOrderCommentView iOrderCommentView) {
        this.iOrderCommentView = iOrderCommentView;
        mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
    }

    @Override
    public void start() {
        iOrderCommentView.initGoodsInfo();
    }

    @Override
    public void uploadGoodsComments(GoodsCommentParams goodsCommentParams, boolean isEnd) {
        // Loading is hidden in both the success and failure callbacks of the request.
        showLoading();
        uploadGoodsCommentHttp(goodsCommentParams, isEnd);
    }


    @Override
    public void uploadShopComments(ShopCommentParams shopCommentParams) {
        showLoading();
        uploadShopCommentHttp(shopCommentParams);
    }

    @Override
    public void addDefaultBitmaps(Context context) {
        // The placeholder's showDelete is false, so the adapter hides its remove button once there
        // are four or more pictures.
        UriMo uriMo = new UriMo();
        uriMo.setUri(getDefaultUri(context));
        uriMo.setShowDelete(false);
        bitmaps.add(uriMo);
        iOrderCommentView.getContainDefaultBitmaps(bitmaps);
    }

    @Override
    public void getCommentsTags() {
        showLoading();
        CommentTagParams commentTagParams = new CommentTagParams();
        // Without cached user info no request is sent.
        if (mUserInfoMo != null) {
            commentTagParams.setUserId(mUserInfoMo.getId());
            commentTagParams.setUserToken(mUserInfoMo.getUserToken());
            commentTagParams.setVersion(TelephoneUtil.getVersionName());
            commentTagParams.setMobilephone(mUserInfoMo.getMobilephone());
            // Subscribing on io and observing on the main thread lets both callbacks touch the
            // view directly.
            Subscription subscription = NetWork.getApi()
                    .getCommentTags(commentTagParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<CommentTagMo>())
                    .subscribe(new BaseSubscriber<CommentTagMo>(
                            new BaseSubscriber.SubscriberSuccessListener<CommentTagMo>() {
                                @Override
                                public void onSuccess(CommentTagMo commentTagMo) {
                                    hideLoading();
                                    iOrderCommentView.setCommentTags(commentTagMo);
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    hideLoading();
                                }
                            },
                            new Gson().toJson(commentTagParams)
                    ));
            // The same key is added on every call, so keys can hold duplicates, and cancelRequests
            // cancels each entry.
            RxApiManager.get().add("getCommentTags", subscription);
            keys.add("getCommentTags");
        }
    }

    @Override
    public void showLoading() {
        iOrderCommentView.showLoading();
    }

    @Override
    public void hideLoading() {
        iOrderCommentView.hideLoading();
    }

    public Uri getDefaultUri(Context context) {
        Resources r = context.getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + r.getResourcePackageName(R.drawable.add_pic_default)
                + "/" + r.getResourceTypeName(R.drawable.add_pic_default) + "/"
                + r.getResourceEntryName(R.drawable.add_pic_default));
        return uri;
    }

    /**
     * A null argument sends nothing; otherwise version, phone and token are copied from the cached
     * user just before sending.
     */
    public void uploadGoodsCommentHttp(GoodsCommentParams goodsCommentParams, final boolean isEnd) {
        if (goodsCommentParams != null) {

            goodsCommentParams.setVersion(TelephoneUtil.getVersionName());
            goodsCommentParams.setMobilephone(mUserInfoMo.getMobilephone());
            goodsCommentParams.setUserToken(mUserInfoMo.getUserToken());

            Subscription subscription = NetWork.getApi()
                    .commentGood(goodsCommentParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<GoodsCommentParams>())
                    .subscribe(new BaseSubscriber<GoodsCommentParams>(
                            new BaseSubscriber.SubscriberSuccessListener<GoodsCommentParams>() {
                                @Override
                                public void onSuccess(GoodsCommentParams response) {
                                    hideLoading();
                                    Toast.showToast("评价成功！");
                                    // The last goods posts an OrdersMo event and goes to the order
                                    // list; otherwise the form is cleared for the next goods.
                                    if (isEnd) {
                                        EventBus.getDefault().post(new OrdersMo());
                                        iOrderCommentView.toOrderListFragment();
                                    } else {
                                        iOrderCommentView.clearComment();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    hideLoading();
                                }
                            },
                            new Gson().toJson(goodsCommentParams)
                    ));
            RxApiManager.get().add("commentGood", subscription);
            keys.add("commentGood");
        }
    }

    public void uploadShopCommentHttp(ShopCommentParams shopCommentParams) {
        if (shopCommentParams != null) {

            shopCommentParams.setVersion(TelephoneUtil.getVersionName());
            shopCommentParams.setMobilephone(mUserInfoMo.getMobilephone());
            shopCommentParams.setUserToken(mUserInfoMo.getUserToken());

            Subscription subscription = NetWork.getApi()
                    .commentShop(shopCommentParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<ShopCommentParams>())
                    .subscribe(new BaseSubscriber<ShopCommentParams>(
                            new BaseSubscriber.SubscriberSuccessListener<ShopCommentParams>() {
                                @Override
                                public void onSuccess(ShopCommentParams response) {
                                    hideLoading();
                                    Toast.showToast("评价成功！");
                                    EventBus.getDefault().post(new OrdersMo());
                                    // Posts a new empty ShopCommentParams as an event after the
                                    // OrdersMo event, then reports result 200 to the view.
                                    EventBus.getDefault().post(new ShopCommentParams());
                                    iOrderCommentView.setCommentResult(200);
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    hideLoading();
                                }
                            },
                            new Gson().toJson(shopCommentParams)
                    ));
            RxApiManager.get().add("commentShop", subscription);
            keys.add("commentShop");
        }
    }

    /**
     * Collects one key per request made; it is never cleared, so it keeps growing while the
     * presenter lives.
     */
    private List<String> keys = new ArrayList<>();

    @Override
    public void cancelRequests() {
        // Cancels by key through RxApiManager, which holds the subscription registered under each
        // key.
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }


}
