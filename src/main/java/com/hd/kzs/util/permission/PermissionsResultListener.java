/*
 * A callback pair that reports whether a requested permission was granted or denied.
 */
package com.hd.kzs.util.permission;

public interface PermissionsResultListener {
    void onPermissionGranted();
    void onPermissionDenied();
}
