/*
 * Lets the user pick a top-up amount from four preset buttons or a typed value, checks it, then
 * offers Alipay or WeChat through a popup and asks the server for a recharge order. The server
 * reply starts the payment SDK. Alipay reports back through a listener. The WeChat result arrives
 * later as an EventBus event handled by wechatPaySuccess, which reads the balance saved in pay.
 * Both success paths end the same way: they return to MainActivity when the launching screen
 * passed flag "confirmOrder", and otherwise post a Login event and return the new balance as the
 * activity result. The chosen option lives only in the views' selected state, which checkMoney
 * turns into mMoney before pay reads it.
 */
package com.hd.kzs.mine.mealcard.recharge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.login.login.model.Login;
import com.hd.kzs.mine.mealcard.model.RechargeMo;
import com.hd.kzs.mine.mealcard.model.RechargeParams;
import com.hd.kzs.mine.mealcard.model.UploadRechargeNoMo;
import com.hd.kzs.mine.mealcard.model.UploadRechargeNoParms;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.alipay.AlipayListener;
import com.hd.kzs.util.alipay.AlipayTool;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.popupwindow.CornerPopupWindow;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.HttpResult;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;
import com.hd.kzs.util.wxpay.Constants;
import com.hd.kzs.util.wxpay.WeChatCallBackMo;
import com.hd.kzs.util.wxpay.WechatPayTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充值界面
 *
 */

public class RechargeActivity extends BaseActivity {

