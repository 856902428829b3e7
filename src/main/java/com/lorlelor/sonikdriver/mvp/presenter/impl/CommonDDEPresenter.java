/*
 * Presenter with a single booking history request, built exactly like the other history
 * presenters, and a reply hook that only calls BasePresenter.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;
import com.lorlelor.sonikdriver.network.client.ApiClient;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.util.Map;

public class CommonDDEPresenter extends BasePresenter {
    public CommonDDEPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }

    /**
     * Same call as CancelledPresenter and CompletedPresenter: a fresh ApiClient from the arguments, not the
     * presenter's fields, with 122.
     */
    public void getBookingHistory(Context context, ResponseListener listener, Map<String, String> params) {
        // Because the code is shared, a listener can't tell replies from these presenters apart by
        // what, since all of them arrive as 122 or 110.
        new ApiClient(context, listener).getBookingHistory(122, params);
    }
}
