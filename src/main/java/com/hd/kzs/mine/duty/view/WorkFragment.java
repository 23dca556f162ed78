/*
 * Lets the user pick a department on up to three nested levels and a job within the chosen
 * first-level department. It then stores that pick in the shared certificate and asks the host
 * activity to change to fragment 2. initView creates the presenter, and init receives the
 * department tree, fills the labels and builds the job list. Each level's row opens a popup. A
 * pick updates the index fields, and initText recomputes the labels and the per-level flags that
 * the click handlers read before opening the next popup.
 */
package com.hd.kzs.mine.duty.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.mine.authentication.view.AuthenticateActivity;
import com.hd.kzs.mine.duty.WorkContract;
import com.hd.kzs.mine.duty.model.CertificateMo;
import com.hd.kzs.mine.duty.model.DutyMo;
import com.hd.kzs.mine.duty.presenter.DepartmentAdapter;
import com.hd.kzs.mine.duty.presenter.DepartmentSecondAdapter;
import com.hd.kzs.mine.duty.presenter.DepartmentThirdAdapter;
import com.hd.kzs.mine.duty.presenter.DutyAdapter;
import com.hd.kzs.mine.duty.presenter.WorkPresenter;
import com.hd.kzs.util.customview.EmptyRecyclerView;
import com.hd.kzs.util.customview.SpinnerPopup;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragment implements WorkContract.IWorkView {
    public static final String TAG = "WorkFragment";

    @BindView(R.id.dutyRecycler)
    EmptyRecyclerView mDutyRecyclerview;
    @BindView(R.id.tv_departFirst)
    TextView mFirstDepartText;
    @BindView(R.id.tv_departSecond)
    TextView mSecondDepartText;
    @BindView(R.id.tv_departThird)
    TextView mThirdDepartText;
    @BindView(R.id.rl_departFirst)
    RelativeLayout mFirstDepartRl;
    @BindView(R.id.rl_departSecond)
    RelativeLayout mSecondDepartRl;
    @BindView(R.id.rl_departThird)
    RelativeLayout mThirdDepartRl;
    @BindView(R.id.iv_spinnerFirst)
    ImageView mSpinnerFirstIv;
    @BindView(R.id.iv_spinnerSecond)
    ImageView mSpinnerSecondIv;
    @BindView(R.id.iv_spinnerThird)
    ImageView mSpinnerThirdIv;
    @BindView(R.id.empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.tv_message)
    TextView mEmptyText;
    @BindView(R.id.iv_empty)
    ImageView mEmptyIcon;
    @BindView(R.id.tv_next)
    TextView mNextTv;

    /**
     * Created only once a tree with data arrives. It wraps the jobs list itself, so the rows
     * change by refilling that list in place and notifying.
     */
    private DutyAdapter mAdapter;
    /**
     * Department tree received through init. While it is null, the popup and recycler setup return
     * early.
     */
    private DutyMo mDutyMo;
    /**
     * These index getData(), its children and their children. They start at 0 and the lower ones
     * go back to 0 when a higher level changes, so each one indexes the parent picked now.
     */
    private int mFirstPosition = 0;
    private int mSecondPosition = 0;
    private int mThirdPosition = 0;
    /**
     * Job currently selected in the list. It is null when no row is checked or after a first-level
     * pick has replaced the list, and next() copies its ids.
     */
    private DutyMo.DataBean.GwNameBean.GwChildBean mCurrentJob;
    /**
     * Read once from SharedInfo in initView and written back in next().
     */
    private CertificateMo mCertificateMo;
    /**
     * Set by initText: each flag is true when that level has an entry at the current indices. The
     * click handlers open a popup only when the flag is true and show a toast otherwise.
     */
    private boolean isFirstHasJob = false;
    private boolean isSecondHasJob = false;
    private boolean isThirdHasJob = false;
    private boolean isFirstOption = true;//第一次默认选中第一项
    /**
     * Backing list shared with mAdapter. It is cleared and refilled but never replaced, so the
     * adapter always shows its current contents.
     */
    private List<DutyMo.DataBean.GwNameBean.GwChildBean> jobs = new ArrayList<>();

    WorkContract.IWorkPresenter workPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    public void initView(View v) {
        // If SharedInfo holds no certificate, next() later does nothing.
        mCertificateMo = SharedInfo.getInstance().getValue(CertificateMo.class);
        workPresenter = new WorkPresenter(this);
        setPresenter(workPresenter);
        // The enterprise id comes from the fragment arguments and is -1 when the key is absent, so
        // the arguments bundle must be set before this runs.
        workPresenter.setEnterpriseId(getArguments().getLong("enterpriseId", -1));
        workPresenter.start();
        // Icon and text for the view shown when the job list has no rows.
        mEmptyIcon.setBackgroundResource(R.drawable.icon_base_sad);
        mEmptyText.setText("暂无职位");
    }

    private void initRecycler() {
        // No adapter is created without data. The popups cannot reach mAdapter before it exists,
        // because isFirstHasJob needs the same data to be non-empty.
        if (mDutyMo == null || mDutyMo.getData() == null) {
            return;
        }
        // The list starts empty, and rows appear only after a first-level pick fills jobs.
        mAdapter = new DutyAdapter(getActivity(), R.layout.item_job_list, jobs);
        mDutyRecyclerview.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mDutyRecyclerview.setLayoutManager(layoutManager);
        mDutyRecyclerview.setEmptyView(mEmptyView);
        mAdapter.setItemPressListener(new BaseRecyclerAdapter.OnItemPressListener() {
            @Override
            public void onItemPress(int position) {
                // The selection follows the row's check flag as read at press time: a checked row
                // becomes the current job, and an unchecked one clears it.
                mCurrentJob = jobs.get(position).isCheck() ? jobs.get(position) : null;
            }
        });
    }

    @OnClick(R.id.rl_departFirst)
    public void firstDepartClick() {
        // The presenter is told of every click, even when no popup follows.
        workPresenter.firstDepartmentClick();
        if (isFirstHasJob) {
            showDepartMentPopou(1);
        } else {
            Toast.showToast("当前无一级部门");
        }
    }

    @OnClick(R.id.rl_departSecond)
    public void secondDepartClick() {
        // The label still reads "请选择" until a first-level pick is made, because initText writes
        // names only after one. Its only other write is "暂无", which falls through to the flag
        // check below.
        if (mSecondDepartText.getText().toString().equals("请选择")) {
            Toast.showToast("请先选择一级部门");
        } else {
            if (isSecondHasJob) {
                showDepartMentPopou(2);
            } else {
                Toast.showToast("当前无二级部门");
            }
        }
    }

    @OnClick(R.id.rl_departThird)
    public void thirdDepartClick() {
        // Same gate as the second level, keyed on the third label.
        if (mThirdDepartText.getText().toString().equals("请选择")) {
            Toast.showToast("请先选择一级部门");
        } else {
            if (isThirdHasJob) {
                showDepartMentPopou(3);
            } else {
                Toast.showToast("当前无三级部门");
            }
        }
    }


    private void showDepartMentPopou(int type) {
        // The empty view is hidden while a popup is open. Only a first-level pick sets it visible
        // again, so dismissing the popup or picking on a lower level leaves it hidden.
        mEmptyView.setVisibility(View.GONE);
        if (mDutyMo == null) {
            return;
        }
        // Final because the item and dismiss listeners below close it.
        final SpinnerPopup spinnerPopup = new SpinnerPopup();
        switch (type) {
            case 1:
                DepartmentAdapter adapter = new DepartmentAdapter(getActivity(), R.layout.item_spinner_popup, mDutyMo.getData());
                // The popup takes the row's measured width so it drops down in line with that row.
                // The arrow flips up while the popup is open and back in onDismiss.
                spinnerPopup.create(getActivity(), mFirstDepartRl.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, 0, adapter, LinearLayoutManager.VERTICAL, R.layout.popup_work);
                spinnerPopup.showAsDropDown(mFirstDepartRl);
                mSpinnerFirstIv.setBackgroundResource(R.drawable.icon_spinner_up_black);
                spinnerPopup.setOnItemClickListener(new SpinnerPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {
                        spinnerPopup.dismiss();
                        // From here on, initText writes department names into the labels.
                        isFirstOption=false;
                        mEmptyView.setVisibility(View.VISIBLE);
                        mFirstPosition = holder.getAdapterPosition();
                        // The lower indices go back to 0 so they point into the newly chosen
                        // department's children.
                        mSecondPosition = 0;
                        mThirdPosition = 0;
                        jobs.clear();
                        // The old selection belonged to the previous list, so it is dropped along
                        // with it.
                        mCurrentJob = null;
                        // Only a first-level pick changes the job list. Lower-level picks change
                        // labels and indices but keep these jobs.
                        jobs.addAll(mDutyMo.getData().get(mFirstPosition).getGwName().getEuppos());
                        mAdapter.notifyDataSetChanged();
                        initText(mDutyMo);
                    }
                });
                spinnerPopup.setOnDismissListener(new SpinnerPopup.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mSpinnerFirstIv.setBackgroundResource(R.drawable.icon_spinner_black);
                    }
                });
                break;
            case 2:
                // Lists the children of the first-level department picked now.
                DepartmentSecondAdapter secondAdapter = new DepartmentSecondAdapter(getActivity(), R.layout.item_spinner_popup, mDutyMo.getData().get(mFirstPosition).getChildren());
                spinnerPopup.create(getActivity(), mSecondDepartRl.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, 0, secondAdapter, LinearLayoutManager.VERTICAL, R.layout.popup_work);
                spinnerPopup.showAsDropDown(mSecondDepartRl);
                mSpinnerSecondIv.setBackgroundResource(R.drawable.icon_spinner_up_black);
                spinnerPopup.setOnItemClickListener(new SpinnerPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {
                        spinnerPopup.dismiss();
                        mSecondPosition = holder.getAdapterPosition();
                        // Resetting the third index keeps it pointing into the new second-level
                        // entry's children.
                        mThirdPosition = 0;
                        initText(mDutyMo);
                    }
                });
                spinnerPopup.setOnDismissListener(new SpinnerPopup.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mSpinnerSecondIv.setBackgroundResource(R.drawable.icon_spinner_black);
                    }
                });
                break;
            case 3:
                // Lists the children of the second-level entry at the current indices.
                DepartmentThirdAdapter thirdAdapter = new DepartmentThirdAdapter(getActivity(), R.layout.item_spinner_popup, mDutyMo.getData().get(mFirstPosition).getChildren().get(mSecondPosition).getChildren());
                spinnerPopup.create(getActivity(), mThirdDepartRl.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, 0, thirdAdapter, LinearLayoutManager.VERTICAL, R.layout.popup_work);
                spinnerPopup.showAsDropDown(mThirdDepartRl);
                mSpinnerThirdIv.setBackgroundResource(R.drawable.icon_spinner_up_black);
                spinnerPopup.setOnItemClickListener(new SpinnerPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {
                        spinnerPopup.dismiss();
                        mThirdPosition = holder.getAdapterPosition();
                        initText(mDutyMo);
                    }
                });
                spinnerPopup.setOnDismissListener(new SpinnerPopup.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mSpinnerThirdIv.setBackgroundResource(R.drawable.icon_spinner_black);
                    }
                });
                break;
        }
    }

    @Override
    public void setPresenter(WorkContract.IWorkPresenter presenter) {
        this.workPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // mLoadingDialog comes from BaseFragment, and the typed overloads below do nothing.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    @Override
    public void showLoading(int type) {

    }

    @Override
    public void hideLoading(int type) {

    }

    @Override
    public void init(DutyMo dutyMo) {
        // The labels and flags are computed before the recycler is attached over jobs.
        mDutyMo = dutyMo;
        initText(mDutyMo);
        initRecycler();
    }

    private void initText(DutyMo dutyMo) {
        // With no tree or an empty first level, every level is switched off and all labels show
        // "暂无".
        if (dutyMo == null || dutyMo.getData() == null || dutyMo.getData().size() <= 0) {//当前企业没有任何部门
            isFirstHasJob = false;
            isSecondHasJob = false;
            isThirdHasJob = false;
            mFirstDepartText.setText("暂无");
            mSecondDepartText.setText("暂无");
            mThirdDepartText.setText("暂无");
        } else {
            isFirstHasJob = true;
            // Names are written only after the user's first pick. Before that the labels keep
            // their layout text, though the flags are still computed for index 0.
            if (!isFirstOption){
                mFirstDepartText.setText(dutyMo.getData().get(mFirstPosition).getName());
            }
            // Each index stays in range because it is reset to 0 when its parent changes and
            // otherwise comes from a pick in the list it indexes. Example: first level [D0], D0's
            // children [A, B], and B has no children. Picking D0 gives indices 0,0,0 and shows A's
            // name. Picking B then sets mSecondPosition to 1 and mThirdPosition to 0, and because
            // B has no children the third flag turns false and its label shows "暂无".
            if (dutyMo.getData().get(mFirstPosition).getChildren() == null || dutyMo.getData().get(mFirstPosition).getChildren().size() <= 0
                    || dutyMo.getData().get(mFirstPosition).getChildren().get(mSecondPosition) == null) {
                // A missing second level also switches off the third.
                isSecondHasJob = false;
                isThirdHasJob = false;
                mSecondDepartText.setText("暂无");
                mThirdDepartText.setText("暂无");
            } else {
                isSecondHasJob = true;
                if (!isFirstOption){
                    mSecondDepartText.setText(dutyMo.getData().get(mFirstPosition).getChildren().get(mSecondPosition).getName());
                }
                if (dutyMo.getData().get(mFirstPosition).getChildren().get(mSecondPosition).getChildren() == null
                        || dutyMo.getData().get(mFirstPosition).getChildren().get(mSecondPosition).getChildren().size() <= 0
                        || dutyMo.getData().get(mFirstPosition).getChildren().get(mSecondPosition).getChildren().get(mThirdPosition) == null) {
                    isThirdHasJob = false;
                    mThirdDepartText.setText("暂无");
                } else {
                    isThirdHasJob = true;
                    if (!isFirstOption){
                        mThirdDepartText.setText(dutyMo.getData().get(mFirstPosition).getChildren().get(mSecondPosition).getChildren().get(mThirdPosition).getName());
                    }
                }
            }

        }
    }

    @OnClick(R.id.tv_next)
    public void next() {
        // Without a stored certificate the click does nothing and the flow does not advance.
        if (mCertificateMo != null) {
            // With no job selected, the certificate is saved unchanged and the flow still
            // advances.
            if (mCurrentJob != null) {
                mCertificateMo.setDepartmentId(mCurrentJob.getDepartmentId());
                mCertificateMo.setPositionId(mCurrentJob.getId());
            }
            // The certificate is saved back before the switch. The cast means this fragment must
            // be hosted by AuthenticateActivity.
            SharedInfo.getInstance().setValue(CertificateMo.class, mCertificateMo);
            ((AuthenticateActivity) getActivity()).changeFragment(2);
        }
    }

    @Override
    public void onDestroy() {
        // Requests are cancelled when the fragment is destroyed, ahead of the base class's own
        // onDestroy, so a stop does not cut the department load short.
        workPresenter.cancelRequests();
        super.onDestroy();
    }
}
