/*
 * Presenter for the payment screen, which fetches ride details through ApiClient and otherwise
 * defers to BasePresenter.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class PaymentPresenter extends BasePresenter {
    public PaymentPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * This posts to the ride_fare path, not booking_details, even though both share code 127 in
     * what.
     */
    public void getRideDetails(Context context, ResponseListener listener, Map<String, String> params) {
        // The only sender of getRideDetails. It still passes the same 127 as getBookings and
        // getBookingDetails.
        new ApiClient(context, listener).getRideDetails(127, params);
    }
}
