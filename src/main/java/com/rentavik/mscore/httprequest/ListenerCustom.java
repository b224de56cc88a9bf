/*
 * Abstract string response listener carrying an integer id set at construction.
 */
package com.rentavik.mscore.httprequest;

import com.android.volley.Response;

public abstract class ListenerCustom implements Response.Listener<String> {

    public int id;

    public ListenerCustom(int id) {
        this.id = id;
    }
}
