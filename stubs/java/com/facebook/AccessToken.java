package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for a Facebook access token: it carries the signed-in account of the stand-in login
 * (see LoginButton), which GraphRequest's "me" request answers with.
 */
public class AccessToken {
    private final String token;
    private final JSONObject account;

    public AccessToken(String token, JSONObject account) {
        this.token = token;
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    JSONObject getAccount() {
        return account;
    }
}
