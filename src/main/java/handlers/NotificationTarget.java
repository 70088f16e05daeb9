/*
 * Acts as a Glide target for a notification's image. On success it puts the bitmap on the builder
 * as large icon and big picture, then posts the notification; on failure it posts the builder
 * unchanged. Both paths notify under the same id, so the notification appears once either way.
 */
package handlers;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Posts a push notification once its image has loaded, with the image as large icon and big
 * picture; without the image when loading fails.
 */
public final class NotificationTarget extends CustomTarget<Bitmap> {
  public final NotificationCompat.Builder builder;
  public final NotificationManager notificationManager;
  public final int notificationId;

  public NotificationTarget(NotificationCompat.Builder builder, NotificationManager notificationManager, int notificationId) {
    this.builder = builder;
    this.notificationManager = notificationManager;
    this.notificationId = notificationId;
  }

  @Override
  public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
    builder.setLargeIcon(bitmap);
    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
    notificationManager.notify(notificationId, builder.build());
  }

  @Override
  public void onLoadFailed(Drawable errorDrawable) {
    notificationManager.notify(notificationId, builder.build());
  }

  /**
   * Nothing here keeps the bitmap beyond the posted notification, so there is nothing to release.
   */
  @Override
  public void onLoadCleared(Drawable placeholder) {
  }
}
