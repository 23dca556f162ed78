/*
 * Real-name certification form: the user enters a name of at least two characters and an optional
 * ID number checked by CheckUtils. A CertificateMo loaded from SharedInfo in initView is filled
 * with these values, plus the token and phone from the stored UserInfoMo and the app version, then
 * sent with NetWork.getApi().certficate. On success the fragment posts a Login event on EventBus
 * and opens MainActivity with the extra flag "go". The subscription is registered under the key
 * "certficate" and cancelled in onStop.
 */
package com.hd.kzs.mine.realname;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.login.login.model.Login;
import com.hd.kzs.mine.duty.model.CertificateMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.CheckUtils;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameFragment extends BaseFragment {
    public static final String TAG = "RealNameFragment";

    @BindView(R.id.tv_ok)
    TextView mOkText;
    @BindView(R.id.edt_number)
    EditText mNumberEdt;
    @BindView(R.id.edt_name)
    EditText mNameEdt;

    /**
     * Null when SharedInfo holds no CertificateMo; uploadCertificate then shows a toast and sends
     * nothing.
     */
    private CertificateMo mCertificateMo;

    /**
     * One key is added per submission, so the same key can appear several times; cancelRequests
     * cancels each entry.
     */
    private List<String> keys = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void initView(View view) {
        mCertificateMo = SharedInfo.getInstance().getValue(CertificateMo.class);
    }

    @OnClick(R.id.tv_ok)
    public void ok() {
        // Counts raw characters, spaces included: "A" is rejected, "A " passes.
        if (mNameEdt.getText().toString().isEmpty() || !(mNameEdt.getText().toString().length() >= 2)) {
            Toast.showToast("请输入有效的真实姓名");
            return;
        }


        //验证身份证号
        String strMNumber = mNumberEdt.getText().toString();
        // The ID number is optional: blank input skips validation. IDCardValidate returns an empty
        // string for a valid number, otherwise the message to show (an impossible birth date
        // included).
        try {
            if (!TextUtils.isEmpty(strMNumber.trim())) {
                // The validator runs a second time to get the message for the toast.
                if (!CheckUtils.IDCardValidate(strMNumber).isEmpty()) {
                    Toast.showToast(CheckUtils.IDCardValidate(strMNumber));
                    return;
                }
            }
        } catch (ParseException e) {
            // A ParseException is only printed, and the code then goes on to uploadCertificate.
            e.printStackTrace();
        }

        uploadCertificate();
    }

    /**
     * 提交认证
     */
    private void uploadCertificate() {
        if (mCertificateMo == null) {
            Toast.showToast("认证信息不全！");
        } else {
            //当身份证号为空的时候不设值，否则就设值
            if(!TextUtils.isEmpty(mNumberEdt.getText().toString().trim())){
                // A blank field leaves the stored ID number unchanged rather than clearing it.
                mCertificateMo.setIdCard(mNumberEdt.getText().toString());
            }
            mCertificateMo.setRealName(mNameEdt.getText().toString());

            UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
            // userInfoMo is used without a null check.
            mCertificateMo.setUserToken(userInfoMo.getUserToken());
            mCertificateMo.setVersion(TelephoneUtil.getVersionName());
            mCertificateMo.setMobilephone(userInfoMo.getMobilephone());

            // Disabled while the request is in flight to block duplicate submissions; it is
            // re-enabled on success, on failure and in onStop.
            mOkText.setEnabled(false);
            // The network call runs on the IO scheduler and its result is delivered on the main
            // thread, so the callbacks may touch views.
            Subscription subscription = NetWork.getApi().certficate(mCertificateMo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<>())
                    .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<CertificateMo>() {
                        @Override
                        public void onSuccess(CertificateMo certificateMo) {
                            mOkText.setEnabled(true);
                            Toast.showToast("认证申请已提交");
                            // A Login event is posted on EventBus before MainActivity is opened.
                            EventBus.getDefault().post(new Login());
                            Intent intent1 = new Intent();
                            // MainActivity receives the extra "flag" set to "go".
                            intent1.putExtra("flag", "go");
                            ActivityUtils.push(getActivity(), MainActivity.class, intent1);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            mOkText.setEnabled(true);
                        }
                    }, new Gson().toJson(mCertificateMo)));

            // Registering the subscription under a key lets cancelRequests stop it later.
            RxApiManager.get().add("certficate", subscription);
            keys.add("certficate");
        }

    }


    /**
     * Cancels every key recorded in keys.
     */
    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    public void onStop() {
        cancelRequests();
        // A cancelled request calls neither callback, so the button is re-enabled here.
        mOkText.setEnabled(true);
        super.onStop();
    }
}
