/*
 * Immutable holder for one file path, set at construction and only read afterwards.
 */
package com.hd.kzs.util.download;

/**
 * 补丁包下载完成事件（EventBus），MainActivity.loadPatch 收到后加载补丁
 */
public class AppInnerDownLoder {

    private String filePath;

    public AppInnerDownLoder(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
