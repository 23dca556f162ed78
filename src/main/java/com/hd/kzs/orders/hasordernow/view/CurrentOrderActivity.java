/*
 * Shows the orders that are ready for pickup, passed in through the "cantakefood" extra, as
 * swipeable pages with one page per order. Each page holds the goods list, a total count, a
 * remark, tags, a QR-code popup and a complaint entry. The lists orders, views and dots share
 * indexes, and mCurrentIndex follows the selected page, so page i always describes orders.get(i).
 * An order leaves the pager either through the presenter's hasGetFood callback after a confirmed
 * pickup, or through an EventBus event handled by getOrCancelFood. Both paths return to
 * MainActivity once the last order goes; otherwise they drop that page and rebuild the dots.
 */
package com.hd.kzs.orders.hasordernow.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.model.CanTakeFoodMo;
import com.hd.kzs.orders.allorderlist.presenter.OrdersPagerAdapter;
import com.hd.kzs.orders.complain.view.ComplainActivity;
import com.hd.kzs.orders.hasordernow.OrderNowContract;
import com.hd.kzs.orders.hasordernow.model.OrderMo;
import com.hd.kzs.orders.hasordernow.presenter.OrderNowPresenter;
import com.hd.kzs.orders.hasordernow.presenter.OrderNowRecyclerAdapter;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.HtmlUtils;
import com.hd.kzs.util.density.DensityUtil;
import com.hd.kzs.util.density.Display;
import com.hd.kzs.util.dialog.CustomDialog;
import com.hd.kzs.util.toast.Toast;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurrentOrderActivity extends BaseActivity implements OrderNowContract.IOrderNowView {

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.ll_cusor)
    LinearLayout mIndicators;
    /**
     * Overwritten for every page built in setViewPagerItems, so after the loop it holds only the
     * last page's list.
     */
    RecyclerView mRecyclerView;
    OrderNowRecyclerAdapter mFoodRecycleAdapter;
    OrdersPagerAdapter mAdapter;
    /**
     * Replaced by the list from the intent in setData and later edited in place; position i must
     * match page i in views.
     */
    List<CanTakeFoodMo.CanTakeFoodOrderDTOsBean> orders = new ArrayList<>();
    OrderNowContract.IOrderNowPresenter presenter;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    LinearLayoutManager manager;
    /**
     * Page views owned by mAdapter; appended by setViewPagerItems and removed through
     * mAdapter.removeItem.
     */
    List<View> views = new ArrayList<>();
    /**
     * One dot per page; left empty when there is a single order, because the indicator row is
     * hidden in that case.
     */
    List<ImageView> dots;
    @BindView(R.id.titlebar)
    LinearLayout mToolbarLl;
    PopupWindow popupWindow;
    /**
     * Kept in step with the pager only by onPageSelected; complain and the pickup confirmation
     * read orders at this index.
     */
    private int mCurrentIndex = 0;
    /**
     * Points at the tag row of the page currently being built; initTags writes into whatever this
     * holds.
     */
    LinearLayout mTagsView;
    /**
     * Both are recreated on every pickup-button tap and cancelled by either dialog button.
     */
    TimerTask timerTask = null;
    Timer timer = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_current_order;
    }

    @Override
    public void createView() {
        mToolbarLl.setBackgroundColor(ContextCompat.getColor(this, R.color.base_bg));
        presenter = new OrderNowPresenter(this);
        initViewpager();
        setData();
        presenter.start();
        //订阅EventBus
        EventBus.getDefault().register(this);
        // 255 is the top of the brightness range passed to Display, which keeps the pickup QR code
        // easy to scan.
        Display.setBrightness(this, 255);
    }

    private void setData() {
        CanTakeFoodMo canTakeFoodMo = (CanTakeFoodMo) getIntent().getSerializableExtra("cantakefood");
        // Without the extra, or with no order list inside it, the pager stays empty and the title
        // is not set.
        if (canTakeFoodMo != null) {
            orders = canTakeFoodMo.getCanTakeFoodOrderDTOs();
            if (orders != null) {
                initIndicator(orders);
                setViewPagerItems(orders);
                // The title starts with the canteen of the first order, matching page 0.
                mTitleText.setText(orders.get(0) != null ? orders.get(0).getCanteenName() : "");
            }
        }
    }


    private void initViewpager() {
        mAdapter = new OrdersPagerAdapter(views);
        mViewPager.setAdapter(mAdapter);
        // A limit of 0 is below ViewPager's minimum of 1, so the neighbouring page on each side is
        // still kept.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                //重置Views
                for (ImageView v : dots) {
                    v.setImageResource(R.drawable.viewpager_indicator_normal);
                }
                //切换new View
                dots.get(position).setImageResource(R.drawable.viewpager_indicator_select);
                if (orders != null) {
                    mTitleText.setText(orders.get(position) != null ? orders.get(position).getCanteenName() : "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Formats the money line. For example, if allStr were "Total ¥12.50", then start=6 and end=9,
     * so "Total " gets the grey color, "¥12" turns orange, the bold span covers 5..9, and ".50" is
     * drawn at half size.
     */
    private void setPageData(View v, final OrderMo orderMo) {
        if (orderMo == null || v == null) {
            return;
        }
        TextView tv_orderId = (TextView) v.findViewById(R.id.tv_orderId);
        TextView tv_money = (TextView) v.findViewById(R.id.tv_money);
        tv_orderId.setText(orderMo.getOrderId());

        //金额
        String allStr = HtmlUtils.getHtmlText(this, R.string.orders_money, orderMo.getOrderMoney());
        SpannableStringBuilder builder1 = new SpannableStringBuilder(allStr);
        // start - 1 is used below, so allStr must have text before the "¥".
        int start = allStr.indexOf("¥");
        int end = 0;
        // With no decimal point the orange and bold spans run to the end and no text is shrunk.
        if (allStr.contains(".")) {
            end = allStr.indexOf(".");
            builder1.setSpan(new RelativeSizeSpan(0.5f), end, allStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            end = allStr.length();
        }

        builder1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.goods_detail_recommend)), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.orders_text_orange)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new StyleSpan(Typeface.BOLD), start - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_money.setText(builder1);
    }

    /**
     * 初始化档口号
     */

    private void initWindows(View v, List<Integer> windows) {
        if (windows == null || v == null) {
            return;
        }
        LinearLayout ll_windows = (LinearLayout) v.findViewById(R.id.ll_windows);

        for (int i = 0; i < windows.size(); i++) {
            TextView mTags = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first tag has no left margin, so tags are spaced 10 px apart.
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = 10;
            }
            mTags.setBackgroundResource(R.drawable.shape_tags_black);
            mTags.setTextColor(Color.BLACK);
            mTags.setGravity(Gravity.CENTER);
            mTags.setWidth(DensityUtil.dip2px(this, 20));
            mTags.setHeight(DensityUtil.dip2px(this, 20));
            mTags.setTextSize(10);
            mTags.setText(String.valueOf(windows.get(i)));
            ll_windows.addView(mTags, params);
        }

    }


    /**
     * 初始化标签
     *
     */
    private void initTags(CanTakeFoodMo.CanTakeFoodOrderDTOsBean dtOsBean) {
        List<String> mTextTags = new ArrayList<>();
        // Supply type 1 produces two tags, a dining label and date plus meal category; any other
        // type produces a single tag.
        if(dtOsBean.getSupplyType() == 1){
            //就餐，还需要拼接就餐时间、日期
            if(dtOsBean.getConsumeStatus() == 1){
                //主要用于区分是否是点餐 或者  就餐
                mTextTags.add("食堂用餐");
            }else{
                mTextTags.add("外部就餐");
            }
            String date = "";
            if(dtOsBean.getEatTime() != null){
                // Takes characters 5 through 9 of eatTime, so a string shorter than 10 characters
                // throws here.
                date = dtOsBean.getEatTime().substring(5,10);
            }
            String mealType = dtOsBean.getSupplyCategoryName();
            // A null category name is added as the text "null" after the date.
            mTextTags.add(date + mealType);
        }else{
            mTextTags.add("现炒点菜");
        }
        // One tag is created per entry in mTextTags.
        for (int i = 0; i < mTextTags.size(); i++) {
            TextView mTags = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = 10;
            }
            mTags.setBackgroundResource(R.drawable.orders_green_stroke_bg);
            mTags.setPadding(getResources().getDimensionPixelOffset(R.dimen.x20),
                    getResources().getDimensionPixelOffset(R.dimen.y8),
                    getResources().getDimensionPixelOffset(R.dimen.x20),
                    getResources().getDimensionPixelOffset(R.dimen.y8));
            mTags.setTextColor(ContextCompat.getColor(this, R.color.mm_green));
            mTags.setTextSize(10);
            mTags.setText(mTextTags.get(i));
            mTagsView.addView(mTags, params);
        }
    }


    @Override
    public void notifyData(List<CanTakeFoodMo.CanTakeFoodOrderDTOsBean> orderMos) {
        orders.clear();
        orders.addAll(orderMos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void recyclerItemClick(RecyclerView.ViewHolder childViewHolder) {

    }

    /**
     * Called after a pickup is confirmed, and removes the page at mCurrentIndex.
     */
    @Override
    public void hasGetFood() {
        //销毁当前页面
        if (orders.size() == 1) {
            Intent intent = new Intent();
            intent.putExtra("flag", "orders");
            ActivityUtils.push(this, MainActivity.class, intent);
        } else {
            // The order is removed before initIndicator runs so the new dot count matches the
            // remaining pages; the pager then moves to page 0 and the title follows the new first
            // order.
            orders.remove(mCurrentIndex);
            mTitleText.setText(orders.get(0).getCanteenName());
            mAdapter.removeItem(mCurrentIndex);
            mViewPager.setCurrentItem(0);
            initIndicator(orders);
        }
    }

    /**
     * Rebuilds the dot row from scratch: the first dot is selected and the rest are spaced by x14.
     */
    public void initIndicator(List<CanTakeFoodMo.CanTakeFoodOrderDTOsBean> orderMos) {
        dots = new ArrayList<>();

        mIndicators.removeAllViews();
        // A single page gets no dots, and the row is hidden rather than removed.
        if (orderMos.size() == 1) {
            mIndicators.setVisibility(View.INVISIBLE);
        } else {
            for (int i = 0; i < orderMos.size(); i++) {
                ImageView iv = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    iv.setImageResource(R.drawable.viewpager_indicator_select);
                    params.leftMargin = 0;
                } else {
                    iv.setImageResource(R.drawable.viewpager_indicator_normal);
                    params.leftMargin = getResources().getDimensionPixelSize(R.dimen.x14);
                }
                dots.add(iv);
                mIndicators.addView(iv, params);
            }
        }
    }


    /**
     * Inflates one page per order and appends it to views, so calling it twice would add duplicate
     * pages.
     */
    public void setViewPagerItems(List<CanTakeFoodMo.CanTakeFoodOrderDTOsBean> orderMos) {

        for (int i = 0; i < orderMos.size(); i++) {
            //添加viewpager_item布局
            View v = LayoutInflater.from(this).inflate(R.layout.item_get_food_layout, null);
            mRecyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerView);
            mTagsView = (LinearLayout) v.findViewById(R.id.mTagsView);
            // The lookups below are local to each inflated page, so each page has its own views.
            final TextView goods_counts = (TextView) v.findViewById(R.id.tv_counts);
            TextView remark = (TextView) v.findViewById(R.id.tv_remark);
            TextView complain = (TextView) v.findViewById(R.id.tv_complain);
            final ImageView mGetFoodImage = (ImageView) v.findViewById(R.id.iv_qrcode);
            mFoodRecycleAdapter = new OrderNowRecyclerAdapter(this, R.layout.order_now_item_layout, orderMos.get(i).getGoodsInfoADTOs());
            manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setAdapter(mFoodRecycleAdapter);
            mRecyclerView.setLayoutManager(manager);
            //view设置值
            int counts = 0;
            if (orderMos.get(i).getGoodsInfoADTOs() != null) {
                for (int j = 0; j < orderMos.get(i).getGoodsInfoADTOs().size(); j++) {
                    counts += orderMos.get(i).getGoodsInfoADTOs().get(j).getOrderNum();
                }
            }
            goods_counts.setText(HtmlUtils.getHtmlTextAndColor(this, R.string.get_food_counts, String.valueOf(counts)));
            remark.setText(HtmlUtils.getHtmlTextAndColor(this, R.string.get_food_remark, orderMos.get(i).getRemark() != null ? orderMos.get(i).getRemark() : ""));
            // Must run after mTagsView is reassigned above, or the tags would land on the previous
            // page.
            initTags(orderMos.get(i));

            views.add(v);
            // Order number and id are captured per page so each page's QR button encodes its own
            // order.
            final String orderNum = orderMos.get(i).getOrderNo();
            final long id = orderMos.get(i).getId();
            mGetFoodImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    creatQrcode(orderNum, id);
                }
            });
            // Unlike the QR button, complain reads the order at mCurrentIndex, which is the
            // visible page when the tap happens.
            complain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    complain();
                }
            });
        }
        //通知PagerAdapter更新View
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(OrderNowContract.IOrderNowPresenter presenter) {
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
    public void showLoading(int ordercode) {

    }

    @Override
    public void hideLoading(int ordercode) {

    }

    //投诉
    private void complain() {
        Intent intent = new Intent();
        intent.putExtra("orderNo", orders.get(mCurrentIndex).getOrderNo());
        intent.putExtra("canteenId", orders.get(mCurrentIndex).getCanteenId());
        ActivityUtils.push(this, ComplainActivity.class, intent);
    }

    //生成二维码

    public void creatQrcode(String orderNum, long id) {
        // 二维码内容：订单编号,id
        StringBuilder sb = new StringBuilder(orderNum);
        // The encoded text is "orderNum,id"; for example, order "A1" with id 7 gives "A1,7".
        sb.append(",");
        sb.append(id);
        // The bitmap is 193dp square, converted to pixels for this screen.
        Bitmap qrcode = EncodingUtils.createQRImage(sb.toString(), DensityUtil.dip2px(this, 193), DensityUtil.dip2px(this, 193), null);
        View contentView = LayoutInflater.from(this).inflate(R.layout.qrcode_popu, null);
        ImageView mImageView = (ImageView) contentView.findViewById(R.id.iv_qrcode);
        final TextView getfood = (TextView) contentView.findViewById(R.id.tv_getFood);
        TextView orderNumTv = (TextView) contentView.findViewById(R.id.tv_orderNum);
        mImageView.setImageBitmap(qrcode);
        orderNumTv.setText(orderNum);
        // Passing false makes the popup non-focusable; together with setOutsideTouchable(false) it
        // closes only through its own cancel control or code.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //背景变暗
        backgroundAlpha(0.8f);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // A fully transparent background drawable is set so the popup shows no background of its
        // own around its content.
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        dw.setAlpha(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation((View) findViewById(R.id.activity_current_order), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming from backgroundAlpha(0.8f) however the popup is dismissed.
                backgroundAlpha(1.0f);

            }
        });
        getfood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "是" (yes) answer is wired to the negative button and the "否" (no) answer to
                // the positive one.
                CustomDialog customDialog = new CustomDialog.Builder(CurrentOrderActivity.this)
                        .setTitle(CurrentOrderActivity.this.getResources().getString(R.string.permission_request_dialog_tips))
                        .setMessage(CurrentOrderActivity.this.getResources().getString(R.string.get_food_comfirm_tips))
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Confirms the order on the visible page; the presenter's success
                                // path leads to hasGetFood.
                                presenter.comfirmOrders(orders.get(mCurrentIndex));
                                if (popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                                if (timerTask != null) {
                                    timerTask.cancel();
                                }
                                if (timer != null) {
                                    timer.cancel();
                                }
                            }
                        })
                        .setPositiveButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (timerTask != null) {
                                    timerTask.cancel();
                                }
                                if (timer != null) {
                                    timer.cancel();
                                }
                            }
                        })
                        .create();
                customDialog.show();
                // If the user does not answer, the dialog is dismissed 3000 ms after it is shown;
                // either button cancels that timer.
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        customDialog.dismiss();
                    }
                };
                timer = new Timer();
                timer.schedule(timerTask, 3000);
            }
        });
        FrameLayout cancel = (FrameLayout) contentView.findViewById(R.id.framelayout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, so 0.8 dims everything behind the popup and 1.0
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onStop() {
        // Pending requests are cancelled before the loading dialog is hidden, so the page does not
        // stay blocked after leaving the screen.
        presenter.cancelRequests();
        hideLoading();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in createView, so events stop reaching this closed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Just closes the activity.
        finish();
    }

    /**
     * Runs on the main thread, so it can change views directly when an order is picked up or
     * cancelled elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrCancelFood(CanTakeFoodMo.CanTakeFoodOrderDTOsBean dtOsBean) {
        // Events with no order number are ignored.
        if (dtOsBean != null && !TextUtils.isEmpty(dtOsBean.getOrderNo())) {
            // The popup may show a QR code for the order being removed, so it is closed first.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            int removePosition = -1;
            // The scan does not stop at a match, so if order numbers repeat, the last matching
            // index is used.
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOrderNo().equals(dtOsBean.getOrderNo())) {
                    removePosition = i;
                }
            }
            if (removePosition != -1) {
                removePageByJPush(removePosition);
            } else {
                Toast.showToast("订单操作异常，请稍后再试");
            }
        }
    }

    /**
     * Same removal as hasGetFood, but at the given position: it leaves the page when the last
     * order goes, otherwise it drops the order and page, shows page 0 and rebuilds the dots.
     */
    private void removePageByJPush(int removePosition) {
        if (orders.size() == 1) {
            Intent intent = new Intent();
            intent.putExtra("flag", "orders");
            ActivityUtils.push(this, MainActivity.class, intent);
        } else {
            orders.remove(removePosition);
            mTitleText.setText(orders.get(0).getCanteenName());
            mAdapter.removeItem(removePosition);
            mViewPager.setCurrentItem(0);
            initIndicator(orders);
        }
    }
}
