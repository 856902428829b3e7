/*
 * Runs the driver's home screen. On start it builds a location client, and once that client
 * connects it checks location permission and then the device location settings through the static
 * helpers initContainer and setupExtras, which reach the activity through the static instance
 * field. A switch moves the driver between online and offline: each flip posts the new status
 * through the presenter, and the reply in onResponse starts or stops LocationService to match.
 * While the activity lives, a broadcast receiver takes incoming coordinates and forwards them with
 * the stored driver id and token. Dashboard counts arrive in onResponse as JSON and fill the text
 * views, with JSON null shown as zero.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.app.config.AppConfig;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.mvp.presenter.impl.DashboardPresenter;
import com.lorlelor.sonikdriver.session.SessionManager;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DashBoardActivity extends BaseActivity<DashboardPresenter> implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResponseListener {
    /**
     * Static so the static helpers can reach it without an activity reference; built fresh in
     * every call to setupExtras.
     */
    public static LocationRequest locationRequest;
    /**
     * Set in initViews before the location client is built, and cleared in onDestroy only by the
     * activity it still points at.
     */
    public static DashBoardActivity instance;
    private LinearLayout freightLayout;
    private LinearLayout activeLayout, completedLayout, cancelledLayout, currentActivityLayout;
    private LinearLayout earningLayout, durationLayout, distanceLayout;
    private ImageView notificationIcon, profileIcon;
    private Switch statusSwitch;
    private String driverId, authToken, updateStatus, deviceToken;
    private TextView completedText, activeText, cancelledText, totalFreightsText;
    private TextView activeRideText, earningText, distanceText, durationText, statusText;
    private ResponseListener responseListener;
    private int selectedMode = 0;
    private LocationManager locationManager;
    /**
     * Built and connected in initViews; setupExtras uses it for the settings check, so it must
     * exist before that check runs.
     */
    public static GoogleApiClient apiClient;
    LocationReceiver locationReceiver;

    /**
     * Needs instance to be set, and because setupExtras uses apiClient it is called from
     * onConnected. If both fine and coarse permission are missing it asks for both with request
     * code 10, and the settings check waits for onRequestPermissionsResult. If either permission
     * is held it runs the check at once. Any exception is only logged.
     */
    public static void initContainer() {

        try {
            if (ActivityCompat.checkSelfPermission(instance, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(instance, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(instance, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
            } else {
                try {
                    setupExtras();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    public static void setupExtras() {
        // Intervals are in milliseconds: updates are wanted every 10 s but accepted as often as
        // every 1 s. The request is used here only to ask whether the current settings can satisfy
        // it; nothing subscribes to updates in this method.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(102);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        PendingResult<LocationSettingsResult> responsePending = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        responsePending.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult position) {
                final Status status = position.getStatus();
                position.getLocationSettingsStates();
                int response = status.getStatusCode();
                // SUCCESS needs nothing. RESOLUTION_REQUIRED shows the system dialog that turns
                // location on. Its outcome returns to onActivityResult under request code 1000,
                // which must match the check there. A failed dialog launch is silently ignored.
                switch (response) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Ask the user to turn on location settings
                        try {
                            status.startResolutionForResult(instance, 1000);
                        } catch (IntentSender.SendIntentException e) {
                        }
                    default:
                        break;

                }
            }
        });
    }


    private void registerLocationReceiver() {
        try {


            // Only broadcasts with this action, sent by holders of the app's location permission,
            // reach the receiver. The receiver is registered in initViews and unregistered in
            // onDestroy, so the two calls must stay paired.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lorlelor.sonikdriver");
            registerReceiver(locationReceiver, filter, "com.lorlelor.sonikdriver.permission.LOCATION", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Forwards broadcast coordinates to the server off the main thread
    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                // goAsync keeps the broadcast alive after onReceive returns, so the network send
                // can run on a worker thread. finish releases the broadcast and is called once,
                // after the send.
                final BroadcastReceiver.PendingResult pendingResult = goAsync();
                new Thread() {
                    @Override
                    public void run() {


                        // Coordinates are read as strings, and a missing extra puts null into the
                        // map. The id and token are the activity fields loaded from the session in
                        // initViews.
                        String latitude = intent.getStringExtra("Latitude");
                        String longitude = intent.getStringExtra("Longitude");
                        Map<String, String> params = new HashMap<>();
                        params.put("token", authToken);
                        params.put("driver_id", driverId);
                        params.put("lat", latitude);
                        params.put("lng", longitude);
                        presenter.sendLocationUpdate(context, responseListener, params);
                        pendingResult.finish();

                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    protected View createContentView() {
        // A failed inflation is caught and logged, and null is returned in its place.
        View view = null;
        try {
            view = getLayoutInflater().inflate(R.layout.online_dashboard_layout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        freightLayout = findViewById(R.id.feirghtlinearlayout);
        notificationIcon = findViewById(R.id.notificaitoniv);
        // Must be set before apiClient connects, because onConnected leads to initContainer, which
        // uses instance.
        instance = this;
        statusSwitch = findViewById(R.id.switchbtn);
        statusText = findViewById(R.id.statustv);
        // Every presenter call in this class passes this activity, so all replies come back
        // through onResponse.
        responseListener = this;
        session = new SessionManager(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Driver id, token, device token and the saved online/offline choice all come from the
        // session map; a missing key yields null.
        driverId = session.getUserDetails().get("userid");
        authToken = session.getUserDetails().get("token");
        deviceToken = session.getUserDetails().get("deviceToken");
        updateStatus = session.getUserDetails().get("updatestaus");
        activeLayout = findViewById(R.id.activelinealayout);
        completedLayout = findViewById(R.id.completedlinealayout);
        cancelledLayout = findViewById(R.id.cancelledlinealayout);
        currentActivityLayout = findViewById(R.id.currentactivell);
        earningLayout = findViewById(R.id.frgearninglinearlayout);
        durationLayout = findViewById(R.id.frgdurationlinealayout);
        distanceLayout = findViewById(R.id.freightdislinearlayout);
        completedText = findViewById(R.id.completedtv);
        activeText = findViewById(R.id.activetv);
        profileIcon = findViewById(R.id.profileuser);
        cancelledText = findViewById(R.id.cancelledtv);
        totalFreightsText = findViewById(R.id.totalfreightstv);
        activeRideText = findViewById(R.id.activeridetv);
        distanceText = findViewById(R.id.freightdistv);
        earningText = findViewById(R.id.frgearningtv);
        durationText = findViewById(R.id.frgdurationtv);

        try {
            // Connecting is asynchronous. onConnected runs later and starts the permission and
            // settings check.
            apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
            if (apiClient != null)
                apiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationReceiver = new LocationReceiver();
        registerLocationReceiver();
        // Restores the saved state before the change listener is attached at the end of this
        // method, so these setChecked calls send no status update. A value other than "on" or
        // "off" leaves the switch at its layout default and the service untouched.
        if (updateStatus != null && updateStatus.equals("on")) {
            statusSwitch.setChecked(true);
            statusText.setText("Online");
            startService(new Intent(this, LocationService.class));

        } else if (updateStatus != null && updateStatus.equals("off")) {
            statusSwitch.setChecked(false);
            statusText.setText("Offline");
            stopService(new Intent(this, LocationService.class));
        }

        // Two requests go out each time the views are set up: first the device token is
        // registered, then the dashboard counts are fetched.
        Map<String, String> params = new HashMap<>();
        params.put("driver_id", driverId);
        params.put("device_token", deviceToken);
        params.put("token", authToken);
        presenter.updateDeviceToken(context, responseListener, params);

        Map<String, String> params2 = new HashMap<>();
        params2.put("driver_id", driverId);
        params2.put("token", authToken);
        presenter.getDashboard(context, responseListener, params2);

        // Each flip posts the new status and updates the label and the session at once. The
        // service is started or stopped only later, in the reply branch of onResponse that reads
        // this label.
        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (statusSwitch.isChecked()) {
                    Map<String, String> param = new HashMap<>();
                    param.put("token", authToken);
                    param.put("driver_id", driverId);
                    param.put("status", "on");
                    presenter.updateStatus(context, responseListener, param);
                    statusText.setText("Online");
                    session.setUpdateStatus("on");
                } else {
                    Map<String, String> param = new HashMap<>();
                    param.put("token", authToken);
                    param.put("driver_id", driverId);
                    param.put("status", "off");
                    presenter.updateStatus(context, responseListener, param);
                    statusText.setText("Offline");
                    session.setUpdateStatus("off");
                }
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        freightLayout.setOnClickListener(this);
        notificationIcon.setOnClickListener(this);
        activeLayout.setOnClickListener(this);
        completedLayout.setOnClickListener(this);
        cancelledLayout.setOnClickListener(this);
        profileIcon.setOnClickListener(this);
        currentActivityLayout.setOnClickListener(this);
        earningLayout.setOnClickListener(this);
        distanceLayout.setOnClickListener(this);
        durationLayout.setOnClickListener(this);
    }

    /**
     * Handles the outcome of the settings dialog from setupExtras. On cancel it reruns the
     * permission and settings check, which shows the dialog again if settings still fall short,
     * and tells the user that location is off.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        LocationSettingsStates.fromIntent(intent);

        if (requestCode == 1000) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    break;

                case Activity.RESULT_CANCELED:
                    initContainer();
                    Toast.makeText(this, "Location Service not Enabled", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs for any request code. The first granted entry triggers the settings check. If every
     * entry is denied, or the arrays are empty after an interrupted request, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Either location permission is enough for the location settings check.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                setupExtras();
                return;
            }
        }
    }

    /**
     * Each tile forwards a navigation event to the shared dispatcher. The three summary tiles
     * share event 115 and differ only by the "screen" string in the bundle. Ids without a case do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.feirghtlinearlayout:
                EventDispatcher.getInstance().handleEvent(108);
                break;
            case R.id.currentactivell:
                EventDispatcher.getInstance().handleEvent(113);
                break;
            case R.id.completedlinealayout:
                EventDispatcher.getInstance().handleEvent(107);
                break;
            case R.id.profileuser:
                EventDispatcher.getInstance().handleEvent(111);
                break;
            case R.id.cancelledlinealayout:
                EventDispatcher.getInstance().handleEvent(106);
                break;
            case R.id.activelinealayout:
                EventDispatcher.getInstance().handleEvent(110);
                break;
            case R.id.frgearninglinearlayout:
                bundle = new Bundle();
                bundle.putString("screen", "earn");
                EventDispatcher.getInstance().handleEvent(115, bundle);
                break;
            case R.id.freightdislinearlayout:
                bundle = new Bundle();
                bundle.putString("screen", "distance");
                EventDispatcher.getInstance().handleEvent(115, bundle);
                break;
            case R.id.frgdurationlinealayout:
                bundle = new Bundle();
                bundle.putString("screen", "duration");
                EventDispatcher.getInstance().handleEvent(115, bundle);
                break;

        }

    }

    /**
     * Replies are told apart by request ID. A parse error or a missing "response" object lands in
     * the final catch and is only logged, so the views keep their previous values.
     */
    @Override
    public void onResponse(final int requestID, String response, final Object returnObj) {
        try {
            if (110 == requestID) {
                JSONObject jsonObject = new JSONObject(response);
                // Only status_code 5000 is acted on, by showing the server message; any other
                // reply for this ID is ignored.
                if (jsonObject.optString("status_code").equals("5000")) {

                    AppUtils.getInstance().showToast(context, jsonObject.optString("message"));
                }
            } else if (116 == requestID) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {
                    // The service follows the label text, not the switch. "online" matches in any
                    // case, while "Offline" matches only exactly.
                    String status = statusText.getText().toString();
                    if (status != null && status.equalsIgnoreCase("online")) {
                        AppUtils.getInstance().showToast(context, "You are in Online mode");
                        startService(new Intent(this, LocationService.class));

                    } else if (status != null && status.equals("Offline")) {
                        AppUtils.getInstance().showToast(context, "You are in Offline mode");
                        stopService(new Intent(this, LocationService.class));
                    }

                } else {
                    AppUtils.getInstance().showToast(context, jsonObject.optString("message"));
                }

            } else if (117 == requestID) {
                JSONObject jsonObject = new JSONObject(response);
                // A successful reply needs no action; only a failure shows the server message.
                if (jsonObject.optString("status").equals("true")) {

                } else {
                    AppUtils.getInstance().showToast(context, jsonObject.optString("message"));
                }

            } else if (120 == requestID) {
                JSONObject jsonObject = new JSONObject(response);
                // On success the server's status drives the switch, the label and the service. The
                // change listener is attached by this point, so setChecked fires it whenever the
                // state differs, which sends another status update.
                if (jsonObject.optString("status").equals("true")) {
                    AppUtils.getInstance().showToast(context, jsonObject.optString("message"));
                    if (jsonObject.optJSONObject("response").optString("status").equals("on")) {
                        statusSwitch.setChecked(true);
                        statusText.setText("Online");
                        startService(new Intent(this, LocationService.class));
                    } else if (jsonObject.optJSONObject("response").optString("status").equals("off")) {
                        statusSwitch.setChecked(false);
                        statusText.setText("Offline");
                        stopService(new Intent(this, LocationService.class));
                    }

                    // For a JSON null, optString returns the text "null", which is shown as " 00
                    // ". A missing key gives an empty string, which is shown as is. For example,
                    // {"confirmed":3,"active":null} sets activeText to "3" and activeRideText to "
                    // 00 ", while an active count of 2 shows "(2)".
                    if (!jsonObject.optJSONObject("response").optString("confirmed").equals("null")) {
                        activeText.setText(jsonObject.optJSONObject("response").optString("confirmed"));


                    } else {
                        activeText.setText(" 00 ");
                    }
                    if (!jsonObject.optJSONObject("response").optString("completed").equals("null")) {
                        completedText.setText(jsonObject.optJSONObject("response").optString("completed"));

                    } else {
                        completedText.setText(" 00 ");
                    }
                    if (!jsonObject.optJSONObject("response").optString("cancelled").equals("null")) {
                        cancelledText.setText(jsonObject.optJSONObject("response").optString("cancelled"));


                    } else {
                        cancelledText.setText(" 00 ");
                    }
                    if (!jsonObject.optJSONObject("response").optString("active").equals("null")) {
                        activeRideText.setText("(" + jsonObject.optJSONObject("response").optString("active") + ")");

                    } else {
                        activeRideText.setText(" 00 ");
                    }
                    // total_earnings fills both the header total and the earnings tile. Each gets
                    // a space and the R.string.sar text appended, so 250 becomes "250" followed by
                    // a space and that text.
                    if (jsonObject.optJSONObject("response").optString("total_earnings").equals("null")) {
                        totalFreightsText.setText(" 0 " + getString(R.string.sar));

                    } else {
                        totalFreightsText.setText(jsonObject.optJSONObject("response").optString("total_earnings") + " " + getString(R.string.sar));
                    }
                    if (jsonObject.optJSONObject("response").optString("total_earnings").equals("null")) {
                        earningText.setText(" 0 " + getString(R.string.sar));

                    } else {
                        earningText.setText(jsonObject.optJSONObject("response").optString("total_earnings") + " " + getString(R.string.sar));
                    }
                    if (jsonObject.optJSONObject("response").optString("total_distance").equals("null")) {
                        distanceText.setText(" 0 ");
                    } else {
                        distanceText.setText(jsonObject.optJSONObject("response").optString("total_distance"));
                    }
                    // Only duration also treats an empty or missing value as zero.
                    if (jsonObject.optJSONObject("response").optString("total_duration").equals("null") ||
                            jsonObject.optJSONObject("response").optString("total_duration").equals("")) {
                        durationText.setText(" 0 ");
                    } else {
                        durationText.setText(jsonObject.optJSONObject("response").optString("total_duration"));

                    }

                } else {

                    AppUtils.getInstance().showToast(context, jsonObject.optString("message"));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters the receiver added in initViews and stops the location service, so
            // tracking ends with this screen. An exception from either call skips the rest and is
            // only logged.
            unregisterReceiver(locationReceiver);
            stopService(new Intent(this, LocationService.class));
            // A newer dashboard may already hold the static client and instance.
            if (instance == this) {
                apiClient.disconnect();
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the counts only when the flag is "yes". The flag is not reset here, so every
        // resume reloads while it stays "yes".
        if (AppConfig.refreshDashboard != null && AppConfig.refreshDashboard.equals("yes")) {
            Map<String, String> params2 = new HashMap<>();
            params2.put("driver_id", driverId);
            params2.put("token", authToken);
            presenter.getDashboard(context, responseListener, params2);
        }
    }

    @Override
    public void refresh() {
        // Rebuilds the presenter bound to this activity, which also serves as the reply listener.
        presenter = new DashboardPresenter(this, this);
    }

    @Override
    public void onConnected(Bundle bundle) {

        // The settings check needs a connected client, so the permission and settings flow starts
        // only here.
        initContainer();
    }

    /**
     * A connection failure is ignored; nothing retries, and the settings check never runs.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Suspension is ignored; nothing reruns the settings check.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }
}
