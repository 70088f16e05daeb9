// Stand-in for Firebase Auth's credential: the provider and what was entered for it.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String value;

    AuthCredential(String provider, String value) {
        this.provider = provider;
        this.value = value;
    }

    public String getProvider() {
        return provider;
    }
}
