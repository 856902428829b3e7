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
     * Passes 127 through request127Third, like NavigationPresenter and RideNotificationPresenter, using a new
     * ApiClient built from the arguments.
     */
    public void sendRequest127(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).request127Third(127, params);
    }

    /**
     * Same request125 call as NavigationPresenter, with 125.
     */
    public void sendRequest125(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).request125(125, params);
    }
}
