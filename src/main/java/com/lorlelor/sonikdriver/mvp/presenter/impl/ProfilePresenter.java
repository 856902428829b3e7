/*
 * Presenter for profile tasks: updating and fetching the driver profile, logging out and listing
 * vehicle types, each sent as a POST through a new ApiClient. Codes 118, 119, 117 and 129 come
 * back in what, or 110 on failure, so a listener serving several of these can branch on that
 * value.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

/**
 * Every sender builds its own ApiClient from the passed context and listener.
 */
public class ProfilePresenter extends BasePresenter {
    public ProfilePresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    public void updateProfile(Context context, ResponseListener listener, Map<String, String> params) {
        // Only string values can be sent, since params is form-encoded as text, and a null value
        // is left out of the body.
        new ApiClient(context, listener).updateProfile(118, params);
    }

    public void getDriverProfile(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).getDriverProfile(119, params);
    }

    public void logout(Context context, ResponseListener listener, Map<String, String> params) {
        // DashboardPresenter's updateDeviceToken sends 117 too, so both carry the same number.
        new ApiClient(context, listener).logout(117, params);
    }

    public void getVehicleTypes(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).getVehicleTypes(129, params);
    }
}
