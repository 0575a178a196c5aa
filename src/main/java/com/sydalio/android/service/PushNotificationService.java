package com.sydalio.android.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.amplifyframework.core.Amplify;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sydalio.android.GraphQLQueries.PushNotificationQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the pushes Firebase Cloud Messaging hands the app. Each message is shown on Home's
 * channel; its tap opens Home with type "fcmNotification" and the message's data fields as
 * extras, which Home routes by notificationType.
 */
public class PushNotificationService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, Home.class).putExtra("type", "fcmNotification")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Each message gets its own id, so an earlier notification keeps its own extras.
        int id = (int) System.currentTimeMillis();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Home.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notification != null && notification.getTitle() != null ? notification.getTitle() : getString(R.string.app_name))
                .setContentText(notification != null ? notification.getBody() : null)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }

    @Override
    public void onNewToken(String token) {
        new PrefManager(this).setNotificationToken(token);
        registerDevice(this, token);
    }

    /**
     * Registers the token for this device and the signed-in user: the record found for both gets
     * the new token, otherwise one is created. The record's id is kept for the delete at logout.
     * Nothing is sent while no user is signed in; Home registers the token after sign-in.
     */
    public static void registerDevice(Context context, String token) {
        String userID = Tools.getMyId(context);
        if (userID.isEmpty()) return;
        PrefManager manager = new PrefManager(context);
        Map<String, Object> variablesMap = new HashMap<>();
        variablesMap.put("deviceID", manager.getDeviceId());
        variablesMap.put("userID", userID);

        Amplify.API.query(
                AppConstants.AWS_COGNITO_USER_POOLS_BACKEND,
                QueryRequest.queryRequest(PushNotificationQueries.getPushNotificationByUserDeviceId, variablesMap),
                response -> {
                    if (response.getData() == null) return;
                    try {
                        JSONArray items = new JSONObject(response.getData()).getJSONObject("pushNotificationsByDeviceIDuserID").getJSONArray("items");
                        boolean exists = items.length() > 0;
                        if (exists) {
                            variablesMap.clear();
                            variablesMap.put("id", items.getJSONObject(0).getString("id"));
                        }
                        variablesMap.put("deviceToken", token);
                        Amplify.API.mutate(
                                AppConstants.AWS_COGNITO_USER_POOLS_BACKEND,
                                QueryRequest.queryRequest(exists ? PushNotificationQueries.mutationUpdatePushNotificationUser
                                        : PushNotificationQueries.mutationPushNotificationUser, variablesMap),
                                saved -> {
                                    if (saved.getData() == null) return;
                                    try {
                                        manager.setPushNotificationId(new JSONObject(saved.getData())
                                                .getJSONObject(exists ? "updatePushNotificationSubscribers" : "createPushNotificationSubscribers").getString("id"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }, error -> {});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {});
    }
}
