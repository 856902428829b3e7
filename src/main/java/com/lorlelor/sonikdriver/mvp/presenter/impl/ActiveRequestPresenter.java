/*
 * Presenter whose only request asks ApiClient for bookings. Construction and onResponse pass
 * straight through to BasePresenter, and the reply goes to the listener handed to getBookings.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class ActiveRequestPresenter extends BasePresenter {
    public ActiveRequestPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * The given context and listener are used, not this presenter's fields. Each call builds a new
     * ApiClient and passes 127.
     */
    public void getBookings(Context context, ResponseListener listener, Map<String, String> params) {
        // Returns as soon as ApiClient starts its worker thread, so the reply always arrives
        // later, on the main thread.
        new ApiClient(context, listener).getBookings(127, params);
    }
}
