/*
 * Presenter for the in-ride navigation screen. It can cancel a booking, send a navigation update
 * and fetch booking details, each as one POST through a fresh ApiClient. Replies come back to the
 * listener with what set to 124, 125 or 127, or to 110 when a request fails.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class NavigationPresenter extends BasePresenter {
    public NavigationPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * Each sender builds a fresh ApiClient from the passed context and listener.
     */
    public void cancelBooking(Context context, ResponseListener listener, Map<String, String> params) {
        // A failed cancel comes back as 110 rather than 124, so the listener has to check for both
        // codes to know the outcome.
        new ApiClient(context, listener).cancelBooking(124, params);
    }

    public void updateNavigation(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).updateNavigation(125, params);
    }

    public void getBookingDetails(Context context, ResponseListener listener, Map<String, String> params) {
        // RideNotificationPresenter and StartRidePresenter send the same call. getBookings and
        // getRideDetails pass the same 127 too.
        new ApiClient(context, listener).getBookingDetails(127, params);
    }
}
