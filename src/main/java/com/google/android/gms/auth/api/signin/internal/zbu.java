/*
 * Rebuilds a SignInConfiguration from a Parcel, reading tagged fields until the position from
 * e_2.Z and passing a String and a GoogleSignInOptions to its constructor.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.e_2;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class zbu implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = e_2.Z(parcel);
        String stringValue = null;
        GoogleSignInOptions googleSignInOptions = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits name the field: 2 is the String, 5 the options parsed with
            // GoogleSignInOptions.CREATOR, other ids go to e_2.V, and missing fields stay null.
            char fieldId = (char) header;
            if (fieldId != 2) {
                if (fieldId != 5) {
                    e_2.V(parcel, header);
                } else {
                    googleSignInOptions = (GoogleSignInOptions) e_2.j(parcel, header, GoogleSignInOptions.CREATOR);
                }
            } else {
                stringValue = e_2.k(parcel, header);
            }
        }
        e_2.t(parcel, end);
        return new SignInConfiguration(stringValue, googleSignInOptions);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }
}
