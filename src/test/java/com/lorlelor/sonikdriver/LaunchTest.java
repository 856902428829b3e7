package com.lorlelor.sonikdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.lorlelor.sonikdriver.session.SessionManager;
import com.lorlelor.sonikdriver.ui.activities.DashBoardActivity;
import com.lorlelor.sonikdriver.ui.activities.DriverLoginActivity;
import com.lorlelor.sonikdriver.ui.activities.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends BackendTestBase {

    private Intent launch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return waitForStartedActivity();
    }

    @Test
    public void splashLeadsToLoginWhenNothingIsStored() throws Exception {
        assertEquals(DriverLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void storedRememberedLoginLandsOnDashboardWithItsTotals() throws Exception {
        signIn();
        Intent next = launch();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        TextView total = dashboard.findViewById(R.id.totalfreightstv);
        waitFor(() -> total.getText().toString().contains("SAR"));
        assertEquals("19.60 SAR", total.getText().toString());
        assertNotEquals("Session expired, please sign in again", latestToast());
    }

    @Test
    public void refusedStoredLoginClearsSessionAndShowsServerMessage() throws Exception {
        new SessionManager(application).saveLoginSession("1", "Khalid", "0501234567", "", "wrong", "t", "yes");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitForStartedActivity();
        assertEquals(DriverLoginActivity.class.getName(), next.getComponent().getClassName());
        waitForToast("Invalid mobile number or password");
        assertFalse(new SessionManager(application).isUserLoggedIn());
        assertNull(new SessionManager(application).getUserDetails().get("userid"));
    }

    @Test
    public void storedLoginWithoutRememberMeLeadsToLogin() throws Exception {
        signIn();
        String token = new SessionManager(application).getUserDetails().get("token");
        new SessionManager(application).saveLoginSession("1", "Khalid", "0501234567", "", "secret1", token, "no");
        assertEquals(DriverLoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
