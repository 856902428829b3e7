/*
 * Network layer behind every presenter. Each public method only picks a server path and hands its
 * request code and params to post. post runs send on a new thread and then delivers the outcome
 * through the stored listener on the main looper. send builds the form body, makes one HTTP call
 * and reads the whole reply through readAll, and no fields change after construction.
 */
package com.lorlelor.sonikdriver.network.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorlelor.sonikdriver.app.config.AppConfig;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends each request as a form-encoded POST to AppConfig.baseUrl plus its path, off the main
 * thread, and hands the reply body to the listener on the main thread. A request that fails is
 * reported as code 110 with status_code "5000" and the reason as its message.
 */
public class ApiClient {
    private Context context;
    /**
     * Called exactly once per request, always on the main thread, whether the call succeeded or
     * failed.
     */
    private ResponseListener listener;

    public ApiClient(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each wrapper only fixes a path, and the request code passed in comes back unchanged as what
     * on success; for example, register(111, p) reaches the listener as 111.
     */
    public void register(int requestCode, Map<String, String> params) {
        post(requestCode, "register", params);
    }

    public void login(int requestCode, Map<String, String> params) {
        post(requestCode, "login", params);
    }

    public void forgotPassword(int requestCode, Map<String, String> params) {
        post(requestCode, "forgot_password", params);
    }

    public void resetPassword(int requestCode, Map<String, String> params) {
        post(requestCode, "reset_password", params);
    }

    public void updateStatus(int requestCode, Map<String, String> params) {
        post(requestCode, "update_status", params);
    }

    public void updateDeviceToken(int requestCode, Map<String, String> params) {
        post(requestCode, "update_device_token", params);
    }

    public void logout(int requestCode, Map<String, String> params) {
        post(requestCode, "logout", params);
    }

    public void updateProfile(int requestCode, Map<String, String> params) {
        post(requestCode, "update_profile", params);
    }

    public void getDriverProfile(int requestCode, Map<String, String> params) {
        post(requestCode, "driver_profile", params);
    }

    public void getDashboard(int requestCode, Map<String, String> params) {
        post(requestCode, "dashboard", params);
    }

    public void getEarnings(int requestCode, Map<String, String> params) {
        post(requestCode, "earnings", params);
    }

    public void getBookingHistory(int requestCode, Map<String, String> params) {
        post(requestCode, "booking_history", params);
    }

    public void acceptBooking(int requestCode, Map<String, String> params) {
        post(requestCode, "accept_booking", params);
    }

    public void cancelBooking(int requestCode, Map<String, String> params) {
        post(requestCode, "cancel_booking", params);
    }

    public void updateNavigation(int requestCode, Map<String, String> params) {
        post(requestCode, "navigation", params);
    }

    public void sendLocationUpdate(int requestCode, Map<String, String> params) {
        post(requestCode, "update_location", params);
    }

    public void getRideDetails(int requestCode, Map<String, String> params) {
        post(requestCode, "ride_fare", params);
    }

    public void getBookings(int requestCode, Map<String, String> params) {
        post(requestCode, "bookings", params);
    }

    public void getBookingDetails(int requestCode, Map<String, String> params) {
        post(requestCode, "booking_details", params);
    }

    public void getVehicleTypes(int requestCode, Map<String, String> params) {
        post(requestCode, "vehicle_types", params);
    }

    /**
     * Starts a new thread for every call, so there is no queue or limit. The result is posted to
     * the main looper so the listener can touch views.
     */
    private void post(final int requestCode, final String path, final Map<String, String> params) {
        new Thread() {
            @Override
            public void run() {
                // code starts as the caller's request code and is overwritten only on failure, so
                // the listener sees either that code or 110.
                int code = requestCode;
                String reply;
                try {
                    reply = send(path, params);
                } catch (Exception e) {
                    code = 110;
                    try {
                        // The error body is built with JSONObject so the listener can parse
                        // failures the same way as replies. If building it fails, an empty object
                        // is sent instead.
                        reply = new JSONObject().put("status_code", "5000")
                                .put("message", "Could not reach the server: " + e.getMessage()).toString();
                    } catch (Exception jsonError) {
                        reply = "{}";
                    }
                }
                // These are copied into finals because the inner Runnable can only capture
                // effectively final locals, and code and reply are reassigned above.
                final int what = code;
                final String message = reply;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // result is always null, so the reply exists only as the string in
                        // message, which on success is the unparsed server body.
                        listener.onResponse(what, message, null);
                    }
                });
            }
        }.start();
    }

    /**
     * Builds the body, sends it and returns the reply text. Any status of 400 or more becomes an
     * IOException, so post reports it as 110.
     */
    private String send(String path, Map<String, String> params) throws IOException {
        // Values left null by the screens are not sent.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes before every pair except the first, so skipped nulls leave no
            // stray ampersands; a map iterating a=1, b=null, c=2 gives a=1&c=2.
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are both URL-encoded as UTF-8, so a space becomes + and an & inside
            // a value is sent as %26.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        // The path is joined to AppConfig.baseUrl with no separator, so baseUrl has to end with a
        // slash for a path such as login to form a proper address.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.baseUrl + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The client waits up to 15 seconds to connect and 30 seconds for reply data. A
            // timeout throws an IOException and is reported as 110.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Reading the status waits for the server's answer, and only a status below 400 gets
            // its body read.
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            return readAll(connection.getInputStream());
        } finally {
            // Runs on every path, including the HTTP error throw and failures while writing or
            // reading.
            connection.disconnect();
        }
    }

    /**
     * Reads in 8 KB chunks until the stream ends, then decodes the whole body as UTF-8 at once, so
     * multi-byte characters split across chunks still decode correctly.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
