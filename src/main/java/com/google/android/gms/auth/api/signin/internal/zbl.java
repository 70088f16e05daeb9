/*
 * Base for sign-in API calls bound to AuthApis.SIGN_IN_API; setResult(Object) casts to Result and
 * forwards to the typed overload, so a non-Result argument throws ClassCastException.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

import authapi.AuthApis;

abstract class zbl extends BaseImplementation.ApiMethodImpl {
    public zbl(GoogleApiClient googleApiClient) {
        super(AuthApis.SIGN_IN_API, googleApiClient);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
    public final void setResult(Object obj) {
        setResult((Result) obj);
    }
}
