/*
 * Re-applies a stored locale to the application's resources, but only on devices below API 17
 * (JELLY_BEAN_MR1), and only when a locale has been set.
 */
package com.lorlelor.sonikdriver.util;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleHelper {
    /**
     * While this is null, applyLocale does nothing.
     */
    private static Locale locale;

    public static void applyLocale(Application application, Configuration configuration) {
        if (locale != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Works on a copy, so the caller's Configuration object is left unchanged.
                Configuration config = new Configuration(configuration);
                config.locale = locale;
                Resources res = application.getBaseContext().getResources();
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
    }
}
