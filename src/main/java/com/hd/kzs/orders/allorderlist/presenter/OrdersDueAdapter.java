/*
 * Binds order summaries from OrdersDueMo.ResultBean into recycled list rows and turns row taps
 * into callbacks. bindData runs for each row and calls helpers that rebuild the tag strip, the
 * collapsible goods list, the phone link, the price fields and a status-dependent button row. The
 * state field chooses between two row layouts and must be set before rows are bound. Button taps
 * go to OnDueOperateListener as the label's string resource id plus the row position. Taps on the
 * whole row go to the inherited onItemAndChildPress.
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
import android.view.ViewGroup;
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

public class OrdersDueAdapter extends BaseRecyclerAdapter<OrdersDueMo.ResultBean> {

    private Context mContext;
    /**
     * Receives every button action. When it is null, taps on the buttons do nothing.
     */
    private OnDueOperateListener onDueOperateListener;
    private OnClickListener mOnClickListener;
    /**
     * Layout mode read by every bind helper. Value 1 shows the single goods name, the create time
     * and the consume tag. Any other value shows a goods summary, the canteen phone and a short
     * date-time tag. Only value 2 also builds the expandable goods list.
     */
    private int state = 1;

    public OrdersDueAdapter(Context context, int layoutId, List<OrdersDueMo.ResultBean> data) {
        super(context, layoutId, data);
        mContext = context;
    }
    /**
     * Stores the mode only and does not refresh the list. Rows already on screen keep their old
     * layout until they are bound again.
     */
    public void setState(int state){
        this.state = state;
    }
    @Override
    public void bindData(ViewHolder holder, OrdersDueMo.ResultBean data) {

        // The helpers run first, and each one resets the views it owns. A recycled row can carry
        // tags, child views and listeners from another order, so nothing from that order is left
        // over.
        initSign(holder, data);

        initPopup(holder, data);

        initPhone(holder,data);

        ImageView canteenLogoImage = holder.getView(R.id.image_logo);

        ImageLoader.loadImageFromUrl(mContext, data.getCanteenLogo(), canteenLogoImage, R.drawable.place_holder);

        TextView canteenNameText = holder.getView(R.id.text_canteen_name);
        canteenNameText.setText(data.getCanteenName());

        TextView createTimeText = holder.getView(R.id.text_create_time);
        createTimeText.setText(data.getCreateTime());
        TextView tv_sign_title = holder.getView(R.id.tv_sign_title);
        TextView tv_sign_money = holder.getView(R.id.tv_sign_money);

        TextView goodsName = holder.getView(R.id.text_goods_name);
        TextView tv_cook_number = holder.getView(R.id.tv_cook_number);
        // Both branches show the logo and hide the cook number. They differ only in how the goods
        // text is built.
        if (state == 1){
            goodsName.setText(data.getGoodsName());
            canteenLogoImage.setVisibility(View.VISIBLE);
            tv_cook_number.setVisibility(View.GONE);
        }else{
            // Sums getGoodsNum over every item and appends the total to the first item's name. For
            // example, items A×2 and B×3 give "A等5份". The get(0) call needs at least one item in
            // the list.
            int num = 0;
            for (int i = 0; i < data.getOrderGoodsItemDTOs().size(); i++) {
                int lineNumb = data.getOrderGoodsItemDTOs().get(i).getGoodsNum();
                num = num + lineNumb;
            }
            goodsName.setText( data.getOrderGoodsItemDTOs().get(0).getGoodsName()+"等"+num+"份");
            canteenLogoImage.setVisibility(View.VISIBLE);
            tv_cook_number.setVisibility(View.GONE);
        }


        TextView goodsPriceText = holder.getView(R.id.text_goods_price);
        // The signing row appears only when there is no derate amount and either pay model 9 or a
        // positive signing amount applies. For example, pay model 3 with signing 12.5 and derate 0
        // shows the real amount as the price and 12.5 as the signing money. Any derate above zero
        // hides the signing row and shows the real amount only.
        if ((data.getPayModel() == 9 ||data.getSigningMoney() > 0) && data.getDerateMoney() <=0) {
            tv_sign_money.setVisibility(View.VISIBLE);
            tv_sign_title.setVisibility(View.VISIBLE);
            // Under pay model 9 the price is fixed at zero, and the whole amount appears as
            // signing money.
            if (data.getPayModel() == 9){
                goodsPriceText.setText("¥ 0");
            }else{
                goodsPriceText.setText("¥ " + DoubleFormatter.format(data.getOrderRealMoney()));

            }
            tv_sign_money.setText("¥ " + DoubleFormatter.format(data.getSigningMoney()));
        } else {
            tv_sign_money.setVisibility(View.GONE);
            tv_sign_title.setVisibility(View.GONE);
            goodsPriceText.setText("¥ " + DoubleFormatter.format(data.getOrderRealMoney()));
        }

        TextView orderStatusText = holder.getView(R.id.text_order_status);

        View line = holder.getView(R.id.line);

        RelativeLayout operateRelativeLayout = holder.getView(R.id.relativelayout_operate);
        // Buttons are added in code on every bind. Clearing first stops a recycled row from piling
        // up buttons from earlier orders.
        operateRelativeLayout.removeAllViews();

        int status = data.getStatus();
        switch (status) {
            case 1:
                orderStatusText.setText(R.string.orders_not_pay);
                operateRelativeLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                // The position is read once here and captured by the button listeners. A button
                // tap therefore reports the position the row had when it was bound. The row-wide
                // tap in initItem reads the position at tap time instead.
                initPositiveAndNegative(operateRelativeLayout, data.getStatus(), holder.getAdapterPosition(), data);
                break;
            case 2:

                orderStatusText.setText(R.string.order_has_paid);
                operateRelativeLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                initPositiveAndNegative(operateRelativeLayout, data.getStatus(), holder.getAdapterPosition(), data);
                break;
            case 7:

                orderStatusText.setText(R.string.orders_has_canceled);
                operateRelativeLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            // For any other status only the label is cleared. The operate row was already emptied
            // above, so it shows no buttons.
            default:

                orderStatusText.setText("");
                break;
        }
        initItem(holder);
    }

    /**
     * ACTION_CALL dials straight away rather than opening the dialer. Android allows this only
     * when the app holds the call-phone permission. The number is added after "tel:" as given.
     */
    private void contact( String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        mContext.startActivity(intent);

    }

    private void initPhone(ViewHolder holder, OrdersDueMo.ResultBean data) {
        TextView text_create_time = holder.getView(R.id.text_create_time);
        TextView tv_phone = holder.getView(R.id.tv_phone);
        // The listener is cleared in mode 1 so that a recycled row does not keep another order's
        // call handler.
        if (state == 1 ) {
            text_create_time.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.GONE);
            tv_phone.setOnClickListener(null);
        }else {
            text_create_time.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_phone.setText(data.getCanteenContactPhone());
            // The handler reads data when it is tapped. This is the object bound at the time the
            // handler was set.
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contact(data.getCanteenContactPhone());
                }
            });
        }
    }

    private void initPopup(ViewHolder holder, OrdersDueMo.ResultBean data) {
        LinearLayout relativelayout1 = holder.getView(R.id.relativelayout1);
        LinearLayout linearlayout_foods = holder.getView(R.id.linearlayout_foods);
        ImageView iv_select_spiner = holder.getView(R.id.iv_select_spiner);
        // Only mode 2 gets the expandable goods list. Other modes hide it, hide the arrow and
        // remove the header tap handler.
        if (state == 2 ) {
            iv_select_spiner.setVisibility(View.VISIBLE);
            // The list is rebuilt on every bind. Without clearing it, a recycled row would append
            // its goods to the previous order's lines.
            linearlayout_foods.removeAllViews();
            linearlayout_foods.setVisibility(View.GONE);
            if (linearlayout_foods.getVisibility() == View.VISIBLE) {
                iv_select_spiner.setSelected(true);
            } else {
                iv_select_spiner.setSelected(false);
            }
            for (int i = 0; i < data.getOrderGoodsItemDTOs().size(); i++) {
                OrdersDueMo.ResultBean.OrderGoodsItemDTOsBean   bean =  data.getOrderGoodsItemDTOs().get(i);
                // Each item becomes one inflated line. The price is shown as its raw value, not
                // through DoubleFormatter, and the count has an "x" prefix.
                View views = LayoutInflater.from(mContext).inflate(R.layout.item_goods_line, null);
                TextView tv_food_number = views.findViewById(R.id.tv_food_number);
                TextView tv_food_pri = views.findViewById(R.id.tv_food_pri);
                TextView tv_food_name = views.findViewById(R.id.tv_food_name);
                tv_food_name.setText(bean.getGoodsName());
                tv_food_pri.setText(""+bean.getGoodsPrice());
                tv_food_number.setText("x"+bean.getGoodsNum());
                linearlayout_foods.addView(views);
            }
            // Every bind starts collapsed, so the expanded state is not kept when the row scrolls
            // away and back.
            linearlayout_foods.setVisibility(View.GONE);
            // Toggles the goods list when the header row is tapped
            relativelayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Visibility is the only open/closed state. The arrow's selected flag is kept
                    // in step with it, so the arrow drawable can show which way the list points.
                    if (linearlayout_foods.getVisibility() == View.VISIBLE) {
                        linearlayout_foods.setVisibility(View.GONE);
                        iv_select_spiner.setSelected(false);
                    } else {
                        linearlayout_foods.setVisibility(View.VISIBLE);
                        iv_select_spiner.setSelected(true);
                    }
                }
            });

        } else {
            linearlayout_foods.setVisibility(View.GONE);
            iv_select_spiner.setVisibility(View.GONE);
            relativelayout1.setOnClickListener(null);
        }
    }

    private void initSign(ViewHolder holder, OrdersDueMo.ResultBean data) {
        // The strip is cleared and refilled with up to three tags that share one style and left
        // margin. These are a signing tag, a consume-type tag and a date-plus-meal tag.
        LinearLayout signLinearLayout = holder.getView(R.id.linearlayout_canteen_sign);
        signLinearLayout.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        // The signing tag needs pay model 9, no derate amount and a status other than 1. An unpaid
        // signed order therefore shows no signing tag.
        if (data.getPayModel() == 9 && data.getStatus() != 1 && data.getDerateMoney() <=0) {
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

        if (state == 1){
            TextView signText = new TextView(mContext);
            // Mode 1 always adds a consume tag. A consume status of 1 gives one label, and every
            // other value gives the alternative label.
            if (data.getConsumeStatus() == 1) {
                signText.setText("食堂用餐");
            } else {
                signText.setText("外出就餐");
            }

            signText.setTextSize(10);
            signText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            signText.setBackgroundResource(R.drawable.orders_red_bg);
            signText.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.x20),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.y8),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.x20),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.y8));

            signLinearLayout.addView(signText, params);
        }

        // A length above 9 makes the fixed substring(5, 10) in mode 1 stay in range. A null or
        // short eat time leaves out the date tag entirely.
        if (data.getEatTime() != null && data.getEatTime().length() > 9) {
            TextView signText = new TextView(mContext);
            String date;
            if (state == 1) {
                // Skips the first five characters, which in a year-first value is the four-digit
                // year and its separator. It keeps five characters, such as the month-day part.
                date = data.getEatTime().substring(5, 10).trim();
            }else {
                // Other modes keep up to eleven characters from index 5, such as month-day plus
                // hour and minute. Math.min stops at the string's end when the value is shorter
                // than 16.
                date = data.getEatTime().substring(5, Math.min(16, data.getEatTime().length())).trim();
            }

            String mealType = data.getSupplyCategoryName();

            // Any missing meal category is appended as-is. A null category comes out as "null"
            // after the date.
            signText.setText(date + mealType);

            signText.setTextSize(10);
            signText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            signText.setBackgroundResource(R.drawable.orders_red_bg);
            signText.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.x20),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.y8),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.x20),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.y8));

            signLinearLayout.addView(signText, params);
        }
    }

    /**
     * Sends each status to its button builder. A status with no case adds nothing.
     */
    private void initPositiveAndNegative(RelativeLayout operateRelativeLayout, int status, int position,OrdersDueMo.ResultBean data) {

        switch (status) {
            case 1:
                initNotPay(operateRelativeLayout, position,data);
                break;
            case 2:
                initHasPaid(operateRelativeLayout,position);
                break;
            case 7:
                initHasCanceled(operateRelativeLayout,position);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the unpaid-order buttons in the emptied RelativeLayout. The pay button is pinned to
     * the right edge, and the other buttons are placed to its left through LEFT_OF rules.
     */
    private void initNotPay(RelativeLayout operateRelativeLayout, final int position,final OrdersDueMo.ResultBean data) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                mContext.getResources().getDimensionPixelOffset(R.dimen.x132),
                mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        TextView textView = new TextView(mContext);
        textView.setText(R.string.orders_go_to_pay);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.base_black));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.shape_order_detail_bottom_positive);

        // LEFT_OF rules point to views by id, so each anchor view gets a generated id before
        // anything refers to it. The cancel button gets no id because no rule points at it.
        textView.setId(IdUtils.generateViewId());

        operateRelativeLayout.addView(textView, params);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDueOperateListener != null) {
                    onDueOperateListener.onOperate(R.string.orders_go_to_pay, position);
                }
            }
        });

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                mContext.getResources().getDimensionPixelOffset(R.dimen.x132),
                mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        // With pay model 9 and no derate amount, a signed-payment button goes to the left of the
        // pay button.
        if (data.getPayModel() == 9&& data.getDerateMoney() <=0) {
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    mContext.getResources().getDimensionPixelOffset(R.dimen.x132),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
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
            // After the month check the tap reports orders_pay_sing, so the listener can tell this
            // action from the plain pay action.
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Signed-bill payment is only allowed for meals in the current month
                    if(!TextUtils.isEmpty(data.getEatTime())){
                        String eatTime = data.getEatTime();
                        String eatM  = DateUtils.upDateState(eatTime,DateUtils.DateStyleYMD_HMS,DateUtils.DateStyle_M);
                        int nowM = DateUtils.month();
                        // The eat-time month is parsed as an integer and compared with
                        // DateUtils.month(). An empty eat time skips the check and lets the tap go
                        // through.
                        if(nowM != Integer.parseInt(eatM)){
                            Toast.showToast("签单支付只适用于当月");
                            return;
                        }
                    }
                    if (onDueOperateListener !=null){
                        onDueOperateListener.onOperate(R.string.orders_pay_sing,position);
                    }
                }
            });
            // Inside this branch the cancel button is anchored left of the signed-payment button.
            // The plain pay button is hidden under pay model 9.
            if (data.getDerateMoney() <= 0) {
                params1.addRule(RelativeLayout.LEFT_OF, textView2.getId());
                if (data.getPayModel() == 9){
                    textView.setVisibility(View.GONE);
                }else {
                    textView.setVisibility(View.VISIBLE);
                }
            }else {
                textView2.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                params1.addRule(RelativeLayout.LEFT_OF, textView.getId());
            }
        } else {
            // With no signed-payment button, cancel sits directly left of the pay button.
            params1.addRule(RelativeLayout.LEFT_OF, textView.getId());
        }

        TextView textView1 = new TextView(mContext);
        textView1.setText(R.string.orders_cancel_order);
        textView1.setTextSize(12);
        textView1.setTextColor(ContextCompat.getColor(mContext, R.color.canteen_menu_menu));
        textView1.setGravity(Gravity.CENTER);
        textView1.setBackgroundResource(R.drawable.shape_orders_negative_btn);

        // Cancel is added last so that its params already hold the LEFT_OF rule chosen above.
        operateRelativeLayout.addView(textView1, params1);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDueOperateListener != null) {
                    onDueOperateListener.onOperate(R.string.orders_cancel_order, position);
                }
            }
        });

    }

    /**
     * Adds one right-aligned button that reports delete_order with the captured position.
     */
    private void initHasCanceled(RelativeLayout operateRelativeLayout,final int position) {

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                mContext.getResources().getDimensionPixelOffset(R.dimen.x132),
                mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        TextView textView1 = new TextView(mContext);
        textView1.setText(R.string.delete_order);
        textView1.setTextSize(12);
        textView1.setTextColor(ContextCompat.getColor(mContext, R.color.canteen_menu_menu));
        textView1.setGravity(Gravity.CENTER);
        textView1.setBackgroundResource(R.drawable.shape_orders_negative_btn);

        operateRelativeLayout.addView(textView1, params1);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDueOperateListener != null) {
                    onDueOperateListener.onOperate(R.string.delete_order, position);
                }
            }
        });
    }


    /**
     * Adds one right-aligned cancel button. It reports the same orders_cancel_order id as the
     * unpaid cancel button, so the listener tells the two cases apart only by the order at that
     * position.
     */
    private void initHasPaid(RelativeLayout operateRelativeLayout,final int position) {

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                mContext.getResources().getDimensionPixelOffset(R.dimen.x132),
                mContext.getResources().getDimensionPixelOffset(R.dimen.y48));
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x12);

        TextView textView1 = new TextView(mContext);
        textView1.setText(R.string.orders_cancel_order);
        textView1.setTextSize(12);
        textView1.setTextColor(ContextCompat.getColor(mContext, R.color.canteen_menu_menu));
        textView1.setGravity(Gravity.CENTER);
        textView1.setBackgroundResource(R.drawable.shape_orders_negative_btn);

        operateRelativeLayout.addView(textView1, params1);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDueOperateListener != null) {
                    onDueOperateListener.onOperate(R.string.orders_cancel_order, position);
                }
            }
        });
    }

    /**
     * The whole-row tap reads getAdapterPosition when tapped, so it follows moves made after
     * binding. It calls the inherited onItemAndChildPress with no null check.
     */
    private void initItem(final ViewHolder holder) {

        RelativeLayout main = holder.getView(R.id.linearlayout_main);

        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemAndChildPress.onItemPress(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Stores a listener in mOnClickListener. Nothing else in the adapter calls this listener.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {

        void onClick(int position);
    }

    public void setOnDueOperateListener(OnDueOperateListener onDueOperateListener) {
        this.onDueOperateListener = onDueOperateListener;
    }

    /**
     * Callback for the row buttons. resId is the string resource id of the tapped button's label,
     * and position is the row position when it was bound.
     */
    public interface OnDueOperateListener {
        void onOperate(int resId, int position);
    }
}
