package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account.
 */
public class GoogleSignInAccount {
    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String idToken, String email, String displayName) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
