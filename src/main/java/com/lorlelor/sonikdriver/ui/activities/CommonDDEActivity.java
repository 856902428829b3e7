/*
 * Shows completed bookings as an earnings, duration or distance history, chosen by the "screen"
 * intent extra. initViews maps the extra to a header text and a filterType string, then requests
 * the completed booking history with this activity as the ResponseListener. onResponse shows a
 * server message for request code 110 with status_code "5000". For request code 122 it hands the
 * array and filterType to CommonRideAdapter, or shows the empty-records text. onCreate asks the
 * presenter to clear the session once the base setup has run.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.adapters.CommonRideAdapter;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.mvp.presenter.impl.CommonDDEPresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonDDEActivity extends BaseActivity<CommonDDEPresenter> implements
        View.OnClickListener, ResponseListener {
    private RecyclerView recyclerView;
    private String driverId;
    private String token;
    private CommonRideAdapter adapter;
    private ImageView backButton;
    private TextView headerTitle;
    private TextView emptyStatusText;
    /**
     * Holds the raw "screen" extra; it is null when the starting intent did not set one.
     */
    private String screen;

    @Override
    protected View createContentView() {
        View rootView = null;
        try {
            rootView = getLayoutInflater().inflate(
                    R.layout.common_layout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Passed to CommonRideAdapter. It stays null when screen is missing or is not one of the three
     * known values.
     */
    private String filterType;

    @Override
    protected void initViews() {
        super.initViews();
        // Any exception in setup is printed and skipped. If it is thrown before the request line,
        // no booking request is sent.
        try {
            backButton = findViewById(R.id.signupbakpressiv);
            headerTitle = findViewById(R.id.headertitletextview);
            recyclerView = findViewById(R.id.commonrecycleview);
            emptyStatusText = findViewById(R.id.recordsnotavailablestatustv);
            screen = getIntent().getStringExtra("screen");
            driverId = session.getUserDetails().get("userid");
            token = session.getUserDetails().get("token");
            // Example: screen "duration" sets the header to "Duration History" and filterType to
            // "Duration". An unknown value such as "earnings" changes neither.
            if (screen != null && screen.equals("earn")) {
                headerTitle.setText("Earning History");
                filterType = "Earn";
            } else if (screen != null && screen.equals("duration")) {
                headerTitle.setText("Duration History");
                filterType = "Duration";
            } else if (screen != null && screen.equals("distance")) {
                headerTitle.setText("Distance History");
                filterType = "Distance";
            }
            Map<String, String> parameters = new HashMap<>();
            parameters.put("token", token);
            parameters.put("driver_id", driverId);
            // Every screen requests the same "completed" bookings; only filterType differs between
            // the three views.
            parameters.put("booking_status", "completed");
            presenter.getBookingHistory(context, this, parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // backButton is assigned in initViews and must not be null by this point, or this line
        // throws.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signupbakpressiv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the base onCreate, so presenter must already be set by then, or this
        // line throws a NullPointerException.
        presenter.clearSession();
    }

    @Override
    public void refresh() {
        // Passes this activity as both constructor arguments.
        presenter = new CommonDDEPresenter(this, this);
    }

    @Override
    public void onResponse(int requestCode, String template, Object data) {
        try {
            if (110 == requestCode) {
                JSONObject response = new JSONObject(template);
                // A missing status_code reads as "" through optString, so no message is shown.
                if (response.optString("status_code").equals("5000")) {
                    AppUtils.getInstance().showMessage(context, response.optString("message"));
                }
            } else if (122 == requestCode) {
                JSONObject response = new JSONObject(template);
                if (response.optString("status").equals("true")) {
                    // getJSONArray throws when "response" is missing. The catch only logs this,
                    // leaving both views as they were.
                    JSONArray array = response.getJSONArray("response");
                    if (array != null && array.length() > 0) {
                        // This branch sets the adapter but does not change the visibility of
                        // either view.
                        adapter = new CommonRideAdapter(context, array, filterType);
                        LinearLayoutManager linearLayoutManager
                                = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Example: {"status":"true","response":[]} has length 0 and lands here,
                        // showing the records-not-available text.
                        emptyStatusText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Any status other than the exact string "true" takes this path.
                    emptyStatusText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
