/*
 * Stores the device's refreshed Firebase messaging token through a SessionManager built on
 * whatever context EventDispatcher last received through setContext. Any exception is only
 * printed, so a failed refresh leaves no token stored.
 */
package com.lorlelor.sonikdriver.FCM;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.session.SessionManager;

public class FCMInstanceIDService extends FirebaseInstanceIdService {
    private SessionManager session;

    @Override
    public void onTokenRefresh() {
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            // A new SessionManager is built on each refresh, and the field keeps only the latest
            // one.
            session = new SessionManager(EventDispatcher.getInstance().getContext());
            session.setDeviceToken(token);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
