/*
 * Runs app updates in two modes: a full package download with a progress dialog that is installed
 * when done, or a patch file downloaded silently and announced on EventBus. Both start behind a
 * storage permission request and share one private download method. That method streams the URL to
 * a file on a new thread and posts progress, success or failure back to the main thread through a
 * Handler. A forced package update exits the app if the user declines in the download dialog. A
 * normal update first asks in a CustomDialog and calls the caller's listener when the update is
 * turned down.
 */
package com.hd.kzs.util.download;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.model.VersionMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.UriUtil;
import com.hd.kzs.util.customview.DownloadDialog;
import com.hd.kzs.util.dialog.CustomDialog;
import com.hd.kzs.util.permission.PermissionsResultListener;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.toast.Toast;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新：下载安装包（带进度框）或Tinker补丁包（静默，完成后发 AppInnerDownLoder）
 */
public class DownloadUtil {

    /**
     * 最近一次版本检查是否有新版本
     */
    public static boolean HAS_NEW_VERSION = false;

    /**
     * Fixed file name, so each package download overwrites the previous one in
     * Constants.APK_LOCATION.
     */
    private static final String APK_NAME = "kzs.apk";

    private static DownloadUtil downloadUtil;

    private OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every DownloadCallback method runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily on the first call and reused afterwards, so all downloads share one client
     * and handler.
     */
    public static DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * 强制更新
     *
     * @param isApk true: 下载并安装安装包，不更新则退出应用；false: 下载补丁包
     */
    public void forceUpdate(final BaseActivity activity, final String url, final boolean isApk) {
        // Nothing is downloaded until storage permission is granted.
        requestStorage(activity, new Runnable() {
            @Override
            public void run() {
                if (isApk) {
                    // The declined path exits the app through ActivityUtils.onExit, so a forced
                    // package update cannot be skipped.
                    downloadApk(activity, url, 1, new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtils.onExit();
                        }
                    });
                } else {
                    // The patch is fetched with no dialog or progress shown.
                    downloadPatch(url);
                }
            }
        });
    }

    /**
     * 普通更新：先询问，"否"时回调 cancelUpdate
     */
    public void normalUpdate(final BaseActivity activity, final String url, VersionMo versionMo, final CancelUpdateListener cancelUpdateListener) {
        new CustomDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage("发现新版本，是否更新？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestStorage(activity, new Runnable() {
                            @Override
                            public void run() {
                                // Declining in the download dialog is reported to the caller the
                                // same way as answering "否" here.
                                downloadApk(activity, url, 0, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (cancelUpdateListener != null) {
                                            cancelUpdateListener.cancelUpdate();
                                        }
                                    }
                                });
                            }
                        });
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelUpdateListener != null) {
                            cancelUpdateListener.cancelUpdate();
                        }
                    }
                })
                .create().show();
    }

    /**
     * Request code 0 is used. On denial nothing runs, so the task is dropped and the caller gets
     * no cancelUpdate call.
     */
    private void requestStorage(BaseActivity activity, final Runnable granted) {
        activity.performRequestPermissions(activity.getResources().getString(R.string.open_camera_gallery_permissions_tips),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0, new PermissionsResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        granted.run();
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                });
    }

    /**
     * 下载安装包到 Constants.APK_LOCATION，完成后安装
     *
     * @param onCancel 非wifi下选择"否"时执行
     */
    private void downloadApk(final BaseActivity activity, final String url, int from, final Runnable onCancel) {
        // A new progress dialog is made for each call. DownloadDialog decides from its arguments
        // whether to download now or to call cancel.
        final DownloadDialog downloadDialog = new DownloadDialog(activity);
        downloadDialog.showDownLoadDialog(url, from, new DownloadDialog.DownloadListener() {
            @Override
            public void downloadApk() {
                final File apkFile = new File(Constants.APK_LOCATION, APK_NAME);
                // The callbacks below run on the main thread, so they can update the dialog
                // directly.
                download(url, apkFile, new DownloadCallback() {
                    @Override
                    public void onProgress(int progress) {
                        downloadDialog.setProgress(progress);
                        downloadDialog.setTiptext("正在下载 " + progress + "%");
                    }

                    @Override
                    public void onSuccess(File file) {
                        downloadDialog.setTiptext("下载完成");
                        // The dialog is closed before the installer opens.
                        downloadDialog.dismiss();
                        installApk(activity, file);
                    }

                    @Override
                    public void onFailure() {
                        // On failure the partial file has already been deleted, and the user only
                        // sees a toast.
                        downloadDialog.dismiss();
                        Toast.showToast("下载失败");
                    }
                });
            }

            @Override
            public void cancel() {
                onCancel.run();
            }
        });
    }

    /**
     * 下载补丁包到 <sdcard>/kzsapk/patch_signed_7zip.apk，完成后发 AppInnerDownLoder
     */
    private void downloadPatch(String url) {
        // 与 TinkerUtil 读取的路径一致
        String patchDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kzsapk/";
        // Fixed name, so a new patch overwrites the previous file at that path.
        download(url, new File(patchDir, "patch_signed_7zip.apk"), new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(File file) {
                // The absolute path of the saved file is posted for subscribers to load.
                EventBus.getDefault().post(new AppInnerDownLoder(file.getAbsolutePath()));
            }

            // Patch failures are silent: no toast and no event.
            @Override
            public void onFailure() {
            }
        });
    }

    private void installApk(BaseActivity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type makes the system package installer handle the intent.
        intent.setDataAndType(UriUtil.file2Uri(activity, file), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start in its own task. The read grant lets it open the URI
        // produced by UriUtil.file2Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * 在子线程下载，回调在主线程。相对地址按当前 BASE_URL 补全。
     */
    private void download(final String url, final File target, final DownloadCallback callback) {
        // Any URL starting with "http" (which covers https) is used as is. Anything else is
        // appended to NetWork.BASE_URL, so "/apk/a.apk" becomes BASE_URL + "/apk/a.apk".
        final String fullUrl = url.startsWith("http") ? url : NetWork.BASE_URL + url;
        // Each call starts its own thread; concurrent downloads to the same target are not
        // coordinated.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = target.getParentFile();
                    // The parent directory is created on first use so FileOutputStream can create
                    // the file.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // execute is blocking, which is why this runs off the main thread.
                    Response response = client.newCall(new Request.Builder().url(fullUrl).build()).execute();
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same delete-and-fail path as network errors.
                    if (!response.isSuccessful() || body == null) {
                        response.close();
                        throw new IOException("download failed: " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; then no progress is
                    // reported, only success or failure.
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    FileOutputStream out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    long sum = 0;
                    int lastProgress = -1;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Whole percent of bytes so far: 8192 of 200000 bytes gives 4.
                            final int progress = (int) (sum * 100 / total);
                            // A post is made only when the percent changes, so a download sends at
                            // most 101 progress updates.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                    // The file is flushed and closed before onSuccess is posted, so the callback
                    // sees the complete file.
                    out.flush();
                    out.close();
                    in.close();
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(target);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed download removes the partly written file, so a truncated file is
                    // not left at the target path.
                    target.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * All three methods are called on the main thread through the handler.
     */
    private interface DownloadCallback {
        void onProgress(int progress);

        void onSuccess(File file);

        void onFailure();
    }

    /**
     * Called when the user declines a normal update, either in the question dialog or in the
     * download dialog.
     */
    public interface CancelUpdateListener {
        void cancelUpdate();
    }
}
