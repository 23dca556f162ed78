/*
 * Binds each habit group as a stretchable panel whose header shows the group's current picks as
 * tags and whose body holds a nested option list. Each group's picks live in a map that callers
 * reach through getSelectHabit. Binding seeds the map from the options flagged as chosen, and the
 * nested HabitListAdapter replaces the entry whenever the user changes a pick.
 */
package com.hd.kzs.mine.interest.presenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.mine.interest.model.HabitMo;
import com.hd.kzs.util.customview.StretchPanel;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HabitAdapter extends BaseRecyclerAdapter<HabitMo.HabitsBean> {
    Context mContext;
    List<HabitMo.HabitsBean> datas;
    /**
     * Maps a group key to that group's selected options; getSelectHabit returns this same
     * instance, so callers see later updates.
     */
    HashMap<Integer, List<HabitMo.HabitsBean.RowBean>> mSelectMaps = new HashMap<>();
    /**
     * Set to the list most recently drawn as tags.
     */
    List<HabitMo.HabitsBean.RowBean> mCheckedDatas;

    public HabitAdapter(Context context, int layoutId, List<HabitMo.HabitsBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        this.datas = datas;
    }

    @Override
    public void bindData(ViewHolder holder, final HabitMo.HabitsBean data) {
        final StretchPanel stretchPanel = (StretchPanel) holder.getView(R.id.stretchPanel);
        stretchPanel.setHandleClikeEventOnThis(stretchPanel.getContentView());
        final TextView habitName = (TextView) stretchPanel.getContentView().findViewById(R.id.tv_title);
        final ImageView arrow = (ImageView) stretchPanel.getContentView().findViewById(R.id.arrow);
        final LinearLayout mTags = (LinearLayout) stretchPanel.getContentView().findViewById(R.id.ll_tags);
        RecyclerView recyclerView = (RecyclerView) stretchPanel.getStretchView().findViewById(R.id.mRecyclerView);
        // Swaps the arrow drawable after each open or close so it follows the panel state.
        stretchPanel.setOnStretchListener(new StretchPanel.OnStretchListener() {
            @Override
            public void onStretchFinished(boolean isOpened) {
                if (isOpened){
                    arrow.setBackgroundResource(R.drawable.arrow_down);
                }else {
                    arrow.setBackgroundResource(R.drawable.arrow_enter);
                }
            }
        });
        habitName.setText(data.getHabitName());
        // Seeds the selection from the server's choice flags: options with flag 1 count as already
        // chosen.
        List<HabitMo.HabitsBean.RowBean> initCheckedDatas =new ArrayList<>();
        for (HabitMo.HabitsBean.RowBean rowbean : data.getRow()) {
            if (rowbean.getChoiceFlag()==1){
                initCheckedDatas.add(rowbean);
            }
        }

        // The key is the adapter position plus one, so the first group goes under 1 and the second
        // under 2. Rebinding a group overwrites its entry with the flagged options.
        mSelectMaps.put(holder.getAdapterPosition()+1, initCheckedDatas);
        //初始化设置标签
        setTags(initCheckedDatas,mTags);
        // A new nested adapter is made on every bind, so its checked list starts empty and is
        // rebuilt from the flags.
        HabitListAdapter adapter = new HabitListAdapter(mContext, R.layout.item_job_list, data.getRow());
        adapter.setAddTagListener(new HabitListAdapter.OnAddTagListener() {
            @Override
            public void getTags( List<HabitMo.HabitsBean.RowBean> checkedDatas, int habitType) {
                // Updates from the nested list are keyed by the option's habit type and replace
                // the group's previous entry.
                mSelectMaps.put(habitType, checkedDatas);
                setTags(checkedDatas,mTags);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * 设置标签
     * @param checkedDatas
     */
    private void setTags(List<HabitMo.HabitsBean.RowBean> checkedDatas,LinearLayout mTags) {
        mCheckedDatas=checkedDatas;
        // Rebuilds the tag row from scratch: the old tags are removed, then one TextView is added
        // for each selected option, in list order.
        mTags.removeAllViews();
        for (int i = 0;i<checkedDatas.size();i++){
            TextView tag=new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first tag sits flush left; each later tag gets a left margin of 10, which layout
            // params read as pixels.
            if (i==0){
                params.leftMargin = 0;
            }else {
                params.leftMargin=10;
            }
            tag.setBackgroundResource(R.drawable.shape_tags_normal);
            tag.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.x20),mContext.getResources().getDimensionPixelOffset(R.dimen.y8),mContext.getResources().getDimensionPixelOffset(R.dimen.x20),mContext.getResources().getDimensionPixelOffset(R.dimen.y8));
            tag.setTextColor(ContextCompat.getColor(mContext,R.color.mine_duty_choose));
            tag.setTextSize(10);
            tag.setText(checkedDatas.get(i).getHabitName());
            mTags.addView(tag,params);
        }
    }

    /**
     * Returns the field itself, not a copy.
     */
    public HashMap<Integer, List<HabitMo.HabitsBean.RowBean>> getSelectHabit() {
        return mSelectMaps;
    }
}
