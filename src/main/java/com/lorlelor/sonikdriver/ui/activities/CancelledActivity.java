/*
 * Lists the driver's cancelled bookings. initViews reads the user id and token from the session
 * and requests the booking history with status "cancelled", passing this activity as the
 * ResponseListener. onResponse handles two request codes. A 110 reply whose status_code is "5000"
 * only shows the server message. A 122 reply either fills the RecyclerView through
 * CancelledRideAdapter or hides the list and shows the status text. refresh replaces the presenter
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
import com.lorlelor.sonikdriver.adapters.CancelledRideAdapter;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.mvp.presenter.impl.CancelledPresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelledActivity extends BaseActivity<CancelledPresenter> implements
        View.OnClickListener, ResponseListener {
    private RecyclerView recyclerView;
    private String driverId;
    private String token;
    private CancelledRideAdapter adapter;
    private ImageView backButton;
    private TextView headerTitle;
    private TextView statusText;

    @Override
    protected View createContentView() {
        // A failed inflation is only printed, and null is then handed to the base class as the
        // content view.
        View rootView_reg = null;
        try {
            rootView_reg = getLayoutInflater().inflate(
                    R.layout.cancelled_history_layout, null);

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
        headerTitle.setText(R.string.cancelled_history);
        statusText = findViewById(R.id.cancelledbookingstatustv);
        recyclerView = findViewById(R.id.cancelledrecylcleview);
        // Both values come from the session store and are null if no login was ever saved.
        driverId = session.getUserDetails().get("userid");
        token = session.getUserDetails().get("token");
        Map<String, String> parameres = new HashMap<>();
        parameres.put("token", token);
        parameres.put("driver_id", driverId);
        parameres.put("booking_status", "cancelled");
        // The result arrives asynchronously through onResponse with request code 122.
        presenter.getBookingHistory(context, this, parameres);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow id is handled here.
        switch (v.getId()) {
            case R.id.signupbakpressiv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void refresh() {
        // Passes this activity as both constructor arguments.
        presenter = new CancelledPresenter(this, this);
    }

    @Override
    public void onResponse(int requestCode, String template, Object data) {
        try {
            // A 110 reply shows its message only when status_code is exactly "5000"; a missing
            // code reads as "" and shows nothing.
            if (110 == requestCode) {
                JSONObject response = new JSONObject(template);
                if (response.optString("status_code").equals("5000")) {
                    AppUtils.getInstance().showMessage(context, response.optString("message"));
                }
            } else if (122 == requestCode) {
                // A malformed template makes the constructor throw. The catch only logs it,
                // leaving the current views unchanged.
                JSONObject response = new JSONObject(template);
                if (response.optString("status").equals("true")) {
                    // getJSONArray throws when "response" is absent or not an array, which again
                    // only reaches the catch.
                    JSONArray array = response.getJSONArray("response");
                    if (array != null && array.length() > 0) {
                        adapter = new CancelledRideAdapter(context, array);
                        // Looks up the same view id that initViews already used.
                        recyclerView = findViewById(R.id.cancelledrecylcleview);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        // The layout manager, animator and adapter are all set anew on each reply,
                        // so a later reply replaces the list.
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
                    // Any status other than the exact string "true" counts as having no records.
                    statusText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
