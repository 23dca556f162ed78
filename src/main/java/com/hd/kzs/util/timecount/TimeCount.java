/*
 * Drives a resend-code button through a countdown. While the timer runs, onTick disables the
 * TextView and shows the seconds left in gray. onFinish restores the label, clickability and black
 * text. When isBackground is set, both phases also swap the background drawable, so the two states
 * stay paired.
 */
package com.hd.kzs.util.timecount;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.common.MyApplication;

public class TimeCount extends CountDownTimer {
    private TextView mText;
    /**
     * When true, the background drawable is changed along with the text and color.
     */
    private boolean isBackground;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv, boolean isBackground) {
        super(millisInFuture, countDownInterval);
        this.mText = tv;
        this.isBackground = isBackground;
    }

    @Override
    public void onTick(long millisUntilFinished) {  // 计时过程显示
        // Clicks are turned off on every tick, so the button stays inert for the whole countdown.
        mText.setClickable(false);
        mText.setEnabled(false);
        // Integer division floors, e.g. 4999 ms left shows 4秒后重试.
        mText.setText(millisUntilFinished / 1000 + "秒后重试");
        mText.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.base_gray));
        if (isBackground) {
            mText.setBackgroundResource(R.drawable.shape_pwd_code_selected);
        }
    }

    @Override
    public void onFinish() {//计时完成
        mText.setText("获取验证码");
        mText.setClickable(true);
        mText.setEnabled(true);
        mText.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.base_black));
        if (isBackground) {
            mText.setBackgroundResource(R.drawable.shape_pwd_code_normal);
        }
    }
}
