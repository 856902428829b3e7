/*
 * Presenter with no requests of its own, which only carries the viewer and context into
 * BasePresenter through its constructor.
 */
package com.lorlelor.sonikdriver.mvp.presenter.impl;

import android.content.Context;

import com.lorlelor.sonikdriver.mvp.base.BasePresenter;

/**
 * Declares no senders, and onResponse only delegates to the base method, which does nothing.
 */
public class VerificationPresenter extends BasePresenter {
    public VerificationPresenter(Object viewer, Context context) {
        super(viewer, context);
    }

    @Override
    public void onResponse(int what, String message, Object result) {
        super.onResponse(what, message, result);
    }
}
