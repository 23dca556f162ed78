/*
 * Keeps a static stack of started activities and launches new screens from whichever live one is
 * on top. peek discards finished or destroyed entries only when it meets them, and the push
 * overloads without a source rely on it. When no activity is alive they fall back to the
 * application context. onExit finishes every entry and empties the stack.
 */
package com.hd.kzs.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hd.kzs.common.MyApplication;

import java.util.Stack;

/**
 * Activity栈管理及跳转。BaseActivity.onCreate时入栈；peek跳过已结束的Activity。
 */
public class ActivityUtils {

    private static Stack<Activity> activityStack = new Stack<>();

    /**
     * 入栈
     */
    public static void push(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 栈顶存活的Activity，没有时返回null
     */
    public static Activity peek() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.peek();
            // Popping here is permanent, so later calls never see these entries again.
            if (activity.isFinishing() || activity.isDestroyed()) {
                activityStack.pop();
            } else {
                return activity;
            }
        }
        return null;
    }

    public static void push(Activity from, Class<?> to) {
        push(from, to, null);
    }

    public static void push(Class<?> to) {
        push(peek(), to, null);
    }

    public static void push(Class<?> to, Intent extras) {
        push(peek(), to, extras);
    }

    /**
     * 跳转，extras中的数据和flag一并带上；from为null时用Application启动
     */
    public static void push(Activity from, Class<?> to, Intent extras) {
        Context context = from != null ? from : MyApplication.getInstance();
        // Copying extras leaves the caller's Intent unchanged, and setClass then replaces whatever
        // target it named.
        Intent intent = extras != null ? new Intent(extras) : new Intent();
        intent.setClass(context, to);
        if (from == null) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void push(Activity from, Class<?> to, Intent extras, int requestCode) {
        Intent intent = extras != null ? new Intent(extras) : new Intent();
        intent.setClass(from, to);
        // from must not be null here, unlike the overload above, because the result is delivered
        // back to it.
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * 退出应用：结束所有Activity
     */
    public static void onExit() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
