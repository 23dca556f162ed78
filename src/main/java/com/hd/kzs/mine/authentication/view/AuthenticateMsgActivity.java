/*
 * Shows the signed-in user's identity authentication details and lets them revoke that
 * authentication. On creation, the user passed in the intent drives a details request, and its
 * result switches the screen between a content panel and a network-unavailable panel. The cancel
 * button opens a confirmation dialog, and confirming sends a revoke request built from the stored
 * user. On success it posts a Login event on the default EventBus and closes. Each request's
 * subscription is registered in RxApiManager under its own key, so onDestroy can cancel both.
 */
package com.hd.kzs.mine.authentication.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.login.login.model.Login;
import com.hd.kzs.mine.authentication.model.AuthenticateMsgMo;
import com.hd.kzs.mine.authentication.model.CancelAuthenticateParams;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.dialog.CustomDialog;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenticateMsgActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.tv_company)
    TextView mCompanyText;
    @BindView(R.id.tv_work)
    TextView mWorkText;
    @BindView(R.id.tv_identy)
    TextView mIdentyText;
    @BindView(R.id.tv_time)
    TextView mTimeText;
    @BindView(R.id.linearlayout_network_unavailable)
    LinearLayout mNoNetworkLl;
    @BindView(R.id.ll_msg_content)
    LinearLayout mMsgContentLl;
    /**
     * Read from the "userInfo" intent extra and used only for the details request; the revoke
     * request reads the stored user from SharedInfo instead.
     */
    UserInfoMo mUserInfoMo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authenticate_msg;
    }

    @Override
    public void createView() {
        mTitleText.setText(getResources().getString(R.string.authenticate_identy_title));
        // Both panels start hidden, so neither the error view nor empty content shows while the
        // first request is in flight.
        mNoNetworkLl.setVisibility(View.GONE);
        mMsgContentLl.setVisibility(View.GONE);
        mUserInfoMo= (UserInfoMo) getIntent().getSerializableExtra("userInfo");
        getAuthenticateMsg();
    }

    private void getAuthenticateMsg(){
        // Without an intent user, the method returns before showing the loading dialog, so both
        // panels stay hidden and the screen is left blank.
        if (mUserInfoMo==null)
            return;
        mLoadingDialog.show();
        // The same parameter type that the revoke request uses carries id, token, phone and app
        // version for the details query.
        CancelAuthenticateParams cancelAuthenticateParams = new CancelAuthenticateParams();
        cancelAuthenticateParams.setId(mUserInfoMo.getId());
        cancelAuthenticateParams.setUserToken(mUserInfoMo.getUserToken());
        cancelAuthenticateParams.setMobilephone(mUserInfoMo.getMobilephone());
        cancelAuthenticateParams.setVersion(TelephoneUtil.getVersionName());
        // Work runs on the IO scheduler and results are delivered on the main thread, which the
        // callbacks need because they change views.
        Subscription subscription = NetWork.getApi().getAuthenticateMsg(cancelAuthenticateParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<AuthenticateMsgMo>())
                .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<AuthenticateMsgMo>() {
                    @Override
                    public void onSuccess(AuthenticateMsgMo authenticateMsgMo) {
                        mLoadingDialog.close();
                        mNoNetworkLl.setVisibility(View.GONE);
                        // The content panel is shown even when the body is null; in that case the
                        // text views keep whatever the layout set.
                        mMsgContentLl.setVisibility(View.VISIBLE);
                        if (authenticateMsgMo!=null){
                            updateView(authenticateMsgMo);
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        mLoadingDialog.close();
                        // Any failure swaps the panels so that only the network-unavailable view
                        // is visible.
                        mNoNetworkLl.setVisibility(View.VISIBLE);
                        mMsgContentLl.setVisibility(View.GONE);
                    }
                }, new Gson().toJson(cancelAuthenticateParams)));
        RxApiManager.get().add("getAuthenticateMsg", subscription);
    }

    private void updateView(AuthenticateMsgMo authenticateMsgMo){
        mCompanyText.setText(authenticateMsgMo.getEnterpriseName());
        // The work line is written only when department and position are both non-null; for
        // example "Sales" and "Clerk" give "Sales\t\tClerk", an empty department gives just
        // "Clerk", and a null in either leaves the view unchanged.
        if (authenticateMsgMo.getDepartmentName()!=null&&authenticateMsgMo.getPositionName()!=null)
            mWorkText.setText(authenticateMsgMo.getDepartmentName().length()>0?authenticateMsgMo.getDepartmentName()+"\t\t"+authenticateMsgMo.getPositionName():authenticateMsgMo.getPositionName());
        mIdentyText.setText(authenticateMsgMo.getRealName()+"\t\t"+authenticateMsgMo.getIdCard());
        mTimeText.setText(authenticateMsgMo.getAuthenticationTime());
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_cancel)
    public void cancelAuthenticate() {
        // The negative button, labelled "是", runs the revoke request; the positive button,
        // labelled "否", has an empty handler.
        new CustomDialog.Builder(this)
                .setTitle(getResources().getString(R.string.authenticate_cancel))
                .setMessage(getResources().getString(R.string.authenticate_cancel_content))
                .setNegativeButton("是",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                cancelAuthenticateHttp();
                            }
                        })
                .setPositiveButton("否",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
    }

    private void cancelAuthenticateHttp(){
        // 撤销认证请求
        mLoadingDialog.show();
        // The revoke request is built only if a stored UserInfoMo is present.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo!=null) {
            // The two-argument constructor takes id and token; version and phone are set
            // afterwards.
            CancelAuthenticateParams cancelAuthenticateParams = new CancelAuthenticateParams(userInfoMo.getId(), userInfoMo.getUserToken());
            cancelAuthenticateParams.setVersion(TelephoneUtil.getVersionName());
            cancelAuthenticateParams.setMobilephone(userInfoMo.getMobilephone());
            Subscription subscription = NetWork.getApi().cancelAuthenticate(cancelAuthenticateParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<CancelAuthenticateParams>())
                    .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<CancelAuthenticateParams>() {
                        @Override
                        public void onSuccess(CancelAuthenticateParams cancelAuthenticateParams) {
                            mLoadingDialog.close();
                            // On success the toast confirms the revocation, the Login event goes
                            // to whatever is subscribed on the default bus, and the screen closes.
                            Toast.showToast("撤销认证成功");
                            EventBus.getDefault().post(new Login());
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // On failure only the dialog closes, and the screen stays open so the
                            // user can try again.
                            mLoadingDialog.close();
                        }
                    }, new Gson().toJson(cancelAuthenticateParams)));
            RxApiManager.get().add("cancelAuthenticate", subscription);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling both keys on destroy drops any late response, so its callbacks never touch
        // this screen's views.
        RxApiManager.get().cancel("cancelAuthenticate");
        RxApiManager.get().cancel("getAuthenticateMsg");
        super.onDestroy();
    }
}
