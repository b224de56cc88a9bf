/*
 * JSON object request for any HTTP method that sends the shared session cookie in Const.COOKIE as
 * a Cookie header and takes any new Set-Cookie back into it; MultipartRequest builds on it for
 * uploads.
 */
package com.rentavik.mscore.httprequest;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonCookieRequest extends JsonObjectRequest {
    Context context;

    public JsonCookieRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener, Context context) {
        super(method, url, jsonRequest, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();

        // Only the Cookie header is returned, so an empty stored cookie means an empty header map.
        if (!StringUtils.isEmpty(Const.COOKIE)) {
            params.put("Cookie", Const.COOKIE);
        }

        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String cookie = response.headers.get("Set-Cookie");
        if (!StringUtils.isEmpty(cookie)) {
            // The cookie is stored before the body is parsed, so it is kept even if the JSON later
            // fails to parse.
            if (!Const.COOKIE.equals(cookie) || StringUtils.isEmpty(Const.COOKIE)) {
                Const.COOKIE = cookie;
            }
        }
        return super.parseNetworkResponse(response);
    }
}
