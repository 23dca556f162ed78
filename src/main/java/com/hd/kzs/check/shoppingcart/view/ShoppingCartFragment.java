/*
 * Screen that shows the cart as one flat list of canteen header rows and goods rows, with totals
 * and a checkout button. ShoppingCartPresenter fills mData through notifyDataSetChanged and
 * reports totals through showTotalMoney and showAmount, which also store the strings that goCheck
 * passes on. When the adapter reports new totals, the listener refreshes the bottom bar, posts the
 * total over EventBus and asks again for the discount. The cart is reloaded each time the screen
 * becomes visible, and pending requests are cancelled in onStop.
 */
package com.hd.kzs.check.shoppingcart.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.check.confirmorder.model.DerateTypeMo;
import com.hd.kzs.check.confirmorder.view.ConfirmOrderActivity;
import com.hd.kzs.check.shoppingcart.ShoppingCartContract;
import com.hd.kzs.check.shoppingcart.model.CanteenMo;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.check.shoppingcart.presenter.ShoppingCartAdapter;
import com.hd.kzs.check.shoppingcart.presenter.ShoppingCartPresenter;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.Constants;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuLeft;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuList;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeSupport;
import com.hd.kzs.util.toast.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车: 按食堂分组列出购物车里的商品, 可加减、选择食堂、清空, 结算进入确认订单
 */
