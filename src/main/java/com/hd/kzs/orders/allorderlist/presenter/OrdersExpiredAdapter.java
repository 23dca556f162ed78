/*
 * Fills each order row of a RecyclerView list from an OrdersDueMo.ResultBean and builds that row's
 * action buttons when the row is bound. bindData sets the tags, goods popup and phone, then the
 * logo, name, time, goods summary and price. It then switches on the order status and hands a
 * cleared RelativeLayout to the matching init method, which adds TextView buttons placed with
 * RelativeLayout rules. The state field picks one of two presentations, and each button tap is
 * reported to OnExpiredOperateListener as a string resource id plus the row position captured at
 * bind time.
 */
package com.hd.kzs.orders.allorderlist.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.orders.allorderlist.model.OrdersDueMo;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.idutils.IdUtils;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;
import com.hd.kzs.util.timeutil.DateUtils;
import com.hd.kzs.util.toast.Toast;

import java.util.List;

/**
 * The base adapter holds the list and the inflated holders; this subclass supplies only per-row
 * binding through bindData. Because holders are recycled, every view that bindData touches is
 * reset or rebuilt on each bind, so no value from an earlier row remains.
 */
public class OrdersExpiredAdapter extends BaseRecyclerAdapter<OrdersDueMo.ResultBean> {

    private Context mContext;
    /**
     * This is the same list handed to the base adapter. The init methods index it by adapter
     * position, so it must stay in step with what the adapter shows.
     */
    private List<OrdersDueMo.ResultBean> mData;
    private OrdersExpiredAdapter.OnClickListener mOnClickListener;
    private OrdersExpiredAdapter.OnExpiredOperateListener onExpiredOperateListener;
    /**
     * This is a presentation switch that the code checks only as 1, 2 or "not 1". A value of 1
     * shows the goods name, logo, create time and dining tag. Any other value shows the pickup
     * number, the phone link and the full date tag. Only 2 turns on the expandable goods list in
     * initPopup.
     */
    private int state = 1;

