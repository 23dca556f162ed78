/*
 * Binds a confirm-order list in which every row except the last shows a canteen name, an address
 * and a list of goods, and the last row holds three payment-channel selectors. bindData picks the
 * row kind by comparing the holder's adapter position with the size of the shared data list. Goods
 * rows are built in code: initOrderInfo adds one RelativeLayout per item, then fills it with name,
 * price and amount views in that order. Channel taps keep a single selector selected and report a
 * channel code to the listener, so setOnPayChannelSelectedListener needs to be called before the
 * user can tap a channel.
 */
package com.hd.kzs.check.confirmorder.presenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.check.confirmorder.model.ConfirmOrder;
import com.hd.kzs.util.idutils.IdUtils;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeSupport;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

/**
 * Row layouts come from the MultiItemTypeSupport given to the constructor; this class only fills
 * in the views that the chosen layout contains.
 */
public class ConfirmOrderOldAdapter extends MultiItemTypeRecyclerAdapter<ConfirmOrder> {

    /**
     * Same list object passed to the super constructor, so its current size decides which position
     * is the payment row.
     */
    private List<ConfirmOrder> mData;
    /**
     * Used to create the goods views at bind time and to read colors and dimensions.
     */
    private Context mContext;

    public ConfirmOrderOldAdapter(Context context, int layoutId, List<ConfirmOrder> datas, MultiItemTypeSupport<ConfirmOrder> multiItemTypeSupport) {
        super(context, layoutId, datas, multiItemTypeSupport);
        mData = datas;
        mContext = context;
    }


