/*
 * Clickable span for MainActivity text: spanId 0 opens the terms and conditions screen and any
 * other value opens the privacy policy screen, each as a new activity started over MainActivity.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quanetix.brateria.extra_activities.PrivacyPolicyActivity;
import com.quanetix.brateria.extra_activities.TermsConditionsActivity;
import com.quanetix.brateria.general_activities.MainActivity;

public final class LinkSpan extends ClickableSpan {
  public final int spanId;
  public final MainActivity activity;

  public LinkSpan(MainActivity mainActivity, int destination) {
    super();
    spanId = destination;
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (spanId) {
      case 0:
        activity.startActivity(
            new Intent(activity, TermsConditionsActivity.class));
        break;
      default:
        activity.startActivity(
            new Intent(activity, PrivacyPolicyActivity.class));
        break;
    }
  }

  @Override
  public final void updateDrawState(TextPaint textPaint) {
    switch (spanId) {
      case 0:
      default:
        // super.updateDrawState is not called, so the underline is the only paint change, for
        // every spanId.
        textPaint.setUnderlineText(true);
        break;
    }
  }
}
