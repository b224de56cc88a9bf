package com.rentavik.mscore.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET for the official API, run on background threads. Keeps its own session cookie,
 * apart from the Volley one in Const.COOKIE; null means no session.
 */
public class ConnHelper {
    /**
     * Static, so every instance and thread shares one unsynchronized cookie.
     */
    public static String cookies;

    public InputStream getInputStream(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (cookies != null) {
            conn.setRequestProperty("Cookie", cookies);
        }
        // Only the name=value part of the cookie is kept and sent back.
        String setCookie = conn.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            // For example, "sid=abc; Path=/" is kept as "sid=abc".
            cookies = setCookie.split(";")[0];
        }
        return conn.getInputStream();
    }
}
