/*
 * Binds each transaction record to a row that shows its amount, its recharge channel and its
 * creation time, and hides the divider under the last row.
 */
package com.hd.kzs.mine.mealcard.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.mine.mealcard.model.TransactionRecordMo;
import com.hd.kzs.util.common.HtmlUtils;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class TransactionRecordAdapter extends BaseRecyclerAdapter<TransactionRecordMo.ResultBean> {
    Context context;

    public TransactionRecordAdapter(Context context, int layoutResId, List<TransactionRecordMo.ResultBean> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, TransactionRecordMo.ResultBean bean) {
        TextView tvMoney = holder.getView(R.id.tv_money);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTime = holder.getView(R.id.tv_time);
        View line = holder.getView(R.id.line);
        // The amount is inserted into a string resource and rendered as HTML through HtmlUtils.
        tvMoney.setText(HtmlUtils.getHtmlText(context, R.string.mine_transaction_record_money, bean.getRechargeMoney() + ""));
        String name;
        // Channel codes 1, 2 and 3 each get a fixed label, and any other code, including 0, falls
        // back to a generic label.
        if (bean.getRechargeModel() == 1) {
            name = "支付宝";
        } else if (bean.getRechargeModel() == 2) {
            name = "微信";
        } else if (bean.getRechargeModel() == 3) {
            name = "企业";
        } else {
            name = "未知";
        }
        tvType.setText(HtmlUtils.getHtmlText(context, R.string.mine_transaction_record_type, name));
        tvTime.setText(bean.getCreateTime());
        // With 5 rows, only the row at position 4 (size - 1) hides its divider.
        line.setVisibility(holder.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
