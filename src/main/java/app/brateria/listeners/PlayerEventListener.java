package app.brateria.listeners;

import android.view.View;

import source.ProviderKey;

import video.VideoSize;

import com.quanetix.brateria.player.VideoPlayerActivity;

import java.util.List;

import playerapi.MediaItem;
import playerapi.Metadata;
import playerapi.PlaybackParameters;
import playerapi.DeviceInfo;
import playerapi.MediaFormat;
import playerapi.VideoListener;
import playerapi.UnlinkCompleteListener;
import playerapi.PlaybackException;

import tracks.TrackSelections;

import captions.Cues;

/**
 * Only playbackStateChanged and tracksChanged do anything. Every other callback, including
 * playerErrorOccurred, is a no-op.
 */
public final class PlayerEventListener implements VideoListener {

  public final VideoPlayerActivity activity;

  public PlayerEventListener(VideoPlayerActivity videoPlayerActivity) {
    this.activity = videoPlayerActivity;
  }

  @Override
  public final void playbackStateChanged(int playbackState, boolean playWhenReady) {
    // Only state 4 makes the quality button visible, and nothing in this class hides it again.
    if (playbackState == 4) activity.qualityButton.setVisibility(View.VISIBLE);

    final VideoPlayerActivity _this = activity;
    final int DEFAULT_ZERO = VideoPlayerActivity.DEFAULT_ZERO;

    // Runs for every state, after the state-4 visibility change.
    _this.updateQualityButtonState();
  }

  @Override
  public final void playbackParametersChanged(PlaybackParameters playbackParameters) {
  }

  @Override
  public final void playbackSuppressed(int reason) {
  }

  @Override
  public final void timelineUpdated() {
  }

  @Override
  public final void playingChanged(boolean isPlaying) {
  }

  @Override
  public final void repeatModeChanged(int repeatMode) {
  }

  @Override
  public final void shuffleEnabledChanged(boolean shuffleModeEnabled) {
  }

  @Override
  public final void metadataChanged(Metadata metadata) {
  }

  @Override
  public final void videoSizeChanged(VideoSize videoSize) {
  }

  @Override
  public final void cuesUpdated(List cues) {
  }

  @Override
  public final void positionDiscontinuity(int reason, UnlinkCompleteListener oldPosition, UnlinkCompleteListener newPosition) {
  }

  @Override
  public final void mediaFormatChanged(MediaFormat mediaFormat) {
  }

  @Override
  public final void loadingChanged(boolean loading) {
  }

  @Override
  public final void cueChanged(Cues cueGroup) {
  }

  @Override
  public final void deviceChanged(DeviceInfo device) {
  }

  @Override
  public final void stateChanged(int state, boolean flag) {
  }

  @Override
  public final void tracksChanged(ProviderKey providerKey1, TrackSelections trackSelectionArray) {
    final VideoPlayerActivity _this = activity;
    final int DEFAULT_ZERO = VideoPlayerActivity.DEFAULT_ZERO;

    // A track change refreshes the quality button just as a state change does.
    _this.updateQualityButtonState();
  }

  @Override
  public final void playerErrorOccurred(PlaybackException error) {

  }

  @Override
  public final void surfaceSizeChanged(int width, int height) {
  }

  @Override
  public final void audioSessionChanged(int audioSessionId) {
  }

  @Override
  public final void itemsChanged(List items) {
  }

  @Override
  public final void mediaItemChanged(MediaItem mediaItem, int reason) {
  }

  @Override
  public final void skipSilenceChanged(boolean skipSilenceEnabled) {
  }

  @Override
  public final void renderedFirstFrame() {
  }

  @Override
  public final void stateIndexChanged(int stateIndex) {
  }
}
