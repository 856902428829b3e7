/*
 * Screen for a booking the driver is about to start. initViews reads the token and driver id from
 * the session and the booking id from the intent, asks for the map asynchronously and, if the
 * booking id is non-empty, requests the booking details. Replies come back through onResponse by
 * request code: 127 fills the texts, stores the coordinates and contact number, enables the start
 * button and draws the route. A successful 125 reply passes the booking id and coordinates to
 * event 109 and closes the screen. The start button sends navigation "start" through the
 * presenter. The map and the booking reply may arrive in either order.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.app.config.AppConfig;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.mvp.presenter.impl.StartRidePresenter;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StartRideActivity extends BaseActivity<StartRidePresenter> implements View.OnClickListener, OnMapReadyCallback, ResponseListener {

    private TextView dropoffNameTextView;
    private TextView dropoffMobileTextView;
    private TextView goodsTypeTextView;
    private TextView distanceTextView;
    private TextView timeTextView;
    private TextView userNameTextView;
    private TextView userMobileTextView;
    private TextView titleTextView;
    private TextView pickUpTextView;
    private TextView dropLocationTextView;
    private TextView pickupUserNameTextView;
    private TextView pickupMobileTextView;
    private ImageView userImageView;
    private Button startFreightButton;
    private ImageView callImageView;
    GoogleMap googleMap;
    OnMapReadyCallback mapReadyCallback;
    private String token;
    private String bookingId;
    private String userMobile;
    private String driverId;
    private ArrayList<LatLng> routePoints;
    private double pickupLat;
    private double pickupLng;
    private double dropoffLat;
    private double dropoffLng;
    private ImageButton backButton;
    double defaultDistance = 100.0;

    /**
     * Loads the green pin drawable and scales it to 60x60 px without filtering, for the pickup
     * marker drawn by showRouteBounds.
     */
    private Bitmap createGreenPinBitmap() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.green_pin);
        return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), 60, 60, false);
    }

    /**
     * Same as the green pin but red, used for the drop-off marker.
     */
    private Bitmap createRedPinBitmap() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.red_pin);
        return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), 60, 60, false);
    }

    /**
     * Each branch parses the reply as JSON. A parse error or a missing "response" object
     * (getJSONObject throws) goes to the catch, which only prints the trace and leaves the screen
     * as it was, with the start button still disabled.
     */
    @Override
    public void onResponse(int requestCode, String response, Object object) {
        try {
            // Replies with code 110 show the server message only when status_code is "5000"; any
            // other code passes silently.
            if (requestCode == 110) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status_code").equals("5000")) {
                    AppUtils.getInstance().showMessage(context, jsonObject.optString("message"));
                }
            } else if (requestCode == 127) {
                final JSONObject jsonObject = new JSONObject(response);
                // The status is compared as a string; optString turns a JSON boolean true into
                // "true", so both forms match.
                if (jsonObject.optString("status").equals("true")) {
                    final String pickUpLocation = jsonObject.getJSONObject("response").optString("pickup_location");
                    final String dropoffLocation = jsonObject.getJSONObject("response").optString("dropoff_location");
                    final String goodsType = jsonObject.getJSONObject("response").optString("goods_type_name");
                    final String pickupContactName = jsonObject.getJSONObject("response").optString("pickup_contact_name");
                    final String dropoffContactName = jsonObject.getJSONObject("response").optString("dropoff_contact_name");
                    final String pickupContactMobile = jsonObject.getJSONObject("response").optString("pickup_contact_mobile");
                    final String dropoffContactMobile = jsonObject.getJSONObject("response").optString("dropoff_contact_mobile");
                    // The localized km suffix is appended, so "12.5" becomes "12.5 km". A missing
                    // field gives an empty string from optString and the text shows just " km".
                    final String rideDistance = jsonObject.getJSONObject("response").optString("ride_distance") + " " + getString(R.string.km);
                    final String rideTime = jsonObject.getJSONObject("response").optString("ride_time");
                    final String userName = jsonObject.getJSONObject("response").optString("user_name");
                    final String userMobile = jsonObject.getJSONObject("response").optString("user_mobile");
                    final String profileImage = jsonObject.getJSONObject("response").optString("profile_pic");
                    // This is kept in the field, not only the local: callUser dials it, and
                    // onMapReady treats a non-null value as proof that this reply has arrived.
                    this.userMobile = jsonObject.getJSONObject("response").optString("user_mobile");

                    // optDouble returns NaN for a missing or non-numeric key. That NaN goes into
                    // the LatLngs here and, through String.valueOf, into the 125 bundle as the
                    // text "NaN".
                    pickupLat = jsonObject.getJSONObject("response").optDouble("pickup_location_lat");
                    pickupLng = jsonObject.getJSONObject("response").optDouble("pickup_location_long");
                    dropoffLat = jsonObject.getJSONObject("response").optDouble("dropoff_location_lat");
                    dropoffLng = jsonObject.getJSONObject("response").optDouble("dropoff_location_long");
                    startFreightButton.setEnabled(true);

                    pickUpTextView.setText(pickUpLocation);
                    dropLocationTextView.setText(dropoffLocation);
                    goodsTypeTextView.setText(goodsType);
                    pickupUserNameTextView.setText(pickupContactName);
                    dropoffNameTextView.setText(dropoffContactName);
                    pickupMobileTextView.setText(pickupContactMobile);
                    dropoffMobileTextView.setText(dropoffContactMobile);
                    distanceTextView.setText(rideDistance);
                    timeTextView.setText(rideTime);
                    userNameTextView.setText(userName);
                    userMobileTextView.setText(userMobile);
                    AppUtils.getInstance().loadImage(context, userImageView, profileImage, false);
                    // Needs googleMap from onMapReady. If this reply arrives first,
                    // showRouteBounds catches the failure and onMapReady draws the route.
                    showRouteBounds(new LatLng(pickupLat, pickupLng), new LatLng(dropoffLat, dropoffLng));
                } else {
                    AppUtils.getInstance().showMessage(context, jsonObject.optString("message"));
                }
            } else if (requestCode == 125) {

                // Reached for code 125, the only branch that leaves the screen, and only when
                // status is "true".
                final JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {

                    final String message = jsonObject.optString("message");
                    AppUtils.getInstance().showMessage(context, message);
                    // The coordinates travel as strings under these keys, e.g. pickupLat 12.97
                    // becomes "12.97" under "sourcelat". They are the values stored by the 127
                    // reply, which is why the button waits for it.
                    Bundle bundle = new Bundle();
                    bundle.putString("bookingID", bookingId);
                    bundle.putString("sourcelat", String.valueOf(pickupLat));
                    bundle.putString("sourcelng", String.valueOf(pickupLng));
                    bundle.putString("dropofflat", String.valueOf(dropoffLat));
                    bundle.putString("dropofflng", String.valueOf(dropoffLng));
                    // The event is dispatched before finish, so the next step gets the bundle
                    // while this activity is still alive. finish only schedules the close, so the
                    // refreshDashboard flag below is still set.
                    EventDispatcher.getInstance().handleEvent(109, bundle);
                    finish();
                    AppConfig.refreshDashboard = "yes";
                } else {
                    AppUtils.getInstance().showMessage(context, jsonObject.optString("message"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is kept for later calls to showRouteBounds from the booking reply.
        this.googleMap = googleMap;
        // A booking reply that came before the map is drawn now.
        if (userMobile != null) {
            showRouteBounds(new LatLng(pickupLat, pickupLng), new LatLng(dropoffLat, dropoffLng));
        }
    }

    // Places the pickup and drop-off markers and fits the camera to both with a 150px padding
    protected void showRouteBounds(LatLng westLatLng, LatLng eastLatLng) {
        // The two parameters are, despite their names, the pickup point (green) and the drop-off
        // point (red), as both callers pass them; they need not lie west or east of each other.
        try {
            // An anchor of 0.5, 0.5 centres the icon on the point instead of using the default
            // bottom-centre anchor.
            final MarkerOptions startMarker = new MarkerOptions().position(westLatLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(createGreenPinBitmap()));
            googleMap.addMarker(startMarker);
            final MarkerOptions endMarker = new MarkerOptions().position(eastLatLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(createRedPinBitmap()));
            googleMap.addMarker(endMarker);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(westLatLng);
            builder.include(eastLatLng);
            // The camera fits both points with 150 px of padding on every side. moveCamera with a
            // bounds update throws if the map view has not been laid out yet, and the catch below
            // swallows that.
            final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 150);
            googleMap.moveCamera(cu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by BaseActivity.initContainer; if inflation throws, the trace is printed and null is
     * returned.
     */
    @Override
    protected View createContentView() {
        View view = null;
        try {
            // With a null parent, the layout root's layout_ attributes are not applied; the
            // container's defaults decide its size.
            view = getLayoutInflater().inflate(R.layout.ride_notification_second_layout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
            pickUpTextView = findViewById(R.id.TVPickUp);
            dropLocationTextView = findViewById(R.id.TvDropLocation);
            pickupUserNameTextView = findViewById(R.id.picupusernametv);
            pickupMobileTextView = findViewById(R.id.pickupmobilenotv);
            dropoffNameTextView = findViewById(R.id.dropoffnametv);
            dropoffMobileTextView = findViewById(R.id.dropoffmobiletv);
            distanceTextView = findViewById(R.id.distancetextview);
            timeTextView = findViewById(R.id.timetextview);
            goodsTypeTextView = findViewById(R.id.goodtypetv);
            userImageView = findViewById(R.id.userimageview);
            userNameTextView = findViewById(R.id.usernametv);
            callImageView = findViewById(R.id.callimageview);
            userMobileTextView = findViewById(R.id.usermobiletv);
            startFreightButton = findViewById(R.id.startfrieghtbtn);
            // Enabled once the booking reply has given the coordinates that event 109 hands on.
            startFreightButton.setEnabled(false);
            titleTextView = findViewById(R.id.titleTextview);
            backButton = findViewById(R.id.ibBack);

            mapReadyCallback = this;
            routePoints = new ArrayList<>();


            titleTextView.setText(getString(R.string.startfrieght));

            // The token and driver id come from the session map under "token" and "userid"; both
            // requests from this screen send them.
            token = session.getUserDetails().get("token");
            bookingId = getIntent().getStringExtra("bookingID");
            driverId = session.getUserDetails().get("userid");

            // onMapReady is called on the main thread once the map is ready, possibly before or
            // after the booking reply.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.startfreightmap);
            mapFragment.getMapAsync(mapReadyCallback);


            // Without a non-empty bookingID extra, no request is sent, so the texts stay empty and
            // the start button stays disabled.
            if (bookingId != null && bookingId.length() > 0) {
                Map<String, String> quoPreparams = new HashMap<>();
                quoPreparams.put("booking_id", bookingId);
                quoPreparams.put("token", token);
                // The presenter already exists here because BaseActivity.onCreate calls
                // initPresenter before initViews.
                presenter.getBookingDetails(context, this, quoPreparams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        callImageView.setOnClickListener(this);
        startFreightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.callimageview:
                try {
                    callUser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ibBack:
                onBackPressed();
                break;
            case R.id.startfrieghtbtn:
                try {
                    // The request carries the same token and booking id as the details request,
                    // plus the driver id and navigation "start".
                    Map<String, String> quoPreparams = new HashMap<>();
                    quoPreparams.put("token", token);
                    quoPreparams.put("driver_id", driverId);
                    quoPreparams.put("booking_id", bookingId);
                    quoPreparams.put("navigation", "start");
                    presenter.updateNavigation(context, this, quoPreparams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Dials only when the call permission was granted, so a refusal is not asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, CALL_PHONE in the order callUser requests them, is checked; the
        // request code 10 is not compared.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callUser();
        }
    }

    // Requests the phone permissions when both are missing, otherwise opens the dialer with the user's number
    public void callUser() {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and needs neither
            // permission, so the else branch also runs when just one of them is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE,
                                android.Manifest.permission.READ_PHONE_STATE},
                        10);
            } else {
                // userMobile stays null until the 127 reply and becomes "" if that reply has no
                // user_mobile. In both cases a tap does nothing.
                if (userMobile != null && userMobile.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", userMobile, null));
                    startActivity(intent);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void refresh() {
        presenter = new StartRidePresenter(this, this);
    }
}
