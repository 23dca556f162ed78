/*
 * Lets one adapter show rows of several layouts: getItemViewType asks the support for a type per
 * item, RecyclerView passes that type back to onCreateViewHolder, and that inflates the layout the
 * support gives for the type.
 */
package com.hd.kzs.util.recyclerviewhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * BaseRecyclerAdapter whose rows use several layouts: the support picks a view type per item and a
 * layout per view type.
 */
public abstract class MultiItemTypeRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemTypeRecyclerAdapter(Context context, int layoutId, List<T> data, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, layoutId, data);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mData.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layoutId passed to the constructor is not used for inflating here; binding still
        // runs through the base class's bindData.
        View view = LayoutInflater.from(mContext).inflate(mMultiItemTypeSupport.getLayoutId(viewType), parent, false);
        return new ViewHolder(view);
    }
}
