/*
 * JSON array GET request that shares one session cookie through the static Const.COOKIE: each
 * outgoing request sends it as a Cookie header, and each response's Set-Cookie replaces it.
 */
package com.rentavik.mscore.httprequest;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class JsonArrayCookieRequest extends JsonArrayRequest {
    Context context;

    public JsonArrayCookieRequest(String url, Response.Listener<JSONArray> listener,
                                  Response.ErrorListener errorListener, Context context) {
        super(url, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();

        // The returned map holds only the Cookie header, and is empty while no cookie is stored.
        if (!StringUtils.isEmpty(Const.COOKIE)) {
            params.put("Cookie", Const.COOKIE);
        }

        return params;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        String cookie = response.headers.get("Set-Cookie");
        if (!StringUtils.isEmpty(cookie)) {
            // A non-empty Set-Cookie replaces the stored value; Const.COOKIE is shared with the
            // other cookie request classes, so whichever response sets one last wins.
            if (!Const.COOKIE.equals(cookie) || StringUtils.isEmpty(Const.COOKIE)) {
                Const.COOKIE = cookie;
            }
        }
        return super.parseNetworkResponse(response);
    }
}
