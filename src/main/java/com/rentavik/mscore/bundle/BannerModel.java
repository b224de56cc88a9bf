/*
 * Public-field holder for a banner: a result string with its reason, plus link and img strings.
 */
package com.rentavik.mscore.bundle;

public class BannerModel {
    public String result;
    public String reason;
    public String link;
    public String img;
}
