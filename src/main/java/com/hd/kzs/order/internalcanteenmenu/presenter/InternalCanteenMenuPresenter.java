/*
 * Presenter for a canteen menu screen that loads data through a chain of network calls and merges
 * the results into one shared CanteenMenu, which it passes to the view. The chain runs from an
 * optional canteen list, to serving dates, to meal categories, and then to one or two goods menus
 * chosen by supplyType. Each step reads fields that an earlier step or a setter filled:
 * mCanteenId, then mDate, then mMealTypeId. So internalOrExternal must run with those fields
 * ready, or start from the step that fills them. Every request is registered with RxApiManager,
 * and its key is recorded in keys so that cancelRequests can stop it.
 */
package com.hd.kzs.order.internalcanteenmenu.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.mine.model.UserInfoParams;
import com.hd.kzs.order.internalcanteenmenu.InternalCanteenMenuContract;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenList;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenListParms;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenu;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuList;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuParms;
import com.hd.kzs.order.internalcanteenmenu.model.Date;
import com.hd.kzs.order.internalcanteenmenu.model.SupplyTime;
import com.hd.kzs.order.internalcanteenmenu.model.SupplyTimeParms;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view reports state back through setters and flags, and every callback result goes to
 * mIInternalCanteenMenuView on the main thread.
 */
public class InternalCanteenMenuPresenter implements InternalCanteenMenuContract.IInternalCanteenMenuPresenter {
    /**
     * Receives every result, loading code and error flag this presenter produces.
     */
    private InternalCanteenMenuContract.IInternalCanteenMenuView mIInternalCanteenMenuView;
    private List<CanteenMenu> mData1 = new ArrayList<>();
    /**
     * Stays true until a menu response reaches updateView. Every failure handler except
     * getUserInfo's sets it back to true, so the next internalOrExternal call takes the full
     * date-fetching path again.
     */
    private boolean isFirst = true;
    /**
     * Starts at -1 until setCanteenId or the first entry of a canteen list response sets it. It is
     * sent as the canteen id in the date, supply-time and menu requests.
     */
    private long mCanteenId = -1;
    /**
     * Starts at -1 until setMealTypeId or getSupplyTimeHttp sets it. It is sent as the supply id
     * of both menu requests.
     */
    private int mMealTypeId = -1;
    /**
     * Set from the first business-status entry of a date response, or by setDate. It is sent as
     * the supply time of both menu requests.
     */
    private String mDate;
    /**
     * One aggregate reused for the whole screen. Each response replaces only its own part (goods,
     * cook goods, canteen info), so the view receives the same object with parts filled by
     * different requests.
     */
    private CanteenMenu mCanteenMenu = new CanteenMenu();
    /**
     * These buffers are cleared and refilled in place. They are set into mCanteenMenu by
     * reference, so refilling them changes what mCanteenMenu already holds.
     */
    private List<CanteenMenu.CanteenBaseInfoADTOsBean.BusinessStatusBean> businessStatusBeanList = new ArrayList<>();
    private List<CanteenMenu.CanteenBaseInfoADTOsBean> canteenBaseInfoADTOsBeanList = new ArrayList<>();
    private List<CanteenMenu.CanteenBaseInfoADTOsBean.SupplyCategoryADTOsBean> supplyCategoryADTOsBeanList = new ArrayList<>();
    private List<CanteenMenu.GoodsInfoADTOsBean> goodsInfoADTOsBeanList = new ArrayList<>();
    /**
     * Holds the goods from the supply-type-2 menu request. It is kept apart from
     * goodsInfoADTOsBeanList so the two menus can be shown together when supplyType is 3.
     */
    private List<CanteenMenu.GoodsInfoADTOsBean> cookGoodsInfoADTOsBeanList = new ArrayList<>();
    /**
     * 2 when internalOrExternal gets canteenStatus 2, otherwise 1. getDateHttp uses it to decide
     * whether to update the first listed canteen or to rebuild a single entry from the setter
     * fields below.
     */
    private int mCanteenType;
    /**
     * This field and the ones through mDistance are only read when getDateHttp builds the canteen
     * entry for canteen type 2.
     */
    private String mCanteenName;
    private String mCanteenAddress;
    private String mMealType;
    private String mLogo;
    private String mSign;
    private double mServiceStar;
    private double mEnvironmentStar;
    private int mMonthAmount;
    private double mDistance;
    /**
     * True only when a menu response leaves no goods list at all. It is passed to updateView.
     */
    private boolean isMenuNull;
    /**
     * Each request appends its key without checking for duplicates, so repeated loads grow this
     * list. cancelRequests walks all of it.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * When true, getSupplyTimeHttp overwrites mMealTypeId with a choice taken from the response.
     * When false, the id from setMealTypeId is kept.
     */
    private boolean isCanteenFirst = true;
    /**
     * 1 requests only the supply-type-1 menu, 2 only the supply-type-2 menu, and 3 both. It is set
     * by internalOrExternal or by the first canteen of a list response.
     */
    private int supplyType;
    /**
     * Copied into the canteen entry that getDateHttp builds for canteen type 2.
     */
    private int mSigningAuthorization;

