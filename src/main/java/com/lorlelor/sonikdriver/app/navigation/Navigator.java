/*
 * Starts the activity that ScreenRouter maps to a screen id, using the context held by
 * EventDispatcher. Any exception, including ScreenRouter's IllegalStateException for an unknown id
 * or a failure from a missing context, is printed and swallowed, so the navigation quietly does
 * not happen.
 */
package com.lorlelor.sonikdriver.app.navigation;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.app.screen.ScreenRouter;

public class Navigator {

    private static Navigator instance;

    private Navigator() {

    }

    public static Navigator getInstance() {

        if (instance == null) {
            instance = new Navigator();
        }

        return instance;

    }

    public void navigateTo(int id) {

        Intent intent = null;
        try {
            intent = new Intent(EventDispatcher.getInstance().getContext(), ScreenRouter.getActivityClass(id));
            // The custom enter and exit animations are passed as the start options.
            Bundle bndlAnimation = ActivityOptions.makeCustomAnimation(EventDispatcher.getInstance().getContext(), R.anim.animation_click, R.anim.animation_show).toBundle();
            EventDispatcher.getInstance().getContext().startActivity(intent, bndlAnimation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void navigateTo(int id, Bundle object) {

        Intent intent = null;
        try {
            intent = new Intent(EventDispatcher.getInstance().getContext(), ScreenRouter.getActivityClass(id));
            intent.putExtras(object);
            // The caller's bundle is copied into the extras and is also passed as the start
            // options, in place of an animation bundle.
            EventDispatcher.getInstance().getContext().startActivity(intent,object);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
