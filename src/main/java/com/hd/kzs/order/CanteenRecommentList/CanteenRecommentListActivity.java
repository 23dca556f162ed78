/*
 * Shows a merchant's review list on its own screen. createView sets the title, reads the review
 * list passed in the launching intent's extras under "recomment", and hands it to
 * CanteenRecommentListAdapter in a vertical RecyclerView. The back control closes the screen.
 */
package com.hd.kzs.order.CanteenRecommentList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.order.canteeninfo.model.CanteenInfo;

import java.util.List;

public class CanteenRecommentListActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private List<CanteenInfo.CanteenMonthCommentsDTOsBean> recomments;

    private CanteenRecommentListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_canteen_recomment_list;
    }

    @Override
    public void createView() {
        mTitleText.setText("商家评价");

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The cast only checks that the extra is a List; the element type is not checked
                // here.
                recomments = (List<CanteenInfo.CanteenMonthCommentsDTOsBean>) bundle.getSerializable("recomment");
            }
        }

        // With no intent, no extras or no list under that key, neither a layout manager nor an
        // adapter is set, so the list stays empty.
        if (recomments != null) {
            initRecycler();
        }
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        // The adapter is built only once and keeps the list it was built with.
        if (mAdapter == null) {
            mAdapter = new CanteenRecommentListAdapter(this,R.layout.item_canteen_recomment_list, recomments);
        }
        mRecycler.setAdapter(mAdapter);

    }

    @OnClick(R.id.layout_in_left)
    public void back() {
        this.finish();
    }
}
