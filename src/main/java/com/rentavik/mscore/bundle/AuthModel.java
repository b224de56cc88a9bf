/*
 * Plain public-field holder for a session's uuid, session id and user id.
 */
package com.rentavik.mscore.bundle;

public class AuthModel {
    public String uuid;
    public String sessionid;
    public String userid;
}
