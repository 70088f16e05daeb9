/*
 * Clears the player activity's hasLoaded flag whenever the dialog this listener is attached to is
 * dismissed. The ClickHandler2 target must be a VideoPlayerActivity, or the cast throws.
 */
package app.brateria.listeners;

import android.content.DialogInterface;

import app.callbacks.ClickHandler2;

import com.quanetix.brateria.player.VideoPlayerActivity;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
  public final ClickHandler2 clickHandler;

  public PlayerDismissListener(ClickHandler2 clickHandler) {
    this.clickHandler = clickHandler;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    VideoPlayerActivity activity = (VideoPlayerActivity) clickHandler.target;
    activity.hasLoaded = false;
  }
}
