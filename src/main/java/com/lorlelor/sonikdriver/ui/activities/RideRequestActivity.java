/*
 * Lists the driver's confirmed bookings. initViews sets the header title, reads the session and
 * asks the presenter for bookings with status "confirmed". onResponse turns the "response" array
 * of a type 127 reply into a RideRequestAdapter in "confirm" mode, or shows the status text when
 * there is nothing to list. Back is the only click handled.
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
import com.lorlelor.sonikdriver.mvp.presenter.impl.RideRequestPresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RideRequestActivity extends BaseActivity<RideRequestPresenter> implements View.OnClickListener, ResponseListener {
    private RideRequestAdapter requestAdapter;
    private RecyclerView recyclerView;
    private String userId,token;
    private TextView headerTitleView,statusView;
    private ImageView backView;



    @Override
    public void onResponse(int requestType, String jsonString, Object tag) {
        try{
            // A type 110 reply shows its message only when status_code is "5000", and the list is
            // left as it was.
            if (110 == requestType){
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.optString("status_code").equals("5000")){
                    AppUtils.getInstance().showToast(context,jsonObject.optString("message"));


                }
            }else if (127 == requestType){
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.optString("status").equals("true")){
                    JSONArray jsonArray = jsonObject.optJSONArray("response");

                    // A missing or empty array and a status other than "true" both end the same
                    // way, with the status text shown and the list hidden. After a 127 reply
                    // exactly one of the two views is visible.
                    if(jsonArray != null && jsonArray.length() > 0){
                        // Every successful reply builds a new adapter and layout manager, so the
                        // list is replaced as a whole rather than updated.
                        requestAdapter = new RideRequestAdapter(context,jsonArray,"confirm");
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(requestAdapter);
                        statusView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else {
                        statusView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                }else {
                    statusView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        View view = null;
        try {
            view = getLayoutInflater().inflate(R.layout.ride_request_layout, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        headerTitleView = (TextView)findViewById(R.id.headertitletextview);
        backView = (ImageView)findViewById(R.id.signupbakpressiv);
        recyclerView = (RecyclerView)findViewById(R.id.requestRecyleview);
        statusView = (TextView)findViewById(R.id.statustv);
        headerTitleView.setText(R.string.request);

        userId = session.getUserDetails().get("userid");
        token = session.getUserDetails().get("token");

        Map<String,String> details = new HashMap<>();
        details.put("token",token);
        details.put("driver_id",userId);
        // The request filters by booking_status, so only "confirmed" bookings are asked for, with
        // the session user id as driver_id.
        details.put("booking_status","confirmed");
        presenter.getBookings(context,this,details);
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.signupbakpressiv:
                onBackPressed();
                break;

        }
    }

    @Override
    public void refresh() {
        // Replaces the presenter with a new RideRequestPresenter, passing this activity for both
        // constructor arguments.
        this.presenter = new RideRequestPresenter(this, this);
    }
}
