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
    public void sendRequest124(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).request124(124, params);
    }

    public void sendRequest125(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).request125(125, params);
    }

    public void sendRequest127(Context context, ResponseListener listener, Map<String, String> params) {
        // Uses request127Third, as RideNotificationPresenter and StartRidePresenter do. ActiveRequestPresenter and
        // RideRequestPresenter use Second and PaymentPresenter uses First, all with the same 127.
        new ApiClient(context, listener).request127Third(127, params);
    }
}
