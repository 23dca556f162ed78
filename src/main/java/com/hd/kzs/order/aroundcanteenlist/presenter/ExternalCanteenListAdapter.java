/*
 * Binds one canteen row in the nearby-canteen list. It shows the canteen's sign text, logo, name
 * and supply-type tags, plus a second sign label that only verified users see. It also shows a
 * signing tag, a star bar built from two ratings, monthly sales, distance and address. Each bind
 * reads the stored user info again to decide whether to show the sign label.
 */
package com.hd.kzs.order.aroundcanteenlist.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.order.aroundcanteenlist.model.ExternalCanteenList;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DistanceUtil;
import com.hd.kzs.util.common.StarUtil;
import com.hd.kzs.util.customview.CropImageView;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;
import com.hd.kzs.util.sputils.SharedInfo;

import java.util.List;

public class ExternalCanteenListAdapter extends BaseRecyclerAdapter<ExternalCanteenList.CanteenBaseInfoDTOsBean.ResultBean> {
    private Context mContext;
    public ExternalCanteenListAdapter(Context context, int layoutId, List<ExternalCanteenList.CanteenBaseInfoDTOsBean.ResultBean> data) {
        super(context, layoutId, data);
        mContext = context;
    }

    @Override
    public void bindData(ViewHolder holder, ExternalCanteenList.CanteenBaseInfoDTOsBean.ResultBean data) {
        TextView discount = (TextView) holder.getView(R.id.text_special_price);
        // An empty sign hides this view with INVISIBLE, so the row keeps its space; the second
        // sign label below uses GONE.
        if (data.getSign() != null && !data.getSign().isEmpty()) {
            discount.setVisibility(View.VISIBLE);
            discount.setText(data.getSign());
        } else {
            discount.setVisibility(View.INVISIBLE);
        }
        ImageView canteenLogoImage = (ImageView) holder.getView(R.id.image_canteen_selector);
        ImageLoader.loadImageFromUrl(mContext, data.getLogo(), canteenLogoImage, R.drawable.place_holder);

        TextView canteenNameText = (TextView) holder.getView(R.id.text_canteen_name);

        TextView tv_type_signbill = (TextView) holder.getView(R.id.tv_type_signbill);
        TextView tv_type_bill = (TextView) holder.getView(R.id.tv_type_bill);
        String canteenName = data.getName();
        // A null name leaves whatever text the view already holds.
        if (canteenName != null) {
            canteenNameText.setText(canteenName);
        }

        CropImageView ratingBar = (CropImageView) holder.getView(R.id.cropIv);
        TextView signText = (TextView) holder.getView(R.id.text_discount_state);

        TextView tv_type_reservice = (TextView) holder.getView(R.id.tv_type_reservice);
        TextView tv_nowook = (TextView) holder.getView(R.id.tv_type_nowcook);
        // Both tags are hidden first, so a recycled row never keeps tags from the canteen it
        // showed before. Types 1, 2 and 3 then show one or both tags. Any other value shows
        // neither.
        tv_type_reservice.setVisibility(View.GONE);
        tv_nowook.setVisibility(View.GONE);
        //1预定 2即时 3两者
        if (data.getSupplyType() == 1) {
            tv_type_reservice.setVisibility(View.VISIBLE);
        } else if (data.getSupplyType() == 2) {
            tv_nowook.setVisibility(View.VISIBLE);
        } else if (data.getSupplyType() == 3){
            tv_nowook.setVisibility(View.VISIBLE);
            tv_type_reservice.setVisibility(View.VISIBLE);
        }
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        // Only authentication status 1 can show the sign label; every other status hides it.
        if (userInfoMo.getAuthenticationStatus() == 1) {
            if(data.getSign()!=null&& !TextUtils.isEmpty(data.getSign())){
                signText.setVisibility(View.VISIBLE);
                signText.setText(data.getSign());
            } else {
                signText.setVisibility(View.GONE);
            }

        } else {
            signText.setVisibility(View.GONE);
        }

        // A positive signing authorization shows the bill tag with the text "签单"; zero or less
        // hides it.
        if (data.getSigningAuthorization()>0){
            tv_type_bill.setVisibility(View.VISIBLE);
            tv_type_bill.setText("签单");
        }else{
            tv_type_signbill.setVisibility(View.GONE);
            tv_type_bill.setVisibility(View.GONE);
        }

        // The two ratings go through Arith.add and then Arith.div by 2. The result is turned into
        // a percent of the star image by StarUtil, using the x137 width dimension.
        float star = (float)Arith.div(Arith.add(data.getServiceStar(),data.getEnvironmentalStar()),2);
        ratingBar.setPercent( (float)StarUtil.calculateStarFullWidth(mContext, R.dimen.x137,star, 1));

        TextView monthAmountText = (TextView) holder.getView(R.id.text_month_amount);

        // A monthly amount of 12 reads "月售12份".
        monthAmountText.setText("月售" + data.getMonthAmount() + "份");

        TextView distanceText = (TextView) holder.getView(R.id.text_distance);
        distanceText.setText(DistanceUtil.convert(data.getDistance()));

        TextView addressText = (TextView) holder.getView(R.id.text_canteen_address);
        String address = data.getAddress();
        // As with the name, a null address leaves the previous text in place.
        if (address != null) {
            addressText.setText(address);
        }

    }
}