    /**
     * The view must exist for the presenter's whole life, because every callback calls it without
     * a null check.
     */
    public InternalCanteenMenuPresenter(InternalCanteenMenuContract.IInternalCanteenMenuView iInternalCanteenMenuView) {
        this.mIInternalCanteenMenuView = iInternalCanteenMenuView;
    }

    @Override
    public void showMenu() {

    }

    @Override
    public void start() {

    }

    /**
     * Chooses how much of the chain to rerun. A first load or a canteen click refetches dates,
     * which leads on to categories and menus. Any other call refetches only the menus, using the
     * current id, meal type and date. canteenStatus 2 skips the canteen list and authentication
     * checks.
     */
    @Override
    public void internalOrExternal(int canteenStatus,boolean isClickCanteen, boolean isCanteenFirst,boolean isFirst,int supplyType,int mSigningAuthorization) {
        // Stored before any request is sent, because the supply-time response reads it later.
        this.isCanteenFirst = isCanteenFirst;

        // Only the branch for statuses other than 2 reads this. If it is null, that branch does
        // nothing at all.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        this.supplyType = supplyType;
        this.mSigningAuthorization = mSigningAuthorization;
        // Canteen type 2 does not fetch a list, so mCanteenId and the canteen details must already
        // have been given through the setters.
        if(canteenStatus == 2){
            mCanteenType = 2;
            // Passes 304 only for a menu-only refresh and 303 otherwise. For example,
            // isClickCanteen false with the field isFirst false gives 304, and either one true
            // gives 303.
            if(!isClickCanteen && !this.isFirst)
                mIInternalCanteenMenuView.hideLoading(304);
            else
                mIInternalCanteenMenuView.hideLoading(303);

            // Only the field is checked here, not the isFirst parameter. The dates response goes
            // on to fetch categories and then the menus.
            if(this.isFirst){
                getDateHttp();
                // The supply-type-2 serving dates go straight to the view as a time choice. They
                // do not take part in the menu chain.
                if(supplyType == 2 || supplyType == 3){
                    getCookDateHttp(false);
                }
            }else{
                if(isClickCanteen){
                    getDateHttp();
                    if(supplyType == 2 || supplyType == 3){
                        getCookDateHttp(false);
                    }
                }else{
                    // Menu-only refresh: each menu kind is requested only when supplyType includes
                    // it. Both requests use the mMealTypeId and mDate that are current now.
                    if(supplyType == 1 || supplyType == 3){
                        getInternalCanteenMenuHttp();
                    }
                    if(supplyType == 2 || supplyType == 3){
                        getCookInternalCanteenMenuHttp();
                    }
                }
            }
        }else{
            mCanteenType = 1;
            if (userInfoMo != null) {
                // Only authentication status 1 loads anything. Any other status reports code 302
                // and sends no requests.
                if (userInfoMo.getAuthenticationStatus() == 1) {
                    if(!isClickCanteen && !this.isFirst)
                        mIInternalCanteenMenuView.hideLoading(304);
                    else
                        mIInternalCanteenMenuView.hideLoading(303);

                    // Here either the stored field or the caller's isFirst starts a full reload
                    // from the canteen list.
                    if(this.isFirst || isFirst){
                        // Both coordinates must be nonzero, because the list request sends them as
                        // its position. If either is 0.0, the view is asked for location
                        // permission and no request is sent.
                        if(SampleTinkerApplicationLike.lat != 0.0 && SampleTinkerApplicationLike.lng != 0.0){
                            internalCanteenListHttp(false);
                        }else{
                            Log.i("ysh","mIInternalCanteenMenuView.locationPermission()");
                            mIInternalCanteenMenuView.locationPermission();
                        }
                    }else{
                        if(isClickCanteen){
                            getDateHttp();
                            if(supplyType == 2 || supplyType == 3){
                                getCookDateHttp(false);
                            }
                        }else{
                            if(supplyType == 1 || supplyType == 3){
                                getInternalCanteenMenuHttp();
                            }
                            if(supplyType == 2 || supplyType == 3){
                                getCookInternalCanteenMenuHttp();
                            }
                        }
                    }
                } else {
                    mIInternalCanteenMenuView.hideLoading(302);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        mIInternalCanteenMenuView.showLoading();
    }

    @Override
    public void hideLoading() {
        mIInternalCanteenMenuView.hideLoading();
    }

    @Override
    public void hideLoading(int path) {
        mIInternalCanteenMenuView.hideLoading(path);
    }

    /**
     * Requests the supply-type-1 menu for the current canteen, meal type and date. Those values
     * must already be set by the date and supply-time responses or by the setters.
     */
    private void getInternalCanteenMenuHttp() {
        CanteenMenuParms canteenMenuParms = new CanteenMenuParms();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        canteenMenuParms.setUserId(userInfoMo.getId());
        canteenMenuParms.setUserToken(userInfoMo.getUserToken());
        canteenMenuParms.setId(mCanteenId);
        canteenMenuParms.setSupplyId(mMealTypeId);
        canteenMenuParms.setSupplyTime(mDate);
        canteenMenuParms.setVersion(TelephoneUtil.getVersionName());
        canteenMenuParms.setMobilephone(userInfoMo.getMobilephone());
        canteenMenuParms.setSupplyType(1);

        // Runs the request on the io scheduler and delivers the callbacks on the Android main
        // thread, so they can touch the view and the shared lists without other synchronization.
        Subscription subscription = NetWork.getApi()
                .getCanteenMenu(canteenMenuParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CanteenMenuList>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<CanteenMenuList>() {
                    @Override
                    public void onSuccess(CanteenMenuList canteenMenuList) {
                        mIInternalCanteenMenuView.hideSmallLoading();
                        // When only this menu kind applies, the cook goods are replaced with an
                        // empty list, so goods from an earlier canteen do not stay on screen.
                        if(supplyType == 1){
                            mCanteenMenu.setCookGoodsInfoADTOs(new ArrayList<CanteenMenu.GoodsInfoADTOsBean>());
                        }
                        // Cleared and refilled rather than replaced, because this same list object
                        // may already be set in mCanteenMenu. A null response or null goods leaves
                        // it empty.
                        goodsInfoADTOsBeanList.clear();
                        if(canteenMenuList != null && canteenMenuList.getGoodsInfoADTOs() != null)
                            goodsInfoADTOsBeanList.addAll(canteenMenuList.getGoodsInfoADTOs());
                        mCanteenMenu.setGoodsInfoADTOs(goodsInfoADTOsBeanList);
                        if (mCanteenMenu != null && (mCanteenMenu.getGoodsInfoADTOs() != null || mCanteenMenu.getCookGoodsInfoADTOs() != null)) {
                            // Index 0 goes with this supply-type-1 response and index 1 with the
                            // cook response. updateView's last argument is true here and false
                            // there.
                            mIInternalCanteenMenuView.setShowIndex(0);
                            mIInternalCanteenMenuView.hideLoading(301);
                            isMenuNull = false;
                        } else {
                            isMenuNull = true;
                            mIInternalCanteenMenuView.hideLoading(200);

                        }
                        // Both branches pass the same arguments. The only difference is that
                        // isFirst is cleared after the first menu delivery.
                        if (isFirst) {
                            mIInternalCanteenMenuView.updateView(mCanteenMenu, isFirst, isMenuNull,mCanteenType,true);
                            isFirst = false;
                        } else {
                            mIInternalCanteenMenuView.updateView(mCanteenMenu, isFirst, isMenuNull,mCanteenType,true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Resets isFirst so the next load refetches dates. It also flags a network
                        // error and reports code 300.
                        isFirst = true;
                        mIInternalCanteenMenuView.setIsNetWorkError(true);
                        hideLoading(300);
                    }
                },new Gson().toJson(canteenMenuParms)));
        // Registered under a fixed key, and the key is recorded so cancelRequests can stop this
        // call.
        RxApiManager.get().add("goodsInfoCtrl/goodsInfo", subscription);
        keys.add("goodsInfoCtrl/goodsInfo");
    }

    /**
     * Same as getInternalCanteenMenuHttp but for supply type 2. Its goods go into the cook list,
     * and the view gets show index 1 and a false last argument to updateView.
     */
    private void getCookInternalCanteenMenuHttp() {
        CanteenMenuParms canteenMenuParms = new CanteenMenuParms();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        canteenMenuParms.setUserId(userInfoMo.getId());
        canteenMenuParms.setUserToken(userInfoMo.getUserToken());
        canteenMenuParms.setId(mCanteenId);
        canteenMenuParms.setSupplyId(mMealTypeId);
        canteenMenuParms.setSupplyTime(mDate);
        canteenMenuParms.setVersion(TelephoneUtil.getVersionName());
        canteenMenuParms.setMobilephone(userInfoMo.getMobilephone());
        canteenMenuParms.setSupplyType(2);

        Subscription subscription = NetWork.getApi()
                .getCanteenMenu(canteenMenuParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CanteenMenuList>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<CanteenMenuList>() {
                    @Override
                    public void onSuccess(CanteenMenuList canteenMenuList) {
                        cookGoodsInfoADTOsBeanList.clear();
                        if(canteenMenuList != null && canteenMenuList.getGoodsInfoADTOs() != null)
                            cookGoodsInfoADTOsBeanList.addAll(canteenMenuList.getGoodsInfoADTOs());
                        // When only supply type 2 applies, the general goods are replaced with an
                        // empty list so that list shows nothing.
                        if(supplyType == 2){
                            mCanteenMenu.setGoodsInfoADTOs(new ArrayList<CanteenMenu.GoodsInfoADTOsBean>());
                        }
                        mCanteenMenu.setCookGoodsInfoADTOs(cookGoodsInfoADTOsBeanList);
                        if (mCanteenMenu != null && (mCanteenMenu.getGoodsInfoADTOs() != null || mCanteenMenu.getCookGoodsInfoADTOs() != null)) {
                            mIInternalCanteenMenuView.setShowIndex(1);
                            mIInternalCanteenMenuView.hideLoading(301);
                            isMenuNull = false;
                        } else {
                            isMenuNull = true;
                            mIInternalCanteenMenuView.hideLoading(200);

                        }
                        if (isFirst) {
                            mIInternalCanteenMenuView.updateView(mCanteenMenu, isFirst, isMenuNull,mCanteenType,false);
                            isFirst = false;
                        } else {
                            mIInternalCanteenMenuView.updateView(mCanteenMenu, isFirst, isMenuNull,mCanteenType,false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        isFirst = true;
                        mIInternalCanteenMenuView.setIsNetWorkError(true);
                        hideLoading(300);
                    }
                },new Gson().toJson(canteenMenuParms)));
        // The same subscription is recorded under this key and also under the general menu key.
        // Both keys go into keys.
        RxApiManager.get().add("goodsInfoCtrl/goodsInfo2", subscription);
        keys.add("goodsInfoCtrl/goodsInfo2");

        RxApiManager.get().add("goodsInfoCtrl/goodsInfo", subscription);
        keys.add("goodsInfoCtrl/goodsInfo");
    }

    @Override
    public void updateSpine() {
        internalCanteenListHttp(true);
    }

    /**
     * isUpdate false starts the date and menu chain for the first canteen. isUpdate true only
     * passes the fresh canteen list to the view's picker.
     */
    private void internalCanteenListHttp(final boolean isUpdate) {
        // The position list is built longitude first, then latitude, from values the application
        // object holds.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        List<Double> positionAxis = new ArrayList<>();
        positionAxis.add(SampleTinkerApplicationLike.lng);
        positionAxis.add(SampleTinkerApplicationLike.lat);

        CanteenListParms canteenListParms = new CanteenListParms(userInfoMo.getId(), userInfoMo.getUserToken(), positionAxis);
        canteenListParms.setVersion(TelephoneUtil.getVersionName());
        canteenListParms.setMobilephone(userInfoMo.getMobilephone());
        Subscription subscription = NetWork.getApi()
                .internalCateenList(canteenListParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CanteenList>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<CanteenList>() {
                    @Override
                    public void onSuccess(CanteenList canteenList) {
                        // A null response, a missing list or an empty list all report code 202 and
                        // start nothing more.
                        if (canteenList != null && canteenList.getCanteenBaseInfoADTOs() != null && canteenList.getCanteenBaseInfoADTOs().size() > 0) {
                            if(isUpdate) {
                                // The picker shows the fresh list; the canteen on screen and its menu stay as they are.
                                CanteenMenu pickerMenu = new CanteenMenu();
                                pickerMenu.setCanteenBaseInfoADTOs(new ArrayList<CanteenMenu.CanteenBaseInfoADTOsBean>(canteenList.getCanteenBaseInfoADTOs()));
                                mIInternalCanteenMenuView.setUpdateSpine(pickerMenu);
                                return;
                            }
                            // On the initial path the first listed canteen becomes current, and
                            // its supply type replaces the stored one.
                            mCanteenId = canteenList.getCanteenBaseInfoADTOs().get(0).getId();
                            supplyType = canteenList.getCanteenBaseInfoADTOs().get(0).getSupplyType();
                            // The dates request starts before the list is stored below. This is
                            // fine because its response arrives in a later main-thread callback,
                            // after this one has filled canteenBaseInfoADTOsBeanList. The type-1
                            // dates handler reads entry 0 of that list.
                            getDateHttp();
                            if(supplyType == 2 || supplyType == 3) {
                                getCookDateHttp(false);
                            }
                            canteenBaseInfoADTOsBeanList.clear();
                            canteenBaseInfoADTOsBeanList.addAll(canteenList.getCanteenBaseInfoADTOs());
                            mCanteenMenu.setCanteenBaseInfoADTOs(canteenBaseInfoADTOsBeanList);

                        } else {
                            hideLoading(202);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        isFirst = true;
                        mIInternalCanteenMenuView.setIsNetWorkError(true);
                        hideLoading(300);
                    }
                },new Gson().toJson(canteenListParms)));
        RxApiManager.get().add("internalCateenList", subscription);
        keys.add("internalCateenList");

    }

    @Override
    public void cancelRequests() {
        for (String str : keys) {
            RxApiManager.get().cancel(str);
        }
    }

    /**
     * Fetches supply-type-1 serving dates for mCanteenId. It takes the first business-status
     * entry's supply time as mDate and then starts the supply-time request, which leads on to the
     * menus.
     */
    private void getDateHttp() {
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        SupplyTimeParms supplyTimeParms = new SupplyTimeParms(mCanteenId, userInfoMo.getId(), userInfoMo.getUserToken());
        supplyTimeParms.setVersion(TelephoneUtil.getVersionName());
        supplyTimeParms.setMobilephone(userInfoMo.getMobilephone());
        supplyTimeParms.setSupplyType(1);

        Subscription subscription = NetWork.getApi()
                .getDate(supplyTimeParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<Date>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<Date>() {
                    @Override
                    public void onSuccess(Date date) {
                        if (date != null && date.getBusinessStatus() != null && date.getBusinessStatus().size() > 0) {
                            // mDate is set before getSupplyTimeHttp runs, because that request's
                            // response starts the menu requests, which send mDate.
                            mDate = date.getBusinessStatus().get(0).getSupplyTime();
                            getSupplyTimeHttp();
                            businessStatusBeanList.clear();
                            businessStatusBeanList.addAll(date.getBusinessStatus());
                            // Type 1 attaches the statuses to the first canteen already in the
                            // list from the list response. Type 2 has no list, so it builds a
                            // single entry from the setter fields and mCanteenId.
                            if(mCanteenType == 1){
                                canteenBaseInfoADTOsBeanList.get(0).setBusinessStatus(businessStatusBeanList);
                            }else if(mCanteenType == 2){
                                canteenBaseInfoADTOsBeanList.clear();
                                CanteenMenu.CanteenBaseInfoADTOsBean canteenBaseInfoADTOsBean = new CanteenMenu.CanteenBaseInfoADTOsBean();
                                canteenBaseInfoADTOsBean.setId(mCanteenId);
                                canteenBaseInfoADTOsBean.setName(mCanteenName);
                                canteenBaseInfoADTOsBean.setAddress(mCanteenAddress);
                                canteenBaseInfoADTOsBean.setLogo(mLogo);
                                canteenBaseInfoADTOsBean.setSign(mSign);
                                canteenBaseInfoADTOsBean.setServiceStar(mServiceStar);
                                canteenBaseInfoADTOsBean.setEnvironmentalStar(mEnvironmentStar);
                                canteenBaseInfoADTOsBean.setMonthAmount(mMonthAmount);
                                canteenBaseInfoADTOsBean.setToCanteenDistance(mDistance);
                                canteenBaseInfoADTOsBean.setSupplyType(supplyType);
                                canteenBaseInfoADTOsBean.setSigningAuthorization(mSigningAuthorization);
                                canteenBaseInfoADTOsBeanList.add(canteenBaseInfoADTOsBean);
                                mCanteenMenu.setCanteenBaseInfoADTOs(canteenBaseInfoADTOsBeanList);
                                canteenBaseInfoADTOsBeanList.get(0).setBusinessStatus(businessStatusBeanList);
                            }
                        } else {
                            // An empty date result is flagged as not a network error, but it still
                            // reports code 300.
                            mIInternalCanteenMenuView.setIsNetWorkError(false);
                            hideLoading(300);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        isFirst = true;
                        mIInternalCanteenMenuView.setIsNetWorkError(true);
                        hideLoading(300);
                    }
                },new Gson().toJson(supplyTimeParms)));
        RxApiManager.get().add("getDate", subscription);
        keys.add("getDate");
    }

    @Override
    public void getCookDateHttp(final boolean isClick) {
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        SupplyTimeParms supplyTimeParms = new SupplyTimeParms(mCanteenId, userInfoMo.getId(), userInfoMo.getUserToken());
        supplyTimeParms.setVersion(TelephoneUtil.getVersionName());
        supplyTimeParms.setMobilephone(userInfoMo.getMobilephone());
        supplyTimeParms.setSupplyType(2);

        Subscription subscription = NetWork.getApi()
                .getDate(supplyTimeParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<Date>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<Date>() {
                    @Override
                    public void onSuccess(Date date) {
                        if (date != null && date.getCanteenTimeCategoryAParam() != null) {
                            mIInternalCanteenMenuView.setCookSelTime(date,isClick);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        isFirst = true;
                    }
                },new Gson().toJson(supplyTimeParms)));
        RxApiManager.get().add("getCookDate", subscription);
        keys.add("getCookDate");
    }

    @Override
    public void getActivityAdd() {
        getUserInfo(true);
    }

    /**
     * Fetches the meal categories for mCanteenId, chooses mMealTypeId, and then starts the menu
     * requests for the kinds that supplyType includes.
     */
    private void getSupplyTimeHttp() {
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        SupplyTimeParms supplyTimeParms = new SupplyTimeParms(mCanteenId, userInfoMo.getId(), userInfoMo.getUserToken());
        supplyTimeParms.setVersion(TelephoneUtil.getVersionName());
        supplyTimeParms.setMobilephone(userInfoMo.getMobilephone());

        Subscription subscription = NetWork.getApi()
                .getSupplyTime(supplyTimeParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<SupplyTime>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<SupplyTime>() {
                    @Override
                    public void onSuccess(SupplyTime supplyTime) {
                        if (supplyTime != null && supplyTime.getSupplyCategoryADTOs() != null && supplyTime.getSupplyCategoryADTOs().size() > 0) {
                            if(isCanteenFirst){
                                // A nonempty time name selects the response's system time category
                                // id. Otherwise the first category's id is used. For example, an
                                // empty time name with categories whose ids are 7 and 9 gives 7.
                                if(supplyTime.getTimeName() != null && !TextUtils.isEmpty(supplyTime.getTimeName())){
                                    mMealTypeId = supplyTime.getSysTimeCategoryId();
                                }else{
                                    mMealTypeId = supplyTime.getSupplyCategoryADTOs().get(0).getId();
                                }

                                mCanteenMenu.setTimeName(supplyTime.getTimeName());
                                mCanteenMenu.setSysTimeCategoryId(supplyTime.getSysTimeCategoryId());
                            }

                            // Sent after mMealTypeId is chosen above, so both menus use the new
                            // meal type.
                            if(supplyType == 1 || supplyType == 3){
                                getInternalCanteenMenuHttp();
                            }
                            if(supplyType == 2 || supplyType == 3){
                                getCookInternalCanteenMenuHttp();
                            }


                            supplyCategoryADTOsBeanList.clear();
                            supplyCategoryADTOsBeanList.addAll(supplyTime.getSupplyCategoryADTOs());
                            // The categories are attached to entry 0 of the canteen list. That
                            // entry comes from the list response (type 1) or from the entry
                            // getDateHttp built (type 2).
                            canteenBaseInfoADTOsBeanList.get(0).setSupplyCategoryADTOs(supplyCategoryADTOsBeanList);
                        } else {
                            mIInternalCanteenMenuView.setIsNetWorkError(false);
                            hideLoading(300);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        isFirst = true;
                        mIInternalCanteenMenuView.setIsNetWorkError(true);
                        hideLoading(300);
                    }
                },new Gson().toJson(supplyTimeParms)));
        RxApiManager.get().add("getSupplyTime", subscription);
        keys.add("getSupplyTime");
    }

    @Override
    public void getUserInfo(final boolean isPackage) {
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo != null) {
            UserInfoParams userInfoParams = new UserInfoParams();
            userInfoParams.setUserToken(userInfoMo.getUserToken());
            userInfoParams.setUserId(userInfoMo.getId());
            userInfoParams.setMobilephone(userInfoMo.getMobilephone());
            userInfoParams.setVersion(TelephoneUtil.getVersionName());
            NetWork.getApi()
                    .getUserInfo(userInfoParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<UserInfoMo>())
                    .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<UserInfoMo>() {
                        @Override
                        public void onSuccess(UserInfoMo userInfoMo) {
                            if (userInfoMo != null) {
                                if (isPackage) {
                                    if (userInfoMo.getIsReceive() == 1&&!TextUtils.isEmpty(userInfoMo.getReceiveWebUrl())) {
                                        mIInternalCanteenMenuView.showPackageView(userInfoMo.getReceiveWebUrl());

                                    }
                                } else {
                                    if (userInfoMo.getAuthenticationStatus() == 1) {
                                        SharedInfo.getInstance().setValue(UserInfoMo.class, userInfoMo);
                                        mIInternalCanteenMenuView.internalOrExternalCertification();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }
                    },new Gson().toJson(userInfoParams)));
        }
    }

    @Override
    public void showMealTypePopup() {
        mIInternalCanteenMenuView.showMealTypePopup();
    }

    @Override
    public void setCanteenId(long canteenId) {
        mCanteenId = canteenId;
    }

    @Override
    public void setMealTypeId(int mealTypeId) {
        mMealTypeId = mealTypeId;
    }

    @Override
    public void setDate(String date) {
        mDate = date;
    }

    @Override
    public void setCanteenName(String canteenName) {
        mCanteenName = canteenName;
    }

    @Override
    public void setCanteenAddress(String canteenAddress) {
        mCanteenAddress = canteenAddress;
    }

    @Override
    public void setMealType(String mealType) {
        mMealType = mealType;
    }

    @Override
    public void setLogo(String logo) {
        mLogo = logo;
    }

    @Override
    public void setSign(String sign) {
        mSign = sign;
    }

    @Override
    public void setServiceStar(double serviceStar) {
        mServiceStar = serviceStar;
    }

    @Override
    public void setEnvironmentStar(double environmentStar) {
        mEnvironmentStar = environmentStar;
    }

    @Override
    public void setMonthAmount(int monthAmount) {
        mMonthAmount = monthAmount;
    }

    @Override
    public void setDistance(double distance) {
        mDistance = distance;
    }
}
