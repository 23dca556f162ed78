/*
 * Shows one goods item's details and its comments in a list whose first row is a header, and lets
 * the user add one unit at a time to the shared shopping cart. initView reads the arguments bundle
 * first, because the canteen, date, meal type and goods ids it supplies feed the presenter, the
 * cart lookup and every cart entry built on a tap. The presenter loads the detail and hands it
 * back through notifyDataSetChanged, which refills the list and stores mGoodsDetail. The cart
 * button only adds an entry once that detail is stored, then posts refresh signals and a total
 * price string through EventBus. Code 300 switches the screen between the content and a
 * network-unavailable panel with a reload button.
 */
package com.hd.kzs.order.goodsdetail.view;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.kzs.R;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.order.goodsdetail.GoodsDetailContract;
import com.hd.kzs.order.goodsdetail.model.GoodsDetail;
import com.hd.kzs.order.goodsdetail.presenter.GoodsDetailAdapter;
import com.hd.kzs.order.goodsdetail.presenter.GoodsDetailPresenter;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuLeft;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuList;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.customview.RatingBar;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeSupport;
import com.hd.kzs.util.toast.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:商品详情
 */

public class GoodsDetailFragment extends BaseFragment implements GoodsDetailContract.IGoodsDetailView {
    @BindView(R.id.fab_shoppingCart) FloatingActionButton mShoppingCartFab;
    @BindView(R.id.recycler) RecyclerView mRecycler;
    @BindView(R.id.linearlayout_network_unavailable) LinearLayout mNetworkLinearLayout;
    @BindView(R.id.btn_reload) TextView mReloadBtn;

    private GoodsDetailAdapter mGoodsDetailAdapter;
    /**
     * Row data for the adapter: index 0 is a placeholder bean that stands for the header row, and
     * the remaining entries are the goods comments.
     */
    private List<GoodsDetail.GoodsCommentMo.OrderGoodsCommentsADTOBean> mData = new ArrayList<>();
    private int position = -1;

    private long mCanteenId;            //内部食堂id
    private String mCanteenName;        //内部食堂名称
    private int mCanteenType;           //内部食堂类型
    private String mCanteenAddress;     //内部食堂地址
    private int mMealTypeId;            //商品所属餐段id
    private String mMealType;           //商品所属餐段
    private String mDate;               //订餐日期
    private long mGoodsId;              //商品id
    private int mVarietieId;            //品类ID
    private GoodsDetail mGoodsDetail;
    private String mCanteenLogo;
    private String mGoodsLogo;

    /**
     * A value of 2 is the only case that requires cookTime before adding to the cart, and the only
     * case in which cookTime is read from the arguments or copied onto the cart entry.
     */
    private int supplyType;
    RatingBar mCleanRb ;
    GoodsDetail.GoodsCommentMo.OrderGoodsCommentsADTOBean orderGoodsCommentsADTOBean;
    private String cookTime;
    private GoodsDetailContract.IGoodsDetailPresenter mPresenter;
    private String date;
    /**
     * Quantity of this goods already in the cart for the same canteen, date and meal type, set by
     * getCount and raised by one on each accepted tap.
     */
    private int count;
    private int sign;
    private  int mSigningAuthorization;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    /**
     * No arguments are set here; without a bundle supplied by the caller, getArgumentsBundle
     * leaves the ids at 0 and the strings null.
     */
    public static GoodsDetailFragment newInstance() {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        return fragment;
    }

    @Override
    public void initView(View root) {
        // Arguments must be read first: initRecycler passes supplyType to the adapter, the
        // presenter is built with mGoodsId, and getCount compares mCanteenId, mDate and
        // mMealTypeId.
        getArgumentsBundle();
        mCleanRb=(RatingBar) root.findViewById(R.id.rt_clean);
        initRecycler();
        initFloatingActionButton();
        setPresenter(new GoodsDetailPresenter(this, mGoodsId));
        mPresenter.start();
        //购物车上的数量表示
        getCount();
    }

    /**
    * @Description: 初始化加入购物车数量
    */

    private void getCount() {
        ShoppingCartMo shoppingCartMo = ShoppingCartMo.getInstance();
        List<ShoppingCartMo.Canteen> canteens = shoppingCartMo.getCanteens();
        if (canteens != null&&canteens.size() > 0) {
            for (int i = 0; i < canteens.size(); i++) {
                ShoppingCartMo.Canteen canteen = (ShoppingCartMo.Canteen) canteens.get(i);
                // A cart canteen only counts when id, date and meal type all match. For example, a
                // matching canteen holding this goods with amount 3 sets count to 3 and returns at
                // once; any other outcome, including an empty cart, leaves count at 0.
                if (mCanteenId==canteen.getCanteenId()&&mDate.equals(canteen.getDate())&&mMealTypeId==canteen.getMealTypeId()) {
                    for (int k = 0; k < canteen.getGoodses().size(); k++) {
                        ShoppingCartMo.Canteen.Goods goods = (ShoppingCartMo.Canteen.Goods)canteen.getGoodses().get(k);
                        if (goods.getGoodsId()==mGoodsId) {
                            count = goods.getAmount();
                            return;
                        }
                    }

                }
            }
            count = 0;
        } else {
            count = 0;
        }
    }

