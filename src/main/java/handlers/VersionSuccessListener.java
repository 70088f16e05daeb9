package handlers;

import com.google.android.gms.tasks.OnSuccessListener;
import com.quanetix.brateria.extra_java_classes.BrateRia;

/**
 * Remembers the version once its first use has been recorded, so it is recorded once per version.
 */
public final class VersionSuccessListener implements OnSuccessListener<Void> {
  public final BrateRia app;
  public final int version;

  public VersionSuccessListener(BrateRia app, int version) {
    this.app = app;
    this.version = version;
  }

  @Override
  public final void onSuccess(Void unused) {
    app.preferences.edit().putInt("lastVersion", version).apply();
  }
}
