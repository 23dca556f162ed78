/*
 * Shows the meal-card balance and the recharge records, with a side list of the years found in
 * those records. createView reads the balance from the intent, builds both lists and starts the
 * presenter, which hands record lists back through notifyData or notifyDatas. Each hand-off
 * replaces the records and rebuilds the year list from them; tapping a year scrolls the records to
 * that year's first entry. A finished recharge brings back a new balance and starts a fresh load,
 * and onDestroy cancels the presenter's outstanding requests.
 */
package com.hd.kzs.mine.mealcard.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.mine.mealcard.TransactionDetailContract;
import com.hd.kzs.mine.mealcard.model.TransactionRecordMo;
import com.hd.kzs.mine.mealcard.presenter.TransactionDetailPresenter;
import com.hd.kzs.mine.mealcard.presenter.TransactionRecordAdapter;
import com.hd.kzs.mine.mealcard.presenter.TransactionYearAdapter;
import com.hd.kzs.mine.mealcard.recharge.RechargeActivity;
import com.hd.kzs.mine.mine.view.GetCashActivity;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.customview.EmptyRecyclerView;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 饭卡余额：显示余额和充值记录（按年份分组），可充值、提现
 */
public class BalanceActivity extends BaseActivity implements TransactionDetailContract.ITransactionDetailView {
    /**
     * Must match the check in onActivityResult; a result with any other request code is ignored
     * there.
     */
    public static final int RECHARGE_REQUEST_CODE = 10010;

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.tv_balance)
    TextView mBalanceText;
    @BindView(R.id.yearRecycler)
    RecyclerView mYearRecycler;
    @BindView(R.id.recordRecycler)
    EmptyRecyclerView mRecordRecycler;
    @BindView(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.tv_message)
    TextView mEmptyText;

    TransactionDetailPresenter mPresenter;
    TransactionRecordAdapter mRecordAdapter;
    TransactionYearAdapter mYearAdapter;
    LinearLayoutManager mRecordLayoutManager;
    /**
     * Changed in place by notifyDatas, which then notifies the record adapter.
     */
    List<TransactionRecordMo.ResultBean> records = new ArrayList<>();
    /**
     * Years of the loaded records, newest first as the records come.
     */
    List<String> years = new ArrayList<>();
    /**
     * Last known balance: shown formatted, passed on to the cash screen, and replaced by the value
     * a recharge returns.
     */
    private double balance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    public void createView() {
        mTitleText.setText(getResources().getString(R.string.mine_balance_title));
        // MineFragment passes a Double once user info is loaded, or the String "0" before that.
        Serializable extra = getIntent().getSerializableExtra("balance");
        // A Double is used as is; anything else goes through its text form, so the String "0"
        // becomes 0.0, while a missing extra becomes the text "null" and Double.valueOf throws
        // NumberFormatException.
        balance = extra instanceof Double ? (Double) extra : Double.valueOf(String.valueOf(extra));
        mBalanceText.setText(DoubleFormatter.format(balance));
        // The adapters are built before the presenter starts, so any data it delivers through
        // notifyDatas finds them in place.
        initRecycler();
        mPresenter = new TransactionDetailPresenter(this, mPtrFrame);
        setPresenter(mPresenter);
        mPresenter.start();
    }

    private void initRecycler() {
        mEmptyText.setText(getResources().getString(R.string.mine_transaction_record_empty));
        mRecordAdapter = new TransactionRecordAdapter(this, R.layout.item_transaction_record, records);
        mRecordLayoutManager = new LinearLayoutManager(this);
        mRecordRecycler.setLayoutManager(mRecordLayoutManager);
        mRecordRecycler.setAdapter(mRecordAdapter);
        mRecordRecycler.setEmptyView(mEmptyView);

        mYearAdapter = new TransactionYearAdapter(this, R.layout.item_transaction_year, years);
        mYearRecycler.setLayoutManager(new LinearLayoutManager(this));
        mYearRecycler.setAdapter(mYearAdapter);
        mYearAdapter.setItemPressListener(new BaseRecyclerAdapter.OnItemPressListener() {
            @Override
            public void onItemPress(int position) {
                // Stores the tapped position in the adapter and redraws every year row.
                mYearAdapter.setSelectItemPosition(position);
                mYearAdapter.notifyDataSetChanged();
                // Scrolls the records to the first one of the chosen year.
                for (int i = 0; i < records.size(); i++) {
                    if (years.get(position).equals(yearOf(records.get(i)))) {
                        // An offset of 0 puts the found record at the very top of the visible
                        // list, not just somewhere on screen.
                        mRecordLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Takes the first four characters of createTime as the year; null or shorter text gives "",
     * which notifyDatas skips, so it never shows as a year.
     */
    private String yearOf(TransactionRecordMo.ResultBean record) {
        String time = record.getCreateTime();
        return time != null && time.length() >= 4 ? time.substring(0, 4) : "";
    }

    @OnClick(R.id.tv_recharge)
    public void recharge() {
        // The outcome comes back in onActivityResult under RECHARGE_REQUEST_CODE.
        startActivityForResult(new Intent(this, RechargeActivity.class), RECHARGE_REQUEST_CODE);
    }

    @OnClick(R.id.tv_get_cash)
    public void getCash() {
        Intent intent = new Intent();
        // Sent as a Double under the same "balance" key that createView reads.
        intent.putExtra("balance", balance);
        ActivityUtils.push(this, GetCashActivity.class, intent);
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A paid recharge returns the new balance; the records are loaded again from page 1.
        if (requestCode == RECHARGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // If the returned intent has no "balance" extra, the current value is kept as the
            // default.
            balance = data.getDoubleExtra("balance", balance);
            mBalanceText.setText(DoubleFormatter.format(balance));
            mPresenter.initRefresh();
            mPresenter.getRecord();
        }
    }

    @Override
    public void notifyData(TransactionRecordMo transactionRecordMo) {
        if (transactionRecordMo != null && transactionRecordMo.getResult() != null) {
            notifyDatas(transactionRecordMo.getResult());
        }
    }

    @Override
    public void notifyDatas(List<TransactionRecordMo.ResultBean> transactionRecordMoList) {
        // Replaces rather than appends, so after each call the list shows exactly what was passed
        // in.
        records.clear();
        records.addAll(transactionRecordMoList);
        mRecordAdapter.notifyDataSetChanged();
        years.clear();
        // Years keep the order in which they first appear, and contains skips repeats, so records
        // X, X, Y give the year list X, Y.
        for (TransactionRecordMo.ResultBean record : records) {
            String year = yearOf(record);
            if (!year.isEmpty() && !years.contains(year)) {
                years.add(year);
            }
        }
        mYearAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(TransactionDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void showLoading(int loadingStatus) {

    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    @Override
    public void hideLoading(int loadingStatus) {

    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity finishes tearing down.
        mPresenter.cancelRequests();
        super.onDestroy();
    }
}
