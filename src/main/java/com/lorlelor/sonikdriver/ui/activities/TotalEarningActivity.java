/*
 * Shows the driver's earnings history and total. During onCreate, initViews sends the session's
 * driver id and token to the presenter's getEarnings. A successful reply with code 121 fills the
 * list and total, or shows the status text in place of the list when the history is empty. Replies
 * with code 110 only show a message when status_code is "5000".
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.adapters.EarningsAdapter;
import com.lorlelor.sonikdriver.mvp.presenter.impl.TotalEarningPresenter;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TotalEarningActivity extends BaseActivity<TotalEarningPresenter> implements View.OnClickListener, ResponseListener {

    private RecyclerView earningsRecyclerView;
    private ImageButton backButton;
    private EarningsAdapter earningsAdapter;
    private TextView totalEarningTextView;
    private TextView earningStatusTextView;
    private String userId;
    private String token;

    @Override
    public void onResponse(int requestCode, String response, Object object) {
        try {
            if (requestCode == 110) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status_code").equals("5000")) {
                    AppUtils.getInstance().showMessage(context, jsonObject.optString("message"));
                }
            } else if (requestCode == 121) {
                // A reply without a "response" object makes the optJSONObject chain below throw a
                // NullPointerException, which the catch prints, leaving the list and total
                // unchanged.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {
                    // The server message is shown on success as well as on failure.
                    AppUtils.getInstance().showMessage(context, jsonObject.optString("message"));
                    JSONArray array = jsonObject.optJSONObject("response").optJSONArray("earnings_history");
                    if (array != null && array.length() > 0) {
                        // Each 121 reply builds a new adapter and layout manager over the whole
                        // array instead of updating the previous ones.
                        earningsAdapter = new EarningsAdapter(context, array);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                        earningsRecyclerView.setLayoutManager(layoutManager);
                        earningsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        earningsRecyclerView.setAdapter(earningsAdapter);
                        earningsRecyclerView.setVisibility(View.VISIBLE);
                        earningStatusTextView.setVisibility(View.GONE);
                    } else {
                        earningsRecyclerView.setVisibility(View.GONE);
                        earningStatusTextView.setVisibility(View.VISIBLE);
                    }
                    // The total is shown as the raw string from
                    // response.total_earnings.total_earning. If total_earnings is missing, this
                    // line throws after the list has already been updated.
                    totalEarningTextView.setText(jsonObject.optJSONObject("response").optJSONObject("total_earnings").optString("total_earning"));
                } else {
                    AppUtils.getInstance().showMessage(context, jsonObject.optString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        View view = null;
        try {
            view = getLayoutInflater().inflate(R.layout.frieght_earning_layout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();

        earningsRecyclerView = findViewById(R.id.earningrecycleview);
        totalEarningTextView = findViewById(R.id.totalearningtv);
        earningStatusTextView = findViewById(R.id.earningstatustv);
        backButton = findViewById(R.id.ibBack);

        userId = session.getUserDetails().get("userid");
        token = session.getUserDetails().get("token");

        Map<String, String> quoPreparams = new HashMap<>();
        quoPreparams.put("driver_id", userId);
        quoPreparams.put("token", token);

        // This is sent from onCreate, once per creation of the activity; the presenter exists
        // because initPresenter runs before initViews.
        presenter.getEarnings(context, this, quoPreparams);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibBack:
                onBackPressed();
                break;

        }
    }

    @Override
    public void refresh() {
        // Called by BaseActivity.initPresenter before any view exists; this activity is both
        // constructor arguments.
        presenter = new TotalEarningPresenter(this, this);
    }
}
