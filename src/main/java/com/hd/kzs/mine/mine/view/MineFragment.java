/*
 * Renders the "mine" tab from presenter callbacks. The MinePresenter created in initView has its
 * start() run again on resume, when the fragment is shown again, on EventBus Login and MessageMo
 * events, and from the reload button that appears after a failed load. The presenter pushes
 * results back through the IMineView methods. setUserInfo fills the profile, balance, status
 * labels and the QR code views that depend on authentication, and caches the UserInfoMo for the
 * click handlers. Avatar changes pass through a permission check, a dialog and onActivityResult,
 * which hands the image to the presenter; MineRefreshMo events patch single labels without a
 * reload.
 */
package com.hd.kzs.mine.mine.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.WebViewActivity;
import com.hd.kzs.login.login.model.Login;
import com.hd.kzs.login.settingpassword.view.SettingPasswordActivity;
import com.hd.kzs.mine.authentication.view.AuthenticateActivity;
import com.hd.kzs.mine.authentication.view.AuthenticateMsgActivity;
import com.hd.kzs.mine.cooperate.CooperateActivity;
import com.hd.kzs.mine.getmealcode.GetMealCodeActivity;
import com.hd.kzs.mine.interest.view.HabitActivity;
import com.hd.kzs.mine.mealcard.view.BalanceActivity;
import com.hd.kzs.mine.messageprompt.model.MessageMo;
import com.hd.kzs.mine.messageprompt.view.MessageActivity;
import com.hd.kzs.mine.mine.MineContract;
import com.hd.kzs.mine.mine.model.MineRefreshMo;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.mine.presenter.MinePresenter;
import com.hd.kzs.mine.password.view.PayPasswordActivity;
import com.hd.kzs.mine.servicecenter.ServiceActivity;
import com.hd.kzs.mine.systemsettings.view.SystemSettingsActivity;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.customview.UploadAvatarDialog;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.permission.PermissionsResultListener;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SPUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements MineContract.IMineView {

    @BindView(R.id.tv_sign_allmoney)
    TextView tv_sign_allmoney;
    @BindView(R.id.tv_sign_one)
    TextView tv_sign_one;
    @BindView(R.id.rv_sign)
    RelativeLayout rv_sign;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.image_head_photo)
    CircleImageView mHeadView;
    @BindView(R.id.text_name)
    TextView mUserNameText;
    @BindView(R.id.tv_time)
    TextView mTimeText;
    @BindView(R.id.tv_phone)
    TextView mPhoneText;
    @BindView(R.id.image_message)
    ImageView mMessageIv;
    @BindView(R.id.tv_balance)
    TextView mBalanceText;
    @BindView(R.id.tv_yearConsume)
    TextView mYearConsumeText;
    @BindView(R.id.tv_totalOrders)
    TextView mTotalOrdersText;
    @BindView(R.id.image_authentication_text)
    ImageView mAuthenticationText;
    @BindView(R.id.tv_passwordstatus)
    TextView mPasswordStatus;
    @BindView(R.id.tv_login_psw_status)
    TextView mLoginPswStatus;
    @BindView(R.id.tv_cooperate)
    TextView mCooperateStatus;
    @BindView(R.id.tv_showService)
    TextView mServiceStatus;
    @BindView(R.id.tv_showAuthentication)
    TextView mAuthenticationStatus;
    @BindView(R.id.tv_status)
    TextView mHabitStatus;

    @BindView(R.id.linearlayout_network_unavailable)
    LinearLayout mNetworkLinearLayout;
    @BindView(R.id.btn_reload)
    TextView mReloadBtn;
    @BindView(R.id.iv_qrcodeStatus)
    ImageView mIvQrcodeStatus;
    @BindView(R.id.ll_qrcode)
    LinearLayout mLlQrcode;

    /**
     * This is set only in initView, both directly and through setPresenter. onResume, onDestroy,
     * the event subscribers and the reload button all dereference it.
     */
    MineContract.IMinePresenter minePresenter;

    /**
     * These request codes are matched in onActivityResult to route camera, gallery and crop
     * results.
     */
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 0x2712;
    public static final int PICK_ACTIVITY_REQUEST_CODE = 0x2713;
    public static final int CROP_ACTIVITY_REQUEST_CODE = 0x2718;

    /**
     * These values arrive as MineRefreshMo.getType() and are matched in refreshText, so each one
     * updates a single label or badge.
     */
    public static final int REFRESH_LOGIN_PASSWORD = 10003;
    public static final int REFRESH_HABIT_CODE = 10004;
    public static final int REFRESH_MESSAGE_CODE = 10006;
    public static final int REFRESH_AUTHENTICATE_CODE = 10007;
    public static final int REFRESH_PASSWORD_CODE = 10008;
    public static final int REFRESH_IS_FIRST_SHOW_QRCODE = 10009;

    public static final String HEAD_IMG = "headImg.jpg";

    /**
     * Holds the last profile the presenter pushed. It stays null until setUserInfo receives a
     * non-null value, and balance() and authentication() check for that.
     */
    private UserInfoMo mUserInfo;
    /**
     * Created on the first avatar tap and reused on later taps.
     */
    UploadAvatarDialog uploadAvatarDialog;
    /**
     * Preference key read through SPUtil with a default of true. While it reads true, a verified
     * user sees the QR code badge on this screen and on MainActivity.
     */
    public static final String IS_FIRST_SHOW_QRCODE = "is_first_show_qrcode";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View rootView) {
        // The presenter is handed to setPresenter as well. start() is the single entry this class
        // uses for every load and reload.
        minePresenter = new MinePresenter(this);
        setPresenter(minePresenter);
        minePresenter.start();
    }

    public static MineFragment newInstance() {

        return new MineFragment();
    }

    @OnClick(R.id.image_message)
    public void message() {
        startActivity(new Intent(getActivity(), MessageActivity.class));
    }

    @OnClick(R.id.iv_settings)
    public void settings() {
        ActivityUtils.push(getActivity(), SystemSettingsActivity.class);
    }

    @OnClick(R.id.framelayout_Password)
    public void password() {
        ActivityUtils.push(getActivity(), PayPasswordActivity.class);
    }

    @OnClick(R.id.framelayout_balance)
    public void balance() {
        Intent intent = new Intent();
        // The extra's type depends on state: it is a Double from getBalance() once a user is
        // loaded, otherwise the String "0". BalanceActivity therefore receives either type.
        intent.putExtra("balance",mUserInfo!=null?(Serializable) Double.valueOf(mUserInfo.getBalance()):"0");
        ActivityUtils.push(getActivity(), BalanceActivity.class,intent);
    }

    @OnClick(R.id.image_head_photo)
    public void headImage() {
        getPicDialog();
    }

    @OnClick(R.id.ll_getMealQrcode)
    public void getMealQrcode() {
        ActivityUtils.push(getActivity(), GetMealCodeActivity.class);
    }

    private void getPicDialog() {

        if (null == uploadAvatarDialog) {
            uploadAvatarDialog = new UploadAvatarDialog(getActivity(), getContext());
        }

        // The listener is replaced on every tap and routes the dialog's camera and gallery choices
        // to the presenter.
        uploadAvatarDialog.setListener(new UploadListener());

        String tips = getResources().getString(R.string.open_camera_gallery_permissions_tips);
        // Both camera and storage permissions are requested before the dialog opens. If they are
        // denied, the empty callback leaves the dialog hidden.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int requestCode = 0;
        PermissionsResultListener listener = new PermissionsResultListener() {
            @Override
            public void onPermissionGranted() {
                uploadAvatarDialog.show();
            }

            @Override
            public void onPermissionDenied() {

            }
        };
        performRequestPermissions(tips, permissions, requestCode, listener);

    }

    /**
     * Forwards the dialog's two choices to the presenter, passing the host activity. The resulting
     * images come back through onActivityResult.
     */
    public class UploadListener implements UploadAvatarDialog.UploadAvatarListener {

        @Override
        public void camera() {
            minePresenter.takePhoto(getActivity());
        }

        @Override
        public void choose() {
            minePresenter.pickPhoto(getActivity());
        }
    }

    @Override
    public void setHead(String headPath) {
        ImageLoader.loadCircleImageFromUrl(getContext(), headPath, mHeadView);
    }

    @Override
    public void setUserInfo(UserInfoMo mUserInfo) {
        // Null input is ignored, so the screen and the cached user keep their previous values.
        if (null != mUserInfo) {
            this.mUserInfo=mUserInfo;
            // A null or empty head image URL loads the bundled default icon instead of a remote
            // image.
            if ((mUserInfo.getHeadImg() == null) || TextUtils.isEmpty(mUserInfo.getHeadImg())) {
                ImageLoader.loadImageFromResource(getContext(), R.drawable.icon_head_default, mHeadView);
            } else {
                ImageLoader.loadCircleImageFromUrl(getContext(), mUserInfo.getHeadImg(), mHeadView);
            }
            mUserNameText.setText(mUserInfo.getUserName());
            mBalanceText.setText(DoubleFormatter.format(mUserInfo.getBalance()));
            mYearConsumeText.setText(DoubleFormatter.format(mUserInfo.getYearConsume()));
            mTotalOrdersText.setText(mUserInfo.getTotalOrders()+"");
            String time = mUserInfo.getRegiserTime();
            // Keeps the first 10 characters of the registration time when there are at least 10. A
            // 19-character value shows only its leading 10, and a shorter or null value clears the
            // label.
            if (null != time && time.length() > 9) {
                mTimeText.setText(time.substring(0, 10));
            } else {
                mTimeText.setText("");
            }
            // Only 11-character numbers are masked: characters 0–2 and 7–10 are kept, so
            // "ABCDEFGHIJK" shows as "ABC****HIJK". Any other length clears the label. The time
            // variable is reused to hold the masked text.
            if (mUserInfo.getMobilephone() != null && mUserInfo.getMobilephone().length() == 11) {
                time = mUserInfo.getMobilephone().substring(0, 3) + "****" + mUserInfo.getMobilephone().substring(7, 11);
                mPhoneText.setText(time);
            } else {
                mPhoneText.setText("");
            }
            // The three status checks differ. isPassword() is compared with 1, isPayPassword() is
            // a boolean, and getIsHabit() counts any non-zero value as set.
            mLoginPswStatus.setText(mUserInfo.isPassword() == 1 ? "去修改" : "未设置");
            mPasswordStatus.setText(mUserInfo.isPayPassword() ? "已设置" : "未设置");
            mHabitStatus.setText((mUserInfo.getIsHabit() == 0 ? "未设置" : "已设置"));
            mMessageIv.setImageResource((mUserInfo.getIsMessage() == 0 ? R.drawable.message_noread : R.drawable.message));
            // Status 0 and statuses 2/21 hide both QR code views, and only status 1 shows the QR
            // code entry. Any other value leaves the icon, label and QR views as they were.
            switch (mUserInfo.getAuthenticationStatus()) {
                case 0://0正在认证
                    mAuthenticationText.setImageResource(R.drawable.certification_zero);
                    mAuthenticationStatus.setText("认证中");
                    mLlQrcode.setVisibility(View.GONE);
                    mIvQrcodeStatus.setVisibility(View.GONE);
                    break;
                case 1://1 认证通过
                    mAuthenticationText.setImageResource(R.drawable.certification_one);
                    mAuthenticationStatus.setText("查看");
                    mLlQrcode.setVisibility(View.VISIBLE);
                    // This badge and the one on MainActivity's icon are shown or hidden together.
                    // The cast requires the host activity to be MainActivity.
                    if (SPUtil.getBoolean(IS_FIRST_SHOW_QRCODE, true)) {
                        mIvQrcodeStatus.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).getQrCodeStatusIv().setVisibility(View.VISIBLE);
                    } else {
                        mIvQrcodeStatus.setVisibility(View.GONE);
                        ((MainActivity) getActivity()).getQrCodeStatusIv().setVisibility(View.GONE);
                    }
                    break;
                case 2:
                case 21:
                    mAuthenticationText.setImageResource(R.drawable.certification_two);
                    mAuthenticationStatus.setText("申请认证");
                    mLlQrcode.setVisibility(View.GONE);
                    mIvQrcodeStatus.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            if(!TextUtils.isEmpty(mUserInfo.getSigningSubQuota())){
                mUserInfo.getSigningSubQuota();
            }
        }
    }

    /**
     * 显示签约额度
     */
    @Override
    public void setSingMoney(SigningMo response){
        // Missing or empty money is shown as "0".
        String money = "0";
        if(!TextUtils.isEmpty(response.getSigningMoney())){
           money = response.getSigningMoney();
        }
        // A null type leaves the section untouched. "1" shows no limit, "2" shows the total, "3"
        // shows the total plus a per-purchase limit, and "-1" hides the section. Any other value
        // makes the section visible without changing its text.
        if(response.getSigningType()!=null){
            rv_sign.setVisibility(View.VISIBLE);
            if(response.getSigningType().equals("1")){
                tv_sign_one.setText("");
                tv_sign_allmoney.setText("无限额");
            }else if(response.getSigningType().equals("2")){
                tv_sign_one.setText("");
                tv_sign_allmoney.setText(money);
            }else if(response.getSigningType().equals("3")){
                // With an empty sub-quota, the per-use label keeps whatever text it held before.
                if(!TextUtils.isEmpty(response.getSigningSubQuota())){
                    tv_sign_one.setText("(单次消费限额"+response.getSigningSubQuota()+")");
                }
                tv_sign_allmoney.setText(money);
            }else if(response.getSigningType().equals("-1")){
                rv_sign.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏补贴价格
     */
    @Override
    public void setSignHidden(){
        rv_sign.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(MineContract.IMinePresenter presenter) {
        minePresenter = presenter;
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    @Override
    public void hideLoading(int flag) {
        // Only flag 300 replaces the content with the network-error layout and arms the reload
        // button to rerun start(). Other flags do nothing here, and this overload does not touch
        // mLoadingDialog.
        if (flag == 300) {
            mNetworkLinearLayout.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.INVISIBLE);
            mReloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minePresenter.start();
                }
            });
        }
    }

    @Override
    public void showLoading(int flag) {
        // Counterpart to hideLoading(300): flag 300 brings back the scroll content and hides the
        // error layout.
        if (flag == 300) {
            mNetworkLinearLayout.setVisibility(View.INVISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    /*
    * 关于图片上传的回调
    * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK. Cancelled results skip every branch but still reach super.
        if (resultCode == -1) {
            switch (requestCode) {
                // A camera result is passed on even when data is null. The false flag here,
                // against true for the gallery, tells startPhotoZoom which source the image came
                // from.
                case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
                    if (resultCode == -1) {
                        minePresenter.startPhotoZoom(this, data, false);
                    }
                    break;
                case PICK_ACTIVITY_REQUEST_CODE:
                    if (data != null) {
                        if (resultCode == -1) {
                            minePresenter.startPhotoZoom(this, data, true);
                        }
                    }
                    break;
                case CROP_ACTIVITY_REQUEST_CODE:
                    // Only a crop result with data hands control back to the presenter through
                    // cropFinish().
                    if (data != null) {
                        minePresenter.cropFinish();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.framelayout_cooperate)
    public void cooperate() {
        ActivityUtils.push(getActivity(), CooperateActivity.class);
    }

    @OnClick({R.id.ll_authentication, R.id.framelayout_authentication})
    public void authentication() {
        // Before the first setUserInfo, taps do nothing. Status 2 or 21 opens
        // AuthenticateActivity, and 0 or 1 opens AuthenticateMsgActivity with the user as an
        // extra; these match the labels set in setUserInfo. Any other status shows an error toast.
        if (mUserInfo != null) {
            if (mUserInfo.getAuthenticationStatus() == 2 || mUserInfo.getAuthenticationStatus() == 21) {
                ActivityUtils.push(getActivity(), AuthenticateActivity.class);
            } else if (mUserInfo.getAuthenticationStatus() == 0 || mUserInfo.getAuthenticationStatus() == 1) {
                Intent intent = new Intent();
                intent.putExtra("userInfo", mUserInfo);
                ActivityUtils.push(getActivity(), AuthenticateMsgActivity.class, intent);
            }else {
                com.hd.kzs.util.toast.Toast.showToast("认证信息错误");
            }
        }
    }

    @OnClick(R.id.framelayout_login_password)
    public void loginPassword() {
        Intent intent = new Intent();
        intent.putExtra("from", 1);
        ActivityUtils.push(getActivity(), SettingPasswordActivity.class, intent);

    }

    @OnClick(R.id.ll_follow)
    public void habit() {
        ActivityUtils.push(getActivity(), HabitActivity.class);
    }

    @OnClick(R.id.framelayout_service)
    public void service() {
        ActivityUtils.push(getActivity(), ServiceActivity.class);
    }

    @OnClick(R.id.ll_problem)
    public void problem() {
        Intent intent = new Intent();
        intent.putExtra("flag", Constants.WEBVIEW_PROBLEM);
        // The FAQ address is built from NetWork.BASE_URL plus a fixed path and query.
        intent.putExtra("url", NetWork.BASE_URL + "cms/FAQList?queryType=user");
        ActivityUtils.push(getActivity(), WebViewActivity.class, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so the subscribers below receive
        // events for the fragment's whole life, including while it is hidden or stopped.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled on destroy, so a stop does not cut an avatar upload short.
        minePresenter.cancelRequests();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each subscriber runs on the main thread, because each one touches views or restarts loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLogin(Login login) {
        minePresenter.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshText(MineRefreshMo refreshMo) {
        switch (refreshMo.getType()) {
            case REFRESH_HABIT_CODE:
                mHabitStatus.setText("已设置");
                break;
            case REFRESH_PASSWORD_CODE:
                mPasswordStatus.setText("已设置");
                break;
            case REFRESH_LOGIN_PASSWORD:
                mLoginPswStatus.setText("去修改");
                break;
            case REFRESH_MESSAGE_CODE:
                com.hd.kzs.util.toast.Toast.showToast("消息更改");
                break;
            case REFRESH_AUTHENTICATE_CODE:
                // Forces status 2 and redraws through setUserInfo. This requires mUserInfo to have
                // been set by an earlier load.
                mUserInfo.setAuthenticationStatus(2);
                setUserInfo(mUserInfo);
                break;
            case REFRESH_IS_FIRST_SHOW_QRCODE:
                // Hides both QR code badges. The preference that setUserInfo reads for them is not
                // written here.
                mIvQrcodeStatus.setVisibility(View.GONE);
                ((MainActivity) getActivity()).getQrCodeStatusIv().setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUpdate(MessageMo messageMo) {
        minePresenter.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing this fragment again through a fragment transaction reloads its data. onResume
        // covers returning from another activity.
        if (!hidden) {
            minePresenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        minePresenter.start();
    }
}
