/*
 * Keeps the video player's quality button in step with ExoPlayer events. The player calls
 * onPlayerStateChanged and onTracksChanged, and both forward to the activity's
 * updateQualityButtonState. Before forwarding, the state callback shows the button when playback
 * has ended. The listener holds only the activity reference, so all state it touches lives in the
 * activity.
 */
package app.brateria.listeners;

import android.view.View;

import com.google.android.exoplayer2.Tracks;

import com.google.android.exoplayer2.video.VideoSize;

import com.quanetix.brateria.player.VideoPlayerActivity;

import java.util.List;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackException;


import com.google.android.exoplayer2.text.CueGroup;

/**
 * Only onPlayerStateChanged and onTracksChanged do anything. Every other callback, including
 * onPlayerError, is a no-op.
 */
public final class PlayerEventListener implements Player.Listener {

  /**
   * Set once by the constructor and dereferenced by every active callback, so it must be non-null
   * while the listener is registered with a player.
   */
  public final VideoPlayerActivity activity;

  public PlayerEventListener(VideoPlayerActivity videoPlayerActivity) {
    this.activity = videoPlayerActivity;
  }

  @Override
  public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // ExoPlayer's state 4 is Player.STATE_ENDED, so reaching the end shows the button. No branch
    // here hides it again, so other states leave its visibility as it was.
    if (playbackState == 4) activity.qualityButton.setVisibility(View.VISIBLE);

    final VideoPlayerActivity _this = activity;
    final int DEFAULT_ZERO = VideoPlayerActivity.DEFAULT_ZERO;

    // Runs for every state, after the visibility step, so in the ended state the update already
    // sees the button visible.
    _this.updateQualityButtonState();
  }

  @Override
  public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
  }

  @Override
  public final void onPlaybackSuppressionReasonChanged(int reason) {
  }

  @Override
  public final void onTimelineChanged(Timeline timeline, int reason) {
  }

  @Override
  public final void onIsPlayingChanged(boolean isPlaying) {
  }

  @Override
  public final void onRepeatModeChanged(int repeatMode) {
  }

  @Override
  public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
  }

  @Override
  public final void onMetadata(Metadata metadata) {
  }

  @Override
  public final void onVideoSizeChanged(VideoSize videoSize) {
  }

  @Override
  public final void onCues(List cues) {
  }

  @Override
  public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
  }

  @Override
  public final void onMediaMetadataChanged(MediaMetadata mediaFormat) {
  }

  @Override
  public final void onIsLoadingChanged(boolean loading) {
  }

  @Override
  public final void onCues(CueGroup cueGroup) {
  }

  @Override
  public final void onDeviceInfoChanged(DeviceInfo device) {
  }

  @Override
  public final void onDeviceVolumeChanged(int state, boolean flag) {
  }

  @Override
  public final void onTracksChanged(Tracks tracks) {
    final VideoPlayerActivity _this = activity;
    final int DEFAULT_ZERO = VideoPlayerActivity.DEFAULT_ZERO;

    // Same refresh as the state callback but without the visibility step, so a track change alone
    // never makes the button visible from this listener.
    _this.updateQualityButtonState();
  }

  @Override
  public final void onPlayerError(PlaybackException error) {

  }

  @Override
  public final void onSurfaceSizeChanged(int width, int height) {
  }

  @Override
  public final void onAudioSessionIdChanged(int audioSessionId) {
  }

  public final void itemsChanged(List items) {
  }

  @Override
  public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
  }

  @Override
  public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
  }

  @Override
  public final void onRenderedFirstFrame() {
  }

  /**
   * Left empty, so end-of-playback handling happens only through onPlayerStateChanged.
   */
  @Override
  public final void onPlaybackStateChanged(int stateIndex) {
  }
}
