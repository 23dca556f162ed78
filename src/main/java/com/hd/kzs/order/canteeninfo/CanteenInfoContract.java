/*
 * Pairs the canteen detail view with its presenter: the presenter fetches one canteen's detail and
 * passes the result to showCanteenInfo.
 */
package com.hd.kzs.order.canteeninfo;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.order.canteeninfo.model.CanteenInfo;

/**
 * 食堂详情 接口
 */
public interface CanteenInfoContract {
    /**
     * 食堂详情 View接口
     */
    interface ICanteenInfoView extends IBaseView<ICanteenInfoPresenter> {
        void showCanteenInfo(CanteenInfo canteenInfo);
    }

    /**
     * 食堂详情 Presenter接口
     */
    interface ICanteenInfoPresenter extends IBasePresenter {
    }
}
