// Stand-in for Firebase Auth's user: a local user made from the settings (brateria.user...) or from
// the phone number or e-mail entered at sign-in; each of those is a linked provider.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String displayName;
    private String email;
    private String phoneNumber;

    FirebaseUser(String uid, String displayName, String email, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return "firebase";
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Always null in this stub; Firebase gives the account's photo URL when one is set.
     */
    public Uri getPhotoUrl() {
        return null;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Fixed to false in this stub; Firebase gives true for users signed in anonymously.
     */
    public boolean isAnonymous() {
        return false;
    }

    /** This user ("firebase"), then one entry per linked provider ("phone", "google.com"). */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(this);
        if (phoneNumber != null) {
            data.add(new Linked(PhoneAuthProvider.PROVIDER_ID, phoneNumber));
        }
        if (email != null) {
            data.add(new Linked(GoogleAuthProvider.PROVIDER_ID, email));
        }
        return data;
    }

    public Task<AuthResult> unlink(String provider) {
        if (PhoneAuthProvider.PROVIDER_ID.equals(provider) && phoneNumber != null) {
            phoneNumber = null;
        } else if (GoogleAuthProvider.PROVIDER_ID.equals(provider) && email != null) {
            email = null;
        } else {
            return Tasks.forException(new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER",
                    "User was not linked to an account with the given provider."));
        }
        // Unlinking only clears the field on this local object, which is also the user in the
        // result; Firebase unlinks on its server before the task completes.
        return Tasks.forResult(() -> this);
    }

    private final class Linked implements UserInfo {
        private final String providerId;
        private final String providerUid;

        Linked(String providerId, String providerUid) {
            this.providerId = providerId;
            this.providerUid = providerUid;
        }

        public String getUid() {
            return providerUid;
        }

        public String getProviderId() {
            return providerId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public Uri getPhotoUrl() {
            return null;
        }

        public String getEmail() {
            return email;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
