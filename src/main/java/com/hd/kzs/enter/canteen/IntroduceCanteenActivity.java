/*
 * Collects an enterprise name, a contact name and a contact phone for a canteen settlement request
 * and submits them. The activity watches all three fields itself, so afterTextChanged restyles the
 * confirm button on every edit. sure checks the fields in order and builds MerchantsSettledParams,
 * adding the stored user's phone and token. It then sends the request on an IO thread and handles
 * the result on the main thread. Each subscription is registered in RxApiManager under a key that
 * is also added to keys, and onStop cancels every key in the list.
 */
package com.hd.kzs.enter.canteen;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.enter.canteen.model.MerchantsSettledParams;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.CheckUtils;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntroduceCanteenActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.edt_name)
    EditText mContactsNameEdt;
    @BindView(R.id.edt_enterprises)
    EditText mEnterprisesNameEdt;
    @BindView(R.id.edt_phone)
    EditText mPhoneEdt;
    @BindView(R.id.tv_sure)
    TextView mSureText;
    @BindView(R.id.tv_companyType)
    TextView mTextCompanyTypeTv;
    /**
     * Gets one "merchantsSettled" entry per submission, so repeated submits add duplicate keys and
     * cancel runs once for each entry.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * Read once in createView from SharedInfo; sure uses its phone and token for every request.
     */
    UserInfoMo mUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_introduce_canteen;
    }

    @Override
    public void createView() {
        mTitleText.setText("食堂入驻");
        mEnterprisesNameEdt.addTextChangedListener(this);
        mContactsNameEdt.addTextChangedListener(this);
        mPhoneEdt.addTextChangedListener(this);
        mUserInfo  = SharedInfo.getInstance().getValue(UserInfoMo.class);
    }

    @OnClick(R.id.tv_sure)
    public void sure() {
        // Checks run in order and only the first failing field shows a toast; no request is sent
        // until all three pass.
        if (mEnterprisesNameEdt.getText().toString().isEmpty()) {//企业名称
            Toast.showToast(getResources().getString(R.string.merchants_name_hint));
        } else if (mContactsNameEdt.getText().toString().isEmpty()) {///联系人姓名
            Toast.showToast(getResources().getString(R.string.merchants_contacts_name_hint));
        } else if (mPhoneEdt.getText().toString().isEmpty() || !CheckUtils.checkPhone(mPhoneEdt.getText().toString())) {//联系人手机号为空或格式错误
            Toast.showToast(getResources().getString(R.string.enterprises_contacts_phone_tips));
        } else {
            MerchantsSettledParams mParams = new MerchantsSettledParams();
            mParams.setName(mEnterprisesNameEdt.getText().toString());
            mParams.setContactPhone(mPhoneEdt.getText().toString());
            mParams.setContactRealname(mContactsNameEdt.getText().toString());
            mParams.setVersion(TelephoneUtil.getVersionName());
            mParams.setMobilephone(mUserInfo.getMobilephone());
            mParams.setUserToken(mUserInfo.getUserToken());
            // HttpFunc maps the server response to the payload before BaseSubscriber reports
            // success or failure. The params are also passed to the subscriber as JSON.
            Subscription subscription = NetWork.getApi()
                    .merchantsSettled(mParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<MerchantsSettledParams>())
                    .subscribe(new BaseSubscriber<MerchantsSettledParams>(new BaseSubscriber.SubscriberSuccessListener<MerchantsSettledParams>() {
                        @Override
                        public void onSuccess(MerchantsSettledParams data) {
                            Toast.showToast("申请入驻成功");
                            // A successful submission shows a toast and closes the screen through
                            // the same back() used by the back button.
                            IntroduceCanteenActivity.this.back();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                        }
                    },new Gson().toJson(mParams)));
            // The key lets onStop cancel the request if the screen stops before the response
            // arrives.
            RxApiManager.get().add("merchantsSettled", subscription);
            keys.add("merchantsSettled");
        }
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }

    /**
     * 取消网络请求
     */
    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    protected void onStop() {
        // Cancelling before super.onStop stops pending callbacks from touching this activity once
        // it is no longer visible.
        cancelRequests();// 在Activity停止的时候取消网络请求
        super.onStop();
    }
    /**
     * 文本内容改变之前监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 文本内容改变时监听
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 文本内容改变之后监听
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The active style needs both names non-empty and a phone exactly 11 characters long; for
        // example, 10 digits keeps the gray style. This only changes the button's look, because
        // sure runs its own checks on every click.
        if (mEnterprisesNameEdt.getText().toString().length()>0&&mContactsNameEdt.getText().toString().length()>0&&mPhoneEdt.getText().toString().length()==11) {
            mSureText.setTextColor(ContextCompat.getColor(this, R.color.base_black));
            mSureText.setBackgroundResource(R.drawable.shape_pwd_confirm_unnormal);
        } else {
            mSureText.setTextColor(ContextCompat.getColor(this , R.color.base_gray));
            mSureText.setBackgroundResource(R.drawable.shape_pwd_confirm_normal);
        }
    }
}
