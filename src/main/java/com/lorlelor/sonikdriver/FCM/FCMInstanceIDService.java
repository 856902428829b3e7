package com.lorlelor.sonikdriver.FCM;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.session.SessionManager;

public class FCMInstanceIDService extends FirebaseInstanceIdService {
    private SessionManager tokenApi;

    /**
     * Saves the current token through SessionManager, using the context held by EventDispatcher.
     * Any exception is printed and swallowed, and the token is then not stored.
     */
    @Override
    public void onTokenRefresh() {
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            tokenApi = new SessionManager(EventDispatcher.getInstance().getContext());
            tokenApi.setDeviceToken(token);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
