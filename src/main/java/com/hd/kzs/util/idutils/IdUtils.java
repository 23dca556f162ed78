/*
 * Hands out View ids: from View.generateViewId on API 17 and above, otherwise from a shared atomic
 * counter that starts at 1.
 */
package com.hd.kzs.util.idutils;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 动态生成不与aapt资源id冲突的View id
 */
public class IdUtils {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        }
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt生成的id高位非0，这里只用 0x00FFFFFF 以内的值
            int newValue = result + 1;
            // At 0x00FFFFFF the counter wraps to 1 while 0x00FFFFFF itself is still returned; a
            // lost compareAndSet race retries the loop.
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
