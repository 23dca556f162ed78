/*
 * Handles the outcome of a Tinker patch install. On success it deletes the raw patch file through
 * the inherited helper. If the inherited check says a restart is needed, it toasts a notice, and a
 * worker thread waits two seconds before messaging a main-looper handler. The handler then kills
 * the current process. The static myHandler is shared between that thread and the service.
 */
package com.hd.kzs.util.tinkerutil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hd.kzs.util.toast.Toast;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public class TinkerResultService extends DefaultTinkerResultService {

    private static final String TAG = "TinkerResultService";

    private static final int KILL_PORCESS = 100;
    /**
     * Assigned before the worker thread starts, so the thread always finds it set when it sends.
     */
    private static MyHandler myHandler;

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            Log.e(TAG, "TinkerResultService received null result!!!!");
            return;
        }
        Log.e(TAG, "TinkerResultService receive result: %s" + result.toString());

        // Failed results are only logged above; nothing is deleted or restarted.
        if (result.isSuccess) {
            /* 1.打补丁是否成功：
               2.是删除补丁文件(已经加载，补丁文件就无用了)
               3.是否重启应用
             */
            Log.e(TAG, "修复成功");
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            Log.e(TAG, "删除补丁");
            if (checkIfNeedKill(result)) {
                Toast.showToast("当前有更新，应用即将关闭，请重新启动");
                myHandler = new MyHandler(Looper.getMainLooper());
                MyThread myThread = new MyThread();
                myThread.start();
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }

    private static class MyThread extends Thread {
        @Override
        public void run() {
            try {
                // The delay leaves time for the toast to appear before the process dies. An
                // interrupt skips the kill entirely.
                Thread.sleep(2000);
                Message msg = myHandler.obtainMessage();
                msg.what = KILL_PORCESS;
                myHandler.sendMessage(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private static class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == KILL_PORCESS) {
                // Runs on the main looper and kills this app's own process; other message codes
                // are ignored.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

}
