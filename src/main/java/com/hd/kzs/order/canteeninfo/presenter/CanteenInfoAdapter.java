/*
 * Binds each image string to a cell: the image loads with a placeholder, and a tap passes the
 * image view and its position to the zoom listener if one is set.
 */
package com.hd.kzs.order.canteeninfo.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hd.kzs.R;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

/**
 * 食堂环境照片: 每项一张图, 点击后交给 OnZoomImageListener 放大
 */
public class CanteenInfoAdapter extends BaseRecyclerAdapter<String> {

    private OnZoomImageListener mOnZoomImageListener;

    public CanteenInfoAdapter(Context context, int layoutId, List<String> data) {
        super(context, layoutId, data);
    }

    @Override
    public void bindData(final ViewHolder holder, String data) {
        // Final so the click listener can refer to the same view when it reports the tap.
        final ImageView imageView = holder.getView(R.id.image_environment);
        ImageLoader.loadImageFromUrl(mContext, data, imageView, R.drawable.place_holder);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mOnZoomImageListener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // reflects where the holder sits now.
                    mOnZoomImageListener.onZoom(imageView, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnZoomImageListener(OnZoomImageListener onZoomImageListener) {
        mOnZoomImageListener = onZoomImageListener;
    }

    public interface OnZoomImageListener {
        void onZoom(View view, int position);
    }
}
