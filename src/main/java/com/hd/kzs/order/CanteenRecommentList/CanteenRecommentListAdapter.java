/*
 * Fills one review row from a comment bean. It shows an avatar, the reviewer's phone number in
 * masked form or an anonymous label, the date, the review text, and the review's labels joined
 * into one line. Each bind first resets the avatar to the gray placeholder, so a recycled row
 * never keeps the previous reviewer's picture.
 */
package com.hd.kzs.order.CanteenRecommentList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hd.kzs.R;
import com.hd.kzs.common.MyApplication;
import com.hd.kzs.order.canteeninfo.model.CanteenInfo;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class CanteenRecommentListAdapter extends BaseRecyclerAdapter<CanteenInfo.CanteenMonthCommentsDTOsBean> {
    public CanteenRecommentListAdapter(Context context, int layoutId, List<CanteenInfo.CanteenMonthCommentsDTOsBean> data) {
        super(context, layoutId, data);

    }

    @Override
    public void bindData(ViewHolder holder, CanteenInfo.CanteenMonthCommentsDTOsBean data) {
        ImageView headPhotoImage = (ImageView) holder.getView(R.id.image_head_photo);
        // A load still running for the recycled row is cleared too, so it cannot land later.
        Glide.clear(headPhotoImage);
        headPhotoImage.setImageResource(R.drawable.head_photo_gray);

        TextView phoneText = (TextView) holder.getView(R.id.text_phone);
        // Anonymous reviews (flag 1) show only the label and keep the placeholder avatar.
        if (data.getIsAnonymity() == 1) {
            phoneText.setText("匿名用户");
        } else {
            String phone = data.getMobilephone();
            // Only an 11-character number is masked, keeping the first 3 and last 4 characters:
            // "13812345678" becomes "138****5678". Only this branch loads the reviewer's head
            // image.
            if (phone != null && phone.length() == 11) {
                String resultPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                phoneText.setText(resultPhone);
                ImageLoader.loadImageFromUrl(MyApplication.getInstance(), data.getHeadImg(), headPhotoImage, R.drawable.head_photo_gray);
            } else {
                // A missing number or one of another length shows a single space, and the avatar
                // stays gray.
                phoneText.setText(" ");
            }
        }
        TextView dateText = (TextView) holder.getView(R.id.text_date);
        dateText.setText(data.getCreateTime());
        TextView contentText = (TextView) holder.getView(R.id.text_recomment_content);
        contentText.setText(data.getRemark());

        TextView signText = (TextView) holder.getView(R.id.text_sign);
        // With no labels the view is hidden with GONE, so it takes no space.
        if (data.getCommentsLabelNames() != null && data.getCommentsLabelNames().size() > 0) {
            String label = "";
            // A separator goes after every label but the last: ["a", "b", "c"] gives "a / b / c".
            for (int i = 0; i < data.getCommentsLabelNames().size(); i++) {
                if (i != data.getCommentsLabelNames().size() - 1) {
                    label = label + data.getCommentsLabelNames().get(i) + " / ";
                } else {
                    label = label + data.getCommentsLabelNames().get(i);
                }
            }
            signText.setText(label);
            signText.setVisibility(View.VISIBLE);
        } else {
            signText.setVisibility(View.GONE);
        }
    }
}
