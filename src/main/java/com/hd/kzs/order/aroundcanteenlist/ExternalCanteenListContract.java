/*
 * Defines the view and presenter roles for the list of canteens around the user, which the
 * presenter fills page by page and can re-sort.
 */
package com.hd.kzs.order.aroundcanteenlist;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.order.aroundcanteenlist.model.ExternalCanteenList;

import java.util.List;

public interface ExternalCanteenListContract {
    interface IExternalCanteenListView extends IBaseView<IExternalCanteenListPresenter> {
        void showList();
        void showNoCanteen();
        /**
         * Receives the full list gathered so far, not just the newest page.
         */
        void notifyDataSetChanged(List<ExternalCanteenList.CanteenBaseInfoDTOsBean.ResultBean> datas);
    }

    interface IExternalCanteenListPresenter extends IBasePresenter {
        void showList(List<ExternalCanteenList.CanteenBaseInfoDTOsBean.ResultBean> results);
        /**
         * The next request asks for page + 1.
         */
        void setPage(int page);
        void setSortField(int sortField);

    }
}
