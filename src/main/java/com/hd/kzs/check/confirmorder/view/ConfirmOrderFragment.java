/*
 * Shows the rows of the order being confirmed, keeps the payable total current as rows report
 * money changes, and hands the order to the presenter on checkout. The adapter reports each row's
 * remark and diner count through listeners, and these are kept in maps keyed by adapter position.
 * At checkout they go to the presenter along with the adapter's signing flags and reduction
 * prices. Checkout follows one of two paths: a pay password prompt when the payable amount is
 * zero, or a pay channel popup otherwise. setPresenter must run before initView, and WeChat pay
 * results arrive as EventBus events between initView and onDestroy.
 */
package com.hd.kzs.check.confirmorder.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.check.confirmorder.ConfirmOrderContract;
import com.hd.kzs.check.confirmorder.model.CommitOrderMo;
import com.hd.kzs.check.confirmorder.model.ConfirmOrder;
import com.hd.kzs.check.confirmorder.model.DerateTypeMo;
import com.hd.kzs.check.confirmorder.presenter.ConfirmOrderAdapter;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.mine.mealcard.recharge.RechargeActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.password.view.PayPasswordActivity;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuLeft;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuList;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.InputUtils;
import com.hd.kzs.util.customview.PayPopuWindow;
import com.hd.kzs.util.dialog.CustomDialog;
import com.hd.kzs.util.popupwindow.CornerPopupWindow;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;
import com.hd.kzs.util.wxpay.WeChatCallBackMo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderFragment extends BaseFragment implements ConfirmOrderContract.IConfirmOrderView {
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.main)
    RelativeLayout main;

    @BindView(R.id.text_total_money)
    TextView mTotalMoneyText; // 实际付款

    @BindView(R.id.text_amount)
    TextView mAmountText; // 合计

    private ConfirmOrderAdapter mConfirmOrderAdapter;//订单adapter

    /**
     * Row list shared with the adapter; notifyDataSetChanged refills this same instance instead of
     * reassigning it.
     */
    private List<ConfirmOrder> mData = new ArrayList<>();

    /**
     * Initial channel handed to the channel popup; the channel actually used is read back from the
     * popup in each callback.
     */
    private int mPayChannel = 1;
    private ConfirmOrderContract.IConfirmOrderPresenter mPresenter;
    private String totalMoney = "";
    private String totalAmount = "";
    /**
     * Payable amount without its currency prefix, changed as rows add or remove money and tested
     * against zero at checkout.
     */
    private String showMoney ="";

    @BindView(R.id.ll_title_reduce)
    LinearLayout ll_title_reduce;
    @BindView(R.id.iv_title_del)
    ImageView iv_title_del;

    private String mRemark = "";
    /**
     * Remark text per adapter position, written by the remark listener.
     */
    HashMap<Integer, String> remarks = new HashMap<Integer, String>();
    /**
     * Diner count per adapter position; getNullData needs an entry above zero for every row of
     * supply type 2.
     */
    HashMap<Integer, Integer> eatNumber = new HashMap<Integer, Integer>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_confirm_order;
    }

    public static ConfirmOrderFragment newInstance() {
        return new ConfirmOrderFragment();
    }

    /**
     * Arguments are read before the totals are shown, and the adapter is built before start is
     * called, so rows the presenter delivers have an adapter to fill.
     */
    @Override
    public void initView(View root) {
        mTitleText.setText(R.string.confirm_order);
        getBundle();
        mTotalMoneyText.setText(totalMoney);
        mAmountText.setText(totalAmount);
        initRecycler();
        mPresenter.start();
        EventBus.getDefault().register(this);
    }

    private void getBundle() {
        Bundle bundle=getArguments();
        // Without arguments the totals stay empty; the money string is cut after its first two
        // characters, so "¥ 12.5" leaves showMoney as "12.5".
        if (bundle!=null){
            totalMoney=bundle.getString("totalMoney");
            totalAmount=bundle.getString("totalAmount");
            //不显示 金额前面的"¥ "
            showMoney= totalMoney.substring(2,totalMoney.length());
        }

    }

    //初始化RecycleView
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        // The adapter is only created when none exists yet; its money callbacks keep showMoney and
        // the total text in step, e.g. showMoney 12.5 with onAddMoney(3) gives 15.5 via Arith and
        // DoubleFormatter, shown with the "¥ " prefix put back.
        if (mConfirmOrderAdapter == null) {
            //订单界面适配器
            mConfirmOrderAdapter = new ConfirmOrderAdapter(getActivity(), R.layout.item_comfirm_order_layout, mData, new ConfirmOrderAdapter.OptionMoneyListener() {
                @Override
                public void onAddMoney(double money) {
                    showMoney=DoubleFormatter.format(Arith.add(DoubleFormatter.forDouble(showMoney), money));
                    mTotalMoneyText.setText("¥ " + showMoney);
                }

                @Override
                public void onRemoveMoney(double money) {
                    showMoney=DoubleFormatter.format(Arith.sub(DoubleFormatter.forDouble(showMoney), money));
                    mTotalMoneyText.setText("¥ "+showMoney);
                }
            });
            mConfirmOrderAdapter.setCurrentFocus(getActivity().getWindow().getDecorView());
        }
        // A later report for the same position overwrites the earlier map entry, so only the
        // latest remark and diner count per row reach the presenter.
        mConfirmOrderAdapter.setGetRemarkListener(new ConfirmOrderAdapter.GetRemarksListener() {
            @Override
            public void getRemark(String remark, int postion) {
                remarks.put(postion, remark);
            }
        });
        mConfirmOrderAdapter.setGetEatNumberListener(new ConfirmOrderAdapter.GetEatNumberListener() {
            @Override
            public void getPeoNum(int number, int postion) {
                eatNumber.put(postion,number);
            }
        });
        mRecycler.setAdapter(mConfirmOrderAdapter);
    }

    @OnClick(R.id.iv_title_del)
    public void hiddenTitle(){
        ll_title_reduce.setVisibility(View.GONE);
    }

    /**
     * Checkout entry point: the keyboard is closed first, every supply type 2 row must have a
     * positive diner count, and nothing further happens when there are no rows.
     */
    @OnClick(R.id.text_go_check)
    public void goCheck() {
        //关闭输入法
        InputUtils.hideSoftKeyboard(getActivity().getWindow().getDecorView(), getActivity());
        if (getNullData()) {
            Toast.showToast("现炒订单用餐人数不能为空和0");
        } else {
            if (!mData.isEmpty()) {
                // hasSign turns true when any row's signing flag is set; it chooses both the pay
                // mode and the presenter method below.
                boolean hasSign = false;
                for (int i = 0; i < mConfirmOrderAdapter.getIsSingingList().length; i++) {
                    if (mConfirmOrderAdapter.getIsSingingList()[i]) {
                        hasSign = true;
                    }
                }
                // A zero payable amount skips the channel choice: pay mode 9 is used when any row
                // is signed, otherwise 1, and only the pay password is collected.
                if (DoubleFormatter.forDouble(showMoney).doubleValue() == 0) {
                    int payModey;
                    UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
                    String message;
                    if (hasSign) {
                        payModey = 9;
                        message = getString(R.string.must_set_pay_sign_pwd);
                    } else {
                        payModey = 1;
                        message = getString(R.string.must_set_pay_pwd);
                    }

                    if (userInfoMo != null && userInfoMo.isPayPassword()) {
                        final PayPopuWindow payPopuWindow = new PayPopuWindow(getActivity());
                        // Copied into final locals so the anonymous listener can capture them.
                        final int finalPayModey = payModey;
                        final boolean finalHasSign1 = hasSign;
                        payPopuWindow.showPopu(getContext(), main, new PayPopuWindow.PayPassInputCompleteListener() {
                            @Override
                            public void payPassInputComplete(String pass) {
                                // Signed orders go through goSignCheck; otherwise goCheck gets the
                                // same data plus the hasSign flag, which is false on this branch.
                                if (finalHasSign1) {
                                    mPresenter.goSignCheck(finalPayModey, pass, remarks, eatNumber,
                                            mConfirmOrderAdapter.getIsSingingList(),mConfirmOrderAdapter.getReductionPrice());
                                } else {
                                    mPresenter.goCheck(finalPayModey, pass, remarks, eatNumber,
                                            mConfirmOrderAdapter.getIsSingingList(),finalHasSign1,mConfirmOrderAdapter.getReductionPrice());
                                }
                                payPopuWindow.dissmissPopu();
                            }
                        });
                    } else {
                        // With no cached user record or no pay password, the user is offered a
                        // jump to PayPasswordActivity and checkout stops here.
                        new CustomDialog.Builder(getActivity())
                                .setLayout(R.layout.dialog_no_pay_pwd)
                                .setTitle(getString(R.string.not_set_pay_pwd))
                                .setMessage(message)
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityUtils.push(getActivity(), PayPasswordActivity.class);
                                    }
                                }).create().show();

                    }
                } else {
                    // A non-zero amount opens the channel popup with the initial channel and the
                    // parsed amount; each callback reads the chosen channel back from the popup
                    // and passes an empty password to goCheck.
                    final CornerPopupWindow popupWindow = new CornerPopupWindow();
                    popupWindow.showPopupWindow(getActivity(), main, mPayChannel, Double.valueOf(showMoney));
                    final boolean finalHasSign = hasSign;
                    popupWindow.setOnPayChannelListener(new CornerPopupWindow.OnPayChannelListener() {
                        @Override
                        public void balancePay() {
                            UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
                            // Balance pay starts only when the cached user has a pay password set;
                            // the other two channels call goCheck without this check.
                            if (userInfoMo != null && userInfoMo.isPayPassword()) {
                                mPresenter.goCheck(popupWindow.getPayChannel(), "", remarks, eatNumber,
                                        mConfirmOrderAdapter.getIsSingingList(), finalHasSign,mConfirmOrderAdapter.getReductionPrice());
                            } else {
                                new CustomDialog.Builder(getActivity())
                                        .setLayout(R.layout.dialog_no_pay_pwd)
                                        .setTitle(getString(R.string.not_set_pay_pwd))
                                        .setMessage(getString(R.string.must_set_pay_pwd))
                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ActivityUtils.push(getActivity(), PayPasswordActivity.class);
                                            }
                                        }).create().show();

                            }
                        }

                        @Override
                        public void alipayPay() {
                            mPresenter.goCheck(popupWindow.getPayChannel(), "", remarks, eatNumber,
                                    mConfirmOrderAdapter.getIsSingingList(), finalHasSign,mConfirmOrderAdapter.getReductionPrice());
                        }

                        @Override
                        public void mmPay() {
                            mPresenter.goCheck(popupWindow.getPayChannel(), "", remarks, eatNumber,
                                    mConfirmOrderAdapter.getIsSingingList(), finalHasSign,mConfirmOrderAdapter.getReductionPrice());
                        }
                    });
                }
            }
        }
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        getActivity().finish();
    }


    /**
     * Refills the shared row list and resizes the adapter's signing, order price and reduction
     * price arrays to the new row count before redrawing, so the arrays hold one slot per row.
     */
    @Override
    public void notifyDataSetChanged(List<ConfirmOrder> data) {
        if (!mData.isEmpty()) {
            mData.clear();
        }
        mData.addAll(data);

        mConfirmOrderAdapter.setIsSingingList(mData.size())
                .setOrderPrices(mData.size())
                .setReductionPrices(mData.size());
        //一级刷新
        mConfirmOrderAdapter.notifyDataSetChanged();
    }


    /**
     * Derate type 1 shows the reduction banner; any other value hides it.
     */
    @Override
    public void showBalance(DerateTypeMo bean) {
        if(bean.getRows().getDerateType()==1){
            ll_title_reduce.setVisibility(View.VISIBLE);
        }else{
            ll_title_reduce.setVisibility(View.GONE);
        }

    }

    /**
     * Posts an Integer 1 and fresh CanteenMenuLeft and CanteenMenuList events, so EventBus
     * subscribers for those types elsewhere are notified.
     */
    @Override
    public void clearTabShoppingCart() {
        EventBus.getDefault().post(1);
        EventBus.getDefault().post(new CanteenMenuLeft());
        EventBus.getDefault().post(new CanteenMenuList());
    }


    @Override
    public void setPresenter(ConfirmOrderContract.IConfirmOrderPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    /**
     * The code-specific loading variants do nothing here; only the plain showLoading and
     * hideLoading drive the dialog.
     */
    @Override
    public void showLoading(int code) {
    }

    @Override
    public void hideLoading(int code) {
    }

    /**
     * When the screen leaves the foreground, pending presenter requests are cancelled and the
     * dialog is hidden before the superclass stops.
     */
    @Override
    public void onStop() {
        mPresenter.cancelRequests();
        hideLoading();
        super.onStop();
    }

    /**
     * Opens MainActivity with the flag confirmOrder, but only while the fragment is still attached
     * to an activity.
     */
    @Override
    public void toOrdersActivity(String orderNo, boolean isPaySuccess) {
        Intent intent = new Intent();
        intent.putExtra("flag", "confirmOrder");
        if (getActivity() != null) {
            ActivityUtils.push(getActivity(), MainActivity.class, intent);
        }
    }


    /**
     * Opens recharge with the same flag and finishes this screen, so going back from recharge does
     * not return here.
     */
    @Override
    public void toRechargeActivity() {
        Intent intent = new Intent();
        intent.putExtra("flag", "confirmOrder");
        ActivityUtils.push(getActivity(), RechargeActivity.class, intent);
        getActivity().finish();
    }


    /**
     * Called after an order is committed: once the password is entered, the commit's order numbers
     * and that password go to the presenter's balancePay, and the popup is closed.
     */
    @Override
    public void showPayPass(final CommitOrderMo commitOrderMo) {

        final PayPopuWindow payPopuWindow = new PayPopuWindow(getActivity());
        payPopuWindow.showPopu(getContext(), main, new PayPopuWindow.PayPassInputCompleteListener() {
            @Override
            public void payPassInputComplete(String pass) {
                List<String> orderNos = commitOrderMo.getOrderNos();

                mPresenter.balancePay(orderNos, pass);
                payPopuWindow.dissmissPopu();
            }
        });
    }

    //微信支付回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPaySuccess(WeChatCallBackMo weChatCallBackMo) {
        // Handles WeChat pay results on the main thread, and only for events whose from value is
        // 0. Code 0 updates the order state for the order number in Constants when one is set; any
        // other code goes straight to MainActivity.
        if (weChatCallBackMo.getFrom() == 0) {
            if (weChatCallBackMo.getCode() == 0) {//成功
                if (!TextUtils.isEmpty(Constants.orderNo)) {
                    mPresenter.setOrderState(Constants.orderNo);
                }
            } else {
                toOrdersActivity("", false);
            }
        }
    }

    /**
     * Drops the EventBus subscription taken in initView.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Returns true when any supply type 2 row has no diner count or a count of zero or less, e.g.
     * rows of types 1 and 2 with eatNumber {1: 0} give true, while {1: 2} gives false.
     */
    public boolean getNullData() {
        for (int i = 0; i < mData.size(); i++) {
            ConfirmOrder bean =  mData.get(i);
            if (bean.getSupplyType()==2){
                if (eatNumber.get(i) == null) {
                    return true;
                }else{
                    if (Integer.parseInt(eatNumber.get(i).toString()) <= 0) {
                        return true;
                    }
                }
            }

        }
        return false;
    }
}
