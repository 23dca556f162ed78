/*
 * Shows the detail of one message. It reads the message id and list position from the launching
 * intent and hides both the content panel and the no-network panel. It then requests the detail
 * over the network, using the stored user's id, token and phone. On success it fills in the title,
 * time and text, and, when a position was passed, posts that position on EventBus. On failure it
 * shows the no-network panel instead. The back button closes the screen.
 */
package com.hd.kzs.mine.messagedetail;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SharedInfo;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息详情页面
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @BindView(R.id.text_title)
    TextView mTitleText;//标题
    @BindView(R.id.text_message_title)
    TextView mMessageTitleText;//消息标题
    @BindView(R.id.text_time)
    TextView mTimeText;//时间
    @BindView(R.id.text_content)
    TextView mContentText;//内容
    @BindView(R.id.linearlayout_network_unavailable)
    LinearLayout mNoNetworkLl;//无网络加载页
    @BindView(R.id.ll_message_detail)
    LinearLayout mMessageDetailLl;//消息详情内容

    /**
     * Id of the message to load, or 0 when the intent has no "messageId" extra.
     */
    private long id;
    /**
     * Row position of the message in the list that opened this screen; -1 means none was passed,
     * and then no event is posted after loading.
     */
    private int position = -1;


    @Override
    public void createView() {
        mTitleText.setText("消息详情");
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getLongExtra("messageId", 0);
            position = intent.getIntExtra("position", -1);
        }
        // Both panels start hidden, so nothing but the loading dialog shows until onSuccess or
        // onFailure makes one of them visible.
        mNoNetworkLl.setVisibility(View.GONE);
        mMessageDetailLl.setVisibility(View.GONE);
        getMessageDetailHttp();
    }

    /**
     * 消息详情网络请求
     */
    private void getMessageDetailHttp() {
        mLoadingDialog.show();
        // The receiver id, token and phone sent with the request all come from this stored user
        // object.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        MessageDetailParms params = new MessageDetailParms();
        params.setReceiveUid(userInfoMo.getId());
        params.setUserToken(userInfoMo.getUserToken());
        params.setId(id);
        params.setVersion(TelephoneUtil.getVersionName());
        params.setMobilephone(userInfoMo.getMobilephone());
        // The call runs on an io thread and its result is observed on the main thread, so the
        // callbacks below can touch views directly.
        NetWork.getApi().getMessageDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<MessageDetailMo>())
                .subscribe(new BaseSubscriber<MessageDetailMo>(new BaseSubscriber.SubscriberSuccessListener<MessageDetailMo>() {
                    @Override
                    public void onSuccess(MessageDetailMo messageDetailMos) {
                        mLoadingDialog.close();
                        mNoNetworkLl.setVisibility(View.GONE);
                        mMessageDetailLl.setVisibility(View.VISIBLE);
                        // Each field is set only when non-null, so a missing field leaves the
                        // layout's own text in place.
                        if (messageDetailMos != null) {
                            if(messageDetailMos.getTitle() != null){
                                mMessageTitleText.setText(messageDetailMos.getTitle());
                            }
                            if(messageDetailMos.getPostTime() != null){
                                mTimeText.setText(messageDetailMos.getPostTime());

                            }
                            if(messageDetailMos.getMessage() != null){
                                mContentText.setText(messageDetailMos.getMessage());
                            }
                            /**
                             * 发送Position
                             */
                            MessageDetailMo messagePos = new MessageDetailMo();
                            // The position travels in the id field of a new MessageDetailMo;
                            // opened from row 3, the posted event has id 3, while the default -1
                            // posts nothing.
                            messagePos.setId(position);
                            if (position >= 0) EventBus.getDefault().post(messagePos);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The dialog is closed in both callbacks so it never stays up after the
                        // request ends.
                        mLoadingDialog.close();
                        mNoNetworkLl.setVisibility(View.VISIBLE);
                        mMessageDetailLl.setVisibility(View.GONE);
                    }
                }, new Gson().toJson(params)));
    }


    /**
     * 返回按钮
     */
    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }
}
