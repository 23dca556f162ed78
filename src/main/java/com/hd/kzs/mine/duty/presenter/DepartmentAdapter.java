/*
 * Adapter for the top-level department list. BaseRecyclerAdapter inflates the row layout given to
 * the constructor, and bindData writes each DutyMo.DataBean's name into that row's
 * text_canteen_name view.
 */
package com.hd.kzs.mine.duty.presenter;

import android.content.Context;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.mine.duty.model.DutyMo;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class DepartmentAdapter extends BaseRecyclerAdapter<DutyMo.DataBean> {

    public DepartmentAdapter(Context context, int layoutId, List<DutyMo.DataBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void bindData(ViewHolder holder, DutyMo.DataBean data) {
        TextView canteenName = holder.getView(R.id.text_canteen_name);

        canteenName.setText(data.getName());
    }

}