    /**
     * The context is kept for inflating, reading resources and colours, building TextViews and
     * starting the call intent.
     */
    public OrdersExpiredAdapter(Context context, int layoutId, List<OrdersDueMo.ResultBean> data) {
        super(context, layoutId, data);
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Changing the state only affects rows bound after the call. Rows already on screen keep their
     * old layout until the adapter rebinds them.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Binds one row in a fixed order. initSign, initPopup and initPhone run first. The header,
     * goods text and price come next, and the status-specific buttons come last. The buttons are
     * built last because the initPositiveAndNegative helpers can overwrite the status text set
     * here and can hide the line and the operate area.
     */
    @Override
    public void bindData(ViewHolder holder, OrdersDueMo.ResultBean data) {
        // initSign clears and refills the tag strip on every bind, so tags from a recycled row
        // never pile up.
        initSign(holder, data);
        initPopup(holder, data);
        initPhone(holder, data);

        //canteen logo
        ImageView canteenLogoImage = (ImageView) holder.getView(R.id.image_logo);
        // The placeholder drawable is passed to the loader along with the URL, so the logo view is
        // never left showing an image from a recycled row.
        ImageLoader.loadImageFromUrl(mContext, data.getCanteenLogo(), canteenLogoImage, R.drawable.place_holder);

        //canteen name
        TextView canteenNameText = (TextView) holder.getView(R.id.text_canteen_name);
        canteenNameText.setText(data.getCanteenName());

        //create time
        TextView createTimeText = (TextView) holder.getView(R.id.text_create_time);
        createTimeText.setText(data.getCreateTime());

//        商品名称
        TextView goodsName = (TextView) holder.getView(R.id.text_goods_name);
//        取餐号
        TextView tv_cook_number = (TextView) holder.getView(R.id.tv_cook_number);
//        签单说明
        TextView tv_sign_title = (TextView) holder.getView(R.id.tv_sign_title);
//        签单金额
        TextView tv_sign_money = (TextView) holder.getView(R.id.tv_sign_money);
        // State 1 shows the single goods name with the logo, and any other state shows the pickup
        // number instead of the logo. The visibility of both views is set in each branch because a
        // recycled holder may carry either setting.
        if (state == 1) {
            goodsName.setText(data.getGoodsName());
            canteenLogoImage.setVisibility(View.VISIBLE);
            tv_cook_number.setVisibility(View.GONE);
        } else {
            // The quantities of all goods lines are summed. For example, lines with goodsNum 2 and
            // 3 give num = 5. This branch reads element 0 of the item list, so it expects at least
            // one goods line.
            int num = 0;
            for (int i = 0; i < data.getOrderGoodsItemDTOs().size(); i++) {
                int lineNumb = data.getOrderGoodsItemDTOs().get(i).getGoodsNum();
                num += lineNumb;
            }
            // The label is the first item's name followed by "等" and the total count. For two
            // lines of 2 and 3 pieces the label ends in "等5份".
            goodsName.setText(data.getOrderGoodsItemDTOs().get(0).getGoodsName() + "等" + num + "份");
            canteenLogoImage.setVisibility(View.GONE);
            tv_cook_number.setVisibility(View.VISIBLE);
            tv_cook_number.setText(data.getOrderSortVal() + "");
        }
        //real money
        TextView goodsPriceText = (TextView) holder.getView(R.id.text_goods_price);

        // The signing amount and its title are shown only when there is no derate money and either
        // pay model is 9 or signingMoney is positive. For example, pay model 1 with signingMoney
        // 12.5 and derate 0 shows both amounts. Any positive derateMoney takes the else branch,
        // which hides the signing views whatever the pay model.
        if ((data.getPayModel() == 9 || data.getSigningMoney() > 0) && data.getDerateMoney() <= 0) {
            tv_sign_money.setVisibility(View.VISIBLE);
            tv_sign_title.setVisibility(View.VISIBLE);
            // For pay model 9 the price reads "¥ 0" and the order's real money is not shown. Other
            // pay models in this branch show the real money next to the signing money.
            if (data.getPayModel() == 9) {
                goodsPriceText.setText("¥ " + "0");
            } else {
                goodsPriceText.setText("¥ " + DoubleFormatter.format(data.getOrderRealMoney()));
            }
            tv_sign_money.setText("¥ " + DoubleFormatter.format(data.getSigningMoney()));
        } else {
            tv_sign_money.setVisibility(View.GONE);
            tv_sign_title.setVisibility(View.GONE);
            goodsPriceText.setText("¥ " + DoubleFormatter.format(data.getOrderRealMoney()));
        }
        //item click
        initItem(holder);

        //line
        View line = holder.getView(R.id.line);

        //order status text
        TextView orderStatusText = (TextView) holder.getView(R.id.text_order_status);

        //operation
        RelativeLayout operateRelativeLayout = (RelativeLayout) holder.getView(R.id.relativelayout_operate);
        // The action buttons are created new on every bind. Clearing the container first stops a
        // recycled row from stacking the previous order's buttons under the new ones.
        operateRelativeLayout.removeAllViews();

        // Each listed status sets its status text, shows the operate area and the line, and then
        // delegates to initPositiveAndNegative. The helper may change that text again or hide the
        // area and the line. Status 7 only hides them and adds no buttons. An unknown status
        // blanks the text and leaves the area and line as the recycled holder had them.
        switch (data.getStatus()) {
            case 1://待支付
                orderStatusText.setText(R.string.orders_not_pay);
                operateRelativeLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                // The position passed here is the adapter position at bind time. The buttons'
                // click handlers capture it, so a tap reports that position even if the list has
                // shifted since.
                initPositiveAndNegative(operateRelativeLayout, data.getStatus(), holder.getAdapterPosition(), line, orderStatusText, data);
                break;
            case 3://已接单
                orderStatusText.setText("已接单");
                operateRelativeLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                orderStatusText.setVisibility(View.VISIBLE);
                initPositiveAndNegative(operateRelativeLayout, data.getStatus(), holder.getAdapterPosition(), line, orderStatusText, data);
                break;
            case 8://待评价
                orderStatusText.setText(R.string.orders_waiting_for_comment);
                operateRelativeLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                initPositiveAndNegative(operateRelativeLayout, data.getStatus(), holder.getAdapterPosition(), line, orderStatusText, data);
                break;
            case 5://已完成
                orderStatusText.setText(R.string.orders_has_complete);
                operateRelativeLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                initPositiveAndNegative(operateRelativeLayout, data.getStatus(), holder.getAdapterPosition(), line, orderStatusText, data);
                break;
            case 9://待取餐
                orderStatusText.setText(R.string.orders_waiting_for_meal);
                operateRelativeLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                initPositiveAndNegative(operateRelativeLayout, data.getStatus(), holder.getAdapterPosition(), line, orderStatusText, data);
                break;
            case 2://已支付
                orderStatusText.setText(R.string.order_has_paid);
                operateRelativeLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                initPositiveAndNegative(operateRelativeLayout, data.getStatus(), holder.getAdapterPosition(), line, orderStatusText, data);
                break;
            case 7://已取消
                orderStatusText.setText(R.string.orders_has_canceled);
                operateRelativeLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            default:
                orderStatusText.setText("");
                break;
        }
    }

    /**
     * positive and negative
     * @param operateRelativeLayout the root
     * @param status the current order status
     */
    private void initPositiveAndNegative(RelativeLayout operateRelativeLayout, int status, int position, View line, TextView orderStatusText, OrdersDueMo.ResultBean data) {
        // Routes each status code to the method that builds its buttons. Every branch adds views
        // to the already-cleared container, and unknown codes add nothing.
        switch (status) {
            case 3://已接单
                initHasConfirmMeal(operateRelativeLayout, position, orderStatusText);
                break;
            case 1://待支付
                initNotPay(operateRelativeLayout, position, data);
                break;
            case 8://待评价
                initWaitingForComment(operateRelativeLayout, position, orderStatusText);
                break;
            case 5://已完成
                initHasComplete(operateRelativeLayout, position, line);
                break;
            case 9://待取餐
                initWaitingForMeal(operateRelativeLayout, position);
                break;
            case 2://已支付
                initHasPaid(operateRelativeLayout, position);
                break;
            case 7://已取消
                initHasCanceled(operateRelativeLayout, position);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the buttons for status 3. A confirm button is anchored at the right edge, with a
     * complaint/appeal button to its left. Both start hidden, and the complaint fields of the
     * order decide which of them appear, what they say and where a tap is sent.
     */
    private void initHasConfirmMeal(RelativeLayout operateRelativeLayout, int position, TextView orderStatusText) {
        //positive button layout params
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mContext.getResources().
                getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        // The anchor button's size comes from dimension resources and it is pinned to the right,
        // vertically centred. The second button is placed relative to it.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        //positive button text view
        TextView textView = new TextView(mContext);
        textView.setText("确认取餐");
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.orders_orange));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.shape_orders_positive_btn);
        // A generated id is needed because the second button's LEFT_OF rule refers to this view by
        // id. A view without an id could not act as an anchor.
        textView.setId(IdUtils.generateViewId());

        //add button
        operateRelativeLayout.addView(textView, params);
        // The confirm button is hidden at first and is only made visible further down, when
        // complaints are allowed and the complaint status is 0.
        textView.setVisibility(View.GONE);
        //negative button layout params
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mContext.getResources()
                .getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.LEFT_OF, textView.getId());
        params2.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        //negative button text view
        TextView negativeTextView = new TextView(mContext);
        negativeTextView.setText(R.string.orders_complain);
        negativeTextView.setTextSize(12);
        negativeTextView.setTextColor(ContextCompat.getColor(mContext, R.color.canteen_menu_menu));
        negativeTextView.setGravity(Gravity.CENTER);
        negativeTextView.setBackgroundResource(R.drawable.shape_orders_negative_btn);
        negativeTextView.setId(IdUtils.generateViewId());
        negativeTextView.setVisibility(View.GONE);
        operateRelativeLayout.addView(negativeTextView, params2);

