/*
 * Shows one booking to the driver on a map and lets the driver end the ride, cancel it, open
 * directions or dial the customer. initViews reads the session's user id and token and the booking
 * id and coordinates from the launching intent. It also asks for the map asynchronously and, when
 * a booking id exists, requests the booking details. The details reply fills the text views,
 * stores the pickup and drop coordinates and draws both pins; the map and the reply can arrive in
 * either order, so onMapReady draws again when the reply came first. Every server reply goes to
 * onResponse and is sorted there by its request code.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.mvp.presenter.impl.NavigationPresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NavigationAndPaymentActivity extends BaseActivity<NavigationPresenter> implements View.OnClickListener, OnMapReadyCallback, ResponseListener {
    private TextView pickupLocationView, dropLocationView, customerNameView, customerMobileView, goodsTypeView, pickupNameView, dropNameView, pickupMobileView, dropMobileView, distanceView, timeView;
    private ImageButton backButton;
    private ImageView profileImageView, callImageView;
    /**
     * customerPhone stays null until the booking reply is parsed, because optString returns an
     * empty string rather than null for a missing key. That is why onMapReady can use it as the
     * sign that the details have arrived.
     */
    private String token, driverId, bookingId, customerPhone;
    private Button finishRideButton, cancelBookingButton;
    private OnMapReadyCallback mapReadyCallback;
    private GoogleMap googleMap;
    private ResponseListener resultCallback;
    private LinearLayout startNavigationLayout;
    /**
     * These hold the pickup and drop coordinates from the booking reply; they are 0.0 until the
     * reply arrives, and optDouble leaves NaN for a missing key.
     */
    private double pickupLat, pickupLng, dropLat, dropLng;
    /**
     * String coordinates from the launching intent; only the directions link uses them, never the
     * booking reply.
     */
    private String sourceLat, sourceLng, dropoffLat, dropoffLng;

    /**
     * Scales the green pin drawable to 45 by 45 pixels without filtering for the pickup marker;
     * getRedPinBitmap does the same for the drop marker.
     */
    private Bitmap getGreenPinBitmap() {
        BitmapDrawable bitmapdraw = (BitmapDrawable) context.getResources().getDrawable(R.drawable.green_pin);
        Bitmap bitmap = bitmapdraw.getBitmap();
        Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, 45, 45, false);
        return smallMarker;
    }

    private Bitmap getRedPinBitmap() {
        BitmapDrawable bitmapdraw = (BitmapDrawable) context.getResources().getDrawable(R.drawable.red_pin);
        Bitmap bitmap = bitmapdraw.getBitmap();
        Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, 45, 45, false);
        return smallMarker;
    }


    @Override
    public void onResponse(int nWhat, String data, Object param) {
        try {
            JSONObject object = new JSONObject(data);
            // status code 5000: show the server message whatever the request was
            if (object.optString("status_code").equals("5000")) {
                AppUtils.getInstance().showMessage(context, object.optString("message"));
                return;
            }
            switch (nWhat) {
                // On success, the booking id goes into a bundle under "bookingID" with event 114,
                // and then finishAffinity closes this task's activities; a failure only shows the
                // message.
                case 125:
                    if (object.optString("status").equals("true")) {
                        AppUtils.getInstance().showMessage(context, object.optString("message"));
                        Bundle b = new Bundle();
                        b.putString("bookingID", bookingId);
                        EventDispatcher.getInstance().handleEvent(114, b);
                        finishAffinity();
                    } else {
                        AppUtils.getInstance().showMessage(context, object.optString("message"));
                    }
                    break;
                // Same pattern as above, but with event 105 and no bundle.
                case 124:
                    if (object.optString("status").equals("true")) {
                        AppUtils.getInstance().showMessage(context, object.optString("message"));
                        EventDispatcher.getInstance().handleEvent(105);
                        finishAffinity();
                    } else {
                        AppUtils.getInstance().showMessage(context, object.optString("message"));
                    }
                    break;
                // Every field here is read from the response object. If that object is missing,
                // getJSONObject throws, the catch prints it, and no views or coordinates change.
                // bookingId is replaced by the id the server returns, and that id is then used by
                // the finish and cancel requests.
                case 127:
                    bookingId = object.getJSONObject("response").optString("id");
                    pickupLocationView.setText(object.getJSONObject("response").optString("pickup_location"));
                    dropLocationView.setText(object.getJSONObject("response").optString("dropoff_location"));
                    goodsTypeView.setText(object.getJSONObject("response").optString("goods_type_name"));
                    pickupNameView.setText(object.getJSONObject("response").optString("pickup_contact_name"));
                    dropNameView.setText(object.getJSONObject("response").optString("dropoff_contact_name"));
                    pickupMobileView.setText(object.getJSONObject("response").optString("pickup_contact_mobile"));
                    dropMobileView.setText(object.getJSONObject("response").optString("dropoff_contact_mobile"));
                    // Example: a ride_distance of 12.5 is shown as 12.5, a space and the km
                    // string.
                    distanceView.setText(object.getJSONObject("response").optString("ride_distance") + " " + getString(R.string.km));
                    timeView.setText(object.getJSONObject("response").optString("ride_time"));
                    customerNameView.setText(object.getJSONObject("response").optString("user_name"));
                    customerMobileView.setText(object.getJSONObject("response").optString("user_mobile"));
                    customerPhone = object.getJSONObject("response").optString("user_mobile");
                    pickupLat = object.getJSONObject("response").optDouble("pickup_location_lat");
                    pickupLng = object.getJSONObject("response").optDouble("pickup_location_long");
                    dropLat = object.getJSONObject("response").optDouble("dropoff_location_lat");
                    dropLng = object.getJSONObject("response").optDouble("dropoff_location_long");
                    // If the map is not ready yet, googleMap is null, so the first addMarker
                    // throws inside showRoute and is only printed; onMapReady then draws the route
                    // later.
                    showRoute(new LatLng(pickupLat, pickupLng), new LatLng(dropLat, dropLng));
                    AppUtils.getInstance().loadImage(context, profileImageView, object.getJSONObject("response").optString("profile_pic"), false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept for showRoute, which cannot place markers until this has been set.
        this.googleMap = googleMap;
        // A booking reply that came before the map is drawn now.
        if (customerPhone != null) {
            showRoute(new LatLng(pickupLat, pickupLng), new LatLng(dropLat, dropLng));
        }
    }

    protected void showRoute(LatLng pickup, LatLng drop) {
        try {
            // An anchor of 0.5, 0.5 centres each pin on its coordinate instead of at the bottom of
            // the icon.
            googleMap.addMarker(new MarkerOptions().position(pickup).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(getGreenPinBitmap())));
            googleMap.addMarker(new MarkerOptions().position(drop).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(getRedPinBitmap())));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(pickup);
            builder.include(drop);
            // The camera fits both points with 150 pixels of padding. A bounds update throws if
            // the map has no size yet, and that exception is only printed.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 150);
            googleMap.moveCamera(cu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        View child = null;
        try {
            // If inflation throws, the exception is only printed and null is returned.
            child = getLayoutInflater().inflate(R.layout.ride_navigation_third_layout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return child;
    }

    @Override
    protected void initViews() {
        super.initViews();
        finishRideButton = (Button) findViewById(R.id.finishridebtn);
        mapReadyCallback = this;
        cancelBookingButton = (Button) findViewById(R.id.cancelbookingbtn);
        startNavigationLayout = (LinearLayout) findViewById(R.id.startnavigationll);
        pickupLocationView = (TextView) findViewById(R.id.TVPickUp);
        dropLocationView = (TextView) findViewById(R.id.TvDropLocation);
        customerNameView = (TextView) findViewById(R.id.usernametv);
        profileImageView = (ImageView) findViewById(R.id.userimageview);
        customerMobileView = (TextView) findViewById(R.id.usermobilenotv);
        callImageView = (ImageView) findViewById(R.id.callimageview);
        pickupNameView = (TextView) findViewById(R.id.pickupusernametv);
        pickupMobileView = (TextView) findViewById(R.id.pickupmobilenotv);
        dropNameView = (TextView) findViewById(R.id.droppoffusernametv);
        dropMobileView = (TextView) findViewById(R.id.dropoffmobiletv);
        backButton = (ImageButton) findViewById(R.id.ibBack);
        resultCallback = this;
        distanceView = (TextView) findViewById(R.id.distancetv);
        timeView = (TextView) findViewById(R.id.timetextview);
        goodsTypeView = (TextView) findViewById(R.id.goodtypetv);
        // The map loads asynchronously, so onMapReady may run before or after the booking reply.
        SupportMapFragment sm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        sm.getMapAsync(mapReadyCallback);
        driverId = session.getUserDetails().get("userid");
        token = session.getUserDetails().get("token");
        bookingId = getIntent().getStringExtra("bookingID");
        sourceLat = getIntent().getStringExtra("sourcelat");
        sourceLng = getIntent().getStringExtra("sourcelng");
        dropoffLat = getIntent().getStringExtra("dropofflat");
        dropoffLng = getIntent().getStringExtra("dropofflng");
        // Without a booking id no details are requested, so the fields stay empty and the map
        // shows no pins.
        if (bookingId != null && bookingId.length() > 0) {
            Map<String, String> maps = new HashMap<>();
            maps.put("booking_id", bookingId);
            maps.put("token", token);
            presenter.getBookingDetails(context, this, maps);
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        finishRideButton.setOnClickListener(this);
        cancelBookingButton.setOnClickListener(this);
        startNavigationLayout.setOnClickListener(this);
        callImageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            Map<String, String> map;
            Intent intent;
            switch (v.getId()) {
                // Sends navigation=end with the token, driver and booking ids, and the reply is
                // handled in onResponse.
                case R.id.finishridebtn:
                    map = new HashMap<>();
                    map.put("token", token);
                    map.put("driver_id", driverId);
                    map.put("booking_id", bookingId);
                    map.put("navigation", "end");
                    presenter.updateNavigation(context, this, map);
                    break;
                case R.id.cancelbookingbtn:
                    AlertDialog.Builder builder;
                    // From API 21 the dialog uses the Material light alert theme; older versions
                    // use the default theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(this);
                    }
                    builder.setMessage(R.string.are_you_sure_want_to_cancel_booking)
                            .setCancelable(true)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("token", token);
                                        map.put("booking_id", bookingId);
                                        map.put("driver_id", driverId);
                                        // Inside the anonymous listener, this refers to the
                                        // listener, so resultCallback is passed instead to send
                                        // the cancel reply to onResponse.
                                        presenter.cancelBooking(context, resultCallback, map);

                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    break;
                case R.id.startnavigationll:
                    // The coordinates are the intent's string extras, and a missing extra is
                    // joined into the text as the word null. The class name ties the intent to the
                    // Google Maps app; if that app is absent, startActivity throws and the outer
                    // catch prints it.
                    String uri = "http://maps.google.com/maps?saddr=" + sourceLat + "," + sourceLng + "&daddr=" + dropoffLat + "," + dropoffLng;
                    intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                    break;
                case R.id.callimageview:
                    callCustomer();
                    break;
                case R.id.ibBack:
                    onBackPressed();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only a granted call permission dials; a refusal is not asked again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callCustomer();
        }
    }

    /**
     * When neither CALL_PHONE nor READ_PHONE_STATE is granted, both are requested under code 10,
     * and the result comes back through onRequestPermissionsResult, which calls this method again.
     * With either one granted, ACTION_DIAL opens the dialer with the number filled in, and a null
     * or empty number does nothing.
     */
    public void callCustomer() {
        try {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE}, 10);
            } else {
                if (customerPhone != null && customerPhone.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", customerPhone, null));
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        // Builds the presenter with this activity as both arguments; initViews and onClick both
        // call it, so it must be set before them.
        presenter = new NavigationPresenter(this, this);
    }
}
