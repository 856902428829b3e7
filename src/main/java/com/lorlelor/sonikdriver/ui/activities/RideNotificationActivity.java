/*
 * Shows one incoming booking and lets the driver accept it. initViews takes the booking id from
 * the "bookingID" extra or from AppUtils, starts the map loading and requests booking details. The
 * type 127 reply fills the rider's addresses, distance, time, name, phone and photo, and stores
 * the pickup and drop-off coordinates. The map and the reply can arrive in either order, so both
 * onResponse and onMapReady may call drawRoute, which places two pins and fits the camera.
 * Accepting sends a request whose type 123 reply dispatches event 105 and closes the screen, and
 * the call icon opens the dialer after a permission check.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.mvp.presenter.impl.RideNotificationPresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RideNotificationActivity extends BaseActivity<RideNotificationPresenter> implements View.OnClickListener, OnMapReadyCallback, ResponseListener {
    private TextView pickupView,dropView,userMobileView,timeView,distanceView,userNameView;
    private String userId,token;
    private Button acceptButton;
    private ImageView userImageView,callImageView;
    private ImageButton backButton;
    private String bookingId;
    /**
     * Holds this activity as the callback passed to getMapAsync.
     */
    private OnMapReadyCallback mapReadyListener;
    /**
     * Stays null until onMapReady runs, and drawRoute depends on it.
     */
    private GoogleMap googleMap;
    /**
     * Only a successful details reply sets this. onMapReady treats it as the sign that the
     * coordinates have arrived, and makeCall dials only when it is non-empty.
     */
    private String userMobile;
    /**
     * Filled from the details reply; optDouble yields NaN for any missing field.
     */
    private double pickupLat,pickupLng,dropLat,dropLng;

    /**
     * Scales the green pin drawable, without filtering, to a fixed 60 by 60 pixel bitmap used for
     * the pickup marker; the cast throws if the drawable is not a BitmapDrawable.
     */
    private Bitmap getGreenPinBitmap() {
        int height = 60;
        int width = 60;
        BitmapDrawable bitmapdraw = (BitmapDrawable) context.getResources().getDrawable(R.drawable.green_pin);
        Bitmap bitmap = bitmapdraw.getBitmap();
        Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, width, height, false);
        return smallMarker;
    }

    /**
     * Uses the same 60 by 60 scaling for the red pin, which marks the drop-off.
     */
    private Bitmap getRedPinBitmap() {
        int height = 60;
        int width = 60;
        BitmapDrawable bitmapdraw = (BitmapDrawable) context.getResources().getDrawable(R.drawable.red_pin);
        Bitmap bitmap = bitmapdraw.getBitmap();
        Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, width, height, false);
        return smallMarker;
    }

    @Override
    public void onResponse(int requestType, String jsonString, Object tag) {
        try{
            if (110 == requestType){
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.optString("status_code").equals("5000")){
                    AppUtils.getInstance().showToast(context,jsonObject.optString("message"));
                }
            }else if (123 == requestType){
                JSONObject jsonObject = new JSONObject(jsonString);
                // A successful accept shows the server message, dispatches event 105 and finishes
                // this screen; a failed one only shows the message and keeps the screen open.
                if (jsonObject.optString("status").equals("true")){
                    AppUtils.getInstance().showToast(context,jsonObject.optString("message"));
                    EventDispatcher.getInstance().handleEvent(105);
                    finish();
                }else {
                    AppUtils.getInstance().showToast(context,jsonObject.optString("message"));

                }
            }
            else if (127 == requestType){
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.optString("status").equals("true")){
                    pickupView.setText(jsonObject.optJSONObject("response").optString("pickup_location"));
                    dropView.setText(jsonObject.optJSONObject("response").optString("dropoff_location"));
                    distanceView.setText(jsonObject.optJSONObject("response").optString("ride_distance")+" "+getString(R.string.km));
                    timeView.setText(jsonObject.optJSONObject("response").optString("ride_time"));
                    userMobileView.setText(jsonObject.getJSONObject("response").optString("user_mobile"));
                    // Kept alongside the view so makeCall can dial the number and onMapReady can
                    // tell that the reply has come.
                    userMobile = jsonObject.getJSONObject("response").optString("user_mobile");
                    userNameView.setText(jsonObject.getJSONObject("response").optString("user_name"));
                    // The coordinates are kept in fields because the map may not be ready yet, and
                    // onMapReady reads them back.
                    pickupLat = jsonObject.getJSONObject("response").optDouble("pickup_location_lat");
                     pickupLng = jsonObject.getJSONObject("response").optDouble("pickup_location_long");
                     dropLat = jsonObject.getJSONObject("response").optDouble("dropoff_location_lat");
                     dropLng = jsonObject.getJSONObject("response").optDouble("dropoff_location_long");
                    AppUtils.getInstance().loadImage(context,userImageView,jsonObject.getJSONObject("response").optString("profile_pic"),false);
                     // If the map is not ready, googleMap is still null, and the call throws and
                     // is caught inside drawRoute. onMapReady then draws the route, since
                     // userMobile is set by now.
                     drawRoute(new LatLng(pickupLat,pickupLng),new LatLng(dropLat,dropLng));
                }else {
                    AppUtils.getInstance().showToast(context,jsonObject.optString("message"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        this.googleMap = gMap;
        // A booking reply that came before the map is drawn now.
        if (userMobile != null) {
            drawRoute(new LatLng(pickupLat,pickupLng),new LatLng(dropLat,dropLng));
        }
    }

    // Marks pickup and drop-off and fits the camera to both points
    protected void drawRoute(final LatLng startLatLng, final LatLng endLatLng) {
        try {
            // anchor(0.5f, 0.5f) centres each 60-pixel icon on its coordinate instead of the Maps
            // default bottom-centre point.
            googleMap.addMarker(new MarkerOptions().position(startLatLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(getGreenPinBitmap())));
            googleMap.addMarker(new MarkerOptions().position(endLatLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(getRedPinBitmap())));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(startLatLng);
            builder.include(endLatLng);
            LatLngBounds bounds = builder.build();
            // The bounds cover just the two points, and 150 pixels of padding keep the pins off
            // the map edges. Any failure here, such as a null map, is logged and leaves the map
            // unchanged.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 150);
            googleMap.moveCamera(cu);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected View createContentView() {
        View view = null;
        try {
            view = getLayoutInflater().inflate(R.layout.ride_notification_first_layout, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
           acceptButton = (Button)findViewById(R.id.acceptbtn);
            userId = session.getUserDetails().get("userid");
            token = session.getUserDetails().get("token");
            pickupView = (TextView)findViewById(R.id.TVPickUp);
            dropView = (TextView)findViewById(R.id.TvDropLocation);
            userMobileView = (TextView)findViewById(R.id.usermobilenotv);
            timeView = (TextView)findViewById(R.id.timetextview);
            distanceView = (TextView)findViewById(R.id.distancetv);
            userImageView = (ImageView)findViewById(R.id.userimageview);
            callImageView = (ImageView)findViewById(R.id.callimageview);
            userNameView = (TextView)findViewById(R.id.usernametv);
            backButton = (ImageButton)findViewById(R.id.ibfirstBack);

            // An explicit "bookingID" extra is used even if its value is null; the id comes from
            // AppUtils only when the extra is absent.
            bookingId = getIntent().hasExtra("bookingID") ? getIntent().getStringExtra("bookingID") : AppUtils.getInstance().getBookingId();
            mapReadyListener = this;
            SupportMapFragment dropMapFragment =(SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.notificationmap);
            // The map starts loading before the details request, so either one may finish first.
            dropMapFragment.getMapAsync(mapReadyListener);

            Map<String,String> details = new HashMap<>();
            details.put("token",token);
            details.put("booking_id",bookingId);
            // This whole method shares one try block, so any exception above, such as a missing
            // map fragment, skips this request.
            presenter.getBookingDetails(context,this,details);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Relies on initViews having assigned these views, and all three clicks go to onClick by
        // view id.
        acceptButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        callImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.acceptbtn:

                Map<String,String> details = new HashMap<>();

                    details.put("token",token);
                    details.put("driver_id",userId);
                    details.put("booking_id",bookingId);
                    // The accept request sends the session user id as driver_id, and its reply
                    // comes back to onResponse as type 123.
                    presenter.acceptBooking(context,this,details);

                break;

            case R.id.callimageview:
                makeCall();
                break;
            case R.id.ibfirstBack:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a granted call permission dials; a refusal is not asked again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            makeCall();
        }
    }

    public void makeCall(){
        try {
            // Permission is requested only when both CALL_PHONE and READ_PHONE_STATE are missing;
            // if either one is granted, the code goes straight to dialing.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                // onRequestPermissionsResult does not check request code 10 and reads only the
                // first result, which belongs to CALL_PHONE, the first entry here.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, 10);
            } else {
                if (userMobile != null && userMobile.length() > 0){
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. Nothing happens until the details reply sets userMobile.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", userMobile, null));
                    startActivity(callIntent);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        // Replaces the presenter with a new RideNotificationPresenter, passing this activity for
        // both constructor arguments.
        this.presenter = new RideNotificationPresenter(this, this);
    }
}
