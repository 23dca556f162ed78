/*
 * Renders company search results as single-choice rows showing name, address and a formatted
 * distance. A row's selection comes from each bean's check flag. A click clears every flag in the
 * shared list, toggles the clicked row, reports its position to onItemPress, and re-binds every
 * row so only the checked bean appears selected.
 */
package com.hd.kzs.mine.company.presenter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.mine.company.model.CompanyMo;
import com.hd.kzs.util.arith.DistanceUtil;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class CompanyListAdapter extends BaseRecyclerAdapter<CompanyMo.ResultBean> {
    Context mContext;
    /**
     * Holds the same list reference passed to the base adapter, so clearing flags here affects the
     * rows it binds.
     */
    List<CompanyMo.ResultBean> datas;
    /**
     * Set only when a click selects a row; getCheckCompany returns the most recently selected
     * company, or null before any selection.
     */
    CompanyMo.ResultBean mCompany;

    public CompanyListAdapter(Context context, int layoutResId, List<CompanyMo.ResultBean> data) {
        super(context, layoutResId, data);
        mContext = context;
        datas=data;
    }

    @Override
    public void bindData(final ViewHolder holder, final CompanyMo.ResultBean data) {
        final TextView name =  holder.getView(R.id.tv_companyName);
        final TextView adress =  holder.getView(R.id.tv_companyAdress);
        TextView distance = holder.getView(R.id.tv_distance);
        final RelativeLayout item = holder.getView(R.id.rl_item);
        name.setText(data.getEName());
        adress.setText(data.getAddress());
        distance.setText(DistanceUtil.convert(Double.valueOf(data.getDistance())));
        // Row selection is recomputed from the bean on each bind, because recycled rows would
        // otherwise keep a previous row's state.
        item.setSelected(data.isCheck());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check flag is cleared first, which is what keeps the choice to a single
                // row.
                for (CompanyMo.ResultBean company :datas){
                    company.setCheck(false);
                }
                // Clicking an already-selected row only deselects it and leaves every flag false.
                if (item.isSelected()){
                    item.setSelected(false);
                }else{
                    item.setSelected(true);
                    data.setCheck(true);
                    mCompany=data;
                }
                if (onItemPress!=null)
                    onItemPress.onItemPress(holder.getAdapterPosition());
                // Re-binding every row turns off the old row's highlight, since that row's isCheck
                // was just cleared.
                notifyDataSetChanged();
            }
        });
    }


    public CompanyMo.ResultBean getCheckCompany() {
        return mCompany;
    }
}
