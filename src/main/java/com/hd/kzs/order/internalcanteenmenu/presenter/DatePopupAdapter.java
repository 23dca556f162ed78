/*
 * Binds each DateMo to a row that shows its day and date text. The day is coloured gray when that
 * date has no supply and black otherwise. The context passed in is kept so these colours can be
 * resolved.
 */
package com.hd.kzs.order.internalcanteenmenu.presenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.order.internalcanteenmenu.model.DateMo;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class DatePopupAdapter extends BaseRecyclerAdapter<DateMo> {
    Context context;

    public DatePopupAdapter(Context context, int layoutId, List<DateMo> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, DateMo data) {
        TextView day = (TextView) holder.getView(R.id.tv_day);
        TextView date = (TextView) holder.getView(R.id.tv_date);
        day.setText(data.getDay());
        date.setText(data.getDate());
        // Both branches set the colour because a recycled row would otherwise keep the colour from
        // the item it showed before.
        if(!data.isSupply()){
            day.setTextColor(ContextCompat.getColor(context,R.color.orders_text_gray));
        }else{
            day.setTextColor((ContextCompat.getColor(context,R.color.base_black)));
        }
    }
}
