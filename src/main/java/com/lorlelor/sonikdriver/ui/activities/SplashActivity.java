/*
 * Serves as the first screen. onCreate clears the session through the presenter and then runs
 * checkPermissionsAndLogin. That method asks once for the call, location, storage, phone-state and
 * camera permissions and afterwards hands control to the presenter with message 13. A type 112
 * reply either continues with message 13 or, on failure, clears the stored session, dispatches
 * event 101, shows the server message and closes the task.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.mvp.contract.common.Contracts;
import com.lorlelor.sonikdriver.mvp.presenter.impl.SplashPresenter;
import com.lorlelor.sonikdriver.session.SessionManager;
import com.lorlelor.sonikdriver.util.AppUtils;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity<SplashPresenter> implements Contracts.ViewContract, ResponseListener {
    /**
     * Static reference to the latest instance, set in initViews and never cleared in this class.
     */
    public static SplashActivity currentInstance;
    private TextView nameView;
    private ImageView  logoView;
    private SessionManager sessionManager;
    private ResponseListener responseListener;
    /**
     * Set before the request is made, so the re-run from onRequestPermissionsResult skips the
     * request branch; the flag lasts only as long as this instance.
     */
    private boolean permissionsAsked;

    @Override
    public void onResponse(int requestType, String jsonString, Object tag) {
        try{
            JSONObject jsonObject  = new JSONObject(jsonString);
            // status_code "5000" is checked before the request type, so for any request it only
            // shows the message and skips the 112 handling.
            if (jsonObject.optString("status_code").equals("5000")){
                AppUtils.getInstance().showToast(context,jsonObject.optString("message"));
            }else if (112 == requestType){
                if (jsonObject.optString("status").equals("true")){
                    presenter.handleMessage(13,null);
                }else {
                    // The session is wiped before event 101 is dispatched and every activity in
                    // the task is finished.
                    sessionManager.clearSession();
                    EventDispatcher.getInstance().handleEvent(101);
                    AppUtils.getInstance().showToast(context,jsonObject.optString("message"));
                    finishAffinity();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.splash_layout, null);
    }


    @Override
    protected void initViews() {
        super.initViews();
        currentInstance = this;
        nameView = (TextView)findViewById(R.id.nametextview);
        logoView = (ImageView)findViewById(R.id.leftiv);
        sessionManager = new SessionManager(context);
        responseListener = this;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's clearSession runs before the permission check every time this activity
        // is created.
        presenter.clearSession();
        checkPermissionsAndLogin();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores requestCode and grantResults and re-runs the check, which now moves on to
        // message 13.
        checkPermissionsAndLogin();
    }

    public void checkPermissionsAndLogin(){
        try {
            // Any missing permission is asked for once; after the answer the app goes on either way.
            if (!permissionsAsked && (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {

                permissionsAsked = true;
                // All seven permissions are requested even if only some are missing, and request
                // code 10 is never read back.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE}, 10);
            } else {

                // A logged-in user goes on with the stored token; no password is kept to sign in again.
                presenter.handleMessage(13,null);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        // Replaces the presenter with a new SplashPresenter, passing this activity for both
        // constructor arguments.
        this.presenter = new SplashPresenter(this, this);
    }

}
