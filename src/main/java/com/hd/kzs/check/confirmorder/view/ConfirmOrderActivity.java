/*
 * Hosts the order confirmation screen. It reads the total money and amount strings from the
 * launching intent and passes them as arguments to a new ConfirmOrderFragment. It attaches a
 * presenter built from that fragment, the shared shopping cart instance and this activity, then
 * places the fragment in the container.
 */
package com.hd.kzs.check.confirmorder.view;

import android.content.Intent;
import android.os.Bundle;

import com.hd.kzs.R;
import com.hd.kzs.check.confirmorder.presenter.ConfirmOrderPresenter;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.common.BaseActivity;

public class ConfirmOrderActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void createView() {

        Intent intent=getIntent();
        String totalMoney = "";
        String totalAmount = "";
        if (intent!=null){
            totalMoney=getIntent().getStringExtra("totalMoney");
            totalAmount=getIntent().getStringExtra("totalAmount");
        }

        ConfirmOrderFragment confirmOrderFragment=ConfirmOrderFragment.newInstance();

        Bundle bundle=new Bundle();
        bundle.putString("totalMoney",totalMoney);
        bundle.putString("totalAmount",totalAmount);
        confirmOrderFragment.setArguments(bundle);

        // The presenter has to be set before the transaction commits, because the fragment's
        // initView calls start on it.
        confirmOrderFragment.setPresenter(
                new ConfirmOrderPresenter(
                        confirmOrderFragment, ShoppingCartMo.getInstance(),this));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,confirmOrderFragment)
                .commit();

    }
}
