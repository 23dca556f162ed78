/*
 * Declares the view and presenter roles for the transaction-record screen. The presenter fetches
 * records through getRecord, and the view receives either a whole record response or only its list
 * of results.
 */
package com.hd.kzs.mine.mealcard;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.mine.mealcard.model.TransactionRecordMo;
import com.hd.kzs.mine.mealcard.presenter.TransactionDetailPresenter;

import java.util.List;

public interface TransactionDetailContract {
    interface ITransactionDetailView extends IBaseView<TransactionDetailPresenter> {

        void notifyData(TransactionRecordMo transactionRecordMoList);

        void notifyDatas(List<TransactionRecordMo.ResultBean> transactionRecordMoList);
    }

    interface ITransactionDetailPresenter extends IBasePresenter {

        void getRecord();
    }
}
