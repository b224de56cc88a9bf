package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google sign-in, no network. getSignInIntent gives an Intent with action
 * ACTION_SIGN_IN, which nothing in the app handles: whoever runs the app answers it (in
 * Robolectric, a test hands the result Intent back to the activity). getSignInResultFromIntent
 * is a success only when that result Intent carries an account in these extras:
 *   "idToken"     the account's ID token (required for success)
 *   "email"       its e-mail address
 *   "displayName" its display name
 */
public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.rentavik.mscore.stub.GOOGLE_SIGN_IN";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID_TOKEN) == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME)));
    }
}
