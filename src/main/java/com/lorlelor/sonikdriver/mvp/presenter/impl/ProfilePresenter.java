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

    public void sendRequest118(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).request118(118, params);
    }

    public void sendRequest119(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).request119(119, params);
    }

    public void sendRequest117(Context context, ResponseListener listener, Map<String, String> params) {
        // Uses request117Second. DashboardPresenter sends 117 through request117First, so both carry
        // the same number.
        new ApiClient(context, listener).request117Second(117, params);
    }

    public void sendRequest129(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).request129(129, params);
    }
}
