/*
 * Gives each Robolectric test a fresh Node server with its starting data and points
 * AppConfig.baseUrl at it, so the app's requests and the test's own HTTP calls share one state.
 * startBackend runs before each test and stopBackend after it. stopBackend kills the process and
 * clears the 'Reg' preferences, so nothing stored carries over. The wait helpers repeatedly idle
 * the main looper, because nothing posted there runs under Robolectric until it is idled. post,
 * backendState and stored let a test act on and read the server directly, without the UI.
 */
package com.lorlelor.sonikdriver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorlelor.sonikdriver.app.config.AppConfig;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.session.SessionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the backend stand-in (stubs/server) on a free port for each test, with its starting data,
 * and points the app at it. Helpers wait for the app's replies on the main looper.
 */
public abstract class BackendTestBase {
    /**
     * Recorded by startServer as soon as the process starts, so stopBackend can kill it. It stays
     * null only if startup threw before that point.
     */
    protected Process server;
    /**
     * Fetched again in each startBackend, so it is the current test's application.
     */
    protected Application application;

    @Before
    public void startBackend() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // Grants the runtime permissions the screens use up front, so no permission request
        // interrupts a flow. A test can still deny one again to reach the request path.
        shadowOf(application).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // Set before any activity is built, so every request the app makes during the test goes to
        // this test's server.
        AppConfig.baseUrl = "http://127.0.0.1:" + startServer(this) + "/";
    }

    /** Starts stubs/server/server.js on a port it picks itself and returns that port. */
    static int startServer(BackendTestBase test) throws Exception {
        // The '0' argument has the server pick its own port and report it on its first line.
        // stderr is merged into stdout so that one reader sees all of the output.
        Process process = new ProcessBuilder("node", new File("stubs/server/server.js").getAbsolutePath(), "0")
                .redirectErrorStream(true).start();
        // With a null test the process is not recorded, so stopBackend will not stop it.
        if (test != null) {
            test.server = process;
        }
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        // Blocks until the first line arrives. For example, 'listening on 41235' yields 41235; any
        // other first line, or end of stream, aborts startup.
        String line = out.readLine();
        if (line == null || !line.startsWith("listening on ")) {
            throw new IllegalStateException("backend stand-in did not start: " + line);
        }
        // Keeps reading the output in the background so the server never blocks on a full pipe. As
        // a daemon thread it does not keep the JVM alive.
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) {
                }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        // trim drops a trailing carriage return or spaces before the port is parsed.
        return Integer.parseInt(line.substring("listening on ".length()).trim());
    }

    @After
    public void stopBackend() {
        if (server != null) {
            server.destroy();
        }
        // Clears the app's 'Reg' preferences, so values stored there in one test are not seen by
        // the next.
        application.getSharedPreferences("Reg", 0).edit().clear().commit();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. The condition is checked after each idle, so an already-true
        // condition returns after one idle, with no sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // The pause gives background threads time to deliver replies, which post back to the
            // main looper for the next idle.
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(latestToast()));
    }

    protected static String latestToast() {
        // String.valueOf turns "no toast yet" into the text "null", so equals and contains never
        // throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the next activity started, anywhere in the app. */
    protected Intent waitForStartedActivity() throws Exception {
        // A one-element array lets the lambda keep the intent it took. getNextStartedActivity
        // removes the intent from the queue, so a second call would not see it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(application).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Signs the seeded driver in on the server and stores the session, with no password, as the login screen does. */
    protected String signIn() throws Exception {
        JSONObject reply = post("login", "mobile=0501234567&password=secret1");
        String token = reply.getString("token");
        // Uses the seeded driver's id 1 and ends with 'yes', the remembered state that LaunchTest
        // expects to lead the splash screen to the dashboard.
        new SessionManager(application).saveLoginSession("1", "Khalid", "0501234567", "", null, token, "yes");
        return token;
    }

    /** Registers and signs in a driver with no bookings at all. */
    protected void signInNewDriver() throws Exception {
        // The new driver's id is not known in advance, so it is read from the login reply.
        post("register", "username=New+Driver&mobile=0507777777&password=pass123&confirm_password=pass123&vehicle_type=1");
        JSONObject reply = post("login", "mobile=0507777777&password=pass123");
        new SessionManager(application).saveLoginSession(reply.getJSONObject("response").getString("id"), "New",
                "0507777777", "", null, reply.getString("token"), "yes");
    }

    /** Lays a list out so that its rows exist. */
    protected static void layOut(android.view.View view) {
        // Exact 480x1600 measurements let a list create its rows without being attached to a
        // window.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    protected void dispatchFrom(Activity activity) {
        // The dispatcher starts screens from the context it was last given, so tests set it to the
        // screen under test before that screen navigates.
        EventDispatcher.getInstance().setContext(activity);
    }

    protected static JSONObject post(String path, String form) throws Exception {
        // Sends the form text as the raw POST body and parses the reply as JSON. An error status
        // makes getInputStream throw, which fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.baseUrl + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The stand-in's whole state, to see what the app's requests changed. */
    protected static JSONObject backendState() throws Exception {
        // A GET on 'state' returns the whole server state as one JSON object.
        try (InputStream in = new URL(AppConfig.baseUrl + "state").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    protected static JSONObject booking(String id) throws Exception {
        return stored("bookings", id);
    }

    protected static JSONObject driver(String id) throws Exception {
        return stored("drivers", id);
    }

    /** The stand-in's record of that kind and id. */
    private static JSONObject stored(String kind, String id) throws Exception {
        // Linear search by id over that kind's array. It returns null when no record matches, and
        // getString throws if a record lacks 'id'.
        org.json.JSONArray records = backendState().getJSONArray(kind);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString("id").equals(id)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }
}
