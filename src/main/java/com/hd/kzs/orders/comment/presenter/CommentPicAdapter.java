/*
 * Shows comment pictures in a RecyclerView, loading each one from its Uri and showing or hiding a
 * remove button. Taps on a picture or its remove button go to onItemAndChildPress with the
 * holder's current adapter position. When the list has fewer than four entries, the last entry is
 * treated as the add-picture placeholder.
 */
package com.hd.kzs.orders.comment.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hd.kzs.R;
import com.hd.kzs.orders.complain.model.UriMo;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class CommentPicAdapter extends BaseRecyclerAdapter<UriMo>{

    private Context context;
    /**
     * Holds the same list reference passed to the superclass, and bindData indexes into it by
     * adapter position.
     */
    List<UriMo> datas;
    public CommentPicAdapter(Context context, int layoutId, List<UriMo> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
        setModel(false);
    }

    @Override
    public void bindData(ViewHolder holder, UriMo data) {
        // The anonymous listeners need a final reference to the holder.
        final ViewHolder finalHolder = holder;
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
        ImageView remove = (ImageView) holder.getView(R.id.iv_remove);
        // Loads from datas at the adapter position instead of using the data parameter.
        ImageLoader.loadImageFromUri(context,datas.get(holder.getAdapterPosition()).getUri(), ivPic);
        // 少于4张时最后一项为添加图片的默认项，不显示删除按钮
        if (datas.size() < 4){
            // Example: with 3 entries, positions 0 and 1 show remove and position 2, the
            // placeholder, hides it.
            if (holder.getAdapterPosition() == datas.size() - 1){
                remove.setVisibility(View.GONE);
            }else {
                remove.setVisibility(View.VISIBLE);
            }
        }else {
            // With four or more entries the item's own flag decides; the placeholder is created
            // with the flag false.
            if (!data.isShowDelete()){
                remove.setVisibility(View.GONE);
            }else {
                remove.setVisibility(View.VISIBLE);
            }
        }
        if (remove.getVisibility() == View.VISIBLE){
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemAndChildPress != null) {
                        // Passes -1 and the position read at click time, so the value matches any
                        // moves since binding.
                        onItemAndChildPress.onItemChildViewPress(-1, finalHolder.getAdapterPosition());
                    }
                }
            });
        }

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemAndChildPress != null){
                    onItemAndChildPress.onItemPress(finalHolder.getAdapterPosition());
                }
            }
        });
    }


}
