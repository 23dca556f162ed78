/*
 * Binds each goods item of an order to a list row, filling in its name, ordered count, window name
 * and logo image. HtmlUtils formats the count through the orders_counts string resource. The image
 * uses a placeholder drawable while it loads. The divider line is hidden only on the last row.
 */
package com.hd.kzs.orders.hasordernow.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.common.model.CanTakeFoodMo;
import com.hd.kzs.util.common.HtmlUtils;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

/**
 * Description:订单详情列表
 */

public class OrderNowRecyclerAdapter extends BaseRecyclerAdapter<CanTakeFoodMo.CanTakeFoodOrderDTOsBean.GoodsInfoADTOsBean> {

    private Context context;

    public OrderNowRecyclerAdapter(Context context, int layoutResId, List<CanTakeFoodMo.CanTakeFoodOrderDTOsBean.GoodsInfoADTOsBean> data) {
        super(context, layoutResId, data);
        // The context is kept for HtmlUtils and ImageLoader in bindData.
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, CanTakeFoodMo.CanTakeFoodOrderDTOsBean.GoodsInfoADTOsBean data) {
        TextView mOrderName = (TextView) holder.getView(R.id.mOrderName);
        TextView mOrderCount = (TextView) holder.getView(R.id.mOrderCount);
        TextView mOrderWindows = (TextView) holder.getView(R.id.tv_windows);
        ImageView mOrderImg = (ImageView) holder.getView(R.id.mOrderImg);
        View line = holder.getView(R.id.line);

        mOrderName.setText(data.getName());
        mOrderCount.setText(HtmlUtils.getHtmlTextAndColor(context, R.string.orders_counts, String.valueOf(data.getOrderNum())));
        mOrderWindows.setText(data.getWindowName());
        ImageLoader.loadImageFromUrl(context, data.getLogo(), mOrderImg, R.drawable.place_holder);
        // The position being bound is compared with the last index. With 3 items, the row at
        // position 2 hides its divider and rows 0 and 1 show it. The else branch resets visibility
        // because a recycled holder can keep GONE from an earlier last row.
        if (getCurrentPosition() == getItemCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
