/*
 * Opens the dashboard for a signed-in driver against the local server. It checks the totals shown,
 * the device token and status sent, the screens each tile opens, and how location is handled.
 * openDashboard sets the dispatcher's context and waits until the freight total contains 'SAR',
 * which marks the totals reply as applied. Each test first stores a session with signIn or
 * signInNewDriver, so the dashboard's requests carry a token the server accepts.
 */
package com.lorlelor.sonikdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import com.lorlelor.sonikdriver.session.SessionManager;
import com.lorlelor.sonikdriver.ui.activities.ActiveRequestActivity;
import com.lorlelor.sonikdriver.ui.activities.CancelledActivity;
import com.lorlelor.sonikdriver.ui.activities.CommonDDEActivity;
import com.lorlelor.sonikdriver.ui.activities.CompletedActivity;
import com.lorlelor.sonikdriver.ui.activities.DashBoardActivity;
import com.lorlelor.sonikdriver.ui.activities.LocationService;
import com.lorlelor.sonikdriver.ui.activities.ProfileActivity;
import com.lorlelor.sonikdriver.ui.activities.RideRequestActivity;
import com.lorlelor.sonikdriver.ui.activities.TotalEarningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends BackendTestBase {

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private DashBoardActivity openDashboard() throws Exception {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dispatchFrom(dashboard);
        // The freight total is filled only after the server replies. Both the number form (for
        // example '19.60 SAR') and the zero form ' 0 SAR' contain 'SAR', so this wait works for
        // both.
        waitFor(() -> text(dashboard, R.id.totalfreightstv).contains("SAR"));
        return dashboard;
    }

    /**
     * The seeded driver has one active, one completed and one cancelled booking. So the counters
     * read '1', the active-ride label reads '(1)', and money shows two decimals followed by '
     * SAR'. The device token is set before opening. The server record is polled because that
     * request can finish after the totals arrive.
     */
    @Test
    public void dashboardSendsDeviceTokenAndShowsTotals() throws Exception {
        signIn();
        new SessionManager(application).setDeviceToken("device-42");
        DashBoardActivity dashboard = openDashboard();
        assertEquals("1", text(dashboard, R.id.activetv));
        assertEquals("1", text(dashboard, R.id.completedtv));
        assertEquals("1", text(dashboard, R.id.cancelledtv));
        assertEquals("(1)", text(dashboard, R.id.activeridetv));
        assertEquals("19.60 SAR", text(dashboard, R.id.totalfreightstv));
        assertEquals("19.60 SAR", text(dashboard, R.id.frgearningtv));
        assertEquals("6.0", text(dashboard, R.id.freightdistv));
        assertEquals("15 min", text(dashboard, R.id.frgdurationtv));
        assertEquals("Offline", text(dashboard, R.id.statustv));
        waitFor(() -> driver("1").getString("device_token").equals("device-42"));
    }

    /**
     * A driver with no bookings must see the zero texts, with their surrounding spaces, instead of
     * numbers for money, distance and duration.
     */
    @Test
    public void nullTotalsShowTheZeroTexts() throws Exception {
        signInNewDriver();
        DashBoardActivity dashboard = openDashboard();
        assertEquals(" 0 SAR", text(dashboard, R.id.totalfreightstv));
        assertEquals(" 0 ", text(dashboard, R.id.freightdistv));
        assertEquals(" 0 ", text(dashboard, R.id.frgdurationtv));
    }

    @Test
    public void switchingOnSendsStatusAndStartsLocationService() throws Exception {
        signIn();
        DashBoardActivity dashboard = openDashboard();
        // Each call removes one entry, so the loop ends with the queue empty and the assertion
        // below sees only the service the switch starts.
        while (shadowOf(application).getNextStartedService() != null) {
            // services started or stopped while the dashboard opened
        }
        ((Switch) dashboard.findViewById(R.id.switchbtn)).setChecked(true);
        // The toast follows the server's reply. After it, both the stored session and the server
        // record must read 'on'.
        waitForToast("You are in Online mode");
        assertEquals("on", new SessionManager(application).getUserDetails().get("updatestaus"));
        assertEquals("on", driver("1").getString("status"));
        assertEquals(LocationService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Clicks each tile in order and matches it to the screen at the same index. The last three all
     * open CommonDDEActivity and are told apart by the 'screen' extra: index 6 gives 'earn', 7
     * gives 'duration' and 8 gives 'distance'.
     */
    @Test
    public void tilesOpenTheirScreens() throws Exception {
        signIn();
        DashBoardActivity dashboard = openDashboard();
        int[] tiles = {R.id.activelinealayout, R.id.currentactivell, R.id.completedlinealayout, R.id.cancelledlinealayout,
                R.id.feirghtlinearlayout, R.id.profileuser, R.id.frgearninglinearlayout, R.id.frgdurationlinealayout,
                R.id.freightdislinearlayout};
        Class<?>[] screens = {RideRequestActivity.class, ActiveRequestActivity.class, CompletedActivity.class,
                CancelledActivity.class, TotalEarningActivity.class, ProfileActivity.class, CommonDDEActivity.class,
                CommonDDEActivity.class, CommonDDEActivity.class};
        String[] histories = {"earn", "duration", "distance"};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            // Reads the dashboard's own queue, so each tile must start its screen from the
            // dashboard. Each read also consumes that intent.
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (i >= 6) {
                assertEquals(histories[i - 6], started.getStringExtra("screen"));
            }
        }
    }

    @Test
    public void deviceLocationIsSentToTheBackend() throws Exception {
        signIn();
        openDashboard();
        // Creates and starts the location service directly with start id 1. The simulated fix
        // below must then reach driver 1's record on the server.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(24.7136);
        location.setLongitude(46.6753);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // The coordinates are stored as strings. optString gives an empty string until the update
        // arrives, so polling does not throw before then.
        waitFor(() -> driver("1").optString("lat").equals("24.7136"));
        assertEquals("46.6753", driver("1").getString("lng"));
    }

    /**
     * Both providers are off before the dashboard opens. The dashboard must then start the
     * location settings screen for result with request code 1000, and a RESULT_CANCELED reply must
     * produce the 'not enabled' toast.
     */
    @Test
    public void locationOffAsksForSettingsAndCancelIsReported() throws Exception {
        signIn();
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        DashBoardActivity dashboard = openDashboard();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (asked[0] = shadowOf(dashboard).getNextStartedActivityForResult()) != null);
        assertEquals(1000, asked[0].requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked[0].intent.getAction());
        shadowOf(dashboard).receiveResult(asked[0].intent, Activity.RESULT_CANCELED, null);
        waitForToast("Location Service not Enabled");
    }

    /**
     * Providers stay at their defaults and the dashboard must ask for no settings screen. The
     * extra idle lets a late request appear before the check.
     */
    @Test
    public void locationOnAsksForNothing() throws Exception {
        signIn();
        DashBoardActivity dashboard = openDashboard();
        waitFor(() -> true);
        assertFalse(shadowOf(dashboard).getNextStartedActivityForResult() != null);
    }
}
