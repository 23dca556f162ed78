/*
 * Binds each canteen entry of a popup list to its row, setting the canteen name and choosing which
 * service-type tags to show. The base adapter supplies the row views through the holder, and this
 * class decides each tag's visibility from the entry's supply type and signing-authorization
 * values.
 */
package com.hd.kzs.order.internalcanteenmenu.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenPopupMo;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class SpinnerPopupAdapter extends BaseRecyclerAdapter<CanteenPopupMo> {


    public SpinnerPopupAdapter(Context context, int layoutId, List<CanteenPopupMo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindData(ViewHolder holder, CanteenPopupMo data) {
        TextView canteenName = (TextView) holder.getView(R.id.text_canteen_name);
        TextView tv_type_reservice = (TextView) holder.getView(R.id.tv_type_reservice);
        TextView tv_type_nowcook = (TextView) holder.getView(R.id.tv_type_nowcook);
        TextView tv_type_signbill = (TextView) holder.getView(R.id.tv_type_signbill);
        // Rows are reused, so all three tags are hidden first; otherwise a tag shown for an
        // earlier entry would stay visible on a recycled row.
        tv_type_reservice.setVisibility(View.GONE);
        tv_type_nowcook.setVisibility(View.GONE);
        tv_type_signbill.setVisibility(View.GONE);
        // Any positive signing-authorization value shows the sign-bill tag, whatever the supply
        // type.
        if (data.getSigningAuthorization() > 0) {
            tv_type_signbill.setVisibility(View.VISIBLE);
        }
        // A supply type outside 1 to 3 leaves both the reservation and cook-now tags hidden.
        if (data.getSupplyType() == 1) {//预约
            tv_type_reservice.setVisibility(View.VISIBLE);
        } else if (data.getSupplyType() == 2) {//即刻
            tv_type_nowcook.setVisibility(View.VISIBLE);
        } else if (data.getSupplyType() == 3) {//两者都支持
            tv_type_reservice.setVisibility(View.VISIBLE);
            tv_type_nowcook.setVisibility(View.VISIBLE);
            if (data.getSigningAuthorization() == 1) {
                tv_type_signbill.setVisibility(View.VISIBLE);
            }
        }
        canteenName.setText(data.getCanteenName());
    }

}
