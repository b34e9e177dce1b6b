/*
 * Receives Firebase Cloud Messaging tokens and data messages, and turns some messages into system
 * notifications. onCreate opens the "tokens" preferences file, which storeToken then uses to save
 * each new token under "refreshedToken"; the latest token is also kept in a static field.
 * onMessageReceived reads the ID, title, body and click action from the data payload.
 * sendNotification then posts a notification only when the click action names the legal-details
 * activity. Tapping that notification opens the activity with the notification ID as an extra.
 */
package in.dalmevia.users.legalupdates.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Html;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.R_Legal_Details_Notification_Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {



    private static final String TAG = "FirebaseMessaging" ;

    /**
     * Set in this class only by onNewToken, so it stays null in a process that has not received a
     * new token.
     */
    public static String fcmToken;

    private SharedPreferences refToken;
    /**
     * Set by onMessageReceived and read by sendNotification; a key missing from a later message
     * leaves the value from the earlier message in place.
     */
    String notificationID, click_action;


    @Override
    public void onCreate() {

        super.onCreate();
        // Must run before onNewToken, because storeToken writes through refToken.
        refToken = getSharedPreferences("tokens", MODE_PRIVATE);

    }

    @Override
    public void onNewToken(String token)

    {
        super.onNewToken(token);
        fcmToken=token;
        storeToken(token);

    }


    private void storeToken(String token) {
        //saving the token on shared preferences

        SharedPreferences.Editor editor = refToken.edit();
        editor.putString("refreshedToken",token);
        // commit writes to disk synchronously on the calling thread, unlike apply.
        editor.commit();


    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String ObjTitle = "";
        String ObjBody = "";

        // Messages without a data payload reach no notification code here.
        if(remoteMessage.getData().size() > 0){

            JSONObject json = new JSONObject(remoteMessage.getData());
            // Keys are read in order and the first missing one jumps to the catch. For example, if
            // "title" is absent, ObjTitle and ObjBody stay empty and click_action keeps its
            // previous value.
            try {
                notificationID = json.getString("NotificationID");
                ObjTitle =json.getString("title");
                ObjBody = json.getString("body");
                click_action = json.getString("click_action");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            // Still called after a parse failure, using whatever values were read before it.
            sendNotification(ObjTitle, ObjBody, click_action);

        }

    }

    private void sendNotification(String ObjTitle, String ObjBody, String click_action) {

        // Putting the literal first avoids a NullPointerException when click_action was never set.
        if("R_Legal_Details_Notification_Activity".equals(click_action))
        {

            NotificationManager notificationManager =  (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            Intent viewIntent = new Intent(this, R_Legal_Details_Notification_Activity.class);
            // If the activity is already in the task, activities above it are cleared and the
            // running instance gets the new intent instead of a new instance being created.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
            viewIntent.putExtra("NotificationID", notificationID);

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, whose NotificationID extra is replaced by the newest message.
            PendingIntent viewPendingIntent =
                    PendingIntent.getActivity(this, 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            // Recreating a channel with an existing ID leaves its user settings untouched, so
            // running this for every message is harmless.
            NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder("updates", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("Legal updates").build());
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "updates")
                    .setSmallIcon(R.drawable.ic_notification_panel_icon)
                    .setContentTitle(ObjTitle)
                    .setContentText(Html.fromHtml(ObjBody)).setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setSound(notificationSound) /*Set the notification sound*/
                    .setContentIntent(viewPendingIntent);

            // The fixed ID 0 makes each new notification replace the previous one rather than
            // stacking.
            notificationManager.notify(0, notificationBuilder.build());

        }

    }




}
