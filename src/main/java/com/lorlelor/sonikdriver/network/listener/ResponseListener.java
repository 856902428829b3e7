package com.lorlelor.sonikdriver.network.listener;

/**
 * Receives the reply to a request sent through ApiClient, on the main thread.
 */
public interface ResponseListener {
    /**
     * @param what    The request code, or 110 when the request failed.
     * @param message The reply body, a JSON string.
     * @param result  Unused by the replies; always null.
     */
    void onResponse(int what, String message, Object result);
}
