/*
 * Shows a centered payment-method picker over a dimmed activity and reports the chosen method to
 * an OnPayChannelListener when the pay button is tapped. mPayChannel holds the choice: 1 calls
 * balancePay, 2 calls alipayPay and 3 calls mmPay. showPopupWindow seeds it, initPopupViews may
 * move it from 1 to 3 when the balance is short, and row taps change it. When the balance row is
 * shown, only the callback of the balance request runs initPopupViews; otherwise it runs at once.
 * setBalanceGone must be called before showPopupWindow, and setOnPayChannelListener must be called
 * before the pay button is tapped.
 */
package com.hd.kzs.util.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.common.model.BalanceMo;
import com.hd.kzs.common.model.BalanceParams;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SharedInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CornerPopupWindow {

    /**
     * The pay click calls this listener without a null check.
     */
    private OnPayChannelListener onPayChannelListener;

    Activity activity;

    /**
     * initPopupViews compares this with the balance to decide whether balance payment is offered.
     */
    private double totalMoney;//支付的金额

    private int mPayChannel;//1 余额 、2 支付宝、3 微信零钱

    /**
     * Updated only by a reply with a non-null body; a failed request leaves it as it was.
     */
    private BalanceMo balanceMo;

    /**
     * Writes the interpolated alpha into the window attributes on every frame for 500 ms, so the
     * whole activity window dims behind the popup; the dismiss listener runs showLightWindow to
     * reverse it.
     */
    private void showDarkWindow(final Activity activity) {
        //窗口从不透明（alpha为1.0）渐变到半透明（alpha为0.5）
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.5f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = alpha;
                activity.getWindow().setAttributes(params);
            }
        });
        animator.start();
    }

    /**
     * Always starts from 0.5, whatever alpha the dimming animation had reached.
     */
    private void showLightWindow(final Activity activity) {
        //窗口从半透明（alpha为0.5）渐变到不透明（alpha为1.0）
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1.0f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = alpha;
                activity.getWindow().setAttributes(params);
            }
        });
        animator.start();
    }

    /**
     * When the balance row is shown, the option views are only set up after the balance request
     * returns. With no saved user, they stay unset; a failed request sets them up with no balance.
     */
    public void showPopupWindow(final Activity activity, final ViewGroup main, int payChannel, double totalMoney) {
        // These fields are set first because initPopupViews and the click listeners read them
        // later, possibly after the network reply arrives.
        mPayChannel = payChannel;
        this.totalMoney = totalMoney;
        this.activity = activity;
        //窗口变暗
        showDarkWindow(activity);
        //显示popupwindow
        final View root = LayoutInflater.from(activity).inflate(R.layout.popup_goods_detail, null);
        // The last argument makes the popup non-focusable, so it does not take key events from the
        // activity.
        final PopupWindow popupWindow = new PopupWindow(root, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        if (!gone) {
            getBalanceHttp(root, popupWindow);
        } else {
            // With the balance row hidden, initPopupViews gets a balance of 1000000000. For
            // example, totalMoney 25.5 gives 25.5 > 1000000000 as false, so the title reads 余额 and
            // no switch to channel 3 happens.
            BalanceMo mo = new BalanceMo();
            mo.setBalance(1000000000);
            initPopupViews(root, popupWindow, mo);
        }
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // An alpha of 0 makes the popup's own background fully transparent, so only the inflated
        // layout shows.
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        dw.setAlpha(0);
        popupWindow.setBackgroundDrawable(dw);
        //取消
        FrameLayout framelayout = (FrameLayout) root.findViewById(R.id.framelayout_cancel);
        framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.e("onDismiss", "onDismiss");
                showLightWindow(activity);
            }
        });
        // showAtLocation does not wait for getBalanceHttp; a later reply is applied to this
        // already visible root.
        popupWindow.showAtLocation(main, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the balance row's text, color, enabled state and icon, marks the icon of the current
     * channel as selected, and wires the row taps and the pay button. Example: totalMoney 30 with
     * balance 20 gives 余额不足 in gray, a disabled row with its icon hidden, and a channel of 1
     * changed to 3.
     */
    private void initPopupViews(final View root, final PopupWindow popupWindow, BalanceMo balanceMo) {

        ImageView image_selector_balance = (ImageView) root.findViewById(R.id.image_selector_balance);//余额支付图标
        ImageView image_selector_mm = (ImageView) root.findViewById(R.id.image_selector_mm);//微信支付图标
        ImageView image_selector_alipay = (ImageView) root.findViewById(R.id.image_selector_alipay);//支付宝图标

        //余额支付标题
        TextView tv_balance_title = (TextView) root.findViewById(R.id.tv_balance_title);
        RelativeLayout relativelayout_balance = (RelativeLayout) root.findViewById(R.id.relativelayout_balance);

        //判断余额够不够
        if (totalMoney > balanceMo.getBalance()) {
            tv_balance_title.setText("余额不足");
            tv_balance_title.setTextColor(ContextCompat.getColor(activity, R.color.base_gray));
            // A disabled row does not deliver clicks, so the row listener cannot select balance
            // while funds are short.
            relativelayout_balance.setEnabled(false);
            image_selector_balance.setVisibility(View.GONE);
        } else {
            tv_balance_title.setText("余额");
            tv_balance_title.setTextColor(ContextCompat.getColor(activity, R.color.base_black));
            relativelayout_balance.setEnabled(true);
            image_selector_balance.setVisibility(View.VISIBLE);
        }
        //初始化支付方式为余额更新图像
        if (mPayChannel == 1) {
            //金额不足就选中微信
            if (totalMoney > balanceMo.getBalance()) {
                mPayChannel = 3;
                image_selector_balance.setSelected(false);
                image_selector_mm.setSelected(true);
                image_selector_alipay.setSelected(false);
            } else {
                image_selector_balance.setSelected(true);
                image_selector_mm.setSelected(false);
                image_selector_alipay.setSelected(false);
            }
        } else if (mPayChannel == 2) {
            image_selector_balance.setSelected(false);
            image_selector_alipay.setSelected(true);
            image_selector_mm.setSelected(false);
        } else if (mPayChannel == 3) {
            image_selector_mm.setSelected(true);
            image_selector_balance.setSelected(false);
            image_selector_alipay.setSelected(false);
        }

        // Looked up by the same id as relativelayout_balance, so it is the same view; it is hidden
        // entirely when gone is set.
        RelativeLayout relativelayout_balance2 = (RelativeLayout) root.findViewById(R.id.relativelayout_balance);
        RelativeLayout relativelayout_mm = (RelativeLayout) root.findViewById(R.id.relativelayout_mm);
        RelativeLayout relativelayout_alipay = (RelativeLayout) root.findViewById(R.id.relativelayout_alipay);
        if (gone) {
            relativelayout_balance2.setVisibility(View.GONE);
        } else {
            relativelayout_balance2.setVisibility(View.VISIBLE);
        }
        // The two arrays are index-aligned in the order balance, mm, alipay, and
        // setPopupItemSelected depends on that order.
        final View[] visuals = {image_selector_balance, image_selector_mm, image_selector_alipay};
        final ViewGroup[] groups = {relativelayout_balance2, relativelayout_mm, relativelayout_alipay};
        setPopupItemSelected(visuals, groups);
        TextView text_pay = (TextView) root.findViewById(R.id.text_pay);
        text_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first also runs the dismiss listener, which brightens the window;
                // then the listener for mPayChannel is called. A value outside 1 to 3 only
                // dismisses.
                popupWindow.dismiss();
                switch (mPayChannel) {
                    case 1:
                        onPayChannelListener.balancePay();
                        break;
                    case 2:
                        onPayChannelListener.alipayPay();
                        break;
                    case 3:
                        onPayChannelListener.mmPay();
                        break;
                }
            }
        });
    }

    private void setPopupItemSelected(final View[] visuals, final ViewGroup[] groups) {
        // Every row gets the same listener, which finds the tapped row by identity against groups
        // and selects only that row's icon. Index 0 maps to channel 1, index 1 to 3 and index 2 to
        // 2.
        for (int j = 0; j < groups.length; j++) {
            groups[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == groups[0]) {
                        visuals[0].setSelected(true);
                        visuals[1].setSelected(false);
                        visuals[2].setSelected(false);
                        mPayChannel = 1;
                    } else if (v == groups[1]) {
                        visuals[1].setSelected(true);
                        visuals[0].setSelected(false);
                        visuals[2].setSelected(false);
                        mPayChannel = 3;
                    } else if (v == groups[2]) {
                        visuals[2].setSelected(true);
                        visuals[0].setSelected(false);
                        visuals[1].setSelected(false);
                        mPayChannel = 2;
                    }
                }
            });
        }
    }

    /**
     * showPopupWindow reads this to choose between the request and an immediate setup, and
     * initPopupViews reads it to hide the balance row; it defaults to false.
     */
    private boolean gone;//余额支付隐藏标志，默认显示

    /**
     * Sends the stored user's credentials. The response is handled on the main thread. A failure
     * sets up the views with no balance, and a null body leaves the views unset.
     */
    public void getBalanceHttp(final View root, final PopupWindow popupWindow) {
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo != null) {
            // Credentials and the app version name go into BalanceParams, and the same params
            // serialized with Gson are also passed to BaseSubscriber.
            BalanceParams params = new BalanceParams();
            params.setUserId(userInfoMo.getId());
            params.setMobilephone(userInfoMo.getMobilephone());
            params.setUserToken(userInfoMo.getUserToken());
            params.setVersion(TelephoneUtil.getVersionName());
            // The request runs on the io scheduler. observeOn, placed before map, moves the
            // HttpFunc mapping and both callbacks to the main thread, where the views can be
            // touched.
            NetWork.getApi()
                    .getBalance(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<BalanceMo>())
                    .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<BalanceMo>() {
                        @Override
                        public void onSuccess(BalanceMo o) {
                            if (o != null) {
                                balanceMo = o;
                                initPopupViews(root, popupWindow, balanceMo);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            initPopupViews(root, popupWindow, new BalanceMo());
                        }
                    }, new Gson().toJson(params)));
        }
    }

    public void setOnPayChannelListener(OnPayChannelListener onPayChannelListener) {
        this.onPayChannelListener = onPayChannelListener;
    }

    public interface OnPayChannelListener {
        public void balancePay();

        public void alipayPay();

        public void mmPay();
    }

    /**
     * Reflects any switch from 1 to 3 in initPopupViews and any row taps, not only the value
     * passed to showPopupWindow.
     */
    public int getPayChannel() {
        return mPayChannel;
    }

    /**
     * Read when showPopupWindow next runs and again when initPopupViews sets up the rows.
     */
    public void setBalanceGone(boolean gone) {
        this.gone = gone;
    }
}
