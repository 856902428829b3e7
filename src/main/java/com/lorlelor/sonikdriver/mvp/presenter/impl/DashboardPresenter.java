/*
 * Presenter for four dashboard requests: status update, device token update, dashboard data and
 * location updates. Each is a one-line POST through a new ApiClient with its own request code.
 * Replies come back to the given listener with what set to 116, 117, 120 or 126, or to 110 if the
 * request failed.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

/**
 * Each sender builds its own ApiClient from the passed context and listener.
 */
public class DashboardPresenter extends BasePresenter {
    public DashboardPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    public void updateStatus(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).updateStatus(116, params);
    }

    public void updateDeviceToken(Context context, ResponseListener listener, Map<String, String> params) {
        // ProfilePresenter's logout sends the same 117, so the number alone doesn't tell them
        // apart.
        new ApiClient(context, listener).updateDeviceToken(117, params);
    }

    public void getDashboard(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).getDashboard(120, params);
    }

    public void sendLocationUpdate(Context context, ResponseListener listener, Map<String, String> params) {
        // Each location update starts its own thread and connection, so frequent calls run in
        // parallel and their replies can arrive in any order.
        new ApiClient(context, listener).sendLocationUpdate(126, params);
    }
}
