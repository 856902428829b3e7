/*
 * Presenter with one request that posts params to the earnings path, leaving construction and
 * reply handling to BasePresenter.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class TotalEarningPresenter extends BasePresenter {
    public TotalEarningPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * The reply reaches the listener on the main thread either as 121 with the raw body or as 110
     * with a JSON error message.
     */
    public void getEarnings(Context context, ResponseListener listener, Map<String, String> params) {
        // Builds a new ApiClient per call from the passed context and listener rather than the
        // presenter's own, and passes 121.
        new ApiClient(context, listener).getEarnings(121, params);
    }
}
