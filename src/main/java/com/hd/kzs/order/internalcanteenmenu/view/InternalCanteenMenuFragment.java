/*
 * Shows one canteen's menu as two pager pages, pre-order at index 0 and cook-to-order at index 1,
 * each with a category list on the left and a goods list on the right that follow each other on
 * scroll and tap. The fragment is the view half of a presenter pair: initView builds pages and
 * adapters, internalOrExternal reads the arguments and starts a load, and the presenter answers
 * through updateView, hideLoading(code), setCookSelTime and the popup callbacks. Canteen id, name,
 * meal type and date live in fields that are mirrored into the presenter and both goods adapters,
 * while isCanteenFirst and isRelogin decide whether a response resets them. Startup chains version
 * check, guide popup, certification popup and then an activity request. EventBus events and a
 * location result trigger redraws or reloads.
 */
package com.hd.kzs.order.internalcanteenmenu.view;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.common.model.VersionMo;
import com.hd.kzs.enter.canteen.IntroduceCanteenActivity;
import com.hd.kzs.enter.unit.IntroduceUnitActivity;
import com.hd.kzs.login.login.model.Login;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.order.aroundcanteenlist.view.ExternalCanteenListFragment;
import com.hd.kzs.order.canteeninfo.view.CanteenInfoFragment;
import com.hd.kzs.order.goodsdetail.view.GoodsDetailFragment;
import com.hd.kzs.order.internalcanteenmenu.InternalCanteenMenuContract;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenu;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuLeft;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuList;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenPopupMo;
import com.hd.kzs.order.internalcanteenmenu.model.Date;
import com.hd.kzs.order.internalcanteenmenu.model.DateMo;
import com.hd.kzs.order.internalcanteenmenu.model.MealTypePopupMo;
import com.hd.kzs.order.internalcanteenmenu.presenter.DatePopupAdapter;
import com.hd.kzs.order.internalcanteenmenu.presenter.InternalCanteenMenuPresenter;
import com.hd.kzs.order.internalcanteenmenu.presenter.LeftRecyclerAdapter;
import com.hd.kzs.order.internalcanteenmenu.presenter.MealTypeAdapter;
import com.hd.kzs.order.internalcanteenmenu.presenter.RightRecyclerAdapter;
import com.hd.kzs.order.internalcanteenmenu.presenter.SpinnerPopupAdapter;
import com.hd.kzs.orders.allorderlist.presenter.OrdersPagerAdapter;
import com.hd.kzs.orders.comment.model.ShopCommentParams;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DistanceUtil;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.DateFormatter;
import com.hd.kzs.util.common.StarUtil;
import com.hd.kzs.util.common.VersionCheckUtil;
import com.hd.kzs.util.customview.CertificationPopupWindow;
import com.hd.kzs.util.customview.CropImageView;
import com.hd.kzs.util.customview.SpinnerPopup;
import com.hd.kzs.util.download.DownloadUtil;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.jurisdiction.JurisdictionSetUtil;
import com.hd.kzs.util.loadingdialog.LoadingDialog;
import com.hd.kzs.util.permission.PermissionsResultListener;
import com.hd.kzs.util.popupwindow.GuidePopupWindow;
import com.hd.kzs.util.popupwindow.RedPackagePopup2;
import com.hd.kzs.util.popupwindow.TimePickerPopup;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.sputils.SPUtil;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.timeutil.DateUtils;
import com.hd.kzs.util.timeutil.MyTimePickerView;
import com.hd.kzs.util.toast.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内部食堂菜单
 */
public class InternalCanteenMenuFragment extends BaseFragment implements InternalCanteenMenuContract.IInternalCanteenMenuView, BaseRecyclerAdapter.OnItemPressListenerState {
    private static final String TAG = InternalCanteenMenuFragment.class.getName();
    @BindView(R.id.tv_sign_title)
    TextView tv_sign_title;
    @BindView(R.id.tv_sign_cook_title)
    TextView tv_sign_cook_title;
    //滚动加载预点餐和现炒点菜视图
    @BindView(R.id.vp_canteen)
    ViewPager vp_canteen;
    /**
     * Pager adapter over mViews; the pre-order page is index 0 and the cook page index 1 only
     * because setTabState inflates them in that order.
     */
    private OrdersPagerAdapter mOrdersPagerAdapter;
    //引入TabLayout
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    /**
     * Rows of the canteen switcher, rebuilt by updateCanteenPopup from every canteen in the latest
     * response; the popup adapter gets this same instance, so it is cleared and refilled rather
     * than replaced.
     */
    private List<CanteenPopupMo> mCanteenPopupData = new ArrayList<>();
    /**
     * Meal-type choices copied from the first canteen's supply categories; showMealTypePopup reads
     * the tapped row back by adapter position, so order must match the adapter.
     */
    private List<MealTypePopupMo> mMealTypePopupData = new ArrayList<>();
    /**
     * One DateMo per business status of the first canteen, in response order; updateThree and
     * showDatePopup treat index 0 as today and index 1 as tomorrow.
     */
    private List<DateMo> mDates = new ArrayList<>();

    /**
     * Pre-order categories, one per distinct variety id in first-seen order of the goods list;
     * shared by reference with mLeftRecyclerAdapter, so it is mutated in place and the adapter
     * notified.
     */
    private List<CanteenMenuLeft> mDataLeft = new ArrayList<>();

    /**
     * Cook-page counterpart of mDataLeft, shared with mCookLeftRecyclerAdapter.
     */
    private List<CanteenMenuLeft> mCookDataLeft = new ArrayList<>();//热炒左侧集合

    /**
     * Pre-order goods shown on the right; onItemPress indexes it with the pressed position, so it
     * must not change between binding and press.
     */
    private List<CanteenMenu.GoodsInfoADTOsBean> mDataRight = new ArrayList<>();

    /**
     * Cook-page goods, shared with mCookRightRecyclerAdapter and indexed by onItemPress when state
     * is 2.
     */
    private List<CanteenMenu.GoodsInfoADTOsBean> mCookDataRight = new ArrayList<>();//热炒右侧食物集合

    /**
     * Left adapters are built with 1 for the pre-order page and 2 for the cook page; both are
     * created once and reused if the init methods run again.
     */
    private LeftRecyclerAdapter mLeftRecyclerAdapter;//预点餐左侧适配器

    private LeftRecyclerAdapter mCookLeftRecyclerAdapter;

    /**
     * Right adapters are likewise built with 1 and 2; onItemPress treats a state of 2 as the cook
     * list and anything else as the pre-order list.
     */
    private RightRecyclerAdapter mRightRecyclerAdapter;

    private RightRecyclerAdapter mCookRightRecyclerAdapter;

    private List<CanteenPopupMo> mMealTypeData = new ArrayList<>();

    /**
     * Preference key for how often the guide appeared; read with default 1 and shown while the
     * value is at most 3, then stored incremented, so 1, 2, 3 show and 4 stops after three
     * showings.
     */
    public static final String GUIDE_SHOW_TIMES = "guide_show_times";
    private boolean isFirstExternal = true;
    /**
     * Variety id, not a list index, of the highlighted pre-order category; scroll and tap handlers
     * compare against it so the left list is only re-selected when the category really changes.
     */
    private int position;
    /**
     * Same as position for the cook page, kept separate so each page keeps its own selection.
     */
    private int cookPosition;
    /**
     * Selected meal-type name; set from the response or the meal-type popup and copied into the
     * presenter, both goods adapters and goods-detail arguments.
     */
    private String mMealType;
    /**
     * Full supply date string of the selected day, taken from a business status; sent to the
     * presenter, the adapters and goods detail.
     */
    private String mDate;
    @BindView(R.id.relativelayout_top_bar)
    RelativeLayout shopLayout;
    TextView mMealTypeText;
    TextView mDateText;
    private int mMealTypeId;
    private int mVarietieId;
    /**
     * Canteen on screen; set from the switcher or the first canteen of a response, and passed to
     * the canteen info and goods detail screens.
     */
    private long mCanteenId;
    /**
     * 2 when the arguments carry canteenMenu 2 (one given canteen, back button shown); every other
     * case is stored as 1. Mode 2 skips versionCheck and calls showGuide directly.
     */
    private int from;
    @BindView(R.id.status_bar)
    View mStatusBar;
    RelativeLayout rl_date;
    @BindView(R.id.tv_nowcook)
    TextView tv_nowcook;
    @BindView(R.id.tv_preorder)
    TextView tv_preorder;

    LinearLayout mMenuLinearLayout; //预点餐的菜单是否显示
    LinearLayout mCookMenuLinearLayout;//热炒的菜单是否显示
    @BindView(R.id.linearlayout_canteen)
    LinearLayout mCanteenLinearLayout;
    UserInfoMo mUserInfo;

    GuidePopupWindow guidePopupWindow;

    @BindView(R.id.image_spinner)
    ImageView mSpinnerImage;
    @BindView(R.id.linearlayout_network_unavailable)
    LinearLayout mNetworkUnavailableLinearLayout;
    @BindView(R.id.text_net_work)
    TextView mNetWorkText;
    @BindView(R.id.btn_reload)
    TextView mReloadBtn;
    @BindView(R.id.linearlayout_not_normal)
    LinearLayout mNotNormalLinearLayout;
    @BindView(R.id.text_not_normal)
    TextView mNotNormalText;
    /**
     * Empty-state panel of the pre-order page that holds tv_nortip; hiddenRecycle and hideLoading
     * swap it against mMenuLinearLayout.
     */
    LinearLayout mNotMealTimeLinearLayout;
    /* 预点餐加载中 */
    ImageView mLoadingImage;
    /**
     * Full-screen loader, separate from the per-page mLoadingImage; both are cast to
     * AnimationDrawable in the loading methods, so their backgrounds must be animations.
     */
    @BindView(R.id.iv_loading)
    ImageView mLoadingIv;
    @BindView(R.id.framelayout_back)
    FrameLayout mBackLayout;
    @BindView(R.id.ll_mealtype_parent)
    LinearLayout mealTypeParent;
    @BindView(R.id.linearlayout_no_canteen)
    LinearLayout mNoCanteenLinearLayout;
    LinearLayout mLlDateView;

    @BindView(R.id.canteenStarCropIv)
    CropImageView mCanteenStar;
    @BindView(R.id.text_canteen_name)
    TextView mCanteenNameText;
    @BindView(R.id.image_top_canteen_selector)
    ImageView mCanteenLogoImage;
    @BindView(R.id.text_top_canteen_name)
    TextView mCanteenNameTopText;
    @BindView(R.id.text_score)
    TextView mScroeText;
    @BindView(R.id.text_amount)
    TextView mAmountText;
    @BindView(R.id.text_tag2)
    TextView mTag2Text;
    @BindView(R.id.text_distance)
    TextView mDistanceText;
    @BindView(R.id.text_canteen_address)
    TextView mCanteenAddressText;

