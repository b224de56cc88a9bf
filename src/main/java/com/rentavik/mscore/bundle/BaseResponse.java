/*
 * Status fields shared by the page-level bundles that extend it: error and msg text, a numeric
 * userid and a status string.
 */
package com.rentavik.mscore.bundle;

public class BaseResponse {
    public String error;
    public String msg;
    public int userid;
    public String status;
}
