/*
 * Single-choice list of job positions (GwChildBean). Each row shows the position's name and a
 * check icon that mirrors the item's check flag. A click clears the flag on every item, then
 * either unselects the icon or marks this item as checked. It then reports the position to the
 * press listener and redraws every row.
 */
package com.hd.kzs.mine.duty.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.mine.duty.model.DutyMo;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class DutyAdapter extends BaseRecyclerAdapter<DutyMo.DataBean.GwNameBean.GwChildBean> {

    /**
     * The same list handed to the base class, kept here so the click handler can reset every
     * item's flag.
     */
    private List<DutyMo.DataBean.GwNameBean.GwChildBean> datas;
    Context mContext;
    private DutyMo.DataBean.GwNameBean.GwChildBean mCurrentData;

    public DutyAdapter(Context context, int layoutId, List<DutyMo.DataBean.GwNameBean.GwChildBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        this.datas = datas;
    }

    @Override
    public void bindData(final ViewHolder holder, final DutyMo.DataBean.GwNameBean.GwChildBean data) {

        TextView job = holder.getView(R.id.tv_job);
        final ImageView ivCheck = holder.getView(R.id.iv_check);

        RelativeLayout item = holder.getView(R.id.rl_item);

        job.setText(data.getName());

        ivCheck.setSelected(data.isCheck());

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with A checked, tapping B leaves A false and B true. Tapping B again
                // leaves every item unchecked.
                for (DutyMo.DataBean.GwNameBean.GwChildBean childBean : datas) {
                    childBean.setCheck(false);
                }
                // The icon's state comes from the flag at the last bind. A tap on the checked row
                // therefore only clears it and does not set any item's flag.
                if (ivCheck.isSelected()) {
                    ivCheck.setSelected(false);
                } else {
                    ivCheck.setSelected(true);
                    data.setCheck(true);
                    mCurrentData = data;
                }
                if (onItemPress != null) {
                    onItemPress.onItemPress(holder.getAdapterPosition());
                }
                // A full refresh makes the other rows redraw their icons from the flags that were
                // just cleared.
                notifyDataSetChanged();
            }

        });
    }
}
