/*
 * Callbacks a screen implements to set up a classic pull-to-refresh frame, run its refresh action
 * and request data for a frame.
 */
package com.hd.kzs.util.ptrlistener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

public interface PtrFrameListener {
    /**
     * 初始化经典刷新布局
     */
    void ptrFrameInit(PtrClassicFrameLayout ptrFrame);

    //刷新的动作
    void ptrFrameRefresh();
    //数据请求
    void ptrFrameRequest(PtrFrameLayout frame);
}
