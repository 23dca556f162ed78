/*
 * Binds a list of year strings, painting the selected row white and the others gray, and hides the
 * divider under the last row.
 */
package com.hd.kzs.mine.mealcard.presenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.util.common.HtmlUtils;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class TransactionYearAdapter extends BaseRecyclerAdapter<String> {
    Context context;
    /**
     * Index of the selected row. It starts at 0, so the first year stays highlighted until
     * setSelectItemPosition is called.
     */
    int position;

    public TransactionYearAdapter(Context context, int layoutResId, List<String> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, String bean) {
        TextView tvYear = holder.getView(R.id.tv_year);
        View line = holder.getView(R.id.line);
        tvYear.setText(HtmlUtils.getHtmlText(context, R.string.mine_transaction_record_year, bean));
        if (position == holder.getAdapterPosition()) {
            tvYear.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tvYear.setBackgroundColor(ContextCompat.getColor(context, R.color.orders_gray_bg));
        }
        line.setVisibility(holder.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Only stores the index. Rows are repainted when the adapter rebinds them, so callers need to
     * notify it after changing the selection.
     */
    public void setSelectItemPosition(int position) {
        this.position = position;
    }
}