    //添加购物车
    private void initFloatingActionButton() {
        mShoppingCartFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cook time check runs first, so a made-to-order item with no time chosen
                // changes neither count nor the cart.
                if (TextUtils.isEmpty(cookTime) && supplyType == 2) {
                    Toast.showToast("请选择现炒下单时间");
                }else {
                    // Only counts from 0 to 98 are accepted; starting from 3, the button allows 96
                    // more taps before count reaches 99 and the warning toast appears.
                    if(count>=0&&count<99){
                        count++;
                        // Each accepted tap sends a newly built canteen entry holding a single
                        // goods with amount 1, not the running count.
                        ShoppingCartMo.Canteen shoppingCartBean = new ShoppingCartMo.Canteen();
                        ShoppingCartMo.Canteen.Goods goodsBean = new ShoppingCartMo.Canteen.Goods();
                        List<ShoppingCartMo.Canteen.Goods> goodsBeanList = new ArrayList<>();
                        if (mGoodsDetail!=null) {
                            //食堂信息
                            shoppingCartBean.setCanteenName(mCanteenName);
                            shoppingCartBean.setCanteenId(mCanteenId);
                            shoppingCartBean.setCanteenType(mCanteenType);
                            shoppingCartBean.setCanteenAddress(mCanteenAddress);
                            shoppingCartBean.setDate(mDate);
                            shoppingCartBean.setMealTypeId(mMealTypeId);
                            shoppingCartBean.setMealType(mMealType);
                            shoppingCartBean.setLogo(mCanteenLogo);
                            shoppingCartBean.setSupplyType(supplyType);
                            shoppingCartBean.setSigningAuthorization(mSigningAuthorization);
                            if (supplyType == 2&&cookTime!=null) {
                                shoppingCartBean.setStr_cool_seltime(cookTime);
                            }
                            //商品信息
                            goodsBean.setGoodsId(mGoodsDetail.getId());
                            goodsBean.setGoodsName(mGoodsDetail.getName());
                            goodsBean.setPrice(mGoodsDetail.getPrice());
                            goodsBean.setVarietieId(mVarietieId);
                            goodsBean.setAmount(1);
                            goodsBean.setLogo(mGoodsLogo);
                            //处理数据结构
                            goodsBeanList.add(goodsBean);
                            shoppingCartBean.setGoodses(goodsBeanList);

                            // Both presenter calls receive the same entry; the varietie id is
                            // passed separately to the second call.
                            mPresenter.addToShoppingCart(shoppingCartBean);
                            mPresenter.addVarietieToShoppingCart(shoppingCartBean,mVarietieId);

                            // Newly constructed event objects, with no fields set here, are posted
                            // as signals to subscribers of those types.
                            CanteenMenuLeft canteenMenuLeft = new CanteenMenuLeft();
                            EventBus.getDefault().post(canteenMenuLeft);

                            CanteenMenuList canteenMenuList = new CanteenMenuList();
                            EventBus.getDefault().post(canteenMenuList);

                            //获取购物车中所有数据,以计算出总价发往底部UI
                            ShoppingCartMo shoppingCartMo1 = ShoppingCartMo.getInstance();
                            List<ShoppingCartMo.Canteen> shoppingCartBeans = shoppingCartMo1.getCanteens();
                            //计算总价
                            String totalMoney = getTotalMoney(shoppingCartBeans);
                            // A String and the button view itself are posted as separate events,
                            // so subscribers tell them apart by type.
                            EventBus.getDefault().post(totalMoney);
                            EventBus.getDefault().post(mShoppingCartFab);
                        }
                    }else {
                        Toast.showToast("你点的太多了");
                    }
                }
            }
        });
    }

    private void getArgumentsBundle() {
        Bundle bundle = getArguments();
        // With no bundle every field keeps its default. A missing key gives 0 from getLong or
        // getInt and null from getString.
        if (null != bundle) {
            mCanteenId = bundle.getLong("canteenId");
            mCanteenName = bundle.getString("canteenName");
            mCanteenType = bundle.getInt("canteenType");
            mCanteenAddress = bundle.getString("canteenAddress");
            mMealTypeId = bundle.getInt("mealTypeId");
            mMealType = bundle.getString("mealType");
            mDate = bundle.getString("date");
            mGoodsId = bundle.getLong("goodsId");
            mVarietieId = bundle.getInt("varietieId");
            mCanteenLogo = bundle.getString("canteenLogo");
            mGoodsLogo = bundle.getString("goodsLogo");

            supplyType = bundle.getInt("supplyType");
            mSigningAuthorization = bundle.getInt("mSigningAuthorization");
            if (supplyType == 2){
                // cookTime is read only for supplyType 2, and only when the key holds a non-null
                // value.
                if (bundle.getSerializable("cookTime") != null) {
                    cookTime = bundle.getString("cookTime");
                }
            }

        }
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);

        // The adapter is built once. mGoodsDetail is normally still null here because the
        // presenter has not started yet, so the detail reaches the adapter later through
        // refreshData.
        if (null == mGoodsDetailAdapter) {
            mGoodsDetailAdapter = new GoodsDetailAdapter(getActivity(), R.layout.item_goods_detail, mData, supplyType,
                    new MultiItemTypeSupport<GoodsDetail.GoodsCommentMo.OrderGoodsCommentsADTOBean>() {
                        @Override
                        public int getLayoutId(int itemViewType) {
                            // View type 0 maps to the header layout and type 1 to the comment
                            // layout.
                            return itemViewType == 0 ? R.layout.header_goods_detail : R.layout.item_goods_detail;
                        }

                        @Override
                        public int getItemViewType(int position, GoodsDetail.GoodsCommentMo.OrderGoodsCommentsADTOBean goodsDetail) {
                            // Only position 0 is the header. With two comments, mData has three
                            // entries: the header at 0 and comments at 1 and 2.
                            return position == 0 ? 0 : 1;
                        }
                    }, mGoodsDetail);
        }
        // Closing from the adapter casts the hosting activity to MainActivity and runs its back
        // handling.
        mGoodsDetailAdapter.setOnCloseListener(new GoodsDetailAdapter.OnCloseListener() {
            @Override public void onClose() {
                ((MainActivity) getActivity()).onBackPressed();
            }
        });
        mRecycler.setAdapter(mGoodsDetailAdapter);
    }

    @Override
    public void notifyDataSetChanged(GoodsDetail goodsDetail) {
        // The list is cleared and then rebuilt with the same placeholder bean at index 0, so the
        // header stays first across reloads.
        if (null != mData && !mData.isEmpty()) {mData.clear();}
        if (null == orderGoodsCommentsADTOBean) {
            orderGoodsCommentsADTOBean = new GoodsDetail.GoodsCommentMo.OrderGoodsCommentsADTOBean();
        }
        mGoodsDetail = goodsDetail;
        mData.add(orderGoodsCommentsADTOBean);
        // Without a comment object, only the header row is shown.
        if (null != goodsDetail.getGoodsCommentMo()) {
            mData.addAll(goodsDetail.getGoodsCommentMo().getOrderGoodsCommentsADTO());
        }
        // The adapter receives the new detail before being told to redraw, so the header binds the
        // fresh data.
        mGoodsDetailAdapter.refreshData(goodsDetail);
        mGoodsDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(GoodsDetailContract.IGoodsDetailPresenter presenter) {
        mPresenter = presenter;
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
        // Only code 300 changes visibility here; any other code is ignored. This call shows the
        // content and hides the network panel.
        if(code==300){
            mNetworkLinearLayout.setVisibility(View.INVISIBLE);
            mShoppingCartFab.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading(int code) {
        // For code 300 the content is hidden and the network panel shown, and the reload button
        // restarts the presenter's load; the listener is replaced on each such call.
        if(code==300){
            mNetworkLinearLayout.setVisibility(View.VISIBLE);
            mShoppingCartFab.setVisibility(View.INVISIBLE);
            mRecycler.setVisibility(View.INVISIBLE);
            mReloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mPresenter.start();
                }
            });
        }
    }

