package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a Google sign-in result.
 */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    /**
     * Success is judged by the account alone here; in Play services, the result's status decides.
     */
    public boolean isSuccess() {
        return account != null;
    }
}
