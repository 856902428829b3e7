/*
 * Lists the driver's active ride requests. initViews reads the user id and token from the session
 * and asks the presenter for bookings with status "active", passing this activity as the
 * ResponseListener. onResponse then branches on the request code. A 110 reply whose status_code is
 * "5000" only shows the server message. A 127 reply either fills the RecyclerView through
 * RideRequestAdapter or hides the list and shows the status text. refresh replaces the presenter
 * with a new one bound to this activity.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.adapters.RideRequestAdapter;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.mvp.presenter.impl.ActiveRequestPresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveRequestActivity extends BaseActivity<ActiveRequestPresenter> implements
        View.OnClickListener, ResponseListener {
    private String driverId;
    private String token;
    private RecyclerView recyclerView;
    private RideRequestAdapter adapter;
    private TextView headerTitle;
    private TextView statusText;
    private ImageView backButton;

    @Override
    protected View createContentView() {
        // If inflation throws, the stack trace is printed and null is returned to the base class
        // instead of a view.
        View rootView_reg = null;
        try {
            rootView_reg = getLayoutInflater().inflate(
                    R.layout.ride_request_layout, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView_reg;
    }

    @Override
    protected void initViews() {
        super.initViews();
        headerTitle = findViewById(R.id.headertitletextview);
        backButton = findViewById(R.id.signupbakpressiv);
        recyclerView = findViewById(R.id.requestRecyleview);
        statusText = findViewById(R.id.statustv);
        headerTitle.setText(R.string.active_Request);
        // getUserDetails builds a new map on each call. Both values are null if no login was ever
        // saved, and they are then sent as null parameters.
        driverId = session.getUserDetails().get("userid");
        token = session.getUserDetails().get("token");
        Map<String, String> parameters = new HashMap<>();
        parameters.put("token", token);
        parameters.put("driver_id", driverId);
        parameters.put("booking_status", "active");
        // The reply comes back through onResponse on this activity, not as a return value.
        presenter.getBookings(context, this, parameters);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.signupbakpressiv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void refresh() {
        // Passes this activity as both constructor arguments.
        presenter = new ActiveRequestPresenter(this, this);
    }

    @Override
    public void onResponse(int requestCode, String template, Object data) {
        try {
            // Any JSON parse error in either branch goes to the catch at the end, where it is only
            // printed and both views stay as they were.
            if (110 == requestCode) {
                JSONObject response = new JSONObject(template);
                // optString returns "" for a missing key, so a reply without status_code shows no
                // message.
                if (response.optString("status_code").equals("5000")) {
                    AppUtils.getInstance().showMessage(context, response.optString("message"));
                }
            } else if (127 == requestCode) {
                JSONObject response = new JSONObject(template);
                if (response.optString("status").equals("true")) {
                    // getJSONArray throws if "response" is missing or is not an array. The catch
                    // then only logs, so neither the list nor the status text is toggled.
                    JSONArray array = response.getJSONArray("response");
                    if (array != null && array.length() > 0) {
                        // Builds a new adapter from the whole array, in "active" mode, on every
                        // successful reply.
                        adapter = new RideRequestAdapter(context, array, "active");
                        LinearLayoutManager linearLayoutManager
                                = new LinearLayoutManager(context);
                        // The layout manager and animator are set again on each reply, which
                        // replaces any list shown before.
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                        statusText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        statusText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Any status other than the exact string "true" counts as no data.
                    statusText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
