/*
 * Binds each MealTypePopupMo to a row showing its meal-type name. The spinner image is visible
 * only on the row at adapter position 0 and is hidden on every other row, while its space is kept.
 */
package com.hd.kzs.order.internalcanteenmenu.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.order.internalcanteenmenu.model.MealTypePopupMo;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class MealTypeAdapter extends BaseRecyclerAdapter<MealTypePopupMo> {


    public MealTypeAdapter(Context context, int layoutId, List<MealTypePopupMo> data) {
        super(context, layoutId, data);
    }

    @Override
    public void bindData(ViewHolder holder, MealTypePopupMo data) {
        TextView mealType = (TextView) holder.getView(R.id.text_meal_type);
        ImageView spinner = (ImageView) holder.getView(R.id.image_meal_type);
        mealType.setText(data.getMealType());
        // Both branches set visibility because a recycled row that last showed position 0 would
        // otherwise keep its spinner visible.
        if (holder.getAdapterPosition() == 0) {
            spinner.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.INVISIBLE);
        }
    }
}
