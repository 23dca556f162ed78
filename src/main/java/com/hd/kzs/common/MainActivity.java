/*
 * Hosts the app's bottom tabs (menu, cart, order list, mine) as fragments in one container,
 * switching between them through addOrShowFragment while initTab keeps the tab icons in step. The
 * launch intent in createView and later intents in onNewIntent choose the starting tab, or push a
 * canteen or goods detail page on the back stack. mCurrentFragment, mCurrentTabs and mFlag are
 * shared state that onBackPressed reads to decide what back does. The order-list tab first asks
 * the server whether food can be taken, and may open CurrentOrderActivity instead. EventBus posts
 * update the cart total label, switch tabs, load a patch or play an add-to-cart animation, and a
 * ViewPager overlay zooms images in from a given rectangle.
 */
package com.hd.kzs.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.check.shoppingcart.view.ShoppingCartFragment;
import com.hd.kzs.common.model.CanTakeFoodMo;
import com.hd.kzs.common.model.CanTakeFoodParams;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.mine.view.MineFragment;
import com.hd.kzs.order.aroundcanteenlist.view.ExternalCanteenListFragment;
import com.hd.kzs.order.canteeninfo.view.CanteenInfoFragment;
import com.hd.kzs.order.goodsdetail.view.GoodsDetailFragment;
import com.hd.kzs.order.internalcanteenmenu.view.InternalCanteenMenuFragment;
import com.hd.kzs.orders.allorderlist.view.OrdersFragment;
import com.hd.kzs.orders.hasordernow.view.CurrentOrderActivity;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.AnimationUtils;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.download.AppInnerDownLoder;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SPUtil;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.tinkerutil.TinkerUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_amount)
    TextView mTotalMoneyText;
    @BindView(R.id.vp_pager)
    ViewPager mPager;
    @BindView(R.id.fly_layout)
    FrameLayout mPhotoFrameLayout;
    @BindView(R.id.iv_qrcode_status)
    ImageView mIvQrcodeStatus;
    @BindView(R.id.view_bg)
    View viewBg;

    @BindView(R.id.image_tab_order)
    ImageView mTabOrderImage;
    @BindView(R.id.image_tab_check)
    ImageView mTabCheckImage;
    @BindView(R.id.image_tab_orders)
    ImageView mTabOrdersImage;
    @BindView(R.id.image_tab_mine)
    ImageView mTabMineImage;
    @BindView(R.id.linearlayout_bottom_tab)
    LinearLayout linearlayout_bottom_tab;

    private ZoomImagePagerAdapter zoomImagePagerAdapter;
    /**
     * The fragment now shown in the container. addOrShowFragment hides it on the next switch, and
     * compares it with the four tab fields below to tell a tab page from a detail page.
     */
    public  Fragment mCurrentFragment;
    public  Fragment mInternalCanteenMenuFragment;
    public  Fragment mShoppingCartFragment;
    public  Fragment mOrdersFragment;
    public  Fragment mMintFragment;
    /**
     * Class-name tags appended by setCurrentTabs as pages are stacked. onBackPressed reads the
     * last entry to pick the tab to select, and addOrShowFragment empties the list whenever it
     * clears the back stack.
     */
    private List<String> mCurrentTabs = new ArrayList<String>();
    /**
     * Last index passed to initTab, returned by getSelTab; starts on the menu tab.
     */
    private int selIndex = 1;
    /**
     * Written only through setCurrentTab; onBackPressed walks the tag stack only when this is 2 or
     * 3.
     */
    private int mCurrentTab;
    private boolean hasOrderNow = true;
    /**
     * String flag of the latest intent from onNewIntent. "goodsdetail" or "shopdetail" makes the
     * next back press jump to the order list, after which it is reset to "".
     */
    private String mFlag = "";

    /**
     * globalOffset and finalBounds are overwritten by getGlobalVisibleRect on every showPhotoView
     * call, so the in-place offsets in showPhotoAnimator never accumulate.
     */
    private Point globalOffset = new Point();
    private Rect finalBounds = new Rect();
    private AnimatorSet animator;
    private List<ImageView> imgs = new ArrayList<>();
    /**
     * Selects which image list the pager shows: 1 imgs, 2 businessImgs, 3 healthImgs; any other
     * value gives zero pages.
     */
    private int showType = 1;
    private List<ImageView> businessImgs = new ArrayList<>();
    private List<ImageView> healthImgs = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void createView() {
        Intent intent = getIntent();
        if (intent != null) {
            String flag = intent.getStringExtra("flag");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Because && binds tighter than ||, the token extra alone selects the Mine tab even
            // when the string flag is absent or different.
            if (flag != null && flag.equals("certificate") || intent.getIntExtra("token", 0) == Constants.TOKEN) {
                if (mMintFragment == null) {
                    mMintFragment = MineFragment.newInstance();
                }
                // The isAdded check keeps the same fragment from being added twice;
                // mCurrentFragment is only recorded when this call adds it.
                if (!mMintFragment.isAdded()) {// 未添加
                    // 提交事务
                    transaction.add(R.id.container, mMintFragment, mMintFragment.getClass().getName())
                            .commit();
                    mCurrentFragment = mMintFragment;// 记录当前Fragment
                }
                initTab(4);
            } else if (flag != null && flag.equals("go")) {
                UserInfoMo userInfoMo=SharedInfo.getInstance().getValue(UserInfoMo.class);
                if(userInfoMo!=null&&userInfoMo.getAuthenticationStatus()==1){//已认证
                    // The preference defaults to true when never stored, so the QR hint shows for
                    // a verified user until some code stores false.
                    boolean isShow=SPUtil.getBoolean("is_first_show_qrcode",true);
                    if(isShow){
                        mIvQrcodeStatus.setVisibility(View.VISIBLE);
                    }else {
                        mIvQrcodeStatus.setVisibility(View.GONE);
                    }
                }
                initUI();
                initTab(1);
            } else if (flag != null && flag.equals("orders")) {
                if (mOrdersFragment == null) {
                    mOrdersFragment = OrdersFragment.newInstance();
                }
                if (!mOrdersFragment.isAdded()) {// 未添加
                    // 提交事务
                    transaction.add(R.id.container, mOrdersFragment, mOrdersFragment.getClass()
                            .getName()).commit();
                    mCurrentFragment = mOrdersFragment;// 记录当前Fragment
                }
                initTab(3);
            } else if (flag == null && intent.getIntExtra("flag", 0) != 1001) {
                initUI();
                initTab(1);
            }
        } else {
            // With no intent the menu page is added, but initTab is not called, so the icons keep
            // their layout state.
            initUI();
        }
        // The label is filled from the cart singleton once at start; later changes arrive through
        // the EventBus subscribers, registered here and unregistered in onDestroy.
        initTotalMoney();
        EventBus.getDefault().register(this);
    }

    /**
     * Adds the menu fragment, tagged with its class name, on first use and records it as current.
     * If it is already added, mCurrentFragment is left unchanged.
     */
    private void initUI() {
        if (mInternalCanteenMenuFragment == null) {
            mInternalCanteenMenuFragment = InternalCanteenMenuFragment.newInstance();
        }
        if (!mInternalCanteenMenuFragment.isAdded()) {// 未添加
            // 提交事务
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mInternalCanteenMenuFragment,
                            mInternalCanteenMenuFragment.getClass().getName()).commit();
            mCurrentFragment = mInternalCanteenMenuFragment;// 记录当前Fragment
        }
    }

    /**
     * Synchronously pops the whole back stack and clears mCurrentTabs, then hides the current
     * fragment and adds or shows `to` in the caller's transaction with a fade. Callers hand in a
     * fresh transaction; it is committed here except when `to` is already current.
     */
    public void addOrShowFragment(FragmentTransaction transaction, Fragment to) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Any other current fragment is a detail page pushed by onNewIntent; popping first removes
        // those entries so only the hidden tab pages remain.
        if (mCurrentFragment != mInternalCanteenMenuFragment
                && mCurrentFragment != mShoppingCartFragment && mCurrentFragment != mOrdersFragment
                && mCurrentFragment != mMintFragment) {
            // 当前Fragment不是底部标签页，清除栈
            while (getSupportFragmentManager().popBackStackImmediate()) {}
            mCurrentTabs.clear();
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(mCurrentFragment).add(R.id.container, to, to.getClass().getName())
                        .commit();
            } else {
                transaction.hide(mCurrentFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        } else {
            // 清除栈
            while (getSupportFragmentManager().popBackStackImmediate()) {}
            mCurrentTabs.clear();
            // Reselecting the visible tab returns after the stack is cleared but before commit, so
            // the transaction and its fade are dropped.
            if (to != null && to == mCurrentFragment) {
                return;
            }
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.add(R.id.container, to, to.getClass().getName())
                        .hide(mCurrentFragment).commit();
            } else {
                transaction.show(to).hide(mCurrentFragment).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
        // Recording the target here is what lets the next switch hide it.
        mCurrentFragment = to;
    }

    /**
     * Each tab handler creates its fragment lazily, marks its icon, then switches; the order-list
     * tab instead goes through the server check in isCanTakeFood.
     */
    @OnClick(R.id.ll_tab_order)
    public void order() {
        if (mInternalCanteenMenuFragment == null) {
            mInternalCanteenMenuFragment = InternalCanteenMenuFragment.newInstance();
        }
        initTab(1);
        addOrShowFragment(getSupportFragmentManager().beginTransaction(),
                mInternalCanteenMenuFragment);
    }

    @OnClick(R.id.ll_tab_check)
    public void check() {
        if (mShoppingCartFragment == null) {
            mShoppingCartFragment = ShoppingCartFragment.newInstance();
        }
        initTab(2);
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), mShoppingCartFragment);
    }

    @OnClick(R.id.ll_tab_orders)
    public void orders() {
        isCanTakeFood();
    }

    @OnClick(R.id.ll_tab_mine)
    public void mine() {
        if (mMintFragment == null) {
            mMintFragment = MineFragment.newInstance();
        }
        initTab(4);
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), mMintFragment);
    }

    /**
     * Replaces the recorded current fragment; the next addOrShowFragment hides whatever is stored
     * here and uses it to choose its branch.
     */
    public void setCurrentFragment(Fragment fragment) {
        this.mCurrentFragment = fragment;
    }

    public void setCurrentTab(int tab) {
        this.mCurrentTab = tab;
    }

    public int getSelTab() {
        return selIndex;
    }

    /**
     * Expects a logged-in user cached in SharedInfo, since its fields are read without a null
     * check. The request runs on the io scheduler and delivers on the main thread after HttpFunc
     * maps the response. It is registered under the key "isCanTakeFood" so onStop can cancel it by
     * the same key.
     */
    private void isCanTakeFood() {
        Log.e("是否可取餐", "是否可取餐");
        mLoadingDialog.show();
        CanTakeFoodParams canTakeFoodParams = new CanTakeFoodParams();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        canTakeFoodParams.setUserId(userInfoMo.getId());
        canTakeFoodParams.setUserToken(userInfoMo.getUserToken());
        canTakeFoodParams.setVersion(TelephoneUtil.getVersionName());
        canTakeFoodParams.setMobilephone(userInfoMo.getMobilephone());

        Subscription subscription = NetWork.getApi().isCanTakeFood(canTakeFoodParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CanTakeFoodMo>())
                .subscribe(new BaseSubscriber<CanTakeFoodMo>(new BaseSubscriber.SubscriberSuccessListener<CanTakeFoodMo>() {
                    @Override
                    public void onSuccess(CanTakeFoodMo canTakeFoodMo) {

                        // Three outcomes, each closing the dialog: food can be taken, so
                        // CurrentOrderActivity opens with the result as the "cantakefood" extra;
                        // the order list is already current, so nothing switches; otherwise the
                        // order-list tab is shown.
                        if (canTakeFoodMo != null && canTakeFoodMo.isCanTakeFood()) {
                            Intent intent = new Intent();
                            intent.putExtra("cantakefood", canTakeFoodMo);
                            ActivityUtils.push(MainActivity.this, CurrentOrderActivity.class, intent);
                            mLoadingDialog.close();
                        } else if (mCurrentFragment == mOrdersFragment) {
                            mLoadingDialog.close();
                        }
                        else {
                            if (mOrdersFragment == null) {
                                mOrdersFragment = OrdersFragment.newInstance();
                            }
                            initTab(3);
                            addOrShowFragment(getSupportFragmentManager().beginTransaction(),
                                    mOrdersFragment);// 添加或者显示OrdersFragment
                            mLoadingDialog.close();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mLoadingDialog.close();
                    }
                }, new Gson().toJson(canTakeFoodParams)));
        RxApiManager.get().add("isCanTakeFood", subscription);

    }

    @Override
    public void onBackPressed() {

        // Checks run in a fixed order: a pending detail flag first, then the photo overlay, then
        // the tag stack. After a detail page opened from onNewIntent, back goes to the order list
        // instead of popping, once, since mFlag is cleared.
        if (mFlag != null && mFlag.equals("goodsdetail") || mFlag != null
                && mFlag.equals("shopdetail")) {
            if (mOrdersFragment == null) {
                mOrdersFragment = OrdersFragment.newInstance();
            }
            initTab(3);
            addOrShowFragment(getSupportFragmentManager().beginTransaction(), mOrdersFragment);
            mFlag = "";
        } else if (mPhotoFrameLayout.getVisibility() == View.VISIBLE) {
            // The overlay is hidden at once, with no reverse animation.
            mPhotoFrameLayout.setVisibility(View.INVISIBLE);
        }else {
            // Walks back one page only on tabs 2 or 3 with at least two tags. Example: tags
            // [ShoppingCartFragment, X] → pop and drop X → one left, which is the cart, so tab 2
            // is selected and remove(0) leaves the list empty.
            if ((mCurrentTab == 2 || mCurrentTab == 3)
                    && mCurrentTabs.size() > 1) {
                getSupportFragmentManager().popBackStackImmediate();
                mCurrentTabs.remove(mCurrentTabs.size() - 1);// 移除栈顶的Fragment
                if (mCurrentTabs.size() <= 1) {// 只剩一个Fragment时选中其对应的标签并清空记录
                    if (mCurrentTabs.get(mCurrentTabs.size() - 1).equals(
                            ShoppingCartFragment.class.getName())) {
                        initTab(2);
                    } else if (mCurrentTabs.get(mCurrentTabs.size() - 1).equals(
                            OrdersFragment.class.getName())) {
                        initTab(3);
                    } else if (mCurrentTabs.get(mCurrentTabs.size() - 1).equals(
                            InternalCanteenMenuFragment.class.getName())) {
                        initTab(1);
                    }
                    mCurrentTabs.remove(0);
                    return;
                } else if (mCurrentTabs.get(mCurrentTabs.size() - 1).equals(
                        InternalCanteenMenuFragment.class.getName())
                        || mCurrentTabs.get(mCurrentTabs.size() - 1).equals(
                        GoodsDetailFragment.class.getName())
                        || mCurrentTabs.get(mCurrentTabs.size() - 1).equals(
                        ExternalCanteenListFragment.class.getName())) {
                    initTab(1);
                    return;
                }
            }
            // Every other case falls through to this pop; when the back stack is already empty,
            // ActivityUtils.onExit is called.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                ActivityUtils.onExit();
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the launching one.
        setIntent(intent);
        String flag = intent.getStringExtra("flag");
        // Stored before branching so onBackPressed knows a detail page came from an intent.
        mFlag = flag;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (flag != null && flag.equals("orders")) {
            if (mOrdersFragment == null) {
                mOrdersFragment = OrdersFragment.newInstance();
            }
            initTab(3);
            addOrShowFragment(transaction, mOrdersFragment);
        } else if (flag != null && flag.equals("shopdetail")) {// 店铺详情
            // A missing "canteenId" extra arrives as -1.
            long canteenId = intent.getLongExtra("canteenId", -1);
            CanteenInfoFragment canteenInfoFragment = CanteenInfoFragment.newInstance();
            // This first transaction is committed only when the current fragment is added. The
            // detail page is added in a separate transaction that goes on the back stack.
            if (mCurrentFragment != null && mCurrentFragment.isAdded()) {// 已添加，隐藏当前Fragment
                transaction.hide(mCurrentFragment).commit();
            }
            // The detail page becomes current before it is added, so a later addOrShowFragment
            // takes its non-tab branch and pops it.
            mCurrentFragment = canteenInfoFragment;
            Bundle bundle = new Bundle();
            bundle.putLong("canteenId", canteenId);
            canteenInfoFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, canteenInfoFragment).addToBackStack(null).commit();// 添加到Activity中
            initTab(1);
            // Only the shop detail page hides the bottom tab bar; the goods detail branch below
            // leaves it visible.
            hindTab();
        } else if (flag != null && flag.equals("goodsdetail")) {// 商品详情
            // Same steps as the shop detail branch, keyed by "goodsId" with -1 when absent.
            long goodsid = intent.getLongExtra("goodsId", -1);
            GoodsDetailFragment goodsDetailFragment = GoodsDetailFragment.newInstance();
            if (mCurrentFragment != null && mCurrentFragment.isAdded()) {// 已添加，隐藏当前Fragment
                transaction.hide(mCurrentFragment).commit();
            }
            mCurrentFragment = goodsDetailFragment;
            Bundle bundle = new Bundle();
            bundle.putLong("goodsId", goodsid);
            goodsDetailFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, goodsDetailFragment).addToBackStack(null).commit();// 添加到Activity中
            initTab(1);
        } else if (flag != null && flag.equals("confirmOrder")) {
            // Goes through the server check, so a confirmed order may open CurrentOrderActivity
            // rather than the list.
            orders();
        } else if (flag != null && flag.equals("main")) {
            order();
            // Recomputes the label from the cart singleton after returning to the menu tab.
            initTotalMoney();
        }
        // Checked after the flag branches, so a matching token moves to the Mine tab whatever tab
        // the flag chose.
        int token = intent.getIntExtra("token", 0);
        if (token == Constants.TOKEN) {
            mine();
        }

    }

    public RelativeLayout getOrderView() {
        // The cast requires both ids to be RelativeLayouts in activity_main; these are the target
        // and parent views for the add-to-cart animation.
        return (RelativeLayout) findViewById(R.id.ll_order);
    }

    public RelativeLayout getParentView() {
        return (RelativeLayout) findViewById(R.id.rl_parent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the Mine fragment is current; otherwise only the
        // activity sees them.
        if (mCurrentFragment instanceof MineFragment) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sums price × amount of every goods item in each selected canteen, using Arith helpers rather
     * than plain * and +. Example: one selected canteen with 12.5×2 and 3.0×1 gives 25.0 + 3.0 =
     * 28.0; unselected canteens add nothing; a null or empty list gives 0.
     */
    private double getTotalMoney(List<ShoppingCartMo.Canteen> canteens) {
        double totalMoney = 0;
        if (canteens != null && canteens.size() > 0) {
            for (int i = 0; i < canteens.size(); i++) {
                if (canteens.get(i).getSelected()) {
                    for (int k = 0; k < canteens.get(i).getGoodses().size(); k++) {
                        double price = canteens.get(i).getGoodses().get(k).getPrice();
                        int amount = canteens.get(i).getGoodses().get(k).getAmount();
                        double money = Arith.mul(price, amount);
                        totalMoney = Arith.add(totalMoney, money);
                    }
                }
            }
        }
        return totalMoney;
    }

    private void initTotalMoney() {
        double totalMoney = getTotalMoney(ShoppingCartMo.getInstance().getCanteens());
        // A zero total hides the label instead of showing a zero price.
        if (totalMoney == 0) {
            mTotalMoneyText.setVisibility(View.INVISIBLE);
        } else {
            mTotalMoneyText.setVisibility(View.VISIBLE);
            mTotalMoneyText.setText("¥ " + DoubleFormatter.format(totalMoney));
        }
    }

    @Override
    protected void onStop() {
        // Cancelling by the same key as isCanTakeFood keeps a late response from switching tabs or
        // starting an activity after the activity stops.
        RxApiManager.get().cancel("isCanTakeFood");
        mLoadingDialog.close();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every String posted on the default bus reaches this method. Only the exact text "¥ 0.00"
     * hides the label, so posters must use the same "¥ " plus two-decimal format that
     * initTotalMoney writes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTotalMoney(String totalMoney) {
        if (totalMoney.equals("¥ 0.00")) {
            mTotalMoneyText.setVisibility(View.INVISIBLE);
        } else {
            mTotalMoneyText.setVisibility(View.VISIBLE);
            mTotalMoneyText.setText(totalMoney);
        }
    }

    /**
     * Any Integer posted on the default bus arrives here; 0 or 1 hides the label, and other values
     * leave it as it is, never showing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(Integer totalMoney) {
        if (totalMoney == 0 || totalMoney==1) {
            mTotalMoneyText.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkOne(Long flag) {
        // Only the cart-to-menu event switches to the menu tab; other Long values are ignored.
        if (flag == Constants.EVENT_BUS_FROM_SHOPPING_CART_TO_INTERNAL_CANTEEN) {
            if (mInternalCanteenMenuFragment == null) {
                mInternalCanteenMenuFragment = InternalCanteenMenuFragment.newInstance();
            }
            addOrShowFragment(getSupportFragmentManager().beginTransaction(),
                    mInternalCanteenMenuFragment);
            initTab(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadPatch(AppInnerDownLoder appInnerDownLoder) {
        // The downloader object only acts as a signal; none of its fields are read.
        TinkerUtil.loadPatch(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAddShopCartAnimation(View startView) {
        AnimationUtils.addToCartAnimation(this, startView, R.drawable.shape_move_cart,
                getParentView(), getOrderView());
    }

    /**
     * Records the index whatever its value. 1 to 4 select exactly one icon, 5 clears all four, and
     * other values change only selIndex.
     */
    public void initTab(int index) {
        selIndex = index;
        switch (index) {
            case 1:
                mTabOrderImage.setSelected(true);
                mTabCheckImage.setSelected(false);
                mTabOrdersImage.setSelected(false);
                mTabMineImage.setSelected(false);
                break;
            case 2:
                mTabOrderImage.setSelected(false);
                mTabCheckImage.setSelected(true);
                mTabOrdersImage.setSelected(false);
                mTabMineImage.setSelected(false);
                break;
            case 3:
                mTabOrderImage.setSelected(false);
                mTabCheckImage.setSelected(false);
                mTabOrdersImage.setSelected(true);
                mTabMineImage.setSelected(false);
                break;
            case 4:
                mTabOrderImage.setSelected(false);
                mTabCheckImage.setSelected(false);
                mTabOrdersImage.setSelected(false);
                mTabMineImage.setSelected(true);
                break;
            case 5:
                mTabOrderImage.setSelected(false);
                mTabCheckImage.setSelected(false);
                mTabOrdersImage.setSelected(false);
                mTabMineImage.setSelected(false);
                break;
        }
    }

    public void setCurrentTabs(String tag) {
        // Appends with no duplicate check; onBackPressed and addOrShowFragment are the only
        // readers and clearers here.
        mCurrentTabs.add(tag);
    }


    /**
     * A fresh adapter is built each call, so the page count follows the current showType and
     * lists; position must be below that count. The caller's startBounds Rect is changed in place
     * by the steps below.
     */
    public void showPhotoView(Rect startBounds, int position) {


        zoomImagePagerAdapter = new ZoomImagePagerAdapter();
        mPager.setAdapter(zoomImagePagerAdapter);
        mPager.setCurrentItem(position);

        // Fills finalBounds with the frame's visible rect in window coordinates and sets
        // globalOffset to the frame's top-left; startBounds is expected in the same coordinates.
        mPhotoFrameLayout.getGlobalVisibleRect(finalBounds, globalOffset);

        showPhotoAnimator(startBounds);
    }

    private void showPhotoAnimator(Rect startBounds) {
        // Subtracting the offset turns both rects into coordinates relative to the frame, which
        // the pager's View.X and View.Y use.
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        // The background alpha is reset to fully opaque before the overlay becomes visible.
        viewBg.setAlpha(1);
        mPhotoFrameLayout.setVisibility(View.VISIBLE);
        float startScale = 0.1f;
        calculateLocationRect(startBounds, finalBounds, startScale);

        // A top-left pivot makes scaling grow from the corner that the X and Y animators move, so
        // at scale 1 the pager exactly covers finalBounds.
        mPager.setPivotX(0);
        mPager.setPivotY(0);
        animator = new AnimatorSet();
        animator.play(ObjectAnimator.ofFloat(mPager, View.X, startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(mPager, View.Y, startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(mPager, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(mPager, View.SCALE_Y, startScale, 1f));
        // All four animators run together over 300 ms at constant speed; the listener callbacks
        // are empty.
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Resizes startBounds about its centre so one side equals startScale times the matching side
     * of finalBounds. Compound assignment to int fields truncates the float deltas.
     */
    private void calculateLocationRect(Rect startBounds, Rect finalBounds, float startScale) {
        float finalRatio = (float) finalBounds.width() / finalBounds.height();
        float startRatio = (float) startBounds.width() / startBounds.height();
        // 根据起始view的宽高计算偏差
        if (finalRatio > startRatio) {
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            // In the other case the height is set the same way: 0.1 × 1920 = 192 for the example
            // frame, centred on the original rect.
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;

            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
        }
    }

    public void setImageViews(List<ImageView> views) {
        // The old list is emptied before the reference is swapped, so a list handed in earlier is
        // also cleared for any other holder of it.
        if (!imgs.isEmpty()) {
            imgs.clear();
        }
        imgs = views;
    }

    public void setShowType(int type) {
        this.showType = type;
    }

    /**
     * Reads showType and the three lists at call time, not when the adapter is built.
     */
    public class ZoomImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            return showType == 1 ? imgs.size() : showType == 2 ? businessImgs.size() : showType == 3 ? healthImgs.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page's view is its own key, matching the identity test in isViewFromObject.
            PhotoView photoView = null;
            View v = null;
            if (showType == 1) {
                // Type 1 entries must be PhotoView instances for this cast. Removing first keeps
                // addView from throwing when the view is still attached to this container.
                photoView = (PhotoView) imgs.get(position);
                container.removeView(photoView);
                container.addView(photoView);
            } else if (showType == 2) {
                v = businessImgs.get(position);
                // Business and health images get a click listener with an empty body and are added
                // without removing them first.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                container.addView(v);

            } else if (showType == 3) {
                v = healthImgs.get(position);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                container.addView(v);
            }

            return showType == 1 ? photoView : v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Detaches the page view; the view stays in its list and can be added again later.
            container.removeView((View) object);
        }

    }

    public void setBusinessImg(List<ImageView> bImgs) {
        // setBusinessImg and setHealthImg replace the list reference without clearing, and the
        // adapter reads the new list on its next call.
        businessImgs = bImgs;
    }

    public void setHealthImg(List<ImageView> hImgs) {
        healthImgs = hImgs;
    }

    public ImageView getQrCodeStatusIv() {
        // Exposes the QR hint view whose visibility createView sets for verified users.
        return mIvQrcodeStatus;
    }

    public void hindTab() {
        // GONE removes the bar from layout; onNewIntent calls this for the shop detail page.
        linearlayout_bottom_tab.setVisibility(View.GONE);
    }

    public void showTab() {
        linearlayout_bottom_tab.setVisibility(View.VISIBLE);
    }
}
