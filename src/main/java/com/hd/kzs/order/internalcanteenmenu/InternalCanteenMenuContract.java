/*
 * Declares the contract between a canteen menu screen's view and its presenter. The presenter
 * receives canteen details through setters and triggers loads, and the view is told what to
 * render. IBaseView is parameterized with the presenter interface declared here, which ties each
 * view to this presenter type.
 */
package com.hd.kzs.order.internalcanteenmenu;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenu;
import com.hd.kzs.order.internalcanteenmenu.model.Date;

public interface InternalCanteenMenuContract {
    interface IInternalCanteenMenuView extends IBaseView<IInternalCanteenMenuPresenter> {
        /**
         * One call carries the menu plus four flags and an index that tell the view how much to
         * redraw. The booleans are positional, so callers must keep their order.
         */
        void updateView(CanteenMenu canteenMenu, boolean isFirst, boolean isRefreshMealType, int index, boolean isHiddenShopName);

        void setIsNetWorkError(boolean isNetWorkError);

        void hideMenuAndNote();

        void showReloadBtn();

        /**
         * The override shows that IBaseView already declares hideLoading(int). The presenter
         * declares its own hideLoading(int) separately.
         */
        @Override
        void hideLoading(int type);

        void showSmallLoading();

        void locationPermission();

        void showMealTypePopup();

        /**
         * Takes a Date model holding the eating-time setup, together with a flag passed along
         * unchanged from getCookDateHttp's parameter of the same name.
         */
        void setCookSelTime(Date cookDate,boolean isGetCard);

        void internalOrExternalCertification();

        void setUpdateSpine(CanteenMenu canteenMenu);

        void showPackageView(String currentTime);

        void hideSmallLoading();

        void setShowIndex(int showIndex);
    }

    interface IInternalCanteenMenuPresenter extends IBasePresenter {
        void showMenu();

        void setMealType(String mealType);

        void setLogo(String logo);

        void setDate(String date);

        void setCanteenName(String canteenName);

        void setCanteenAddress(String canteenAddress);

        void setDistance(double distance);

        void hideLoading(int type);

        void getUserInfo(boolean isRefresh);

        void showMealTypePopup();

        void getCookDateHttp(boolean isGetCard);

        void setCanteenId(long canteenId);

        void updateSpine();

        void getActivityAdd();

        void internalOrExternal(int certification, boolean isFirst, boolean isChangeCanteen, boolean hasSpecialInterest,
                                int sysTimeCategoryId, int monthlyAmount);

        void setMealTypeId(int mealId);

        void setSign(String address);

        void setMonthAmount(int monthAmount);

        void setEnvironmentStar(double environmentStarS);

        void setServiceStar(double serviceStarS);
    }
}
