/*
 * Runs the end of the splash screen: handleMessage gets event 13, scheduleNavigation waits three
 * seconds on a Handler, then finishSplash uses EventDispatcher to pick the next screen from the
 * saved login state and closes SplashActivity. The login flag is read once in the constructor, so
 * later session changes go unseen until a new presenter is built.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.mvp.contract.common.Contracts;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.session.SessionManager;
import com.lorlelor.sonikdriver.ui.activities.SplashActivity;

import java.util.Map;

public class SplashPresenter extends BasePresenter implements ResponseListener {
    private SessionManager preferences;
    private final int delayMillis = 3000;
    private String loginStatus;

    public SplashPresenter(Contracts.ViewContract viewer, Context context) {
        super(viewer, context);
        preferences = new SessionManager(context);
        // Stays null when no loginstatus value was saved.
        loginStatus = preferences.getUserDetails().get("loginstatus");

    }

    @Override
    public void handleMessage(int what, Object result) {
        // 13 marks the end of the splash screen
        if ((what == 13)) {
            Log.d(">>logs : ", ">> FINISH_SPLASH_SCREEN");
            scheduleNavigation(result);
        }
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    public void login(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).login(112, params);
    }

    public void scheduleNavigation(final Object result) {

        // new Handler() binds to the calling thread's Looper, so call this on a thread that has
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishSplash(result);
            }
        }, delayMillis);
    }

    public void finishSplash(Object result) {
        try {
            // The session flag and a loginStatus of "yes" are both needed; if either is missing,
            // event 101 is sent instead of 105.
            if (preferences.isUserLoggedIn() && (loginStatus != null && loginStatus.equals("yes"))) {
                EventDispatcher.getInstance().handleEvent(105);
                SplashActivity.currentInstance.finish();
            } else {
                EventDispatcher.getInstance().handleEvent(101);
                SplashActivity.currentInstance.finish();
            }
        } catch (Exception e) {
            // Any exception, such as a null currentInstance, is only printed and then swallowed.
            e.printStackTrace();
        }
    }

}
