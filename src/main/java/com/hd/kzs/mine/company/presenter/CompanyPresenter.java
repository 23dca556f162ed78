/*
 * Pages through a company search by keyword and location for the stored user and feeds the growing
 * list to the view. searchCompany advances a 1-based page counter, sends ten-per-page parameters,
 * and on success either replaces the list (page 1) or appends to it. It then sets the
 * pull-to-refresh mode from the page size. A failure steps the counter back. initRefresh and
 * doRequest, inherited hooks, reset the page and re-run the search with the view's current
 * keyword.
 */
package com.hd.kzs.mine.company.presenter;

import com.google.gson.Gson;
import com.hd.kzs.common.BasePtrPresenter;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.mine.company.CompanyContract;
import com.hd.kzs.mine.company.model.CompanyMo;
import com.hd.kzs.mine.company.model.SearchCompanyParams;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanyPresenter extends BasePtrPresenter implements CompanyContract.ICompanyPresenter {

    private CompanyContract.ICompanyView iCompanyView;
    private String mKeyword = "";
    /**
     * Collects each key a request was registered under, so cancelRequests can cancel them; the
     * same key is added once per search.
     */
    private List<String> keys=new ArrayList<>();
    private List<CompanyMo.ResultBean> mCompanys = new ArrayList<>();
    private UserInfoMo mUserInfoMo;
    /**
     * The last requested page number; 0 means no page yet, so the next search asks for page 1.
     */
    private int page = 0;

    public CompanyPresenter(CompanyContract.ICompanyView iCompanyView,PtrClassicFrameLayout mPtrFrame){
        super(mPtrFrame);
        this.iCompanyView = iCompanyView;
        this.mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void showLoading() {
        iCompanyView.showLoading();
    }

    @Override
    public void hideLoading() {
        iCompanyView.hideLoading();
    }

    @Override
    public void searchCompany(String keyword, final boolean isFirst) {
        showLoading();
        // With no stored user, no request is sent; the refresh indicator is stopped and a re-login
        // toast is shown.
        if (mUserInfoMo==null){
            Toast.showToast("用户信息异常，请重新登录");
            ptrFrame.refreshComplete();
            return;
        }
        // For example, isFirst=true gives page 1, and a later load-more call gives 2.
        if (isFirst)
            page=0;
        page++;
        mKeyword = keyword;
        SearchCompanyParams searchCompanyParams = new SearchCompanyParams();
        searchCompanyParams.setEName(keyword);
        searchCompanyParams.setUserId(mUserInfoMo.getId());
        searchCompanyParams.setUserToken(mUserInfoMo.getUserToken());
        searchCompanyParams.setLimit(10);
        // The page number itself, not a row count, is sent as the offset.
        searchCompanyParams.setOffset(page);
        List<Double> list = new ArrayList<>();
        // 经度
        list.add(SampleTinkerApplicationLike.lng);
        // 纬度
        list.add(SampleTinkerApplicationLike.lat);
        searchCompanyParams.setPositionAxis(list);
        searchCompanyParams.setVersion(TelephoneUtil.getVersionName());
        searchCompanyParams.setMobilephone(mUserInfoMo.getMobilephone());
        Subscription subscription = NetWork.getApi().searchCompany(searchCompanyParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CompanyMo>())
                .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<CompanyMo>() {
                    @Override
                    public void onSuccess(CompanyMo companyMo) {
                        hideLoading();
                        ptrFrame.refreshComplete();
                        // Page 1 replaces the list, so a refresh or a new keyword never mixes with
                        // earlier results.
                        if (page==1)
                            mCompanys.clear();
                        mCompanys.addAll(companyMo.getResult());
                        iCompanyView.setCompanys(mCompanys);
                        // Page data is passed to the base presenter only when the total is
                        // positive.
                        if (companyMo.getTotalResult()>0)
                            setPageData(companyMo.getTotalPage(),companyMo.getCurrentPage());
                        // Fewer than the ten requested rows means the last page, so only
                        // pull-to-refresh stays enabled; for example 7 rows sets REFRESH and 10
                        // rows sets BOTH.
                        if (companyMo.getResult().size()<10)
                            ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
                        else
                            ptrFrame.setMode(PtrFrameLayout.Mode.BOTH);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Rolling back the counter makes the next attempt ask for the same page;
                        // for example, a failed page 3 leaves page at 2.
                        page--;
                        hideLoading();
                        ptrFrame.refreshComplete();
                    }
                }, new Gson().toJson(searchCompanyParams)));
        RxApiManager.get().add("searchCompany", subscription);
        keys.add("searchCompany");
    }

    @Override
    public void cancelRequests() {
        for (String key : keys){
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    public void initRefresh() {
        // Followed by doRequest, this reset makes the next search ask for page 1 and replace the
        // list on success.
        page=0;
    }

    @Override
    public void doRequest() {
        // Pulls the keyword from the view again, so a refresh or load-more uses whatever the user
        // currently typed; paging depends on initRefresh having run first.
        mKeyword = iCompanyView.getKeyWord();
        searchCompany(mKeyword,false);
    }
}
