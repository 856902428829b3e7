/*
 * Presenter for driver sign-up. It posts the registration form and fetches the vehicle types, both
 * through ApiClient, and leaves construction and reply handling to BasePresenter.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class DriverRegisterPresenter extends BasePresenter {
    public DriverRegisterPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * Each sender builds a new ApiClient from the passed context and listener.
     */
    public void register(Context context, ResponseListener listener, Map<String, String> params) {
        // Only non-null values from params reach the server, because a key mapped to null is
        // dropped by ApiClient.send rather than sent empty.
        new ApiClient(context, listener).register(111, params);
    }

    public void getVehicleTypes(Context context, ResponseListener listener, Map<String, String> params) {
        // ProfilePresenter has an identical getVehicleTypes call, and both pass 129.
        new ApiClient(context, listener).getVehicleTypes(129, params);
    }
}
