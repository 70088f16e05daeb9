/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a Parcel by reading tagged fields until
 * the position returned by e_2.Z, then passing two ints and a Bundle to its constructor.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.e_2;

public final class zaa implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = e_2.Z(parcel);
        Bundle bundle = null;
        int firstValue = 0;
        int secondValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id: 1 and 2 fill the ints, 3
            // fills the Bundle, and other ids go to e_2.V; absent fields stay 0 or null.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        e_2.V(parcel, header);
                    } else {
                        bundle = e_2.d(parcel, header);
                    }
                } else {
                    secondValue = e_2.L(parcel, header);
                }
            } else {
                firstValue = e_2.L(parcel, header);
            }
        }
        e_2.t(parcel, end);
        return new GoogleSignInOptionsExtensionParcelable(firstValue, secondValue, bundle);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new GoogleSignInOptionsExtensionParcelable[size];
    }
}
