package app.core.main.listeners;

import android.widget.SeekBar;

import com.quanetix.brateria.extra_activities.WebPDFDownloadAndViewActivity;

/**
 * The seek bar shows the download progress; its value is also written out as a percentage.
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final WebPDFDownloadAndViewActivity activity;

    public ProgressSeekListener(WebPDFDownloadAndViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.percentageView.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
