package com.lorlelor.sonikdriver.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorlelor.sonikdriver.ui.activities.SplashActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Class<?> activityClass;

    public CrashHandler(Context context, Class<?> activityClass) {
        this.context = context;
        this.activityClass = activityClass;
    }

    PendingIntent pendingIntent;

    /**
     * Logs the crash, schedules a one-shot PendingIntent for SplashActivity a moment later and then
     * ends the process with status 2. System.exit does not return, so any added work must come
     * before it.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception, restarting", throwable);

        Intent intent = new Intent(context, SplashActivity.class);


        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        System.exit(2);


    }
}
