/*
 * Walks the app's opening screens. It finds the launcher activity for AppConfig.packageName
 * through the package manager and sets it up with Robolectric. It lets the main looper run past
 * the splash delay, prints the visible texts, and then follows the intent that screen started.
 * That intent, held in next, is the only state carried from one round to the next.
 */
package com.lorlelor.sonikdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelor.sonikdriver.app.config.AppConfig;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way Android does, with the backend stand-in behind it: the manifest's
 * launcher activity with its permissions granted, then, after the splash's 3 s, the screen it
 * opens. Prints each screen and its visible texts. An example run, left out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends BackendTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(AppConfig.packageName);
        // get(0) throws IndexOutOfBoundsException when the manifest declares no launcher activity
        // for the package.
        String launcherClass = application.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Intent next = new Intent().setClassName(application, launcherClass);
        // The loop stops after two screens, or sooner when the last screen started no activity.
        for (int screen = 0; screen < 2 && next != null; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Advances the looper clock by 3 s, which runs tasks posted with delays up to then,
            // such as a splash timer.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // Gives real time to work on other threads; the next idle then runs whatever they
            // posted to the main looper.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            System.out.println("Showing: " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            // Takes the oldest queued started intent, or null when there is none, which ends the
            // loop.
            next = shadowOf(application).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any of its ancestors is hidden, so a hidden subtree
        // is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so an empty input that has a hint prints the
            // hint.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
