/*
 * Turns incoming Firebase data messages into system notifications that open
 * RideNotificationActivity. onMessageReceived parses the "message" data entry as JSON twice and
 * calls showNotification from each pass whose shape matches. bookingId and userName are instance
 * fields that onMessageReceived sets and showNotification then reads, so they must be assigned
 * before showNotification runs. Each pass catches and prints its own failure, so a payload that
 * fits only one pass still produces that pass's notification.
 */
package com.lorlelor.sonikdriver.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.model.PushMessage;
import com.lorlelor.sonikdriver.ui.activities.RideNotificationActivity;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.Random;

import org.json.JSONObject;

public class FCMMessagingService extends FirebaseMessagingService {
    private JSONObject payload;
    private String messageBody;
    private String messageTitle;
    public static String logTag = "NotificationMessage";
    String bookingId;
    String userName;
    private GsonBuilder gson;
    String messageText;


    /**
     * Posts one notification showing message as its big text. The tap target and the value handed
     * to AppUtils both come from the bookingId field, not from the parameters.
     */
    private void showNotification(String message, String driverName) {

        try {
            // The same random number serves as the notification id and as the request code of its
            // one-shot intent, which carries this notification's booking id. The range is
            // 0..999999999, so a repeated id would replace an earlier notification.
            int rNo=new Random(System.nanoTime()%100000).nextInt(1000000000);
            // NEW_TASK lets the activity start from this service's context, which is not an
            // activity, and CLEAR_TOP clears any activities above an existing instance of it.
            Intent intent = new Intent(this,RideNotificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookingID", bookingId);
            // FLAG_ONE_SHOT lets this pending intent fire only once, so a second tap on the same
            // notification does nothing.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, rNo, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            // The booking id is also stored in the AppUtils singleton before the notification is
            // posted.
            AppUtils.getInstance().setBookingId(bookingId);
            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder;
            NotificationManager notificationManager;
            // From API 26 a notification must name a channel. All of them share one, created here
            // (again, which changes nothing) before notify is called.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                notificationBuilder = new NotificationCompat.Builder(this, "rides")
                        .setSmallIcon(R.drawable.appicon1)
                        .setContentTitle("Example Rides")
                        .setSubText("")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setContentText("A driver accepted your request")
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                 notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel("rides", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);

            }
            else {
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                // Below API 26 the builder takes no channel, and the content text is the message
                // itself, whereas the channel branch shows fixed text.
                notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.appicon1)
                        .setContentTitle("Example Cab")
                        .setSubText("")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // Posting under rNo, the same number used as the intent's request code, ties this
            // notification to its own pending intent.
            notificationManager.notify(rNo, notificationBuilder.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The "message" data entry holds a JSON string. If it is absent or malformed, both passes
        // below fail inside their try blocks and nothing is shown.
        Log.d("FCMMessagingService", "Notification Message Body: " + remoteMessage.getData().get("message"));
        String jsonItem = remoteMessage.getData().get("message");
        // Nothing of an earlier message is carried into this one.
        bookingId = null;
        userName = null;

        try {
            payload = new JSONObject(jsonItem);
            // The first pass expects {"json":[{"message":{"booking_id":…,"user_name":…}}]}. If
            // "json" is an object instead, optJSONArray returns null, the chained call throws, and
            // bookingId stays null.
            JSONObject jsonMessageObject = payload.optJSONArray("json").getJSONObject(0).optJSONObject("message");
            // optString returns "" for a missing key, so once this line succeeds bookingId is
            // non-null, and the check below passes even without a booking_id.
            bookingId = jsonMessageObject.optString("booking_id");
            userName = payload.getJSONArray("json").optJSONObject(0).optJSONObject("message").optString("user_name");

            // Shows the booking id through AppUtils before any notification is built.
            AppUtils.getInstance().showMessage(this,"Booking id is"+ bookingId);
            if (bookingId != null) {
                showNotification("Your have one new ride request from "+userName, bookingId);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PushMessage model = new Gson().fromJson(messageText, PushMessage.class);

        try {
            // The second pass reads "json" as an object with message and title. For the array
            // shape used above, optJSONObject returns null and the next call throws into the
            // catch, so only one notification appears. For the object shape, the notification is
            // posted with bookingId still null from the first pass.
            payload = new JSONObject(jsonItem);
            gson = new GsonBuilder();
            gson.create();
            JSONObject jsonMessageObject = payload.optJSONObject("json");
            messageBody = jsonMessageObject.optString("message");
            messageTitle = jsonMessageObject.optString("title");
            if (jsonMessageObject != null) {
                showNotification(messageBody, bookingId);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


}
