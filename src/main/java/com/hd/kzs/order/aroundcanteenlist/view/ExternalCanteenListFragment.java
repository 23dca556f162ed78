/*
 * Shows a scrollable list of external canteens and opens a canteen's menu when a row is tapped.
 * initView fills in the titles and builds the RecyclerView and its adapter over mData, then
 * creates and starts the presenter. The presenter then calls back into the view methods to replace
 * the list contents and to switch which of three panels is visible: the list, the no-canteen panel
 * or the network-unavailable panel. A tap copies the row's fields into a Bundle for
 * InternalCanteenMenuFragment, which is added on top while this fragment is hidden and kept on the
 * back stack. The sort control opens a popup, and the chosen option's id goes to the presenter.
 */
package com.hd.kzs.order.aroundcanteenlist.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.order.aroundcanteenlist.ExternalCanteenListContract;
import com.hd.kzs.order.aroundcanteenlist.model.ExternalCanteenList;
import com.hd.kzs.order.aroundcanteenlist.presenter.ExternalCanteenListAdapter;
import com.hd.kzs.order.aroundcanteenlist.presenter.ExternalCanteenListPresenter;
import com.hd.kzs.order.internalcanteenmenu.model.MealTypePopupMo;
import com.hd.kzs.order.internalcanteenmenu.presenter.MealTypeAdapter;
import com.hd.kzs.order.internalcanteenmenu.view.InternalCanteenMenuFragment;
import com.hd.kzs.util.customview.SpinnerPopup;
import com.hd.kzs.util.recyclerviewhelper.OnRecyclerItemClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ExternalCanteenListFragment extends BaseFragment implements
        ExternalCanteenListContract.IExternalCanteenListView {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_external_canteen_list;
    }

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_detail)
    TextView mSortText;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.linearlayout_network_unavailable)
    LinearLayout mNetworkLinearLayout;
    @BindView(R.id.btn_reload)
    TextView mReloadBtn;
    @BindView(R.id.linearlayout_no_canteen)
    LinearLayout mNoCanteenLinearLayout;
    private ExternalCanteenListAdapter mAdapter;
    private ExternalCanteenListContract.IExternalCanteenListPresenter mPresenter;
    /**
     * Shared by the adapter and the tap handler. It is refilled in place, so the adapter position
     * of a tapped row indexes the same element here.
     */
    private List<ExternalCanteenList.CanteenBaseInfoDTOsBean.ResultBean> mData = new ArrayList<> ();
    /**
     * Options for the sort popup. They are rebuilt on each sort() call and read again, by adapter
     * position, when an option is picked.
     */
    private List<MealTypePopupMo> mMealTypePopupData = new ArrayList<>();

    public static ExternalCanteenListFragment newInstance() {
        return new ExternalCanteenListFragment();
    }

    @Override
    public void initView(View root) {
        mTitleText.setText(R.string.external_canteen);
        mSortText.setText(R.string.external_canteen_sort);
        // The recycler and adapter are set up before the presenter starts, so any data the
        // presenter delivers through notifyDataSetChanged finds mAdapter already created.
        initRecycler();

        // setPresenter stores the presenter in mPresenter, which must happen before start() and
        // before any click handler reads mPresenter. The presenter is also given the
        // pull-to-refresh layout.
        setPresenter(new ExternalCanteenListPresenter(ptr, this));

        mPresenter.start();
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);

        // The adapter is created only once, so if the view is built again the existing adapter and
        // its mData are reused.
        if (null == mAdapter) {
            mAdapter = new ExternalCanteenListAdapter(getActivity(), R.layout.item_external_canteen_list, mData);
        }

        mRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The tapped row's fields are copied into the arguments under fixed keys, together
                // with canteenMenu set to 2.
                Fragment fragment = InternalCanteenMenuFragment.newInstance();

                Bundle bundle = new Bundle();
                bundle.putInt("canteenMenu", 2);
                bundle.putLong("canteenId", mData.get(vh.getAdapterPosition()).getId());
                bundle.putString("canteenName", mData.get(vh.getAdapterPosition()).getName());
                bundle.putString("canteenAddress", mData.get(vh.getAdapterPosition()).getAddress());

                String position = mData.get(vh.getAdapterPosition()).getPosition();
                bundle.putString("latLng", position);
                bundle.putString("logo", mData.get(vh.getAdapterPosition()).getLogo());
                bundle.putString("sign", mData.get(vh.getAdapterPosition()).getSign());
                bundle.putDouble("serviceStar", mData.get(vh.getAdapterPosition()).getServiceStar());
                bundle.putDouble("environmentStar", mData.get(vh.getAdapterPosition()).getEnvironmentalStar());
                bundle.putInt("monthAmount", mData.get(vh.getAdapterPosition()).getMonthAmount());
                bundle.putDouble("distance", mData.get(vh.getAdapterPosition()).getDistance());
                bundle.putInt("SupplyType", mData.get(vh.getAdapterPosition()).getSupplyType());
                bundle.putInt("signingAuthorization", mData.get(vh.getAdapterPosition()).getSigningAuthorization());
                fragment.setArguments(bundle);

                addAndHideFragment(getFragmentManager().beginTransaction(), fragment);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Adds the new fragment into R.id.container, tagged with its class name, and hides this one
     * instead of replacing it, so this fragment's views and loaded list survive. The back stack
     * entry lets a back press undo both the add and the hide. The cast requires the host activity
     * to be a MainActivity.
     */
    private void addAndHideFragment(FragmentTransaction transaction, Fragment fragment) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.container, fragment, fragment.getClass().getName())
                .hide(this).addToBackStack(null).commit();
        ((MainActivity) getActivity()).setCurrentTabs(fragment.getClass().getName());
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        // Pops synchronously, so the previous back stack entry is restored before this method
        // returns.
        getFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.text_detail)
    public void sort() {
        // Cleared first so that repeated taps do not append a second copy of the two options.
        if (mMealTypePopupData.size() > 0) {
            mMealTypePopupData.clear();
        }
        final SpinnerPopup spinnerPopup = new SpinnerPopup();
        // The first option carries id 2 and the second id 1. The id, not the list position, is
        // what reaches the presenter.
        MealTypePopupMo mealTypePopupMo = new MealTypePopupMo();
        mealTypePopupMo.setMealType("按折扣");
        mealTypePopupMo.setMealTypeId(2);
        mMealTypePopupData.add(mealTypePopupMo);

        mealTypePopupMo = new MealTypePopupMo();
        mealTypePopupMo.setMealType("按距离");
        mealTypePopupMo.setMealTypeId(1);
        mMealTypePopupData.add(mealTypePopupMo);

        MealTypeAdapter adapter = new MealTypeAdapter(getActivity(), R.layout.item_meal_type_spinner, mMealTypePopupData);
        spinnerPopup.create(getActivity(), getResources().getDimensionPixelOffset(R.dimen.x179),
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, adapter, 1, R.layout.popup_base);
        spinnerPopup.showAsDropDown(mSortText);
        // The listener is attached after the popup is shown. Picking an option dismisses the popup
        // and hands that option's id to setSortField; for example, tapping the first row sends 2.
        spinnerPopup.setOnItemClickListener(new SpinnerPopup.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                spinnerPopup.dismiss();

                mPresenter.setSortField(mMealTypePopupData.get(vh.getAdapterPosition()).getMealTypeId());
            }
        });

    }

    @Override
    public void notifyDataSetChanged(List<ExternalCanteenList.CanteenBaseInfoDTOsBean.ResultBean> data) {
        // Replaces the contents in place rather than assigning a new list, so mData stays the same
        // object that was given to the adapter and is indexed by the tap handler. An empty data
        // list leaves the recycler empty.
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showList() {
        // Exactly one of the three panels ends up visible. INVISIBLE keeps the layout space of the
        // hidden ones.
        mNoCanteenLinearLayout.setVisibility(View.INVISIBLE);
        mNetworkLinearLayout.setVisibility(View.INVISIBLE);
        mRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoCanteen() {
        mNoCanteenLinearLayout.setVisibility(View.VISIBLE);
        mNetworkLinearLayout.setVisibility(View.INVISIBLE);
        mRecycler.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter(ExternalCanteenListContract.IExternalCanteenListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // mLoadingDialog is inherited from BaseFragment, and these overloads without a page
        // argument only show or close it.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    @Override
    public void showLoading(int page) {
        // Only a page value of 300 changes anything here: it shows the list and hides both message
        // panels. Any other value is ignored.
        if (page == 300) {
            mNetworkLinearLayout.setVisibility(View.INVISIBLE);
            mNoCanteenLinearLayout.setVisibility(View.INVISIBLE);
            mRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading(int page) {
        // For page 300 the network-unavailable panel replaces the list. The reload button then
        // gets a listener that resets the presenter's page to 0 and calls start() again. Each such
        // call sets a new listener, which replaces the previous one.
        if (page == 300) {
            mNetworkLinearLayout.setVisibility(View.VISIBLE);
            mNoCanteenLinearLayout.setVisibility(View.INVISIBLE);
            mRecycler.setVisibility(View.INVISIBLE);

            mReloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.setPage(0);
                    mPresenter.start();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Requests are cancelled when the fragment is destroyed, so a stop does not cut the list
        // load short.
        mPresenter.cancelRequests();
        super.onDestroy();
    }
}
