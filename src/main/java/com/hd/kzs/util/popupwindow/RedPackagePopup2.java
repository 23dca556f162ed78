/*
 * Shows a fixed-size red-package popup over the activity and, when its claim button is tapped,
 * requests the package from the server and redraws the same view with the result. showPop sizes
 * and shows the window, dims the activity at once and restores full opacity on dismiss. The click
 * handler passes the inflated view and the window to http_getUrk, which builds RedPackageParmars
 * from the stored UserInfoMo, sends them on an io thread and updates the views on the main thread.
 * A 200 response with money shows the amount in gradient text on the success background. Other
 * answers show the server's description on the fail background, and a failed request closes the
 * popup.
 */
package com.hd.kzs.util.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.order.internalcanteenmenu.model.RedPackageMo;
import com.hd.kzs.order.internalcanteenmenu.model.RedPackageParmars;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.density.Display;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SharedInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RedPackagePopup2 {

    private Context context;


    public void showPop(final Context context, View parent, String webUrl) {
        this.context = context;
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        Display display = new Display();
        int hei = Display.getScreenHeight() / 2;
        // The popup is three fifths of the screen wide and half of it high, so a 1080×1920 screen
        // gives a 648×960 window.
        int wei = Display.getScreenWidth() * 3 / 5;
        // 一个自定义的布局，作为显示的内容
        final View view = LayoutInflater.from(context).inflate(R.layout.popup_package2, null);
        final TextView tv_getPackage = (TextView) view.findViewById(R.id.tv_getPackage);
        final PopupWindow mPopuWindow = new PopupWindow(view, wei, hei, false);
        mPopuWindow.setOutsideTouchable(true);

        //显示PopupWindow
        mPopuWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The dim is applied right after showing, and only the dismiss listener below undoes it.
        backgroundAlpha(context, 0.7f);
        mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });

        tv_getPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view and the window are handed over so the request callbacks can find the
                // child views and dismiss the popup.
                http_getUrk(context,view,mPopuWindow);
            }
        });

    }



    /**
     * Every tap sends a new request; the claim button is hidden only in onSuccess, so it stays
     * tappable until a response comes back.
     */
    private void http_getUrk(final Context context, View view ,final PopupWindow mPopuWindow) {
        final RelativeLayout rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        final  TextView tv_getPackage = (TextView) view.findViewById(R.id.tv_getPackage);
        final TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        final LinearLayout ll_money = (LinearLayout) view.findViewById(R.id.ll_money);
        final TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        final TextView tv_message_title = (TextView) view.findViewById(R.id.tv_message_title);
        final  TextView tv_red_package_nor = (TextView) view.findViewById(R.id.tv_red_package_nor);
        final  TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);

        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        RedPackageParmars redPackageParmars = new RedPackageParmars();
        redPackageParmars.setMobilephone(userInfoMo.getMobilephone());
        redPackageParmars.setUserId(userInfoMo.getId());
        redPackageParmars.setUserToken(userInfoMo.getUserToken());
        redPackageParmars.setVersion(TelephoneUtil.getVersionName());

        // The request runs on the io scheduler and the results are observed on the main thread, so
        // the callbacks may touch views directly; the parameters are also passed to BaseSubscriber
        // as Gson JSON.
        NetWork.getApi().getRedPackage(redPackageParmars)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RedPackageMo>(new BaseSubscriber.SubscriberSuccessListener<RedPackageMo>() {
                    @Override
                    public void onSuccess(RedPackageMo responseBean) {
                        // The button is hidden for every successful response, whatever its status
                        // code.
                        tv_getPackage.setVisibility(View.GONE);
                        if (responseBean.getStatusCode() == 200){
                            // A 200 response with null rows changes nothing but the hidden button:
                            // no message and no background swap.
                            if (responseBean.getRows() != null){
                                if (!TextUtils.isEmpty(responseBean.getRows().getMoney())) {
                                    // The gradient runs vertically from y 0 to the text size, from
                                    // c_f7bf6a to opaque red, and CLAMP extends the end colours
                                    // beyond it; at a 48 px text size, y 0 is the first colour and
                                    // y 48 is red.
                                    Shader mLinearGradient = new LinearGradient(0, 0, 0, tv_money.getPaint().getTextSize(), context.getResources().getColor(R.color.c_f7bf6a),
                                            0xffff0000, Shader.TileMode.CLAMP);
                                    tv_money.getPaint().setShader(mLinearGradient);
                                    tv_money.setText(responseBean.getRows().getMoney());
                                    ll_money.setVisibility(View.VISIBLE);
                                    // The same gradient is built for each of the two other labels,
                                    // each sized by that label's own text size.
                                    Shader line_tv_red_package_nor = new LinearGradient(0, 0, 0, tv_red_package_nor.getPaint().getTextSize(), context.getResources().getColor(R.color.c_f7bf6a),
                                            0xffff0000, Shader.TileMode.CLAMP);
                                    tv_red_package_nor.getPaint().setShader(line_tv_red_package_nor);

                                    Shader line_tv_red_package_tag = new LinearGradient(0, 0, 0, tv_tag.getPaint().getTextSize(), context.getResources().getColor(R.color.c_f7bf6a),
                                            0xffff0000, Shader.TileMode.CLAMP);
                                    tv_tag.getPaint().setShader(line_tv_red_package_tag);

                                    rl_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_red_package_success));
                                    // The title line points the user to where the credited amount
                                    // can be seen.
                                    tv_message_title.setText("可在\"我的-余额\"中查看");
                                }else {
                                    // A 200 response with empty money is treated as a miss: the
                                    // description is shown on the fail background.
                                    tv_message.setVisibility(View.VISIBLE);
                                    rl_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_red_package_fail));
                                    tv_message.setText(responseBean.getDesc());
                                }
                            }
                        }else {
                            // A non-200 status takes the same fail layout, with the server's
                            // description as the message.
                            rl_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_red_package_fail));
                            tv_message.setVisibility(View.VISIBLE);
                            tv_message.setText(responseBean.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Any request failure closes the popup, and the dismiss listener then
                        // restores full opacity.
                        mPopuWindow.dismiss();
                    }
                }, new Gson().toJson(redPackageParmars)));
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // The window attributes take effect only when they are set back, and the alpha applies to
        // the whole activity window.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

}
