/*
 * Renders an order detail as a recycler list in which the holder position picks the row: position
 * 0 is a header with canteen, labels and eating time, the last position is a footer with amounts,
 * order number, creation time and remark, and every position between is one goods row. Header and
 * footer text comes from the OrderDetailMo given to refresh rather than from the row item, so
 * refresh must run before binding. Pay mode, sort value and phone come in through setters and are
 * read at bind time, while selState and selType are fixed at construction.
 */
package com.hd.kzs.orders.orderdetail.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.orders.orderdetail.model.OrderDetailMo;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.HtmlUtils;
import com.hd.kzs.util.customview.CornerImageView;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeSupport;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class OrderDetailAdapter extends MultiItemTypeRecyclerAdapter<OrderDetailMo.OrderADTOBean.OrderGoodsItemADTOsBean> {

    private Context mContext;
    /**
     * The same list passed to the superclass; its size locates the footer at size - 1 and the last
     * goods row at size - 2, so the header and footer slots count as entries.
     */
    private List<OrderDetailMo.OrderADTOBean.OrderGoodsItemADTOsBean> mData;
    private OrderDetailMo mOrderDetailMo;
    /**
     * Stays 0 until setPayMode; 9 enables the signing labels in the header and the signing branch
     * of the footer.
     */
    private int payMode;
    /**
     * Fixed at construction: 1 shows the consume-type label and, for most statuses, a window per
     * goods row; 2 may show the signing label in sign1Text; any other value takes the same path as
     * 2 without that label.
     */
    private int selState;
    /**
     * Read only when selState is not 1: 0 shows the canteen logo, any other value hides it and
     * shows orderSortVal instead.
     */
    private int selType;
    private String mPhone;

    public OrderDetailAdapter(Context context, int layoutId, List<OrderDetailMo.OrderADTOBean.OrderGoodsItemADTOsBean> data, MultiItemTypeSupport<OrderDetailMo.OrderADTOBean.OrderGoodsItemADTOsBean> multiItemTypeSupport, int selState, int selType) {
        super(context, layoutId, data, multiItemTypeSupport);
        mData = data;
        mContext = context;
        this.selState = selState;
        this.selType = selType;
    }

    @Override
    public void bindData(ViewHolder holder, OrderDetailMo.OrderADTOBean.OrderGoodsItemADTOsBean data) {
        // Position, not item content, picks the row kind, so the first and last entries' own
        // fields are never read; with a one-entry list only the header is drawn because position 0
        // is tested first.
        int position = holder.getAdapterPosition();
        if (position == 0) {
            ImageView logoImage = (ImageView) holder.getView(R.id.image_logo);
            ImageLoader.loadImageFromUrl(mContext, mOrderDetailMo.getOrderADTO().getCanteenLogo(), logoImage, R.drawable.place_holder);

            TextView canteenNameText = (TextView) holder.getView(R.id.text_canteen_name);
            canteenNameText.setText(mOrderDetailMo.getOrderADTO().getCanteenName());

            TextView tv_cook_number = (TextView) holder.getView(R.id.tv_cook_number);
            TextView sign1Text = (TextView) holder.getView(R.id.text_sign1);
            TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);

            TextView text_sign = (TextView) holder.getView(R.id.text_sign);

            // State 1 always shows the consume-type label and the logo and hides the sort number
            // and phone.
            if (selState == 1) {
                sign1Text.setVisibility(View.VISIBLE);
                //消费类型 0外面吃 1食堂用餐
                if (mOrderDetailMo.getOrderADTO().getConsumeStatus() == 1) {
                    sign1Text.setText("食堂用餐");
                } else {
                    sign1Text.setText("外出就餐");
                }
                tv_cook_number.setVisibility(View.GONE);
                logoImage.setVisibility(View.VISIBLE);
                tv_phone.setVisibility(View.GONE);

            } else {
                // The signing label needs all four: state 2, pay mode 9, a status other than 1 and
                // no derate amount.
                if (selState == 2 &&
                        payMode == 9 && mOrderDetailMo.getOrderADTO().getStatus()
                        != 1
                        && mOrderDetailMo.getOrderADTO().getDerateMoney() <= 0) {
                    sign1Text.setText("签单");
                    sign1Text.setVisibility(View.VISIBLE);
                } else {
                    sign1Text.setVisibility(View.GONE);
                }
                if (selType == 0) {
                    logoImage.setVisibility(View.VISIBLE);
                    tv_cook_number.setVisibility(View.GONE);
                } else {
                    logoImage.setVisibility(View.INVISIBLE);
                    // orderSortVal is a long, so it is turned into text by concatenation before
                    // setText.
                    tv_cook_number.setText(orderSortVal + "");
                    tv_cook_number.setVisibility(View.VISIBLE);
                }
                tv_phone.setVisibility(View.VISIBLE);
                // The phone row is visible even when mPhone is empty; its text is only replaced
                // when a number exists.
                if (!TextUtils.isEmpty(mPhone)) {
                    tv_phone.setText(mPhone);
                }
            }

            // Same signing test as above but for state 1, written to the separate text_sign view.
            if (payMode == 9 && mOrderDetailMo.getOrderADTO().getStatus()
                    != 1 && selState == 1
                    && mOrderDetailMo.getOrderADTO().getDerateMoney() <= 0) {
                text_sign.setText("签单");
                text_sign.setVisibility(View.VISIBLE);
            } else {
                text_sign.setVisibility(View.GONE);
            }
            TextView sign2Text = (TextView) holder.getView(R.id.text_sign2);
            String date = "";
            if (selState == 1) {
                if (mOrderDetailMo.getOrderADTO().getEatTime() != null) {
                    // Takes characters 5 to 9, so a value laid out as yyyy-MM-dd HH:mm:ss yields
                    // MM-dd; the value needs at least 10 characters.
                    date = mOrderDetailMo.getOrderADTO().getEatTime().substring(5, 10);
                }
                String mealType = mOrderDetailMo.getOrderADTO().getSupplyCategoryName();
                sign2Text.setText(date + mealType);
            } else {
                if (mOrderDetailMo.getOrderADTO().getEatTime() != null) {
                    // Math.min lets shorter strings through: the yyyy-MM-dd HH:mm:ss layout yields
                    // MM-dd HH:mm, while a 12-character value yields characters 5 to 11.
                    date = mOrderDetailMo.getOrderADTO().getEatTime().substring(5, Math.min(16, mOrderDetailMo.getOrderADTO().getEatTime().length()));
                }
                sign2Text.setText(date);
            }
            // mPhone is read at click time, so a later setPhone takes effect without rebinding; an
            // empty phone makes the click do nothing.
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //联系电话
                    if (!TextUtils.isEmpty(mPhone)) {
                        contact(mPhone);
                    }
                }
            });

        } else if (position == mData.size() - 1) {
            TextView totalMoneyText = (TextView) holder.getView(R.id.text_total_money);
            TextView tv_pay_money_title = (TextView) holder.getView(R.id.tv_pay_money_title);
            TextView tv_sing_money = (TextView) holder.getView(R.id.tv_sing_money);
            TextView tv_sign_title = (TextView) holder.getView(R.id.tv_sign_title);
            //优惠
            LinearLayout ll_minus = (LinearLayout) holder.getView(R.id.ll_minus);
            TextView tv_minus_money = (TextView) holder.getView(R.id.tv_minus_money);
            View vw_minus_line = holder.getView(R.id.vw_minus_line);
            TextView tv_minus_all = (TextView) holder.getView(R.id.tv_minus_all);

            // Signing footer: entered when the adapter's pay mode is 9 or the order carries a
            // positive signing amount, and it shows the signing row only when no derate applies.
            if (payMode == 9 || mOrderDetailMo.getOrderADTO().getSigningMoney() > 0) {
                if (mOrderDetailMo.getOrderADTO().getDerateMoney() <= 0) {
                    tv_sing_money.setVisibility(View.VISIBLE);
                    tv_sign_title.setVisibility(View.VISIBLE);

                    tv_pay_money_title.setText("实付  ");

                    // Paid shows 0 when the order's own payModel is 9, otherwise its real money,
                    // even though the branch was chosen by the adapter's payMode.
                    if (mOrderDetailMo.getOrderADTO().getPayModel() == 9) {
                        totalMoneyText.setText("¥ 0");
                    } else {
                        totalMoneyText.setText("¥ " + DoubleFormatter.format((mOrderDetailMo.getOrderADTO().getOrderRealMoney())));
                    }
                    tv_sing_money.setText("¥ " + DoubleFormatter.format((mOrderDetailMo.getOrderADTO().getSigningMoney())));
                }else{
                    tv_pay_money_title.setText("合计  ");
                    tv_sing_money.setVisibility(View.GONE);
                    tv_sign_title.setVisibility(View.GONE);
                    totalMoneyText.setText("¥ " + DoubleFormatter.format(mOrderDetailMo.getOrderADTO().getTotalMoney()));
                }
            } else {
                tv_pay_money_title.setText("合计  ");
                tv_sing_money.setVisibility(View.GONE);
                tv_sign_title.setVisibility(View.GONE);
                totalMoneyText.setText("¥ " + DoubleFormatter.format(mOrderDetailMo.getOrderADTO().getTotalMoney()));
            }
            // Derate views are hidden first on every bind because holders are recycled and would
            // otherwise keep an earlier order's visibility.
            ll_minus.setVisibility(View.GONE);
            vw_minus_line.setVisibility(View.GONE);
            tv_minus_all.setVisibility(View.GONE);
            // A positive derate overrides the title and amount set above: with total 30, derate 5
            // and real money 25 from the server, the rows read -¥5, paid 25 and total 30, each
            // formatted by DoubleFormatter.
            if (mOrderDetailMo.getOrderADTO().getDerateMoney() > 0) {
                ll_minus.setVisibility(View.VISIBLE);
                vw_minus_line.setVisibility(View.VISIBLE);
                tv_minus_all.setVisibility(View.VISIBLE);

                tv_minus_money.setText("-¥" + DoubleFormatter.format((mOrderDetailMo.getOrderADTO().getDerateMoney())));

                tv_pay_money_title.setText("实付  ");
                totalMoneyText.setText("¥ " + DoubleFormatter.format((mOrderDetailMo.getOrderADTO().getOrderRealMoney())));
                tv_minus_all.setText("合计 ¥ " + DoubleFormatter.format(mOrderDetailMo.getOrderADTO().getTotalMoney()));
            }
            TextView orderNoText = (TextView) holder.getView(R.id.text_order_no);
            orderNoText.setText("订  单  号 : " + mOrderDetailMo.getOrderADTO().getOrderNo());

            TextView createTimeText = (TextView) holder.getView(R.id.text_create_time);
            createTimeText.setText("下单时间 : " + mOrderDetailMo.getOrderADTO().getCreateTime());

            TextView memoText = (TextView) holder.getView(R.id.text_memo);
            // The null test is redundant with TextUtils.isEmpty, which already treats null as
            // empty; either way the memo row is hidden.
            if (mOrderDetailMo.getOrderADTO().getRemark() == null || TextUtils.isEmpty(mOrderDetailMo.getOrderADTO().getRemark())) {
                memoText.setVisibility(View.GONE);
            } else {
                memoText.setText("备        注 : " + mOrderDetailMo.getOrderADTO().getRemark());
                memoText.setVisibility(View.VISIBLE);
            }
        } else {
            CornerImageView logoImage = (CornerImageView) holder.getView(R.id.image_logo);
            ImageLoader.loadImageFromUrl(mContext, data.getGoodsLogo(), logoImage, R.drawable.place_holder);

            TextView goodsNameText = (TextView) holder.getView(R.id.text_goods_name);
            goodsNameText.setText(data.getGoodsName());

            TextView priceText = (TextView) holder.getView(R.id.text_price);
            TextView amountText = (TextView) holder.getView(R.id.text_amount);

            TextView windowText = (TextView) holder.getView(R.id.tv_windows);
            // In state 1, statuses other than 1 and 7 show the count through a string resource and
            // the window name; statuses 1 and 7 show price, quantity and a hidden window like the
            // other states.
            if (selState == 1) {
                if (mOrderDetailMo.getOrderADTO().getStatus() != 1 && mOrderDetailMo.getOrderADTO().getStatus() != 7) {
                    priceText.setText(HtmlUtils.getHtmlTextAndColor(mContext,R.string.orders_counts,data.getGoodsNum()+""));
                    windowText.setVisibility(View.VISIBLE);
                    windowText.setText(data.getWindowName());
                } else {
                    priceText.setText("¥ " + DoubleFormatter.format(data.getGoodsPrice()));
                    priceText.setTextColor(ContextCompat.getColor(mContext, R.color.orders_orange));
                    amountText.setText("x" + data.getGoodsNum());
                    windowText.setVisibility(View.INVISIBLE);
                }
            } else {
                windowText.setVisibility(View.GONE);
                priceText.setText("¥ " + DoubleFormatter.format(data.getGoodsPrice()));
                priceText.setTextColor(ContextCompat.getColor(mContext, R.color.orders_orange));
                amountText.setText("x" + data.getGoodsNum());
                windowText.setVisibility(View.INVISIBLE);
                amountText.setVisibility(View.VISIBLE);
            }
            View line = holder.getView(R.id.line);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
            // The row at size - 2 is the last goods row before the footer, so its divider spans
            // the full width, and other rows are indented by the x26 dimension; both branches set
            // the margin because recycled holders keep the old value.
            if (position == mData.size() - 2) {
                params.leftMargin = 0;
                line.setLayoutParams(params);
            } else {
                params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x26);
                line.setLayoutParams(params);
            }
        }
    }

    /**
     * Only stores the model; the list is not redrawn by this call.
     */
    public void refresh(OrderDetailMo orderMo) {
        mOrderDetailMo = orderMo;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    private long orderSortVal;

    public void setOrderSortVal(long orderSortVal) {
        this.orderSortVal = orderSortVal;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, which Android allows
     * only with the CALL_PHONE permission.
     */
    private void contact(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }
}
