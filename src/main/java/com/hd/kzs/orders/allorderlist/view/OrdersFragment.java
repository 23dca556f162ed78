/*
 * Shows the user's orders in a two-page ViewPager, with one RecyclerView for orders whose meal
 * time has not come and one for orders whose meal time has. The pages are built first, then the
 * pager and the tabs, and then each list's presenter fetches its data and calls back into
 * updateDueRecycler or updateExpiredRecycler. Button presses in either list arrive as string
 * resource ids and lead to confirmation dialogs, payment popups or other activities. Two text tabs
 * at the top set selState and the presenters' http_state, and then reload both lists. EventBus
 * events and onHiddenChanged bring the lists back to the first page.
 */
package com.hd.kzs.orders.allorderlist.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.mine.mealcard.recharge.RechargeActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.password.view.PayPasswordActivity;
import com.hd.kzs.order.aroundcanteenlist.view.ExternalCanteenListFragment;
import com.hd.kzs.order.internalcanteenmenu.view.InternalCanteenMenuFragment;
import com.hd.kzs.orders.allorderlist.OrdersContract;
import com.hd.kzs.orders.allorderlist.model.OrdersDueMo;
import com.hd.kzs.orders.allorderlist.model.OrdersMo;
import com.hd.kzs.orders.allorderlist.presenter.OrdersDueAdapter;
import com.hd.kzs.orders.allorderlist.presenter.OrdersDuePresenter;
import com.hd.kzs.orders.allorderlist.presenter.OrdersExpiredAdapter;
import com.hd.kzs.orders.allorderlist.presenter.OrdersExpiredPresenter;
import com.hd.kzs.orders.allorderlist.presenter.OrdersPagerAdapter;
import com.hd.kzs.orders.comment.view.OrderCommentActivity;
import com.hd.kzs.orders.complain.view.ComplainActivity;
import com.hd.kzs.orders.orderdetail.model.OrderDetailMo;
import com.hd.kzs.orders.orderdetail.view.OrderDetailActivity;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.customview.PayPopuWindow;
import com.hd.kzs.util.dialog.CustomDialog;
import com.hd.kzs.util.popupwindow.CornerPopupWindow;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.wxpay.WeChatCallBackMo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the pages, adapters and presenters of both lists. mData1 and mData2 are the lists the
 * adapters were built with, so they are changed in place and never replaced. selState is shared by
 * both adapters and by the detail screen.
 */
