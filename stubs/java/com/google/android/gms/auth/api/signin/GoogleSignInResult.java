package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a Google sign-in result, under the names the app calls:
 * a() = getSignInAccount, b() = isSuccess.
 */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public boolean b() {
        return account != null;
    }
}
