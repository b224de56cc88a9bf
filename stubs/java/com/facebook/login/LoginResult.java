package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the result of a Facebook login: the token of the signed-in account.
 */
public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
