/*
 * Shows a remaining-time countdown in a TextView and announces its end over EventBus. The Android
 * timer calls onTick every interval, which rewrites the label, and calls onFinish once, which
 * posts a new OrderParams event for subscribers.
 */
package com.hd.kzs.util.timecount;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.hd.kzs.orders.allorderlist.model.OrderParams;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailCountDown extends CountDownTimer {
    private TextView mText;

    public OrderDetailCountDown(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mText = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String timeDate = "";
        // Whole seconds under a minute show only seconds; otherwise minutes and leftover seconds,
        // e.g. 125000 ms gives 2分5秒.
        if (millisUntilFinished / 1000 < 60) {
            timeDate = (int) (millisUntilFinished / 1000) + "秒";
        } else {
            timeDate = (int) (millisUntilFinished / 1000 / 60) + "分" + (int) (millisUntilFinished / 1000 % 60) + "秒";
        }
        mText.setText("(还剩" + timeDate + ")");
    }

    @Override
    public void onFinish() { //如果计时器正常结束，则执行此方法
        // Runs only when the timer reaches zero, so a cancelled timer posts nothing.
        EventBus.getDefault().post(new OrderParams());  //倒计时完成，发送订单事件
    }

}
