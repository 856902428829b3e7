/*
 * Presenter that asks ApiClient for booking history and otherwise defers to BasePresenter for
 * construction and replies.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class CancelledPresenter extends BasePresenter {
    public CancelledPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * Each call builds a new ApiClient from the passed context and listener rather than the
     * presenter's own, and passes 122.
     */
    public void getBookingHistory(Context context, ResponseListener listener, Map<String, String> params) {
        // This only starts a background POST to booking_history. The outcome reaches listener
        // later, with what set to 122 on success or 110 on failure.
        new ApiClient(context, listener).getBookingHistory(122, params);
    }
}
