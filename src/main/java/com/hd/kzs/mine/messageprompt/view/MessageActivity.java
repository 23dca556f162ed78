/*
 * Shows the user's message list in a pull-to-refresh RecyclerView and opens a detail screen for a
 * tapped row. A MessagePresenter built in createView loads the data and hands it back through
 * notifyData, which refills the list the adapter renders. A row tap goes to the presenter and then
 * back into recyclerItemClick. While alive, the activity listens on EventBus to mark a row read,
 * and it posts an empty MessageMo on either exit path.
 */
package com.hd.kzs.mine.messageprompt.view;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.mine.messagedetail.MessageDetailActivity;
import com.hd.kzs.mine.messagedetail.MessageDetailMo;
import com.hd.kzs.mine.messageprompt.MessagePromptContract;
import com.hd.kzs.mine.messageprompt.model.MessageMo;
import com.hd.kzs.mine.messageprompt.presenter.MessageAdapter;
import com.hd.kzs.mine.messageprompt.presenter.MessagePresenter;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.customview.EmptyRecyclerView;
import com.hd.kzs.util.recyclerviewhelper.OnRecyclerItemClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity implements MessagePromptContract.IMessageView {
    @BindView(R.id.text_title) TextView mTitleText;
    @BindView(R.id.tv_message) TextView mEmptyText;
    @BindView(R.id.iv_empty) ImageView mEmptyIcon;
    @BindView(R.id.empty_view) RelativeLayout mEmptyView;
    @BindView(R.id.recyclerView) EmptyRecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout) PtrClassicFrameLayout mPtrFrame;
    MessagePromptContract.IMessagePresenter presenter;
    MessageAdapter mAdapter;
    /**
     * The single list instance given to the adapter in initRecycler; later updates change it in
     * place rather than replacing the field.
     */
    List<MessageMo.ResultBean> messages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void createView() {
        // Paired with the unregister in onDestroy; without it isRead never receives events.
        EventBus.getDefault().register(this);
        // The presenter is given the pull-to-refresh frame, so mPtrFrame must already be bound by
        // this point.
        presenter = new MessagePresenter(this, mPtrFrame);
        setPresenter(presenter);
        mTitleText.setText("\u6211\u7684\u6d88\u606f");
        // initRecycler runs before start because notifyData dereferences mAdapter; starting first
        // could hand data to a null adapter.
        initRecycler();
        presenter.start();
    }

    private void initRecycler() {
        mEmptyText.setText(getResources().getString(R.string.mine_message_empty_text));
        mEmptyIcon.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.empty_message));
        mAdapter = new MessageAdapter(this, R.layout.item_message, messages);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(mEmptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Long clicks are ignored; only short taps reach the presenter.
                presenter.recyclerItemClick(vh);
            }
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        // Both exit paths post a fresh MessageMo, so subscribers hear about leaving whether the
        // back frame or the system back key is used.
        EventBus.getDefault().post(new MessageMo());
        finish();
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new MessageMo());
        super.onBackPressed();
    }

    @Override
    public void notifyData(List<MessageMo.ResultBean> messages) {
        // A null result leaves the current rows untouched, while an empty list clears them all;
        // for example, 3 rows followed by notifyData with 2 items leaves exactly those 2.
        if (messages != null) {
            this.messages.clear();
            this.messages.addAll(messages);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void recyclerItemClick(RecyclerView.ViewHolder rvh) {
        Intent intent = new Intent();
        // The adapter position indexes messages directly, so the id and the position extra come
        // from the same row.
        intent.putExtra("messageId", messages.get(rvh.getAdapterPosition()).getId());
        intent.putExtra("position", rvh.getAdapterPosition());
        ActivityUtils.push(this, MessageDetailActivity.class, intent);
    }

    @Override
    public void setPresenter(MessagePromptContract.IMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(int code) {
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading(int code) {
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled on destroy, so pushing the detail screen on top does not
        // cut the list load short.
        presenter.cancelRequests();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // The detail screen reports the list position of the read message in its id field
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRead(MessageDetailMo messageDetailMo) {
        // The long id is narrowed to int and used as an index, so it must lie within messages; an
        // id of 2 marks the third row read and redraws only that row.
        int position = (int) messageDetailMo.getId();
        messages.get(position).setReadStatus(1);
        mAdapter.notifyItemChanged(position);
    }
}
