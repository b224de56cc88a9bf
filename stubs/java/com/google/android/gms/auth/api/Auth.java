package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Play services' Auth entry point, under the names the app calls:
 * j = GOOGLE_SIGN_IN_API, q = GoogleSignInApi.
 */
public final class Auth {
    public static final Api<GoogleSignInOptions> j = new Api<GoogleSignInOptions>();
    public static final GoogleSignInApi q = new GoogleSignInApi();
}
