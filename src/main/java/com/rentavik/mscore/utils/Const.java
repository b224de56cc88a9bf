/*
 * Static fields act as global state shared between screens: the Volley session cookie and current
 * request, the signed-in user's avatar and id, the screen width, the forum categories and the post
 * picked for quoting or editing. Nothing here synchronises access, and every value lasts only as
 * long as the process.
 */
package com.rentavik.mscore.utils;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.rentavik.mscore.httprequest.JsonCookieRequest;
import com.rentavik.mscore.model.LoungeCategory;
import com.rentavik.mscore.model.LoungePostContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide constants and the state screens share.
 */
public class Const {
    /**
     * Not final, so it can be switched at run time; it starts as false.
     */
    public static boolean MODE_DEV = false;

    public static final String INTENT_NEWS_ID = "news_id";

    // The Volley session cookie; starts empty rather than null, see JsonCookieRequest.
    public static String COOKIE = "";
    public static JsonCookieRequest currentRequestJson;

    public static String AVATAR;
    /**
     * 0 until it is assigned.
     */
    public static long USER_ID;

    /**
     * Read once when the class loads, from the system display metrics, so it does not change
     * later, for example after a rotation.
     */
    public static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static List<LoungeCategory> loungeCategories = new ArrayList<>();
    /**
     * null until a screen assigns it. CreatePostActivity reads it in quote and edit mode.
     */
    public static List<LoungePostContent> selectedPostContent;

    // Forum smiley codes; code N is drawn with R.drawable.emo_N.
    public static final String[] listEmoticon = {
            "{:1_1:}", "{:1_2:}", "{:1_3:}", "{:1_4:}", "{:1_5:}", "{:1_6:}", "{:1_7:}",
            "{:1_8:}", "{:1_9:}", "{:1_10:}", "{:1_11:}", "{:1_12:}", "{:1_13:}", "{:1_14:}",
            "{:1_15:}", "{:1_16:}", "{:1_17:}", "{:1_18:}", "{:1_19:}", "{:1_20:}", "{:1_21:}",
            "{:1_22:}", "{:1_23:}", "{:1_24:}", "{:1_25:}", "{:1_26:}", "{:1_27:}", "{:1_28:}"
    };

    /**
     * Makes a new Gson for each call. Gson throws JsonSyntaxException on malformed JSON.
     */
    public static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
