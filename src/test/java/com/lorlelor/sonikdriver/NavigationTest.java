/*
 * Exercises EventDispatcher, which starts a screen for a numeric event id from the context it was
 * last given, and the sign-in screen without a reachable server. Ids 101 to 115 map in order to
 * the fifteen screens listed in the first test. Extras passed with an event reach the started
 * screen, and 116 lies past the last id and throws IllegalStateException. The class does not
 * extend BackendTestBase, so no server is started and no permissions are granted.
 */
package com.lorlelor.sonikdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.lorlelor.sonikdriver.app.config.AppConfig;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.ui.activities.ActiveRequestActivity;
import com.lorlelor.sonikdriver.ui.activities.CancelledActivity;
import com.lorlelor.sonikdriver.ui.activities.CommonDDEActivity;
import com.lorlelor.sonikdriver.ui.activities.CompletedActivity;
import com.lorlelor.sonikdriver.ui.activities.DashBoardActivity;
import com.lorlelor.sonikdriver.ui.activities.DriverLoginActivity;
import com.lorlelor.sonikdriver.ui.activities.DriverRegisterActivity;
import com.lorlelor.sonikdriver.ui.activities.ForgotPasswordActvity;
import com.lorlelor.sonikdriver.ui.activities.NavigationAndPaymentActivity;
import com.lorlelor.sonikdriver.ui.activities.PaymentActivity;
import com.lorlelor.sonikdriver.ui.activities.ProfileActivity;
import com.lorlelor.sonikdriver.ui.activities.RideRequestActivity;
import com.lorlelor.sonikdriver.ui.activities.StartRideActivity;
import com.lorlelor.sonikdriver.ui.activities.TotalEarningActivity;
import com.lorlelor.sonikdriver.ui.activities.VerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void eventIdsOpenTheirScreens() {
        // A plain Activity is the source, so every started intent can be read from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EventDispatcher.getInstance().setContext(from);
        Class<?>[] screens = {DriverLoginActivity.class, DriverRegisterActivity.class, VerificationActivity.class,
                ForgotPasswordActvity.class, DashBoardActivity.class, CancelledActivity.class, CompletedActivity.class,
                TotalEarningActivity.class, NavigationAndPaymentActivity.class, RideRequestActivity.class, ProfileActivity.class,
                StartRideActivity.class, ActiveRequestActivity.class, PaymentActivity.class, CommonDDEActivity.class};
        // Event 101 + i must open screens[i]: for example, 101 opens the login screen and 115
        // opens CommonDDEActivity. Each event gets a bookingID extra, so screens that read one
        // have it.
        for (int i = 0; i < screens.length; i++) {
            Bundle extras = new Bundle();
            extras.putString("bookingID", "7");
            EventDispatcher.getInstance().handleEvent(101 + i, extras);
            Intent started = shadowOf(from).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void bundleEventsHandOnTheirExtras() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EventDispatcher.getInstance().setContext(from);
        Bundle extras = new Bundle();
        extras.putString("screen", "earn");
        // Event 115 maps to CommonDDEActivity, the screen whose 'screen' extra selects its
        // content.
        EventDispatcher.getInstance().handleEvent(115, extras);
        assertEquals("earn", shadowOf(from).getNextStartedActivity().getStringExtra("screen"));
    }

    @Test(expected = IllegalStateException.class)
    public void unknownEventIdThrows() {
        // 116 is one past the last mapped id, so the dispatcher must reject it.
        EventDispatcher.getInstance().handleEvent(116);
    }

    /**
     * The local field check works without any server. Then baseUrl points at port 1 on localhost,
     * so the request fails, and the screen must report it with a 'Could not reach the server'
     * toast and start nothing.
     */
    @Test
    public void signInChecksFieldsAndReportsAnUnreachableServer() throws Exception {
        DriverLoginActivity login = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        Button signIn = login.findViewById(R.id.singinbtn);
        signIn.performClick();
        assertEquals("Please enter mobile number.", ShadowToast.getTextOfLatestToast());

        // AppConfig.baseUrl is static and this class does not restore it. BackendTestBase sets it
        // again before each of its own tests.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        ((EditText) login.findViewById(R.id.mobilenumberedt)).setText("0501234567");
        ((EditText) login.findViewById(R.id.passwordedit)).setText("secret1");
        signIn.performClick();
        // Uses the base class's static wait helper, which needs only the main looper, not a
        // running server.
        BackendTestBase.waitFor(() -> BackendTestBase.latestToast().startsWith("Could not reach the server"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
