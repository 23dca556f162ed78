/*
 * Defines the company-search contract: the view supplies the keyword and receives the accumulated
 * list, and the presenter runs a search whose isFirst flag restarts paging.
 */
package com.hd.kzs.mine.company;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.mine.company.model.CompanyMo;

import java.util.List;

public interface CompanyContract {
    interface ICompanyView extends IBaseView<ICompanyPresenter> {
        String getKeyWord();

        void setCompanys(List<CompanyMo.ResultBean> companys);
    }

    interface ICompanyPresenter extends IBasePresenter {
        void searchCompany(String keyWord, boolean isFirst);
    }
}
