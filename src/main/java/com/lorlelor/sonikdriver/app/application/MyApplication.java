/*
 * Application subclass that records itself in a static field during onCreate and reapplies the
 * app's locale through LocaleHelper on each configuration change.
 */
package com.lorlelor.sonikdriver.app.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.lorlelor.sonikdriver.util.LocaleHelper;

public class MyApplication extends Application {
    private final String dbName = "framework_db";
    private static MyApplication instance;

    public MyApplication() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // super runs first, so the framework has taken in the new configuration before
        // LocaleHelper adjusts the locale from it.
        LocaleHelper.applyLocale(this, configuration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

    }
}
