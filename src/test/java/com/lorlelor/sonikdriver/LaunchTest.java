/*
 * Runs the splash screen and checks where it sends the app. It must go to login when no session is
 * stored or when the stored session lacks remember-me, and to the dashboard when remember-me is
 * set. launch builds SplashActivity, advances the main looper's clock, and returns the next
 * started activity. The permission test denies CAMERA so the splash must ask, answers with
 * refusals, and expects no second request before the app moves on to login.
 */
package com.lorlelor.sonikdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.lorlelor.sonikdriver.session.SessionManager;
import com.lorlelor.sonikdriver.ui.activities.DashBoardActivity;
import com.lorlelor.sonikdriver.ui.activities.DriverLoginActivity;
import com.lorlelor.sonikdriver.ui.activities.SplashActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends BackendTestBase {

    private Intent launch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling with a duration advances the looper clock and runs delayed posts that fall due
        // within three seconds, so a timed start from the splash fires.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return waitForStartedActivity();
    }

    @Test
    public void splashLeadsToLoginWhenNothingIsStored() throws Exception {
        assertEquals(DriverLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void storedRememberedLoginLandsOnDashboardWithItsTotals() throws Exception {
        // The stored token is live on the server, so the dashboard's requests succeed. The total
        // shows the seeded '19.60 SAR' and no expiry toast appears.
        signIn();
        Intent next = launch();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        // Builds the dashboard from the exact intent the splash produced, so any extras it carries
        // take effect.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        TextView total = dashboard.findViewById(R.id.totalfreightstv);
        waitFor(() -> total.getText().toString().contains("SAR"));
        assertEquals("19.60 SAR", total.getText().toString());
        assertNotEquals("Session expired, please sign in again", latestToast());
    }

    @Test
    public void aMissingPermissionIsAskedForOnceAndTheAppGoesOnAfterARefusal() throws Exception {
        // Only CAMERA is denied after the base class granted the others, so the splash has exactly
        // one reason to ask.
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        // assertSame shows no new request was made after the refusal, so the user is asked only
        // once.
        assertSame(request, shadowOf(splash).getLastRequestedPermission());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(DriverLoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedLoginWithoutRememberMeLeadsToLogin() throws Exception {
        signIn();
        String token = new SessionManager(application).getUserDetails().get("token");
        // Resaving with 'no' drops remember-me but keeps a valid token, so only the remember flag
        // decides that the splash goes to login.
        new SessionManager(application).saveLoginSession("1", "Khalid", "0501234567", "", null, token, "no");
        assertEquals(DriverLoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
