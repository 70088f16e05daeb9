package com.quanetix.brateria.general_activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the store and payment tests share: reading the screen as a user sees it, and sample models. */
public final class StoreScreens {
    private StoreScreens() {
    }

    /** The texts of the visible TextViews (buttons and inputs too), one a line, after a layout pass. */
    public static String texts(Activity activity) {
        layOut(activity);
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Lays the activity's window out on the start's 720x1280 screen and runs what that posts. */
    public static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The database's value at the path mapped onto the app's model class, as the app reads it. */
    @SuppressWarnings("unchecked")
    public static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent intentFor(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The file provider keeps each authority's folders in a static cache; a test's folders are its
     * own, so the folders of an earlier test are dropped before a test shares a file.
     */
    public static void forgetSharedFolders() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /** The gateway stand-in's test-only switch: the next checkout answers paid. */
    public static void payNextForTest() throws ReflectiveOperationException {
        java.lang.reflect.Method pay = Class.forName("com.razorpay.Checkout").getDeclaredMethod("payNextForTest");
        pay.setAccessible(true);
        pay.invoke(null);
    }
}
