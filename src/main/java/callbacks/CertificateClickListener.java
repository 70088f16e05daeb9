package callbacks;

import android.view.View;

import com.quanetix.brateria.live_test.LiveTestCertificateActivity;

/**
 * The certificate's back arrow (kind 0) and close button (kind 1): both close the screen.
 */
public final class CertificateClickListener implements View.OnClickListener {
    public final LiveTestCertificateActivity activity;
    public final int kind;

    public CertificateClickListener(LiveTestCertificateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
