/*
 * Loads the user's habit groups from the server and saves the user's choices back. Both calls take
 * the id, token and phone from the stored user, run on an IO thread and deliver results on the
 * main thread through HttpFunc and BaseSubscriber. A loader shows until each call finishes. Each
 * subscription is registered with RxApiManager under a name that is also recorded in keys, so
 * cancelRequests can cancel the requests this presenter started.
 */
package com.hd.kzs.mine.interest.presenter;

import com.google.gson.Gson;
import com.hd.kzs.mine.interest.HabitContract;
import com.hd.kzs.mine.interest.model.GetHabitParams;
import com.hd.kzs.mine.interest.model.HabitMo;
import com.hd.kzs.mine.interest.model.UpdateHabitParams;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HabitPresenter implements HabitContract.IHabitPresenter {
    HabitContract.IHabitView iHabitView;
    /**
     * Read once at construction, so later changes to the stored user are not seen here.
     */
    UserInfoMo mUserInfoMo;
    /**
     * Holds the names of started requests; each call appends its name, so the same name can appear
     * more than once.
     */
    private List<String> keys = new ArrayList<>();

    public HabitPresenter(HabitContract.IHabitView iHabitView) {
        this.iHabitView = iHabitView;
        mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
    }

    @Override
    public void start() {
        // With no stored user, nothing is requested and no loader is shown.
        if (mUserInfoMo != null) {
            showLoading();
            GetHabitParams getHabitParams = new GetHabitParams();
            getHabitParams.setUserId(mUserInfoMo.getId());
            getHabitParams.setUserToken(mUserInfoMo.getUserToken());
            getHabitParams.setVersion(TelephoneUtil.getVersionName());
            getHabitParams.setMobilephone(mUserInfoMo.getMobilephone());
            Subscription subscription = NetWork.getApi().getHabits(getHabitParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<HabitMo>())
                    .subscribe(new BaseSubscriber<HabitMo>(new BaseSubscriber.SubscriberSuccessListener<HabitMo>() {
                        @Override
                        public void onSuccess(HabitMo habitMo) {
                            hideLoading();
                            // A null body only hides the loader and leaves the list unchanged.
                            if (habitMo !=null){
                                iHabitView.setHabitList(habitMo.getHabits());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Any error hides the loader and switches the view to its no-network
                            // state.
                            hideLoading();
                            iHabitView.noNetWorkShow();
                        }
                    },new Gson().toJson(getHabitParams)));
            // Registering under a fixed name lets cancelRequests find this subscription later.
            RxApiManager.get().add("getHabits",subscription);
            keys.add("getHabits");
        }
    }


    @Override
    public void showLoading() {
        iHabitView.showLoading();
    }

    @Override
    public void hideLoading() {
        iHabitView.hideLoading();
    }

    @Override
    public void updateHabit() {
        // Expects a stored user, since mUserInfoMo is read here without a null check.
        showLoading();
        UpdateHabitParams updateHabitParams = new UpdateHabitParams();
        updateHabitParams.setId(mUserInfoMo.getId());
        updateHabitParams.setUserToken(mUserInfoMo.getUserToken());
        updateHabitParams.setVersion(TelephoneUtil.getVersionName());
        updateHabitParams.setMobilephone(mUserInfoMo.getMobilephone());
        // The map key picks the field: 1 fills meal, 2 taste and 3 cuisine preferences. A missing
        // key leaves its field unset, while an empty list sends an empty id list. For example, {1:
        // options with ids 4 and 7} sends meal ids [4, 7] and nothing else.
        HashMap<Integer,List<HabitMo.HabitsBean.RowBean>> selectHabits = iHabitView.getSelectHabits();
        if(selectHabits.get(1)!=null){
            List<Integer> mealIds=new ArrayList<>();
            for (HabitMo.HabitsBean.RowBean rowbean : selectHabits.get(1)) {
                // Each option's id is converted to an Integer for the request.
                mealIds.add(Integer.valueOf(rowbean.getId()));
            }
            updateHabitParams.setMealPreferences(mealIds);
        }
        if(selectHabits.get(2)!=null){
            List<Integer> tasteIds=new ArrayList<>();
            for (HabitMo.HabitsBean.RowBean rowbean : selectHabits.get(2)) {
                tasteIds.add(Integer.valueOf(rowbean.getId()));
            }
            updateHabitParams.setTastePreferences(tasteIds);
        }
        if(selectHabits.get(3)!=null){
            List<Integer> cuisineIds=new ArrayList<>();
            for (HabitMo.HabitsBean.RowBean rowbean : selectHabits.get(3)) {
                cuisineIds.add(Integer.valueOf(rowbean.getId()));
            }
            updateHabitParams.setCuisinePreferences(cuisineIds);
        }

        Subscription subscription = NetWork.getApi().updateHabit(updateHabitParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<UpdateHabitParams>())
                .subscribe(new BaseSubscriber<UpdateHabitParams>(new BaseSubscriber.SubscriberSuccessListener<UpdateHabitParams>() {
                    @Override
                    public void onSuccess(UpdateHabitParams o) {
                        hideLoading();
                        iHabitView.updateSuccess(true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                },new Gson().toJson(updateHabitParams)));
        RxApiManager.get().add("updateHabit",subscription);
        keys.add("updateHabit");
    }

    @Override
    public void cancelRequests() {
        // Cancels each recorded name in turn; keys itself is not cleared.
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }
}
