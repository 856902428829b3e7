/*
 * Runs a two-step password reset screen. A click on the next button checks the mobile number and
 * asks the presenter to send it. The reply comes back through onResponse, which hides the first
 * panel, shows the second and keeps the returned driver id. A click on the change button then
 * checks the OTP and both password fields and sends them with that id. A successful reset reply
 * raises an app event and closes the activity stack.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.mvp.presenter.impl.ForgotPasswordPresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordActvity extends BaseActivity<ForgotPasswordPresenter> implements View.OnClickListener, ResponseListener {
    private ResponseListener resultCallback;
    private Button nextButton, changeButton;
    private EditText mobileField, otpField, newPasswordField, confirmPasswordField;
    private LinearLayout stepOneLayout, stepTwoLayout;
    /**
     * Set only by a successful first-step reply and sent later as driver_id, so it stays null
     * until that reply has arrived.
     */
    private String driverId;

    @Override
    public void refresh() {
        // The presenter that onClick calls is made here with this activity in both arguments,
        // which is how its replies reach onResponse.
        presenter = new ForgotPasswordPresenter(this, this);
    }

    @Override
    protected View createContentView() {
        View child = null;
        try {
            child = getLayoutInflater().inflate(R.layout.forgot_password_layout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return child;
    }

    @Override
    protected void initViews() {
        super.initViews();
        resultCallback = this;
        nextButton = (Button) findViewById(R.id.btnNext);
        mobileField = (EditText) findViewById(R.id.etMobile);
        stepOneLayout = (LinearLayout) findViewById(R.id.llList1);
        stepTwoLayout = (LinearLayout) findViewById(R.id.llList2);
        otpField = (EditText) findViewById(R.id.etOtp);
        newPasswordField = (EditText) findViewById(R.id.etPaasword);
        confirmPasswordField = (EditText) findViewById(R.id.etConifrmPassword);
        changeButton = (Button) findViewById(R.id.btnChange);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        nextButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map;
        String mobileNumber, newPassword;
        switch (v.getId()) {
            case R.id.btnNext:
                // Only the length is checked: an empty field gets one message, 1 to 7 characters
                // get another, and 8 or more characters of any kind go to the server.
                if (mobileField.getText().toString().length() == 0) {
                    AppUtils.getInstance().showMessage(context, "Please enter mobile number.");
                } else if (mobileField.getText().toString().length() < 8) {
                    AppUtils.getInstance().showMessage(context, "Please enter 8 digit number.");
                } else {
                    mobileNumber = mobileField.getText().toString();
                    map = new HashMap<>();
                    map.put("mobile", mobileNumber);
                    presenter.forgotPassword(context, this, map);

                }
                break;
            case R.id.btnChange:
                if (otpField.getText().toString().length() == 0) {
                    AppUtils.getInstance().showMessage(context, "Please Enter OTP.");
                } else if (newPasswordField.getText().toString().length() == 0) {
                    AppUtils.getInstance().showMessage(context, "Please Enter Password.");
                } else if (newPasswordField.getText().toString().length() >= 5) {
                    if (confirmPasswordField.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please Enter Confirm Password.");
                    } else {
                        if (confirmPasswordField.getText().toString().length() >= 5) {
                            if (!confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString())) {
                                AppUtils.getInstance().showMessage(context, "Password Does Not Matched.");
                            } else {
                                newPassword = newPasswordField.getText().toString();
                                map = new HashMap();
                                map.put("password", newPassword);
                                map.put("driver_id", driverId);
                                // The same checked value fills both password and confirm_password.
                                map.put("confirm_password", newPassword);
                                // The server checks the code that it sent to the mobile number.
                                map.put("otp", otpField.getText().toString());
                                presenter.resetPassword(context, this, map);
                            }
                        } else {
                            AppUtils.getInstance().showMessage(context, getString(R.string.Please_enter_six_digit_passwor));
                        }
                    }

                } else {
                    AppUtils.getInstance().showMessage(context, getString(R.string.Please_enter_six_digit_passwor));
                }
                break;
        }
    }

    @Override
    public void onResponse(int nWhat, String data, Object param) {
        try {
            // A body that is not JSON, or a true reply with no driver_details object, throws and
            // is only printed, so the panels stay as they are and no message appears.
            JSONObject object = new JSONObject(data);
            // status code 5000: show the server message whatever the request was
            if (object.optString("status_code").equals("5000")) {
                AppUtils.getInstance().showMessage(context, object.optString("message"));
                return;
            }
            switch (nWhat) {
                // Success swaps the panels so the change button can be reached, and it stores the
                // id that the reset request needs.
                case 114:
                    if (object.optString("status").equals("true")) {
                        stepOneLayout.setVisibility(View.GONE);
                        stepTwoLayout.setVisibility(View.VISIBLE);
                        driverId = object.getJSONObject("driver_details").optString("id");
                        AppUtils.getInstance().showMessage(context, object.optString("message"));
                    } else {
                        AppUtils.getInstance().showMessage(context, object.optString("message"));
                    }
                    break;
                case 115:
                    // On success, event 101 is raised before finishAffinity closes this activity
                    // and those beneath it in the task; a failure only shows the server message
                    // and keeps the form filled.
                    if (object.optString("status").equals("true")) {
                        AppUtils.getInstance().showMessage(context, object.optString("message"));
                        EventDispatcher.getInstance().handleEvent(101);
                        finishAffinity();

                    } else {
                        AppUtils.getInstance().showMessage(context, object.optString("message"));
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
