/*
 * Shows the signed-in user's identity QR code, name and avatar, taken from the locally stored user
 * record. On the first display it also writes a stored flag to false and posts a refresh event.
 * The share and print buttons only show a toast.
 */
package com.hd.kzs.mine.getmealcode;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.mine.mine.model.MineRefreshMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.mine.view.MineFragment;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.sputils.SPUtil;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import org.greenrobot.eventbus.EventBus;

public class GetMealCodeActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.iv_code)
    ImageView ivQrcode;
    @BindView(R.id.tv_name)
    TextView mNameText;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    //本地存放的用户
    UserInfoMo userInfoMo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_get_meal_code;
    }

    @Override
    public void createView() {
        initView();
    }

    private void initView() {
        mTitleText.setText("身份二维码");
        // This may be null when no user is stored; the QR code, name and avatar then keep their
        // layout defaults.
        userInfoMo= SharedInfo.getInstance().getValue(UserInfoMo.class);
        // The flag defaults to true, so the event below is posted only on the first display. After
        // that the flag is stored as false and later opens skip the event.
        boolean isShow= SPUtil.getBoolean("is_first_show_qrcode",true);
        if (isShow){
            SPUtil.setValue("is_first_show_qrcode",false);
            //首次展示后发送刷新事件
            EventBus.getDefault().post(new MineRefreshMo(MineFragment.REFRESH_IS_FIRST_SHOW_QRCODE));
        }
        if (userInfoMo!=null){
            // The QR code URL is built by joining the image host prefix and the employee code
            // path; the placeholder icon is passed alongside.
            ImageLoader.loadImageFromUrl(this, userInfoMo.getImgReadIpAddress()+userInfoMo.getEmployeeCodeUrl(), ivQrcode, R.drawable.icon_qrcode);
            mNameText.setText(userInfoMo.getUserName());
            ImageLoader.loadImageFromUrl(this,userInfoMo.getHeadImg(), ivHead, R.drawable.default_head_photo);
        }
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_share)
    public void share(){
        Toast.showToast("分享");
    }

    @OnClick(R.id.tv_print)
    public void print(){
        Toast.showToast("打印");
    }
}
