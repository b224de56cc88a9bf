/*
 * Login response that adds the msisdn and full name strings to the BaseResponse status fields.
 */
package com.rentavik.mscore.bundle;

public class LoginBundle extends BaseResponse {
    public String msisdn;
    public String fullname;
}
