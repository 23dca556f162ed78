/*
 * Holds one version-check result as a bean whose setters and getters pass the update mode and the
 * two download locations through unchanged.
 */
package com.hd.kzs.common.model;

/**
 * rows of versionCheck. isForceUpdate: 0 optional update, 1 forced update, any other value means
 * the app is up to date. filePath is the full apk, patchFilePath a patch for the running version.
 */
public class VersionMo {
    /**
     * An int, so a value that is never set reads as 0, which falls in the optional-update case
     * rather than the up-to-date one.
     */
    private int isForceUpdate;
    private String filePath;
    private String patchFilePath;

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPatchFilePath() {
        return patchFilePath;
    }

    public void setPatchFilePath(String patchFilePath) {
        this.patchFilePath = patchFilePath;
    }
}
