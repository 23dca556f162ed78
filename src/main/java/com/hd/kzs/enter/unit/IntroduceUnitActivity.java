/*
 * Collects a recommendation for a unit (unit name, contact name, contact phone and unit type) and
 * submits it to the server. createView fills the fixed list of unit types and loads the stored
 * user info. It also registers the activity as the text watcher of three fields, so the confirm
 * button's look tracks their content. sure() validates the fields and builds an
 * EnterprisesSettledParams from them plus the stored user's phone and token. It sends the request
 * on an IO thread, handles the result on the main thread, and registers the subscription under a
 * key so onStop can cancel it. The type dropdown sets mSelectEnterMo, which sure() reads.
 */
package com.hd.kzs.enter.unit;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.enter.unit.model.EnterPrisesMo;
import com.hd.kzs.enter.unit.model.EnterprisesSettledParams;
import com.hd.kzs.enter.unit.presenter.CommanyTypeAdapter;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.CheckUtils;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.customview.SpinnerPopup;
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

/**
 * 推荐单位
 */
public class IntroduceUnitActivity extends BaseActivity implements TextWatcher{
    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.edt_enterprises)
    EditText mEnterprisesNameEdt;

    @BindView(R.id.edt_name)
    EditText mContactsNameEdt;

    @BindView(R.id.edt_phone)
    EditText mPhoneEdt;

    @BindView(R.id.rl_companyType)
    RelativeLayout mCompanyTypeRl;

    @BindView(R.id.tv_companyType)
    TextView mTextCompanyTypeTv;

    @BindView(R.id.iv_spinnerArrow)
    ImageView mSpinnerArrowIv;

    @BindView(R.id.edt_adress)
    EditText mAdressEdt;

    @BindView(R.id.tv_sure)
    TextView mSureText;

    /**
     * Loaded from shared storage in createView; sure() reads the submitter's mobile number and
     * token from it, so it must be set before a submission.
     */
    UserInfoMo mUserInfo;

    /**
     * Unit types shown in the dropdown; initEnterprise adds them in id order, so list position
     * equals id, and the dropdown indexes this list by adapter position.
     */
    List<EnterPrisesMo> mData = new ArrayList<>();
    /**
     * Stays null until the user picks a type, in which case sure() sends type 0.
     */
    EnterPrisesMo mSelectEnterMo;
    /**
     * Keys under which this screen's request subscriptions were registered with RxApiManager;
     * cancelRequests walks this list, and each submission appends the same key again.
     */
    private List<String> keys = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_introduce_unit;
    }

    @Override
    public void createView() {
        mTitleText.setText("推荐单位");

        initEnterprise();
        // All three fields share this one watcher, which re-checks all three on any change to any
        // of them.
        mEnterprisesNameEdt.addTextChangedListener(this);
        mContactsNameEdt.addTextChangedListener(this);
        mPhoneEdt.addTextChangedListener(this);

        mUserInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
    }

    /**
     * Builds five types with ids 0 to 4; the id is what sure() sends as the unit type, and id 0
     * equals the value sent when nothing was chosen.
     */
    private void initEnterprise() {
        EnterPrisesMo enterPrisesMo = new EnterPrisesMo();
        enterPrisesMo.setId(0);
        enterPrisesMo.setName("公司/企业/工厂");
        mData.add(enterPrisesMo);

        EnterPrisesMo enterPrisesMo1 = new EnterPrisesMo();
        enterPrisesMo1.setId(1);
        enterPrisesMo1.setName("学校");
        mData.add(enterPrisesMo1);

        EnterPrisesMo enterPrisesMo2 = new EnterPrisesMo();
        enterPrisesMo2.setId(2);
        enterPrisesMo2.setName("政府机构");
        mData.add(enterPrisesMo2);

        EnterPrisesMo enterPrisesMo3 = new EnterPrisesMo();
        enterPrisesMo3.setId(3);
        enterPrisesMo3.setName("事业单位");
        mData.add(enterPrisesMo3);

        EnterPrisesMo enterPrisesMo4 = new EnterPrisesMo();
        enterPrisesMo4.setId(4);
        enterPrisesMo4.setName("其他");
        mData.add(enterPrisesMo4);
    }

    @OnClick(R.id.tv_sure)
    public void sure() {
        // Checks run in field order and stop at the first failing one, showing only that field's
        // message.
        if (mEnterprisesNameEdt.getText().toString().isEmpty()) {
            Toast.showToast(IntroduceUnitActivity.this.getResources().getString(R.string.enterprises_name_hint));
            return;
        }
        if (mContactsNameEdt.getText().toString().isEmpty()) {
            Toast.showToast(IntroduceUnitActivity.this.getResources().getString(R.string.enterprises_contacts_name_hint));
            return;
        }
        // An empty phone is rejected before CheckUtils.checkPhone is consulted; either failure
        // shows the same message.
        if (mPhoneEdt.getText().toString().isEmpty() || !CheckUtils.checkPhone(mPhoneEdt.getText().toString())) {
            Toast.showToast(IntroduceUnitActivity.this.getResources().getString(R.string.enterprises_contacts_phone_tips));
            return;
        }

        final EnterprisesSettledParams enterprisesSettledParams = new EnterprisesSettledParams();
        enterprisesSettledParams.seteName(mEnterprisesNameEdt.getText().toString());
        enterprisesSettledParams.setContact(mContactsNameEdt.getText().toString());
        // The account holder's own number goes in mobilephone, while the number typed on this
        // screen goes in contactMobilephone.
        enterprisesSettledParams.setMobilephone(mUserInfo.getMobilephone());
        enterprisesSettledParams.setContactMobilephone(mPhoneEdt.getText().toString());
        // Falls back to type 0 when the dropdown was never used.
        enterprisesSettledParams.seteStyle(mSelectEnterMo != null ? mSelectEnterMo.getId() : 0);
        enterprisesSettledParams.setVersion(TelephoneUtil.getVersionName());
        enterprisesSettledParams.setUserToken(mUserInfo.getUserToken());

        // subscribeOn puts the call on an IO thread; because observeOn comes before map,
        // HttpFunc's unwrapping and both listener callbacks run on the main thread, where toasts
        // and finish are allowed.
        Subscription subscription = NetWork.getApi()
                .enterprisesSettled(enterprisesSettledParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<EnterprisesSettledParams>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<EnterprisesSettledParams>() {
                    @Override
                    public void onSuccess(EnterprisesSettledParams data) {
                        Toast.showToast("申请入驻成功");
                        back();
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }, new Gson().toJson(enterprisesSettledParams)));
        // Registered under a fixed key so onStop can cancel a request still in flight.
        RxApiManager.get().add("enterprisesSettled", subscription);
        keys.add("enterprisesSettled");
    }

    @OnClick(R.id.rl_companyType)
    public void selectCompanyType() {
        // The arrow points up while the popup is open; the dismiss listener below restores it.
        mSpinnerArrowIv.setImageResource(R.drawable.icon_spinner_up_black);
        final SpinnerPopup spinnerPopup = new SpinnerPopup();
        CommanyTypeAdapter adapter = new CommanyTypeAdapter(this, R.layout.item_spinner_popup, mData);
        // The popup is as wide as the type text view's measured width, so the list lines up under
        // that view.
        spinnerPopup.create(this
                , mTextCompanyTypeTv.getMeasuredWidth()
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , 0
                , adapter
                , LinearLayoutManager.VERTICAL
                , R.layout.popup_base);
        spinnerPopup.showAsDropDown(mTextCompanyTypeTv);
        spinnerPopup.setOnItemClickListener(new SpinnerPopup.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                spinnerPopup.dismiss();
                // The adapter was built over mData, so the holder's adapter position indexes mData
                // directly; e.g. tapping the third row selects id 2.
                mSelectEnterMo = mData.get(holder.getAdapterPosition());
                mTextCompanyTypeTv.setText(mData.get(holder.getAdapterPosition()).getName());
            }
        });
        spinnerPopup.setOnDismissListener(new SpinnerPopup.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSpinnerArrowIv.setImageResource(R.drawable.icon_spinner_black);
            }
        });
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }

    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    /**
     * Cancelling before super.onStop means leaving the screen, including via back() after a
     * success, drops any pending callback.
     */
    @Override
    protected void onStop() {
        cancelRequests();
        super.onStop();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button looks active only when the unit name and contact name are non-empty and the
        // phone is exactly 11 characters; e.g. a 10-character phone keeps the gray look. This only
        // changes colour and background, and sure() still runs its own checks.
        if (mEnterprisesNameEdt.getText().toString().length() > 0 && mContactsNameEdt.getText().toString().length() > 0 && mPhoneEdt.getText().toString().length() == 11) {
            mSureText.setTextColor(ContextCompat.getColor(this, R.color.base_black));
            mSureText.setBackgroundResource(R.drawable.shape_pwd_confirm_unnormal);
        } else {
            mSureText.setTextColor(ContextCompat.getColor(this, R.color.base_gray));
            mSureText.setBackgroundResource(R.drawable.shape_pwd_confirm_normal);
        }
    }
}
