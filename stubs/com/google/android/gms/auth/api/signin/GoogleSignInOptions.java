// Stand-in for Google sign-in options (play-services-auth needs Google Play services, absent here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false);

    final boolean idToken;
    final boolean email;

    GoogleSignInOptions(boolean idToken, boolean email) {
        this.idToken = idToken;
        this.email = email;
    }

    public static final class Builder {
        private boolean idToken;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            idToken = options.idToken;
            email = options.email;
        }

        /**
         * The server client id is dropped here; the library keeps it for the ID token request.
         */
        public Builder requestIdToken(String serverClientId) {
            idToken = true;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idToken, email);
        }
    }
}
