/*
 * Presenter that accepts a booking and fetches that booking's details, each through its own
 * ApiClient. Replies arrive on the main thread at the caller's listener as 123 or 127, or as 110
 * if the request failed.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class RideNotificationPresenter extends BasePresenter {
    public RideNotificationPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * Each sender creates a new ApiClient from the context and listener given.
     */
    public void acceptBooking(Context context, ResponseListener listener, Map<String, String> params) {
        // Accept and details requests run on separate threads, so if both are sent together their
        // replies can come back in either order.
        new ApiClient(context, listener).acceptBooking(123, params);
    }

    public void getBookingDetails(Context context, ResponseListener listener, Map<String, String> params) {
        // Same getBookingDetails call as NavigationPresenter and StartRidePresenter, with 127.
        new ApiClient(context, listener).getBookingDetails(127, params);

    }
}
