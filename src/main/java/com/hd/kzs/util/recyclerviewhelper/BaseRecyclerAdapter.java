/*
 * Generic RecyclerView adapter: rows are inflated from one layout, a subclass fills each row from
 * its list item in bindData, and ViewHolder caches the row's views. While binding, the adapter
 * records the position for getCurrentPosition and, unless setModel(false) was called, gives the
 * row root a click handler that reports the tapped position to whichever item listeners are set.
 * Listeners may be set at any time, since the handler reads the fields only when the tap happens.
 */
package com.hd.kzs.util.recyclerviewhelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Single-layout RecyclerView adapter. Each row inflates layoutId and is filled by bindData with
 * its item. The list is kept by reference, so callers change it and then notify.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutId;

    protected OnItemPressListener onItemPress;
    protected OnItemAndChildPressListener onItemAndChildPress;
    /**
     * Only stored here; a subclass decides when to call it.
     */
    protected OnItemPressListenerState onItemPressListenerState;

    // Position of the row being bound, for getCurrentPosition().
    private int mCurrentPosition;
    // true: a tap on the whole row is reported to the item listeners by this class. false: the
    // subclass reports taps itself.
    private boolean mModel = true;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored before bindData so the subclass can read this row's position through
        // getCurrentPosition while it binds.
        mCurrentPosition = position;
        bindData(holder, mData.get(position));
        // A row whose root got no click handler from bindData reports taps to the item listeners.
        if (mModel && !holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemPress != null) {
                        onItemPress.onItemPress(holder.getAdapterPosition());
                    }
                    if (onItemAndChildPress != null) {
                        onItemAndChildPress.onItemPress(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never reached with it.
        return mData == null ? 0 : mData.size();
    }

    public abstract void bindData(ViewHolder holder, T data);

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setModel(boolean model) {
        mModel = model;
    }

    public void setItemPressListener(OnItemPressListener onItemPress) {
        this.onItemPress = onItemPress;
    }

    public void setItemAndChildPressListener(OnItemAndChildPressListener onItemAndChildPress) {
        this.onItemAndChildPress = onItemAndChildPress;
    }

    public void setItemPressStateListener(OnItemPressListenerState onItemPressListenerState) {
        this.onItemPressListenerState = onItemPressListenerState;
    }

    public interface OnItemPressListener {
        void onItemPress(int position);
    }

    public interface OnItemAndChildPressListener {
        void onItemPress(int position);

        void onItemChildViewPress(int status, int position);
    }

    public interface OnItemPressListenerState {
        void onItemPress(int position, int state);
    }
}
