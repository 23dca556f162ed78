/*
 * Loads a Tinker patch from a fixed file on external storage. loadPatch first asks the activity
 * for write-storage permission. Only the granted callback goes on to look for the file and hand it
 * to TinkerInstaller, so denial leaves the app unpatched with no message.
 */
package com.hd.kzs.util.tinkerutil;

import android.Manifest;
import android.os.Environment;
import android.util.Log;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.util.permission.PermissionsResultListener;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class TinkerUtil {

    public static void loadPatch(BaseActivity context) {
        checkPermission(context);
    }

    private static void checkPermission(final BaseActivity activity) {
        // The rationale text shown is a camera and gallery permission string resource, while the
        // requested permission is WRITE_EXTERNAL_STORAGE.
        String permissionsTips = activity.getResources().getString(R.string.open_camera_gallery_permissions_tips);
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.performRequestPermissions(permissionsTips, permissions, 0, new PermissionsResultListener() {
            @Override
            public void onPermissionGranted() {
                loadPatchFromSDCard(activity);
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * 从SD卡获取补丁包进行修复
     *
     * @param activity
     */
    private static void loadPatchFromSDCard(BaseActivity activity) {
        //判断是否存在sd卡
        boolean isExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Without mounted external storage, the method returns silently.
        if (isExist) {
            //补丁文件的位置：SD卡根目录下的kzsapk目录，需要申请权限
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kzsapk/";
            File fileRoot = new File(path);
            if (!fileRoot.exists()) {
                // Creates the folder even when no patch exists, giving a place to copy a patch
                // later.
                fileRoot.mkdirs();
            }
            String patchFileString = path + "patch_signed_7zip.apk";

            File patchFile = new File(patchFileString);
            if (patchFile.exists()) {
                Log.e("tinker", "有补丁包");
                // Installation goes through Tinker; the result arrives later in the result
                // service, not here.
                TinkerInstaller.onReceiveUpgradePatch(activity, patchFileString);
            } else {
                Log.e("tinker", "没有补丁包");
            }
        }
    }
}
