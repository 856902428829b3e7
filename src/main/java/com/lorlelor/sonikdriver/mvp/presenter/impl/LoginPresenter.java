/*
 * Presenter with a single login request that posts params to the login path through ApiClient.
 * Construction and onResponse defer to BasePresenter.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class LoginPresenter extends BasePresenter {
    public LoginPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * Any HTTP status of 400 or above reaches the listener as code 110, with a message naming the
     * status, not as 112.
     */
    public void login(Context context, ResponseListener listener, Map<String, String> params) {
        // Builds a new ApiClient per call from the arguments given, not from this presenter's
        // context, and passes 112.
        new ApiClient(context, listener).login(112, params);
    }
}
