/*
 * Shows the sign-in form, checks the mobile number and password locally, and sends them through
 * LoginPresenter, whose reply arrives in onResponse. A successful reply stores the user id, first
 * name, number and token in the session along with the remember-me choice, then moves to the next
 * screen and closes the login task. The register and forgot-password links only dispatch
 * navigation events.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.mvp.presenter.impl.LoginPresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DriverLoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener , ResponseListener {
    private TextView registerText, forgotPasswordText;
    private EditText mobileInput, passwordInput;
    private Button signInButton;
    private String mobile,password;
    private CheckBox rememberMeBox;

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.login_layout, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerText = findViewById(R.id.registertv);
        mobileInput = findViewById(R.id.mobilenumberedt);
        passwordInput = findViewById(R.id.passwordedit);
        signInButton = findViewById(R.id.singinbtn);
        forgotPasswordText = findViewById(R.id.forgotpasswordtv);
        rememberMeBox = findViewById(R.id.remebermecheckbox);
        // Underlines the two link texts by adding the underline flag to each view's existing paint
        // flags.
        registerText.setPaintFlags(registerText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordText.setPaintFlags(forgotPasswordText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        registerText.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registertv:

                EventDispatcher.getInstance().handleEvent(102);
                break;
            case R.id.forgotpasswordtv:

                EventDispatcher.getInstance().handleEvent(104);
                break;

            case R.id.singinbtn:

                // Checks run in order and stop at the first failure: empty number, then fewer than
                // 8 characters, then empty password. The lengths count the raw text including
                // spaces, while the number sent is trimmed and the password is sent as typed.
                if(mobileInput.getText().toString().length()==0){
                    AppUtils.getInstance().showToast(context,"Please enter mobile number.");
                }
              else  if(mobileInput.getText().toString().length()<8){
                    AppUtils.getInstance().showToast(context,"Please enter 8 digit number");
                }

                else  if(passwordInput.getText().toString().length()==0){
                    AppUtils.getInstance().showToast(context,"Please enter password");
                }
                else {
                    mobile = mobileInput.getText().toString().trim();
                    password = passwordInput.getText().toString();
                    Map<String, String> param = new HashMap<>();
                    param.put("mobile", mobile);
                    param.put("password", password);
                    presenter.login(context, this, param);
                }

                break;
        }
    }

    @Override
    public void refresh() {

        presenter = new LoginPresenter(this, this);
    }

    @Override
    public void onResponse(final int requestID, String response, final Object returnObj) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // status_code 5000 is checked first for every request ID and only shows the server
            // message.
            if (jsonObject.optString("status_code").equals("5000")) {

                AppUtils.getInstance().showToast(context, jsonObject.optString("message"));
            } else if (112 == requestID) {
                if (jsonObject.optString("status").equals("true")) {
                    // getJSONObject throws when "response" is missing. The catch only logs it, so
                    // the user stays on this screen.
                    String userName = jsonObject.getJSONObject("response").optString("first_name");
                    jsonObject.getJSONObject("response").optString("last_name");
                    String id = jsonObject.getJSONObject("response").optString("id");
                    String number = jsonObject.getJSONObject("response").optString("mobile");
                    String sessionmId = jsonObject.optString("token");
                    // The two saved sessions differ only in the last argument, "yes" or "no",
                    // taken from the remember-me box. Only the first name is stored as the user
                    // name.
                    if (rememberMeBox.isChecked()) {
                        session.saveLoginSession(id, userName, number, "", null, sessionmId, "yes");
                    } else {
                        session.saveLoginSession(id, userName, number, "", null, sessionmId, "no");
                    }

                    AppUtils.getInstance().showToast(context, jsonObject.optString("message"));
                    EventDispatcher.getInstance().handleEvent(105);
                    // finishAffinity closes this activity and those below it in the task, so Back
                    // does not return to the login screen.
                    finishAffinity();
                } else {
                    AppUtils.getInstance().showToast(context, jsonObject.optString("message"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
