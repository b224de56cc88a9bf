/*
 * A read-only bundle of an author's display fields and numeric user id; the class offers only
 * getters.
 */
package com.rentavik.mscore.model;

/**
 * The author of a lounge thread or post.
 */
public class LoungeAuthor {
    private String name;
    private String avatar;
    private String rank;
    private String signature;
    /**
     * A long, like Const.USER_ID and the user id of a private message.
     */
    private long userId;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRank() {
        return rank;
    }

    public String getSignature() {
        return signature;
    }

    public long getUserId() {
        return userId;
    }
}