        // The order is read from the adapter's list by the bind-time position, not from the bean
        // passed to bindData.
        final OrdersDueMo.ResultBean ordersDueMo = mData.get(position);
        // A complaint status above zero overwrites the status text set by bindData with "已完成".
        // Otherwise the text is set to "已接单" again.
        if (ordersDueMo.getUserCommplaintStatus() > 0) {
            orderStatusText.setText("已完成");
        } else {
            orderStatusText.setText("已接单");
        }
        // Maps complaint status 1 to 4 to the label and click behaviour of the second button. Only
        // status 1 gets a handler, which reports R.string.withdrawal. Statuses 2 and 4 are shown
        // with no handler. Status 3 gets its text and no handler, and its visibility is left as
        // set above.
        switch (ordersDueMo.getUserCommplaintStatus()) {
            case 1:
                negativeTextView.setText("撤诉");
                negativeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExpiredOperateListener.onOperate(R.string.withdrawal, position);
                    }
                });
                negativeTextView.setVisibility(View.VISIBLE);
                break;
            case 2:
                negativeTextView.setText("已关闭");
                negativeTextView.setOnClickListener(null);
                negativeTextView.setVisibility(View.VISIBLE);
                break;
            case 3:
                negativeTextView.setText("已退款");
                negativeTextView.setOnClickListener(null);
                break;
            case 4:
                negativeTextView.setText("已撤诉");
                negativeTextView.setOnClickListener(null);
                negativeTextView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // When complaints are allowed, this block runs after the switch and replaces its result.
        // The second button becomes a visible "投诉" button that reports R.string.orders_complain.
        // For example, complaint status 2 with canCommplaint 1 ends up showing "投诉", not "已关闭".
        if (ordersDueMo.getCanCommplaint() == 1) {
            negativeTextView.setVisibility(View.VISIBLE);
            negativeTextView.setText("投诉");
            negativeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onExpiredOperateListener != null) {
                        onExpiredOperateListener.onOperate(R.string.orders_complain, position);
                    }
                }
            });
            // The confirm button appears only when no complaint exists yet. Its tap reports
            // R.string.orders_company_order.
            if (ordersDueMo.getUserCommplaintStatus() == 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onExpiredOperateListener != null) {
                            onExpiredOperateListener.onOperate(R.string.orders_company_order, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a single "delete order" button pinned to the right edge, and its tap reports
     * R.string.delete_order with the bind-time position. No id is set because no other view is
     * placed relative to it.
     */
    private void initHasCanceled(RelativeLayout operateRelativeLayout, int position) {
        //negative button layout params
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(mContext.getResources().
                getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        //negative button text view
        TextView textView1 = new TextView(mContext);
        textView1.setText(R.string.delete_order);
        textView1.setTextSize(12);
        textView1.setTextColor(ContextCompat.getColor(mContext, R.color.canteen_menu_menu));
        textView1.setGravity(Gravity.CENTER);
        textView1.setBackgroundResource(R.drawable.shape_orders_negative_btn);

        //add button
        operateRelativeLayout.addView(textView1, params1);

        // Like the other buttons, the handler does nothing until a listener has been registered
        // with setOnExpiredOperateListener.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExpiredOperateListener != null) {
                    onExpiredOperateListener.onOperate(R.string.delete_order, position);
                }
            }
        });
    }

    /**
     * Builds the buttons for status 9. An orange "got meal" button sits at the right edge and a
     * complaint button sits to its left. The complaint button is shown only when the order allows
     * complaints.
     */
    private void initWaitingForMeal(RelativeLayout operateRelativeLayout, int position) {
        //positive button layout params
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mContext.getResources().
                getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        //positive button text view
        TextView textView = new TextView(mContext);
        textView.setText(R.string.orders_has_got_meal);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.orders_orange));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.shape_orders_positive_btn);
        textView.setId(IdUtils.generateViewId());

        //add button
        operateRelativeLayout.addView(textView, params);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExpiredOperateListener != null) {
                    onExpiredOperateListener.onOperate(R.string.orders_has_got_meal, position);
                }
            }
        });

        //negative button layout params
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mContext.getResources()
                .getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        // The complaint button sits to the left of the "got meal" button through that button's
        // generated id.
        params2.addRule(RelativeLayout.LEFT_OF, textView.getId());
        params2.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        //negative button text view
        TextView textView2 = new TextView(mContext);
        textView2.setText(R.string.orders_complain);
        textView2.setTextSize(12);
        textView2.setTextColor(ContextCompat.getColor(mContext, R.color.canteen_menu_menu));
        textView2.setGravity(Gravity.CENTER);
        textView2.setBackgroundResource(R.drawable.shape_orders_negative_btn);
        textView2.setId(IdUtils.generateViewId());
        //add button
        operateRelativeLayout.addView(textView2, params2);

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExpiredOperateListener != null) {
                    onExpiredOperateListener.onOperate(R.string.orders_complain, position);
                }
            }
        });
        // A canCommplaint of 0 hides the complaint button. Any other value makes it visible and
        // enabled and resets its label.
        if (mData.get(position).getCanCommplaint() == 0) {
            textView2.setVisibility(View.GONE);
        } else {
            textView2.setEnabled(true);
            textView2.setText(R.string.orders_complain);
            textView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the buttons for status 8. A comment button at the right edge and a complaint button
     * to its left both start hidden. The complaint status and canCommplaint then decide their
     * text, visibility and click action, and may also replace the status text that bindData set.
     */
    private void initWaitingForComment(RelativeLayout operateRelativeLayout, int position, TextView orderStatusText) {
        //positive button layout params
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mContext.getResources()
                .getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        //positive button text view
        TextView textView = new TextView(mContext);
        textView.setText(R.string.orders_comment_canteen);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.orders_orange));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.shape_orders_positive_btn);
        textView.setId(IdUtils.generateViewId());

        //add positive button
        operateRelativeLayout.addView(textView, params);
        // The comment button stays hidden unless the complaint status turns out to be 0 further
        // down.
        textView.setVisibility(View.GONE);
        //negative button layout params
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mContext.getResources()
                .getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.LEFT_OF, textView.getId());
        params2.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        //negative button text view
        TextView textView2 = new TextView(mContext);
        textView2.setTextSize(12);
        textView2.setTextColor(ContextCompat.getColor(mContext, R.color.canteen_menu_menu));
        textView2.setGravity(Gravity.CENTER);
        textView2.setBackgroundResource(R.drawable.shape_orders_negative_btn);
        textView2.setId(IdUtils.generateViewId());
        //add button
        textView2.setVisibility(View.GONE);
        // The complaint button is added hidden and with no text. It becomes visible only through
        // one of the branches below.
        operateRelativeLayout.addView(textView2, params2);
        // The order is read from the list by position. A complaint status above zero changes the
        // status text to "已完成", and otherwise it reads "待评价".
        final OrdersDueMo.ResultBean ordersDueMo = mData.get(position);
        if (ordersDueMo.getUserCommplaintStatus() > 0) {
            orderStatusText.setText("已完成");
        } else {
            orderStatusText.setText("待评价");
        }
        // Complaint statuses 1 to 4 each show the button with their own label. Only status 1 stays
        // clickable, and its tap reports R.string.withdrawal. The others get a null listener.
        // Status 0 and unknown values leave the button hidden for now.
        switch (ordersDueMo.getUserCommplaintStatus()) {
            case 1:
                textView2.setText("撤诉");
                textView2.setOnClickListener(null);
                textView2.setVisibility(View.VISIBLE);
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExpiredOperateListener.onOperate(R.string.withdrawal, position);
                    }
                });
                break;
            case 2:
                textView2.setText("已关闭");
                textView2.setOnClickListener(null);
                textView2.setVisibility(View.VISIBLE);
                break;
            case 3:
                textView2.setText("已退款");
                textView2.setOnClickListener(null);
                textView2.setVisibility(View.VISIBLE);
                break;
            case 4:
                textView2.setText("已撤诉");
                textView2.setOnClickListener(null);
                textView2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Both conditions must hold. For example, canCommplaint 1 with status 0 shows "投诉", while
        // canCommplaint 1 with status 4 keeps the "已撤诉" label from the switch.
        if ((ordersDueMo.getCanCommplaint() == 1) && (ordersDueMo.getUserCommplaintStatus() == 0)) {
            textView2.setText("投诉");
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onExpiredOperateListener != null) {
                        onExpiredOperateListener.onOperate(R.string.orders_complain, position);
                    }
                }
            });
            textView2.setVisibility(View.VISIBLE);
        }
        // With no complaint on record, the comment button is shown with the text "去评价", and its
        // tap reports R.string.orders_comment_canteen.
        if (ordersDueMo.getUserCommplaintStatus() == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("去评价");
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onExpiredOperateListener != null) {
                        onExpiredOperateListener.onOperate(R.string.orders_comment_canteen, position);
                    }
                }
            });
        }
    }

    /**
     * Builds at most one button for status 5, pinned to the right edge. Its label depends on the
     * complaint status. The method can also hide the whole operate area and the separator line.
     */
    private void initHasComplete(RelativeLayout operateRelativeLayout, int position, View line) {
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mContext.getResources()
                .getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);
        TextView textView2 = new TextView(mContext);
        // The button starts hidden and is shown only for complaint statuses 1 to 4. Status 1 is
        // enabled, and statuses 2, 3 and 4 are disabled.
        textView2.setVisibility(View.GONE);
        switch (mData.get(position).getUserCommplaintStatus()) {
            case 1:
                textView2.setEnabled(true);
                textView2.setText(R.string.withdrawal);
                textView2.setVisibility(View.VISIBLE);
                break;
            case 2:
                textView2.setEnabled(false);
                textView2.setText(R.string.has_closed);
                textView2.setVisibility(View.VISIBLE);
                break;
            case 3:
                textView2.setEnabled(false);
                textView2.setText(R.string.has_refund);
                textView2.setVisibility(View.VISIBLE);
                break;
            case 4:
                textView2.setEnabled(false);
                textView2.setText(R.string.has_withdrawal);
                textView2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        textView2.setTextSize(12);
        textView2.setTextColor(ContextCompat.getColor(mContext, R.color.canteen_menu_menu));
        textView2.setGravity(Gravity.CENTER);
        textView2.setBackgroundResource(R.drawable.shape_orders_negative_btn);
        operateRelativeLayout.addView(textView2, params2);
        // Complaint status 0 together with isComplained() removes the button again and hides the
        // whole operate row and the separator line. For any other combination the row stays as
        // bindData set it.
        if (mData.get(position).getUserCommplaintStatus() == 0 && mData.get(position).isComplained()) {
            operateRelativeLayout.removeView(textView2);
            operateRelativeLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }


        // The handler is attached only for complaint status 0 or 1. When tapped it reads the
        // status again from mData, so the reported action follows the list's value at that moment:
        // withdrawal for 1, complain for 0.
        if (mData.get(position).getUserCommplaintStatus() == 1 || mData.get(position).getUserCommplaintStatus() == 0) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onExpiredOperateListener != null) {
                        if (mData.get(position).getUserCommplaintStatus() == 1) {
                            onExpiredOperateListener.onOperate(R.string.withdrawal, position);
                        } else if (mData.get(position).getUserCommplaintStatus() == 0) {
                            onExpiredOperateListener.onOperate(R.string.orders_complain, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the buttons for status 1. A pay button is pinned to the right and a cancel button is
     * added last. Pay model 9 with no derate money adds a sign-pay button between them and hides
     * the pay button. In every other case the cancel button sits directly left of the pay button.
     */
    private void initNotPay(RelativeLayout operateRelativeLayout, int position, OrdersDueMo.ResultBean data) {
        //positive button layout params
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mContext.getResources()
                .getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        //positive button text view
        TextView textView = new TextView(mContext);
        textView.setText(R.string.orders_go_to_pay);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.base_black));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.shape_order_detail_bottom_positive);
        textView.setId(IdUtils.generateViewId());

        //add positive button
        operateRelativeLayout.addView(textView, params);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExpiredOperateListener != null) {
                    onExpiredOperateListener.onOperate(R.string.orders_go_to_pay, position);
                }
            }
        });

        // The cancel button's layout params are created before the branch, because its LEFT_OF
        // anchor is chosen by the branch below: the sign-pay button or the pay button.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(mContext.getResources()
                .getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        // This is the same condition under which initSign adds the "签单" tag, except that initSign
        // also requires a status other than 1. In this branch the sign-pay button is placed left
        // of the pay button.
        if (data.getPayModel() == 9 && data.getDerateMoney() <= 0) {
            //positive button layout params
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            params2.addRule(RelativeLayout.LEFT_OF, textView.getId());
            params2.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

            TextView textView2 = new TextView(mContext);
            textView2.setText(R.string.orders_pay_sing);
            textView2.setTextSize(12);
            textView2.setTextColor(ContextCompat.getColor(mContext, R.color.base_black));
            textView2.setGravity(Gravity.CENTER);
            textView2.setId(IdUtils.generateViewId());
            textView2.setBackgroundResource(R.drawable.shape_order_detail_bottom_positive);
            operateRelativeLayout.addView(textView2, params2);
            // The sign-pay tap is sent to the listener only when eatTime is empty or falls in the
            // current month.
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // eatTime is converted from DateStyleYMD_HMS to DateStyle_M by DateUtils and
                    // parsed as an integer. For example, an eat month of 3 against a current month
                    // of 4 shows a toast and returns without calling the listener.
                    if (!TextUtils.isEmpty(data.getEatTime())) {
                        String eatTime = data.getEatTime();
                        String eatM = DateUtils.upDateState(eatTime, DateUtils.DateStyleYMD_HMS, DateUtils.DateStyle_M);
                        int nowM = DateUtils.month();
                        if (nowM != Integer.parseInt(eatM)) {
                            Toast.showToast("签单支付只适用于当月");
                            return;
                        }
                    }
                    if (onExpiredOperateListener != null) {
                        onExpiredOperateListener.onOperate(R.string.orders_pay_sing, position);
                    }
                }
            });
            // Inside this branch derateMoney is already known to be at most zero. The cancel
            // button is therefore anchored to the sign-pay button, and with pay model 9 the pay
            // button is hidden.
            if (data.getDerateMoney() <= 0) {
                params1.addRule(RelativeLayout.LEFT_OF, textView2.getId());
                if (data.getPayModel() == 9) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                textView2.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                params1.addRule(RelativeLayout.LEFT_OF, textView.getId());
            }
        } else {
            // Without the sign-pay button, the cancel button is placed directly left of the pay
            // button.
            params1.addRule(RelativeLayout.LEFT_OF, textView.getId());
        }
        //negative button text view
        TextView textView1 = new TextView(mContext);
        textView1.setText(R.string.orders_cancel_order);
        textView1.setTextSize(12);
        textView1.setTextColor(ContextCompat.getColor(mContext, R.color.canteen_menu_menu));
        textView1.setGravity(Gravity.CENTER);
        textView1.setBackgroundResource(R.drawable.shape_orders_negative_btn);
        // The cancel button is added last, so its anchor view must already exist in the container
        // when the layout resolves the LEFT_OF rule.
        operateRelativeLayout.addView(textView1, params1);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExpiredOperateListener != null) {
                    onExpiredOperateListener.onOperate(R.string.orders_cancel_order, position);
                }
            }
        });
    }

    /**
     * Builds a single cancel button for status 2, pinned to the right edge. Its tap reports
     * R.string.orders_cancel_order with the bind-time position.
     */
    private void initHasPaid(RelativeLayout operateRelativeLayout, int position) {
        //negative button layout params
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(mContext.getResources().
                getDimensionPixelOffset(R.dimen.x132), mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        //negative button text view
        TextView textView1 = new TextView(mContext);
        textView1.setText(R.string.orders_cancel_order);
        textView1.setTextSize(12);
        textView1.setTextColor(ContextCompat.getColor(mContext, R.color.canteen_menu_menu));
        textView1.setGravity(Gravity.CENTER);
        textView1.setBackgroundResource(R.drawable.shape_orders_negative_btn);

        //add button
        operateRelativeLayout.addView(textView1, params1);

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExpiredOperateListener != null) {
                    onExpiredOperateListener.onOperate(R.string.orders_cancel_order, position);
                }
            }
        });
    }

    /**
     * Starts a direct call to the given number using the adapter's context. ACTION_CALL needs the
     * CALL_PHONE permission, and without it Android refuses the launch with a SecurityException.
     */
    public void contact(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }

    /**
     * State 1 shows the create time and hides the phone view, clearing its handler so a recycled
     * row cannot dial. Any other state hides the create time and shows the canteen contact phone,
     * which dials through contact when tapped.
     */
    private void initPhone(final ViewHolder holder, final OrdersDueMo.ResultBean data) {
//创建时间
        TextView text_create_time = (TextView) holder.getView(R.id.text_create_time);
        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
        if (state == 1) {
            text_create_time.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.GONE);
            tv_phone.setOnClickListener(null);//设置点击
        } else {
            text_create_time.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_phone.setText(data.getCanteenContactPhone());
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contact(data.getCanteenContactPhone());
                }
            });//设置点击
        }
    }

    /**
     * In state 2 the row's goods list is rebuilt and collapsed, and a tap on the row header
     * toggles it. The arrow icon's selected flag follows the list's visibility. In every other
     * state the list and arrow are hidden and the header's handler is removed.
     */
    private void initPopup(final ViewHolder holder, final OrdersDueMo.ResultBean data) {
        LinearLayout relativelayout1 = (LinearLayout) holder.getView(R.id.relativelayout1);
        final LinearLayout linearlayout_foods = (LinearLayout) holder.getView(R.id.linearlayout_foods);
        final ImageView iv_select_spiner = (ImageView) holder.getView(R.id.iv_select_spiner);
        if (state == 2) {
            iv_select_spiner.setVisibility(View.VISIBLE);
            // The rows are inflated again on every bind, so the old children must be removed first
            // or a recycled holder would repeat goods from the previous order.
            linearlayout_foods.removeAllViews(); //去除所有布局
            linearlayout_foods.setVisibility(View.GONE);
            if (linearlayout_foods.getVisibility() == View.VISIBLE) {
                iv_select_spiner.setSelected(true);
            } else {
                iv_select_spiner.setSelected(false);
            }
            // One item_goods_line view is added for each goods line, showing the name, the price
            // as plain text and the count as "x" followed by the number. For example, a goodsNum
            // of 2 gives "x2". The views are inflated with a null parent, so the container
            // supplies their layout params.
            for (int i = 0; i < data.getOrderGoodsItemDTOs().size(); i++) {
                OrdersDueMo.ResultBean.OrderGoodsItemDTOsBean bean = data.getOrderGoodsItemDTOs().get(i);
                View views = LayoutInflater.from(mContext).inflate(R.layout.item_goods_line, null);
                TextView tv_food_number = (TextView) views.findViewById(R.id.tv_food_number);
                TextView tv_food_pri = (TextView) views.findViewById(R.id.tv_food_pri);
                TextView tv_food_name = (TextView) views.findViewById(R.id.tv_food_name);
                tv_food_name.setText(bean.getGoodsName());
                tv_food_pri.setText(bean.getGoodsPrice() + "");
                tv_food_number.setText("x" + bean.getGoodsNum());
                linearlayout_foods.addView(views);
            }
            linearlayout_foods.setVisibility(View.GONE);//实现点击出现
            // The handler reads the list's current visibility on each tap, so the first tap after
            // a bind always expands it, because the list was just set to GONE.
            relativelayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linearlayout_foods.getVisibility() == View.VISIBLE) {
                        linearlayout_foods.setVisibility(View.GONE);//实现点击出现
                        iv_select_spiner.setSelected(false);
                    } else {
                        linearlayout_foods.setVisibility(View.VISIBLE);
                        iv_select_spiner.setSelected(true);
                    }
                }
            });

        } else {
            // Resetting visibility and removing the handler keeps a holder recycled from a state-2
            // row from showing its old goods list or reacting to taps.
            linearlayout_foods.setVisibility(View.GONE);//实现点击出现
            iv_select_spiner.setVisibility(View.GONE);
            relativelayout1.setOnClickListener(null);
        }
    }

    /**
     * init sign
     * @param data the order information
     */
    private void initSign(final ViewHolder holder, final OrdersDueMo.ResultBean data) {
        //sign
        LinearLayout signLinearLayout = (LinearLayout) holder.getView(R.id.linearlayout_canteen_sign);
        // Rebuilds the row's tag strip from scratch. All tags share one set of wrap-content params
        // with the same left margin.
        signLinearLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);
        //签单
        if (data.getPayModel() == 9 && data.getStatus()!=1 && data.getDerateMoney()<=0) {
            // The "签单" tag needs three things: pay model 9, a status other than 1, and no derate
            // money. An unpaid order with pay model 9 therefore gets the sign-pay button from
            // initNotPay instead of this tag.
            TextView signText = new TextView(mContext);
            signText.setText("签单");
            signText.setTextSize(10);
            signText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            signText.setBackgroundResource(R.drawable.orders_red_bg);
            signText.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.x20),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.y8),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.x20),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.y8));
            signLinearLayout.addView(signText, params);
        }

        //外出就餐
        if (state == 1) {
            // The dining tag appears only in state 1. A consumeStatus of 1 gives "食堂用餐", and any
            // other value gives "外出就餐".
            TextView signText = new TextView(mContext);
            if (data.getConsumeStatus() == 1) {
                signText.setText("食堂用餐");
            } else {
                signText.setText("外出就餐");
            }
            signText.setTextSize(11);
            signText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            signText.setBackgroundResource(R.drawable.orders_red_bg);
            signText.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.x20),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.y8),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.x20),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.y8));
            signLinearLayout.addView(signText, params);
        }

        //餐别
        TextView signText = new TextView(mContext);
        // The date prefix stays empty unless eatTime is longer than 10 characters. A null or short
        // eatTime leaves only the meal category in the tag.
        String date = "";
        if (data.getEatTime() != null && data.getEatTime().length() > 10) {
            if (state == 1) {
                // State 1 keeps characters 5 to 9 of eatTime, which is five characters. For
                // example, a 19-character time yields the slice starting at index 5 and ending
                // before index 10.
                date = data.getEatTime().substring(5, 10).trim();
            } else {
                // Other states keep characters from index 5 up to index 16, capped at the string
                // length. A 19-character time gives 11 characters, and a 12-character time stops
                // at index 12, so the substring never goes past the end.
                date = data.getEatTime().substring(5, Math.min(16, data.getEatTime().length())).trim();
            }
        }
        // The meal category is appended straight after the date with no separator, and the tag is
        // always added, even when both parts are empty.
        String mealType = data.getSupplyCategoryName();
        signText.setText(date + mealType);
        signText.setTextSize(11);
        signText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        signText.setBackgroundResource(R.drawable.orders_red_bg);
        signText.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.x20),
                mContext.getResources().getDimensionPixelOffset(R.dimen.y8),
                mContext.getResources().getDimensionPixelOffset(R.dimen.x20),
                mContext.getResources().getDimensionPixelOffset(R.dimen.y8));
        signLinearLayout.addView(signText, params);
    }

    /**
     * Attaches the click handler to the whole row. The handler is created on every bind and
     * replaces the one a recycled holder had.
     */
    private void initItem(final ViewHolder holder) {
        //the item
        RelativeLayout main = (RelativeLayout) holder.getView(R.id.linearlayout_main);
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time through getAdapterPosition, so it matches the
                // row's current place in the list. The press callback comes from the base adapter.
                onItemAndChildPress.onItemPress(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Stores the row-click callback in mOnClickListener, replacing any earlier one.
     */
    public void setOnClickListener(OrdersExpiredAdapter.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Registers the receiver for all button actions. Most handlers skip the call while this is
     * null, but the withdrawal handlers in initHasConfirmMeal and initWaitingForComment call it
     * without checking.
     */
    public void setOnExpiredOperateListener(OrdersExpiredAdapter.OnExpiredOperateListener onExpiredOperateListener) {
        this.onExpiredOperateListener = onExpiredOperateListener;
    }

    /**
     * The callback receives the tapped row's position.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * operateId is the string resource id of the tapped button's action: withdrawal,
     * orders_complain, orders_company_order, delete_order, orders_has_got_meal,
     * orders_comment_canteen, orders_go_to_pay, orders_pay_sing or orders_cancel_order. position
     * is the index captured when the row was bound.
     */
    public interface OnExpiredOperateListener {
        void onOperate(int operateId, int position);
    }
}
