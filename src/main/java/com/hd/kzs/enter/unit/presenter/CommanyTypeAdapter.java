/*
 * Adapter that shows one row per EnterPrisesMo item using the layout id it is given; the base
 * adapter calls bindData for each row, and the only thing it fills in is the item's name in
 * text_canteen_name.
 */
package com.hd.kzs.enter.unit.presenter;

import android.content.Context;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.enter.unit.model.EnterPrisesMo;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class CommanyTypeAdapter extends BaseRecyclerAdapter<EnterPrisesMo>{
    public CommanyTypeAdapter(Context context, int layoutId, List<EnterPrisesMo> data) {
        super(context, layoutId, data);
    }

    @Override
    public void bindData(ViewHolder holder, EnterPrisesMo data) {
        TextView canteenName = holder.getView(R.id.text_canteen_name);
        canteenName.setText(data.getName());
    }
}