public class ShoppingCartFragment extends BaseFragment implements ShoppingCartContract.IShoppingCartView {

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_clear)
    TextView mClearText;
    @BindView(R.id.ll_title_reduce)
    LinearLayout mReduceLinearLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.linearlayout_empty)
    LinearLayout mEmptyLinearLayout;
    @BindView(R.id.relativelayout_bottom)
    RelativeLayout mBottomRelativeLayout;
    @BindView(R.id.text_total_money)
    TextView mTotalMoneyText;
    @BindView(R.id.text_amount)
    TextView mAmountText;

    /**
     * Set in initView after initRecycler. The adapter listener reads it only when it fires, so the
     * adapter can be built first.
     */
    private ShoppingCartContract.IShoppingCartPresenter mPresenter;
    private ShoppingCartAdapter mAdapter;
    /**
     * 适配器持有同一个List, 只能原地清空和添加
     */
    private List<CanteenMo> mData = new ArrayList<>();
    /**
     * The last totals written by showTotalMoney and showAmount. goCheck sends them to
     * ConfirmOrderActivity as extras; they start at the empty-cart values.
     */
    private String mTotalMoney = "¥ 0.00";
    private String mTotalAmount = "0";

    public static ShoppingCartFragment newInstance() {
        return new ShoppingCartFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void initView(View root) {
        mTitleText.setText(R.string.shopping_cart);
        initRecycler();
        setPresenter(new ShoppingCartPresenter(this));
        // start loads the cart, which needs both the adapter and mPresenter to be in place, so
        // this call comes last.
        mPresenter.start();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        // The adapter is built once per fragment instance. A recreated view only gets the same
        // adapter, and the same mData, attached again.
        if (mAdapter == null) {
            mAdapter = new ShoppingCartAdapter(getActivity(), R.layout.item_shopping_cart_goods, mData, new MultiItemTypeSupport<CanteenMo>() {
                @Override
                public int getLayoutId(int itemType) {
                    // Item type 0 is a canteen header; any other type is a goods row.
                    return itemType == 0 ? R.layout.item_shopping_cart_canteen : R.layout.item_shopping_cart_goods;
                }

                @Override
                public int getItemViewType(int position, CanteenMo canteenMo) {
                    // 商品名为空的是食堂行
                    return canteenMo.getGoodsName() == null || canteenMo.getGoodsName().isEmpty() ? 0 : 1;
                }
            });
            mAdapter.setOnTotalMoneyListener(new ShoppingCartAdapter.OnTotalMoneyListener() {
                @Override
                public void onTotalMoney(String totalMoney, int totalAmount) {
                    // Stores and shows the new totals, so goCheck sees the same values the user
                    // sees.
                    showTotalMoney(totalMoney);
                    showAmount(String.valueOf(totalAmount));
                    // 主界面购物车标签上的总价
                    EventBus.getDefault().post(totalMoney);
                    // The empty state is re-checked against mData, the list the adapter shares,
                    // after every change.
                    showEmpty(mData.isEmpty());
                    // 选中状态记在购物车单例里, 按它查询满减
                    mPresenter.http_getDerateType(mPresenter.processData(ShoppingCartMo.getInstance().getCanteens()));
                }
            });
        }
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Swaps the list, bottom bar and clear button for the empty view. This method only hides the
     * discount bar; showing it is left to showBalance.
     */
    private void showEmpty(boolean isEmpty) {
        mEmptyLinearLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mBottomRelativeLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mClearText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isEmpty) {
            mReduceLinearLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.text_clear)
    public void clear() {
        mPresenter.clearShoppingCart();
    }

    @OnClick(R.id.iv_title_del)
    public void hiddenTitle() {
        // Hides the discount bar until the next showBalance call sets it again.
        mReduceLinearLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.text_go_order)
    public void goOrder() {
        // 回到点餐页
        EventBus.getDefault().post(Constants.EVENT_BUS_FROM_SHOPPING_CART_TO_INTERNAL_CANTEEN);
    }

    @OnClick(R.id.text_go_check)
    public void goCheck() {
        // 没有选中的商品时不能结算
        if ("0".equals(mTotalAmount)) {
            Toast.showToast("请选择要结算的商品");
            return;
        }
        Intent intent = new Intent();
        // The totals travel as the display strings shown in the bottom bar, not as numbers.
        intent.putExtra("totalMoney", mTotalMoney);
        intent.putExtra("totalAmount", mTotalAmount);
        ActivityUtils.push(getActivity(), ConfirmOrderActivity.class, intent);
    }

    @Override
    public List<CanteenMo> getListData() {
        // Returns the live list shared with the adapter, not a copy; the presenter reads selection
        // from it.
        return mData;
    }

    @Override
    public void notifyDataSetChanged(List<ShoppingCartMo.Canteen> canteens) {
        mData.clear();
        mData.addAll(mPresenter.processData(canteens));
        mAdapter.notifyDataSetChanged();
        // The empty state follows the rebuilt list. For example, a null cart gives no rows and
        // shows the empty view.
        showEmpty(mData.isEmpty());
    }

    @Override
    public void showBalance(DerateTypeMo derType) {
        // derateType 1 显示满减提示
        if (derType.getRows().getDerateType() == 1) {
            mReduceLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mReduceLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAmount(String shoppingAmount) {
        // Stored exactly as given, because goCheck compares it with "0".
        mTotalAmount = shoppingAmount;
        mAmountText.setText(shoppingAmount);
    }

    @Override
    public void showTotalMoney(String totalMoney) {
        // Stored exactly as given, because goCheck passes it on as the totalMoney extra.
        mTotalMoney = totalMoney;
        mTotalMoneyText.setText(totalMoney);
    }

    @Override
    public void clearShoppingCart() {
        // Resets the screen after the presenter has emptied the singleton; mData is cleared in
        // place.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        showEmpty(true);
        // mTotalMoney is reset here before it is posted on EventBus below.
        showTotalMoney("¥ 0.00");
        showAmount("0");
        // 主界面总价、点餐页左侧角标和右侧数量跟着清空
        EventBus.getDefault().post(mTotalMoney);
        EventBus.getDefault().post(new CanteenMenuLeft());
        EventBus.getDefault().post(new CanteenMenuList());
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从确认订单等页面回来时重新读取购物车
        if (!isHidden()) {
            mPresenter.showShoppingCart();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment reloads the cart. onResume skips hidden fragments, so each
        // path loads only while the screen is visible.
        if (!hidden) {
            mPresenter.showShoppingCart();
        }
    }

    @Override
    public void onStop() {
        // Pending discount queries are cancelled whenever the fragment stops; they are sent again
        // the next time the cart is shown.
        mPresenter.cancelRequests();
        super.onStop();
    }

    @Override
    public void setPresenter(ShoppingCartContract.IShoppingCartPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // mLoadingDialog is inherited from BaseFragment.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    /**
     * The status variants do nothing on this screen.
     */
    @Override
    public void showLoading(int loadingStatus) {
    }

    @Override
    public void hideLoading(int loadingStatus) {
    }
}
