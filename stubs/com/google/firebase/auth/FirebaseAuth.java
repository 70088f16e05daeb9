// Stand-in for Firebase Auth: signed out unless the system property brateria.user names a uid
// (with brateria.user.phone, brateria.user.email, brateria.user.name if set). Signing in with a
// credential (a phone code checked against the one sent, a Google account) signs in a local user
// made from the phone number or e-mail, with a uid derived from it (the configured user's uid
// when the number or e-mail is that user's).
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final FirebaseUser configured;
    private FirebaseUser currentUser;

    private FirebaseAuth() {
        String uid = System.getProperty("brateria.user");
        configured = uid == null || uid.isEmpty() ? null : new FirebaseUser(uid,
                System.getProperty("brateria.user.name"), System.getProperty("brateria.user.email"),
                System.getProperty("brateria.user.phone"));
        currentUser = configured;
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return getInstance();
    }

    /** Drops the instance: the next getInstance() reads brateria.user again (for tests). */
    public static synchronized void reset() {
        instance = null;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String phone = null;
        String email = null;
        if (credential instanceof PhoneAuthCredential) {
            String[] sent;
            synchronized (PhoneAuthProvider.sent) {
                sent = PhoneAuthProvider.sent.get(credential.value);
            }
            if (sent == null || !sent[1].equals(((PhoneAuthCredential) credential).smsCode)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                        "The sms verification code used to create the phone auth credential is invalid."));
            }
            phone = sent[0];
        } else if (credential.value != null && !credential.value.isEmpty()) {
            email = credential.value;
        } else {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        FirebaseUser user;
        if (configured != null && (phone != null ? phone.equals(configured.getPhoneNumber())
                : email.equals(configured.getEmail()))) {
            user = new FirebaseUser(configured.getUid(), configured.getDisplayName(), email, phone);
        } else {
            String key = credential.getProvider() + ":" + (phone != null ? phone : email);
            String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            user = new FirebaseUser(uid.substring(0, 28), null, email, phone);
        }
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
