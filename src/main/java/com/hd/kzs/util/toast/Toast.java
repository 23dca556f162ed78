/*
 * Shows toasts from any thread while keeping at most one on screen. showToast checks the calling
 * looper and either shows directly or posts to the main-thread handler. show then cancels the
 * previous toast stored in the shared static field before making and showing the new one.
 */
package com.hd.kzs.util.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hd.kzs.common.MyApplication;

public class Toast {
    private static android.widget.Toast mToast;

    public static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String text) {
        // The single-argument form always uses the long duration.
        showToast(text, android.widget.Toast.LENGTH_LONG);
    }

    public static void showToast(final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text, duration);
        } else {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    show(text, duration);
                }
            });
        }
    }

    private static void show(final String text, final int duration) {
        // Null or empty text is dropped and leaves the current toast showing.
        if (!TextUtils.isEmpty(text)) {
            if (mToast != null) {
                // Cancelling first makes a new message replace the old one instead of waiting
                // behind it.
                mToast.cancel();
            }
            mToast = android.widget.Toast.makeText(MyApplication.getInstance(), text, duration);
            mToast.show();
        }
    }
}
