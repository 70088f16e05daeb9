/*
 * Turns incoming Firebase Cloud Messaging notification payloads into local notifications and
 * stores refreshed tokens for the signed-in user. onMessageReceived builds a notification on the
 * admin_channel channel that opens SplashScreenActivity. When the message carries an image URL,
 * Glide loads it as a bitmap and NotificationTarget receives the builder, the manager and the id;
 * otherwise the notification is posted at once. onNewToken writes the token under Tokens/uid.
 */
package com.quanetix.brateria.extra_java_classes;

import androidx.core.app.NotificationCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.RequestBuilder;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.SplashScreenActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import handlers.NotificationTarget;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Both fields are read once, when the service object is created, so a sign-in after that is
     * not seen by onNewToken.
     */
    public final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    public final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a notification part, or missing a title or a body, post nothing.
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getTitle() != null
                    && remoteMessage.getNotification().getBody() != null) {
                String title=remoteMessage.getNotification().getTitle(),msg=remoteMessage.getNotification().getBody();
                Uri imgUri=remoteMessage.getNotification().getImageUrl();
                Intent intent = new Intent(this, SplashScreenActivity.class);
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                // Ids fall in 0 to 2999, and posting with an id already shown replaces that
                // notification.
                int randomId = new Random().nextInt(3000);
                // Notification channels exist only from Android O; creating an existing channel
                // again keeps any settings the user changed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel adminChannel = new NotificationChannel("admin_channel", "Admin", NotificationManager.IMPORTANCE_HIGH);
                    adminChannel.setDescription("Admin");
                    adminChannel.enableLights(true);
                    adminChannel.setLightColor(getResources().getColor(R.color.light_blue));
                    adminChannel.enableVibration(true);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(adminChannel);
                    }
                }
                // If SplashScreenActivity is already in the task, the activities above it are
                // finished first.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 plus one intent means every notification shares one
                // PendingIntent, and FLAG_UPDATE_CURRENT updates it in place.
                PendingIntent pendingIntent = PendingIntent.getActivity
                        (this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "admin_channel");
                notificationBuilder.setSmallIcon(R.drawable.notification_icon);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(msg);
                notificationBuilder.setAutoCancel(true);
                // Also sets the default stream and notification-sound audio attributes.
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setColor(getResources().getColor(R.color.light_blue));
                // The image is fetched asynchronously, so posting is left to NotificationTarget,
                // which gets the same builder, manager and id.
                if (imgUri!=null) {
                    RequestBuilder<Bitmap> imageRequest = com.bumptech.glide.Glide.with(this)
                            .asBitmap().load(imgUri);
                    imageRequest.into(new NotificationTarget(notificationBuilder,notificationManager,randomId));
                }
                else
                    notificationManager.notify(randomId, notificationBuilder.build());
            }
        }
    }
    @Override
    public final void onNewToken(String token) {
        // Without a user known when the service was created, the new token is not stored here.
        if (currentUser!=null) {
            database.child("Tokens").child(currentUser.getUid()).setValue(token);
        }
    }
}
