/*
 * Exercises the ride lifecycle against the backend's seeded bookings: Firebase token reporting,
 * push notifications, and the ride notification, start ride, navigation, payment and dashboard
 * screens. The shown assertions establish booking 101 as open, 102 as confirmed for driver 1, 103
 * as active and 999 as unknown, and each test moves one of them on and reads it back through
 * booking. open starts a screen with a booking id and coordinate extras, all as strings. mapOf
 * fetches the GoogleMap of a map fragment, and assertRouteShown reads its markers and camera
 * fields. Permission, dial and cancel dialogs are driven through the Robolectric shadows.
 */
package com.lorlelor.sonikdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorlelor.sonikdriver.FCM.FCMInstanceIDService;
import com.lorlelor.sonikdriver.FCM.FCMMessagingService;
import com.lorlelor.sonikdriver.session.SessionManager;
import com.lorlelor.sonikdriver.ui.activities.DashBoardActivity;
import com.lorlelor.sonikdriver.ui.activities.NavigationAndPaymentActivity;
import com.lorlelor.sonikdriver.ui.activities.PaymentActivity;
import com.lorlelor.sonikdriver.ui.activities.RideNotificationActivity;
import com.lorlelor.sonikdriver.ui.activities.StartRideActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RideFlowTest extends BackendTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every screen gets booking 103's coordinate pair as string extras. The ride notification and
     * start ride screens plot the coordinates from their booking reply, as the different latitudes
     * checked for 101 and 102 show.
     */
    private <T extends Activity> T open(Class<T> screen, String bookingId) {
        Intent intent = new Intent(application, screen).putExtra("bookingID", bookingId)
                .putExtra("sourcelat", "24.6669").putExtra("sourcelng", "46.7376")
                .putExtra("dropofflat", "24.7464").putExtra("dropofflng", "46.6297");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        dispatchFrom(activity);
        return activity;
    }

    private static GoogleMap mapOf(Activity activity, int fragmentId) {
        // A one-element array lets the callback store the map; the result is non-null only if
        // getMapAsync calls back before it returns.
        GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment fragment = (SupportMapFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(fragmentId);
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        return map[0];
    }

    /**
     * Expects exactly two markers, pickup first and drop second, with the camera bounds spanning
     * both latitudes. For pickup 24.6937 and drop 24.6806 the southwest latitude must be 24.6806
     * and the northeast latitude 24.6937, within 1e-9.
     */
    private static void assertRouteShown(GoogleMap map, double pickupLat, double dropLat) {
        assertEquals(2, map.markers.size());
        assertEquals(pickupLat, map.markers.get(0).position.latitude, 1e-9);
        assertEquals(dropLat, map.markers.get(1).position.latitude, 1e-9);
        assertEquals(Math.min(pickupLat, dropLat), map.camera.bounds.southwest.latitude, 1e-9);
        assertEquals(Math.max(pickupLat, dropLat), map.camera.bounds.northeast.latitude, 1e-9);
    }

    /**
     * Checks that the call icon opens the dialer with the number filled in, using ACTION_DIAL
     * rather than placing a call.
     */
    private void assertDials(Activity activity, String number) throws Exception {
        activity.findViewById(R.id.callimageview).performClick();
        Intent dial = waitForStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void deviceTokenReportedByFirebaseReachesTheServer() throws Exception {
        signIn();
        // Dispatch is tied to a plain activity because no app screen is open while the service
        // runs.
        dispatchFrom(Robolectric.buildActivity(Activity.class).setup().get());
        Robolectric.buildService(FCMInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The service first stores the Firebase token in the session; the dashboard later sends
        // it, and the waitFor checks the driver record until it holds the same token.
        assertEquals(token, new SessionManager(application).getUserDetails().get("deviceToken"));
        Robolectric.buildActivity(DashBoardActivity.class).setup();
        waitFor(() -> driver("1").getString("device_token").equals(token));
    }

    /**
     * Reads every notification posted so far through the shadow NotificationManager.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Notification push(String message) {
        // The payload goes in the "message" extra of the service's start intent; push returns the
        // first posted notification, or null when nothing was posted.
        Intent data = new Intent().putExtra("message", message);
        Robolectric.buildService(FCMMessagingService.class, data).create().startCommand(0, 1);
        return notifications().isEmpty() ? null : notifications().get(0);
    }

    private static String ride(String bookingId, String userName) {
        // The ride shape: an array under "json" whose first element holds a "message" object with
        // booking_id and user_name.
        return "{\"json\":[{\"message\":{\"booking_id\":\"" + bookingId + "\",\"user_name\":\"" + userName + "\"}}]}";
    }

    @Test
    public void eachPushedNotificationShowsItsOwnTextAndOpensItsOwnRide() throws Exception {
        signIn();
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        service.onStartCommand(new Intent().putExtra("message", ride("101", "Sara Fahad")), 0, 1);
        // All three pushes go to one service instance with distinct start ids, so each
        // notification must get its own content intent.
        service.onStartCommand(new Intent().putExtra("message", ride("102", "Omar Saleh")), 0, 2);
        // The notice shape puts an object under "json" with title and message, and its
        // notification carries no booking id.
        service.onStartCommand(new Intent().putExtra("message", "{\"json\":{\"title\":\"Notice\",\"message\":\"Roads closed\"}}"), 0, 3);
        Map<String, Intent> opens = new HashMap<>();
        Set<Integer> requestCodes = new HashSet<>();
        for (Notification notification : notifications()) {
            // Notifications are keyed by their big text, which for rides is the fixed sentence
            // followed by the rider name.
            opens.put(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)),
                    shadowOf(notification.contentIntent).getSavedIntent());
            requestCodes.add(shadowOf(notification.contentIntent).getRequestCode());
        }
        // Distinct request codes keep the pending intents separate; with matching intents and the
        // same code, Android treats them as one pending intent, so one ride's extras could open
        // another.
        assertEquals(3, requestCodes.size());
        assertNull(opens.get("Roads closed").getStringExtra("bookingID"));
        assertEquals("102", opens.get("Your have one new ride request from Omar Saleh").getStringExtra("bookingID"));
        Intent first = opens.get("Your have one new ride request from Sara Fahad");
        assertEquals(RideNotificationActivity.class.getName(), first.getComponent().getClassName());
        // Opening the saved intent of the first ride has to load that ride's own rider name.
        RideNotificationActivity ride = Robolectric.buildActivity(RideNotificationActivity.class, first).setup().get();
        waitFor(() -> text(ride, R.id.usernametv).length() > 0);
        assertEquals("Sara Fahad", text(ride, R.id.usernametv));
    }

    @Test
    public void pushWithoutTheRideShapePostsNothing() {
        // A payload without a "json" key, or text that is not JSON at all, posts nothing and does
        // not crash the service.
        assertNull(push("{\"notice\":\"hello\"}"));
        assertNull(push("not json"));
    }

    @Test
    public void rideNotificationShowsTheBookingAndAcceptMakesItTheDrivers() throws Exception {
        signIn();
        RideNotificationActivity ride = open(RideNotificationActivity.class, "101");
        waitFor(() -> text(ride, R.id.TVPickUp).length() > 0);
        assertEquals("Diplomatic Quarter, Riyadh", text(ride, R.id.TvDropLocation));
        assertEquals("8.4 km", text(ride, R.id.distancetv));
        assertEquals("Sara Fahad", text(ride, R.id.usernametv));
        // Booking 101's pickup and drop latitudes, taken from the booking reply.
        assertRouteShown(mapOf(ride, R.id.notificationmap), 24.6937, 24.6806);
        assertDials(ride, "0561239876");
        // Accepting assigns the booking to the signed-in driver and marks it confirmed before
        // returning to the dashboard.
        ride.findViewById(R.id.acceptbtn).performClick();
        assertEquals(DashBoardActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        assertEquals("confirmed", booking("101").getString("booking_status"));
        assertEquals("1", booking("101").getString("driver_id"));
    }

    @Test
    public void aMapReadyOnlyAfterTheBookingReplyStillShowsTheRoute() throws Exception {
        signIn();
        RideNotificationActivity ride = open(RideNotificationActivity.class, "101");
        StartRideActivity start = open(StartRideActivity.class, "102");
        NavigationAndPaymentActivity navigation = open(NavigationAndPaymentActivity.class, "103");
        waitFor(() -> text(ride, R.id.TVPickUp).length() > 0 && text(start, R.id.TVPickUp).length() > 0
                && text(navigation, R.id.TVPickUp).length() > 0);
        // Maps supplied only after every booking reply has arrived must still get the route, so
        // each screen keeps its coordinates and draws them when the map is ready.
        GoogleMap[] late = {new GoogleMap(), new GoogleMap(), new GoogleMap()};
        ride.onMapReady(late[0]);
        start.onMapReady(late[1]);
        navigation.onMapReady(late[2]);
        assertRouteShown(late[0], 24.6937, 24.6806);
        assertRouteShown(late[1], 24.6633, 24.6467);
        assertRouteShown(late[2], 24.6669, 24.7464);
    }

    @Test
    public void aRefusedCallPermissionIsNotAskedForAgain() throws Exception {
        signIn();
        // Both permissions behind the call icon are denied so that tapping it has to ask.
        shadowOf(application).denyPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        for (Activity screen : new Activity[]{open(RideNotificationActivity.class, "101"), open(StartRideActivity.class, "102"),
                open(NavigationAndPaymentActivity.class, "103")}) {
            screen.findViewById(R.id.callimageview).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            // Two denied results match the two requested permissions; assertSame then shows that
            // no new request is made, on any of the three screens.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            assertSame(request, shadowOf(screen).getLastRequestedPermission());
        }
    }

    @Test
    public void acceptOfATakenBookingIsRefused() throws Exception {
        signIn();
        // Booking 102 is already confirmed, so accepting it again is refused with a toast and
        // nothing is started.
        RideNotificationActivity ride = open(RideNotificationActivity.class, "102");
        ride.findViewById(R.id.acceptbtn).performClick();
        waitForToast("This booking is no longer available");
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void startRideMakesTheBookingActiveAndOpensNavigation() throws Exception {
        signIn();
        StartRideActivity start = open(StartRideActivity.class, "102");
        waitFor(() -> text(start, R.id.TVPickUp).length() > 0);
        assertEquals("Boxes", text(start, R.id.goodtypetv));
        assertEquals("Omar Saleh", text(start, R.id.picupusernametv));
        assertRouteShown(mapOf(start, R.id.startfreightmap), 24.6633, 24.6467);
        start.findViewById(R.id.startfrieghtbtn).performClick();
        Intent navigation = waitForStartedActivity();
        assertEquals(NavigationAndPaymentActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals("102", navigation.getStringExtra("bookingID"));
        // The navigation extras come from booking 102's own reply: 24.6633 and 46.7106, not the
        // pair that open passed in.
        assertEquals("24.6633", navigation.getStringExtra("sourcelat"));
        assertEquals("46.7106", navigation.getStringExtra("dropofflng"));
        assertEquals("active", booking("102").getString("booking_status"));
    }

    @Test
    public void startWaitsForTheBookingAndAnActiveRideIsRefused() throws Exception {
        signIn();
        StartRideActivity unknown = open(StartRideActivity.class, "999");
        waitForToast("Booking not found");
        // The start button stays disabled until a booking has loaded, so an unknown booking can
        // never be started.
        assertFalse(unknown.findViewById(R.id.startfrieghtbtn).isEnabled());
        StartRideActivity start = open(StartRideActivity.class, "103");
        waitFor(() -> start.findViewById(R.id.startfrieghtbtn).isEnabled());
        start.findViewById(R.id.startfrieghtbtn).performClick();
        // Booking 103 is already active, so starting it is refused and its status is left
        // unchanged.
        waitForToast("The ride can not be started now");
        assertEquals("active", booking("103").getString("booking_status"));
    }

    @Test
    public void navigationShowsTheRideAndFinishOpensPaymentWithTheFare() throws Exception {
        signIn();
        NavigationAndPaymentActivity navigation = open(NavigationAndPaymentActivity.class, "103");
        waitFor(() -> text(navigation, R.id.TVPickUp).length() > 0);
        assertEquals("Lina Omar", text(navigation, R.id.usernametv));
        assertRouteShown(mapOf(navigation, R.id.map), 24.6669, 24.7464);
        assertDials(navigation, "0569990000");
        navigation.findViewById(R.id.startnavigationll).performClick();
        Intent maps = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The maps link is built from the two coordinate pairs as "lat,lng" for saddr and daddr,
        // exactly as given in the extras.
        assertEquals("http://maps.google.com/maps?saddr=24.6669,46.7376&daddr=24.7464,46.6297", maps.getDataString());

        navigation.findViewById(R.id.finishridebtn).performClick();
        Intent payment = waitForStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("103", payment.getStringExtra("bookingID"));
        assertEquals("completed", booking("103").getString("booking_status"));
        // Finishing completes the booking and stores the driver earning with two decimals.
        assertEquals("36.80", booking("103").getString("driver_earning"));
    }

    @Test
    public void cancelAsksFirstAndThenCancelsTheBooking() throws Exception {
        signIn();
        NavigationAndPaymentActivity navigation = open(NavigationAndPaymentActivity.class, "103");
        navigation.findViewById(R.id.cancelbookingbtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        // The pause and drain give any request sent by the negative answer time to reach the
        // backend before the status is checked.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals("active", booking("103").getString("booking_status"));

        navigation.findViewById(R.id.cancelbookingbtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DashBoardActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        assertEquals("cancelled", booking("103").getString("booking_status"));
    }

    @Test
    public void paymentShowsTheFareAndDoneOpensTheUpdatedDashboard() throws Exception {
        String token = signIn();
        // Ends navigation directly on the backend so the fare exists before the payment screen
        // opens.
        post("navigation", "token=" + token + "&driver_id=1&booking_id=103&navigation=end");
        JSONObject fares = post("ride_fare", "token=" + token + "&booking_id=103").getJSONObject("response").getJSONObject("fares");
        PaymentActivity payment = open(PaymentActivity.class, "103");
        waitFor(() -> text(payment, R.id.totalamountv).length() > 0);
        // The total is the two fares added as doubles and printed in Java's default double format,
        // followed by " SAR".
        assertEquals((fares.getDouble("total_fare_before_vat") + fares.getDouble("vat_fare")) + " SAR", text(payment, R.id.totalamountv));
        assertEquals("13.00", text(payment, R.id.timetextview));
        assertEquals("Cash", text(payment, R.id.paymenttypetextview));
        assertEquals("14.0", text(payment, R.id.distancetv));
        payment.findViewById(R.id.donebtn).performClick();
        Intent dashboardIntent = waitForStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), dashboardIntent.getComponent().getClassName());
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, dashboardIntent).setup().get();
        waitFor(() -> text(dashboard, R.id.totalfreightstv).contains("SAR"));
        assertEquals("2", text(dashboard, R.id.completedtv));
        // 56.40 is the 19.60 earned before plus the 36.80 earned on booking 103, and the completed
        // count rises to 2.
        assertEquals("56.40 SAR", text(dashboard, R.id.totalfreightstv));
        assertTrue(text(dashboard, R.id.activeridetv).equals("(0)"));
    }

    @Test
    public void refusedFareShowsTheServerMessageAndBackClosesPayment() throws Exception {
        signIn();
        // An unknown booking shows the server's message; the back button still closes the screen.
        PaymentActivity payment = open(PaymentActivity.class, "999");
        waitForToast("Booking not found");
        payment.findViewById(R.id.ibBack).performClick();
        assertTrue(payment.isFinishing());
    }
}