    @BindView(R.id.text_out_meal)
    TextView mOutMealText; // 外卖

    /**
     * Mean of service and environment stars, e.g. 4.0 and 5.0 give 4.5 through Arith; it drives
     * both the star crop width and the one-decimal score text.
     */
    private double mScore;
    private double mDistance;
    private String mLogo, mSign, mCanteenAddress, mCanteenName;
    private int mCanteenType;
    private boolean mIsSupply;
    /**
     * supplyType 1 shows only tv_preorder and forces the cook page empty, 2 does the reverse, 3
     * shows both tags and leaves both pages to their own data; mSigningAuthorization above 0 shows
     * the signing title.
     */
    private int mMonthAmount, supplyType, mSigningAuthorization;// 月销

    private GoodsDetailFragment mGoodsDetailFragment;
    private LoadingDialog mLoadingDialog;

    /**
     * Assigned in initView through setPresenter before any other method can reach it; every menu
     * load goes through its internalOrExternal.
     */
    private InternalCanteenMenuContract.IInternalCanteenMenuPresenter mIPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_internal_canteen_menu;
    }

    /**
     * Creates the fragment without arguments, so internalOrExternal takes its default branch and
     * from becomes 1.
     */
    public static InternalCanteenMenuFragment newInstance() {
        return new InternalCanteenMenuFragment();
    }

    /**
     * Root view kept so the guide runnable can look up the meal-type row after layout.
     */
    View mRoot;

    @Override
    public void initView(View root) {
        // Order matters here: setTabState inflates the pages that fill the recycler fields, the
        // four init methods need those fields, and the adapters must exist before
        // internalOrExternal starts a load because updateView writes into all four.
        mRoot = root;
        // Read once here; showGuide relies on it, and it is null when nothing has been stored yet,
        // which simply skips the guide.
        mUserInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        setPresenter(new InternalCanteenMenuPresenter(this));
        // Keeps the canteen header and not-normal panel hidden until a hideLoading code reveals
        // the right panel.
        hideMenuAndNote();
        setTabState();
        // 初始化左侧菜单和右侧菜单列表
        initPreLeftRecycler();
        initPreRightRecycler();
        initNowLeftRecycler();
        initNowRightRecycler();
        // Runs before versionCheck because it sets from, which versionCheck checks to decide
        // whether to run at all.
        internalOrExternal();
        versionCheck();
    }

    private void setTabState() {
        // Inflates two pages into mViews, builds the pager over them and binds the tabs; tab texts
        // are set after setupWithViewPager because that call rebuilds the tabs from the adapter,
        // and getTabAt(1) relies on both pages being present.
        initPrePageView();
        initNowCookPageView();
        mOrdersPagerAdapter = new OrdersPagerAdapter(mViews);
        vp_canteen.setAdapter(mOrdersPagerAdapter);
        vp_canteen.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Re-run on every scroll step so the empty-state text always matches the page the
                // pager currently reports, before a swipe even settles.
                initCheckIndex();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab_layout.setupWithViewPager(vp_canteen);
        tab_layout.getTabAt(0).setText("预定点餐");
        tab_layout.getTabAt(1).setText("现炒点菜");
    }

    /**
     * Empty-state text of the cook page; tv_nortip plays the same role on the pre-order page.
     */
    TextView tv_nortip3;
    TextView tv_cook_time;
    RelativeLayout rl_cook_time;
    /**
     * Pages in pager order, index 0 pre-order and index 1 cook; filled before OrdersPagerAdapter
     * is built from it.
     */
    private List<View> mViews = new ArrayList<>();

    RecyclerView mPreLeftRecycler;//预点餐左侧菜单列表
    RecyclerView mPreRightRecycler;//预点餐右侧菜单列表
    RecyclerView mNowCookLeftRecycler;//热点餐左侧菜单列表
    RecyclerView mNowCookRightRecycler;//热点餐右侧菜单列表


    private void initPrePageView() {
        // Both pages inflate the same layout; this one keeps the date row, meal-type text, menu
        // and empty panels and the small loader as fields, because hideLoading and hiddenRecycle
        // toggle them.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_canteen_item, null);
        mPreLeftRecycler = (RecyclerView) view.findViewById(R.id.recycler_left);
        mPreRightRecycler = (RecyclerView) view.findViewById(R.id.recycler_right);
        mMealTypeText = (TextView) view.findViewById(R.id.text_meal_type);
        mDateText = (TextView) view.findViewById(R.id.tv_date);
        rl_date = (RelativeLayout) view.findViewById(R.id.rl_date);
        mMenuLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_menu); //预点餐的菜单是否显示
        mNotMealTimeLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_not_meal_time);
        mLoadingImage = (ImageView) view.findViewById(R.id.image_loading);
        mLlDateView = (LinearLayout) view.findViewById(R.id.ll_date_view);
        tv_nortip = (TextView) view.findViewById(R.id.tv_nortip);
        TextView tv_nortip2 = (TextView) view.findViewById(R.id.tv_nortip2);
        // Added first so this page sits at index 0, which initCheckIndex and hideLoading assume.
        mViews.add(view);
        tv_nortip2.setVisibility(View.GONE);
        mMealTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The meal-type popup is shown by the presenter calling back showMealTypePopup
                // rather than opened here directly.
                mIPresenter.showMealTypePopup();
            }
        });

        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date popup needs no presenter round trip, since mDates is already filled by
                // updateView.
                showDatePopup();
            }
        });
    }


    private void initNowCookPageView() {
        // Cook page uses the same layout with the date row hidden and the cook-time row shown
        // instead; its left and right recyclers get their own managers and adapters in the init
        // methods.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_canteen_item, null);
        mNowCookLeftRecycler = (RecyclerView) view.findViewById(R.id.recycler_left);
        mNowCookRightRecycler = (RecyclerView) view.findViewById(R.id.recycler_right);
        LinearLayout ll_date_view = (LinearLayout) view.findViewById(R.id.ll_date_view);
        mCookMenuLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_menu);
        mCookNotMealTimeLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_not_meal_time);
        LinearLayout ll_cook_time = (LinearLayout) view.findViewById(R.id.ll_cool_time);
        rl_cook_time = (RelativeLayout) view.findViewById(R.id.rl_cook_time);
        tv_cook_time = (TextView) view.findViewById(R.id.tv_cook_time);
        tv_nortip3 = (TextView) view.findViewById(R.id.tv_nortip);
        TextView tv_nortip2 = (TextView) view.findViewById(R.id.tv_nortip2);
        tv_nortip2.setVisibility(View.GONE);
        ll_date_view.setVisibility(View.GONE);
        ll_cook_time.setVisibility(View.VISIBLE);
        // Added second, so the cook page is index 1.
        mViews.add(view);
        rl_cook_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true to the presenter; setCookSelTime opens the time picker only when its
                // isClick argument is true, and otherwise just fills the default time.
                mIPresenter.getCookDateHttp(true);
            }
        });
    }

    int showTimes;

    private void showGuide() {
        // Shown only for users whose authentication status is 1, or always when from is 2, and
        // only while the stored count is at most 3; every other case goes straight to isFirstIn so
        // the startup chain still continues.
        showTimes = SPUtil.getInt(GUIDE_SHOW_TIMES, 1);
        if (mUserInfo != null && (mUserInfo.getAuthenticationStatus() == 1
                || from == 2) && (showTimes <= 3)) {
            guidePopupWindow = new GuidePopupWindow();
            // Polls every 5 ms until the meal-type row has a non-zero size, because locations read
            // before layout come back as zero and the guide would be placed at the top.
            Runnable showPopWindowRunnable = new Runnable() {
                @Override
                public void run() {
                    View view = mRoot.findViewById(R.id.ll_mealtype_parent);
                    if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                        int[] parentLocation = new int[2];
                        // The guide is drawn at the window y of the date row, so it lines up with
                        // that row after layout.
                        mLlDateView.getLocationInWindow(parentLocation);
                        guidePopupWindow.showPopupWindow(getActivity(), mRoot, parentLocation[1]);
                        guidePopupWindow.setDismissListener(new GuidePopupWindow.PopupDismissListener() {
                            @Override
                            public void afterDismiss() {
                                // Dismissing the guide continues the chain into the certification
                                // check.
                                isFirstIn();
                            }
                        });
                        // The counter is only raised when the guide actually appears, not when the
                        // runnable is still waiting for layout.
                        SPUtil.setValue(GUIDE_SHOW_TIMES, ++showTimes);
                        mHandler.removeCallbacks(this);
                    } else {
                        mHandler.postDelayed(this, 5);
                    }
                }
            };
            mHandler.post(showPopWindowRunnable);
        } else {
            isFirstIn();
        }
    }

    private void versionCheck() {
        // Skipped when from is 2; in that mode internalOrExternal calls showGuide itself. Every
        // outcome but a forced update continues to showGuide, so the guide waits until the version
        // dialog is resolved.
        if (from != 2) {
            VersionCheckUtil.getInstance().versionCheck(getContext(), false, new VersionCheckUtil.UpdateTypeListener() {
                @Override
                public void forceUpdate(VersionMo versionMo) {
                    // A non-empty patch path is downloaded with false, otherwise the full file
                    // path with true.
                    if (!TextUtils.isEmpty(versionMo.getPatchFilePath())) {
                        DownloadUtil.getInstance().forceUpdate((BaseActivity) getActivity(), versionMo.getPatchFilePath(), false);
                    } else {
                        DownloadUtil.getInstance().forceUpdate((BaseActivity) getActivity(), versionMo.getFilePath(), true);
                    }
                }

                @Override
                public void normalUpdate(VersionMo versionMo) {
                    DownloadUtil.getInstance().normalUpdate((BaseActivity) getActivity(), versionMo.getFilePath(), versionMo, new DownloadUtil.CancelUpdateListener() {
                        @Override
                        public void cancelUpdate() {
                            showGuide();
                        }
                    });
                }

                @Override
                public void noUpdate() {
                    showGuide();
                }
            });
        }
    }

    private void isFirstIn() {
        // Stored flag defaults to true, so the certification popup appears on the first pass and
        // the flag is cleared before showing; later passes set Constants.isOnRestart and request
        // the activity data directly, the same two steps the popup runs when dismissed.
        boolean isFirstIn = SPUtil.getBoolean("is_first_in_certification", true);
        if (isFirstIn) {
            SPUtil.setValue("is_first_in_certification", false);
            showCertificationPopup();
        } else {
            Constants.isOnRestart = true;
            mIPresenter.getActivityAdd();
        }
    }

    private void showCertificationPopup() {
        // Both actions open an introduction screen and close the popup; only the dismiss callback
        // moves the chain on to isOnRestart and the activity request.
        final CertificationPopupWindow popupWindow = new CertificationPopupWindow(getActivity());

        popupWindow.showPopu(getActivity(), mealTypeParent, new CertificationPopupWindow.CertificationListener() {
            @Override
            public void company() {
                ActivityUtils.push(getActivity(), IntroduceUnitActivity.class);
                popupWindow.dissmissPopu();
            }

            @Override
            public void canteen() {
                ActivityUtils.push(getActivity(), IntroduceCanteenActivity.class);
                popupWindow.dissmissPopu();
            }
        }, new CertificationPopupWindow.isDisMiss() {
            @Override
            public void onDiss() {
                Constants.isOnRestart = true;
                mIPresenter.getActivityAdd();
            }
        });

        Runnable showPopWindowRunnable = new Runnable() {
            @Override
            public void run() {
                // Same polling approach as the guide: retry every 5 ms until the activity's main
                // view has a size, then show the popup over it.
                View view = getActivity().findViewById(R.id.main);
                if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                    popupWindow.showAtLocation(getActivity().findViewById(R.id.main));
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, 5);
                }
            }
        };
        mHandler.post(showPopWindowRunnable);
    }

    private void internalOrExternal() {
        // Arguments with canteenMenu 2 select one given canteen; everything else, including no
        // arguments, selects the default mode with from set to 1. Each branch starts a load with
        // isCanteenFirst true so updateView takes the response's defaults for meal type and date.
        Bundle bundle = getArguments();
        if (bundle != null) {//bundle存在
            // getInt returns 0 for a missing key, so arguments without canteenMenu fall into the
            // default branch.
            from = bundle.getInt("canteenMenu");
            if (from == 2) {
                mOutMealText.setVisibility(View.INVISIBLE);
                mBackLayout.setVisibility(View.VISIBLE);
                mSpinnerImage.setVisibility(View.INVISIBLE);

                // Disabled so tapping the name cannot open the canteen switcher for a fixed
                // canteen.
                mCanteenNameText.setEnabled(false);

                // The presenter gets the passed canteen details before the load starts, since mode
                // 2 has no switcher to choose from.
                mIPresenter.setCanteenId(bundle.getLong("canteenId"));
                mIPresenter.setCanteenName(bundle.getString("canteenName"));
                mIPresenter.setCanteenAddress(bundle.getString("canteenAddress"));
                mIPresenter.setLogo(bundle.getString("logo"));
                mIPresenter.setSign(bundle.getString("sign"));
                mIPresenter.setServiceStar(bundle.getDouble("serviceStar"));
                mIPresenter.setEnvironmentStar(bundle.getDouble("environmentStar"));
                mIPresenter.setMonthAmount(bundle.getInt("monthAmount"));
                mIPresenter.setDistance(bundle.getDouble("distance"));
                // Kept for topBar, which forwards it to the canteen info screen as latLng.
                positionAxis = bundle.getString("latLng");
                supplyType = bundle.getInt("SupplyType");
                mSigningAuthorization = bundle.getInt("signingAuthorization");
                // Goes into goods detail arguments through onItemPress.
                mCanteenType = 2;
                isCanteenFirst = true;
                mIPresenter.internalOrExternal(2, false, isCanteenFirst, false, supplyType, mSigningAuthorization);

                // versionCheck is skipped in this mode, so the guide chain is started here
                // instead.
                showGuide();
            } else {
                from = 1;
                mOutMealText.setVisibility(View.VISIBLE);
                mSpinnerImage.setVisibility(View.INVISIBLE);
                mCanteenNameText.setVisibility(View.INVISIBLE);
                mBackLayout.setVisibility(View.GONE);
                mCanteenType = 1;
                isCanteenFirst = true;
                // supplyType and mSigningAuthorization are whatever the fields hold, which is 0 on
                // the very first load.
                mIPresenter.internalOrExternal(1, false, isCanteenFirst, false, supplyType, mSigningAuthorization);
            }
        } else {//bundle不存在
            from = 1;
            mOutMealText.setVisibility(View.VISIBLE);
            mBackLayout.setVisibility(View.GONE);
            mSpinnerImage.setVisibility(View.INVISIBLE);
            mCanteenNameText.setVisibility(View.INVISIBLE);
            mCanteenType = 1;
            isCanteenFirst = true;
            mIPresenter.internalOrExternal(1, false, isCanteenFirst, false, supplyType, mSigningAuthorization);
        }
        // Refreshes the empty-state text with the supplyType just set.
        initCheckIndex();
    }

    private void initPreRightRecycler() {
        // The adapter shares this list, so it is emptied rather than replaced.
        if (mDataRight != null && !mDataRight.isEmpty()) {
            mDataRight.clear();
        }
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mPreRightRecycler.setLayoutManager(manager);
        if (mRightRecyclerAdapter == null) {
            mRightRecyclerAdapter = new RightRecyclerAdapter(getActivity(), R.layout.item_internal_canteen_menu_right, mDataRight, 1);
        }
        // Casts the host to MainActivity, so this fragment only works inside that activity; the
        // adapter receives the activity's parent view and order view.
        mRightRecyclerAdapter.setParentAndCartView(((MainActivity) getActivity()).getParentView(), ((MainActivity) getActivity()).getOrderView());
        mRightRecyclerAdapter.setItemPressStateListener(this);
        mPreRightRecycler.setAdapter(mRightRecyclerAdapter);
        // On scroll, the category of the first visible goods item becomes the selected left item
        // and the left list is scrolled to it; at the very bottom, the last item's category wins
        // instead, so a short final category can still be selected.
        mPreRightRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Nothing to sync while the list is empty, which also keeps the get calls below in
                // range.
                if (mDataRight.size() > 0) {
                    int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    if (mDataRight.get(firstVisibleItemPosition).getVarietieId() != position) {
                        position = mDataRight.get(firstVisibleItemPosition).getVarietieId();
                        mLeftRecyclerAdapter.setSelectedItemIndex(position);
                        mLeftRecyclerAdapter.notifyDataSetChanged();
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mPreLeftRecycler.getLayoutManager();
                        // Maps the variety id to its left-list index; with left ids 7, 9, 12 and
                        // position 9, myPosition becomes 1 and the left list scrolls to its second
                        // row.
                        int myPosition = position;
                        for (int i = 0; i < mDataLeft.size(); i++) {
                            if (myPosition == mDataLeft.get(i).getVarietieId()) {
                                myPosition = i;
                            }
                        }
                        layoutManager.scrollToPositionWithOffset(myPosition, 0);
                    }
                    //可见区域的范围
                    int VisibleItemCount = recyclerView.computeVerticalScrollExtent();
                    //一共滑动的总距离
                    int TotalRange = recyclerView.computeVerticalScrollRange();
                    // 滑动到最底部
                    if (VisibleItemCount + recyclerView.computeVerticalScrollOffset() >= TotalRange && mDataRight.get(manager.getItemCount() - 1).getVarietieId() != position) {
                        // At the bottom when extent plus offset reaches the range, e.g. range
                        // 3000, extent 800, offset 2200; the last adapter item's category is then
                        // selected even if it is not the first visible one.
                        position = mDataRight.get(manager.getItemCount() - 1).getVarietieId();
                        mLeftRecyclerAdapter.setSelectedItemIndex(position);
                        mLeftRecyclerAdapter.notifyDataSetChanged();
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mPreLeftRecycler.getLayoutManager();
                        int myPosition = position;
                        for (int i = 0; i < mDataLeft.size(); i++) {
                            if (myPosition == mDataLeft.get(i).getVarietieId()) {
                                myPosition = i;
                            }
                        }
                        layoutManager.scrollToPositionWithOffset(myPosition, 0);
                    }
                }
            }
        });
    }

    /**
     * 左侧recycler初始化
     */
    private void initPreLeftRecycler() {
        // Tapping a category selects it by variety id and scrolls the goods list so that
        // category's first goods item sits at the top.
        if (mDataLeft != null && !mDataLeft.isEmpty()) {
            mDataLeft.clear();
        }
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mPreLeftRecycler.setLayoutManager(manager);
        if (mLeftRecyclerAdapter == null) {
            mLeftRecyclerAdapter = new LeftRecyclerAdapter(getActivity(), R.layout.item_internal_canteen_menu_left, mDataLeft, 1);
        }
        mPreLeftRecycler.setAdapter(mLeftRecyclerAdapter);
        mLeftRecyclerAdapter.setOnItemClickListener(new LeftRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Adapter position is -1 while a row is being laid out or removed, so the tap is
                // ignored outside the list bounds.
                if (holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < mDataLeft.size()) {
                    position = mDataLeft.get(holder.getAdapterPosition()).getVarietieId();
                    mLeftRecyclerAdapter.setSelectedItemIndex(position);
                    mLeftRecyclerAdapter.notifyDataSetChanged();

                    // Stops at the first goods item of the category, since goods of one category
                    // follow the first one found.
                    for (int i = 0; i < mDataRight.size(); i++) {
                        if (mDataRight.get(i).getVarietieId() == position) {
                            ((LinearLayoutManager) mPreRightRecycler.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                }
            }
        });
    }

    private void initNowRightRecycler() {
        // Mirror of initPreRightRecycler for the cook page, using mCookDataRight, mCookDataLeft
        // and cookPosition so the two pages keep independent selections.
        if (mCookDataRight != null && !mCookDataRight.isEmpty()) {
            mCookDataRight.clear();
        }
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mNowCookRightRecycler.setLayoutManager(manager);
        if (mCookRightRecyclerAdapter == null) {
            mCookRightRecyclerAdapter = new RightRecyclerAdapter(getActivity(), R.layout.item_internal_canteen_menu_right, mCookDataRight, 2);
        }
        // Same host cast and cart wiring as the pre-order list.
        mCookRightRecyclerAdapter.setParentAndCartView(((MainActivity) getActivity()).getParentView(), ((MainActivity) getActivity()).getOrderView());
        mCookRightRecyclerAdapter.setItemPressStateListener(this);
        mNowCookRightRecycler.setAdapter(mCookRightRecyclerAdapter);
        mNowCookRightRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (mCookDataRight.size() > 0) {
                    // First visible cook item's category becomes the selected left row, and the
                    // left list scrolls to its index found by the loop below.
                    if (mCookDataRight.get(firstVisibleItemPosition).getVarietieId() != cookPosition) {
                        cookPosition = mCookDataRight.get(firstVisibleItemPosition).getVarietieId();
                        mCookLeftRecyclerAdapter.setSelectedItemIndex(cookPosition);
                        mCookLeftRecyclerAdapter.notifyDataSetChanged();
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mNowCookLeftRecycler.getLayoutManager();
                        int myPosition = cookPosition;
                        for (int i = 0; i < mCookDataLeft.size(); i++) {
                            if (myPosition == mCookDataLeft.get(i).getVarietieId()) {
                                myPosition = i;
                            }
                        }
                        layoutManager.scrollToPositionWithOffset(myPosition, 0);
                    }
                    //可见区域的范围
                    int VisibleItemCount = recyclerView.computeVerticalScrollExtent();
                    //一共滑动的总距离
                    int TotalRange = recyclerView.computeVerticalScrollRange();
                    // 滑动到最底部
                    if (VisibleItemCount + recyclerView.computeVerticalScrollOffset() >= TotalRange && mCookDataRight.get(manager.getItemCount() - 1).getVarietieId() != cookPosition) {
                        // Same bottom rule as the pre-order page: extent plus offset reaching the
                        // range selects the last item's category.
                        cookPosition = mCookDataRight.get(manager.getItemCount() - 1).getVarietieId();
                        mCookLeftRecyclerAdapter.setSelectedItemIndex(cookPosition);
                        mCookLeftRecyclerAdapter.notifyDataSetChanged();
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mNowCookLeftRecycler.getLayoutManager();
                        int myPosition = cookPosition;
                        for (int i = 0; i < mCookDataLeft.size(); i++) {
                            if (myPosition == mCookDataLeft.get(i).getVarietieId()) {
                                myPosition = i;
                            }
                        }
                        layoutManager.scrollToPositionWithOffset(myPosition, 0);
                    }
                }
            }
        });
    }

    private void initNowLeftRecycler() {
        // Cook-page counterpart of initPreLeftRecycler; a tap selects by variety id and scrolls
        // the cook goods list to that category's first item.
        if (mCookDataLeft != null && !mCookDataLeft.isEmpty()) {
            mCookDataLeft.clear();
        }
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mNowCookLeftRecycler.setLayoutManager(manager);
        if (mCookLeftRecyclerAdapter == null) {
            mCookLeftRecyclerAdapter = new LeftRecyclerAdapter(getActivity(), R.layout.item_internal_canteen_menu_left, mCookDataLeft, 2);
        }
        mNowCookLeftRecycler.setAdapter(mCookLeftRecyclerAdapter);
        mCookLeftRecyclerAdapter.setOnItemClickListener(new LeftRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Rejects the -1 position a row reports while it is detached or being laid out.
                if (holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < mCookDataLeft.size()) {
                    cookPosition = mCookDataLeft.get(holder.getAdapterPosition()).getVarietieId();
                    mCookLeftRecyclerAdapter.setSelectedItemIndex(cookPosition);
                    mCookLeftRecyclerAdapter.notifyDataSetChanged();

                    for (int i = 0; i < mCookDataRight.size(); i++) {
                        if (mCookDataRight.get(i).getVarietieId() == cookPosition) {
                            ((LinearLayoutManager) mNowCookRightRecycler.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Empty-state text of the pre-order page, set by initCheckIndex according to supplyType.
     */
    TextView tv_nortip;

    @OnClick({R.id.image_spinner, R.id.text_canteen_name})
    public void canteenList() {
        // The presenter refreshes the list first; the popup itself is shown from setUpdateSpine
        // after the rows are rebuilt.
        mIPresenter.updateSpine();
    }

    /**
     * Kept so that opening the switcher again first dismisses the previous popup.
     */
    SpinnerPopup spinnerPopup;

    private void showSpinnerPopup() {
        // Shows the canteen switcher below the status bar with the arrow turned up; picking a row
        // copies that canteen's details into fields and presenter, recomputes the score and
        // reloads with isCanteenFirst true so meal type and date reset for the new canteen.
        if (spinnerPopup != null) {
            spinnerPopup.dismiss();
        }
        spinnerPopup = new SpinnerPopup();
        SpinnerPopupAdapter adapter = new SpinnerPopupAdapter(getActivity(), R.layout.item_spinner_popup, mCanteenPopupData);
        spinnerPopup.create(getActivity(), -1, -2, 0, adapter, 1, R.layout.popup_base);
        spinnerPopup.showAsDropDown(mStatusBar);
        mSpinnerImage.setImageResource(R.drawable.icon_spinner_up_black);
        spinnerPopup.setOnItemClickListener(new SpinnerPopup.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                spinnerPopup.dismiss();
                mCanteenNameText.setText(mCanteenPopupData.get(holder.getAdapterPosition()).getCanteenName());
                mSpinnerImage.setImageResource(R.drawable.icon_spinner_black);

                mCanteenId = mCanteenPopupData.get(holder.getAdapterPosition()).getCanteenId();
                mCanteenName = mCanteenPopupData.get(holder.getAdapterPosition()).getCanteenName();
                mCanteenAddress = mCanteenPopupData.get(holder.getAdapterPosition()).getCanteenAddress();
                mLogo = mCanteenPopupData.get(holder.getAdapterPosition()).getLogo();
                mSigningAuthorization = mCanteenPopupData.get(holder.getAdapterPosition()).getSigningAuthorization();
                double serviceStar = mCanteenPopupData.get(holder.getAdapterPosition()).getServiceStar();
                double environmentStar = mCanteenPopupData.get(holder.getAdapterPosition()).getEnvironmentalStar();
                // Same mean-of-two-stars score as updateView, e.g. 3.0 and 4.0 give 3.5.
                mScore = Arith.div(Arith.add(serviceStar, environmentStar), 2.0);
                mDistance = mCanteenPopupData.get(holder.getAdapterPosition()).getToCanteenDistance();
                mSign = mCanteenPopupData.get(holder.getAdapterPosition()).getSign();
                mMonthAmount = mCanteenPopupData.get(holder.getAdapterPosition()).getMonthAmount();
                supplyType = mCanteenPopupData.get(holder.getAdapterPosition()).getSupplyType();
                mIPresenter.setCanteenId(mCanteenId);
                mIPresenter.setCanteenName(mCanteenName);
                mIPresenter.setCanteenAddress(mCanteenAddress);
                isCanteenFirst = true;
                mIPresenter.internalOrExternal(from, true, isCanteenFirst, false, supplyType, mSigningAuthorization);
                // Location fields are kept for topBar, which passes them to the canteen info
                // screen in the default mode.
                positionAxis = mCanteenPopupData.get(holder.getAdapterPosition()).getPosition();
                isSameArea = mCanteenPopupData.get(holder.getAdapterPosition()).isSameArea();
                enterprisePosition = mCanteenPopupData.get(holder.getAdapterPosition()).getEnterprisePosition();
            }
        });
        spinnerPopup.setOnDismissListener(new SpinnerPopup.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whatever way the popup closes, the arrow returns to the down icon.
                mSpinnerImage.setImageResource(R.drawable.icon_spinner_black);
            }
        });
    }

    // 点击餐类型弹窗
    @Override
    public void showMealTypePopup() {
        // Placed under the status bar, shop bar and tabs by adding their measured heights, e.g. 24
        // + 120 + 88 gives a y offset of 232 px. Picking a row stores id and name and reloads with
        // isCanteenFirst false so updateView keeps the user's choice.
        final SpinnerPopup spinnerPopup = new SpinnerPopup();
        MealTypeAdapter adapter = new MealTypeAdapter(getActivity(), R.layout.item_meal_type_spinner, mMealTypePopupData);
        spinnerPopup.create(getActivity(), -2, -2, 0, adapter, 1, R.layout.popup_base);
        spinnerPopup.showAtLocation(mMealTypeText, Gravity.TOP | Gravity.RIGHT, 0, mStatusBar.getMeasuredHeight() + shopLayout.getMeasuredHeight() + tab_layout.getMeasuredHeight());
        spinnerPopup.setOnItemClickListener(new SpinnerPopup.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                spinnerPopup.dismiss();
                mMealTypeText.setText(mMealTypePopupData.get(holder.getAdapterPosition()).getMealType());
                mMealTypeId = mMealTypePopupData.get(holder.getAdapterPosition()).getMealTypeId();
                mMealType = mMealTypePopupData.get(holder.getAdapterPosition()).getMealType();      //getMealType返回的是我们选择的餐品类型
                mIPresenter.setMealTypeId(mMealTypeId);
                mIPresenter.setMealType(mMealType);
                isCanteenFirst = false;
                mIPresenter.internalOrExternal(from, false, isCanteenFirst, false, supplyType, mSigningAuthorization);
            }
        });
    }

    private void showDatePopup() {
        final SpinnerPopup spinnerPopup = new SpinnerPopup();
        // With more than two dates, the first two rows are relabelled with today and tomorrow
        // words instead of weekday names.
        if (mDates != null && mDates.size() > 2) {
            mDates.get(0).setDay("今天");
            mDates.get(1).setDay("明天");
        }
        DatePopupAdapter adapter = new DatePopupAdapter(getActivity(), R.layout.item_date_popup, mDates);
        spinnerPopup.create(getActivity(), -1, -2, 0, adapter, 0, R.layout.popup_date);
        // The current date text is handed to the popup so it can mark the selected row.
        spinnerPopup.setDateText(mDateText.getText().toString());
        spinnerPopup.showAtLocation(rl_date, Gravity.TOP, 0, mStatusBar.getMeasuredHeight() + shopLayout.getMeasuredHeight() + tab_layout.getMeasuredHeight());
        spinnerPopup.setOnItemClickListener(new SpinnerPopup.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // An unsupplied date only shows a toast and leaves the popup open and the
                // selection unchanged.
                if (mDates.get(holder.getAdapterPosition()).isSupply()) {
                    // Rows 0 and 1 are always labelled today and tomorrow in the header text,
                    // other rows use their weekday; a double tab separates label and full date.
                    if (holder.getAdapterPosition() == 0) {
                        mDateText.setText("今天" + "\t\t" + mDates.get(0).getAllDate());
                    } else if (holder.getAdapterPosition() == 1) {
                        mDateText.setText("明天" + "\t\t" + mDates.get(1).getAllDate());
                    } else {
                        mDateText.setText(mDates.get(holder.getAdapterPosition()).getDay() + "\t\t" + mDates.get(holder.getAdapterPosition()).getAllDate());
                    }
                    // The full date string becomes mDate, and the reload uses isCanteenFirst false
                    // so updateView keeps it instead of resetting to the first date.
                    mDate = mDates.get(holder.getAdapterPosition()).getAllDate();
                    mIPresenter.setDate(mDate);
                    spinnerPopup.dismiss();
                    isCanteenFirst = false;
                    mIPresenter.internalOrExternal(from, false, isCanteenFirst, false, supplyType, mSigningAuthorization);
                } else {
                    Toast.showToast("此日期暂不供餐");
                }
            }
        });
    }

    private void addAndHideFragment(FragmentTransaction transaction, Fragment fragment) {
        // Adds the new screen in R.id.container, hides this one and pushes the transaction on the
        // back stack, so Back returns here with its state intact; MainActivity is told the new
        // tag, the screen's class name.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.container, fragment, fragment.getClass().getName()).hide(this).addToBackStack(null).commit();
        ((MainActivity) getActivity()).setCurrentTabs(fragment.getClass().getName());
    }

    @OnClick(R.id.text_out_meal)
    public void outMeal() {
        // Opens the external canteen list on top of this screen.
        addAndHideFragment(getFragmentManager().beginTransaction(), ExternalCanteenListFragment.newInstance());
    }

    @OnClick(R.id.framelayout_back)
    public void backToList() {
        ((MainActivity) getActivity()).onBackPressed();
    }

    @OnClick(R.id.relativelayout_top_bar)
    public void topBar() {
        // Mode 2 passes canteenMenu 2 and the coordinates from the arguments; the default mode
        // passes the coordinates, same-area flag and enterprise position from the first canteen or
        // the switcher pick. Both pass supply type and signing value, and hindTab is called on
        // MainActivity after the transaction.
        CanteenInfoFragment canteenInfoFragment = CanteenInfoFragment.newInstance();
        Bundle args = new Bundle();
        args.putLong("canteenId", mCanteenId);
        if (from == 2) {
            args.putInt("canteenMenu", 2);
            args.putString("latLng", positionAxis);
        } else {
            args.putString("latLng", positionAxis);
            args.putBoolean("isSameArea", isSameArea);
            args.putString("enterprisePosition", enterprisePosition);
        }
        args.putInt("supplyType", supplyType);
        args.putInt("mSigningAuthorization", mSigningAuthorization);
        canteenInfoFragment.setArguments(args);
        addAndHideFragment(getFragmentManager().beginTransaction(), canteenInfoFragment);
        ((MainActivity) getActivity()).hindTab();
    }

    @Override
    public void setPresenter(InternalCanteenMenuContract.IInternalCanteenMenuPresenter presenter) {
        mIPresenter = presenter;
    }

    LinearLayout mCookNotMealTimeLinearLayout;
    private Date.CanteenTimeCategoryAParamBean cookCanteenTime; //现炒时间范围
    private String str_cool_seltime;// 现炒点菜 选中时间


    @Override
    public void setCookSelTime(Date date, boolean isClick) {
        // Uses the response's time window object directly, copying in the eat-time precision and,
        // when non-empty, the first business status's supply time, then either fills the default
        // cook time (isClick false) or opens the picker bounded by that window.
        cookCanteenTime = date.getCanteenTimeCategoryAParam();
        cookCanteenTime.setStirfryEattimePrecision(date.getStirfryEattimePrecision());
        if (date.getBusinessStatus() != null && date.getBusinessStatus().size() > 0) {
            String sss = date.getBusinessStatus().get(0).getSupplyTime();
            // An empty supply time leaves the value already in the window untouched.
            if (!TextUtils.isEmpty(sss))
                cookCanteenTime.setSupplyTime(date.getBusinessStatus().get(0).getSupplyTime());
        }
        if (!isClick) {
            updateNowCookTime(date);
        }
        if (isClick) {
            TimePickerPopup.alertTimerPicker(getActivity(), cookCanteenTime,
                    new MyTimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(java.util.Date date, View v) {
                            // The picked time is formatted once and the same string goes to the
                            // label and both cook adapters, which must be notified to redraw with
                            // it.
                            String time = DateUtils.DateForMumber(date.getTime(), DateUtils.DateStyleYMD_HMZ);
                            tv_cook_time.setText(time);
                            str_cool_seltime = time;
                            mCookRightRecyclerAdapter.setCookTime(str_cool_seltime);
                            mCookRightRecyclerAdapter.notifyDataSetChanged();
                            // 左侧recycler
                            mCookLeftRecyclerAdapter.setSelCookTime(str_cool_seltime);
                            mCookLeftRecyclerAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public void updateView(CanteenMenu data, boolean isFirst, boolean isMenuNull, int canteenType, boolean isDataType) {
        // On the first load or after a re-login, all header fields come from the first canteen and
        // the id, name, address, date and meal type go to the presenter. This needs at least one
        // canteen with one business status, and one supply category when timeName is empty.
        if (isFirst || isRelogin) {
            isRelogin = false;
            CanteenMenu.CanteenBaseInfoADTOsBean canteenBaseInfoADTOsBean = data.getCanteenBaseInfoADTOs().get(0);
            mCanteenId = canteenBaseInfoADTOsBean.getId();
            mCanteenName = canteenBaseInfoADTOsBean.getName();
            mCanteenAddress = canteenBaseInfoADTOsBean.getAddress();
            mLogo = canteenBaseInfoADTOsBean.getLogo();
            double serviceStar = canteenBaseInfoADTOsBean.getServiceStar();
            double environmentStar = canteenBaseInfoADTOsBean.getEnvironmentalStar();
            mScore = Arith.div(Arith.add(serviceStar, environmentStar), 2.0);
            mDistance = canteenBaseInfoADTOsBean.getToCanteenDistance();
            mSign = canteenBaseInfoADTOsBean.getSign();
            mMonthAmount = canteenBaseInfoADTOsBean.getMonthAmount();
            supplyType = canteenBaseInfoADTOsBean.getSupplyType();
            mSigningAuthorization = canteenBaseInfoADTOsBean.getSigningAuthorization();

            mDate = canteenBaseInfoADTOsBean.getBusinessStatus().get(0).getSupplyTime();
            mIsSupply = canteenBaseInfoADTOsBean.getBusinessStatus().get(0).isIsSupply();

            // Meal type comes from the response's timeName and category id when timeName is
            // non-empty, otherwise from the first supply category.
            if (data.getTimeName() != null && !TextUtils.isEmpty(data.getTimeName())) {
                mMealTypeId = data.getSysTimeCategoryId();
                mMealType = data.getTimeName();
            } else {
                mMealTypeId = canteenBaseInfoADTOsBean.getSupplyCategoryADTOs().get(0).getId();
                mMealType = canteenBaseInfoADTOsBean.getSupplyCategoryADTOs().get(0).getTimeName();
            }

            mIPresenter.setCanteenId(mCanteenId);
            mIPresenter.setCanteenName(mCanteenName);
            mIPresenter.setCanteenAddress(mCanteenAddress);
            mIPresenter.setDate(mDate);
            mIPresenter.setMealTypeId(mMealTypeId);
            mIPresenter.setMealType(mMealType);

        }
        // With isCanteenFirst true, meal type and date reset to the response defaults even when
        // isFirst is false, e.g. after a canteen switch; with false, the user's picked meal type
        // and date are kept.
        if (isCanteenFirst) {
            if (data.getTimeName() != null && !TextUtils.isEmpty(data.getTimeName())) {
                mMealTypeId = data.getSysTimeCategoryId();
                mMealType = data.getTimeName();
            } else {
                mMealTypeId = data.getCanteenBaseInfoADTOs().get(0).getSupplyCategoryADTOs().get(0).getId();
                mMealType = data.getCanteenBaseInfoADTOs().get(0).getSupplyCategoryADTOs().get(0).getTimeName();
            }
            mDate = data.getCanteenBaseInfoADTOs().get(0).getBusinessStatus().get(0).getSupplyTime();
        }
        // Both goods adapters get the same canteen, meal type, date and signing context, so items
        // on either page carry the current selection.
        mRightRecyclerAdapter.setCanteenId(mCanteenId);
        mRightRecyclerAdapter.setMealTypeId(mMealTypeId);
        mRightRecyclerAdapter.setDate(mDate);

        mRightRecyclerAdapter.setCanteenName(mCanteenName);
        mRightRecyclerAdapter.setCanteenAddress(mCanteenAddress);
        mRightRecyclerAdapter.setMealType(mMealType);
        mRightRecyclerAdapter.setCanteenType(canteenType);
        mRightRecyclerAdapter.setLogo(mLogo);
        mRightRecyclerAdapter.setSigningAuthorization(mSigningAuthorization);

        mCookRightRecyclerAdapter.setCanteenId(mCanteenId);
        mCookRightRecyclerAdapter.setMealTypeId(mMealTypeId);
        mCookRightRecyclerAdapter.setDate(mDate);

        mCookRightRecyclerAdapter.setCanteenName(mCanteenName);
        mCookRightRecyclerAdapter.setCanteenAddress(mCanteenAddress);
        mCookRightRecyclerAdapter.setMealType(mMealType);
        mCookRightRecyclerAdapter.setCanteenType(canteenType);
        mCookRightRecyclerAdapter.setLogo(mLogo);
        mCookRightRecyclerAdapter.setSigningAuthorization(mSigningAuthorization);

        // Lists are only rebuilt when the menu is not null; isDataType true fills the pre-order
        // page and false the cook page, so each response updates one page.
        if (isMenuNull != true) {
            updateLeftRecycler(data, isDataType);
            if (isDataType) {
                updateRightRecycler(data, isFirst, canteenType);
            } else {
                upCookdateRightRecycler(data, isFirst, canteenType);
            }

        }
        // Date and meal-type rows are rebuilt on every response, so the popups always reflect the
        // latest canteen.
        updateDatePopup(data, isFirst);
        updateMealTypePopup(data, isFirst);
        // Must run before the canteenType check: updateThree shows the switcher arrow and the
        // canteenType 2 branch hides it again.
        updateThree(data, isFirst);

        // Only the default mode has a switcher; on the first load it also remembers location data
        // for the canteen info screen.
        if (canteenType != 2) {
            updateCanteenPopup(data, isFirst);
            if (isFirst) {
                positionAxis = data.getCanteenBaseInfoADTOs().get(0).getPosition();
                isSameArea = data.getCanteenBaseInfoADTOs().get(0).isSameArea();
                enterprisePosition = data.getCanteenBaseInfoADTOs().get(0).getEnterprisePosition();
            }
        } else {
            mSpinnerImage.setVisibility(View.INVISIBLE);
        }

        ImageLoader.loadImageFromUrl(getActivity(), mLogo, mCanteenLogoImage, R.drawable.place_holder);
        mCanteenNameTopText.setText(mCanteenName);
        if ((mSign != null) && (!TextUtils.isEmpty(mSign))) {
            mTag2Text.setText(mSign);
            mTag2Text.setBackgroundResource(R.drawable.orders_white_stroke_bg);
        } else {
            mTag2Text.setText("");
            mTag2Text.setBackgroundResource(0);
        }

        // Star crop width comes from StarUtil with the x137 dimension and the score, so a higher
        // score reveals more of the star image.
        mCanteenStar.setPercent((float) StarUtil.calculateStarFullWidth(getContext(), R.dimen.x137, mScore, 1));

        mScroeText.setText(DoubleFormatter.formatOne(mScore));
        mAmountText.setText("月售" + mMonthAmount + "单");
        tv_sign_title.setVisibility(View.GONE);
        tv_sign_cook_title.setVisibility(View.GONE);
        // The signing title is hidden first and shown only when mSigningAuthorization is above 0,
        // so switching to a canteen without it clears the title.
        if (mSigningAuthorization > 0) {
            tv_sign_title.setVisibility(View.VISIBLE);
            tv_sign_title.setText("签单");
        }
        // A supplyType other than 1, 2 or 3 leaves both tags as they were.
        if (supplyType == 1) {
            tv_preorder.setVisibility(View.VISIBLE);
            tv_nowcook.setVisibility(View.GONE);
        } else if (supplyType == 2) {
            tv_preorder.setVisibility(View.GONE);
            tv_nowcook.setVisibility(View.VISIBLE);
        } else if (supplyType == 3) {
            tv_preorder.setVisibility(View.VISIBLE);
            tv_nowcook.setVisibility(View.VISIBLE);
        }
        mDistanceText.setText(DistanceUtil.convert(mDistance));
        mCanteenAddressText.setText(mCanteenAddress);
        // Decides menu versus empty panel for the page this response filled.
        hiddenRecycle(isDataType);
    }

    //判断预点餐和现炒菜单 是显示内容区域 还是数据为空的区域
    private void hiddenRecycle(boolean isDataType) {
        // Checks only the page named by isDataType, then supplyType overrides: 1 always blanks the
        // cook page and 2 always blanks the pre-order page even if goods arrived; 3 and other
        // values keep the result of the list check.
        if (isDataType) {
            if (mDataRight.size() > 0) {
                mMenuLinearLayout.setVisibility(View.VISIBLE);
                mNotMealTimeLinearLayout.setVisibility(View.GONE);
            } else {
                mMenuLinearLayout.setVisibility(View.GONE);
                mNotMealTimeLinearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mCookDataRight.size() > 0) {
                mCookMenuLinearLayout.setVisibility(View.VISIBLE);
                mCookNotMealTimeLinearLayout.setVisibility(View.GONE);
            } else {
                mCookMenuLinearLayout.setVisibility(View.GONE);
                mCookNotMealTimeLinearLayout.setVisibility(View.VISIBLE);
            }
        }
        if (supplyType == 1) {
            mCookMenuLinearLayout.setVisibility(View.GONE);
            mCookNotMealTimeLinearLayout.setVisibility(View.VISIBLE);
        } else if (supplyType == 2) {
            mMenuLinearLayout.setVisibility(View.GONE);
            mNotMealTimeLinearLayout.setVisibility(View.VISIBLE);
        }


    }

    private void updateDatePopup(CanteenMenu data, boolean isFirst) {
        // Rebuilds mDates from the first canteen's business statuses; each entry keeps the supply
        // time from its sixth character on as the short date, so a yyyy-MM-dd value shows MM-dd,
        // plus weekday, supply flag and full string. Without canteens the old list stays.
        if (data.getCanteenBaseInfoADTOs() != null && data.getCanteenBaseInfoADTOs().size() > 0) {
            if (mDates != null && !mDates.isEmpty()) {
                mDates.clear();
            }

            for (int i = 0; i < data.getCanteenBaseInfoADTOs().get(0).getBusinessStatus().size(); i++) {
                CanteenMenu.CanteenBaseInfoADTOsBean.BusinessStatusBean businessStatusBean = data.getCanteenBaseInfoADTOs().get(0).getBusinessStatus().get(i);
                DateMo dateMo = new DateMo();
                String date = businessStatusBean.getSupplyTime();
                dateMo.setDate(date.substring(5));
                dateMo.setDay(DateFormatter.getWeekFromDate(date));
                dateMo.setSupply(businessStatusBean.isIsSupply());
                dateMo.setAllDate(date);
                mDates.add(dateMo);
            }
        }
    }

    private void updateMealTypePopup(CanteenMenu data, boolean isFirst) {
        // Rebuilds the meal-type rows from the first canteen's supply categories, in their order;
        // when there are no categories, the previous rows stay.
        if (data.getCanteenBaseInfoADTOs() != null && data.getCanteenBaseInfoADTOs().size() > 0) {
            if (data.getCanteenBaseInfoADTOs().get(0).getSupplyCategoryADTOs() != null) {
                if (mMealTypePopupData != null && !mMealTypePopupData.isEmpty()) {
                    mMealTypePopupData.clear();
                }

                for (int k = 0; k < data.getCanteenBaseInfoADTOs().get(0).getSupplyCategoryADTOs().size(); k++) {
                    CanteenMenu.CanteenBaseInfoADTOsBean.SupplyCategoryADTOsBean supplyCategoryADTOsBean = data.getCanteenBaseInfoADTOs().get(0).getSupplyCategoryADTOs().get(k);
                    MealTypePopupMo mealTypePopupMo = new MealTypePopupMo();
                    mealTypePopupMo.setMealType(supplyCategoryADTOsBean.getTimeName());
                    mealTypePopupMo.setMealTypeId(supplyCategoryADTOsBean.getId());
                    mMealTypePopupData.add(mealTypePopupMo);
                }
            }
        }
    }

    private void updateCanteenPopup(CanteenMenu data, boolean isFirst) {
        // Clears first, then adds one row per canteen in the response with everything the switcher
        // copies back on selection: stars, address, distance, logo, sales, sign, supply type and
        // location data.
        if (mCanteenPopupData != null && !mCanteenPopupData.isEmpty()) {
            mCanteenPopupData.clear();
        }
        if (data.getCanteenBaseInfoADTOs() != null && data.getCanteenBaseInfoADTOs().size() > 0) {
            for (int i = 0; i < data.getCanteenBaseInfoADTOs().size(); i++) {
                CanteenMenu.CanteenBaseInfoADTOsBean canteenBaseInfoADTOsBean = data.getCanteenBaseInfoADTOs().get(i);
                CanteenPopupMo spinnerPopupMo = new CanteenPopupMo();
                spinnerPopupMo.setCanteenId(canteenBaseInfoADTOsBean.getId());
                spinnerPopupMo.setCanteenName(canteenBaseInfoADTOsBean.getName());
                spinnerPopupMo.setEnvironmentalStar(canteenBaseInfoADTOsBean.getEnvironmentalStar());
                spinnerPopupMo.setServiceStar(canteenBaseInfoADTOsBean.getServiceStar());
                spinnerPopupMo.setCanteenAddress(canteenBaseInfoADTOsBean.getAddress());
                spinnerPopupMo.setSameArea(canteenBaseInfoADTOsBean.isSameArea());
                spinnerPopupMo.setPosition(canteenBaseInfoADTOsBean.getPosition());
                spinnerPopupMo.setEnterprisePosition(canteenBaseInfoADTOsBean.getEnterprisePosition());
                spinnerPopupMo.setToCanteenDistance(canteenBaseInfoADTOsBean.getToCanteenDistance());
                spinnerPopupMo.setLogo(canteenBaseInfoADTOsBean.getLogo());
                spinnerPopupMo.setMonthAmount(canteenBaseInfoADTOsBean.getMonthAmount());
                spinnerPopupMo.setSign(canteenBaseInfoADTOsBean.getSign());
                spinnerPopupMo.setSupplyType(canteenBaseInfoADTOsBean.getSupplyType());
                spinnerPopupMo.setSigningAuthorization(canteenBaseInfoADTOsBean.getSigningAuthorization());
                mCanteenPopupData.add(spinnerPopupMo);
            }
        }
        // Refreshes the empty-state text, since supplyType may have changed with the response.
        initCheckIndex();
    }

    /**
     * Pager page seen by the last initCheckIndex; hideLoading compares it with showIndex.
     */
    private int pageIndex = 0;
    /**
     * Page index set by the presenter through setShowIndex.
     */
    private int showIndex = 0;

    public void initCheckIndex() {
        //获取ViewPager当前所在的位置
        pageIndex = vp_canteen.getCurrentItem();
        //根据当前页面设置无菜品时的提示文字
        if (pageIndex == 0) {
            if (supplyType == 1 || supplyType == 3) {
                tv_nortip.setText("该餐点预订时间已经截止\n或暂无供应菜品,请重新选择用餐时间");
            } else {
                tv_nortip.setText("本食堂暂时不做预点生意");
            }

        } else {
            if (supplyType == 2 || supplyType == 3) {
                tv_nortip3.setText("暂无供应菜品");
            } else {
                tv_nortip3.setText("本食堂暂时不做现炒生意");
            }
        }
    }

    private void updateThree(CanteenMenu data, boolean isFirst) {
        // For reset loads, the date falls back to the first entry labelled today; this needs
        // mDates non-empty, which updateDatePopup fills when the first canteen has business
        // statuses.
        if (isCanteenFirst) {
            mDate = mDates.get(0).getAllDate();
            mDateText.setText("今天" + "\t\t" + mDates.get(0).getAllDate());
        }
        mCanteenNameText.setText(mCanteenName);
        mMealTypeText.setText(mMealType);
        mSpinnerImage.setVisibility(View.VISIBLE);
        mCanteenNameText.setVisibility(View.VISIBLE);
    }

    private void updateRightRecycler(CanteenMenu data, boolean isFirst, int canteenType) {
        // Replaces the contents in place so the adapter, which shares the list, sees the new
        // goods.
        if (mDataRight != null && !mDataRight.isEmpty()) {
            mDataRight.clear();
        }

        if (data.getGoodsInfoADTOs() != null) {
            mDataRight.addAll(data.getGoodsInfoADTOs());
        }
        mRightRecyclerAdapter.notifyDataSetChanged();
    }

    private void upCookdateRightRecycler(CanteenMenu data, boolean isFirst, int canteenType) {
        // Cook goods are replaced in place for the shared adapter; a null cook list leaves the
        // page empty.
        if (mCookDataRight != null) {
            mCookDataRight.clear();
        }
        if (data.getCookGoodsInfoADTOs() != null) {
            mCookDataRight.addAll(data.getCookGoodsInfoADTOs());
        }
        mCookRightRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化现在日期时间
     *
     * @param date
     */
    private void updateNowCookTime(Date date) {
        // Default cook time. Supply day is today: if the current hour is at or past the eat end
        // hour, or within two hours of it, the end time is used, otherwise now plus two hours.
        // Example: end hour 13, now 10 gives 12 < 13, so now plus two hours; now 11 gives 13 ≥ 13,
        // so the end time.
        Date.CanteenTimeCategoryAParamBean timeBean = date.getCanteenTimeCategoryAParam();
        String startTime = date.getBusinessStatus().get(0).getSupplyTime();
        long long_nowTime = DateUtils.getNowTime(DateUtils.DateStyleYMD);
        long long_startTime = DateUtils.getLongDate(startTime, DateUtils.DateStyleYMD);
        int int_nowHour = DateUtils.hour();
        int int_eatEndTime = timeBean.getEatEndtimeHour();


        if (long_nowTime == long_startTime) {//供餐日期为今天
            if (int_nowHour >= int_eatEndTime) { //已过用餐结束时间，取结束时间
                tv_cook_time.setText(DateUtils.DateForMumber(long_nowTime, DateUtils.DateStyleYMD) + " " + timeBean.getEatEndtime());
            } else if (int_nowHour + 2 >= int_eatEndTime) {//距用餐结束不足两小时，取结束时间
                tv_cook_time.setText(DateUtils.DateForMumber(long_nowTime, DateUtils.DateStyleYMD) + " " + timeBean.getEatEndtime());
            } else {//否则取当前时间两小时后
                // Two hours in milliseconds, 2 × 60 × 60 × 1000 = 7 200 000, added to the current
                // time.
                tv_cook_time.setText(DateUtils.DateForMumber(DateUtils.getNowTime(DateUtils.DateStyleYMD_HZZ) + (1000 * 60 * 60 * 2), DateUtils.DateStyleYMD_HZZ));
            }
        } else {
            // Another supply day uses the end time if the current hour is already past the end
            // hour, otherwise that day at the current time of day.
            if (int_nowHour >= int_eatEndTime) {
                tv_cook_time.setText(DateUtils.DateForMumber(long_startTime, DateUtils.DateStyleYMD) + " " + timeBean.getEatEndtime());
            } else {
                long nowHurTime = DateUtils.getNowTime(DateUtils.DateStyleYMD_HZZ);
                String str_nowHurTime = DateUtils.DateForMumber(nowHurTime, DateUtils.DateStyleHZZ);
                tv_cook_time.setText(DateUtils.DateForMumber(long_startTime, DateUtils.DateStyleYMD) + " " + str_nowHurTime);
            }
        }

        // The label is read back so both cook adapters get exactly the string the user sees.
        str_cool_seltime = tv_cook_time.getText().toString();
        mCookRightRecyclerAdapter.setCookTime(str_cool_seltime);
        mCookLeftRecyclerAdapter.setSelCookTime(str_cool_seltime);
    }

    /**
     * 更新菜单部分的左侧菜品分类
     *
     * @param data
     * @param isDataType true代表预点餐 false代表热炒
     */
    private void updateLeftRecycler(CanteenMenu data, boolean isDataType) {
        // Categories come from the goods list: one entry per distinct variety id in order of first
        // appearance, e.g. ids 3, 3, 5, 3, 8 give 3, 5, 8. The first category is selected and
        // stored in position or cookPosition so scroll sync starts in step.
        if (isDataType) {
            if (mDataLeft != null && !mDataLeft.isEmpty()) {
                mDataLeft.clear();
            }
            List<Integer> ids = new ArrayList<>();
            if (data.getGoodsInfoADTOs() != null) {
                for (int i = 0; i < data.getGoodsInfoADTOs().size(); i++) {
                    // The first goods item always opens a category; later items add one only when
                    // their id has not been seen.
                    if (i == 0) {
                        CanteenMenuLeft canteenMenuLeft = new CanteenMenuLeft();
                        canteenMenuLeft.setVarietieName(data.getGoodsInfoADTOs().get(i).getVarietieName());
                        canteenMenuLeft.setVarietieId(data.getGoodsInfoADTOs().get(i).getVarietieId());
                        mDataLeft.add(canteenMenuLeft);
                        ids.add(data.getGoodsInfoADTOs().get(i).getVarietieId());
                    } else if (i > 0 && (!ids.contains(data.getGoodsInfoADTOs().get(i).getVarietieId()))) {
                        CanteenMenuLeft canteenMenuLeft = new CanteenMenuLeft();
                        canteenMenuLeft.setVarietieName(data.getGoodsInfoADTOs().get(i).getVarietieName());
                        canteenMenuLeft.setVarietieId(data.getGoodsInfoADTOs().get(i).getVarietieId());
                        mDataLeft.add(canteenMenuLeft);
                        ids.add(data.getGoodsInfoADTOs().get(i).getVarietieId());
                    }
                }
            }
            // An empty goods list leaves the previous selection and adapter context untouched.
            if (ids.size() > 0) {
                mLeftRecyclerAdapter.setCanteenId(mCanteenId);
                mLeftRecyclerAdapter.setMealTypeId(mMealTypeId);
                mLeftRecyclerAdapter.setDate(mDate);
                mLeftRecyclerAdapter.setSelectedItemIndex(ids.get(0));
                position = mDataLeft.get(0).getVarietieId();
                mLeftRecyclerAdapter.notifyDataSetChanged();
            }
        } else {
            if (mCookDataLeft != null) {
                mCookDataLeft.clear();
            }
            List<Integer> iCookds = new ArrayList<>();
            if (data.getCookGoodsInfoADTOs() != null) {
                for (int i = 0; i < data.getCookGoodsInfoADTOs().size(); i++) {
                    if (i == 0) {
                        CanteenMenuLeft canteenMenuLeft = new CanteenMenuLeft();
                        canteenMenuLeft.setVarietieName(data.getCookGoodsInfoADTOs().get(i).getVarietieName());
                        canteenMenuLeft.setVarietieId(data.getCookGoodsInfoADTOs().get(i).getVarietieId());
                        mCookDataLeft.add(canteenMenuLeft);
                        iCookds.add(data.getCookGoodsInfoADTOs().get(i).getVarietieId());
                    } else if (i > 0 && (!iCookds.contains(data.getCookGoodsInfoADTOs().get(i).getVarietieId()))) {
                        CanteenMenuLeft canteenMenuLeft = new CanteenMenuLeft();
                        canteenMenuLeft.setVarietieName(data.getCookGoodsInfoADTOs().get(i).getVarietieName());
                        canteenMenuLeft.setVarietieId(data.getCookGoodsInfoADTOs().get(i).getVarietieId());
                        mCookDataLeft.add(canteenMenuLeft);
                        iCookds.add(data.getCookGoodsInfoADTOs().get(i).getVarietieId());
                    }
                }
            }
            // Same setup for the cook page, with cookPosition taking the first category.
            if (iCookds.size() > 0) {
                mCookLeftRecyclerAdapter.setCanteenId(mCanteenId);
                mCookLeftRecyclerAdapter.setMealTypeId(mMealTypeId);
                mCookLeftRecyclerAdapter.setDate(mDate);
                mCookLeftRecyclerAdapter.setSelectedItemIndex(iCookds.get(0));
                cookPosition = mCookDataLeft.get(0).getVarietieId();
                mCookLeftRecyclerAdapter.setSelectedItemIndex(cookPosition);
                mCookLeftRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setShowIndex(int index) {
        // Page index the presenter reports; with supplyType 3, hideLoading only applies code 301
        // when this matches the current page.
        showIndex = index;
    }

    @Override
    public void showPackageView(String packageIcon) {
        // Shows the RedPackagePopup2 with the given icon, anchored on the meal-type row.
        RedPackagePopup2 popup = new RedPackagePopup2();
        popup.showPop(getActivity(), mealTypeParent, packageIcon);
    }

    @Override
    public void hideLoading(int code) {
        // Swaps panels by status code. 301 shows the menu; 300 shows the network panel with
        // reload; 302 shows the not-normal panel whose text opens the external list; 200 shows the
        // canteen with its empty panel; 303 the full loader; 304 the canteen with the small
        // loader; 202 the no-canteen panel. Other codes change nothing.
        if (code == 301) {
            // For supplyType 3 the switch only happens when the current page equals showIndex; for
            // any other supplyType it always happens.
            if (supplyType != 3 || pageIndex == showIndex) {
                mCanteenLinearLayout.setVisibility(View.VISIBLE);
                mNotNormalLinearLayout.setVisibility(View.INVISIBLE);
                hideLoading();
                hideSmallLoading();
                mNetworkUnavailableLinearLayout.setVisibility(View.INVISIBLE);
                mMenuLinearLayout.setVisibility(View.VISIBLE);
                mNotMealTimeLinearLayout.setVisibility(View.INVISIBLE);
                mNoCanteenLinearLayout.setVisibility(View.INVISIBLE);

            }
        } else if (code == 300) {
            // The message depends on isNetWorkError, which the presenter sets and which starts as
            // true.
            if (isNetWorkError) {
                mNetWorkText.setText("未能连接到网络");
            } else {
                mNetWorkText.setText("数据异常");
            }
            mCanteenLinearLayout.setVisibility(View.INVISIBLE);
            mNotNormalLinearLayout.setVisibility(View.INVISIBLE);
            hideLoading();
            hideSmallLoading();
            mNetworkUnavailableLinearLayout.setVisibility(View.VISIBLE);
            mNotMealTimeLinearLayout.setVisibility(View.INVISIBLE);
            mNoCanteenLinearLayout.setVisibility(View.INVISIBLE);
            // After a re-login the switcher name and arrow stay hidden until a response arrives.
            if (isRelogin) {
                mCanteenNameText.setVisibility(View.INVISIBLE);
                mSpinnerImage.setVisibility(View.INVISIBLE);
            }
            // Reload repeats the load for the current mode with isCanteenFirst true, so meal type
            // and date reset to the response defaults.
            mReloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (from == 2) {
                        isCanteenFirst = true;
                        mIPresenter.internalOrExternal(2, false, isCanteenFirst, false, supplyType, mSigningAuthorization);
                    } else {
                        isCanteenFirst = true;
                        mIPresenter.internalOrExternal(1, false, isCanteenFirst, false, supplyType, mSigningAuthorization);
                    }
                }
            });
        } else if (code == 302) {  //状态 是否是营业中
            mCanteenLinearLayout.setVisibility(View.INVISIBLE);
            mNotNormalLinearLayout.setVisibility(View.VISIBLE);
            hideLoading();
            hideSmallLoading();
            mNetworkUnavailableLinearLayout.setVisibility(View.INVISIBLE);
            mMenuLinearLayout.setVisibility(View.INVISIBLE);
            mNotMealTimeLinearLayout.setVisibility(View.INVISIBLE);
            mNoCanteenLinearLayout.setVisibility(View.INVISIBLE);
            // From the not-normal panel the user can move to the external canteen list.
            mNotNormalText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAndHideFragment(getFragmentManager().beginTransaction(), ExternalCanteenListFragment.newInstance());
                }
            });
        } else if (code == 200) {
            mCanteenLinearLayout.setVisibility(View.VISIBLE);
            mNotNormalLinearLayout.setVisibility(View.INVISIBLE);
            hideLoading();
            hideSmallLoading();
            mNetworkUnavailableLinearLayout.setVisibility(View.INVISIBLE);
            mMenuLinearLayout.setVisibility(View.INVISIBLE);
            mNotMealTimeLinearLayout.setVisibility(View.VISIBLE);
            mNoCanteenLinearLayout.setVisibility(View.INVISIBLE);
        } else if (code == 303) {
            mCanteenLinearLayout.setVisibility(View.INVISIBLE);
            mNotNormalLinearLayout.setVisibility(View.INVISIBLE);
            showLoading();
            hideSmallLoading();
            mNetworkUnavailableLinearLayout.setVisibility(View.INVISIBLE);
            mMenuLinearLayout.setVisibility(View.INVISIBLE);
            mNotMealTimeLinearLayout.setVisibility(View.INVISIBLE);
            mNoCanteenLinearLayout.setVisibility(View.INVISIBLE);
        } else if (code == 304) {
            mCanteenLinearLayout.setVisibility(View.VISIBLE);
            mNotNormalLinearLayout.setVisibility(View.INVISIBLE);
            hideLoading();
            showSmallLoading();
            mNetworkUnavailableLinearLayout.setVisibility(View.INVISIBLE);
            mMenuLinearLayout.setVisibility(View.INVISIBLE);
            mNotMealTimeLinearLayout.setVisibility(View.INVISIBLE);
            mNoCanteenLinearLayout.setVisibility(View.INVISIBLE);
        } else if (code == 202) {
            mCanteenLinearLayout.setVisibility(View.INVISIBLE);
            mNotNormalLinearLayout.setVisibility(View.INVISIBLE);
            hideLoading();
            hideSmallLoading();
            mNetworkUnavailableLinearLayout.setVisibility(View.INVISIBLE);
            mMenuLinearLayout.setVisibility(View.INVISIBLE);
            mNotMealTimeLinearLayout.setVisibility(View.INVISIBLE);
            mNoCanteenLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMenuAndNote() {
        // Hides the canteen header and not-normal panel; used at startup before any hideLoading
        // code decides what to show.
        mCanteenLinearLayout.setVisibility(View.INVISIBLE);
        mNotNormalLinearLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSmallLoading() {
        // Loader of the pre-order page; starting the animation requires the background to be an
        // AnimationDrawable.
        mLoadingImage.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImage.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideSmallLoading() {
        mLoadingImage.setVisibility(View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImage.getBackground();
        animationDrawable.stop();
    }

    @Override
    public void showLoading() {
        // Full-screen loader, shown by code 303 and hidden by every other code.
        mLoadingIv.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideLoading() {
        mLoadingIv.setVisibility(View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getBackground();
        animationDrawable.stop();
    }

    @Override
    public void showLoading(int code) {

    }

    /**
     * 刷新按钮显示
     */
    @Override
    public void showReloadBtn() {
        mReloadBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemPress(int position, int state) {
        // Opens goods detail with canteen, meal type and date context; state 2 reads the goods
        // from the cook list and adds the adapter's cook time, any other state reads the pre-order
        // list. position indexes that list, and state is passed on as supplyType.
        GoodsDetailFragment fragment = GoodsDetailFragment.newInstance();
        Bundle args = new Bundle();
        args.putLong("canteenId", mCanteenId);
        args.putString("canteenName", mCanteenName);
        args.putInt("canteenType", mCanteenType);
        args.putString("canteenAddress", mCanteenAddress);
        args.putInt("mealTypeId", mMealTypeId);
        args.putString("mealType", mMealType);
        args.putString("date", mDate);
        if (state == 2) {
            args.putLong("goodsId", mCookDataRight.get(position).getId());
            args.putInt("varietieId", mCookDataRight.get(position).getVarietieId());
            args.putString("goodsLogo", mCookDataRight.get(position).getLogo());

            if (mCookRightRecyclerAdapter != null) {
                args.putSerializable("cookTime", mCookRightRecyclerAdapter.getCookTime());
            }
        } else {
            args.putLong("goodsId", mDataRight.get(position).getId());
            args.putInt("varietieId", mDataRight.get(position).getVarietieId());
            args.putString("goodsLogo", mDataRight.get(position).getLogo());
        }
        args.putString("canteenLogo", mLogo);
        args.putInt("supplyType", state);
        args.putInt("mSigningAuthorization", mSigningAuthorization);
        fragment.setArguments(args);
        addAndHideFragment(getFragmentManager().beginTransaction(), fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // fragment is hidden behind a screen added by addAndHideFragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pending requests are dropped when the fragment is destroyed, so a stop does not cut the
        // menu load short.
        mIPresenter.cancelRequests();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        // The full loader may still be animating, so it is stopped when the view exists and has a
        // background.
        if (mLoadingIv != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getBackground();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void leftAmount(CanteenMenuLeft canteenMenuLeft) {
        // The payload is ignored; both category lists are redrawn whenever a CanteenMenuLeft is
        // posted.
        mLeftRecyclerAdapter.notifyDataSetChanged();
        mCookLeftRecyclerAdapter.notifyDataSetChanged();
    }

    private boolean isRelogin;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLogin(Login login) {
        // Resets the top bar when the stored user's authentication status is not 1, then reloads
        // in the default mode with isRelogin set, so the next updateView takes the canteen details
        // from the response again.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo.getAuthenticationStatus() != 1) {
            mOutMealText.setVisibility(View.VISIBLE);
            mBackLayout.setVisibility(View.GONE);
            mSpinnerImage.setVisibility(View.INVISIBLE);
            mCanteenNameText.setVisibility(View.INVISIBLE);
        }
        isCanteenFirst = true;
        isRelogin = true;
        mIPresenter.internalOrExternal(1, false, isCanteenFirst, isRelogin, supplyType, mSigningAuthorization);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void certification(UserInfoMo userInfoMo) {
        // Stores the new user info first, then resets the top bar when not authenticated and
        // reloads in the default mode with defaults for meal type and date.
        SharedInfo.getInstance().setValue(UserInfoMo.class, userInfoMo);
        if (userInfoMo.getAuthenticationStatus() != 1) {
            mOutMealText.setVisibility(View.VISIBLE);
            mBackLayout.setVisibility(View.GONE);
            mSpinnerImage.setVisibility(View.INVISIBLE);
            mCanteenNameText.setVisibility(View.INVISIBLE);
        }
        isCanteenFirst = true;
        mIPresenter.internalOrExternal(1, false, isCanteenFirst, false, supplyType, mSigningAuthorization);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void menu(CanteenMenuList canteenMenuList) {
        // Redraws both goods lists when a CanteenMenuList is posted; the payload itself is not
        // read.
        mRightRecyclerAdapter.notifyDataSetChanged();
        mCookRightRecyclerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void menu(ShopCommentParams shopCommentParams) {
        // Passes true to the presenter without touching the isCanteenFirst field, so updateView
        // still follows the field's current value.
        mIPresenter.internalOrExternal(1, false, true, false, supplyType, mSigningAuthorization);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown again, user info is refreshed with false if not authenticated, isOnRestart is
        // cleared, and when MainActivity's selected tab is 1 it is refreshed again with true;
        // hiding sets isOnRestart.
        if (!hidden) {
            UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
            if (userInfoMo.getAuthenticationStatus() != 1) {
                mIPresenter.getUserInfo(false);
            }
            Constants.isOnRestart = false;
            int index = ((MainActivity) getActivity()).getSelTab();
            if (index == 1) {
                mIPresenter.getUserInfo(true);
            }
        } else {
            Constants.isOnRestart = true;
        }
    }

    @Override
    public void internalOrExternalCertification() {
        // Re-runs the argument handling and load after the presenter reports a certification
        // change.
        internalOrExternal();
    }

    @Override
    public void setUpdateSpine(CanteenMenu canteenMenu) {
        // Rebuilds the switcher rows from the presenter's fresh list before showing the popup.
        updateCanteenPopup(canteenMenu, false);
        showSpinnerPopup();
    }

    @Override
    public void locationPermission() {
        // Asks for coarse and fine location; granting starts a location request, denying opens the
        // settings screen through JurisdictionSetUtil, and onResume checks its counter when the
        // user comes back.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        performRequestPermissions("筷子说需要您的定位权限!", permissions, 0,
                new PermissionsResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        Log.i("ysh", "定位权限开启");
                        BDLocate();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Log.i("ysh", "定位权限未开启");
                        JurisdictionSetUtil.startJuSetIntent(getActivity());
                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isSetJuset counts resumes: 1 locates now and drops to 0, while 2 only drops to 1 so the
        // following resume locates.
        if (JurisdictionSetUtil.isSetJuset == 1) {
            JurisdictionSetUtil.isSetJuset--;
            BDLocate();
        }
        if (JurisdictionSetUtil.isSetJuset == 2) {
            JurisdictionSetUtil.isSetJuset--;
        }
    }

    private void BDLocate() {
        // Creates a new client each call, registers the listener, applies the options and starts;
        // the options must be set before start.
        mLocationClient = new LocationClient(getActivity());
        MyLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mLocationClient.start();
    }

    private void initLocation() {
        // With a scan span of 0 only one result arrives, and MyLocationListener stops the client
        // after it.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");  //可选，设置返回经纬度坐标类型，默认gcj02gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(0); //可选，设置发起定位请求的间隔，int类型，单位ms
        // 如果设置为0，则代表单次定位，即仅定位一次，默认为0
        // 如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true); //可选，设置是否需要地址信息
        option.setOpenGps(true); //可选，设置是否使用gps
        option.setLocationNotify(true); //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); //可选，设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true); //可选，设置是否需要周边POI信息
        option.setIgnoreKillProcess(true); //可选，设置是否在stop的时候不杀死定位服务进程
        option.SetIgnoreCacheException(false); //可选，设置是否收集Crash信息，false为收集
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        mLocationClient.setLocOption(option);
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Coordinates go into static fields, the client is stopped, and the reload is posted
            // to handler, which runs it on the looper of the thread that built the fragment.
            saveLatLng(bdLocation);
            mLocationClient.stop();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    internalOrExternal();
                }
            };
            handler.post(runnable);
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    }

    private void saveLatLng(BDLocation location) {
        // Stored statically on SampleTinkerApplicationLike so other code can read the last
        // position.
        SampleTinkerApplicationLike.lat = location.getLatitude();
        SampleTinkerApplicationLike.lng = location.getLongitude();
    }

    private LocationClient mLocationClient;
    /**
     * Runs the reload after a location result; mHandler is used separately for the popup polling
     * runnables.
     */
    Handler handler = new Handler();
    /**
     * Location data forwarded to canteen info: positionAxis as latLng, enterprisePosition only in
     * the default mode.
     */
    private String positionAxis, enterprisePosition;
    private boolean isSameArea = true;

    @Override
    public void setIsNetWorkError(boolean isNetWorkError) {
        // Chooses the message shown for code 300.
        this.isNetWorkError = isNetWorkError;
    }

    /**
     * Drives the 5 ms polling in showGuide and showCertificationPopup.
     */
    private Handler mHandler = new Handler();

    /**
     * True for loads that should reset meal type and date to the response defaults (start, canteen
     * switch, reload, login); false after the user picks a meal type or date.
     */
    private boolean isCanteenFirst = true;

    private boolean isNetWorkError = true;

}
