/*
 * Turns the user's drags on a seek bar into seeks on a player. The mode chooses whether the stored
 * base activity is cast to the classic or the live player activity. Progress is read as a
 * percentage of the video's duration. Start and stop of tracking do nothing.
 */
package app.brateria.listeners;

import android.widget.SeekBar;

import com.quanetix.brateria.player.ClassicPlayerActivity;
import com.quanetix.brateria.player.LivePlayerActivity;

import com.google.android.youtube.player.YouTubePlayer;
import base.BasePlayerActivity;

public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    // 0 drives the classic player, any other value the live player
    public final int mode;
    public final BasePlayerActivity activity;

    public PlayerSeekBarListener(BasePlayerActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    private final void onSeekBarChanged(SeekBar seekBar) {
    }

    private final void onSeekBarStart(SeekBar seekBar) {
    }

    private final void onSeekBarStop(SeekBar seekBar) {
    }

    private final void onSeekBarUpdate(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // progress is a percentage of the video duration
        switch (this.mode) {
            case 0:
                // The third argument marks a change made by the user. Progress set from code, such
                // as the live listener resetting it to 0, is ignored, so it never triggers a seek.
                if (z) {
                    // The cast throws if the activity passed in does not match the mode.
                    ClassicPlayerActivity classicPlayerActivity = (ClassicPlayerActivity) this.activity;
                    YouTubePlayer player = classicPlayerActivity.player;
                    if (player != null) {
                        // Multiplies before dividing so integer division keeps precision: progress
                        // 25 of a 200000 ms video gives 25 * 200000 / 100 = 50000 ms.
                        classicPlayerActivity.player.seekToMillis((i * player.getDurationMillis()) / 100);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (z) {
                    LivePlayerActivity livePlayerActivity = (LivePlayerActivity) this.activity;
                    YouTubePlayer player = livePlayerActivity.player;
                    if (player != null) {
                        livePlayerActivity.player.seekToMillis((i * player.getDurationMillis()) / 100);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
            default:
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
            default:
        }
    }
}
