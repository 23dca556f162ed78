/*
 * Lets the user search for one employer unit, pick it, and move to the next step of
 * authentication. initView creates the CompanyPresenter with this view and the pull-to-refresh
 * frame, wires up the list and the search field, and runs a first search with the field's current
 * text. The presenter sends results back through setCompanys, which refills the list shown by the
 * adapter and sets isEmptyData. next() reads isEmptyData and the picked item: when there are no
 * results it opens the unit introduction screen. Otherwise it saves a CertificateMo and switches
 * the host AuthenticateActivity to its fragment at index 1.
 */
package com.hd.kzs.mine.company.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.enter.unit.IntroduceUnitActivity;
import com.hd.kzs.mine.authentication.view.AuthenticateActivity;
import com.hd.kzs.mine.company.CompanyContract;
import com.hd.kzs.mine.company.model.CompanyMo;
import com.hd.kzs.mine.company.presenter.CompanyListAdapter;
import com.hd.kzs.mine.company.presenter.CompanyPresenter;
import com.hd.kzs.mine.duty.model.CertificateMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.InputUtils;
import com.hd.kzs.util.customview.EmptyRecyclerView;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CompanyFragment extends BaseFragment implements CompanyContract.ICompanyView {
    public static final String TAG = "CompanyFragment";
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.companyRecycler)
    EmptyRecyclerView mCompanyRecycler;
    @BindView(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.tv_next)
    TextView mNextTv;
    @BindView(R.id.iv_empty)
    ImageView mEmptyIcon;
    @BindView(R.id.tv_message)
    TextView mEmptyText;
    @BindView(R.id.empty_view)
    View mEmptyView;
    private CompanyContract.ICompanyPresenter presenter;
    private UserInfoMo mUserInfo;
    /**
     * The picked unit, set by the item-press listener. It is null while nothing is checked, and
     * next() refuses to continue while it is null.
     */
    private CompanyMo.ResultBean mCompanyMo;
    CompanyListAdapter mAdapter;
    private CertificateMo mCertificateMo;
    /**
     * Passed to the adapter in initRecycler. setCompanys clears and refills this same instance in
     * place, then notifies the adapter.
     */
    List<CompanyMo.ResultBean> companys = new ArrayList<>();
    /**
     * True only after the latest search returned an empty list. It switches next() from confirming
     * a selection to opening the unit introduction screen.
     */
    boolean isEmptyData = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company;
    }

    @Override
    public void initView(View root) {
        // The presenter is built first, because the search at the end of this method goes through
        // it.
        presenter = new CompanyPresenter(this, mPtrFrame);
        // Read once here. next() copies its id and phone number into the certificate, and leaves
        // them out when this is null.
        mUserInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        initRecycler();
        initEditText();
        // The first search uses whatever the field holds, normally empty, with the same flag that
        // searchCompany passes.
        presenter.searchCompany(mEdtSearch.getText().toString(), true);
    }

    private void initEditText() {
        mEdtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP gives one search per Enter press instead of one each
                // for key down and key up. Returning false still lets the EditText handle the key
                // itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchCompany();
                }
                return false;
            }
        });
    }

    public void searchCompany() {
        // Clears the empty state before the new request, so next() will not open the introduction
        // screen while fresh results are pending.
        isEmptyData = false;
        InputUtils.hideSoftKeyboard(mEdtSearch, getContext());
        presenter.searchCompany(mEdtSearch.getText().toString(), true);
    }


    private void initRecycler() {
        mAdapter = new CompanyListAdapter(getContext(), R.layout.item_company_list, companys);
        mCompanyRecycler.setAdapter(mAdapter);
        // Registers the empty view with the list. Its icon and text start hidden, and only
        // setCompanys makes them visible, when a search comes back empty.
        mCompanyRecycler.setEmptyView(mEmptyView);
        mEmptyIcon.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        mCompanyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter.setItemPressListener(new BaseRecyclerAdapter.OnItemPressListener() {
            @Override
            public void onItemPress(int position) {

                // The selection follows the pressed item's check flag at the time of the press. A
                // checked item becomes the choice, and an unchecked one clears the choice to null.
                mCompanyMo = companys.get(position).isCheck() ? companys.get(position) : null;

            }
        });
    }

    @OnClick(R.id.tv_next)
    public void next() {
        // In the empty state the button text has been set to the recommend label, so pressing it
        // opens the unit introduction screen instead.
        if (isEmptyData) {
            ActivityUtils.push(getActivity(), IntroduceUnitActivity.class);
        } else {
            mCertificateMo = new CertificateMo();
            if (mCompanyMo == null) {
                // The toast asks the user to pick a unit first; nothing is saved.
                com.hd.kzs.util.toast.Toast.showToast("请选择供职单位！");
            } else {
                if (mUserInfo != null) {
                    mCertificateMo.setUserId(mUserInfo.getId());
                    mCertificateMo.setMobilephone(mUserInfo.getMobilephone());
                }
                mCertificateMo.setEnterpriseId(mCompanyMo.getId());
                // The certificate is stored in SharedInfo under the CertificateMo class for later
                // steps. The host then gets the enterprise id and switches to fragment index 1.
                // Both casts throw if the host is not an AuthenticateActivity.
                SharedInfo.getInstance().setValue(CertificateMo.class, mCertificateMo);
                ((AuthenticateActivity) getActivity()).setEnterpriseId(mCompanyMo.getId());
                ((AuthenticateActivity) getActivity()).changeFragment(1);
            }
        }
    }


    @Override
    public void setPresenter(CompanyContract.ICompanyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(int code) {

    }

    @Override
    public void hideLoading(int code) {

    }

    @Override
    public void setCompanys(List<CompanyMo.ResultBean> companys) {

        // A null list leaves the rows and isEmptyData unchanged. An empty list clears the rows and
        // switches to the empty state.
        if (companys != null) {
            this.companys.clear();
            this.companys.addAll(companys);
            mAdapter.notifyDataSetChanged();
            if (companys.size() > 0) {
                isEmptyData = false;
                mEmptyIcon.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.GONE);
                mNextTv.setText("下一步");
            } else {
                isEmptyData = true;
                mEmptyIcon.setVisibility(View.VISIBLE);
                mEmptyText.setVisibility(View.VISIBLE);

                // The empty state shows an icon and a no-results message, and the next button gets
                // the recommend label.
                mEmptyIcon.setBackgroundResource(R.drawable.icon_base_sad);
                mEmptyText.setText(getResources().getString(R.string.company_search_no_tips));

                mNextTv.setText(getResources().getString(R.string.company_recommend));
            }
        }
    }


    @Override
    public String getKeyWord() {
        // Reading the keyword also clears the empty flag, as searchCompany does. Both branches
        // return the field's text, so an empty field gives "".
        isEmptyData = false;
        return mEdtSearch.getText().toString().isEmpty() ? "" : mEdtSearch.getText().toString();
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests before destroying, so their results do not reach a destroyed
        // view.
        presenter.cancelRequests();
        super.onDestroy();
    }
}
