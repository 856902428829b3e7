/*
 * Lazily created singleton that turns integer event ids into ScreenRouter screen ids and hands
 * them to Navigator. It also holds the Context that Navigator and FCMInstanceIDService use.
 * setContext must be called before any navigation, because Navigator builds intents and starts
 * activities from getContext(). An id outside 101..115 throws IllegalStateException back to the
 * caller.
 */
package com.lorlelor.sonikdriver.app.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lorlelor.sonikdriver.app.screen.ScreenRouter;

public class EventDispatcher {

    private static EventDispatcher instance;
    public Navigator navigator;
    /**
     * Whichever context was set last is used by every later navigation, and the static singleton
     * keeps it referenced.
     */
    public Context context;


    private EventDispatcher() {

        navigator = Navigator.getInstance();

    }


    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }

        return instance;
    }


    /**
     * Passes null as the object. Ids 109, 112, 114 and 115 forward their object to Navigator as a
     * Bundle, so through this overload they receive null.
     */
    public void handleEvent(int id) {
        handleEvent(id, null);
    }

    // Event ids 101..115 open the screens 1001..1015.
    @SuppressLint("WrongConstant")
    public void handleEvent(int id, Object object) {
        Log.d(">>logs : ", "handleEvent : " + id);

        switch (id) {
            case 101:
                navigator.navigateTo(ScreenRouter.DRIVER_LOGIN_SCREEN);
                break;
            case 102:
                navigator.navigateTo(ScreenRouter.DRIVER_REGISTER_SCREEN);
                break;
            case 103:
                navigator.navigateTo(ScreenRouter.VERIFICATION_ACTIVITY);
                break;

            case 104:
                navigator.navigateTo(ScreenRouter.FORGOT_PASSWORD_SCREEN);
                break;
            case 105:
                    navigator.navigateTo(ScreenRouter.DASHBOARD_SCREEN);
                break;

            case 106:
                    navigator.navigateTo(ScreenRouter.CANCELLED_SCREEN);
                break;
            case 107:
                navigator.navigateTo(ScreenRouter.COMPLETED_SCREEN);
                break;
            case 108:
                navigator.navigateTo(ScreenRouter.TOTAL_EARNING_SCREEN);
                break;
            case 109:
                // A non-Bundle object makes this cast throw ClassCastException, which is not
                // caught here, unlike failures inside Navigator.
                navigator.navigateTo(ScreenRouter.PICKANDDROPLOCATION_SCREEN,(Bundle) object);
                break;
            case 110:
                navigator.navigateTo(ScreenRouter.RIDEREQUEST_SCREEN);
                break;
            case 111:
                navigator.navigateTo(ScreenRouter.PROFILE_SCREEN);
                break;
            case 112:

                navigator.navigateTo(ScreenRouter.STARTRIDE_SCREEN,(Bundle)object);
                break;
            case 113:
                navigator.navigateTo(ScreenRouter.ACTIVE_REQUEST_SCREEN);
                break;
            case 114:
                navigator.navigateTo(ScreenRouter.PAYMENT_SCREEN,(Bundle)object);
                break;
            case 115:
                navigator.navigateTo(ScreenRouter.TOTAL_EARNING_COMMON_SCREEN,(Bundle)object);
                break;

            default:
                // Reached for any id without a case, for example 116, after the log line has
                // already run.
                throw new IllegalStateException("Invalid Event id");
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext(){
        return context;
    }
}