    @Override
    public void bindData(ViewHolder holder, ConfirmOrder data) {
        //getAdapterPosition：即时更新
        //getPosition：布局优化时，从缓存中拿布局，可能看到之前的数据
        int position = holder.getAdapterPosition();
        // With three entries, positions 0 and 1 are bound as order rows and position 2 as the
        // payment row, whatever that last entry holds.
        if (position == mData.size() - 1){
            final RelativeLayout balanceSelector = (RelativeLayout) holder.getView(R.id.relativelayout_balance);
            final RelativeLayout mmSelector = (RelativeLayout) holder.getView(R.id.relativelayout_mm);
            final RelativeLayout alipaySelector = (RelativeLayout) holder.getView(R.id.relativelayout_alipy);
            // Balance is preselected when no other option is selected, without calling the
            // listener, so the caller must treat channel 1 as the starting value.
            if (!mmSelector.isSelected() && !alipaySelector.isSelected()) balanceSelector.setSelected(true);
            // Each handler acts only when its own selector is not already selected, so tapping the
            // current channel again fires no callback.
            balanceSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!balanceSelector.isSelected()){
                        balanceSelector.setSelected(true);
                        alipaySelector.setSelected(false);
                        mmSelector.setSelected(false);
                        // Channel codes: 1 for the balance selector, 3 for the mm selector, 2 for
                        // the alipy selector.
                        mOnPayChannelSelectedListener.onSelected(1);
                    }
                }
            });
            mmSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mmSelector.isSelected()){
                        balanceSelector.setSelected(false);
                        alipaySelector.setSelected(false);
                        mmSelector.setSelected(true);
                        mOnPayChannelSelectedListener.onSelected(3);
                    }
                }
            });
            alipaySelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!alipaySelector.isSelected()){
                        balanceSelector.setSelected(false);
                        alipaySelector.setSelected(true);
                        mmSelector.setSelected(false);
                        mOnPayChannelSelectedListener.onSelected(2);
                    }
                }
            });

        } else {
            // A null name or address skips setText, so a recycled holder keeps whatever text it
            // showed before.
            final TextView canteenName = (TextView) holder.getView(R.id.text_canteen_name);
            if (data.getCanteenName() != null ) canteenName.setText(data.getCanteenName());
            final TextView addressDetailText = (TextView) holder.getView(R.id.text_address);
            if (data.getAddress() != null ) addressDetailText.setText(data.getAddress());
            initOrderInfo(holder, data);
        }
    }

    /**
     * The container is cleared first because holders are reused, and without this each rebind
     * would append another copy of the goods rows.
     */
    private void initOrderInfo(ViewHolder holder, ConfirmOrder data) {
        final LinearLayout goodsInfoLinearLayout = (LinearLayout) holder.getView(R.id.linearlayout_goods_info);
        goodsInfoLinearLayout.removeAllViews();
        if (data.getGoodses() != null){
            //设置商品信息
            int size = data.getGoodses().size();
            for (int i = 0; i < size; i++){
                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams params1 = new RelativeLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The row is attached before its children are built, and price is built before
                // amount because the amount view is positioned against the price view's id.
                goodsInfoLinearLayout.addView(relativeLayout, params1);
                //商品名称添加
                initGoodsName(data.getGoodses().get(i), relativeLayout, size, i);
                //商品价格添加
                TextView goodsPriceText = initGoodsPrice(data.getGoodses().get(i), relativeLayout);
                //商品数量添加
                initGoodsAmount(data.getGoodses().get(i), relativeLayout, goodsPriceText);
            }
        }
    }

    /**
     * Every goods row gets a bottom padding of y20, and the last one (i equal to size minus 1) has
     * it reset to zero, so two items give one gap between them.
     */
    private void initGoodsName(ConfirmOrder.Goods data, RelativeLayout relativeLayout, int size, int i) {
        TextView goodsNameText = new TextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        goodsNameText.setTextSize(12);
        goodsNameText.setTextColor(mContext.getResources().getColor(R.color.base_black));
        goodsNameText.setText(data.getGoodsName());
        goodsNameText.setPadding(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.y20));
        relativeLayout.addView(goodsNameText, params);
        //每行商品信息设置底部间距，最后一行不设置
        if (i == size - 1){
            goodsNameText.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Returns the price view so the caller can pass it to initGoodsAmount.
     */
    private TextView initGoodsPrice(ConfirmOrder.Goods data, RelativeLayout relativeLayout) {
        TextView goodsPriceText = new TextView(mContext);
        // A generated id is required because the amount view's LEFT_OF rule refers to this view by
        // id.
        goodsPriceText.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //当前是右对齐模式，设置间距，在右边的要靠左一点
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The x160 left margin keeps a minimum gap between the price and the left edge of the row.
        params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.x160);
        goodsPriceText.setText("¥ " + data.getPrice());
        goodsPriceText.setTextSize(14);
        goodsPriceText.setTextColor(mContext.getResources().getColor(R.color.base_orange));
        goodsPriceText.setGravity(Gravity.RIGHT);
        relativeLayout.addView(goodsPriceText, params);
        return goodsPriceText;
    }

    /**
     * The amount text is placed immediately to the left of the right-aligned price, so the row
     * reads as name, then count, then price.
     */
    private void initGoodsAmount(ConfirmOrder.Goods data, RelativeLayout relativeLayout, TextView goodsPriceText) {
        TextView goodsAmountText = new TextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, goodsPriceText.getId());
        goodsAmountText.setText("x" + data.getGoodsAmount());
        goodsAmountText.setTextSize(12);
        goodsAmountText.setTextColor(mContext.getResources().getColor(R.color.base_gray));
        relativeLayout.addView(goodsAmountText, params);
    }

    /**
     * Called directly by the channel click handlers.
     */
    private OnPayChannelSelectedListener mOnPayChannelSelectedListener;

    public void setOnPayChannelSelectedListener(OnPayChannelSelectedListener onPayChannelSelectedListener){
        this.mOnPayChannelSelectedListener = onPayChannelSelectedListener;
    }

    /**
     * Receives the chosen channel code: 1, 2 or 3.
     */
    public interface OnPayChannelSelectedListener{
        void onSelected(int channel);
    }
}