    // 账户余额微信支付
    private double balance;
    /**
     * Extra "flag" from the launching intent, or null when absent; the value "confirmOrder" makes
     * every exit route push MainActivity with the same flag instead of handing a result back.
     */
    private String flag;

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_money1)
    TextView mMoney1Text;
    @BindView(R.id.text_money2)
    TextView mMoney2Text;
    @BindView(R.id.text_money3)
    TextView mMoney3Text;
    @BindView(R.id.text_money4)
    TextView mMoney4Text;
    @BindView(R.id.edittext_money)
    TextView mMoneyEditText;
    @BindView(R.id.main)
    RelativeLayout mMainRelativeLayout;

    /**
     * Amount sent as payAmount in pay; it is set by checkMoney from the selected option, so it
     * only reflects the screen right after checkMoney returns true.
     */
    private double mMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void createView() {
        mTitleText.setText("充值");
        getFlag();
        // Registered so wechatPaySuccess can receive the WeChat result; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取从哪个界面进入充值界面
     */
    private void getFlag() {
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
        }
    }

    /**
     * Each amount handler selects only its own view and clears the other four, so at most one
     * option is selected and checkMoney's if-chain reads exactly that one.
     */
    @OnClick(R.id.text_money1)
    public void money1() {
        mMoney1Text.setSelected(true);
        mMoney2Text.setSelected(false);
        mMoney3Text.setSelected(false);
        mMoney4Text.setSelected(false);
        mMoneyEditText.setSelected(false);
    }

    @OnClick(R.id.text_money2)
    public void money2() {
        mMoney1Text.setSelected(false);
        mMoney2Text.setSelected(true);
        mMoney3Text.setSelected(false);
        mMoney4Text.setSelected(false);
        mMoneyEditText.setSelected(false);
    }

    @OnClick(R.id.text_money3)
    public void money3() {
        mMoney1Text.setSelected(false);
        mMoney2Text.setSelected(false);
        mMoney3Text.setSelected(true);
        mMoney4Text.setSelected(false);
        mMoneyEditText.setSelected(false);
    }

    @OnClick(R.id.text_money4)
    public void money4() {
        mMoney1Text.setSelected(false);
        mMoney2Text.setSelected(false);
        mMoney3Text.setSelected(false);
        mMoney4Text.setSelected(true);
        mMoneyEditText.setSelected(false);
    }

    /**
     * The typed amount counts only while this view is selected, so its text is ignored once a
     * preset is tapped.
     */
    @OnClick(R.id.edittext_money)
    public void editMoney() {
        mMoney1Text.setSelected(false);
        mMoney2Text.setSelected(false);
        mMoney3Text.setSelected(false);
        mMoney4Text.setSelected(false);
        mMoneyEditText.setSelected(true);
    }

    /**
     * The pay-channel popup opens only when checkMoney accepts the amount; the balance option is
     * hidden, and the Alipay and WeChat callbacks call pay with payModel 2 and 3.
     */
    @OnClick(R.id.text_recharge)
    public void confirmPay() {
        if (checkMoney()) {
            CornerPopupWindow popupWindow = new CornerPopupWindow();
            popupWindow.setBalanceGone(true);
            popupWindow.showPopupWindow(this, mMainRelativeLayout, 2, -1.0);
            popupWindow.setOnPayChannelListener(new CornerPopupWindow.OnPayChannelListener() {
                @Override
                public void balancePay() {

                }

                @Override
                public void alipayPay() {
                    pay(2);
                }

                @Override
                public void mmPay() {
                    pay(3);
                }
            });
        }
    }

    /**
     * 充值，获取 orderInfo获取
     *
     * @param payModel
     */
    private void pay(final int payModel) {
        mLoadingDialog.show();
        // Session data comes from SharedInfo; with no stored UserInfoMo no request is sent.
        final UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo != null) {
            RechargeParams rechargeParams = new RechargeParams();
            rechargeParams.setId(userInfoMo.getId());
            rechargeParams.setUserToken(userInfoMo.getUserToken());
            rechargeParams.setPayAmount(mMoney);
            rechargeParams.setVersion(TelephoneUtil.getVersionName());
            rechargeParams.setPayModel(payModel);
            rechargeParams.setMobilephone(userInfoMo.getMobilephone());
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // they may close the dialog and start the payment SDKs; HttpFunc maps the response to
            // a RechargeMo, and BaseSubscriber also receives the request as JSON.
            Subscription subscription = NetWork.getApi().recharge(rechargeParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<RechargeMo>())
                    .subscribe(new BaseSubscriber<RechargeMo>(new BaseSubscriber.SubscriberSuccessListener<RechargeMo>() {
                        @Override
                        public void onSuccess(final RechargeMo rechargeMo) {
                            mLoadingDialog.close();
                            // payModel carries the value chosen in the popup callbacks: 2 for
                            // Alipay, 3 for WeChat.
                            if (payModel == 2) {
                                AlipayTool alipayTool = new AlipayTool(RechargeActivity.this);
                                if (rechargeMo != null && !rechargeMo.getOrderInfo().isEmpty()) {
                                    alipayTool.alipay(rechargeMo.getOrderInfo());
                                    alipayTool.setAlipayListener(new AlipayListener() {

                                        @Override
                                        public void payFinish(String resultCode, String resultMessge) {
                                            // From order confirmation the user goes back to
                                            // MainActivity with the flag; otherwise a Login event
                                            // is posted and this reply's balance goes back to the
                                            // caller with RESULT_OK.
                                            if (flag != null && flag.equals("confirmOrder")) {
                                                Intent intent = new Intent();
                                                intent.putExtra("flag", flag);
                                                ActivityUtils.push(RechargeActivity.this, MainActivity.class, intent);
                                            } else {
                                                EventBus.getDefault().post(new Login());
                                                Intent intent = new Intent();
                                                intent.putExtra("balance", rechargeMo.getBalance());
                                                setResult(Activity.RESULT_OK, intent);
                                            }
                                            // finish runs after either branch, so the screen
                                            // closes whichever way it was opened.
                                            finish();
                                        }

                                        @Override
                                        public void unPay() {
                                            // When Alipay reports no payment, the first recharge
                                            // order number is sent to the server; with an empty or
                                            // missing list nothing is sent.
                                            if (rechargeMo != null && rechargeMo.getOrderNos() != null && rechargeMo.getOrderNos().size() > 0) {
                                                uploadRechargeNoHttp(rechargeMo.getOrderNos().get(0));
                                            }
                                        }
                                    });
                                }
                            } else if (payModel == 3) {
                                if (rechargeMo != null && !rechargeMo.getOrderInfo().isEmpty()) {
                                    // Stored in the field because the WeChat outcome is handled in
                                    // wechatPaySuccess, after this callback has returned.
                                    balance = rechargeMo.getBalance();
                                    // Set to 3, the same value wechatPaySuccess checks in the
                                    // event's from field.
                                    Constants.From = 3;
                                    String orderInfo = rechargeMo.getOrderInfo();
                                    try {
                                        // For WeChat, orderInfo is parsed as a JSON object, and
                                        // its fields are copied into the shared static Constants
                                        // before WechatPayTool is initialised and asked to pay;
                                        // Alipay instead receives the string as is.
                                        JSONObject jsonObject = new JSONObject(orderInfo);
                                        Constants.APPID = jsonObject.optString("appid");
                                        Constants.PARTNERID = jsonObject.optString("partnerid");
                                        Constants.SIGN = jsonObject.optString("sign");
                                        Constants.TIMESTAMP = jsonObject.optString("timestamp");
                                        Constants.NONCESTR = jsonObject.optString("noncestr");
                                        Constants.PREPAYID = jsonObject.optString("prepayid");
                                        // init gets the activity on top of the ActivityUtils stack
                                        // rather than this reference.
                                        WechatPayTool.getInstance().init(ActivityUtils.peek());
                                        WechatPayTool.getInstance().pay();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Failure only closes the dialog here.
                            mLoadingDialog.close();
                        }
                    }, new Gson().toJson(rechargeParams)));
            // Kept under the key "recharge" so onStop can cancel the request by that key.
            RxApiManager.get().add("recharge", subscription);
        }
    }

    /**
     * 检查充值金额
     *
     * @return
     */
    private boolean checkMoney() {
        // Presets map to 30, 50, 100 and 200, and each reaches the final return of true. A typed
        // value must parse as a double and be above 0: "12.5" gives mMoney 12.5, while "0" or
        // "abc" shows a toast and returns false.
        boolean flag = true;
        if (mMoney1Text.isSelected()) {
            mMoney = 30;
        } else if (mMoney2Text.isSelected()) {
            mMoney = 50;
        } else if (mMoney3Text.isSelected()) {
            mMoney = 100;
        } else if (mMoney4Text.isSelected()) {
            mMoney = 200;
        } else if (mMoneyEditText.isSelected()) {
            String money = mMoneyEditText.getText().toString().trim();
            if (money == null || TextUtils.isEmpty(money)) {
                Toast.showToast(getString(R.string.please_choose_money));
                return false;
            } else {
                try {
                    // Double.valueOf also accepts forms such as "1e2" (100.0) and "NaN"; NaN then
                    // fails the > 0 test.
                    mMoney = Double.valueOf(mMoneyEditText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Toast.showToast(getString(R.string.please_choose_money));
                    return false;
                }
                if (mMoney > 0) {
                    return true;
                } else {
                    Toast.showToast("充值额度需要大于0");
                    return false;
                }
            }
        } else {
            // Having no option selected is rejected with the same prompt as an empty typed amount.
            Toast.showToast(getString(R.string.please_choose_money));
            return false;
        }
        return flag;
    }

    /**
     * 支付宝未支付时上传充值单号
     *
     * @param combine_recharge_no
     */
    private void uploadRechargeNoHttp(String combine_recharge_no) {
        // Reports the unpaid Alipay recharge number to the server; this subscription is not added
        // to RxApiManager, so onStop does not cancel it.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo != null) {
            UploadRechargeNoParms params = new UploadRechargeNoParms();
            params.setMobilephone(userInfoMo.getMobilephone());
            params.setCombineRechargeNo(combine_recharge_no);
            params.setUserToken(userInfoMo.getUserToken());
            params.setVersion(TelephoneUtil.getVersionName());
            NetWork.getApi().uploadRechargeNo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<UploadRechargeNoMo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(HttpResult<UploadRechargeNoMo> uploadRechargeNoMoHttpResult) {

                        }
                    });
        }
    }

    /**
     * The header back button and the system back key (onBackPressed below) route the same way:
     * from order confirmation they open MainActivity with the flag instead of closing this screen.
     */
    @OnClick(R.id.framelayout_back)
    public void back() {
        if (flag != null && flag.equals("confirmOrder")) {
            Intent intent = new Intent();
            intent.putExtra("flag", flag);
            ActivityUtils.push(this, MainActivity.class, intent);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (flag != null && flag.equals("confirmOrder")) {
            Intent intent = new Intent();
            intent.putExtra("flag", flag);
            ActivityUtils.push(this, MainActivity.class, intent);
        } else {
            // Outside order confirmation, the default back handling closes the activity.
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        // Cancels the request added in pay under the same key. The WeChat result still arrives
        // while this screen is covered by WeChat, so the EventBus stays registered until onDestroy.
        RxApiManager.get().cancel("recharge");
        mLoadingDialog.close();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in createView, so a destroyed screen receives no more
        // WeChat events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

// ----------------------微信支付------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPaySuccess(WeChatCallBackMo weChatCallBackMo) {
        // Runs on the main thread for each posted WeChatCallBackMo; only from 3 with code 0
        // completes the recharge, using the balance saved in pay, and any other event leaves the
        // screen open.
        if (weChatCallBackMo.getFrom() == 3 && weChatCallBackMo.getCode() == 0) {
            if (flag != null && flag.equals("confirmOrder")) {
                Intent intent = new Intent();
                intent.putExtra("flag", flag);
                ActivityUtils.push(this, MainActivity.class, intent);
            } else {
                EventBus.getDefault().post(new Login());
                Intent intent = new Intent();
                intent.putExtra("balance", balance);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }
}
