/*
 * Runs one of two startup checks for HomeActivity, chosen by mode. Mode 0 compares the installed
 * version code with a forceVersion value in shared preferences. When the stored value is higher,
 * it shows a dialog that closes only through its update button. Any other mode looks up the
 * advertising ID and records the user's uid under it in the database.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.callbacks.DialogClickListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.quanetix.brateria.general_activities.HomeActivity;

public final class HomeStartupTask implements Runnable {

    private final int mode;
    private final HomeActivity activity;

    public HomeStartupTask(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                HomeActivity a = activity;
                try {
                    PackageInfo pInfo = a.getPackageManager().getPackageInfo(a.getPackageName(), 0);
                    // From Android P, the long version code is cast to int, which keeps only its
                    // low 32 bits, the plain versionCode; older releases use the deprecated int
                    // field.
                    int version = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            ? (int) pInfo.getLongVersionCode()
                            : pInfo.versionCode;

                    int forceVersion = a.getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE)
                            .getInt("forceVersion", 0);

                    // A missing forceVersion reads as 0, so the dialog appears only after a
                    // positive value is stored. For example, forceVersion 25 against an installed
                    // 24 shows it, and 24 or lower does not.
                    if (forceVersion > version) {
                        AlertDialog.Builder gBuilder = new AlertDialog.Builder(a);
                        gBuilder.setTitle("New Version Available!");
                        gBuilder.setMessage("\u098f\u09aa\u099f\u09cb\u09f0 \u09a8\u09a4\u09c1\u09a8 Version \u0989\u09aa\u09b2\u09ac\u09cd\u09a7 \u0964 \u0985\u09a8\u09c1\u0997\u09cd\u09f0\u09b9 \u0995\u09f0\u09bf Play Store \u09f0 \u09aa\u09f0\u09be Update \u0995\u09f0\u09bf \u09b2\u0993\u0995. To use this application, you need to upgrade it to the latest version available on Google Play");
                        // Not cancelable, so back presses and outside taps cannot dismiss it; the
                        // only way out is the button handled by DialogClickListener mode 9.
                        gBuilder.setCancelable(false);
                        gBuilder.setPositiveButton("UPDATE NOW", new DialogClickListener(a, 9));
                        gBuilder.create().show();
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                }
                break;
            default:
                String androidId;

                try {
                    // getAdvertisingIdInfo blocks and throws when called on the main thread, so
                    // this mode must run off it. Any failure, including missing Play services, is
                    // only printed, and nothing is written.
                    androidId = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext()).getId();
                    activity.database.child("Data")
                            .child("Others")
                            .child("ResettableDeviceId")
                            .child(androidId)
                            .setValue(activity.user.getUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
