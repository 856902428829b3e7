/*
 * Presenter that loads a booking's details and sends navigation updates, both as POSTs through a
 * fresh ApiClient. Construction and reply handling are left to BasePresenter. Replies reach the
 * passed listener with what set to 127 or 125, or to 110 on failure.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class StartRidePresenter extends BasePresenter {
    public StartRidePresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * Passes 127 through getBookingDetails, like NavigationPresenter and RideNotificationPresenter, using a new
     * ApiClient built from the arguments.
     */
    public void getBookingDetails(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).getBookingDetails(127, params);
    }

    /**
     * Same updateNavigation call as NavigationPresenter, with 125.
     */
    public void updateNavigation(Context context, ResponseListener listener, Map<String, String> params) {
        // Repeated updates each open their own connection and are not queued.
        new ApiClient(context, listener).updateNavigation(125, params);
    }
}
