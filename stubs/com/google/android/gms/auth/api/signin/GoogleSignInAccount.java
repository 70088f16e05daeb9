// Stand-in for a Google account signed in on this device: the account picked in Android's account
// chooser. Its ID token is the account's e-mail address (GoogleAuthProvider reads it so).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return email;
    }
}
