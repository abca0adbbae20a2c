/*
 * Reports whether this app's package owns the base activity of the topmost running task, and
 * returns false when that cannot be read.
 */
package com.evlavik.fangyuanbaili.comm.app;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class APPTool {
    /**
     * App是否前台运行
     */
    public static boolean isAppRunningForeground(Context context) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Asks for only the top task. A SecurityException is caught below, and then false is
            // returned.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks != null && runningTasks.size() >= 1) {
                // Compares package names case-insensitively against the base activity of that
                // task.
                isRunning = context.getPackageName().equalsIgnoreCase(runningTasks.get(0).baseActivity.getPackageName());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return isRunning;
    }
}