//以计算出总价发往底部UI
    private String getTotalMoney(List<ShoppingCartMo.Canteen> shoppingCartBeans){
        // Sums price times amount for the goods in selected canteens only, using Arith for the
        // multiply and add. For example, one selected canteen with 2.5 × 2 and 1.2 × 1 gives 5.0 +
        // 1.2 = 6.2, which is then formatted behind the currency sign. Unselected canteens add
        // nothing, and a null or empty cart formats 0.0.
        if (shoppingCartBeans!=null&&shoppingCartBeans.size()>0) {
            double totalMoney=0;
            for (int i = 0; i < shoppingCartBeans.size(); i++) {
                //获取bean对象
                ShoppingCartMo.Canteen shoppingCartBean = shoppingCartBeans.get(i);
                //是否选中
                if (shoppingCartBean.getSelected()){
                    //获取所有选中的商品的对象
                    for (int k = 0; k < shoppingCartBean.getGoodses().size(); k++) {
                        //商品对象
                        ShoppingCartMo.Canteen.Goods goodsBean = (ShoppingCartMo.Canteen.Goods)shoppingCartBean.getGoodses().get(k);
                        //获取商品价格
                        double price = goodsBean.getPrice();
                        //获取商品数量
                        int amount = goodsBean.getAmount();
                        //计算每件商品
                        double temp = Arith.mul(price, amount);
                        //总值计算
                        totalMoney = Arith.add(totalMoney, temp);
                    }
                }
            }
            //小数点问题
            String totalPrice = DoubleFormatter.format(totalMoney);
            return "¥ " + totalPrice;
        }
        //小数点问题
        String totalPrice = DoubleFormatter.format(0.0);
        return "¥ " + totalPrice;
            }

    @Override
    public void onDestroy() {
        // Requests are cancelled before the superclass destroy, so a stop does not cut the detail
        // load short and no response reaches a destroyed view.
        mPresenter.cancelRequests();
        super.onDestroy();
    }
}
