/*
 * Hosts the order-detail screen. It reads the order number, a flag and the list state and type
 * from the launching intent, then copies them into the arguments of a new OrderDetailFragment. It
 * attaches an OrderDetailPresenter built from the same order number and flag, places the fragment
 * in R.id.container, and forwards activity results to it.
 */
package com.hd.kzs.orders.orderdetail.view;

import android.content.Intent;
import android.os.Bundle;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.orders.orderdetail.presenter.OrderDetailPresenter;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    private OrderDetailFragment orderDetailFragment;
    OrderDetailPresenter ordersPresenter;

    /**
     * 跳转订单列表时选择的状态
     */
    int selState = 1;
    /**
     * 跳转订单列表时选择的类型
     */
    int selType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void createView() {
        // These empty defaults survive only when there is no intent; when the intent exists but
        // lacks an extra, getStringExtra gives null instead.
        String orderNo = "";
        String flag = "";
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra("orderNo");
            flag = intent.getStringExtra("flag");

            //跳转订单列表时，选择的状态
            selState = intent.getIntExtra("selState", 0);
            //跳转订单列表时，选择的类型
            selType = intent.getIntExtra("selType", 0);

        }
        orderDetailFragment = OrderDetailFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("flag", flag);
        bundle.putInt("selState", selState);
        bundle.putInt("selType", selType);
        orderDetailFragment.setArguments(bundle);

        //create presenter
        orderDetailFragment.setPresenter(new OrderDetailPresenter(orderDetailFragment, orderNo, flag));

        // Replace rather than add, so the container holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, orderDetailFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so results of activities started from the fragment reach its handler; this
        // depends on createView having assigned orderDetailFragment first.
        orderDetailFragment.onActivityResult(requestCode, resultCode, data);
    }
}
