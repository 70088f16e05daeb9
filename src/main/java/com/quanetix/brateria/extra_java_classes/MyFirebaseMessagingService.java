package com.quanetix.brateria.extra_java_classes;

import notification.AudioAttributesHelper;
import notification.NotificationBuilder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.n_2;
import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import compat.CompatHelper;

import handlers.NotificationTarget;

/**
 * Builds a notification only for messages that carry both a title and a body; other messages show
 * nothing.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The user is captured when the service is constructed, and a later sign-in is not seen here.
     */
    public final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    public final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getTitle() != null
                    && remoteMessage.getNotification().getBody() != null) {
                String title=remoteMessage.getNotification().getTitle(),msg=remoteMessage.getNotification().getBody();
                Uri imgUri=remoteMessage.getNotification().getImageUrl();
                Intent intent = new Intent();
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                // The id is random in 0..2999, so new notifications rarely replace older ones, but
                // two that draw the same id do.
                int randomId = new Random().nextInt(3000);
                // Notification channels exist only from Android 8.0 (API 26), so older versions
                // skip this.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel adminChannel = CompatHelper.createNotificationChannel();
                    CompatHelper.setChannelDescription(adminChannel);
                    CompatHelper.enableChannelLights(adminChannel);
                    CompatHelper.setChannelLightColor(adminChannel);
                    CompatHelper.enableChannelVibration(adminChannel);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(adminChannel);
                    }
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 plus an empty intent means every notification shares one
                // PendingIntent, and FLAG_UPDATE_CURRENT updates it in place.
                PendingIntent pendingIntent = PendingIntent.getActivity
                        (this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationBuilder notificationBuilder = new NotificationBuilder(this, "admin_channel");
                notificationBuilder.notification.icon=R.drawable.notification_icon;
                notificationBuilder.contentTitle=NotificationBuilder.limitCharSequenceLength(title);
                notificationBuilder.contentText=NotificationBuilder.limitCharSequenceLength(msg);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.notification.sound=defaultSoundUri;
                notificationBuilder.notification.audioStreamType=-1;
                notificationBuilder.notification.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(
                        AudioAttributesHelper.setContentType(AudioAttributesHelper.createBuilder(),
                        AudioAttributes.CONTENT_TYPE_SONIFICATION), 5));
                notificationBuilder.contentIntent=pendingIntent;
                notificationBuilder.color=getResources().getColor(R.color.light_blue);
                // With an image, posting is handed to NotificationTarget along with the id.
                // Without one, the notification is posted at once.
                if (imgUri!=null) {
                    n_2 imageRequest = com.bumptech.glide.b_2.c(this)
                            .c(this).k(Bitmap.class).
                            a(com.bumptech.glide.p.v).w(imgUri);
                    imageRequest.v(new NotificationTarget(notificationBuilder,notificationManager,randomId),
                            imageRequest);
                }
                else
                    notificationManager.notify(randomId, notificationBuilder.build());
            }
        }
    }
    @Override
    public final void onNewToken(String token) {
        // Tokens are stored per user id only while someone is signed in, and otherwise the token
        // is not saved.
        if (currentUser!=null) {
            database.child("Tokens").child(currentUser.getUid()).setValue(token);
        }
    }
}
