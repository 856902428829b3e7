package com.lorlelor.sonikdriver.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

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
     * Builds a one-shot PendingIntent for SplashActivity and then ends the process with status 2.
     * System.exit does not return, so any added work must come before it.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        Intent intent = new Intent(context, SplashActivity.class);


        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        System.exit(2);


    }
}
