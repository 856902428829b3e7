/*
 * Shows the fare summary for one finished booking. initViews reads the session token and the
 * "bookingID" extra and asks the presenter for ride details. onResponse then fills the total,
 * time, payment type and distance views from the request type 127 reply, and a successful reply
 * also sets AppConfig.refreshDashboard to "yes". The done button dispatches event 105 and closes
 * the task's activities, while back only leaves this screen.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.app.config.AppConfig;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.mvp.presenter.impl.PaymentPresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentActivity extends BaseActivity<PaymentPresenter> implements View.OnClickListener, ResponseListener {
    private Button doneButton;
    private TextView totalAmountView,distanceView,timeView,paymentTypeView;
    private String userId,token;
    private String bookingId;
    private ImageButton backButton;

    @Override
    public void onResponse(int requestType, String jsonString, Object tag) {
        try{
            // A type 110 reply matters only when status_code is "5000", which shows the server
            // message; other 110 replies are ignored.
            if (110 == requestType){
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.optString("status_code").equals("5000")){
                    AppUtils.getInstance().showToast(context,jsonObject.optString("message"));
                }
            }else if (127 == requestType){
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.optString("status").equals("true")){
                    double total = 0.0;
                    // The total is the pre-VAT fare plus the VAT fare, so 100.0 and 15.0 give
                    // 115.0, shown as "115.0 " followed by the currency string. optDouble gives
                    // NaN for a missing field, so the sum then reads NaN. A missing "response" or
                    // "fares" object throws, and the catch below leaves every view unchanged.
                    total = jsonObject.optJSONObject("response") .optJSONObject("fares").optDouble("total_fare_before_vat")+jsonObject.optJSONObject("response").optJSONObject("fares").optDouble("vat_fare");
                    totalAmountView.setText(total+" "+getString(R.string.sar));
                    timeView.setText(jsonObject.optJSONObject("response").optJSONObject("fares").optString("time_fare"));
                    paymentTypeView.setText(jsonObject.optJSONObject("response").optString("payment_type"));
                    distanceView.setText(jsonObject.optJSONObject("response").optString("distance"));
                    // Only a successful details reply sets this flag; a failed one shows the
                    // server message instead.
                    AppConfig.refreshDashboard = "yes";
                }else {
                    AppUtils.getInstance().showToast(context,jsonObject.optString("message"));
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
            view = getLayoutInflater().inflate(R.layout.payment_layout, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns null when inflation throws, because the catch only logs the exception.
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        doneButton = (Button)findViewById(R.id.donebtn);

        totalAmountView = (TextView)findViewById(R.id.totalamountv);
        distanceView = (TextView)findViewById(R.id.distancetv);
        timeView = (TextView)findViewById(R.id.timetextview);
        paymentTypeView = (TextView)findViewById(R.id.paymenttypetextview);
        backButton = (ImageButton)findViewById(R.id.ibBack);

        userId = session.getUserDetails().get("userid");
        token = session.getUserDetails().get("token");
        bookingId = getIntent().getStringExtra("bookingID");
        // The details request is sent only for a non-empty booking id; without one no reply
        // arrives and the views keep their layout text.
        if (bookingId != null && bookingId.length() > 0) {
            Map<String, String> details = new HashMap<>();
            details.put("token", token);
            details.put("booking_id", bookingId);
            presenter.getRideDetails(context, this, details);
        }
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.donebtn:
                EventDispatcher.getInstance().handleEvent(105);
                // finishAffinity runs after event 105 is dispatched and finishes this activity
                // together with those below it in the task that share its affinity.
                finishAffinity();
                break;
                    case R.id.ibBack:
                        onBackPressed();
                        break;
        }
    }

    @Override
    public void refresh() {
        // Replaces the presenter with a new PaymentPresenter, passing this activity for both
        // constructor arguments.
        this.presenter = new PaymentPresenter(this, this);
    }
}
