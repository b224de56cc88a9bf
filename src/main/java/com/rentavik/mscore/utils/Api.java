/*
 * Builds GET URLs by adding an action word and query parameters to UrlComposer.BASE_URL_API.
 * Parameters start with "&", so the base must already open the query. Every method is pure string
 * building, with no state and no network call. Free-text values go through StringUtils.urlEncode.
 */
package com.rentavik.mscore.utils;

/**
 * URLs of the official API on UrlComposer.BASE_URL_API. Values are URL-encoded here; the
 * register device string arrives already built.
 */
public class Api {
    public static String getLoginUrl(String username, String password) {
        // Both values are encoded, so a password holding & or = stays within its own parameter.
        return UrlComposer.BASE_URL_API + "login&username=" + StringUtils.urlEncode(username)
                + "&password=" + StringUtils.urlEncode(password);
    }

    public static String getRegisterUrl(String name, String username, String password, String device,
                                        String phone, String email) {
        // Only device is appended without encoding; every other value is encoded.
        return UrlComposer.BASE_URL_API + "register&name=" + StringUtils.urlEncode(name)
                + "&username=" + StringUtils.urlEncode(username)
                + "&password=" + StringUtils.urlEncode(password)
                + "&device=" + device
                + "&phone=" + StringUtils.urlEncode(phone)
                + "&email=" + StringUtils.urlEncode(email);
    }

    public static String getProfileUrl() {
        return UrlComposer.BASE_URL_API + "profile";
    }

    public static String getUpdateProfileUrl(String name, String msisdn, String email) {
        return UrlComposer.BASE_URL_API + "updateprofile&name=" + StringUtils.urlEncode(name)
                + "&msisdn=" + StringUtils.urlEncode(msisdn)
                + "&email=" + StringUtils.urlEncode(email);
    }

    public static String getPredictorList() {
        return UrlComposer.BASE_URL_API + "leaderboard";
    }

    public static String getHelpFaqUrl() {
        return UrlComposer.BASE_URL_API + "faq";
    }

    public static String getFormulaListUrl() {
        return UrlComposer.BASE_URL_API + "formula";
    }

    /**
     * mode "p" steps to the previous event, "n" to the next; the server keeps the current one.
     */
    public static String getFormulaPrevNextUrl(String mode) {
        // Reuses the formula action and adds the mode. For example, "n" gives BASE_URL_API +
        // "formula&mode=n".
        return getFormulaListUrl() + "&mode=" + StringUtils.urlEncode(mode);
    }

    public static String getMotoGPListUrl() {
        return UrlComposer.BASE_URL_API + "motogp";
    }

    public static String getGPPrevNextUrl(String mode) {
        // Works the same way as getFormulaPrevNextUrl, on the motogp action.
        return getMotoGPListUrl() + "&mode=" + StringUtils.urlEncode(mode);
    }

    public static String addPointShare() {
        // The share type is fixed to fb here; callers cannot choose another.
        return UrlComposer.BASE_URL_API + "sharepoint&type=fb";
    }

    public static String getLeagueListUrl() {
        return UrlComposer.BASE_URL_API + "league";
    }
}
