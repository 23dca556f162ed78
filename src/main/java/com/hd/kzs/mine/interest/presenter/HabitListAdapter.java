/*
 * Lists the options of one habit group with a check icon and lets the user keep at most two picks
 * in checkedData. Each tap updates the option's flags and trims the list to the two newest picks.
 * It then reports the picks to the listener with the option's habit type and rebinds every row so
 * the icons match.
 */
package com.hd.kzs.mine.interest.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.mine.interest.model.HabitMo;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HabitListAdapter extends BaseRecyclerAdapter<HabitMo.HabitsBean.RowBean> {
    Context mContext;
    List<HabitMo.HabitsBean.RowBean> datas;
    List<HabitMo.HabitsBean.RowBean> checkedData = new ArrayList<>();
    OnAddTagListener listener;



    public HabitListAdapter(Context context, int layoutId, List<HabitMo.HabitsBean.RowBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        this.datas = datas;
    }

    @Override
    public void bindData(ViewHolder holder, final HabitMo.HabitsBean.RowBean data) {
        TextView name = (TextView) holder.getView(R.id.tv_job);
        final ImageView check = (ImageView) holder.getView(R.id.iv_check);
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.rl_item);
        name.setText(data.getHabitName());

        // Options flagged as chosen are added on bind, and the contains check keeps repeated binds
        // from adding duplicates.
        if (data.getChoiceFlag()==1) {
            if (!checkedData.contains(data)){
                checkedData.add(data);
            }
        }
        if (checkedData.contains(data)) {
            check.setSelected(true);
        }else {
            check.setSelected(false);
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state, set during the last bind, decides whether this tap
                // removes or adds the option.
                if (check.isSelected()) {
                    data.setCheck(false);
                    data.setChoiceFlag(0);
                    checkedData.remove(data);

                } else {
                    data.setCheck(true);
                    data.setChoiceFlag(1);
                    checkedData.add(data);
                    // A third pick drops the oldest one and clears its flag. With [A, B], tapping
                    // C gives [A, B, C]; A is then unflagged and removed, leaving [B, C]. A's flag
                    // is now 0, so the next bind does not add it back.
                    if (checkedData.size() == 3) {
                        checkedData.get(0).setChoiceFlag(0);
                        checkedData.remove(0);
                    }
                }
                if (listener != null) {
                    // At most the first two picks are passed on.
                    listener.getTags(checkedData.size() > 2 ? checkedData.subList(0, 2) : checkedData, data.getHabitType());
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setAddTagListener(OnAddTagListener listener) {
        this.listener = listener;
    }

    public interface OnAddTagListener {
        void getTags(List<HabitMo.HabitsBean.RowBean> checkedDatas, int habitType);
    }

}
