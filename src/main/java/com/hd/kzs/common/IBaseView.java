/*
 * Contract for a view tied to presenter type T, with loading-status variants.
 */
package com.hd.kzs.common;

/**
 * View的基础接口
 */
public interface IBaseView<T> {

    void setPresenter(T t);

    void showLoading();

    void showLoading(int loadingStatus);

    void hideLoading();

    void hideLoading(int loadingStatus);
}
