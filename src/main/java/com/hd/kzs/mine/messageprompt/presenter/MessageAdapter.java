/*
 * Binds one message row. It sets the title, content and time from the row's nested text object and
 * shows the unread dot according to the read status. It hides the divider line on the last row.
 */
package com.hd.kzs.mine.messageprompt.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.mine.messageprompt.model.MessageMo;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

/**
 * 消息提醒列表
 */
public class MessageAdapter extends BaseRecyclerAdapter<MessageMo.ResultBean> {

    /**
     * Keeps the context passed in; nothing in this class reads it.
     */
    Context context;

    public MessageAdapter(Context context, int layoutId, List<MessageMo.ResultBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, MessageMo.ResultBean data) {
        // Views are looked up in the holder by id on every bind.
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);//标题
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);//内容
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);//时间
        ImageView imageViewCircle = (ImageView) holder.getView(R.id.iv_unReadCircle);//未读提醒图标
        View line = holder.getView(R.id.line);//下划线

        // When the nested text object is null, the text views and the dot are left as they were.
        if (data.getSysMessageTextADTO() != null) {
            tvTitle.setText(data.getSysMessageTextADTO().getTitle());
            tvContent.setText(data.getSysMessageTextADTO().getMessage());
            tvTime.setText(data.getSysMessageTextADTO().getPostTime());

            //是否显示未读
            if (data.getReadStatus() == 0) {
                //未读
                imageViewCircle.setVisibility(View.GONE);
            } else {
                imageViewCircle.setVisibility(View.VISIBLE);
            }
            // This assignment sets the dot's final state, replacing the if/else above: readStatus
            // 0 shows the dot, and any other value makes it INVISIBLE, which keeps its space in
            // the row.
            int visibility = (data.getReadStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
            imageViewCircle.setVisibility(visibility);
        }

        //最后一条数据无下划线
        line.setVisibility(holder.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
