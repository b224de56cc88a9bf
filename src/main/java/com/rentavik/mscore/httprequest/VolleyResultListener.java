/*
 * Callbacks that addRequestQue reports to, each given the id passed with that request.
 */
package com.rentavik.mscore.httprequest;

public interface VolleyResultListener {
    public boolean onError(int id, String error);

    public void onStart(int id);

    public void onSuccess(int id, String response);

    public void onFinish(int id);
}
