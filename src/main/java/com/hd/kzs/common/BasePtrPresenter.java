/*
 * Paging base for pull-to-refresh lists. It holds no list data, only the page counts that decide
 * whether load-more stays on.
 */
package com.hd.kzs.common;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新、上拉加载更多的Presenter基类
 * Installs the handler on the list's frame: a pull-down calls initRefresh() then doRequest(), a
 * pull-up calls doRequest() for the next page. Subclasses report the paging of each answer with
 * setPageData and call isOver, which stops load-more on the last page.
 */
public abstract class BasePtrPresenter {

    protected PtrClassicFrameLayout ptrFrame;
    /**
     * Both counts start at 0, so isOver called before any setPageData sees 0 >= 0 and allows
     * refresh only.
     */
    private int totalPage;
    private int currentPage;

    public BasePtrPresenter(PtrClassicFrameLayout ptrFrame) {
        this.ptrFrame = ptrFrame;
        // setPtrHandler replaces any handler already set on ptrFrame.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initRefresh();
                doRequest();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                doRequest();
            }
        });
    }

    /**
     * 刷新时重置页码
     */
    public abstract void initRefresh();

    /**
     * 请求数据
     */
    public abstract void doRequest();

    protected void setPageData(int totalPage, int currentPage) {
        this.totalPage = totalPage;
        this.currentPage = currentPage;
    }

    /**
     * 是否已加载到最后一页: the last page allows only pull-down, earlier pages also load more.
     */
    protected void isOver(PtrClassicFrameLayout ptrFrame) {
        // Example: totalPage 5 with currentPage 3 gives BOTH; currentPage 5 or more gives REFRESH.
        // The ptrFrame parameter is changed, not the field.
        if (currentPage >= totalPage) {
            ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            ptrFrame.setMode(PtrFrameLayout.Mode.BOTH);
        }
    }
}
