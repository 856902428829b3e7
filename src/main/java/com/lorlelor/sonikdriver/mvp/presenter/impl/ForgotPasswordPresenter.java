/*
 * Presenter for password recovery, with one request to ask for a reset and one to set the new
 * password. Replies reach the caller's listener as 114 or 115, or as 110 on failure.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

/**
 * Both senders create a new ApiClient per call from the given context and listener, never from the
 * presenter's fields.
 */
public class ForgotPasswordPresenter extends BasePresenter {
    public ForgotPasswordPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    public void forgotPassword(Context context, ResponseListener listener, Map<String, String> params) {
        new ApiClient(context, listener).forgotPassword(114, params);
    }

    public void resetPassword(Context context, ResponseListener listener, Map<String, String> params) {
        // Nothing here links this call to an earlier forgotPassword call; whatever ties the two
        // together has to travel in params.
        new ApiClient(context, listener).resetPassword(115, params);
    }
}
