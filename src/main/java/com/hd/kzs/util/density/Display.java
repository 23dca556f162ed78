/*
 * Reads screen pixel size from the system resources and sets one activity window's brightness.
 */
package com.hd.kzs.util.density;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * 屏幕尺寸与亮度
 */
public class Display {

    public Display() {
    }

    public static int getScreenWidth() {
        // System resources need no Context, so these sizes come from the device's display metrics
        // rather than a particular activity.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 设置当前窗口亮度
     *
     * @param brightness 0~255
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The 0..255 value is mapped to the window's 0..1 scale, so 128 becomes about 0.502. This
        // changes only this window, not the system setting.
        lp.screenBrightness = brightness / 255.0f;
        activity.getWindow().setAttributes(lp);
    }
}
