/*
 * Contract between the duty page and its presenter. The view receives a DutyMo through init. The
 * presenter is given an enterprise id before loading, and hands over the data when the first
 * department is clicked.
 */
package com.hd.kzs.mine.duty;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.mine.duty.model.DutyMo;

public interface WorkContract {
    interface IWorkView extends IBaseView<IWorkPresenter> {
        void init(DutyMo dutyMo);
    }

    interface IWorkPresenter extends IBasePresenter {
        void setEnterpriseId(long enterpriseId);
        void firstDepartmentClick();
    }
}
