/*
 * Presenter with one bookings request sent through ApiClient, with construction and replies left
 * to BasePresenter.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class RideRequestPresenter extends BasePresenter {
    public RideRequestPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * The params map is read later on ApiClient's worker thread, so changes made to it after this
     * call can still affect the request.
     */
    public void getBookings(Context context, ResponseListener listener, Map<String, String> params) {
        // Same getBookings call as ActiveRequestPresenter. It builds a new ApiClient from the
        // arguments and passes 127.
        new ApiClient(context, listener).getBookings(127, params);
    }
}
