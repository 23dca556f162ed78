/*
 * Binds each UriMo of the complaint picture grid to an item with a picture and a remove icon, and
 * forwards taps to the adapter's item-and-child listener. The list it keeps is the one the
 * activity passes in, so the activity edits that list and then calls notifyDataSetChanged.
 */
package com.hd.kzs.orders.complain.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hd.kzs.R;
import com.hd.kzs.orders.complain.model.UriMo;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class ComplainAdapter extends BaseRecyclerAdapter<UriMo> {
    private Context context;
    List<UriMo> datas;

    public ComplainAdapter(Context context, int layoutId, List<UriMo> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
        setModel(false);
    }

    @Override
    public void bindData(final ViewHolder holder, UriMo data) {
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
        ImageView remove = (ImageView) holder.getView(R.id.iv_remove);
        ImageLoader.loadImageFromUri(context,datas.get(holder.getAdapterPosition()).getUri(),ivPic);
        // Below four items the last entry is the add placeholder, so only that entry hides the
        // remove icon. At four items the grid may be all pictures, so the item's own flag decides.
        // For example, with two pictures plus the placeholder, position 2 hides the icon and
        // positions 0 and 1 show it.
        if (datas.size() < 4){
            if (holder.getAdapterPosition() == datas.size()-1){
                remove.setVisibility(View.GONE);
            }else {
                remove.setVisibility(View.VISIBLE);
            }
        }else {
            if (!data.isShowDelete()){
                remove.setVisibility(View.GONE);
            }else {
                remove.setVisibility(View.VISIBLE);
            }
        }
       // A remove tap is reported as a child press with status -1 and the holder's current
       // position, and the activity uses that position to drop the picture.
       if (remove.getVisibility() == View.VISIBLE){
           remove.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (onItemAndChildPress != null){
                       onItemAndChildPress.onItemChildViewPress(-1,holder.getAdapterPosition());
                   }

               }
           });
       }



        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAndChildPress != null){
                    onItemAndChildPress.onItemPress(holder.getAdapterPosition());
                }
            }
        });
    }
}
