/*
 * Immutable event holding one int type, set once in the constructor and read through getType.
 */
package com.hd.kzs.mine.mine.model;

/**
 * 我的页面刷新事件，type 为 MineFragment 中的 REFRESH_* 值
 */
public class MineRefreshMo {
    private int type;

    public MineRefreshMo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
