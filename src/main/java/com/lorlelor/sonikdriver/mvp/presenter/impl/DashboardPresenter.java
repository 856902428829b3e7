package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

/**
 * Each sender builds its own ApiClient from the passed context and listener. The number sent
 * matches the method name.
 */
public class DashboardPresenter extends BasePresenter {
    public DashboardPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    public void sendRequest116(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).request116(116, params);
    }

    public void sendRequest117(Context context, ResponseListener listener, Map<String, String> params) {
        // Calls request117First. ProfilePresenter sends the same 117 through request117Second, so the
        // number alone doesn't tell them apart.
        new ApiClient(context, listener).request117First(117, params);
    }

    public void sendRequest120(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).request120(120, params);
    }

    public void sendRequest126(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).request126(126, params);
    }
}
