/*
 * Screen of cooperation options. It sets its title from a string resource, and the back row
 * finishes it. Tapping the contact row or the email view copies a fixed email address to the
 * clipboard and shows a toast. Two other rows open the canteen introduction screen and the unit
 * introduction screen.
 */
package com.hd.kzs.mine.cooperate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.enter.canteen.IntroduceCanteenActivity;
import com.hd.kzs.enter.unit.IntroduceUnitActivity;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.toast.Toast;

public class CooperateActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTitleText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cooperate;
    }

    @Override
    public void createView() {
        mTitleText.setText(getResources().getString(R.string.mine_cooperate));
    }

    @OnClick(R.id.layout_back_title)
    public void back() {
        finish();
    }

    /**
     * Both ids lead here, so tapping either view copies the same text.
     */
    @OnClick({R.id.layout_1,R.id.email})
    public void copy(){
        // "Simple test" is only the clip's label; the copied text is the second argument.
        ClipData mClipData = ClipData.newPlainText("Simple test", "cooperate@mail.example");
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将ClipData内容放到系统剪贴板里。
        mClipboardManager.setPrimaryClip(mClipData);
        Toast.showToast("复制成功！");
    }
    @OnClick(R.id.layout_cooperate)
    public void introduceCanteen() {
        ActivityUtils.push(this, IntroduceCanteenActivity.class);
    }

    @OnClick(R.id.layout_introduce_unit)
    public void introduceUnit() {
        ActivityUtils.push(this, IntroduceUnitActivity.class);
    }

}
