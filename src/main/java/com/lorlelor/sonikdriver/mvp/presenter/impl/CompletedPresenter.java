/*
 * Presenter that forwards a booking history request to ApiClient. Its constructor and onResponse
 * add nothing to BasePresenter.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class CompletedPresenter extends BasePresenter {
    public CompletedPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * Same call as CancelledPresenter and CommonDDEPresenter: a new ApiClient from the passed context and
     * listener, with 122.
     */
    public void getBookingHistory(Context context, ResponseListener listener, Map<String, String> params) {
        // Nothing is kept between calls. params is read later on the worker thread, so changing
        // the map right after this call can change what is sent.
        new ApiClient(context, listener).getBookingHistory(122, params);
    }
}
