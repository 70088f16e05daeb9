package authui;

import com.google.firebase.FirebaseApp;
import java.util.Set;

/**
 * The sign-in UI (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class AuthUI {
    public static Set supportedProviders;
    public FirebaseApp app;

    public static AuthUI getInstance(FirebaseApp app) {
        return null;
    }
}
