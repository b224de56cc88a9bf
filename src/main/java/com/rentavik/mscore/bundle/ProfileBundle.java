/*
 * Profile response: BaseResponse status plus username, msisdn, email and full name text and an int
 * points total.
 */
package com.rentavik.mscore.bundle;

public class ProfileBundle extends BaseResponse {
    public String username;
    public String msisdn;
    public String email;
    public String fullname;
    public int points;
}
