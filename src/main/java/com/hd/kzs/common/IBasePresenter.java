/*
 * Lifecycle a presenter offers: start work, cancel requests, toggle loading.
 */
package com.hd.kzs.common;

/**
 * Presenter的基础接口
 */
public interface IBasePresenter {

    void start();

    void cancelRequests();

    void showLoading();

    void hideLoading();
}
