package com.lorlelor.sonikdriver.mvp.base;

import android.content.Context;

import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

/**
 * Base functionality shared by the presenters.
 * Common methods which might be used by multiple presenters belong here.
 */
public abstract class BasePresenter<T> implements ResponseListener {
    /**
     * The view this presenter works for.
     */
    protected T view;
    /**
     * Context this BasePresenter instance is tied to.
     */
    protected Context context;


    /**
     * Instantiates a new BasePresenter instance.
     *
     * @param viewer  The view this presenter works for.
     * @param context Context of the view being used.
     */
    public BasePresenter(T viewer, Context context) {
        // Both are stored as given, with no null check, and subclasses read them directly.
        this.view = viewer;
        this.context = context;
    }

    /**
     * Hands this presenter's context to the event dispatcher.
     */
    public void clearSession() {
        // getInstance() returns one shared dispatcher, so each presenter calling this passes its
        // context to the same object.
        EventDispatcher.getInstance().setContext(context);
    }

    /**
     * Received response; does nothing by default.
     *
     * @param what    Unique Tag which identifies the source of this event.
     * @param message Message associated.
     * @param result  Result associated.
     */
    @Override
    public void onResponse(int what, String message, Object result) {

    }

    /**
     * Received event with message; does nothing by default.
     *
     * @param what   Unique Tag which identifies the source of this event.
     * @param result Result associated.
     */
    public void handleMessage(int what, Object result) {
    }
}
