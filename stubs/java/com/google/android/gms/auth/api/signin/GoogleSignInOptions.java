package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in options, under the names the app calls: d = DEFAULT_SIGN_IN,
 * Builder.b() = requestEmail, Builder.d() = build. The stand-in sign-in always gives the
 * e-mail, so the options hold nothing.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions d = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder b() {
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions();
        }
    }
}
