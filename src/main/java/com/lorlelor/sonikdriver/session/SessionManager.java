/*
 * Stores the logged-in driver's profile, tokens and login flag in a private SharedPreferences file
 * named "Reg", and reads them back. The constructor opens that file and creates one Editor, which
 * every write method then shares; each write commits right away. getUserDetails returns nine
 * string entries, with null for any key that was never stored. The login flag is a separate
 * boolean that only isUserLoggedIn reads.
 */
package com.lorlelor.sonikdriver.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    int mode = Context.MODE_PRIVATE;

    public SessionManager(Context context) {
        this.context = context;
        pref = this.context.getSharedPreferences("Reg", mode);
        editor = pref.edit();
    }

    public void saveLoginSession(String userId, String name, String mobileNo
            , String email, String password, String token, String loginStatus) {
        // This is the flag isUserLoggedIn reads. setLoggedOut turns only this flag off and leaves
        // the profile strings stored.
        editor.putBoolean("IsUserLoggedIn", true);
        editor.putString("userid", userId);
        editor.putString("name", name);
        editor.putString("mobileno", mobileNo);
        editor.putString("email", email);
        editor.putString("password", password);
        editor.putString("token", token);
        editor.putString("loginstatus", loginStatus);
        // commit writes synchronously, so a getUserDetails call made straight afterwards already
        // sees these values.
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put("userid", pref.getString("userid", null));
        user.put("name", pref.getString("name", null));
        user.put("mobileno", pref.getString("mobileno", null));
        user.put("email", pref.getString("email", null));
        user.put("password", pref.getString("password", null));
        user.put("token", pref.getString("token", null));
        user.put("deviceToken", pref.getString("deviceToken", null));
        // The key spelling must match setUpdateStatus exactly, or this entry reads as null.
        user.put("updatestaus", pref.getString("updatestaus", null));
        user.put("loginstatus", pref.getString("loginstatus", null));
        return user;
    }

    public void setUpdateStatus(String updataStatus) {
        editor.putString("updatestaus", updataStatus);
        editor.commit();
    }

    public void clearSession() {
        // Removes every key, including deviceToken and updatestaus. Afterwards isUserLoggedIn
        // falls back to its false default.
        editor.clear();
        editor.commit();
    }

    public void setDeviceToken(String deviceToken) {
        editor.putString("deviceToken", deviceToken);
        editor.commit();
    }

    public void setLoggedOut() {
        editor.putBoolean("IsUserLoggedIn", false);
        editor.commit();
    }

    public boolean isUserLoggedIn() {
        boolean isUserLoggedIn = pref.getBoolean("IsUserLoggedIn", false);
        return isUserLoggedIn;
    }
}
