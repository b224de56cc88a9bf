/*
 * String request variant of the cookie-sharing pattern: Const.COOKIE goes out as the Cookie
 * header, and a non-empty Set-Cookie from the reply replaces it; VolleySingleton.addRequestQue
 * builds its GETs from this class.
 */
package com.rentavik.mscore.httprequest;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class StringCookieRequest extends StringRequest {

    Context context;

    public StringCookieRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context) {
        super(method, url, listener, errorListener);
        this.context = context;

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();

        // Without a stored cookie the request carries no extra headers.
        if (!StringUtils.isEmpty(Const.COOKIE)) {
            params.put("Cookie", Const.COOKIE);
        }
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String cookie = response.headers.get("Set-Cookie");
        if (!StringUtils.isEmpty(cookie)) {
            // The update happens before the body is decoded and takes effect for the next request
            // from any cookie request class.
            if (!Const.COOKIE.equals(cookie) || StringUtils.isEmpty(Const.COOKIE)) {
                Const.COOKIE = cookie;
            }
        }
        return super.parseNetworkResponse(response);
    }
}
