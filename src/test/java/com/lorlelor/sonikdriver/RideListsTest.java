/*
 * Checks the ride list screens, each fed by the backend: requests, active rides, completed and
 * cancelled histories, the earning, duration and distance history and total earnings. firstRow
 * waits until a screen has set its RecyclerView adapter, lays the list out and returns the first
 * row, whose text views the tests then read. One test binds CompletedRideAdapter directly to check
 * that a row reused for an unrated booking is cleared. Other tests sign in a driver with no
 * bookings, or end the token first, so that each screen shows its status view instead of rows.
 */
package com.lorlelor.sonikdriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorlelor.sonikdriver.adapters.CompletedRideAdapter;
import com.lorlelor.sonikdriver.ui.activities.ActiveRequestActivity;
import com.lorlelor.sonikdriver.ui.activities.CancelledActivity;
import com.lorlelor.sonikdriver.ui.activities.CommonDDEActivity;
import com.lorlelor.sonikdriver.ui.activities.CompletedActivity;
import com.lorlelor.sonikdriver.ui.activities.NavigationAndPaymentActivity;
import com.lorlelor.sonikdriver.ui.activities.RideRequestActivity;
import com.lorlelor.sonikdriver.ui.activities.StartRideActivity;
import com.lorlelor.sonikdriver.ui.activities.TotalEarningActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RideListsTest extends BackendTestBase {

    /** Opens the screen and waits for its list to get rows; returns the first row. */
    private View firstRow(Activity screen, int listId) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        layOut(list);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        dispatchFrom(activity);
        return activity;
    }

    @Test
    public void aRecycledCompletedRowShowsNoStarsForAnUnratedBooking() throws Exception {
        // The second booking's rating is JSON null, which the adapter must treat as no rating.
        CompletedRideAdapter adapter = new CompletedRideAdapter(application,
                new JSONArray("[{\"driver_rating\":\"4\"},{\"driver_rating\":null}]"));
        CompletedRideAdapter.CompletedViewHolder row = adapter.onCreateViewHolder(new FrameLayout(application), 0);
        RatingBar stars = row.itemView.findViewById(R.id.driverrating);
        adapter.onBindViewHolder(row, 0);
        assertEquals(4f, stars.getRating(), 0);
        // Binding the same holder again imitates recycling; the stars must drop from 4 to 0 rather
        // than keep the earlier rating.
        adapter.onBindViewHolder(row, 1);
        assertEquals(0f, stars.getRating(), 0);
    }

    @Test
    public void rideRequestsListConfirmedBookingsAndOpenStartRide() throws Exception {
        signIn();
        View row = firstRow(open(RideRequestActivity.class), R.id.requestRecyleview);
        assertEquals("Al Malaz, Riyadh", text(row, R.id.TVPickUp));
        assertEquals("Al Murabba, Riyadh", text(row, R.id.TvDropLocation));
        assertEquals("5.2 km", text(row, R.id.distancetv));
        assertEquals("Ahmed Yusuf", text(row, R.id.usernametv));
        // Labels such as "Paid by: " and "Booked on: " are added by the adapters in front of the
        // server values.
        assertEquals("Paid by: Cash", text(row, R.id.paymenttypetv));
        row.performClick();
        Intent started = waitForStartedActivity();
        assertEquals(StartRideActivity.class.getName(), started.getComponent().getClassName());
        // Request rows hold confirmed bookings; tapping one starts the start ride screen for that
        // booking, 102 here.
        assertEquals("102", started.getStringExtra("bookingID"));
    }

    @Test
    public void activeRequestsOpenNavigationWithBothCoordinatePairs() throws Exception {
        signIn();
        View row = firstRow(open(ActiveRequestActivity.class), R.id.requestRecyleview);
        assertEquals("King Abdullah Park, Riyadh", text(row, R.id.TVPickUp));
        row.performClick();
        Intent started = waitForStartedActivity();
        assertEquals(NavigationAndPaymentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("103", started.getStringExtra("bookingID"));
        // The active row passes both coordinate pairs as strings, the same four values
        // RideFlowTest hands to the navigation screen.
        assertEquals("24.6669", started.getStringExtra("sourcelat"));
        assertEquals("46.7376", started.getStringExtra("sourcelng"));
        assertEquals("24.7464", started.getStringExtra("dropofflat"));
        assertEquals("46.6297", started.getStringExtra("dropofflng"));
    }

    @Test
    public void completedAndCancelledHistoriesShowTheirBookings() throws Exception {
        signIn();
        View completed = firstRow(open(CompletedActivity.class), R.id.completedRecyleView);
        assertEquals("Al Sulimaniyah, Riyadh", text(completed, R.id.TVPickUp));
        assertEquals("Booked on: 2026-12-14 16:20", text(completed, R.id.pickupdatetimetv));
        assertEquals("4", text(completed, R.id.driverratingtv));
        View cancelled = firstRow(open(CancelledActivity.class), R.id.cancelledrecylcleview);
        assertEquals("cancelled", text(cancelled, R.id.statustextvew));
        assertEquals("Hittin, Riyadh", text(cancelled, R.id.TVPickUp));
    }

    @Test
    public void historiesShowTheValueTheirScreenAsksFor() throws Exception {
        signIn();
        // Each entry holds the "screen" extra, the expected row title, the expected value and the
        // header title; earnings are written with no space before "SAR".
        String[][] screens = {{"earn", "Earn - ", "19.60SAR", "Earning History"}, {"duration", "Duration - ", "15 min", "Duration History"},
                {"distance", "Distance - ", "6.0 km", "Distance History"}};
        for (String[] screen : screens) {
            Intent intent = new Intent(application, CommonDDEActivity.class).putExtra("screen", screen[0]);
            CommonDDEActivity history = Robolectric.buildActivity(CommonDDEActivity.class, intent).setup().get();
            // The header is set from the extra when the screen is created, so it is checked before
            // the rows arrive.
            assertEquals(screen[3], ((TextView) history.findViewById(R.id.headertitletextview)).getText().toString());
            View row = firstRow(history, R.id.commonrecycleview);
            assertEquals(screen[1], text(row, R.id.titletextview));
            assertEquals(screen[2], text(row, R.id.distancetv));
        }
    }

    @Test
    public void totalEarningsShowRowsAndTotal() throws Exception {
        signIn();
        TotalEarningActivity earnings = open(TotalEarningActivity.class);
        View row = firstRow(earnings, R.id.earningrecycleview);
        assertEquals("19.60", text(row, R.id.earningtv));
        assertEquals("2026-12-14 16:20", text(row, R.id.drivereartingtv));
        // The total equals the single seeded earning row, 19.60.
        assertEquals("19.60", ((TextView) earnings.findViewById(R.id.totalearningtv)).getText().toString());
    }

    @Test
    public void emptyListsShowTheirStatusText() throws Exception {
        // A driver without bookings, so every list comes back empty.
        signInNewDriver();
        Object[][] screens = {{RideRequestActivity.class, R.id.statustv}, {ActiveRequestActivity.class, R.id.statustv},
                {CompletedActivity.class, R.id.completedbookingstatustv}, {CancelledActivity.class, R.id.cancelledbookingstatustv},
                {CommonDDEActivity.class, R.id.recordsnotavailablestatustv}, {TotalEarningActivity.class, R.id.earningstatustv}};
        for (Object[] screen : screens) {
            // CommonDDEActivity starts here without a "screen" extra and must still show its empty
            // status.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            View status = activity.findViewById((Integer) screen[1]);
            waitFor(() -> status.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void refusedListReplyShowsTheStatusText() throws Exception {
        // Ending the token first makes the list request fail; the screen then shows the status
        // text and hides the list.
        post("logout", "token=" + signIn());
        RideRequestActivity requests = open(RideRequestActivity.class);
        View status = requests.findViewById(R.id.statustv);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, requests.findViewById(R.id.requestRecyleview).getVisibility());
    }
}
