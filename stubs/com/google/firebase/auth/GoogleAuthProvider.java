// Stand-in for Firebase Auth's Google provider: the credential carries the account's ID token
// (the Google sign-in stand-in's ID token is the account's e-mail address).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
