/*
 * Adapter for DutyMo.DataBean.ChildrenBean entries. BaseRecyclerAdapter inflates the row layout
 * passed in, and bindData only sets the child's name on the row's text_canteen_name view, with no
 * click or selection handling.
 */
package com.hd.kzs.mine.duty.presenter;

import android.content.Context;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.mine.duty.model.DutyMo;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class DepartmentSecondAdapter extends BaseRecyclerAdapter<DutyMo.DataBean.ChildrenBean> {
    public DepartmentSecondAdapter(Context context, int layoutId, List<DutyMo.DataBean.ChildrenBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void bindData(ViewHolder holder, DutyMo.DataBean.ChildrenBean data) {
        TextView canteenName = holder.getView(R.id.text_canteen_name);

        canteenName.setText(data.getName());
    }
}
