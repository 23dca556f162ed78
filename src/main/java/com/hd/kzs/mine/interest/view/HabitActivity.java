/*
 * Shows the user's habit list and submits the choices made in it. createView hides the content and
 * no-network layouts, creates the presenter and builds the list before calling start, so mAdapter
 * exists before any setHabitList callback arrives. setHabitList refills habitMos, the list handed
 * to the adapter, and switches between the content and the empty state. The adapter keeps the
 * current selections in a map keyed by Integer. Pressing OK either asks the presenter to save or
 * closes the screen at once, and updateSuccess posts a refresh event only when something was
 * saved.
 */
package com.hd.kzs.mine.interest.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.mine.interest.HabitContract;
import com.hd.kzs.mine.interest.model.HabitMo;
import com.hd.kzs.mine.interest.presenter.HabitAdapter;
import com.hd.kzs.mine.interest.presenter.HabitPresenter;
import com.hd.kzs.mine.mine.model.MineRefreshMo;
import com.hd.kzs.mine.mine.view.MineFragment;
import com.hd.kzs.util.customview.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HabitActivity extends BaseActivity implements HabitContract.IHabitView {
    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.iv_empty)
    ImageView mEmptyIcon;

    @BindView(R.id.tv_message)
    TextView mEmptyText;

    @BindView(R.id.habitRecycler)
    EmptyRecyclerView mHabitRecycler;

    @BindView(R.id.tv_ok)
    TextView mOkText;

    @BindView(R.id.linearlayout_network_unavailable)
    LinearLayout mNoNetworkLl;

    @BindView(R.id.sl_habit_content)
    ScrollView mHabitContentSl;

    /**
     * Built once in initRecycler; both ok and getSelectHabits read its selection map.
     */
    HabitAdapter mAdapter;

    /**
     * Assigned in createView and can be replaced through setPresenter.
     */
    HabitContract.IHabitPresenter habitPresenter;
    /**
     * Backing list given to the adapter; setHabitList clears and refills this same instance rather
     * than assigning a new one.
     */
    List<HabitMo.HabitsBean> habitMos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_habit;
    }

    @Override
    public void createView() {
        mTitleText.setText(getResources().getString(R.string.mine_habit_change_hard));
        mNoNetworkLl.setVisibility(View.GONE);
        // The content stays hidden until setHabitList reports a non-empty list.
        mHabitContentSl.setVisibility(View.GONE);
        habitPresenter = new HabitPresenter(this);
        initRecycler();
        habitPresenter.start();
    }

    private void initRecycler() {
        mEmptyIcon.setBackgroundResource(R.drawable.icon_base_sad);
        mEmptyText.setText("当前无习惯");
        mAdapter = new HabitAdapter(this, R.layout.item_habit_layout, habitMos);
        mHabitRecycler.setAdapter(mAdapter);
        // The recycler shows mEmptyView in place of rows when the adapter has none.
        mHabitRecycler.setEmptyView(mEmptyView);
        mHabitRecycler.setLayoutManager(new LinearLayoutManager(this));
    }


    @OnClick(R.id.tv_ok)
    public void ok() {
        // With an empty selection map no request is sent, and updateSuccess(false) closes the
        // screen without posting the refresh event.
        if (mAdapter.getSelectHabit().keySet().size() > 0) {
            habitPresenter.updateHabit();
        } else {
            updateSuccess(false);
        }

    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }

    @Override
    public void setPresenter(HabitContract.IHabitPresenter presenter) {
        this.habitPresenter = presenter;
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    @Override
    public void showLoading(int code) {

    }

    @Override
    public void hideLoading(int code) {

    }

    @Override
    public void setHabitList(List<HabitMo.HabitsBean> habitsBeanList) {
        // There are three outcomes here. A non-empty list shows the content and the OK button. An
        // empty list shows the empty view and hides OK while keeping its space (INVISIBLE). Null
        // does the same, but it leaves habitMos and the adapter untouched.
        if (habitsBeanList != null) {
            if (habitsBeanList.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                mOkText.setVisibility(View.VISIBLE);
                mHabitContentSl.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mOkText.setVisibility(View.INVISIBLE);
                mHabitContentSl.setVisibility(View.GONE);
            }
            habitMos.clear();
            habitMos.addAll(habitsBeanList);
            mAdapter.notifyDataSetChanged();
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mOkText.setVisibility(View.INVISIBLE);
            mHabitContentSl.setVisibility(View.GONE);
        }


    }

    @Override
    public HashMap<Integer, List<HabitMo.HabitsBean.RowBean>> getSelectHabits() {

        return mAdapter.getSelectHabit();
    }

    @Override
    public void updateSuccess(boolean isSet) {
        // Only a true result notifies other screens, through EventBus with
        // MineFragment.REFRESH_HABIT_CODE; both paths finish the activity.
        if (isSet) {
            EventBus.getDefault().post(new MineRefreshMo(MineFragment.REFRESH_HABIT_CODE));
        }
        finish();
    }

    @Override
    public void noNetWorkShow() {
        mHabitContentSl.setVisibility(View.GONE);
        mNoNetworkLl.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity is destroyed, so no result reaches a
        // view that no longer exists.
        habitPresenter.cancelRequests();
        super.onDestroy();
    }
}
