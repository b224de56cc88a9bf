package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account, under the names the app calls:
 * b() = getIdToken, c() = getEmail, d() = getDisplayName.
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

    public String b() {
        return idToken;
    }

    public String c() {
        return email;
    }

    public String d() {
        return displayName;
    }
}
