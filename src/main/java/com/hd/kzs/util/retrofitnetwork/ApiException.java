/*
 * Runtime exception that carries a server status code and message, and turns them into a
 * user-facing reaction. NetUtil.checkHttpException passes getCode() to apiExceptionCode. For 712
 * the handler clears the push alias, the cached user and signing data and the cart canteens. It
 * then posts 0 on the default EventBus and opens LoginActivity over the activity on top of the
 * ActivityUtils stack. Any other code only toasts the stored message, and only when that message
 * is non-empty.
 */
package com.hd.kzs.util.retrofitnetwork;

import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.MyApplication;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import org.greenrobot.eventbus.EventBus;

public class ApiException extends RuntimeException {

    private int code;
    private String msg;

    /**
     * Chains to the one-argument constructor, so getMessage() and getMsg() both return msg
     * afterwards.
     */
    public ApiException(int resultCode, String msg) {
        this(msg);
        this.code = resultCode;
        this.msg = msg;
        Log.d("msg", msg);
        Log.d("resultCode", "" + resultCode);

    }

    /**
     * Used alone, this leaves code at 0 and msg null. apiExceptionCode then takes the default
     * branch and shows no toast.
     */
    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 接口返回712 进入登陆界面
     *
     * @param code 接口返回错误码
     */
    public void apiExceptionCode(int code) {

        // Switches on the argument, not the field. The two match only when callers pass getCode(),
        // as NetUtil does.
        switch (code) {
            case 712:
                Toast.showToast("账号过期或异地登录，请重新登录");
                JPushInterface.setAlias(MyApplication.getInstance(),null,null);
                // Cached user info and signing quota are removed so that no data from the expired
                // session stays in SharedInfo.
                SharedInfo.getInstance().remove(UserInfoMo.class);
                SharedInfo.getInstance().remove(SigningMo.class);

                // Empties the shopping cart's canteen list so that items chosen under the old
                // login are dropped.
                ShoppingCartMo.getInstance().setCanteens(null);
                //回到首页
                EventBus.getDefault().post(0);

                // The login screen is pushed from whatever activity ActivityUtils.peek() returns,
                // and Constants.TOKEN goes along under the "token" extra.
                Intent intent = new Intent();
                intent.putExtra("token", Constants.TOKEN);
                ActivityUtils.push(ActivityUtils.peek(), LoginActivity.class, intent);
                break;
            default:
                // A null or empty message shows nothing, so exceptions built without a message are
                // silent here.
                if (msg != null && !msg.isEmpty()) {
                    Toast.showToast(msg);
                }
                break;
        }
    }
}