public class OrdersFragment extends BaseFragment implements
        OrdersContract.IOrdersView, View.OnClickListener {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.main)
    LinearLayout main; //用作PopWindow的venter point view

    private OrdersPagerAdapter mOrdersPagerAdapter; //ViewPager的adapter
    private OrdersDueAdapter mDueAdapter;
    private OrdersExpiredAdapter mExpiredAdapter;
    private TextView mDueGoCheck; //未到饭点的去认证
    private LinearLayout mDueNoCheck; //当没有认证且无数据时，显示
    private RecyclerView mDueRecycler;
    private LinearLayout mDueNetworkLinearLayout;

    private TextView mExpiredGoCheck; //已到饭点的去认证
    private LinearLayout mExpiredNoCheck;
    private RecyclerView mExpiredRecycler;
    private LinearLayout mExpiredNetworkLinearLayout;

    /**
     * initDueRecycler adds the due page and then initExpiredRecycler adds the expired page, so
     * index 0 is due and index 1 is expired. Both must be added before initViewPager runs.
     */
    private List<View> mViews = new ArrayList<>(); //访问和增减修改ViewPager所需的LIst
    /**
     * Click handlers read this list with the adapter position, so it has to stay in step with what
     * the adapter shows.
     */
    private List<OrdersDueMo.ResultBean> mData1 = new ArrayList<>();  //要避免多次创建该List，因为Adapter会持有该List
    /**
     * Backs mExpiredAdapter in the same way that mData1 backs mDueAdapter.
     */
    private List<OrdersDueMo.ResultBean> mData2 = new ArrayList<>();

    /**
     * These are null until initDueRecycler and initExpiredRecycler build them, so nothing may use
     * them before initView.
     */
    OrdersDuePresenter mDuePresenter;
    OrdersExpiredPresenter mExpiredPresenter;
    /**
     * Nothing in this class changes this value. It is passed to CornerPopupWindow as the channel
     * that starts out selected.
     */
    private int mPayChannel = 1;
    /**
     * 1 means the left text tab is selected and 2 means the right one is. onClick sets it,
     * update*Recycler pushes it into the adapters, and onItemClick sends it to the detail screen.
     */
    private int selState = 1;
    @BindView(R.id.text_tab_left)
    TextView textTabLeft;
    @BindView(R.id.text_tab_right)
    TextView textTabRight;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_orders;
    }

    /**
     * The order of these calls matters. The page builders create the presenters and fill mViews,
     * the pager needs mViews, setupWithViewPager needs the pager adapter, and the tab titles need
     * the two tabs it creates. Only after all of that do the presenters start loading.
     */
    @Override
    public void initView(View root) {
        initDueRecycler();
        initExpiredRecycler();
        initViewPager();

        // This rebuilds the tabs from the pager adapter and its titles, so the titles set in
        // initTabLayout have to come after it.
        mTabLayout.setupWithViewPager(mViewPager);
        initTabLayout();

        // Both lists start loading from the presenters' current page. refresh is the method that
        // resets the page to 0 first.
        mDuePresenter.startGetList();
        mExpiredPresenter.startGetList();
        // Makes the left text tab look selected, which matches the starting selState of 1.
        popupItemClick();
        textTabLeft.setOnClickListener(this);
        textTabRight.setOnClickListener(this);
    }

    /**
     * getTabAt(0) and getTabAt(1) only return tabs after the pager has two pages, so this must run
     * after setupWithViewPager.
     */
    public void initTabLayout() {
        mTabLayout.getTabAt(0).setText("未到饭点");
        mTabLayout.getTabAt(1).setText("已到饭点");
        resetIndicatorWidth();
    }

    /**
     * 通过反射重新设置Tab指示器的左右边距
     */
    private void resetIndicatorWidth() {
        // post holds the reflection work until the TabLayout has been laid out, so the tab strip
        // has its tab children by then.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 20, 20);
            }
        });
    }

    /**
     * Reads the TabLayout's private field named mTabStrip by reflection and treats it as the
     * LinearLayout that holds one view per tab. It then gives every tab equal width and leaves
     * leftDip and rightDip of margin on its two sides.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // This converts dip to pixels with the system display metrics. At a density of 3.0, 20dip
        // gives 60px. The cast to int drops any fractional pixels.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Clearing the padding means the margins set below are the only gap around each tab.
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with a weight of 1 splits the strip evenly between the tabs. The new
            // params replace whatever the TabLayout set before.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;

            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void refresh() {
        mDuePresenter.setPage(0);
        mExpiredPresenter.setPage(0);
        mDuePresenter.startGetList();
        mExpiredPresenter.startGetList();
    }

    @Override
    public void downRefresh() {

    }

    @Override
    public void updownload() {

    }

    @Override
    public void updateDueRecycler(List<OrdersDueMo.ResultBean> data) {
        if (!mData1.isEmpty()) { //防止mData1被刷新后，与新的data（可能是空list）指向不同地址，mData1还是保留旧数据的错误解决
            mData1.clear();
        }
        mData1.clear();
        mData1.addAll(data);
        mDueAdapter.setState(selState);
        mDueAdapter.notifyDataSetChanged();
        // An empty result shows the linearlayout_no_check view of the due page. Any row hides it
        // with INVISIBLE, which still keeps its space in the layout.
        if (mData1 != null && mData1.size() > 0) {
            mDueNoCheck.setVisibility(View.INVISIBLE);
        } else {
            mDueNoCheck.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void updateExpiredRecycler(List<OrdersDueMo.ResultBean> data) {
        if (!mData2.isEmpty()) { //防止mData2被刷新后，与新的data（可能是空list）指向不同地址，mData2还是保留旧数据的错误解决
            mData2.clear();
        }
        mData2.clear();
        mData2.addAll(data);
        mExpiredAdapter.setState(selState);
        mExpiredAdapter.notifyDataSetChanged();
        if (mData2 != null && mData2.size() > 0) {
            mExpiredNoCheck.setVisibility(View.INVISIBLE);
        } else {
            mExpiredNoCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelComplainSuccess() {

    }

    //增加popup窗口
    public void showSingPopupWindow(final String orderNo, final double signingMoney) {
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo != null && userInfoMo.isPayPassword()) {
            final PayPopuWindow payPopuWindow = new PayPopuWindow(getActivity());
            payPopuWindow.showPopu(getContext(), main, new PayPopuWindow.PayPassInputCompleteListener() {
                @Override
                public void payPassInputComplete(String pass) {
                    mDuePresenter.commitOrderHttp(orderNo, 9, pass, signingMoney);
                    payPopuWindow.dissmissPopu();
                }
            });

        } else {
            new CustomDialog.Builder(getActivity())
                    .setLayout(R.layout.dialog_no_pay_pwd)
                    .setTitle(getString(R.string.not_set_pay_pwd))
                    .setMessage(getString(R.string.must_set_pay_pwd))
                    .setPositiveButton(getString(R.string.go_to_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityUtils.push(getActivity(), PayPasswordActivity.class);
                        }
                    })
                    .create().show();
        }
    }

    //初始化，增加recycleview，一个pagerView
    private void initDueRecycler() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_orders_pager, null);
        mDueNoCheck = view.findViewById(R.id.linearlayout_no_check);
        mDueGoCheck = view.findViewById(R.id.text_check);
        mDueNetworkLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_network_unavailable);
        //未到饭点的界面也可以去认证
        mDueGoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the cached status is 1, the Long 10000 is posted on the default EventBus
                // and nothing opens here. Any other status opens the canteen list.
                UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
                if (userInfoMo.getAuthenticationStatus() == 1) { //认证中
                    EventBus.getDefault().post(10000L);
                } else {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // Adds the canteen list over R.id.container, hides this fragment and puts the
                    // change on the back stack, so Back shows this fragment again. The show
                    // triggers onHiddenChanged, which refreshes the lists. MainActivity's tab
                    // state is then updated to match.
                    transaction.add(R.id.container, ExternalCanteenListFragment.newInstance())
                            .hide(OrdersFragment.this)
                            .addToBackStack(null)
                            .commit();
                    ((MainActivity) getActivity()).setCurrentTabs(OrdersFragment.class.getName());
                    ((MainActivity) getActivity()).setCurrentTabs(InternalCanteenMenuFragment.class.getName());
                    ((MainActivity) getActivity()).setCurrentFragment(ExternalCanteenListFragment.newInstance());
                    ((MainActivity) getActivity()).setCurrentTab(3);
                    ((MainActivity) getActivity()).initTab(1);
                }
            }
        });
        PtrClassicFrameLayout ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr);
        // Presenter and view are bound both ways. The constructor gets this fragment, and
        // setDuePresenter stores the same instance again.
        mDuePresenter = new OrdersDuePresenter(ptrClassicFrameLayout, this, this);
        setDuePresenter(mDuePresenter);
        //recyclerview初始化，Adapter中的监听处理等
        mDueRecycler = view.findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        mDueRecycler.setLayoutManager(manager);
        // The adapter is only built once and always around mData1, so a later call reuses it
        // instead of detaching the list.
        if (mDueAdapter == null) {
            mDueAdapter = new OrdersDueAdapter(getActivity(), R.layout.item_orders_recycler, mData1);
        }
        mDueRecycler.setAdapter(mDueAdapter);
        mDueAdapter.setItemAndChildPressListener(new BaseRecyclerAdapter.OnItemAndChildPressListener() {
            // The position is taken as an index into mData1. The 0 passed here comes back as
            // selType in onItemClick and marks the due list.
            @Override
            public void onItemPress(int position) {
                //去详情界面
                mDuePresenter.onItemClick(mData1.get(position).getOrderNo(), 0);
            }

            @Override
            public void onItemChildViewPress(int status, int position) {

            }
        });
        mDueAdapter.setOnDueOperateListener(new OrdersDueAdapter.OnDueOperateListener() {
            @Override
            public void onOperate(int stringResId, final int position) {
                switch (stringResId) {
                    case R.string.delete_order: //删除随你传入的position对应调用
                        // In these dialogs "是" (yes) is the negative button and "否" (no) is the
                        // positive button. So the order is only deleted when the negative button
                        // is pressed, and "否" just closes the dialog.
                        new CustomDialog.Builder(getActivity())
                                .setTitle("删除订单")
                                .setMessage("您确定要删除订单吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // deleteOrder takes a list of order numbers. Here it
                                        // always gets exactly one.
                                        List<String> orderNos = new ArrayList<>();
                                        orderNos.add(mData1.get(position).getOrderNo());
                                        mDuePresenter.deleteOrder(orderNos);
                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create().show();
                        break;
                    case R.string.orders_cancel_order: //取消随你传入的position对应调用
                        new CustomDialog.Builder(getActivity())
                                .setTitle("取消订单")
                                .setMessage("您确定要取消订单吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Order cancellation goes through mDuePresenter once "是"
                                        // is pressed.
                                        mDuePresenter.cancelOrderHttp(mData1.get(position).getOrderNo());
                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create().show();
                        break;
                    case R.string.orders_go_to_pay: //去支付随你传入的position对应调用
                        // The amount due is the real amount, which already has the derate taken
                        // off (the detail shows it as 实付). 0 is paid directly by showPopupWindow.
                        double payMoney = mData1.get(position).getOrderRealMoney();
                        // payMoney is the order's real amount. Any value other than 0 opens the
                        // channel picker. For example, 12.5 shows CornerPopupWindow with 12.5 as
                        // the amount.
                        showPopupWindow(mData1.get(position).getOrderNo(),
                                payMoney);
                        break;
                    case R.string.orders_pay_sing: //买签回调，传入订单号
                        // Buying a sign uses the order's own signing money and needs the pay
                        // password, unlike showPopupWindow.
                        showSingPopupWindow(mData1.get(position).getOrderNo(),
                                mData1.get(position).getSigningMoney());


                        break;
                    default:
                        break;
                }
            }
        });
        mViews.add(view);
    }


    /**
     * Builds the expired page from the same item_orders_pager layout as initDueRecycler and in the
     * same steps. Its presenter constructor takes only the pull-to-refresh layout and this
     * fragment. Its operate listener handles more actions: complaints, comments, confirming that
     * the meal was picked up, and withdrawing a complaint.
     */
    private void initExpiredRecycler() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_orders_pager, null);
        mExpiredNoCheck = view.findViewById(R.id.linearlayout_no_check);
        mExpiredGoCheck = view.findViewById(R.id.text_check);
        mExpiredNetworkLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_network_unavailable);
        //已到饭点的界面也可以去认证
        mExpiredGoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
                if (userInfoMo.getAuthenticationStatus() == 1) {
                    EventBus.getDefault().post(10000L);
                } else {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.add(R.id.container, ExternalCanteenListFragment.newInstance())
                            .hide(OrdersFragment.this)
                            .addToBackStack(null)
                            .commit();
                    ((MainActivity) getActivity()).setCurrentTabs(OrdersFragment.class.getName());
                    ((MainActivity) getActivity()).setCurrentTabs(ExternalCanteenListFragment.class.getName());
                    ((MainActivity) getActivity()).setCurrentFragment(ExternalCanteenListFragment.newInstance());
                    ((MainActivity) getActivity()).setCurrentTab(3);
                    ((MainActivity) getActivity()).initTab(1);
                }
            }
        });
        PtrClassicFrameLayout ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr);
        mExpiredPresenter = new OrdersExpiredPresenter(ptrClassicFrameLayout, this);
        setExpiredPresenter(mExpiredPresenter);
        //recyclerview初始化，Adapter中的监听处理等
        mExpiredRecycler = view.findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        mExpiredRecycler.setLayoutManager(manager);
        if (mExpiredAdapter == null) {
            mExpiredAdapter = new OrdersExpiredAdapter(getActivity(), R.layout.item_orders_recycler, mData2);
        }
        mExpiredRecycler.setAdapter(mExpiredAdapter);

        mExpiredAdapter.setItemAndChildPressListener(new BaseRecyclerAdapter.OnItemAndChildPressListener() {
            @Override
            public void onItemPress(int position) {
                //去详情界面
                mExpiredPresenter.onItemClick(mData2.get(position).getOrderNo(), 1);
            }

            @Override
            public void onItemChildViewPress(int status, int position) {

            }
        });
        mExpiredAdapter.setOnExpiredOperateListener(new OrdersExpiredAdapter.OnExpiredOperateListener() {
            @Override
            public void onOperate(int stringResId, final int position) {
                // Only the two comment cases use this intent. The complaint case builds its own
                // Intent inside its dialog callback.
                Intent intent = null;
                switch (stringResId) {
                    case R.string.delete_order: //删除随你传入的position对应调用
                        new CustomDialog.Builder(getActivity())
                                .setTitle("删除订单")
                                .setMessage("您确定要删除订单吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        List<String> orderNos = new ArrayList<>();
                                        orderNos.add(mData2.get(position).getOrderNo());
                                        mExpiredPresenter.deleteOrder(orderNos);
                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create().show();
                        break;
                    case R.string.orders_cancel_order: //取消随你传入的position对应调用
                        new CustomDialog.Builder(getActivity())
                                .setTitle("取消订单")
                                .setMessage("您确定要取消订单吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDuePresenter.cancelOrderHttp(mData2.get(position).getOrderNo());

                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create().show();
                        break;
                    case R.string.orders_go_to_pay: //去支付随你传入的position对应调用
                        // Pays the same way the due page does. The order number and amount come
                        // from mData2, and the payment still goes through mDuePresenter inside
                        // showPopupWindow.
                        double payMoney = mData2.get(position).getOrderRealMoney();
                        showPopupWindow(mData2.get(position).getOrderNo(),
                                payMoney);
                        break;
                    case R.string.orders_pay_sing: //买签回调，传入订单号
                        showSingPopupWindow(mData2.get(position).getOrderNo(),
                                mData2.get(position).getSigningMoney());


                        break;
                    // After confirmation, ComplainActivity opens with the order's canteenId and
                    // orderNo as extras.
                    case R.string.orders_complain: //投诉，
                        new CustomDialog.Builder(getActivity())
                                .setTitle("投诉")
                                .setMessage("您确定要投诉吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.putExtra("canteenId", mData2.get(position).getCanteenId());
                                        intent.putExtra("orderNo", mData2.get(position).getOrderNo());
                                        ActivityUtils.push(getActivity(), ComplainActivity.class, intent);

                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create().show();
                        break;
                    case R.string.orders_comment_goods: //商品评论
                        // The whole ResultBean is sent under "goods" by casting it to
                        // Serializable. "status" carries the resource id that tells
                        // OrderCommentActivity this is a goods comment rather than a canteen
                        // comment.
                        intent = new Intent();
                        intent.putExtra("goods", (Serializable) mData2.get(position));
                        intent.putExtra("status", R.string.orders_comment_goods);
                        intent.putExtra("orderId", mData2.get(position).getId());
                        ActivityUtils.push(getActivity(), OrderCommentActivity.class, intent);
                        break;
                    case R.string.orders_comment_canteen: //食堂
                        // Uses the same activity and extras as the goods comment, plus canteenId.
                        // Its status is orders_comment_canteen.
                        intent = new Intent();
                        intent.putExtra("canteenId", mData2.get(position).getCanteenId());
                        intent.putExtra("orderId", mData2.get(position).getId());
                        intent.putExtra("goods", (Serializable) mData2.get(position));
                        intent.putExtra("status", R.string.orders_comment_canteen);
                        ActivityUtils.push(getActivity(), OrderCommentActivity.class, intent);
                        break;
                    // Both resource ids lead to the same confirmation, which sends
                    // confirmOrderHttp for the row's order number.
                    case R.string.orders_company_order: //我已取餐(确认收货）
                    case R.string.orders_has_got_meal: //我已取餐(确认收货）
                        new CustomDialog.Builder(getActivity())
                                .setTitle("我已取餐")
                                .setMessage("您确定要取餐吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mExpiredPresenter.confirmOrderHttp(mData2.get(position).getOrderNo());
                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create().show();
                        break;


                    case R.string.withdrawal: //撤诉
                        new CustomDialog.Builder(getActivity())
                                .setTitle("撤诉")
                                .setMessage("您确定要撤销投诉吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Withdrawing a complaint needs both the canteen id and
                                        // the order number of the row.
                                        mExpiredPresenter.cancelComplain(mData2.get(position).getCanteenId(),
                                                mData2.get(position).getOrderNo());
                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create().show();
                        break;
                    default:
                        break;

                }
            }
        });
        mViews.add(view);
    }


    /**
     * The adapter is built from mViews, so both init*Recycler methods must have run before this.
     */
    private void initViewPager() {
        mOrdersPagerAdapter = new OrdersPagerAdapter(mViews);
        mViewPager.setAdapter(mOrdersPagerAdapter);
    }


    /**
     * 新建一个实例
     *
     * @return 新的实例
     */
    public static OrdersFragment newInstance() {
        OrdersFragment fragment = new OrdersFragment();
        return fragment;
    }

    /**
     * An amount of exactly 0 commits at once with channel 1, no password and no popup. Any other
     * amount shows CornerPopupWindow anchored on main. Its callbacks commit with channel 1 for
     * balancePay, 2 for alipayPay and 3 for mmPay. All of them use mDuePresenter, an empty
     * password and 0 as the last argument.
     */
    private void showPopupWindow(final String orderNo, double totalMoney) {

        // This compares a double directly with 0. Only an exact zero, such as 0.0, skips the
        // popup. 0.001 would still open it.
        if (totalMoney == 0) {
            mDuePresenter.commitOrderHttp(orderNo, 1, "", 0);
        } else {
            CornerPopupWindow popupWindow = new CornerPopupWindow();
            popupWindow.showPopupWindow(getActivity(), main, mPayChannel, totalMoney);
            popupWindow.setOnPayChannelListener(new CornerPopupWindow.OnPayChannelListener() {
                @Override
                public void balancePay() {
                    mDuePresenter.commitOrderHttp(orderNo, 1, "", 0);
                }

                @Override
                public void alipayPay() {
                    mDuePresenter.commitOrderHttp(orderNo, 2, "", 0);

                }

                @Override
                public void mmPay() {
                    mDuePresenter.commitOrderHttp(orderNo, 3, "", 0);
                }
            });
        }
    }

    @Override
    public void onItemClick(String orderNo, int selType) {
        Intent intent = new Intent();
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("selState", selState);
        intent.putExtra("selType", selType);
        ActivityUtils.push(getActivity(), OrderDetailActivity.class, intent);
    }


    //presenter与view绑定
    @Override
    public void setPresenter(OrdersContract.IOrdersPresenter presenter) {
        //多态的好处，多个presenter但是只要实现共同的IOrdersPresenter就好了
    }

    /**
     * initDueRecycler calls this right after it builds the presenter. It only stores the
     * reference.
     */
    public void setDuePresenter(OrdersDuePresenter presenter) {
        mDuePresenter = presenter;
    }

    public void setExpiredPresenter(OrdersExpiredPresenter presenter) {
        mExpiredPresenter = presenter;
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
    public void showLoading(int code, int type) {
        if (type == 1) { //1为未到饭点
            if (code == 300) {
                mDueNoCheck.setVisibility(View.INVISIBLE);
                mDueRecycler.setVisibility(View.VISIBLE);
                mDueNetworkLinearLayout.setVisibility(View.INVISIBLE);
            } else {

            }
        } else if (type == 2) { //2为已到饭点
            if (code == 300) {
                mExpiredNoCheck.setVisibility(View.INVISIBLE);
                mExpiredRecycler.setVisibility(View.VISIBLE);
                mExpiredNetworkLinearLayout.setVisibility((View.INVISIBLE));
            } else {
            }
        }
    }

    @Override
    public void hideLoading(int code, int type) {
        if (type == 1) {
            if (code == 300) { //只处理无网情况
                mDueNoCheck.setVisibility(View.INVISIBLE);
                mDueRecycler.setVisibility(View.INVISIBLE);
                mDueNetworkLinearLayout.setVisibility(View.VISIBLE);
            } else {
            }
        } else if (type == 2) {
            if (code == 300) {
                mExpiredNoCheck.setVisibility(View.INVISIBLE);
                mExpiredRecycler.setVisibility(View.INVISIBLE);
                mExpiredNetworkLinearLayout.setVisibility(View.VISIBLE);
            } else {

            }
        }
    }

    /**
     * 余额支付，需输入支付密码
     */
    @Override
    public void mBalancePay(final String orderNo) {

        // Follows the same password check as showSingPopupWindow. With a pay password, the entered
        // password goes to mDuePresenter.balancePay together with the order number. Without one,
        // the dialog to PayPasswordActivity is shown.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo != null && userInfoMo.isPayPassword()) {
            final PayPopuWindow payPopuWindow = new PayPopuWindow(getActivity());
            payPopuWindow.showPopu(getContext(), main, new PayPopuWindow.PayPassInputCompleteListener() {
                @Override
                public void payPassInputComplete(String pass) {
                    mDuePresenter.balancePay(orderNo, pass);
                    payPopuWindow.dissmissPopu();
                }
            });

        } else {
            new CustomDialog.Builder(getActivity())
                    .setLayout(R.layout.dialog_no_pay_pwd)
                    .setTitle(getString(R.string.not_set_pay_pwd))
                    .setMessage(getString(R.string.must_set_pay_pwd))
                    .setPositiveButton(getString(R.string.go_to_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityUtils.push(getActivity(), PayPasswordActivity.class);
                        }
                    })
                    .create().show();
        }
    }

    @Override
    public void onPause() {

        // Only the due presenter has cancelRound called. This happens before the superclass's
        // onPause.
        mDuePresenter.cancelRound();
        super.onPause();
    }

    @Override
    public void onStop() {
        //取消所有网络请求
        mDuePresenter.cancelRequests();
        mExpiredPresenter.cancelRequests();
        hideLoading();
        super.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration in onCreate pairs with unregistration in onDestroy, so the @Subscribe
        // methods below receive events for the whole life of the fragment, including while it is
        // hidden.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(OrdersMo ordersMo) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderDetail(OrderDetailMo orderDetailMo) {
        if (orderDetailMo.getOrderNo() != null && !orderDetailMo.getOrderNo().isEmpty()) {
            mDuePresenter.alipaySuccess(orderDetailMo.getOrderNo());
        } else {
            refresh();
        }
    }


    @Override
    public void toOrdersActivity(String orderNo, boolean isPaySuccess) {
        if (isPaySuccess) {
            Log.i("OrdersLog", "支付宝,去轮询");
            mDuePresenter.alipaySuccess(orderNo);
        } else {
            refresh();
        }
    }

    @Override
    public void toRechargeActivity() {
        // Opens RechargeActivity with no extras.
        ActivityUtils.push(getActivity(), RechargeActivity.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refresh();
        }

    }

    @Override
    public void hideMainActivityLoading() {
        ((MainActivity) getActivity()).mLoadingDialog.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPaySuccess(WeChatCallBackMo weChatCallBackMo) {
        if (weChatCallBackMo.getFrom() == 1) {
            if (weChatCallBackMo.getCode() == 0) {
                mDuePresenter.setOrderState(Constants.orderNo); //轮询及计时框
            } else {
                toOrdersActivity("", false);
            }
        }
    }

    /**
     * Initial selection to match selState = 1. onClick changes it after that.
     */
    public void popupItemClick() {
        textTabLeft.setSelected(true);
        textTabRight.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_tab_left:
                mTabLayout.getTabAt(0).setText("未到饭点");
                mTabLayout.getTabAt(1).setText("已到饭点");
                textTabLeft.setSelected(true);
                textTabRight.setSelected(false);
                // page and http_state are written straight into the presenters' fields before
                // doRequest runs, so the request uses the new mode and starts from the first page.
                mDuePresenter.page = 0;
                mDuePresenter.http_state = 0;
                mExpiredPresenter.http_state = 0;
                mExpiredPresenter.page = 0;
                mDuePresenter.doRequest();
                mExpiredPresenter.doRequest();
                selState = 1;
                break;

            case R.id.text_tab_right:
                textTabLeft.setSelected(false);
                textTabRight.setSelected(true);
                mDuePresenter.page = 0;
                mDuePresenter.http_state = 1;
                mExpiredPresenter.http_state = 1;
                mExpiredPresenter.page = 0;
                mDuePresenter.doRequest();
                mExpiredPresenter.doRequest();
                selState = 2;
                //设置选项卡
                mTabLayout.getTabAt(0).setText("未接单");
                mTabLayout.getTabAt(1).setText("已接单");
                break;
            default:
                break;
        }

    }
}
